/*
 * Holds one goods or service line of an invoice as a plain bean of fourteen fields, each with a
 * public getter and setter that store and return values without validation or computation.
 * unitPrice, num, taxRate, detailAmount and taxAmount are BigDecimal, and the rest are String. The
 * first nine fields carry both a @CheckConvert and a @RecognitionConvert key list, and the last
 * five carry neither. The class never reads the annotations and never relates amount, tax rate and
 * tax to each other.
 */
package kd.imc.rim.common.invoice.model.type.items;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class ElectricItems {

    /**
     * The keys in each list are alternative spellings for this one field; the recognition list
     * mixes lower-case, camel-case and capitalised forms, as in "name", "goodsName" and
     * "ItemName".
     */
    @CheckConvert(keys = {"goodsName", "hwhyslwfwmc", "mc"})
    @RecognitionConvert(keys = {"name", "goodsName", "ItemName"})
    private String goodsName;

    @CheckConvert(keys = {"goodsCode", "taxClassificationCode", "sphfwssflhbbm", "spbm"})
    @RecognitionConvert(keys = {"goodsCode", "TaxClassificationCode"})
    private String goodsCode;


    @CheckConvert(keys = {"specificationModel", "specModel", "specificationModel", "ggxh"})
    @RecognitionConvert(keys = {"specification", "specModel", "specificationModel"})
    private String specModel;

    /**
     * BigDecimal keeps decimal amounts exact. Nothing here checks detailAmount against unitPrice
     * times num, so 3 items at 10.00 with a stored amount of 29.00 stay as set.
     */
    @CheckConvert(keys = {"unitPrice", "price", "fpjydj", "dj"})
    @RecognitionConvert(keys = {"price", "unitPrice", "UnPrice"})
    private BigDecimal unitPrice;

    @CheckConvert(keys = {"num", "fpjysl", "sl"})
    @RecognitionConvert(keys = {"quantity", "num", "Quantity"})
    private BigDecimal num;

    /**
     * The rate is stored as given; this class does not fix whether thirteen percent arrives as
     * 0.13 or 13.
     */
    @CheckConvert(keys = {"taxRate", "taxrate", "slv"})
    @RecognitionConvert(keys = {"tax_rate", "taxRate", "TaxRate"})
    private BigDecimal taxRate;

    @CheckConvert(keys = {"unit", "dw", "jldw"})
    @RecognitionConvert(keys = {"unit", "MeaUnits"})
    private String unit;

    @CheckConvert(keys = {"detailAmount", "je"})
    @RecognitionConvert(keys = {"total", "detailAmount", "Amount"})
    private BigDecimal detailAmount;

    @CheckConvert(keys = {"taxAmount", "se"})
    @RecognitionConvert(keys = {"tax", "taxAmount", "ComTaxAm"})
    private BigDecimal taxAmount;

    /**
     * These five fields have no key lists in either annotation, unlike the nine above, and are
     * filled here only through their plain setters.
     */
    private String discountType;
    private String zeroTaxRateFlag;
    private String preferentialPolicy;
    private String vatException;
    private String versionNo;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getSpecModel() {
        return specModel;
    }

    public void setSpecModel(String specModel) {
        this.specModel = specModel;
    }

    /**
     * May return null if never set. BigDecimal is immutable, so a caller holding the returned
     * value cannot change this bean through it.
     */
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getDetailAmount() {
        return detailAmount;
    }

    public void setDetailAmount(BigDecimal detailAmount) {
        this.detailAmount = detailAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }


    public String getPreferentialPolicy() {
        return preferentialPolicy;
    }

    public void setPreferentialPolicy(String preferentialPolicy) {
        this.preferentialPolicy = preferentialPolicy;
    }

    public String getVatException() {
        return vatException;
    }

    public void setVatException(String vatException) {
        this.vatException = vatException;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * This pair comes last although its field is declared second among the unannotated five; order
     * here has no effect on behaviour.
     */
    public String getZeroTaxRateFlag() {
        return zeroTaxRateFlag;
    }

    public void setZeroTaxRateFlag(String zeroTaxRateFlag) {
        this.zeroTaxRateFlag = zeroTaxRateFlag;
    }
}
