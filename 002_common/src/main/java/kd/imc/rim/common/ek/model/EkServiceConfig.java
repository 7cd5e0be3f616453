/*
 * Holds the implementation class names for the three customization points. The factory fills each
 * one with a trimmed string, empty when unconfigured, and an empty value means the built-in
 * implementation is used.
 */
package kd.imc.rim.common.ek.model;

/**
 * 功能描述：二开服务实现类配置<br/>
 */
public class EkServiceConfig {
	private String afterSelect;// 选取后
	private String invoiceQuery;// 发票查询
	private String invoiceSave;// 发票保存

	public String getAfterSelect() {
		return afterSelect;
	}

	public void setAfterSelect(String afterSelect) {
		this.afterSelect = afterSelect;
	}

	public String getInvoiceQuery() {
		return invoiceQuery;
	}

	public void setInvoiceQuery(String invoiceQuery) {
		this.invoiceQuery = invoiceQuery;
	}

	public String getInvoiceSave() {
		return invoiceSave;
	}

	public void setInvoiceSave(String invoiceSave) {
		this.invoiceSave = invoiceSave;
	}

}
