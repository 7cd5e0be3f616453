/*
 * Carries one attachment of an expense bill as plain string fields with getters and setters and no
 * logic. Every field stays null until its setter is called, and the setters keep null or empty
 * values as given, so callers must check any value they rely on.
 */
package kd.imc.rim.common.expense.domain;

/**
 * 费控单据附件
 */
public class ExpenseAttachDTO {

	private String attachId;// 附件id
	private String attachNo;// 附件编号
	private String attachName;// 附件名称
	private String attachRemark;// 附件备注（报文中的 remark）
	private String attachUrl;// 附件地址
	private String attachType;// 附件类型
	/**
	 * Plain text; nothing here checks that an invoice with this serial number exists.
	 */
	private String serialNo;// 关联发票流水号

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public String getAttachNo() {
		return attachNo;
	}

	public void setAttachNo(String attachNo) {
		this.attachNo = attachNo;
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public String getAttachRemark() {
		return attachRemark;
	}

	public void setAttachRemark(String attachRemark) {
		this.attachRemark = attachRemark;
	}

	public String getAttachUrl() {
		return attachUrl;
	}

	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}

	public String getAttachType() {
		return attachType;
	}

	public void setAttachType(String attachType) {
		this.attachType = attachType;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
