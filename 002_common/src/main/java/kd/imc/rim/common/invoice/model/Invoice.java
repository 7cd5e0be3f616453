/*
 * Plain holder for one invoice's header values, image details and code data, with only getters and
 * setters. Annotations on some fields list alternative source key names: @CheckConvert and
 * @RecognitionConvert each take a keys array. @NullValidate takes no arguments and sits on
 * invoiceDate, invoiceType and totalAmount.
 */
package kd.imc.rim.common.invoice.model;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class Invoice {

    private String serialNo;

    private String awsSerialNo;

    /**
     * Carries two check keys and seven recognition keys, mixing camel case, snake case and upper
     * case forms of the issue date.
     */
    @NullValidate
    @CheckConvert(keys = {"invoiceDate", "kprq"})
    @RecognitionConvert(keys = {"date", "invoiceDate", "DateOfIssue", "date_of_issue", "RequestTime", "BILL_DATE", "IssueDate"})
    private Date invoiceDate;

    @NullValidate
    private Long invoiceType;

    private String creator;

    private String auditor;

    /**
     * Check keys include carPrice alongside totalAmount and jshj; recognition keys include
     * TotalTax-includedAmount, which contains a hyphen.
     */
    @NullValidate
    @CheckConvert(keys = {"totalAmount", "carPrice", "jshj"})
    @RecognitionConvert(keys = {"total", "totalAmount", "TotalAmount", "TotalTax-includedAmount", "TaxIncludedAmountInFigures", "PAID_AMT"})
    private BigDecimal totalAmount;

    @CheckConvert(keys = {"taxAmount", "totalTaxAmount", "se", "hjse"})
    @RecognitionConvert(keys = {"tax", "totalTaxAmount", "TaxAmount", "taxAmount", "TotalTaxAm", "TotalTaxAmount"})
    private BigDecimal totalTaxAmount;

    /**
     * Boxed Long, so it stays null when never set; the same holds for taxOrgId.
     */
    private Long orgId;

    private Long taxOrgId;

    private String resource;

    private String expenseStatus;

    private String originalState;

    /**
     * Only a check-side key list is given, with no recognition keys.
     */
    @CheckConvert(keys = {"yxse", "effectiveTaxAmount"})
    private BigDecimal effectiveTaxAmount;

    /**
     * The recognition key orientation is accepted as well as rotationAngle; the value is kept as a
     * BigDecimal.
     */
    @RecognitionConvert(keys = {"orientation", "rotationAngle"})
    private BigDecimal rotationAngle;

    private String region;

    private String pixel;

    private String localUrl;

    private String snapshotUrl;

    private String downloadUrl;

    /**
     * Kept as a String; both camel and snake case keys are listed.
     */
    @RecognitionConvert(keys = {"companySeal", "company_seal"})
    private String companySeal;

    /**
     * The barcode and qrcode getters return the stored fastjson arrays themselves, so changes made
     * to a returned array show in this object.
     */
    private JSONArray barcode;

    private JSONArray qrcode;

    private String continuousNo;

    /**
     * Three alternative recognition keys, including etaxInvoiceNo, and no check keys.
     */
    @RecognitionConvert(keys = {"electronicNo", "electronic_number", "etaxInvoiceNo"})
    private String electronicNo;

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

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getTaxOrgId() {
        return taxOrgId;
    }

    public void setTaxOrgId(Long taxOrgId) {
        this.taxOrgId = taxOrgId;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getExpenseStatus() {
        return expenseStatus;
    }

    public void setExpenseStatus(String expenseStatus) {
        this.expenseStatus = expenseStatus;
    }

    public String getOriginalState() {
        return originalState;
    }

    public void setOriginalState(String originalState) {
        this.originalState = originalState;
    }

    public BigDecimal getEffectiveTaxAmount() {
        return effectiveTaxAmount;
    }

    public void setEffectiveTaxAmount(BigDecimal effectiveTaxAmount) {
        this.effectiveTaxAmount = effectiveTaxAmount;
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

    public String getCompanySeal() {
        return companySeal;
    }

    public void setCompanySeal(String companySeal) {
        this.companySeal = companySeal;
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

    public String getContinuousNo() {
        return continuousNo;
    }

    public void setContinuousNo(String continuousNo) {
        this.continuousNo = continuousNo;
    }

    public String getElectronicNo() {
        return electronicNo;
    }

    public void setElectronicNo(String electronicNo) {
        this.electronicNo = electronicNo;
    }
}
