/*
 * Holds the fields of a motor-vehicle sales invoice on top of the shared Invoice base. Most fields
 * map from two sources: a recognition result through RecognitionConvert keys and a check result
 * through CheckConvert keys. Code, number, check code, and the seller and buyer names and tax
 * numbers list a short check key first. The vehicle fields list their own name first, then an
 * alternate such as engineNo or certificateNo. The status, deduction and original-invoice fields
 * at the end are only partly keyed, and several have no list at all.
 */
package kd.imc.rim.common.invoice.model.type;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 机动车销售统一发票
 *
 * A checked and deductible type. Field names are the keys MotorSaveService reads and
 * MotorConvertService writes back. The check keys also accept the vehicle field names of the
 * check result (engineNo, certificateNo, ...), the same names InvoiceCollectEditService maps to
 * the entity columns.
 */
public class MotorInvoice extends Invoice {

    /**
     * Code and number both carry NullValidate with no exclusion, unlike
     * GeneralInvoice.invoiceCode. The check list reads "fpdm" before the own name. Recognition
     * reads "code" first, so {code: "", invoiceCode: "C1"} gives "C1".
     */
    @NullValidate
    @CheckConvert(keys = {"fpdm", "invoiceCode"})
    @RecognitionConvert(keys = {"code", "invoiceCode"})
    private String invoiceCode; // 发票代码

    @NullValidate
    @CheckConvert(keys = {"fphm", "invoiceNo"})
    @RecognitionConvert(keys = {"number", "invoiceNo"})
    private String invoiceNo; // 发票号码

    /**
     * Same shape as the code and number: a short check key ("jym") first, then the own name.
     */
    @CheckConvert(keys = {"jym", "checkCode"})
    @RecognitionConvert(keys = {"check_code", "checkCode"})
    private String checkCode; // 校验码

    /**
     * Amount excluding tax; the check uses it as the invoice amount.
     */
    @CheckConvert(keys = {"invoiceAmount", "invoiceMoney", "je"})
    @RecognitionConvert(keys = {"pretax_amount", "invoiceAmount"})
    private BigDecimal invoiceAmount; // 不含税价

    /**
     * The seller and buyer name and tax-number fields take the short check key (xsfmc, xsfsbh,
     * gmfmc, gmfsbh) before their own name.
     */
    @CheckConvert(keys = {"xsfmc", "salerName"})
    @RecognitionConvert(keys = {"seller", "salerName"})
    private String salerName; // 销货单位名称

    @CheckConvert(keys = {"xsfsbh", "salerTaxNo"})
    @RecognitionConvert(keys = {"seller_tax_id", "salerTaxNo"})
    private String salerTaxNo; // 销货单位纳税人识别号

    /**
     * salerAddress, salerBankName, salerPhone and several vehicle fields have a one-key check list
     * equal to the field name.
     */
    @CheckConvert(keys = {"salerAddress"})
    @RecognitionConvert(keys = {"seller_address", "salerAddress"})
    private String salerAddress; // 销货单位地址

    /**
     * Recognition reads a bank-account key, and the check side also accepts "salerBankAccount".
     * Both land in this one field, which is kept separate from salerBankName.
     */
    @CheckConvert(keys = {"salerAccount", "salerBankAccount"})
    @RecognitionConvert(keys = {"seller_bank_account", "salerAccount"})
    private String salerAccount; // 销货单位账号

    @CheckConvert(keys = {"salerBankName"})
    @RecognitionConvert(keys = {"seller_bank_name", "salerBankName"})
    private String salerBankName; // 销货单位开户银行

    @CheckConvert(keys = {"salerPhone"})
    @RecognitionConvert(keys = {"seller_phone", "salerPhone"})
    private String salerPhone; // 销货单位电话

    @CheckConvert(keys = {"gmfmc", "buyerName"})
    @RecognitionConvert(keys = {"buyer", "buyerName"})
    private String buyerName; // 购买方名称

    @CheckConvert(keys = {"gmfsbh", "buyerTaxNo"})
    @RecognitionConvert(keys = {"buyer_tax_id", "buyerTaxNo"})
    private String buyerTaxNo; // 购买方纳税人识别号

    /**
     * Recognition has three keys: "buyer_id", then the own name, then "buyerIdNo". Either
     * camelCase spelling fills the field when buyer_id is empty, and the check list also accepts
     * "buyerIdNo".
     */
    @CheckConvert(keys = {"buyerCardno", "buyerIdNo"})
    @RecognitionConvert(keys = {"buyer_id", "buyerCardno", "buyerIdNo"})
    private String buyerCardno; // 身份证号码/组织机构代码

