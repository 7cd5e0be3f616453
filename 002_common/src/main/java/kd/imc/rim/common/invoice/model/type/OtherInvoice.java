/*
 * Holds the fields of one invoice outside the ordinary kinds as a standalone mutable bean. It
 * extends no class, so it shares no fields with Invoice or OrdinaryInvoice. Each field has a
 * getter and setter that store or return it unchanged. RecognitionConvert gives key lists for five
 * fields, each list including the field's own name, and NullValidate marks only invoiceType.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 其他发票
 */
public class OtherInvoice {
    private String serialNo; //识别流水号
    private String awsSerialNo; //AWS识别流水号
    @RecognitionConvert(keys = {"code","invoiceCode"})
    private String invoiceCode; //发票代码
    @RecognitionConvert(keys = {"number","invoiceNo"})
    private String invoiceNo; //发票号码
    private String title; //发票名称
    /**
     * invoiceDate is a String here, not a Date as in OverSeaInvoice, so any date text is kept
     * without parsing or format checks.
     */
    @RecognitionConvert(keys = {"date","invoiceDate"})
    private String invoiceDate; //开票日期字符串
    /**
     * invoiceType is a Long marked NullValidate, but unlike the code, number, date and amount
     * fields it has no recognition keys.
     */
    @NullValidate
    private Long invoiceType; //发票类型
    private String creator; //创建方
    private String auditor; //校验方
    /**
     * totalAmount and rotationAngle are BigDecimal, so fractional amounts and angles keep their
     * scale. Compare them with compareTo, since equals also checks scale.
     */
    @RecognitionConvert(keys = {"total","totalAmount"})
    private BigDecimal totalAmount; //金额(包含税额)
    @RecognitionConvert(keys = {"orientation","rotationAngle"})
    private BigDecimal rotationAngle; //旋转角度（顺时钟）
    private String region; //有效区域（8个坐标）
    private String pixel; //图像信息（像素宽、像素高）
    private String localUrl;//发票下载到本地之后的URL
    private String snapshotUrl;//OFD转图片后的预览图
    private String downloadUrl;//发票下载地址
    /**
     * barcode and qrcode are JSONArray references. The setters store the given array and the
     * getters return it, so no copy is made in either direction.
     */
    private JSONArray barcode;// 条形码
    private JSONArray qrcode;// 二维码
    /**
     * pageNum is a String, so page order is not numeric in this class: sorted as text, "10" comes
     * before "2".
     */
    private String pageNum; // 当前页序号

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getAwsSerialNo() {
        return awsSerialNo;
    }

    public void setAwsSerialNo(String awsSerialNo) {
        this.awsSerialNo = awsSerialNo;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    /**
     * Accepts null even though the field is marked NullValidate, because the setter does no check
     * of its own.
     */
    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(BigDecimal rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPixel() {
        return pixel;
    }

    public void setPixel(String pixel) {
        this.pixel = pixel;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	public JSONArray getBarcode() {
		return barcode;
	}

	public void setBarcode(JSONArray barcode) {
		this.barcode = barcode;
	}

	public JSONArray getQrcode() {
		return qrcode;
	}

	public void setQrcode(JSONArray qrcode) {
		this.qrcode = qrcode;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
}
