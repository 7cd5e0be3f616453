/*
 * Holds the data of one invoice of the kinds named above the class as a mutable bean built on
 * Invoice. Each private field has a plain getter and setter that store or return it with no
 * checks, so null and any string are accepted. The field annotations are the only extra data.
 * RecognitionConvert and CheckConvert list key names tied to a field, and every list in this class
 * includes the field's own name. NullValidate marks invoiceCode and invoiceNo. Fields with no
 * annotation, such as payee, taxPeriod or checkStatus, have no key list here.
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
 * 普票/专票/卷票
 */
public class OrdinaryInvoice extends Invoice {
    /**
     * invoiceCode and invoiceNo are the only fields in this class marked NullValidate. Each also
     * carries both key lists, with three recognition keys and two check keys.
     */
    @NullValidate
    @RecognitionConvert(keys = {"code","invoiceCode","CodeOfInvoice"})
    @CheckConvert(keys = {"fpdm","invoiceCode"})
    private String invoiceCode; // 发票代码
    @NullValidate
    @RecognitionConvert(keys = {"number","invoiceNo","NumberOfInvoice"})
    @CheckConvert(keys = {"fphm","invoiceNo"})
    private String invoiceNo; //发票号码
    /**
     * numberConfirm and codeConfirm have recognition keys but no check keys. They are separate
     * fields, so a value stored here leaves invoiceNo and invoiceCode unchanged. Their key lists
     * hold both the camel-case and the underscore spelling.
     */
    @RecognitionConvert(keys = {"numberConfirm","number_confirm","NumberOfInvoiceMachine"})
    private String numberConfirm; //发票号码第二次识别结果
    @RecognitionConvert(keys = {"codeConfirm","code_confirm"})
	private String codeConfirm; //发票代码第二次识别结果
	@RecognitionConvert(keys = {"buyer","buyerName","NameOfPurchaser"})
	@CheckConvert(keys = {"gmfmc","buyerName"})
	private String buyerName; //购方名称
	/**
	 * buyerTaxNo and salerTaxNo follow the same pattern: an underscore key, the field's own name
	 * and a long English key for recognition, plus two check keys.
	 */
	@RecognitionConvert(keys = { "buyer_tax_id","buyerTaxNo","TaxpayerIdentificationNumberUnifiedSocialCreditCodeOfPurchaser"})
	@CheckConvert(keys = {"gmfsbh","buyerTaxNo"})
	private String buyerTaxNo; //购方税号
	@CheckConvert(keys = {"jym","checkCode"})
	@RecognitionConvert(keys = { "check_code","checkCode","IdentifyingCode"})
	private String checkCode; //校验码
	@RecognitionConvert(keys = {"seller","salerName","NameOfSeller"})
	@CheckConvert(keys = {"xsfmc","salerName"})
	private String salerName; //销方名称
	@RecognitionConvert(keys = { "seller_tax_id", "salerTaxNo","TaxpayerIdentificationNumberUnifiedSocialCreditCodeOfSeller"})
	@CheckConvert(keys = {"xsfsbh","salerTaxNo"})
    private String salerTaxNo; //销方税号
    /**
     * originalSalerTaxNo and originalSalerName carry no annotations and are kept apart from
     * salerTaxNo and salerName, so setting one pair leaves the other as it was.
     */
    private String originalSalerTaxNo; //原始销方税号
    private String originalSalerName; //原始销方名称
    @RecognitionConvert(keys = { "seller_addr_tel","salerAddressPhone","AddressPhoneNumberOfSeller" })
    private String salerAddressPhone; //销方地址电话
    @RecognitionConvert(keys = {"buyer_addr_tel","buyerAddressPhone","DepositBankAndAccountNumberOfPurchaser"})
    private String buyerAddressPhone; //购方地址电话
    @RecognitionConvert(keys = {"buyer_bank_account","buyerAccount" })
	private String buyerAccount; // 购受银行账号
	@RecognitionConvert(keys = {"salerAccount","seller_bank_account","DepositBankAndAccountNumberOfSeller"})
	private String salerAccount; // 销售方银行账号
	/**
	 * invoiceAmount is the only BigDecimal in this class, and its check keys include invoiceMoney
	 * and je besides its own name. BigDecimal.equals also compares scale, so 100.0 and 100.00 are
	 * not equal there while compareTo returns 0. Compare amounts with compareTo.
	 */
	@CheckConvert(keys = { "invoiceAmount","invoiceMoney","je" })
	@RecognitionConvert(keys = {"pretax_amount","invoiceAmount","TotalAmountExcludingTax"})
	private BigDecimal invoiceAmount;
	@CheckConvert(keys = {"remark","bz"})
	private String remark; //备注
	@RecognitionConvert(keys = {"machine_code","machineNo"})
	private String machineNo; //机器码，防伪码
	@CheckConvert(keys = {"proxyMark","kjlx"})
	@RecognitionConvert(keys = {"agent_mark","proxyMark"})
	private String proxyMark; //代开标识
	@RecognitionConvert(keys = {"issuer","drawer","Issuer"})
	private String drawer; //开票人
	@RecognitionConvert(keys = {"Reviewer","reviewer"})
	private String reviewer;
    /**
     * type, cancellationMark and invoiceStatus are plain strings with no annotation and no fixed
     * set of values in this class, so any string or null is kept as given.
     */
    private String type; //发票类型
    private String cancellationMark; //作废标识
    private String invoiceStatus; //识别后发票状态
    @RecognitionConvert(keys = {"blueInvoiceCode","originalInvoiceCode"})
    private String originalInvoiceCode; //原始发票代码
    @RecognitionConvert(keys = {"blueInvoiceNo","originalInvoiceNo"})
    private String originalInvoiceNo; //原始发票号码
    /**
     * invalidDate is a java.util.Date with check keys but no recognition keys. Date is mutable and
     * getInvalidDate returns the stored instance, so changing the returned object also changes
     * this field.
     */
    @CheckConvert(keys = { "zfrq","invalidDate"})
	private Date invalidDate; //作废日期 
    private String payee; //收款人
    /**
     * taxPeriod and authenticateTime are Date fields while accountDate is a String, so these date
     * values are set and read through different types.
     */
    private Date taxPeriod; //所属税期
    private String deductionFlag; //抵扣状态
    private String accountDate; //入账日期
    private String split; //拆分标识
    private String transportDeduction; //运输服务-是否抵扣
    private Date authenticateTime;
    private String mainGoodsName; //主货物名称
	private String checkStatus; //验证状态
	/**
	 * items is a fastjson JSONArray kept by reference. setItems stores the caller's array and
	 * getItems returns that same array, so an edit made through either side shows in both.
	 */
	private JSONArray items;
	/**
	 * continuousNo has recognition keys in both the camel-case and the underscore spelling. Its
	 * accessors below override those inherited from Invoice.
	 */
	@RecognitionConvert(keys = {"continuousNo","continuous_no"})
	private String continuousNo; //连续打号
	/**
	 * salelistComplete, salelistSum and isSaleListInvoice are all Strings, including the sum, so
	 * no numeric parsing or rounding happens in this class.
	 */
	private String salelistComplete;
	private String salelistSum;
	private String isSaleListInvoice;
	/**
	 * invoiceSource through sourceArea carry no annotations and have no key lists of either kind.
	 */
	private String invoiceSource;//发票来源
	private String invoiceRiskLevel;//发票风险等级
	private String proxySalerTaxNo;//代开企业税号
	private String proxySalerName;//代开企业名称
	private String sourceArea;

