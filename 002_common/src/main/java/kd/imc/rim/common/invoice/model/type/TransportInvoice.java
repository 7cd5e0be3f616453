/*
 * Adds to Invoice the values of a bus or ship ticket: code and number, passenger name and identity
 * number, seat, currency, sequence, boarding and alighting stations, tax rate, travel time,
 * insurance and trip number. Each getter and setter stores or returns its value unchanged. Of the
 * fields declared here, only invoiceNo is marked @NullValidate, so a ticket without a code is
 * allowed.
 */
package kd.imc.rim.common.invoice.model.type;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 公路汽车票、轮船票
 *
 * Field names are the keys TransportSaveService reads (and TransportProofConvertService writes
 * back, where the boarding and alighting stations also appear as entrance and exit).
 */
public class TransportInvoice extends Invoice {

    @RecognitionConvert(keys = {"code", "invoiceCode"})
    private String invoiceCode; // 发票代码

    @NullValidate
    @RecognitionConvert(keys = {"number", "invoiceNo"})
    private String invoiceNo; // 发票号码

    @RecognitionConvert(keys = {"name", "passengerName"})
    private String passengerName; // 乘客姓名

    /**
     * This field and customerIdentityNum list the same three keys, "user_id", "customerIdNo" and
     * "customerIdentityNum", only in a different order. Their setters are independent, so setting
     * one leaves the other as it was.
     */
    @RecognitionConvert(keys = {"user_id", "customerIdNo", "customerIdentityNum"})
    private String customerIdNo; // 乘客身份证号

    /**
     * The same number under the key the collect list shows and TransportProofConvertService writes.
     */
    @RecognitionConvert(keys = {"user_id", "customerIdentityNum", "customerIdNo"})
    private String customerIdentityNum; // 乘客身份证号

    @RecognitionConvert(keys = {"seat", "seatNo"})
    private String seatNo; // 座位号

    @RecognitionConvert(keys = {"currency"})
    private String currency; // 币种

    @RecognitionConvert(keys = {"sequence_no", "sequenceNo"})
    private String sequenceNo; // 序号

    /**
     * The third key, "entrance", pairs with "exit" on stationGetOff.
     */
    @RecognitionConvert(keys = {"station_geton", "stationGetOn", "entrance"})
    private String stationGetOn; // 出发站

    @RecognitionConvert(keys = {"station_getoff", "stationGetOff", "exit"})
    private String stationGetOff; // 到达站

    /**
     * Stored exactly as supplied, with no scaling or rounding in this class.
     */
    @RecognitionConvert(keys = {"tax_rate", "taxRate"})
    private BigDecimal taxRate; // 税率

    /**
     * Travel time is kept as text under the single key "time", and nothing here parses it.
     */
    @RecognitionConvert(keys = {"time"})
    private String time; // 乘车时间

    /**
     * BigDecimal, null until set; it is held apart from any total and not added into one here.
     */
    @RecognitionConvert(keys = {"insurance", "insurancePremium"})
    private BigDecimal insurancePremium; // 保险费

    /**
     * Kept as text: a bus or ship number may hold letters.
     */
    @RecognitionConvert(keys = {"train_number", "trainNum"})
    private String trainNum; // 车次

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

    public String getCustomerIdentityNum() {
        return customerIdentityNum;
    }

    public void setCustomerIdentityNum(String customerIdentityNum) {
        this.customerIdentityNum = customerIdentityNum;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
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

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BigDecimal getInsurancePremium() {
        return insurancePremium;
    }

    public void setInsurancePremium(BigDecimal insurancePremium) {
        this.insurancePremium = insurancePremium;
    }

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }
}
