/*
 * Describes a train ticket as a subclass of Invoice, adding ticket-specific fields, each with a
 * getter and a setter that stores the value unchecked. Annotated fields list two to four
 * @RecognitionConvert keys that mix snake-case, camel-case and capitalised names, and four of them
 * are @NullValidate: sequenceNo, trainNum, stationGetOn and stationGetOff. No field here has
 * @CheckConvert, and accountDate and businessType have no annotations at all. Travel date and time
 * are both kept as Strings.
 */
package kd.imc.rim.common.invoice.model.type;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 火车票信息
 */
public class TrainInvoice extends Invoice {

    /**
     * 票据印刷序号
     */
    @NullValidate
    @RecognitionConvert(keys = {"printingSequenceNo", "number", "ElectronicInvoiceRailwayETicketNumber"})
    private String sequenceNo;

    /**
     * 车次
     */
    @NullValidate
    @RecognitionConvert(keys = {"train_number", "trainNum", "TrainNumber"})
    private String trainNum;

    /**
     * 座位等级
     */
    @RecognitionConvert(keys = {"seat", "seatGrade", "SeatLevel"})
    private String seatGrade;

    /**
     * 开始车站
     */
    @NullValidate
    @RecognitionConvert(keys = {"station_geton", "stationGetOn", "DepartureStation"})
    private String stationGetOn;

    /**
     * 到达车站
     */
    @NullValidate
    @RecognitionConvert(keys = {"station_getoff", "stationGetOff", "DestinationStation"})
    private String stationGetOff;

    /**
     * 乘客
     */
    @RecognitionConvert(keys = {"name", "passengerName", "Name"})
    private String passengerName;

    /**
     * 乘客身份证号
     */
    @RecognitionConvert(keys = {"customerIdentityNum", "user_id", "IdNumber"})
    private String customerIdNo;

    /**
     * 税率
     */
    @RecognitionConvert(keys = {"taxRate", "TaxRate"})
    private BigDecimal taxRate;

    /**
     * 车票时间
     */
    @RecognitionConvert(keys = {"time", "trainTime", "DepartureTime"})
    private String trainTime;

    /**
     * 车票日期
     */
    @RecognitionConvert(keys = {"travelDate", "TravelDate", "trainDate", "date"})
    private String travelDate;

    /**
     * accountDate is a String with no annotation, so within this class it changes only through
     * setAccountDate.
     */
    private String accountDate;

    /**
     * businessType has no annotation here, whereas the same-named field in TrainEleInvoice is tied
     * to TypeOfBusiness.
     */
    private String businessType;

    /**
     * sequenceNo's keys include ElectronicInvoiceRailwayETicketNumber, which TrainEleInvoice lists
     * on its invoiceNo field.
     */
    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public String getSeatGrade() {
        return seatGrade;
    }

    public void setSeatGrade(String seatGrade) {
        this.seatGrade = seatGrade;
    }

    public String getStationGetOn() {
        return stationGetOn;
    }

    public void setStationGetOn(String stationGetOn) {
        this.stationGetOn = stationGetOn;
    }

    public String getStationGetOff() {
        return stationGetOff;
    }

    public void setStationGetOff(String stationGetOff) {
        this.stationGetOff = stationGetOff;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getCustomerIdNo() {
        return customerIdNo;
    }

    public void setCustomerIdNo(String customerIdNo) {
        this.customerIdNo = customerIdNo;
    }

    /**
     * taxRate is the only field here with just two recognition keys, taxRate and TaxRate.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    /**
     * travelDate lists four keys: travelDate, TravelDate, trainDate and date. Being a String, it
     * is stored with no date parsing.
     */
    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    /**
     * Getter and setter for an unannotated field; the value is stored exactly as passed in, null
     * included.
     */
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