	public String getSalerAccount() {
		return salerAccount;
	}

	public void setSalerAccount(String salerAccount) {
		this.salerAccount = salerAccount;
	}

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

	/**
	 * Returns the stored BigDecimal itself. BigDecimal is immutable, so sharing it cannot change
	 * this field.
	 */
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

	public Date getInvalidDate() {
		return invalidDate;
	}

	public void setInvalidDate(Date invalidDate) {
		this.invalidDate = invalidDate;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	/**
	 * Returns the stored Date itself, like the other Date getters here. Copy it before changing it
	 * if this invoice must stay as it is.
	 */
	public Date getTaxPeriod() {
		return taxPeriod;
	}

	public void setTaxPeriod(Date taxPeriod) {
		this.taxPeriod = taxPeriod;
	}

	public String getDeductionFlag() {
		return deductionFlag;
	}

	public void setDeductionFlag(String deductionFlag) {
		this.deductionFlag = deductionFlag;
	}

	public String getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

	public String getSplit() {
		return split;
	}

	public void setSplit(String split) {
		this.split = split;
	}

	public String getTransportDeduction() {
		return transportDeduction;
	}

	public void setTransportDeduction(String transportDeduction) {
		this.transportDeduction = transportDeduction;
	}

	public Date getAuthenticateTime() {
		return authenticateTime;
	}

	public void setAuthenticateTime(Date authenticateTime) {
		this.authenticateTime = authenticateTime;
	}

	public String getMainGoodsName() {
		return mainGoodsName;
	}

	public void setMainGoodsName(String mainGoodsName) {
		this.mainGoodsName = mainGoodsName;
	}

	public JSONArray getItems() {
		return items;
	}

	/**
	 * Passing null clears the items. A non-null array is stored without a copy.
	 */
	public void setItems(JSONArray items) {
		this.items = items;
	}

	/**
	 * Because these accessors override the inherited ones, getContinuousNo and setContinuousNo
	 * called on an OrdinaryInvoice, even through an Invoice reference, read and write the
	 * continuousNo field declared in this class.
	 */
	@Override
	public String getContinuousNo() {
		return continuousNo;
	}

	@Override
	public void setContinuousNo(String continuousNo) {
		this.continuousNo = continuousNo;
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

	public String getSourceArea() {
		return sourceArea;
	}

	public void setSourceArea(String sourceArea) {
		this.sourceArea = sourceArea;
	}
}
