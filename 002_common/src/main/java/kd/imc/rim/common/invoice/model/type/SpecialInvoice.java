/*
 * Holds the fields of one special invoice as a mutable bean that extends Invoice, with one getter
 * and one setter per field and no other logic. Many fields carry CheckConvert and/or
 * RecognitionConvert annotations, each attaching its own separate list of alternative key names to
 * the field, and NullValidate flags two fields, invoiceCode and invoiceNo. Whatever reads these
 * annotations decides how the key lists are used; this class only stores what it is given. Getters
 * return the stored references unchanged, so the Date and JSONArray values are shared with
 * callers.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * Of the accessors declared here, only getContinuousNo and setContinuousNo are marked as
 * overriding Invoice.
 */
public class SpecialInvoice extends Invoice {
    /**
     * One of the only two fields here flagged with NullValidate. The literal invoiceCode appears
     * in both key lists, so renaming the field without editing both lists would leave them
     * pointing at the old name.
     */
    @NullValidate
    @CheckConvert(keys = {"fpdm", "invoiceCode"})
    @RecognitionConvert(keys = {"code", "invoiceCode", "CodeOfInvoice"})
    private String invoiceCode;

    /**
     * Same pattern as invoiceCode: flagged for null checks, and invoiceNo is spelled out in both
     * the check and the recognition key lists.
     */
    @NullValidate
    @CheckConvert(keys = {"fphm", "invoiceNo"})
    @RecognitionConvert(keys = {"number", "invoiceNo", "NumberOfInvoice"})
    private String invoiceNo;

    /**
     * Declares recognition keys only, in camelCase, snake_case and one longer spelling, so no
     * check-side key names exist for this field.
     */
    @RecognitionConvert(keys = {"numberConfirm", "number_confirm", "NumberOfInvoiceMachine"})
    private String numberConfirm;

    /**
     * Like numberConfirm, this field has recognition keys only, here just the camelCase and
     * snake_case spellings.
     */
    @RecognitionConvert(keys = {"codeConfirm", "code_confirm"})
    private String codeConfirm;

    @CheckConvert(keys = {"gmfmc", "buyerName"})
    @RecognitionConvert(keys = {"buyer", "buyerName", "NameOfPurchaser"})
    private String buyerName;

    @CheckConvert(keys = {"gmfsbh", "buyerTaxNo"})
    @RecognitionConvert(keys = {"buyer_tax_id", "buyerTaxNo", "TaxpayerIdentificationNumberUnifiedSocialCreditCodeOfPurchaser"})
    private String buyerTaxNo;

    /**
     * Has no NullValidate, so the checks that apply to invoiceCode and invoiceNo are not flagged
     * for this field.
     */
    @CheckConvert(keys = {"jym", "checkCode"})
    @RecognitionConvert(keys = {"check_code", "checkCode"})
    private String checkCode;

    @CheckConvert(keys = {"xsfmc", "salerName"})
    @RecognitionConvert(keys = {"seller", "salerName", "NameOfSeller"})
    private String salerName;

    @CheckConvert(keys = {"xsfsbh", "salerTaxNo"})
    @RecognitionConvert(keys = {"seller_tax_id", "salerTaxNo", "TaxpayerIdentificationNumberUnifiedSocialCreditCodeOfSeller"})
    private String salerTaxNo;

    @RecognitionConvert(keys = {"seller_addr_tel", "salerAddressPhone", "AddressPhoneNumberOfSeller"})
    private String salerAddressPhone;

    /**
     * Unlike the other seller fields, the check-side list does not begin with a short key. It
     * lists three account spellings, with salerAccount second.
     */
    @CheckConvert(keys = {"salerBankAccount","salerAccount","salerBanknameAccount"})
    @RecognitionConvert(keys = {"salerAccount","seller_bank_account", "DepositBankAndAccountNumberOfSeller"})
    private String salerAccount;

    /**
     * originalSalerTaxNo and originalSalerName carry no key annotations, so no alternative source
     * names are declared for them. In this class they change only through their setters.
     */
    private String originalSalerTaxNo;

