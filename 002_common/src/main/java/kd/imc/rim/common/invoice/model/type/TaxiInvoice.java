/*
 * Adds the values of a recognised taxi receipt to those inherited from Invoice: code and number,
 * plate, place, boarding and alighting times, price, mileage, tax amount, and the separate fare
 * and surcharge. It holds data only, and each getter and setter stores or returns its value
 * unchanged. Of the fields declared here, only invoiceCode and invoiceNo are marked @NullValidate.
 */
package kd.imc.rim.common.invoice.model.type;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 出租车票
 *
 * Field names are the keys TaxiSaveService reads. fare and surcharge are kept so that
 * RecognitionCheckHelper can add the surcharge to a total that equals the bare fare.
 */
public class TaxiInvoice extends Invoice {

    @NullValidate
    @RecognitionConvert(keys = {"code", "invoiceCode"})
    private String invoiceCode; // 发票代码

    @NullValidate
    @RecognitionConvert(keys = {"number", "invoiceNo"})
    private String invoiceNo; // 发票号码

    @RecognitionConvert(keys = {"license_plate", "licenseNumber"})
    private String licenseNumber; // 车牌号

    @RecognitionConvert(keys = {"place"})
    private String place; // 所在地

    /**
     * Kept as raw text, like timeGetOff, so no time parsing happens here; ordering or comparing
     * the two times needs parsing elsewhere.
     */
    @RecognitionConvert(keys = {"time_geton", "timeGetOn"})
    private String timeGetOn; // 上车时间

    @RecognitionConvert(keys = {"time_getoff", "timeGetOff"})
    private String timeGetOff; // 下车时间

    /**
     * BigDecimal, as are taxAmount, fare and surcharge, so money sums stay exact.
     */
    @RecognitionConvert(keys = {"price"})
    private BigDecimal price; // 单价

    /**
     * Text rather than a number, so any unit or formatting in the recognised value is kept as is.
     */
    @RecognitionConvert(keys = {"mileage"})
    private String mileage; // 里程

    @RecognitionConvert(keys = {"taxAmount"})
    private BigDecimal taxAmount; // 税额

    /**
     * Null until set. BigDecimal.add throws NullPointerException on a null argument, so adding the
     * surcharge to a fare needs both set. For example, 25.00 plus 1.00 gives 26.00.
     */
    @RecognitionConvert(keys = {"fare"})
    private BigDecimal fare; // 车费

    @RecognitionConvert(keys = {"surcharge"})
    private BigDecimal surcharge; // 附加费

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

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTimeGetOn() {
        return timeGetOn;
    }

    public void setTimeGetOn(String timeGetOn) {
        this.timeGetOn = timeGetOn;
    }

    public String getTimeGetOff() {
        return timeGetOff;
    }

    public void setTimeGetOff(String timeGetOff) {
        this.timeGetOff = timeGetOff;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getFare() {
        return fare;
    }

    public void setFare(BigDecimal fare) {
        this.fare = fare;
    }

    public BigDecimal getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(BigDecimal surcharge) {
        this.surcharge = surcharge;
    }
}
