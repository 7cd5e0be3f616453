/*
 * Holds one air transport itinerary receipt as a mutable bean that extends Invoice, adding
 * passenger, fare, tax and flight fields that are read and written only through getters and
 * setters. Many fields carry @RecognitionConvert key arrays listing snake_case, camel-case and
 * capitalized spellings of the same item, so one field answers to several naming styles, and four
 * fields carry @NullValidate. Unlike AirEleInvoice, no field here carries @CheckConvert. The
 * flight fields from endorsement through airTime carry no recognition keys, so they are filled
 * only through their setters.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class AirInvoice extends Invoice {

    /**
     * 航空乘机单打印序列号
     */
    @NullValidate
    @RecognitionConvert(keys = {"print_number", "printNum", "ElectronicInvoiceAirTransportReceiptNumber",
                                "receipt_number"})
    private String printNum;
    /**
     * 乘机人姓名
     */
    @RecognitionConvert(keys = {"user_name", "customerName", "PassengerName"})
    private String customerName;
    /**
     * 乘机人身份证号
     */
    @RecognitionConvert(keys = {"customerIdentityNum", "user_id", "ValidIdNumber"})
    private String customerIdNo;
    /**
     * 航空运输电子客票行程单号
     */
    private String airNum;

    /**
     * 票价
     */
    @RecognitionConvert(keys = {"fare", "invoiceAmount", "Fare"})
    private BigDecimal invoiceAmount;
    /**
     * 民航发展基金
     */
    @RecognitionConvert(keys = {"caac_development_fund", "airportConstructionFee", "CivilAviationDevelopmentFund"})
    private BigDecimal airportConstructionFee;
    /**
     * 燃油附加费
     */
    @RecognitionConvert(keys = {"fuel_surcharge", "fuelSurcharge", "FuelSurcharge"})
    private BigDecimal fuelSurcharge;
    /**
     * 其他税费
     */
    @RecognitionConvert(keys = {"other_taxes", "otherAmount", "OtherTaxes", "tax", "otherTotalTaxAmount"})
    private BigDecimal otherAmount;
    /**
     * 保险费
     */
    @RecognitionConvert(keys = {"insurance", "insurancePremium", "Insurance"})
    private BigDecimal insurancePremium;
    /**
     * 开票日期
     */
    @RecognitionConvert(keys = {"date", "issueDate", "IssueDate"})
    private Date issueDate;
    /**
     * 填开单位（盖章）
     */
    @RecognitionConvert(keys = {"issue_by", "fillingUnit", "IssueParty"})
    private String fillingUnit;

    /**
     * 电子客票号码
     */
    @NullValidate
    @RecognitionConvert(keys = {"electronicTicketNum", "number", "ETicketNumber"})
    private String eticketNo;
    /**
     * 销售代理人(代码)
     */
    @RecognitionConvert(keys = {"agentcode", "agentCode", "salesUnitCode", "AgentCode"})
    private String agentCode;
    /**
     * 签注
     */
    private String endorsement;
    /**
     * 出发地
     */
    @NullValidate
    private String placeOfDeparture;
    /**
     * 目的地
     */
    @NullValidate
    private String destination;
    /**
     * 承运人
     */
    private String carrier;
    /**
     * 航班号
     */
    private String flightNum;
    /**
     * 座位等级
     */
    private String seatGrade;
    /**
     * 座位等级名称
     */
    private String seatGradeName;
    /**
     * 登机时间
     */
    private String airTime;
    /**
     * 国际机票标识
     */
    @RecognitionConvert(keys = {"international_flag", "internationalFlag"})
    private String internationalFlag;

    /**
     * The row data has no annotation, so it is set only through setItems, which stores the given
     * array reference itself rather than a copy.
     */
    private JSONArray items;//行数据

    /**
     * printNum is tied to "ElectronicInvoiceAirTransportReceiptNumber", the same key that
     * AirEleInvoice ties to invoiceNo, so in this bean the receipt number is held under printNum.
     */
    public String getPrintNum() {
        return printNum;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIdNo() {
        return customerIdNo;
    }

    public void setCustomerIdNo(String customerIdNo) {
        this.customerIdNo = customerIdNo;
    }

    /**
     * airNum has no annotation at all, so it stays null unless setAirNum is called.
     */
    public String getAirNum() {
        return airNum;
    }

    public void setAirNum(String airNum) {
        this.airNum = airNum;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public BigDecimal getAirportConstructionFee() {
        return airportConstructionFee;
    }

    public void setAirportConstructionFee(BigDecimal airportConstructionFee) {
        this.airportConstructionFee = airportConstructionFee;
    }

    public BigDecimal getFuelSurcharge() {
        return fuelSurcharge;
    }

    public void setFuelSurcharge(BigDecimal fuelSurcharge) {
        this.fuelSurcharge = fuelSurcharge;
    }

    /**
     * otherAmount lists five keys, including the short "tax" and "otherTotalTaxAmount"; nothing in
     * this class chooses between them when a source carries more than one.
     */
    public BigDecimal getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(BigDecimal otherAmount) {
        this.otherAmount = otherAmount;
    }

    public BigDecimal getInsurancePremium() {
        return insurancePremium;
    }

    /**
     * insurancePremium is a BigDecimal here but a String in AirEleInvoice, so values moved between
     * the two beans need a conversion.
     */
    public void setInsurancePremium(BigDecimal insurancePremium) {
        this.insurancePremium = insurancePremium;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public String getFillingUnit() {
        return fillingUnit;
    }

    public void setFillingUnit(String fillingUnit) {
        this.fillingUnit = fillingUnit;
    }

    /**
     * eticketNo also answers to the generic key "number", besides "electronicTicketNum" and
     * "ETicketNumber".
     */
    public String getEticketNo() {
        return eticketNo;
    }

    public void setEticketNo(String eticketNo) {
        this.eticketNo = eticketNo;
    }

    /**
     * agentCode also answers to "salesUnitCode", which is the field name AirEleInvoice uses for
     * the same agent-code keys.
     */
    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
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

    public String getAirTime() {
        return airTime;
    }

    public void setAirTime(String airTime) {
        this.airTime = airTime;
    }

    /**
     * The getter returns the stored array itself, so changes made through it change this bean's
     * row data.
     */
    public JSONArray getItems() {
        return items;
    }

    public String getInternationalFlag() {
        return internationalFlag;
    }

    public void setInternationalFlag(String internationalFlag) {
        this.internationalFlag = internationalFlag;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }

    public String getSeatGradeName() {
        return seatGradeName;
    }

    /**
     * The parameter is named seatName but is written to seatGradeName, which is separate from
     * seatGrade; setting one leaves the other unchanged.
     */
    public void setSeatGradeName(String seatName) {
        this.seatGradeName = seatName;
    }
}
