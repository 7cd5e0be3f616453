/*
 * Carries one invoice line of an expense document: its row number, deduction flag and amounts, the
 * detail entry it belongs to, the settlement organization and free-form extra data. Every member
 * is a plain accessor with no validation or conversion. Values are stored and returned as given.
 */
package kd.imc.rim.common.expense.domain;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * 功能描述：费控单据发票DO<br/>
 */
public class ExpenseInvoiceDTO {
	private String serialNo;// 行序号
	/**
	 * Kept as a string, so callers compare text values rather than booleans.
	 */
	private String deductionFlag;// 是否抵扣0/1
	/**
	 * The BigDecimal amounts are null until set, and no scale or sign is enforced here.
	 */
	private BigDecimal deductionAmount;// 抵扣金额
	private BigDecimal effectiveTaxAmount; //有效税额
	private BigDecimal outputAmount;
	private String remark;// 备注

	private String entryId;// 费控单据明细ID
	private BigDecimal expenseAmount;// 报销金额
	private String originalState;// 费控单据明细原先打标归类

	private Long orgId;//结算组织
	/**
	 * Stored as one raw string; splitting on commas is left to the reader.
	 */
	private String deductionPurpose;//抵扣用途，多个用逗号分隔
	/**
	 * Held by reference, so changes made through getExtInfo are visible to every holder of this
	 * DTO.
	 */
	private JSONObject extInfo;//额外信息

	// debug
	private Integer rowIndex;// 调试数据用
	/**
	 * Free text with no allowed values checked here.
	 */
	private String invoiceResource;//发票来源

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getDeductionFlag() {
		return deductionFlag;
	}

	public void setDeductionFlag(String deductionFlag) {
		this.deductionFlag = deductionFlag;
	}

	public BigDecimal getDeductionAmount() {
		return deductionAmount;
	}

	public void setDeductionAmount(BigDecimal deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	public String getEntryId() {
		return entryId;
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public BigDecimal getExpenseAmount() {
		return expenseAmount;
	}

	public void setExpenseAmount(BigDecimal expenseAmount) {
		this.expenseAmount = expenseAmount;
	}

	public String getOriginalState() {
		return originalState;
	}

	public void setOriginalState(String originalState) {
		this.originalState = originalState;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public BigDecimal getOutputAmount() {
		return outputAmount;
	}

	public void setOutputAmount(BigDecimal outputAmount) {
		this.outputAmount = outputAmount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDeductionPurpose() {
		return deductionPurpose;
	}

	public void setDeductionPurpose(String deductionPurpose) {
		this.deductionPurpose = deductionPurpose;
	}

	public JSONObject getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(JSONObject extInfo) {
		this.extInfo = extInfo;
	}

	public Integer getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(Integer rowIndex) {
		this.rowIndex = rowIndex;
	}

	public BigDecimal getEffectiveTaxAmount() {
		return effectiveTaxAmount;
	}

	public void setEffectiveTaxAmount(BigDecimal effectiveTaxAmount) {
		this.effectiveTaxAmount = effectiveTaxAmount;
	}

	public String getInvoiceResource() {
		return invoiceResource;
	}

	public void setInvoiceResource(String invoiceResource) {
		this.invoiceResource = invoiceResource;
	}

}
