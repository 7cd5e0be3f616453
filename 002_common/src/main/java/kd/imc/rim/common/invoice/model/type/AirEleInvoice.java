/*
 * Holds one electronic air transport receipt as a plain mutable bean, where each value is read and
 * written only through its getter and setter, with no logic or validation inside the class. Most
 * fields carry @RecognitionConvert, @CheckConvert and @NullValidate annotations. Their key arrays
 * tie a field to one or more external key spellings, and the keys often differ from the Java field
 * name. The seven fields without annotations are reached only through their setters. No field
 * depends on another, so the setters may be called in any order.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class AirEleInvoice {

    /**
     * orgId, tenantNo, serialNo and invoiceType carry no annotation, so no annotated key leads to
     * them; they stay null unless a caller sets them directly.
     */
    private Long orgId;
    private String tenantNo;
    private String serialNo;
    private String invoiceType;
    /**
     * The recognition and check keys here are the same single spelling, unlike most fields below,
     * which pair a capitalized spelling with a camel-case one.
     */
    @RecognitionConvert(keys = "internationalFlag")
    @CheckConvert(keys = "internationalFlag")
    private String internationalFlag;

    /**
     * The field name matches none of the listed keys; both "NumberOfGpOrder" and "numberOfGpOrder"
     * lead here, so renaming the field leaves the key mapping as it is, while editing the key
     * strings changes it.
     */
    @RecognitionConvert(keys = {"NumberOfGpOrder", "numberOfGpOrder"})
    @CheckConvert(keys = "numberOfGpOrder")
    private String gpOrderNo;

    /**
     * The key "ElectronicInvoiceAirTransportReceiptNumber" is tied to invoiceNo here, while
     * AirInvoice ties the same key to printNum, so one source value lands in differently named
     * fields depending on which bean is filled.
     */
    @NullValidate
    @RecognitionConvert(keys = {"ElectronicInvoiceAirTransportReceiptNumber", "invoiceNo"})
    @CheckConvert(keys = "invoiceNo")
    private String invoiceNo;
    @RecognitionConvert(keys = {"IssuingStatus", "issuingStatus"})
    @CheckConvert(keys = "invoiceStatus")
    private String invoiceStatus;
    @RecognitionConvert(keys = {"PassengerName", "customerName"})
    @CheckConvert(keys = "customerName")
    private String customerName;
    @RecognitionConvert(keys = {"ValidIdNumber", "customerIdentityNum"})
    @CheckConvert(keys = "customerIdentityNum")
    private String customerIdentityNum;
    @RecognitionConvert(keys = {"Endorsement", "endorsement"})
    private String endorsement;
    /**
     * Both entries in this key array are the identical string "placeOfDeparture", so the list in
     * effect holds one key.
     */
    @NullValidate
    @RecognitionConvert(keys = {"placeOfDeparture", "placeOfDeparture"})
    private String placeOfDeparture;
    @NullValidate
    @RecognitionConvert(keys = "destination")
    private String destination;
    @RecognitionConvert(keys = {"FlightSegment", "flightSegment"})
    private String flightSegment;
    @RecognitionConvert(keys = "carrier")
    private String carrier;
    @RecognitionConvert(keys = "flightNum")
    private String flightNum;
    @RecognitionConvert(keys = "seatGrade")
    private String seatGrade;
    /**
     * This field is tied to the key "invoiceDate" on both annotations, while the field actually
     * named invoiceDate below is tied to "IssueDate"/"issueDate". A value under "invoiceDate"
     * therefore belongs to carrierDate, not to invoiceDate.
     */
    @NullValidate
    @CheckConvert(keys = "invoiceDate")
    @RecognitionConvert(keys = "invoiceDate")
    private Date carrierDate;
    @RecognitionConvert(keys = "airTime")
    private String airTime;
    @RecognitionConvert(keys = "FareBasis")
    private String fareBasis;
    @RecognitionConvert(keys = "EffectiveDate")
    private Date effectiveDate;
    @RecognitionConvert(keys = {"ExpirationDate", "expirationDate"})
    private Date expirationDate;
    @RecognitionConvert(keys = "FreeBaggageAllowance")
    private String freeBaggageAllowance;
    @NullValidate
    @RecognitionConvert(keys = {"Fare", "invoiceAmount"})
    private BigDecimal invoiceAmount;
    @RecognitionConvert(keys = {"FuelSurcharge", "fuelSurcharge"})
    private BigDecimal fuelSurcharge;
    @RecognitionConvert(keys = {"VatRate", "taxRate"})
    private BigDecimal taxRate;
    /**
     * Recognition and check use different keys here, "VatTaxAmount" or "totalTaxAmount" on one
     * side and "taxAmount" on the other, so changing one list leaves the other untouched.
     */
    @RecognitionConvert(keys = {"VatTaxAmount", "totalTaxAmount"})
    @CheckConvert(keys = "taxAmount")
    private BigDecimal taxAmount;
    @RecognitionConvert(keys = {"CivilAviationDevelopmentFund", "airportConstructionFee"})
    private BigDecimal airportConstructionFee;
    @NullValidate
    @RecognitionConvert(keys = {"OtherTaxes", "otherTotalTaxAmount"})
    private BigDecimal otherTotalTaxAmount;
    @NullValidate
    @RecognitionConvert(keys = {"TotalAmount", "totalAmount"})
    @CheckConvert(keys = "totalAmount")
    private BigDecimal totalAmount;
    @RecognitionConvert(keys = {"ETicketNumber", "electronicTicketNum"})
    @CheckConvert(keys = "electronicTicketNum")
    private String electronicTicketNum;
    /**
     * The key "checkCode" is tied to a field named verificationCode, so searching the class for
     * the key name will not find a field of that name.
     */
    @RecognitionConvert(keys = {"VerificationCode", "checkCode"})
    private String verificationCode;
    @RecognitionConvert(keys = {"PromptInformation", "promptInformation"})
    private String promptInformation;
    /**
     * The premium is held as a String here, whereas AirInvoice holds insurancePremium as a
     * BigDecimal under the same "Insurance"/"insurancePremium" keys, so copying between the two
     * beans needs a conversion.
     */
    @RecognitionConvert(keys = {"Insurance", "insurancePremium"})
    private String insurancePremium;
    /**
     * This field is tied to the agent-code keys even though it is named salesUnitCode; in
     * AirInvoice the string "salesUnitCode" is one of the keys that leads to agentCode.
     */
    @RecognitionConvert(keys = {"AgentCode", "agentCode"})
    private String salesUnitCode;
    @RecognitionConvert(keys = {"IssueParty", "fillingUnit"})
    private String fillingUnit;
    /**
     * issueDate and invoiceDate below carry identical annotations with the same keys, so both are
     * tied to the same source value. They remain two separate fields, and a setter call on one
     * never changes the other.
     */
    @NullValidate
    @RecognitionConvert(keys = {"IssueDate", "issueDate"})
    @CheckConvert(keys = "issueDate")
    private Date issueDate;

    @NullValidate
    @RecognitionConvert(keys = {"IssueDate", "issueDate"})
    @CheckConvert(keys = "issueDate")
    private Date invoiceDate;

    /**
     * The key strings "salerName" and "buyerName" differ from the field names sellerName and
     * purchaserName; the mapping follows the strings, not the field names.
     */
    @CheckConvert(keys = "salerName")
    @RecognitionConvert(keys = {"NameOfSeller", "salerName"})
    private String sellerName;

    @CheckConvert(keys = "buyerName")
    @RecognitionConvert(keys = {"NameOfPurchaser", "buyerName"})
    private String purchaserName;

    /**
     * The recognition keys include "buyerTaxNo" while the check key is
     * "unifiedSocialCreditCodeOfPurchaser", so the two annotations name this value in unrelated
     * ways.
     */
    @RecognitionConvert(keys = {"UnifiedSocialCreditCodeOfPurchaser", "buyerTaxNo"})
    @CheckConvert(keys = "unifiedSocialCreditCodeOfPurchaser")
    private String purchaserUnifiedSocialCreditCode;

    /*
     * 原整票号
     */
    private String originalInvoiceNo;

    /**
     * 快速红字原因
     */
    private String rushRedReason;

    /**
     * 行数据
     */
    private JSONArray items;

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * This setter writes only invoiceDate; issueDate keeps its old value even though both fields
     * share the same keys.
     */
    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public String getOriginalInvoiceNo() {
        return originalInvoiceNo;
    }

    public void setOriginalInvoiceNo(String originalInvoiceNo) {
        this.originalInvoiceNo = originalInvoiceNo;
    }

    /**
     * The setter stores the caller's array reference itself, not a copy, so rows later added to
     * that JSONArray show through getItems; null is stored as given.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }

    /**
     * The getter returns the stored array itself, so edits made through the returned reference
     * change this bean's row data.
     */
    public JSONArray getItems() {
        return items;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getInternationalFlag() {
        return internationalFlag;
    }

    public void setInternationalFlag(String internationalFlag) {
        this.internationalFlag = internationalFlag;
    }

    public String getGpOrderNo() {
        return gpOrderNo;
    }

    public void setGpOrderNo(String gpOrderNo) {
        this.gpOrderNo = gpOrderNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIdentityNum() {
        return customerIdentityNum;
    }

    public void setCustomerIdentityNum(String customerIdentityNum) {
        this.customerIdentityNum = customerIdentityNum;
    }

    public String getEndorsement() {
        return endorsement;
    }

    public void setEndorsement(String endorsement) {
        this.endorsement = endorsement;
    }

    public String getPlaceOfDeparture() {
        return placeOfDeparture;
    }

    public void setPlaceOfDeparture(String placeOfDeparture) {
        this.placeOfDeparture = placeOfDeparture;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getFlightSegment() {
        return flightSegment;
    }

    public void setFlightSegment(String flightSegment) {
        this.flightSegment = flightSegment;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getSeatGrade() {
        return seatGrade;
    }

    public void setSeatGrade(String seatGrade) {
        this.seatGrade = seatGrade;
    }

    public Date getCarrierDate() {
        return carrierDate;
    }

    public void setCarrierDate(Date carrierDate) {
        this.carrierDate = carrierDate;
    }

    public String getAirTime() {
        return airTime;
    }

    public void setAirTime(String airTime) {
        this.airTime = airTime;
    }

    public String getFareBasis() {
        return fareBasis;
    }

    public void setFareBasis(String fareBasis) {
        this.fareBasis = fareBasis;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getFreeBaggageAllowance() {
        return freeBaggageAllowance;
    }

    public void setFreeBaggageAllowance(String freeBaggageAllowance) {
        this.freeBaggageAllowance = freeBaggageAllowance;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public BigDecimal getFuelSurcharge() {
        return fuelSurcharge;
    }

    public void setFuelSurcharge(BigDecimal fuelSurcharge) {
        this.fuelSurcharge = fuelSurcharge;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getAirportConstructionFee() {
        return airportConstructionFee;
    }

    public void setAirportConstructionFee(BigDecimal airportConstructionFee) {
        this.airportConstructionFee = airportConstructionFee;
    }

    public BigDecimal getOtherTotalTaxAmount() {
        return otherTotalTaxAmount;
    }

    public void setOtherTotalTaxAmount(BigDecimal otherTotalTaxAmount) {
        this.otherTotalTaxAmount = otherTotalTaxAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getElectronicTicketNum() {
        return electronicTicketNum;
    }

    public void setElectronicTicketNum(String electronicTicketNum) {
        this.electronicTicketNum = electronicTicketNum;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getPromptInformation() {
        return promptInformation;
    }

    public void setPromptInformation(String promptInformation) {
        this.promptInformation = promptInformation;
    }

    /**
     * The premium comes back as raw text, with no numeric parsing here, unlike the BigDecimal
     * amounts around it.
     */
    public String getInsurancePremium() {
        return insurancePremium;
    }

    public void setInsurancePremium(String insurancePremium) {
        this.insurancePremium = insurancePremium;
    }

    public String getSalesUnitCode() {
        return salesUnitCode;
    }

    public void setSalesUnitCode(String salesUnitCode) {
        this.salesUnitCode = salesUnitCode;
    }

    public String getFillingUnit() {
        return fillingUnit;
    }

    public void setFillingUnit(String fillingUnit) {
        this.fillingUnit = fillingUnit;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getPurchaserUnifiedSocialCreditCode() {
        return purchaserUnifiedSocialCreditCode;
    }

    public void setPurchaserUnifiedSocialCreditCode(String purchaserUnifiedSocialCreditCode) {
        this.purchaserUnifiedSocialCreditCode = purchaserUnifiedSocialCreditCode;
    }

    public String getRushRedReason() {
        return rushRedReason;
    }

    public void setRushRedReason(String rushRedReason) {
        this.rushRedReason = rushRedReason;
    }
}
