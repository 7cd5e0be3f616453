/*
 * Holds the fields of one invoice of this type as private properties. Each property has a plain
 * getter and setter with no checks, conversion or defaults, so any property that was never set
 * reads back as null. Annotations on some fields carry lists of key names and a null-validation
 * marker. No method here reads those annotations, so their effect depends on whatever code
 * processes them. The class extends Invoice and overrides its continuous-number accessors, so that
 * number is stored here even when the object is handled as an Invoice.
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
 * No serialVersionUID is declared. If instances are serialized, Java derives the default one from
 * the class structure, so adding, removing or retyping a field changes it and stops older
 * serialized forms from being read.
 */
@SuppressWarnings("serial")
public class TollInvoice extends Invoice {
	@NullValidate
	@CheckConvert(keys = {"fpdm", "invoiceCode" })
	@RecognitionConvert(keys = { "code","invoiceCode"})
	// 发票代码
	private String invoiceCode;
	/**
	 * This field and invoiceCode are both plain Strings, so any leading zeros in the number are
	 * kept exactly as given.
	 */
	@NullValidate
	@CheckConvert(keys = {"fphm", "invoiceNo" })
	@RecognitionConvert(keys = {"number","invoiceNo"})
	// 发票号码
	private String invoiceNo;
	// 票号
	@RecognitionConvert(keys = {"numberConfirm","number_confirm"})
	private String numberConfirm;
	// 代码
	@RecognitionConvert(keys = {"codeConfirm","code_confirm"})
	private String codeConfirm;
	@CheckConvert(keys = {"gfmc", "buyerName" })
	@RecognitionConvert(keys = {"buyer","buyerName"})
	// 购方单位名称
	private String buyerName;
	/**
	 * buyerTaxNo and checkCode follow the same pattern as buyerName: each has a two-key check list
	 * and a two-key recognition list.
	 */
	@CheckConvert(keys = {"gfsbh", "buyerTaxNo" })
	@RecognitionConvert(keys = {"buyer_tax_id","buyerTaxNo"})
	// 购方单位税号
	private String buyerTaxNo;
	@CheckConvert(keys = {"jym", "checkCode" })
	@RecognitionConvert(keys = {"check_code","checkCode"})
	// 校验码
	private String checkCode;
	/**
	 * The seller name, tax number and address-phone fields have only a recognition key list, with
	 * no check key list.
	 */
	@RecognitionConvert(keys = {"seller","salerName"})
	// 销方单位名称
	private String salerName;
	@RecognitionConvert(keys = {"seller_tax_id","salerTaxNo"})
	// 销方单位税号
	private String salerTaxNo;
	@RecognitionConvert(keys = {"seller_addr_tel","salerAddressPhone"})
	// 销方地址电话
	private String salerAddressPhone;
	/**
	 * This is the only check key list with three entries, and the field's own name is the second
	 * of them.
	 */
	@CheckConvert(keys = {"salerBankAccount", "salerAccount", "salerBanknameAccount"})
	@RecognitionConvert(keys = {"seller_bank_account","salerAccount"})
	// 销方开户行及账号
	private String salerAccount;
	// 称发票票样中 原销售方纳税人识别号
	private String originalSalerTaxNo;
	// 称发票票样中 原销售方名称
	private String originalSalerName;
    @RecognitionConvert(keys = {"buyer_addr_tel","buyerAddressPhone"})
	// 购方地址电话
	private String buyerAddressPhone;
    @RecognitionConvert(keys = {"buyer_bank_account","buyerAccount"})
	// 购方开户行及账号
	private String buyerAccount;
	/**
	 * This is the only BigDecimal field. The setter stores the value as passed and keeps its
	 * scale, so 12.50 and 12.5 are not equal under equals.
	 */
	@CheckConvert(keys = {"invoiceAmount", "invoiceMoney" })
	@RecognitionConvert(keys = {"pretax_amount","invoiceAmount"})
	// 发票金额(不含税)
	private BigDecimal invoiceAmount;
    @RecognitionConvert(keys = {"agent_mark","proxyMark"})
	// 是否代开票
	private String proxyMark;
	// 是否作废
	private String cancellationMark;
	/**
	 * From here down to manageStatus, the annotated fields carry only check key lists and no
	 * recognition list.
	 */
	@CheckConvert(keys = {"invoiceState", "invoiceStatus" })
	// 发票状态
	private String invoiceStatus;
	// 备注
	private String remark;
    @RecognitionConvert(keys = {"issuer","drawer"})
	// 开票人
	private String drawer;
	// 复核人
	private String reviewer;
	// 发票类型
	private String type;
	// 有效天数截止日期
	private Date invalidDate;
	// 收款人
	private String payee;
	/**
	 * taxPeriod and accountDate are stored as text, while authenticateTime and selectTime below
	 * are Date objects.
	 */
	@CheckConvert(keys = {"ssq", "taxPeriod" })
	// 所属期(纳税月份)
	private String taxPeriod;
	// 是否抵扣标识
	private String deductionFlag;
	// 抵扣用途
	private String deductionPurpose;
	// 认证标识
	private String authenticateFlag;
	@CheckConvert(keys = {"rzrq", "authenticateTime" })
	// 认证日期(勾选日期)
	private Date authenticateTime;
	@CheckConvert(keys = {"gxsj", "selectTime" })
	// 勾选时间
	private Date selectTime;
	// 入账会计期间
	private String accountDate;
	@CheckConvert(keys = {"glzt", "manageStatus" })
	// 管理状态
	private String manageStatus;
	// 主商品名称
	private String mainGoodsName;
	/**
	 * From here down to sourceArea, every field except continuousNo carries no annotations.
	 */
	private String checkStatus;
	/**
	 * The getter returns this same array reference, so items a caller adds or removes change this
	 * invoice's item list.
	 */
	private JSONArray items;
    /**
     * Like numberConfirm and codeConfirm, this list puts the field's own name first and a
     * snake_case spelling second, the reverse of most other lists here.
     */
    @RecognitionConvert(keys = {"continuousNo","continuous_no"})
    private String continuousNo;
    // 销售清单页数
    private String salelistComplete;
    // 清单合计
    private String salelistSum;
    private String isSaleListInvoice;
    private String invoiceSource;
    private String invoiceRiskLevel;
    //发票归属地
    private String sourceArea;

