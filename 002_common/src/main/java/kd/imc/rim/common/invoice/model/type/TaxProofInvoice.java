/*
 * Holds the values read from one tax payment proof as a standalone mutable bean with accessors and
 * no other logic. Five fields carry NullValidate: invoiceDate, invoiceType, buyerTaxNo,
 * totalAmount and taxPaidProofNo. Several fields carry RecognitionConvert lists that pair a
 * snake_case or short key with the field's own name. The image, path and code fields have no key
 * lists, and getters hand back stored references unchanged.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * Does not extend Invoice, so code written against Invoice cannot accept this type.
 */
public class TaxProofInvoice {

    // 任务编号
    private String serialNo;
    /**
     * A second plain serial string beside serialNo, with no annotations on either.
     */
    private String awsSerialNo;

    // 日期
    @NullValidate
    @RecognitionConvert(keys = {"date", "invoiceDate"})
    private Date invoiceDate;

    // 票据类型
    @NullValidate
    private Long invoiceType;

    // 开票人
    private String creator;

    // 复核人
    private String auditor;

    // 凭证字号
    private String invoiceNo;

    // 购买方名称
    @RecognitionConvert(keys = {"buyer", "buyerName"})
    private  String buyerName;

    // 购买方纳税人识别号
    @NullValidate
    @RecognitionConvert(keys = {"buyer_tax_id", "buyerTaxNo"})
    private String buyerTaxNo;

    // 合计
    @NullValidate
    @RecognitionConvert(keys = {"total", "totalAmount"})
    private BigDecimal totalAmount;

    // 完税凭证号
    @NullValidate
    @RecognitionConvert(keys = {"number", "taxPaidProofNo"})
    private String taxPaidProofNo;

    // 填发征收机关
    @RecognitionConvert(keys = {"tax_authorities", "taxAuthorityName"})
    private String taxAuthorityName;

    // 旋转角度
    @RecognitionConvert(keys = {"orientation", "rotationAngle"})
    private BigDecimal rotationAngle;

    // 图片文件区域坐标
    private String region;

    // 像素
    private String pixel;

    // 图片本地路径
    private String localUrl;

    // 票据快照
    private String snapshotUrl;

    // 下载链接
    private String downloadUrl;

    // 条形码
    private JSONArray barcode;

    // 二维码
    private JSONArray qrcode;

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

    /**
     * Returns the stored Date object, so a caller that changes it changes this record.
     */
    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * Boxed Long, so an unset type reads as null rather than 0, and unboxing that null into a long
     * throws NullPointerException.
     */
    public Long getInvoiceType() {
        return invoiceType;
    }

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

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    /**
     * BigDecimal keeps the total free of binary floating-point rounding.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTaxPaidProofNo() {
        return taxPaidProofNo;
    }

    public void setTaxPaidProofNo(String taxPaidProofNo) {
        this.taxPaidProofNo = taxPaidProofNo;
    }

    public String getTaxAuthorityName() {
        return taxAuthorityName;
    }

    public void setTaxAuthorityName(String taxAuthorityName) {
        this.taxAuthorityName = taxAuthorityName;
    }

    /**
     * Also a BigDecimal, though it holds an angle rather than a sum of money.
     */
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

    /**
     * Returns the stored array by reference; edits by the caller show in this record.
     */
    public JSONArray getBarcode() {
        return barcode;
    }

    public void setBarcode(JSONArray barcode) {
        this.barcode = barcode;
    }

    public JSONArray getQrcode() {
        return qrcode;
    }

    /**
     * Stores the given array as-is, so the caller and this object share it afterwards.
     */
    public void setQrcode(JSONArray qrcode) {
        this.qrcode = qrcode;
    }
}
