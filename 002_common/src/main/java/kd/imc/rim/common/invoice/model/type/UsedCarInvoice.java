/*
 * Holds the data of a used-car sale invoice as a mutable bean that extends Invoice, adding buyer,
 * seller, vehicle, auction-unit, market and status fields, each with a getter and setter that only
 * read or assign it. Most fields carry @CheckConvert and/or @RecognitionConvert annotations that
 * list several alternative key names for the same value, and only invoiceCode and invoiceNo also
 * carry @NullValidate. Nothing in this class reads those annotations itself. The accessors do no
 * checking, trimming or copying, so whatever a caller passes, including null or a shared Date
 * object, is exactly what the next getter returns.
 */
package kd.imc.rim.common.invoice.model.type;

import java.util.Date;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every field below
 * starts as null until a setter or other code assigns it. Fields with the same meaning are kept
 * apart: buyerIdNo and buyerTaxNo share the keys "buyerUnitCodeOrIdNo", "buyerIdNo", "gfDm" and
 * "buyer_id", and salerIdNo and salerTaxNo have identical key lists in both annotations, so one
 * source key is listed for two fields.
 */
public class UsedCarInvoice extends Invoice {

    // 发票代码
    @NullValidate()
    @CheckConvert(keys = {"fpdm", "invoiceCode"})
    @RecognitionConvert(keys = { "code", "invoiceCode" })
    private String invoiceCode;

    // 发票号码
    @NullValidate()
    @CheckConvert(keys = {"fphm", "invoiceNo"})
    @RecognitionConvert(keys = { "number", "invoiceNo" })
    private String invoiceNo;

    // 购买方手机号码
    @CheckConvert(keys = { "gfDh", "buyerPhone", "buyerPhoneNumber"})
    private String buyerPhoneNumber;

    // 购方单位名称
    @CheckConvert(keys = {"buyerUnitOrIndividual","buyerName","gfMc"})
    @RecognitionConvert(keys = { "buyer", "buyerName" })
    private String buyerName;

    //购买方身份证号
    @CheckConvert(keys = {"buyerUnitCodeOrIdNo","buyerIdNo","gfDm"})
    @RecognitionConvert(keys = { "buyer_id", "buyerIdNo" })
    private String buyerIdNo;

    //购买方纳税人识别号
    @CheckConvert(keys = {"buyerUnitCodeOrIdNo","buyerIdNo", "buyerTaxNo","gfDm"})
    @RecognitionConvert(keys = { "buyer_id", "buyerIdNo", "buyerTaxNo"})
    private String buyerTaxNo;

    // 购方地址
    @CheckConvert(keys = {"buyerUnitOrIndividualAddress","buyerAddress","gfDz"})
    @RecognitionConvert(keys = { "buyer_address", "buyerAddress" })
    private String buyerAddress;

    //销方单位名称
    @CheckConvert(keys = {"sellerUnitOrIndividual", "salerName","xfMc"})
    @RecognitionConvert(keys = { "seller", "salerName" })
    private String salerName;

    // 卖方手机号码
    @CheckConvert(keys = {"sellerPhone", "salerPhoneNumber","xfDh"})
    private String salerPhoneNumber;

    //卖方身份证号
    @CheckConvert(keys = {"sellerUnitCodeOrIdNo","salerIdNo","salerIdNO","salerTaxNo","xfDm"})
    @RecognitionConvert(keys = { "seller_id","salerIdNo","salerIdNO","salerTaxNo" })
    private String salerIdNo;

    //销方纳税人识别号
    @CheckConvert(keys= {"sellerUnitCodeOrIdNo","salerIdNo","salerIdNO","salerTaxNo","xfDm"})
    @RecognitionConvert(keys = { "seller_id","salerIdNo","salerIdNO","salerTaxNo" })
    private String salerTaxNo;

    // 销方地址
    @CheckConvert(keys = {"sellerUnitOrIndividualAddress","salerAddress","xfDz"})
    @RecognitionConvert(keys = { "seller_address", "salerAddress" })
    private String salerAddress;

    // 车牌号码
    @CheckConvert(keys = {"licensePlate", "licensePlateNumber","cphm"})
    @RecognitionConvert(keys = { "license_plate", "licensePlateNumber" })
    private String licensePlateNumber;

    // 登记证号
    @CheckConvert(keys = {"registrationNo", "registrationNumber","djzh"})
    @RecognitionConvert(keys = { "registration_number", "registrationNumber" })
    private String registrationNumber;

    // 车辆类型
    @CheckConvert(keys = {"vehicleType", "cllx"})
    private String vehicleType;

    // 车辆识别号
    @CheckConvert(keys = {"vehicleIdentificationNo", "clsbh"})
    @RecognitionConvert(keys = { "car_code", "vehicleIdentificationNo" })
    private String vehicleIdentificationNo;

    // 厂牌型号
    @CheckConvert(keys = {"bandModel", "cpxh"})
    @RecognitionConvert(keys = { "car_model", "bandModel" })
    private String bandModel;

