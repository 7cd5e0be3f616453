package kd.imc.rim.common.invoice.deduction.impl;

import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.deduction.DeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductService;

/**
 * New e-tax (channel "4") select service; the selection itself is done synchronously by the base
 * class. A configured batch size of zero or less falls back to 100.
 */
public class NewEtaxDeductSelectService extends DeductSelectService {

	private static final int DEFAULT_SIZE = 100;

	public NewEtaxDeductSelectService() {
		int size = InvoiceDownloadConstant.getPageSizeFromConfig(DEFAULT_SIZE, "newetax_select_size");

		if (size <= 0) {
			size = DEFAULT_SIZE;
		}
		// The base class reads selectSize as its batch size, so it is set before any selection can
		// run.
		this.selectSize = size;
	}

	/**
	 * A new instance on every call, bound to the given org.
	 */
	@Override
	public DeductService getDeductServiceImpl(Long orgId) {
		return new NewEtaxDeductService(orgId);
	}
}
