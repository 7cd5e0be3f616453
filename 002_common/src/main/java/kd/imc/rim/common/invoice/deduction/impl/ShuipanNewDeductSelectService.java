/*
 * Batch selection service for the shuipan channel. getDeductServiceImpl supplies a
 * ShuipanNewDeductService for each organization, and the constructor reads the batch size from the
 * shuipan_select_size setting.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.deduction.DeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductService;

public class ShuipanNewDeductSelectService extends DeductSelectService {

	private static Log LOGGER = LogFactory.getLog(ShuipanNewDeductSelectService.class);

	private static final int DEFAULT_SIZE = 100;

	public ShuipanNewDeductSelectService(){
		int size = InvoiceDownloadConstant.getPageSizeFromConfig(DEFAULT_SIZE, "shuipan_select_size");

		// A configured size of zero or below falls back to 100, so selectSize stays positive.
		if (size <= 0) {
			size = DEFAULT_SIZE;
		}
		this.selectSize = size;
	}

	@Override
	public DeductService getDeductServiceImpl(Long orgId) {
		return new ShuipanNewDeductService(orgId);
	}
}
