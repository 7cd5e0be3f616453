/*
 * Supplies the deduction service for this invoice download flow. The constructor stores the
 * organisation id in the inherited field, and getDeductServiceImpl asks DeductServiceFactory for
 * an implementation keyed by the type code "3".
 */
package kd.imc.rim.common.invoice.collector.impl;

import kd.imc.rim.common.invoice.collector.InvoiceMainInfoDownService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;

/**
 * @Description 航信发票主服务，抵扣和不抵扣增量
 */
public class AisinoInvoiceDownService extends InvoiceMainInfoDownService {

    /**
     * 构造抵扣和不抵扣增量对象
     * @param orgId
     */
    public AisinoInvoiceDownService(Long orgId) {
        super.orgId = orgId;
    }

    @Override
    public DeductService getDeductServiceImpl(Long orgId) {
        // Uses the orgId argument passed in, not the field set by the constructor.
        return DeductServiceFactory.newInstanceForDeduct("3", orgId);
    }
}
