/*
 * Runs the select step of HolytaxAsyncDeductSelectService against NewEtaxDeductService: doSelect
 * builds a service for the given organization and returns its gxInvoices reply unchanged.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.invoice.deduction.DeductService;

public class NewEtaxAsyncDeductSelectService  extends HolytaxAsyncDeductSelectService {

	private static Log LOGGER = LogFactory.getLog(NewEtaxAsyncDeductSelectService.class);

	@Override
	protected JSONObject doSelect(Long orgId,JSONObject param){
		DeductService deductService = new NewEtaxDeductService(orgId);
		return deductService.gxInvoices(param);
	}
}