	public String getSourceArea() {
		return sourceArea;
	}

	public void setSourceArea(String sourceArea) {
		this.sourceArea = sourceArea;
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

	/**
	 * Stores the code unchanged, with no trimming or format check, even though the field carries
	 * the null-validation marker.
	 */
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

	public String getSalerAccount() {
		return salerAccount;
	}

	public void setSalerAccount(String salerAccount) {
		this.salerAccount = salerAccount;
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

	public String getProxyMark() {
		return proxyMark;
	}

	public void setProxyMark(String proxyMark) {
		this.proxyMark = proxyMark;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	/**
	 * Returns the type text that was last set. This value is separate from the Java class, and
	 * nothing here keeps the two in step.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changing it through the returned
	 * reference changes this invoice.
	 */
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

	public String getDeductionFlag() {
		return deductionFlag;
	}

	public void setDeductionFlag(String deductionFlag) {
		this.deductionFlag = deductionFlag;
	}

	public String getDeductionPurpose() {
		return deductionPurpose;
	}

	public void setDeductionPurpose(String deductionPurpose) {
		this.deductionPurpose = deductionPurpose;
	}

	public String getAuthenticateFlag() {
		return authenticateFlag;
	}

	public void setAuthenticateFlag(String authenticateFlag) {
		this.authenticateFlag = authenticateFlag;
	}

	/**
	 * Like invalidDate, this returns the same mutable Date reference that is held in the field.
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

	public String getMainGoodsName() {
		return mainGoodsName;
	}

	public void setMainGoodsName(String mainGoodsName) {
		this.mainGoodsName = mainGoodsName;
	}

	public String getTaxPeriod() {
		return taxPeriod;
	}

	public void setTaxPeriod(String taxPeriod) {
		this.taxPeriod = taxPeriod;
	}

	public String getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

	public JSONArray getItems() {
		return items;
	}

	public void setItems(JSONArray items) {
		this.items = items;
	}

	/**
	 * The original-seller fields have no annotations, unlike the current-seller fields.
	 */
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
     * This overrides the Invoice accessor, so calls made through an Invoice reference read this
     * subclass's field.
     */
    @Override
    public String getContinuousNo(){
        return this.continuousNo;
    }

    @Override
    public void setContinuousNo(String continuousNo){
        this.continuousNo = continuousNo;
    }

    /**
     * The page count and the list total are both held as text, so any numeric use must parse them
     * first.
     */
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

    /**
     * Because the getter is named getIsSaleListInvoice, JavaBeans-style introspection reports the
     * property as isSaleListInvoice, which matches the field name.
     */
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

    /**
     * The risk level is free text, and the setter accepts any value, including null.
     */
    public String getInvoiceRiskLevel() {
        return invoiceRiskLevel;
    }

    public void setInvoiceRiskLevel(String invoiceRiskLevel) {
        this.invoiceRiskLevel = invoiceRiskLevel;
    }
}