    /**
     * Only the rate is kept here; this class declares no tax-amount field beside it.
     */
    @CheckConvert(keys = {"taxRate"})
    @RecognitionConvert(keys = {"tax_rate", "taxRate"})
    private BigDecimal taxRate; // 税率

    @CheckConvert(keys = {"brandModel"})
    @RecognitionConvert(keys = {"car_model", "brandModel"})
    private String brandModel; // 厂牌型号

    /**
     * certificateNum, commodityInspectionNum, engineNum and vehicleIdentificationCode also accept
     * a check key ending in "No". The getters and setters use only the field name.
     */
    @CheckConvert(keys = {"certificateNum", "certificateNo"})
    @RecognitionConvert(keys = {"certificate_number", "certificateNum"})
    private String certificateNum; // 合格证号

    @CheckConvert(keys = {"commodityInspectionNum", "commodityInspectionNo"})
    @RecognitionConvert(keys = {"inspection_number", "commodityInspectionNum"})
    private String commodityInspectionNum; // 商检单号

    @CheckConvert(keys = {"engineNum", "engineNo"})
    @RecognitionConvert(keys = {"engine_number", "engineNum"})
    private String engineNum; // 发动机号码

    @CheckConvert(keys = {"importCertificate"})
    @RecognitionConvert(keys = {"import_certificate", "importCertificate"})
    private String importCertificate; // 进口证明书号

    /**
     * Spelled as it stands; the check list also accepts "limitedCount". Like totalTon, it is kept
     * as a String, so no numeric parsing happens here.
     */
    @CheckConvert(keys = {"limitePeople", "limitedCount"})
    @RecognitionConvert(keys = {"max_people", "limitePeople"})
    private String limitePeople; // 限乘人数

    @CheckConvert(keys = {"machineNo"})
    @RecognitionConvert(keys = {"machine_code", "machineNo"})
    private String machineNo; // 机器编号

    @CheckConvert(keys = {"overTaxCode"})
    @RecognitionConvert(keys = {"tax_payment_number", "overTaxCode"})
    private String overTaxCode; // 完税凭证号码

    /**
     * The check list also accepts "produceArea", and recognition reads "origin" first.
     */
    @CheckConvert(keys = {"producingArea", "produceArea"})
    @RecognitionConvert(keys = {"origin", "producingArea"})
    private String producingArea; // 产地

    @CheckConvert(keys = {"taxAuthorityCode"})
    @RecognitionConvert(keys = {"tax_authority_code", "taxAuthorityCode"})
    private String taxAuthorityCode; // 主管税务机关代码

    @CheckConvert(keys = {"taxAuthorityName"})
    @RecognitionConvert(keys = {"tax_authority", "taxAuthorityName"})
    private String taxAuthorityName; // 主管税务机关名称

    @CheckConvert(keys = {"totalTon"})
    @RecognitionConvert(keys = {"tonnage", "totalTon"})
    private String totalTon; // 吨位

    @CheckConvert(keys = {"vehicleIdentificationCode", "vehicleIdentificationNo"})
    @RecognitionConvert(keys = {"vin", "vehicleIdentificationCode"})
    private String vehicleIdentificationCode; // 车辆识别代号/车架号码

    @CheckConvert(keys = {"vehicleType"})
    @RecognitionConvert(keys = {"vehicle_type", "vehicleType"})
    private String vehicleType; // 车辆类型

    /**
     * Check only, with the own name and then "bz"; recognition falls back to the key "remark".
     */
    @CheckConvert(keys = {"remark", "bz"})
    private String remark; // 备注

    /**
     * Recognition only, from "agent_mark"; drawer below likewise has no check list and reads
     * "issuer" first.
     */
    @RecognitionConvert(keys = {"agent_mark", "proxyMark"})
    private String proxyMark; // 代开标识

    @RecognitionConvert(keys = {"issuer", "drawer"})
    private String drawer; // 开票人

    /**
     * The check list reads "invoiceState" before the own name, matching
     * CustomInvoice.invoiceStatus.
     */
    @CheckConvert(keys = {"invoiceState", "invoiceStatus"})
    private String invoiceStatus; // 发票状态

