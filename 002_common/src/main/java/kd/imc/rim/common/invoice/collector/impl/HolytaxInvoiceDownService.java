package kd.imc.rim.common.invoice.collector.impl;

import kd.imc.rim.common.invoice.collector.InvoiceMainInfoDownService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;

/**
 * @Description 合力发票主服务，抵扣和不抵扣增量
 */
public class HolytaxInvoiceDownService extends InvoiceMainInfoDownService {

    /**
     * 构造抵扣和不抵扣增量对象
     * @param orgId
     */
    public HolytaxInvoiceDownService(Long orgId) {
        // Stored in the inherited field; this class keeps no org of its own.
        super.orgId = orgId;
    }

    /**
     * Picks the deduction service the inherited download flow uses for this channel.
     */
    @Override
    public DeductService getDeductServiceImpl(Long orgId) {
        // The code "2" selects this channel's implementation in the factory.
        return DeductServiceFactory.newInstanceForDeduct("2", orgId);
    }
}
