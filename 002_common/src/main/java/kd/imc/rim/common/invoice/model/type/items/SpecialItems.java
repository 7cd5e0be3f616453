/*
 * Holds one goods or service line of an invoice with the same fourteen fields and types as the
 * electric line-item bean. Each field has a public getter and setter that store and return values
 * unchecked. The recognition key lists differ from that bean: they add long capitalised keys such
 * as "UnitPriceOfGoodsOrServices", and goodsCode and unit each list only one recognition key. The
 * first nine fields carry both annotations, the five flag and version fields carry none, and
 * nothing in the class reads the annotations.
 */
package kd.imc.rim.common.invoice.model.type.items;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class SpecialItems {

    @RecognitionConvert(keys = {"name","goodsName","NameOfTaxableGoodsOrServices"})
    @CheckConvert(keys = {"goodsName", "hwhyslwfwmc", "mc"})
    private String goodsName;

    /**
     * The recognition list has the single key "TaxClassificationCode", so an input keyed
     * "goodsCode" matches only the check list here, whereas the electric line-item bean lists
     * both.
     */
    @CheckConvert(keys = {"goodsCode", "taxClassificationCode", "sphfwssflhbb", "spbm"})
    @RecognitionConvert(keys = {"TaxClassificationCode"})
    private String goodsCode;

	
    @CheckConvert(keys = {"specificationModel", "specModel", "specificationModel", "ggxh"})
    @RecognitionConvert(keys = {"specification","Specification","specModel","specificationModel"})
    private String specModel;

    @CheckConvert(keys = {"unitPrice", "price", "fpjydj", "dj"})
    @RecognitionConvert(keys = {"price","unitPrice","UnitPriceOfGoodsOrServices"})
    private BigDecimal unitPrice;

    @RecognitionConvert(keys = {"quantity","num","QuantityOfGoodsOrServices"})
    @CheckConvert(keys = {"num", "fpjysl", "sl"})
    private BigDecimal num;

    @CheckConvert(keys = {"taxRate", "taxrate", "slv"})
    @RecognitionConvert(keys = {"tax_rate","taxRate","TaxRate"})
    private BigDecimal taxRate;

    /**
     * Also a single recognition key; a lower-case "unit" appears only in this field's check list.
     */
    @CheckConvert(keys = {"unit", "dw", "jldw"})
    @RecognitionConvert(keys = {"UnitOfGoodsOrServices"})
    private String unit;

    /**
     * The class keeps no total, and detailAmount and taxAmount are never added or compared. For
     * example, 100.00 and 13.00 stay as two separate values set independently.
     */
    @RecognitionConvert(keys = {"total","detailAmount","AmountExcludingTax"})
    @CheckConvert(keys = {"detailAmount", "je"})
    private BigDecimal detailAmount;

    @RecognitionConvert(keys = {"tax","taxAmount","TaxAmount"})
    @CheckConvert(keys = {"taxAmount", "se"})
    private BigDecimal taxAmount;

	/**
	 * These five fields have no key lists, unlike the nine above, and are set here only through
	 * their setters.
	 */
	private String discountType;
	private String zeroTaxRateFlag;
	private String preferentialPolicy;
	private String vatException;
	private String versionNo;


    /**
     * The first nine getters read through this. while the later ones read fields directly; both
     * return the same stored reference.
     */
    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getSpecModel() {
        return this.specModel;
    }

    public void setSpecModel(String specModel) {
        this.specModel = specModel;
    }

    /**
     * Returns null until set. As an immutable BigDecimal, the returned value cannot be used to
     * alter this bean.
     */
    public BigDecimal getUnitPrice() {
        return this.unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getNum() {
        return this.num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getDetailAmount() {
        return this.detailAmount;
    }

    public void setDetailAmount(BigDecimal detailAmount) {
        this.detailAmount = detailAmount;
    }

    public BigDecimal getTaxAmount() {
        return this.taxAmount;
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

    public String getZeroTaxRateFlag() {
        return zeroTaxRateFlag;
    }

    /**
     * Stores the flag text unchanged; no format or allowed values are enforced here.
     */
    public void setZeroTaxRateFlag(String zeroTaxRateFlag) {
        this.zeroTaxRateFlag = zeroTaxRateFlag;
    }
}
