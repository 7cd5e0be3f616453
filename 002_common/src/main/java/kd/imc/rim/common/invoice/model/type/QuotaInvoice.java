/*
 * Holds the values read from one recognised quota invoice as a plain bean. Each private field has
 * one getter and one setter, and these store and return the value unchanged, null included. Fields
 * with @RecognitionConvert list a short key such as "code" or "total" next to the field's own
 * name. serialNo, awsSerialNo, invoiceType, region, pixel, the three URLs and the two code arrays
 * carry no such list.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 定额发票
 *
 * Stands alone like OtherInvoice: a quota invoice prints no issue date, so the required date of
 * Invoice does not apply. Field names are the keys QuotaSaveService reads.
 */
public class QuotaInvoice {

    private String serialNo; // 识别流水号

    private String awsSerialNo; // AWS识别流水号

    @NullValidate
    @RecognitionConvert(keys = {"code", "invoiceCode"})
    private String invoiceCode; // 发票代码

    @NullValidate
    @RecognitionConvert(keys = {"number", "invoiceNo"})
    private String invoiceNo; // 发票号码

    /**
     * Optional; taken when the recognition finds one.
     */
    @RecognitionConvert(keys = {"date", "invoiceDate"})
    private Date invoiceDate; // 开票日期

    @NullValidate
    private Long invoiceType; // 发票类型

    /**
     * BigDecimal keeps the exact decimal digits of an amount; for example 10.00 stays 10.00 with
     * scale 2, with no binary rounding as with double.
     */
    @NullValidate
    @RecognitionConvert(keys = {"total", "totalAmount"})
    private BigDecimal totalAmount; // 金额

    @RecognitionConvert(keys = {"seller", "salerName"})
    private String salerName; // 销方名称

    @RecognitionConvert(keys = {"seller_tax_id", "salerTaxNo"})
    private String salerTaxNo; // 销方税号

    @RecognitionConvert(keys = {"remark"})
    private String remark; // 备注

    @RecognitionConvert(keys = {"place"})
    private String place; // 所在地

    /**
     * Held as text rather than as a boolean, so the value is kept exactly as supplied.
     */
    @RecognitionConvert(keys = {"companySeal", "company_seal"})
    private String companySeal; // 是否有印章

    /**
     * BigDecimal, so a fractional angle such as 90.5 is kept without rounding.
     */
    @RecognitionConvert(keys = {"orientation", "rotationAngle"})
    private BigDecimal rotationAngle; // 旋转角度（顺时钟）

    /**
     * The eight coordinates stay in one String and are not split or parsed into numbers in this
     * class.
     */
    private String region; // 有效区域（8个坐标）

    /**
     * Width and height likewise share one String and are not split here.
     */
    private String pixel; // 图像信息（像素宽、像素高）

    private String localUrl; // 发票下载到本地之后的URL

    private String snapshotUrl; // 预览图

    private String downloadUrl; // 发票下载地址

    /**
     * fastjson JSONArray, kept as given with no element type declared.
     */
    private JSONArray barcode; // 条形码

    /**
     * Same handling as barcode: the raw array is stored and returned as it is.
     */
    private JSONArray qrcode; // 二维码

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

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getSalerTaxNo() {
        return salerTaxNo;
    }

    public void setSalerTaxNo(String salerTaxNo) {
        this.salerTaxNo = salerTaxNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCompanySeal() {
        return companySeal;
    }

    public void setCompanySeal(String companySeal) {
        this.companySeal = companySeal;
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

    /**
     * Returns the stored array reference itself, so editing the returned array changes this
     * object's barcode too.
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

    public void setQrcode(JSONArray qrcode) {
        this.qrcode = qrcode;
    }
}