    private String originalSalerName;

    @RecognitionConvert(keys = {"buyer_addr_tel", "buyerAddressPhone", "AddressPhoneNumberOfPurchaser"})
    private String buyerAddressPhone;

    /**
     * Only the buyer-side key is read here, so a check result that carries only the seller's
     * combined bank name and account leaves buyerAccount unset. Check this
     * before adding or reordering keys.
     */
    @CheckConvert(keys = {"buyerAccount"})
    @RecognitionConvert(keys = {"buyer_bank_aRccount", "buyerAccount","buyer_bank_account", "DepositBankAndAccountNumberOfPurchaser"})
    private String buyerAccount;

    /**
     * Held as BigDecimal rather than a floating-point type, so the stored amount is not rounded by
     * binary representation. The check list accepts three keys, ending with je.
     */
    @CheckConvert(keys = {"invoiceAmount", "invoiceMoney", "je"})
    @RecognitionConvert(keys = {"pretax_amount", "invoiceAmount", "invoiceMoney", "TotalAmountExcludingTax"})
    private BigDecimal invoiceAmount;

    /**
     * Has check keys only; no recognition key is declared, so recognition-side key lists give this
     * field no alternative names.
     */
    @CheckConvert(keys = {"remark", "bz"})
    private String remark;

    @RecognitionConvert(keys = {"machine_code", "machineNo"})
    private String machineNo;

    @RecognitionConvert(keys = {"agent_mark", "proxyMark"})
    private String proxyMark;

    @RecognitionConvert(keys = {"issuer", "drawer", "Issuer"})
    private String drawer;

    @RecognitionConvert(keys = {"Payee", "payee"})
    private String payee;

    @RecognitionConvert(keys = {"Reviewer", "reviewer"})
    private String reviewer;

    /**
     * type and cancellationMark have no key annotations and change only through their setters in
     * this class.
     */
    private String type;

    private String cancellationMark;

    /**
     * Both invoiceState and invoiceStatus are listed, so a source using either spelling is tied to
     * this single field.
     */
    @CheckConvert(keys = {"invoiceState", "invoiceStatus"})
    private String invoiceStatus;

    private String originalInvoiceCode;

    private String originalInvoiceNo;

    /**
     * The setter stores the Date reference it receives, so later changes to that same Date object
     * show through getAuthenticateTime.
     */
    @CheckConvert(keys = {"rzrq", "authenticateTime"})
    private Date authenticateTime;

    @CheckConvert(keys = {"gxsj", "selectTime"})
    private Date selectTime;

    /**
     * Kept as a String, not a Date, unlike authenticateTime and selectTime.
     */
    @CheckConvert(keys = {"ssq", "taxPeriod"})
    private String taxPeriod;

    @CheckConvert(keys = {"glzt", "manageStatus"})
    private String manageStatus;

    private String mainGoodsName;

    private String checkStatus;

    /**
     * Stored and returned by reference; a caller that adds to the array from getItems changes this
     * invoice's items.
     */
    private JSONArray items;

    /**
     * 连续编号
     */
    @RecognitionConvert(keys = {"continuousNo", "continuous_no"})
    private String continuousNo;

    // 销货清单是否完整
    private String salelistComplete;

    // 价税合计 or 金额合计
    private String salelistSum;

    // 是否是销货清单
    private String isSaleListInvoice;

    /**
     * invoiceSource and invoiceRiskLevel are plain fields with no key lists.
     */
    private String invoiceSource;

    private String invoiceRiskLevel;

    /**
     * 代开发票-开票方纳税识别号
     */
    private String proxySalerTaxNo;

    /**
     * 代开发票-开票方
     */
    private String proxySalerName;

    /**
     * These accessors appear above the sourceArea field declaration; Java allows a method body to
     * use an instance field declared later in the class.
     */
    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    /**
     * Carries no key annotations and, like the other unannotated fields, changes only through its
     * setter here.
     */
    private String sourceArea;

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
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

    public String getNumberConfirm() {
        return numberConfirm;
    }

