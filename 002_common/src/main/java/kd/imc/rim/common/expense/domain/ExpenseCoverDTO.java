/*
 * Carries the cover of an expense bill in plain fields with no logic: its number, and its file
 * either as Base64 text or as an already uploaded address.
 */
package kd.imc.rim.common.expense.domain;

/**
 * 费控单据封面（影像件）
 */
public class ExpenseCoverDTO {

	private String coverNo;// 封面编号
	private String base64;// 封面文件内容
	/**
	 * Boxed, so it is null until set, and the setter does not restrict it to 1 or 2.
	 */
	private Integer fileType;// 文件类型：1 pdf，2 图片
	private String localUrl;// 已上传的封面地址，有值时不再上传

	public String getCoverNo() {
		return coverNo;
	}

	public void setCoverNo(String coverNo) {
		this.coverNo = coverNo;
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

	public Integer getFileType() {
		return fileType;
	}

	public void setFileType(Integer fileType) {
		this.fileType = fileType;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
}
