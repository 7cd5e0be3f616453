/*
 * Holds one goods or service line of an ordinary invoice. Nine fields each carry a @CheckConvert
 * list and a @RecognitionConvert list, which mix the field's own name, short lowercase keys and
 * PascalCase English keys. The last five fields, from discountType to versionNo, carry neither.
 * Every getter and setter stores and returns its value unchanged.
 */
package kd.imc.rim.common.invoice.model.type.items;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 普票（电子、纸质、卷票）明细行
 *
 * Same lines as SpecialItems; field names are the item keys OrdinarySaveService reads.
 */
public class OrdinaryItems {

    /**
     * The check list ends with two short keys and the recognition list with a PascalCase name. The
     * two lists are separate, so a key in one is not implied in the other.
     */
    @CheckConvert(keys = {"goodsName", "hwhyslwfwmc", "mc"})
    @RecognitionConvert(keys = {"name", "goodsName", "NameOfTaxableGoodsOrServices"})
    private String goodsName; // 货物或应税劳务、服务名称

    /**
     * The check list has "taxClassificationCode" in camelCase, and the recognition list has
     * "TaxClassificationCode" in PascalCase.
     */
    @CheckConvert(keys = {"goodsCode", "taxClassificationCode", "sphfwssflhbbm", "spbm"})
    @RecognitionConvert(keys = {"goodsCode", "TaxClassificationCode"})
    private String goodsCode; // 税收分类编码

    @CheckConvert(keys = {"specModel", "specificationModel", "ggxh"})
    @RecognitionConvert(keys = {"specification", "Specification", "specModel", "specificationModel"})
    private String specModel; // 规格型号

    /**
     * "price" appears in both lists: first for recognition and second for check.
     */
    @CheckConvert(keys = {"unitPrice", "price", "fpjydj", "dj"})
    @RecognitionConvert(keys = {"price", "unitPrice", "UnitPriceOfGoodsOrServices"})
    private BigDecimal unitPrice; // 单价

    /**
     * The short check key "sl" belongs to quantity, while taxRate takes "slv". A new key should
     * not reuse either on another field.
     */
    @CheckConvert(keys = {"num", "fpjysl", "sl"})
    @RecognitionConvert(keys = {"quantity", "num", "QuantityOfGoodsOrServices"})
    private BigDecimal num; // 数量

    @CheckConvert(keys = {"taxRate", "taxrate", "slv"})
    @RecognitionConvert(keys = {"tax_rate", "taxRate", "TaxRate"})
    private BigDecimal taxRate; // 税率

    @CheckConvert(keys = {"unit", "dw", "jldw"})
    @RecognitionConvert(keys = {"unit", "UnitOfGoodsOrServices"})
    private String unit; // 单位

    /**
     * Amount excluding tax, as the key "AmountExcludingTax" shows. For example, unit price 10.00
     * times quantity 3 gives 30.00, and a 13 percent rate gives a taxAmount of 3.90, but this
     * class computes neither.
     */
    @CheckConvert(keys = {"detailAmount", "je"})
    @RecognitionConvert(keys = {"total", "detailAmount", "AmountExcludingTax"})
    private BigDecimal detailAmount; // 金额

    /**
     * Stored as given; it is not checked against detailAmount and taxRate here.
     */
    @CheckConvert(keys = {"taxAmount", "se"})
    @RecognitionConvert(keys = {"tax", "taxAmount", "TaxAmount"})
    private BigDecimal taxAmount; // 税额

    /**
     * This field and the four after it have no key lists. They are plain text, set only through
     * their setters.
     */
    private String discountType; // 折扣行性质

    private String zeroTaxRateFlag; // 零税率标识

    private String preferentialPolicy; // 优惠政策

    private String vatException; // 增值税特殊管理

    /**
     * Text, so a version value keeps its exact form, including any dots or leading zeros.
     */
    private String versionNo; // 编码版本号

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

    public String getZeroTaxRateFlag() {
        return zeroTaxRateFlag;
    }

    public void setZeroTaxRateFlag(String zeroTaxRateFlag) {
        this.zeroTaxRateFlag = zeroTaxRateFlag;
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
}
