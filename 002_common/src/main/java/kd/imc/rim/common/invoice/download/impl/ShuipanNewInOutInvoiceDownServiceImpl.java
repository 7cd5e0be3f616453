/*
 * Full in/out invoice downloader that keeps the parent's flow but sends each download to a
 * ShuipanNewDeductService built for the given org, and passes code "1" to the off-flag check.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.impl.ShuipanNewDeductService;

public class ShuipanNewInOutInvoiceDownServiceImpl extends NewEtaxInOutInvoiceDownServiceImpl {

    public ShuipanNewInOutInvoiceDownServiceImpl(boolean login) {
        super(login);
    }

    @Override
    public boolean checkOffFlag() {
        return checkOffFlag("1");
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {

        DeductService deductService = new ShuipanNewDeductService(orgId);

        // bodyParam is forwarded unchanged, and a new deduct service is created on every call.
        return deductService.downFullInvoice(bodyParam);
    }
}
