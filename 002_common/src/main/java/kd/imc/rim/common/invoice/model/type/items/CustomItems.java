/*
 * Holds one line of a customs payment form: order number, tax number, goods name, duty-paid price,
 * quantity, unit, tax rate and tax amount, plus dataSource. Every field except dataSource carries
 * two key lists, one under @CheckConvert and one under @RecognitionConvert, and each list includes
 * the field's own name. Getters and setters store and return values unchanged.
 */
package kd.imc.rim.common.invoice.model.type.items;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 海关缴款书明细行
 *
 * Field names are the item keys CustomSaveService reads; the check keys are the short keys it
 * accepts as well (xh, shxx, hwmc, wsjg, sl, dw, slv, skje).
 */
public class CustomItems {

    /**
     * Integer rather than String, unlike the other code-like fields, so only a whole-number
     * sequence value fits here.
     */
    @CheckConvert(keys = {"orderNumber", "xh"})
    @RecognitionConvert(keys = {"index", "orderNumber"})
    private Integer orderNumber; // 序号

    /**
     * Tax number is text, so leading zeros or separators in it are kept.
     */
    @CheckConvert(keys = {"taxNumberInformation", "shxx"})
    @RecognitionConvert(keys = {"tax_number", "taxNumberInformation"})
    private String taxNumberInformation; // 税号

    @CheckConvert(keys = {"goodsName", "hwmc"})
    @RecognitionConvert(keys = {"name", "goodsName"})
    private String goodsName; // 货物名称

    /**
     * Recognition uses "price" and the check list uses its own short key. BigDecimal keeps a value
     * such as 1234.56 exact.
     */
    @CheckConvert(keys = {"unitPrice", "wsjg"})
    @RecognitionConvert(keys = {"price", "unitPrice"})
    private BigDecimal unitPrice; // 完税价格

    /**
     * The short check key "sl" belongs to quantity, and taxRate below uses "slv"; OrdinaryItems
     * uses the same pair the same way.
     */
    @CheckConvert(keys = {"num", "sl"})
    @RecognitionConvert(keys = {"quantity", "num"})
    private BigDecimal num; // 数量

    @CheckConvert(keys = {"unit", "dw"})
    @RecognitionConvert(keys = {"unit"})
    private String unit; // 单位

    @CheckConvert(keys = {"taxRate", "slv"})
    @RecognitionConvert(keys = {"tax_rate", "taxRate"})
    private BigDecimal taxRate; // 税率

    /**
     * With a duty-paid price of 1000.00 and a rate of 13 percent, the tax would be 130.00, but
     * this class stores the amount as given and computes nothing.
     */
    @CheckConvert(keys = {"taxAmount", "skje"})
    @RecognitionConvert(keys = {"tax", "taxAmount"})
    private BigDecimal taxAmount; // 税款金额

    /**
     * The only field with no key list in either annotation; it is set only through setDataSource.
     */
    private String dataSource; // 数据来源

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTaxNumberInformation() {
        return taxNumberInformation;
    }

    public void setTaxNumberInformation(String taxNumberInformation) {
        this.taxNumberInformation = taxNumberInformation;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
