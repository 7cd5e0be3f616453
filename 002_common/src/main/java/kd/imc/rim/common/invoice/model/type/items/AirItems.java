package kd.imc.rim.common.invoice.model.type.items;

import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 飞机行程单航段
 *
 * One flight of the itinerary. Field names are the item keys AirSaveService reads: the flight date
 * is "invoiceDate" and the departure time "takePlaneTime" (AirEleItems names them carrierDate and
 * airTime). The raw keys are those of a recognised flights array.
 */
public class AirItems {

    /**
     * The raw keys from and to come from one entry of the recognised flights array.
     */
    @RecognitionConvert(keys = {"from", "placeOfDeparture"})
    private String placeOfDeparture; // 出发地

    @RecognitionConvert(keys = {"to", "destination"})
    private String destination; // 目的地

    @RecognitionConvert(keys = {"carrier"})
    private String carrier; // 承运人

    @RecognitionConvert(keys = {"flight_number", "flightNum"})
    private String flightNum; // 航班号

    /**
     * Holds the seat class, even though the raw key is seat.
     */
    @RecognitionConvert(keys = {"seat", "seatGrade"})
    private String seatGrade; // 座位等级

    /**
     * The flight date, not an issue date. It is named invoiceDate because that is the item key
     * AirSaveService reads.
     */
    @RecognitionConvert(keys = {"date", "invoiceDate"})
    private Date invoiceDate; // 乘机日期

    /**
     * Departure time stays a string, so only the flight date is typed.
     */
    @RecognitionConvert(keys = {"time", "takePlaneTime"})
    private String takePlaneTime; // 乘机时间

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

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getTakePlaneTime() {
        return takePlaneTime;
    }

    public void setTakePlaneTime(String takePlaneTime) {
        this.takePlaneTime = takePlaneTime;
    }
}
