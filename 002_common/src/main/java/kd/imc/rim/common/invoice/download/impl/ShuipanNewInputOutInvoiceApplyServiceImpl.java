/*
 * Apply service that maps the newer parameter-object entry point onto the older positional
 * signature. It then builds the apply result locally from a batch number derived from the tax
 * number, using convertApplyResult, and hands that result to dealResult.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.utils.UUID;

public class ShuipanNewInputOutInvoiceApplyServiceImpl extends NewEtaxInputOutInvoiceApplyServiceImpl {

    private static final Log LOGGER = LogFactory.getLog(ShuipanNewInputOutInvoiceApplyServiceImpl.class);

    @Override
    protected void applyInputOutDownInvoiceNew(DynamicObject initDynamicObject, Long orgId, String taxNo, JSONObject param) {
        // Each value is read from param by key; a key that is absent arrives as null.
        applyInputOutDownInvoice(param.getLong("logId"), initDynamicObject,
                param.getString("invoiceType"), param.getString("dataType"),
                orgId, taxNo, param.getDate("startTime"), param.getDate("endTime"));
    }

    @Override
    public void applyInputOutDownInvoice(Long logId, DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId,
                                         String taxNo, Date begin, Date end) {
        // The batch number is derived from the tax number alone and becomes the task number passed
        // to convertApplyResult.
        String rwh = UUID.getBatchNoByTaxNo(taxNo);

        JSONObject resultJson = convertApplyResult(rwh, dataType, invoiceType, begin, end);

        dealResult(resultJson, initDynamicObject, logId, orgId, taxNo);


    }


}
