/*
 * Holds the data of an electronic invoice as a plain bean that extends Invoice, with one private
 * field and one getter/setter pair per value. Several fields carry @CheckConvert and/or
 * @RecognitionConvert, each giving a list of alternative key names in camelCase, snake_case,
 * capitalized or short lower-case form. The proxy, sale-list, original-saler, source, risk and
 * area fields carry no such tags. No method validates, converts or copies anything: each setter
 * stores its argument as given and each getter returns it, so a field stays null until it is set.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class ElectricInvoice extends Invoice {

    @CheckConvert(keys = { "invoiceNo", "fphm" })
    private String invoiceNo;

    /**
     * 发票金额
     */
    @CheckConvert(keys = { "invoiceAmount", "invoiceMoney", "hjje" })
    @RecognitionConvert(keys = { "invoiceMoney", "invoiceAmount", "TotalAmWithoutTax" })
    private BigDecimal invoiceAmount;
    /**
     * 购方名称
     */
    @CheckConvert(keys = { "gmfmc", "buyerName" })
    @RecognitionConvert(keys = { "buyer", "buyerName", "BuyerName" })
    private String buyerName;

    /**
     * 购方税号
     */
    @CheckConvert(keys = { "gmfsbh", "buyerTaxNo" })
    @RecognitionConvert(keys = { "buyer_tax_id", "buyerTaxNo", "BuyerIdNum" })
    private String buyerTaxNo;
    /**
     * 销方名称
     */
    @CheckConvert(keys = { "xsfmc", "salerName" })
    @RecognitionConvert(keys = { "seller", "salerName", "SellerName" })
    private String salerName;
    /**
     * 销方税号
     */
    @CheckConvert(keys = { "xsfnsrsbh", "salerTaxNo" })
    @RecognitionConvert(keys = { "seller_tax_id", "salerTaxNo", "SellerIdNum" })
    private String salerTaxNo;
    /**
     * 状态
     */
    @CheckConvert(keys = { "invoiceState", "invoiceStatus" })
    private String invoiceStatus;
    /**
     * 备注
     */
    @CheckConvert(keys = { "remark", "bz" })
    private String remark;
    /**
     * 受托方标记
     */
    private String proxyMark;

    /**
     * 清单完整标识
     */
    private String salelistComplete;

    /**
     * 清单数量
     */
    private String salelistSum;
     /**
     * 是否清单发票
     */
    private String isSaleListInvoice;

    /**
     * 原始销方税号
     */
    private String originalSalerTaxNo;

    /**
     * 原始销方名称
     */
    private String originalSalerName;
    
    /**
     * 发票来源
     */
    private String invoiceSource;
    
    /**
     * 发票风险等级
     */
    private String invoiceRiskLevel;
    /**
     * Line items are kept as an untyped fastjson JSONArray, so nothing here fixes the shape of
     * each entry.
     */
    private JSONArray items;

    /**
     * The proxy saler tax number and name carry no key annotations, and nothing here checks that
     * the two are set together or agree with proxyMark.
     */
    private String proxySalerTaxNo;
    private String proxySalerName;

    //销方地址电话
    @RecognitionConvert(keys = { "seller_addr_tel", "salerAddressPhone", "AddressPhoneNumberOfSeller" })
    private String salerAddressPhone;

    //购方地址电话
    @RecognitionConvert(keys = { "buyer_addr_tel", "buyerAddressPhone", "DepositBankAndAccountNumberOfPurchaser" })
    private String buyerAddressPhone;

    //购方银行账号
    @RecognitionConvert(keys = { "buyer_bank_account", "buyerAccount" })
    private String buyerAccount;

    //销方银行账号
    @RecognitionConvert(keys = { "salerAccount", "seller_bank_account", "DepositBankAndAccountNumberOfSeller" })
    private String salerAccount;

    /**
     * Free-text area of origin with no annotation and no default, so it reads null until
     * setSourceArea is called.
     */
    private String sourceArea;

    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    public String getInvoiceNo() {
        return this.invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Returns the exact BigDecimal held, or null when no amount was set, so callers must check for
     * null before doing arithmetic.
     */
    public BigDecimal getInvoiceAmount() {
        return this.invoiceAmount;
    }

    /**
     * Stores the value with no scale or rounding applied, so 12.5 and 12.50 remain distinct under
     * BigDecimal.equals, though compareTo treats them as equal.
     */
    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getBuyerName() {
        return this.buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxNo() {
        return this.buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getSalerName() {
        return this.salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getSalerTaxNo() {
        return this.salerTaxNo;
    }

    public void setSalerTaxNo(String salerTaxNo) {
        this.salerTaxNo = salerTaxNo;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProxyMark() {
        return this.proxyMark;
    }

    public void setProxyMark(String proxyMark) {
        this.proxyMark = proxyMark;
    }

    /**
     * Returns the stored array itself, not a copy, so edits made through the result change this
     * invoice.
     */
    public JSONArray getItems() {
        return this.items;
    }

    public String getInvoiceStatus() {
        return this.invoiceStatus;
    }

    /**
     * Status is free text, and this setter accepts any value without checking it against a set of
     * valid states.
     */
    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * Keeps the caller's array reference, and passing null clears the items.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }

    public String getSalelistComplete() {
        return this.salelistComplete;
    }

    /**
     * The completeness flag is a String, so any text is accepted here.
     */
    public void setSalelistComplete(String salelistComplete) {
        this.salelistComplete = salelistComplete;
    }

    public String getSalelistSum() {
        return this.salelistSum;
    }

    /**
     * The count is held as text, so a value such as "3" is neither parsed nor range-checked here,
     * and callers that need a number must convert it themselves.
     */
    public void setSalelistSum(String salelistSum) {
        this.salelistSum = salelistSum;
    }

    public String getIsSaleListInvoice() {
        return this.isSaleListInvoice;
    }

    /**
     * Takes a String flag rather than a boolean, so this class does not enforce which values mean
     * yes or no.
     */
    public void setIsSaleListInvoice(String isSaleListInvoice) {
        this.isSaleListInvoice = isSaleListInvoice;
    }

    public String getOriginalSalerTaxNo() {
        return this.originalSalerTaxNo;
    }

    public void setOriginalSalerTaxNo(String originalSalerTaxNo) {
        this.originalSalerTaxNo = originalSalerTaxNo;
    }

    public String getOriginalSalerName() {
        return this.originalSalerName;
    }

    public void setOriginalSalerName(String originalSalerName) {
        this.originalSalerName = originalSalerName;
    }

    public String getInvoiceSource(){
        return this.invoiceSource;
    }

    public void setInvoiceSource(String invoiceSource) {
        this.invoiceSource = invoiceSource;
    }

    public String getInvoiceRiskLevel(){
        return this.invoiceRiskLevel;
    }

    public void setInvoiceRiskLevel(String invoiceRiskLevel) {
        this.invoiceRiskLevel = invoiceRiskLevel;
    }

    public String getProxySalerTaxNo() {
        return proxySalerTaxNo;
    }

    public void setProxySalerTaxNo(String proxySalerTaxNo) {
        this.proxySalerTaxNo = proxySalerTaxNo;
    }

    public String getProxySalerName() {
        return proxySalerName;
    }

    public void setProxySalerName(String proxySalerName) {
        this.proxySalerName = proxySalerName;
    }

    public String getSalerAddressPhone() {
        return salerAddressPhone;
    }

    public void setSalerAddressPhone(String salerAddressPhone) {
        this.salerAddressPhone = salerAddressPhone;
    }

    public String getBuyerAddressPhone() {
        return buyerAddressPhone;
    }

    public void setBuyerAddressPhone(String buyerAddressPhone) {
        this.buyerAddressPhone = buyerAddressPhone;
    }

    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public String getSalerAccount() {
        return salerAccount;
    }

    /**
     * Like every setter in this class, overwrites the previous value, even with null.
     */
    public void setSalerAccount(String salerAccount) {
        this.salerAccount = salerAccount;
    }
}
