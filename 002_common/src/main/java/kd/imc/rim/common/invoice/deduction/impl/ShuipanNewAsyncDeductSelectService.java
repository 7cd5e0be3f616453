/*
 * Runs the select step of HolytaxAsyncDeductSelectService against ShuipanNewDeductService:
 * doSelect builds a service for the given organization and returns its gxInvoices reply unchanged.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.invoice.deduction.DeductService;

public class ShuipanNewAsyncDeductSelectService  extends HolytaxAsyncDeductSelectService {

	private static Log LOGGER = LogFactory.getLog(ShuipanNewAsyncDeductSelectService.class);

	@Override
	protected JSONObject doSelect(Long orgId,JSONObject param){
		DeductService deductService = new ShuipanNewDeductService(orgId);
		return deductService.gxInvoices(param);
	}
}