    // 转入地车辆管理名称
    @CheckConvert(keys = {"transferredVehicleOffice", "vehicleManagementName","zrdclglsMc"})
    private String vehicleManagementName;

    //经营、拍卖单位名称
    @CheckConvert(keys = {"businessUnit", "auctionName","jyPmMc"})
    private String auctionName;
    //经营、拍卖单位电话
    @CheckConvert(keys = {"businessUnitPhone", "auctionPhoneNumber","jyPmDh"})
    private String auctionPhoneNumber;
    //经营、拍卖单位地址
    @CheckConvert(keys = {"businessUnitAddress", "auctionAddress","jyPmDz"})
    private String auctionAddress;
    //经营、拍卖单位纳税人识别号
    @CheckConvert(keys = {"businessUnitTaxNo", "auctionTaxpayerId","jyPmSbh"})
    private String auctionTaxpayerId;
    //经营、拍卖单位银行账户
    @CheckConvert(keys = {"businessUnitBankAndAccount", "auctionBankAccout","jyPmYhZh"})
    private String auctionBankAccout;

    //二手车交易市场单位名称
    @CheckConvert(keys = {"lemonMarket", "marketName","escMc"})
    @RecognitionConvert(keys = { "company_name", "marketName" })
    private String marketName;
    //二手车交易市场单位电话
    @CheckConvert(keys = {"lemonMarketPhone", "marketPhoneNumber","escDh"})
    @RecognitionConvert(keys = { "company_phone", "marketPhoneNumber" })
    private String marketPhoneNumber;
    //二手车交易市场单位地址
    @CheckConvert(keys = {"lemonMarketAddress", "marketAddress","escDz"})
    @RecognitionConvert(keys = { "company_address", "marketAddress" })
    private String marketAddress;
    //二手车交易市场单位纳税人识别号
    @CheckConvert(keys = {"lemonMarketTaxNo", "marketTaxpayerId","escSbh"})
    @RecognitionConvert(keys = { "company_tax_id", "marketTaxpayerId" })
    private String marketTaxpayerId;
    //二手车交易市场单位银行账户
    @CheckConvert(keys = {"lemonMarketBankAndAccount", "marketBankAccout","escYhZh"})
    @RecognitionConvert(keys = { "company_bank_account", "marketBankAccout" })
    private String marketBankAccout;

    //备注信息
    @CheckConvert(keys = {"remark", "bz"})
    private String remark;

    //作废标记
    private  String cancellationMark;

    /**
     * From the cancellation mark down, every field except machineNo carries no annotation at all,
     * so none of them has an alternative key list; in this class only their own setters write
     * them.
     */
    private  String invoiceStatus;

    /**
     * Plain string with no format rule here; an empty string and null are both accepted and kept
     * as given.
     */
    private  String issuingOffice;

    private String drawer;

    @RecognitionConvert(keys = { "machine_id", "machineNo" })
    private String machineNo;

    /**
     * Held as a java.util.Date, so it carries a full timestamp even if only a period is meant; the
     * setter stores the caller's object, not a copy.
     */
    private Date taxPeriod;

    private String deductionFlag;

    private String deductionPurpose;

    /**
     * Kept as a String rather than a boolean, so any text value, null or empty, is accepted; no
     * set of allowed values is enforced here.
     */
    private String authenticateFlag;

    private Date authenticateTime;

    private Date selectTime;

    /**
     * Unlike taxPeriod, authenticateTime and selectTime, which are Date objects, this date is a
     * String, so its format is whatever the caller supplies and nothing here parses or checks it.
     */
    private String accountDate;

    private String manageStatus;

    /**
     * Like the other status strings, it has no default, so a newly built invoice reports null
     * until setCheckStatus is called.
     */
    private String checkStatus;

    //发票来源
    private String invoiceSource;

    //风险等级
    private String invoiceRiskLevel;

    //票源地信息
    private String sourceArea;

    /**
     * sourceArea, invoiceSource and invoiceRiskLevel are plain unannotated strings; their
     * accessors sit at both ends of the method list but behave like every other pair.
     */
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

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getBuyerPhoneNumber() {
        return buyerPhoneNumber;
    }

