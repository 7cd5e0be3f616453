/*
 * Holds what a form's file upload control shows for one received file: its url, name, type and
 * state, the signature and parse outcome with a message, the recognised invoice JSON, a hash and
 * second-page text. Files contained in it are kept as nested FormFileEntity objects, so one upload
 * can form a tree. Both constructors default signatureFlag to false and success to true, and
 * addSubFile creates the child list on first use.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本实体用于表单页面的文件上传控件接收文件信息
 */
public class FormFileEntity {

	/**
	 * 文件url路径
	 */
	private String fileUrl;

	/**
	 * 文件名称
	 */
	private String fileName;

	/**
	 * 文件类型
	 */
	private String fileType;
	
	/**
	 * 文件状态
	 */
	private String  originalStateDefault;

	/**
	 * 是否验签通过 默认false
	 */
	private Boolean signatureFlag;

	/**
	 * 当前文件是否解析成功，用于出错显示 成功 true 失败false 默认true
	 */
	private Boolean success;

	/**
	 * 提示信息
	 */
	private String message;

	/**
	 * 文件对应发票json
	 */
	private JSONObject invoiceInfo;

	/**
	 * 文件对应的子文件
	 */
	private List<FormFileEntity> subFileList;

	/**
	 * 文件摘要
	 */
	private String fileHash;

	/**
	 * 文件大小
	 */
	private int fileSize;

	/**
	 * 第二页文本
	 */
	private String secondPageText;

	public FormFileEntity() {
		this.signatureFlag = false;
		this.success = true;
	}

	public FormFileEntity(String fileUrl, String fileName) {
		super();
		this.fileUrl = fileUrl;
		this.fileName = fileName;
		this.signatureFlag = false;
		this.success = true;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Boolean getSignatureFlag() {
		return signatureFlag;
	}

	public void setSignatureFlag(Boolean signatureFlag) {
		this.signatureFlag = signatureFlag;
	}

	public JSONObject getInvoiceInfo() {
		return invoiceInfo;
	}

	public void setInvoiceInfo(JSONObject invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}

	/**
	 * Returns the list itself, which stays null until addSubFile or setSubFileList has run.
	 */
	public List<FormFileEntity> getSubFileList() {
		return subFileList;
	}

	public void setSubFileList(List<FormFileEntity> subFileList) {
		this.subFileList = subFileList;
	}

	/**
	 * The list is created with capacity 8 the first time a child is added, and again if
	 * setSubFileList later set it to null.
	 */
	public void addSubFile(FormFileEntity subFile) {
		if (subFileList == null) {
			subFileList = new ArrayList<>(8);
		}
		subFileList.add(subFile);
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFileHash() {
		return fileHash;
	}

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}
	
	// 返回子文件数量，没有子文件时返回1
	public int getFileSize() {
		// A null child list and an empty one both give 1, while three children give 3, so the
		// count is never below 1.
		if (subFileList != null && !subFileList.isEmpty()) {
			return subFileList.size();
		} else {
			return 1;
		}
	}

	public String getSecondPageText() {
		return secondPageText;
	}

	public void setSecondPageText(String secondPageText) {
		this.secondPageText = secondPageText;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getOriginalStateDefault() {
		return originalStateDefault;
	}

	public void setOriginalStateDefault(String originalStateDefault) {
		this.originalStateDefault = originalStateDefault;
	}
}
