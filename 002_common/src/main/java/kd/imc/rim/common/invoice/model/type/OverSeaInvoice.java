/*
 * Holds the fields of one overseas invoice as a standalone mutable bean that extends no class.
 * Each field has a plain getter and setter with no checks. RecognitionConvert lists key names for
 * ten of its fifteen fields. NullValidate marks invoiceNo, invoiceDate and invoiceType, and of
 * these only invoiceType has no key list.
 */
package kd.imc.rim.common.invoice.model.type;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class OverSeaInvoice {
    private String serialNo; //识别流水号
    private String awsSerialNo; //AWS识别流水号
    @RecognitionConvert(keys = {"code","invoiceCode"})
    private String invoiceCode; //发票代码
    @NullValidate
    @RecognitionConvert(keys = {"number","invoiceNo"})
    private String invoiceNo; //发票号码
    /**
     * invoiceDate is a java.util.Date here, unlike the String date in OtherInvoice. It and dueDate
     * are mutable objects returned as stored, so a change to a returned Date reaches this invoice.
     */
    @NullValidate
    @RecognitionConvert(keys = {"date","invoiceDate"})
    private Date invoiceDate; //开票日期
    @RecognitionConvert(keys = {"duedate","dueDate"})
    private Date dueDate; //到期日期
    @RecognitionConvert(keys = {"seller","salerName"})
    private String salerName; //销方
    @RecognitionConvert(keys = {"buyer","buyerName"})
    private String buyerName; //购方
    @RecognitionConvert(keys = {"orderNo"})
    private String orderNo; //订单号码
    /**
     * invoiceType carries NullValidate without recognition keys, the same as in OtherInvoice.
     */
    @NullValidate
    private Long invoiceType; //发票类型
    /**
     * currencyName has a single recognition key, currency, which is not the field's own name. It
     * is the only key list in these classes without that name, so renaming the field leaves the
     * key as it is.
     */
    @RecognitionConvert(keys = {"currency"})
    private String currencyName; //币种
    @RecognitionConvert(keys = {"orientation","rotationAngle"})
    private BigDecimal rotationAngle; //旋转角度（顺时钟）
    /**
     * region and pixel are plain strings with no key lists, so their coordinate and size text is
     * kept as given with no parsing.
     */
    private String region; //有效区域（8个坐标）
    private String pixel; //图像信息（像素宽、像素高）
    /**
     * totalAmount is a BigDecimal. equals also checks scale, so compare amounts with compareTo.
     */
    @RecognitionConvert(keys = {"total","totalAmount"})
    private BigDecimal totalAmount; //金额(包含税额)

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

    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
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

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Stores the given Date without copying and accepts null, even though the field carries
     * NullValidate.
     */
    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