    public void setNumberConfirm(String numberConfirm) {
        this.numberConfirm = numberConfirm;
    }

    public String getCodeConfirm() {
        return codeConfirm;
    }

    public void setCodeConfirm(String codeConfirm) {
        this.codeConfirm = codeConfirm;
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

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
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

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public String getProxyMark() {
        return proxyMark;
    }

    public void setProxyMark(String proxyMark) {
        this.proxyMark = proxyMark;
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    /**
     * Overrides the Invoice method, so callers that hold this object as an Invoice still read this
     * class's continuousNo field through dynamic dispatch.
     */
    @Override
    public String getContinuousNo() {
        return continuousNo;
    }

    /**
     * Overrides the base setter, so writes through an Invoice reference land in this class's
     * continuousNo field.
     */
    @Override
    public void setContinuousNo(String continuousNo) {
        this.continuousNo = continuousNo;
    }

    public String getCancellationMark() {
        return cancellationMark;
    }

    public void setCancellationMark(String cancellationMark) {
        this.cancellationMark = cancellationMark;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getOriginalInvoiceCode() {
        return originalInvoiceCode;
    }

    public void setOriginalInvoiceCode(String originalInvoiceCode) {
        this.originalInvoiceCode = originalInvoiceCode;
    }

    public String getOriginalInvoiceNo() {
        return originalInvoiceNo;
    }

    public void setOriginalInvoiceNo(String originalInvoiceNo) {
        this.originalInvoiceNo = originalInvoiceNo;
    }

    public String getOriginalSalerTaxNo() {
        return originalSalerTaxNo;
    }

    public void setOriginalSalerTaxNo(String originalSalerTaxNo) {
        this.originalSalerTaxNo = originalSalerTaxNo;
    }

    public String getOriginalSalerName() {
        return originalSalerName;
    }

    public void setOriginalSalerName(String originalSalerName) {
        this.originalSalerName = originalSalerName;
    }

    /**
     * Returns the stored Date itself, not a copy; mutating it mutates this invoice.
     */
    public Date getAuthenticateTime() {
        return authenticateTime;
    }

    public void setAuthenticateTime(Date authenticateTime) {
        this.authenticateTime = authenticateTime;
    }

    public Date getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(Date selectTime) {
        this.selectTime = selectTime;
    }

    public String getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(String manageStatus) {
        this.manageStatus = manageStatus;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getMainGoodsName() {
        return mainGoodsName;
    }

    public void setMainGoodsName(String mainGoodsName) {
        this.mainGoodsName = mainGoodsName;
    }

    /**
     * Returns the same JSONArray object that is stored, which is null on a new instance until a
     * value is set.
     */
    public JSONArray getItems() {
        return items;
    }

    /**
     * Keeps the caller's array rather than a copy, so later edits the caller makes to it appear in
     * this invoice.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }

    public String getSalerAccount() {
        return salerAccount;
    }

    public void setSalerAccount(String salerAccount) {
        this.salerAccount = salerAccount;
    }

    public String getSalelistComplete() {
        return salelistComplete;
    }

    public void setSalelistComplete(String salelistComplete) {
        this.salelistComplete = salelistComplete;
    }

    public String getSalelistSum() {
        return salelistSum;
    }

    public void setSalelistSum(String salelistSum) {
        this.salelistSum = salelistSum;
    }

    public String getIsSaleListInvoice() {
        return isSaleListInvoice;
    }

    public void setIsSaleListInvoice(String isSaleListInvoice) {
        this.isSaleListInvoice = isSaleListInvoice;
    }

    public String getInvoiceSource() {
        return invoiceSource;
    }

    public void setInvoiceSource(String invoiceSource) {
        this.invoiceSource = invoiceSource;
    }

    public String getInvoiceRiskLevel() {
        return invoiceRiskLevel;
    }

    public void setInvoiceRiskLevel(String invoiceRiskLevel) {
        this.invoiceRiskLevel = invoiceRiskLevel;
    }

    /**
     * proxySalerTaxNo and proxySalerName have no key annotations; in this class they are written
     * only through these setters.
     */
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
}
