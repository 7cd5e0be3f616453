/*
 * Holds one segment of an air itinerary as a plain bean: twelve private fields, each with a public
 * getter that returns the stored value and a setter that overwrites it, with no validation,
 * defaults or derived values. The first nine fields each carry both a @RecognitionConvert and a
 * @CheckConvert key list, and the last three carry only @RecognitionConvert. The class itself
 * never reads these annotations, so their key lists matter only to code that inspects the fields.
 */
package kd.imc.rim.common.invoice.model.type.items;

import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class AirEleItems {

    /**
     * For each of the nine doubly annotated fields, the recognition list pairs a capitalised key
     * with a camel-case key, and that camel-case key is the single key in the check list.
     */
    @RecognitionConvert(keys = {"DepartureStation", "placeOfDeparture"})
    @CheckConvert(keys = "placeOfDeparture")
    private String placeOfDeparture;

    @RecognitionConvert(keys = {"DestinationStation", "destination"})
    @CheckConvert(keys = "destination")
    private String destination;

    @RecognitionConvert(keys = {"FlightSegment", "flightSegment"})
    @CheckConvert(keys = "flightSegment")
    private String flightSegment;

    @RecognitionConvert(keys = {"Carrier", "carrier"})
    @CheckConvert(keys = "carrier")
    private String carrier;

    @RecognitionConvert(keys = {"Flight", "flightNum"})
    @CheckConvert(keys = "flightNum")
    private String flightNum;

    @RecognitionConvert(keys = {"Class", "seatGrade"})
    @CheckConvert(keys = "seatGrade")
    private String seatGrade;

    /**
     * The field name matches neither list: values are keyed "CarrierDate" or "invoiceDate".
     * Searching for invoiceDate, not carrierDate, finds where this field is mapped.
     */
    @RecognitionConvert(keys = {"CarrierDate", "invoiceDate"})
    @CheckConvert(keys = "invoiceDate")
    private Date carrierDate;

    /**
     * Held as a String, unlike the Date-typed carrierDate, so text keyed "DepartureTime" or
     * "takePlaneTime" is stored as text and never parsed here.
     */
    @RecognitionConvert(keys = {"DepartureTime", "takePlaneTime"})
    @CheckConvert(keys = "takePlaneTime")
    private String airTime;

    @RecognitionConvert(keys = {"FareBasis", "fareBasis"})
    @CheckConvert(keys = "fareBasis")
    private String fareBasis;

    @RecognitionConvert(keys = {"EffectiveDate", "effectiveDate"})
    private Date effectiveDate;

    @RecognitionConvert(keys = {"ExpirationDate", "expirationDate"})
    private Date expirationDate;

    @RecognitionConvert(keys = {"FreeBaggageAllowance", "freeBaggageAllowance"})
    private String freeBaggageAllowance;

    public String getPlaceOfDeparture() {
        return placeOfDeparture;
    }

    /**
     * Setters accept null and any text, and overwrite the previous value without checks, so an
     * empty bean is valid.
     */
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

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object also changes
     * this bean. The setter keeps the caller's reference in the same way, as do both other Date
     * fields.
     */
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
}