    public void setBuyerPhoneNumber(String buyerPhoneNumber) {
        this.buyerPhoneNumber = buyerPhoneNumber;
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

    /**
     * Writes only buyerTaxNo; buyerIdNo is left unchanged even though both fields list the same
     * source keys, so the two can hold different values if set separately.
     */
    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getSalerTaxNo() {
        return salerTaxNo;
    }

    /**
     * Writes only salerTaxNo; salerIdNo keeps its own value although both fields list identical
     * keys, so a caller that wants them equal must set both.
     */
    public void setSalerTaxNo(String salerTaxNo) {
        this.salerTaxNo = salerTaxNo;
    }

    public String getBuyerIdNo() {
        return buyerIdNo;
    }

    /**
     * Independent of buyerTaxNo, see setBuyerTaxNo; setting the ID number never fills in the tax
     * number.
     */
    public void setBuyerIdNo(String buyerIdNo) {
        this.buyerIdNo = buyerIdNo;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getSalerPhoneNumber() {
        return salerPhoneNumber;
    }

    public void setSalerPhoneNumber(String salerPhoneNumber) {
        this.salerPhoneNumber = salerPhoneNumber;
    }

    public String getSalerIdNo() {
        return salerIdNo;
    }

    /**
     * Independent of salerTaxNo; both fields list "salerIdNO" with a capital O as well as
     * "salerIdNo", but that affects only the key lists, not this assignment.
     */
    public void setSalerIdNo(String salerIdNo) {
        this.salerIdNo = salerIdNo;
    }

    public String getSalerAddress() {
        return salerAddress;
    }

    public void setSalerAddress(String salerAddress) {
        this.salerAddress = salerAddress;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleIdentificationNo() {
        return vehicleIdentificationNo;
    }

    public void setVehicleIdentificationNo(String vehicleIdentificationNo) {
        this.vehicleIdentificationNo = vehicleIdentificationNo;
    }

    public String getBandModel() {
        return bandModel;
    }

    public void setBandModel(String bandModel) {
        this.bandModel = bandModel;
    }

    public String getVehicleManagementName() {
        return vehicleManagementName;
    }

    public void setVehicleManagementName(String vehicleManagementName) {
        this.vehicleManagementName = vehicleManagementName;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAuctionPhoneNumber() {
        return auctionPhoneNumber;
    }

    public void setAuctionPhoneNumber(String auctionPhoneNumber) {
        this.auctionPhoneNumber = auctionPhoneNumber;
    }

    public String getAuctionAddress() {
        return auctionAddress;
    }

    public void setAuctionAddress(String auctionAddress) {
        this.auctionAddress = auctionAddress;
    }

    public String getAuctionTaxpayerId() {
        return auctionTaxpayerId;
    }

    public void setAuctionTaxpayerId(String auctionTaxpayerId) {
        this.auctionTaxpayerId = auctionTaxpayerId;
    }

    /**
     * The getter and field name both keep the spelling "Accout", which differs from the key
     * "businessUnitBankAndAccount" listed for the same field.
     */
    public String getAuctionBankAccout() {
        return auctionBankAccout;
    }

    public void setAuctionBankAccout(String auctionBankAccout) {
        this.auctionBankAccout = auctionBankAccout;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketPhoneNumber() {
        return marketPhoneNumber;
    }

    public void setMarketPhoneNumber(String marketPhoneNumber) {
        this.marketPhoneNumber = marketPhoneNumber;
    }

    public String getMarketAddress() {
        return marketAddress;
    }

    public void setMarketAddress(String marketAddress) {
        this.marketAddress = marketAddress;
    }

    public String getMarketTaxpayerId() {
        return marketTaxpayerId;
    }

    public void setMarketTaxpayerId(String marketTaxpayerId) {
        this.marketTaxpayerId = marketTaxpayerId;
    }

    public String getMarketBankAccout() {
        return marketBankAccout;
    }

    public void setMarketBankAccout(String marketBankAccout) {
        this.marketBankAccout = marketBankAccout;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCancellationMark() {
        return cancellationMark;
    }

    /**
     * No key list exists for cancellationMark, unlike remark just above, so this value is never
     * matched by either annotation and comes only from this setter in this class.
     */
    public void setCancellationMark(String cancellationMark) {
        this.cancellationMark = cancellationMark;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getIssuingOffice() {
        return issuingOffice;
    }

    public void setIssuingOffice(String issuingOffice) {
        this.issuingOffice = issuingOffice;
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it, for example with
     * setTime, also changes this invoice's taxPeriod.
     */
    public Date getTaxPeriod() {
        return taxPeriod;
    }

    /**
     * Stores the caller's Date reference directly; if the caller later changes that Date,
     * getTaxPeriod will show the change. Null is accepted and clears the period.
     */
    public void setTaxPeriod(Date taxPeriod) {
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

    /**
     * Same sharing as setTaxPeriod: the Date is kept by reference, not copied.
     */
    public void setAuthenticateTime(Date authenticateTime) {
        this.authenticateTime = authenticateTime;
    }

    public Date getSelectTime() {
        return selectTime;
    }

    /**
     * Same sharing as setTaxPeriod: the Date is kept by reference, so the caller and this invoice
     * see the same object.
     */
    public void setSelectTime(Date selectTime) {
        this.selectTime = selectTime;
    }

    public String getAccountDate() {
        return accountDate;
    }

    /**
     * Takes any string as the account date; no conversion to or from Date happens, so a value such
     * as "2024-01" is stored character for character.
     */
    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getManageStatus() {
        return manageStatus;
    }

    /**
     * Free-form status string with no check against allowed values; null resets it to the initial
     * state.
     */
    public void setManageStatus(String manageStatus) {
        this.manageStatus = manageStatus;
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

    /**
     * Last accessor pair; like the rest it simply assigns, so invoiceRiskLevel holds exactly the
     * last value passed, null included.
     */
    public void setInvoiceRiskLevel(String invoiceRiskLevel) {
        this.invoiceRiskLevel = invoiceRiskLevel;
    }
}
