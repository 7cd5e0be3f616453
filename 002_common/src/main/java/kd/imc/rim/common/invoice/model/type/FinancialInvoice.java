/*
 * Holds the data of a fiscal bill as a plain bean that extends Invoice, with one private field and
 * one getter/setter pair per value. Only invoiceCode and invoiceNo are marked @NullValidate. Many
 * code, party and time fields carry a @RecognitionConvert list of alternative key names in lower
 * camelCase, snake_case, upper snake case or capitalized form. Setters store their argument as
 * given and getters return it unchanged, with no parsing or copying, so the Date and JSONArray
 * instances are shared with callers.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.util.Date;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 财政票据
 *
 */
public class FinancialInvoice extends Invoice {

    /**
     * 票据名称
     */
    private String invoiceName;
    @NullValidate
    @RecognitionConvert(keys = { "bill_code", "invoiceCode", "EINVOICE_CODE", "EInvoiceCode" })
    private String invoiceCode;
    @NullValidate
    @RecognitionConvert(keys = { "invoiceNo", "bill_number", "NON_TAX_PAY_NO", "EInvoiceNumber" })
    private String invoiceNo;
    @RecognitionConvert(keys = { "checkCode", "check_code", "RANDOM_NUMBER", "RandomNumber" })
    private String checkCode;
    /**
     * Held as a java.util.Date, whereas accountDate is a String, so the two dates cannot be
     * compared without first converting one of them.
     */
    @RecognitionConvert(keys = { "invoiceTime", "date", "BILL_TIME", "IssueTime" })
    private Date invoiceTime;
    /**
     * Three alternative keys, the first of them in upper snake case.
     */
    @RecognitionConvert(keys = { "EXEC_AGENCY_CODE","invoicingPartyCode", "InvoicingPartyCode" })
    private String invoicingPartyCode;
    /**
     * Four alternative keys, mixing camelCase, upper snake case and capitalized names with the
     * short alias payee.
     */
    @RecognitionConvert(keys = { "invoicingPartyName", "payee", "EXEC_AGENCY_NAME", "InvoicingPartyName" })
    private String invoicingPartyName;
    /**
     * 业务编码
     */
    private String bizCode;
    /**
     * 备注
     */
    @RecognitionConvert(keys = { "remark", "Remark" })
    private String remark;
    /**
     * 缴款人代码
     */
    @RecognitionConvert(keys = { "payerPartyCode", "social_credit_code", "PAYER_PARTY_CODE", "PayerPartyCode" })
    private String payerPartyCode;
    /**
     * 缴款人类型
     */
    @RecognitionConvert(keys = { "payerPartyType", "PayerPartyType" })
    private String payerPartyType;
    /**
     * 缴款方式
     */
    private String payMode;
    /**
     * 缴款人名称
     */
    @RecognitionConvert(keys = { "payerPartyName", "payer", "PAYER_NAME", "PayerPartyName" })
    private String payerPartyName;
    /**
     * 复核人
     */
    @RecognitionConvert(keys = { "CHECKER" , "checker", "Checker" })
    private String checker;
    /**
     * 开票人
     */
    @RecognitionConvert(keys = { "handlingPerson", "receiver", "HandlingPerson" })
    private String handlingPerson;
    /**
     * 相关票据代码
     */
    private String relatedInvoiceCode;
    /**
     * 相关票据号码
     */
    private String relatedInvoiceNo;
    /**
     * 记账日期
     */
    private String accountDate;
    /**
     * 明细
     */
    private JSONArray items;

    public String getInvoiceName() {
        return this.invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getInvoiceCode() {
        return this.invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return this.invoiceNo;
    }

    /**
     * Like setInvoiceCode, this stores null or blank text without complaint.
     */
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getCheckCode() {
        return this.checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public Date getInvoiceTime() {
        return this.invoiceTime;
    }

    /**
     * Stores the Date reference itself, and because Date is mutable, later changes by the caller
     * show through getInvoiceTime.
     */
    public void setInvoiceTime(Date invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getInvoicingPartyCode() {
        return this.invoicingPartyCode;
    }

    public void setInvoicingPartyCode(String invoicingPartyCode) {
        this.invoicingPartyCode = invoicingPartyCode;
    }

    public String getInvoicingPartyName() {
        return this.invoicingPartyName;
    }

    public void setInvoicingPartyName(String invoicingPartyName) {
        this.invoicingPartyName = invoicingPartyName;
    }

    public String getBizCode() {
        return this.bizCode;
    }

    /**
     * bizCode has no key annotation, so it is set only through this setter or the base class.
     */
    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayerPartyCode() {
        return this.payerPartyCode;
    }

    public void setPayerPartyCode(String payerPartyCode) {
        this.payerPartyCode = payerPartyCode;
    }

    public String getPayerPartyType() {
        return this.payerPartyType;
    }

    public void setPayerPartyType(String payerPartyType) {
        this.payerPartyType = payerPartyType;
    }

    public String getPayMode() {
        return this.payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPayerPartyName() {
        return this.payerPartyName;
    }

    public void setPayerPartyName(String payerPartyName) {
        this.payerPartyName = payerPartyName;
    }

    public String getChecker() {
        return this.checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getHandlingPerson() {
        return this.handlingPerson;
    }

    public void setHandlingPerson(String handlingPerson) {
        this.handlingPerson = handlingPerson;
    }

    public String getRelatedInvoiceCode() {
        return this.relatedInvoiceCode;
    }

    public void setRelatedInvoiceCode(String relatedInvoiceCode) {
        this.relatedInvoiceCode = relatedInvoiceCode;
    }

    public String getRelatedInvoiceNo() {
        return this.relatedInvoiceNo;
    }

    public void setRelatedInvoiceNo(String relatedInvoiceNo) {
        this.relatedInvoiceNo = relatedInvoiceNo;
    }

    public String getAccountDate() {
        return this.accountDate;
    }

    /**
     * Accepts any text, because no date format is checked or parsed here.
     */
    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    /**
     * Returns the stored array instance, not a copy, or null if setItems was never called.
     */
    public JSONArray getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's array reference, and passing null clears the items.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }
}
