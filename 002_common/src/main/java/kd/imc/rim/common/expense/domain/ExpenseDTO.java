/*
 * Carries one expense document between callers: header values, relation and organization flags,
 * and three child lists of invoices, cover images and attachments. Apart from setAttachList, every
 * member is a plain accessor that stores and returns references without copying. setAttachList
 * fills the attachment list and the update-relation flag from a JSON payload.
 */
package kd.imc.rim.common.expense.domain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：费控单据DO<br/>
 */
public class ExpenseDTO {
	private String expenseNum;// 费控单据单号
	private String expenseId;// 费控单据ID
	private String expenseType;// 单据类型
	private String status;// 单据状态
	private String resource;// 来源
	private String entityId;
	private String viewPage;
	private String billUser;
	private String reimbursingId;// 报销单ID
	private String remark;
	private String appId;
	private Date expenseTime;// 单据业务日期
	private String creatorName;// 申请人姓名
	private String batch;// 费控单据序列号
	/**
	 * Boxed Long, so it stays null until set; unboxing it unchecked would throw.
	 */
	private Long orgId;// 财务组织

	// 是否允许重复选取
	private boolean allowRepeat = false;
	/**
	 * The three relation and organization flags start false and are changed only by their setters,
	 * or for updateAttachRelation also by setAttachList.
	 */
	private boolean deleteAttachRelation = false;// 是否删除关联关系
	private boolean updateAttachRelation = false;// 是否需要更新关联关系
	private boolean updateInvoiceOrg = false;

	/**
	 * The three lists stay null until set; the getters return the stored list itself, so changes
	 * made through it change this object.
	 */
	private List<ExpenseInvoiceDTO> invoiceList;// 费控单据发票列表
	private List<ExpenseCoverDTO> coverDTOList;// 费控单据影像件列表
	private List<ExpenseAttachDTO> attachDTOList;// 费控单据附件列表

	private Integer rowIndex;// 调试数据用

	public String getExpenseNum() {
		return expenseNum;
	}

	public void setExpenseNum(String expenseNum) {
		this.expenseNum = expenseNum;
	}

	public String getExpenseId() {
		return expenseId;
	}

	public void setExpenseId(String expenseId) {
		this.expenseId = expenseId;
	}

	public String getExpenseType() {
		return expenseType;
	}

	public void setExpenseType(String expenseType) {
		this.expenseType = expenseType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public List<ExpenseInvoiceDTO> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<ExpenseInvoiceDTO> invoiceList) {
		this.invoiceList = invoiceList;
	}

	public List<ExpenseCoverDTO> getCoverDTOList() {
		return coverDTOList;
	}

	public void setCoverDTOList(List<ExpenseCoverDTO> coverDTOList) {
		this.coverDTOList = coverDTOList;
	}

	public List<ExpenseAttachDTO> getAttachDTOList() {
		return attachDTOList;
	}

	public void setAttachDTOList(List<ExpenseAttachDTO> attachDTOList) {
		this.attachDTOList = attachDTOList;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getViewPage() {
		return viewPage;
	}

	public void setViewPage(String viewPage) {
		this.viewPage = viewPage;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getBillUser() {
		return billUser;
	}

	public void setBillUser(String billUser) {
		this.billUser = billUser;
	}

	public String getReimbursingId() {
		return reimbursingId;
	}

	public void setReimbursingId(String reimbursingId) {
		this.reimbursingId = reimbursingId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public boolean isAllowRepeat() {
		return allowRepeat;
	}

	public void setAllowRepeat(boolean allowRepeat) {
		this.allowRepeat = allowRepeat;
	}

	public Integer getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(Integer rowIndex) {
		this.rowIndex = rowIndex;
	}

	/**
	 * Plain getter; the flag is false unless setDeleteAttachRelation(true) was called.
	 */
	public boolean isDeleteAttachRelation() {
		
		return deleteAttachRelation;
	}

	public void setDeleteAttachRelation(boolean deleteAttachRelation) {
		this.deleteAttachRelation = deleteAttachRelation;
	}

	public boolean isUpdateAttachRelation() {
		return updateAttachRelation;
	}

	public void setUpdateAttachRelation(boolean updateAttachRelation) {
		this.updateAttachRelation = updateAttachRelation;
	}

	public boolean isUpdateInvoiceOrg() {
		return updateInvoiceOrg;
	}

	public void setUpdateInvoiceOrg(boolean updateInvoiceOrg) {
		this.updateInvoiceOrg = updateInvoiceOrg;
	}

	public Date getExpenseTime() {
		return expenseTime;
	}

	public void setExpenseTime(Date expenseTime) {
		this.expenseTime = expenseTime;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Reads the payload in two independent parts. The flag and the attachment list are each
	 * applied only when present, so values already on the object otherwise stay as they were.
	 */
	public void setAttachList(JSONObject jsonObj) {
		String updateAttachRelation = jsonObj.getString("updateAttachRelation");
		// Only the exact string "1" turns the flag on; any other value, or a missing key, leaves
		// the current flag unchanged rather than resetting it to false.
		if (StringUtils.equals(updateAttachRelation, "1")) {
			this.setUpdateAttachRelation(true);
		}
		// When "attachData" is missing, attachDTOList keeps whatever it held before.
		JSONArray attachData = jsonObj.getJSONArray("attachData");
		if (attachData != null) {
			// Presized to the array length; an empty array yields an empty list rather than null.
			List<ExpenseAttachDTO> subList = new ArrayList<ExpenseAttachDTO>(attachData.size());
			for (int i = 0; i < attachData.size(); i++) {
				ExpenseAttachDTO attachDTO = new ExpenseAttachDTO();
				JSONObject attach = attachData.getJSONObject(i);
				attachDTO.setAttachName(attach.getString("attachName"));
				// The JSON key "remark" feeds the attachment remark, not this document's own
				// remark field.
				attachDTO.setAttachRemark(attach.getString("remark"));
				attachDTO.setAttachUrl(attach.getString("attachUrl"));
				attachDTO.setAttachType(attach.getString("attachType"));
				attachDTO.setSerialNo(attach.getString("serialNo"));
				attachDTO.setAttachNo(attach.getString("attachNo"));
				// Attachments keep the order of the JSON array, and any key missing from an
				// element leaves that DTO field null.
				subList.add(attachDTO);
			}
			// Replaces the previous list instead of appending. For example,
			// {"updateAttachRelation":"1","attachData":[{"attachName":"a.pdf"}]} sets the flag to
			// true and stores one DTO whose name is "a.pdf" and whose other fields are null.
			this.setAttachDTOList(subList);
		}
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

}