    /**
     * invalidDate, originalInvoiceCode and originalInvoiceNo carry no key list of either kind, so
     * recognition can fill them only from keys equal to their names.
     */
    private Date invalidDate; // 作废日期

    private String originalInvoiceCode; // 原发票代码

    private String originalInvoiceNo; // 原发票号码

    /**
     * From here on, the check keys "ssq", "rzrq", "gxsj" and "glzt" come before the own names.
     * Unlike CustomInvoice, this class has no effectiveTaxAmount field.
     */
    @CheckConvert(keys = {"ssq", "taxPeriod"})
    private String taxPeriod; // 所属税期

    private String deductionFlag; // 是否可抵扣

    private String deductionPurpose; // 抵扣用途

    private String authenticateFlag; // 勾选认证状态

    @CheckConvert(keys = {"rzrq", "authenticateTime"})
    private Date authenticateTime; // 认证时间

    @CheckConvert(keys = {"gxsj", "selectTime"})
    private Date selectTime; // 勾选时间

    @CheckConvert(keys = {"glzt", "manageStatus"})
    private String manageStatus; // 管理状态

    /**
     * checkStatus, invoiceSource and invoiceRiskLevel, like the deduction and authenticate flags
     * above, have no key list.
     */
    private String checkStatus; // 查验状态

    private String invoiceSource; // 发票来源

    private String invoiceRiskLevel; // 发票风险等级

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        // Stores the argument as is, including null or an empty string; nothing here trims or
        // validates it.
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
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

    public String getSalerAddress() {
        return salerAddress;
    }

    public void setSalerAddress(String salerAddress) {
        this.salerAddress = salerAddress;
    }

    public String getSalerAccount() {
        return salerAccount;
    }

    public void setSalerAccount(String salerAccount) {
        this.salerAccount = salerAccount;
    }

    public String getSalerBankName() {
        return salerBankName;
    }

    public void setSalerBankName(String salerBankName) {
        this.salerBankName = salerBankName;
    }

    public String getSalerPhone() {
        return salerPhone;
    }

    public void setSalerPhone(String salerPhone) {
        this.salerPhone = salerPhone;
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

    public String getBuyerCardno() {
        return buyerCardno;
    }

    public void setBuyerCardno(String buyerCardno) {
        this.buyerCardno = buyerCardno;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        // BigDecimal is immutable, so the stored rate cannot change after the call, unlike the
        // values kept by the Date setters.
        this.taxRate = taxRate;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getCommodityInspectionNum() {
        return commodityInspectionNum;
    }

    public void setCommodityInspectionNum(String commodityInspectionNum) {
        this.commodityInspectionNum = commodityInspectionNum;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getImportCertificate() {
        return importCertificate;
    }

    public void setImportCertificate(String importCertificate) {
        this.importCertificate = importCertificate;
    }

    /**
     * Returns text, so convert it before comparing passenger counts.
     */
    public String getLimitePeople() {
        return limitePeople;
    }

    public void setLimitePeople(String limitePeople) {
        this.limitePeople = limitePeople;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public String getOverTaxCode() {
        return overTaxCode;
    }

    public void setOverTaxCode(String overTaxCode) {
        this.overTaxCode = overTaxCode;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public void setProducingArea(String producingArea) {
        this.producingArea = producingArea;
    }

    public String getTaxAuthorityCode() {
        return taxAuthorityCode;
    }

    public void setTaxAuthorityCode(String taxAuthorityCode) {
        this.taxAuthorityCode = taxAuthorityCode;
    }

    public String getTaxAuthorityName() {
        return taxAuthorityName;
    }

    public void setTaxAuthorityName(String taxAuthorityName) {
        this.taxAuthorityName = taxAuthorityName;
    }

    public String getTotalTon() {
        return totalTon;
    }

    public void setTotalTon(String totalTon) {
        this.totalTon = totalTon;
    }

    public String getVehicleIdentificationCode() {
        return vehicleIdentificationCode;
    }

    public void setVehicleIdentificationCode(String vehicleIdentificationCode) {
        this.vehicleIdentificationCode = vehicleIdentificationCode;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public Date getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(Date invalidDate) {
        // Keeps the caller's Date object, so later changes to it show in this record; the same
        // holds for setAuthenticateTime and setSelectTime.
        this.invalidDate = invalidDate;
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

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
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

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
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
        // Like every setter here, this takes null and clears the field.
        this.invoiceRiskLevel = invoiceRiskLevel;
    }
}
