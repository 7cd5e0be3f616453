/*
 * Mutable bean for one item line, with every value kept as text. createPdf prints name, spec,
 * unit, quantity and unit price as given and passes amount, rate and tax through PdfHandleService
 * formatters. taxAmount is also parsed for the fallback tax sum.
 */
package kd.imc.rim.file.service.einvoicepdf.dto;

/**
 * One line of a full-digital e-invoice; values as text, the tax rate as a fraction ("0.13").
 * zeroTaxRateFlag tells a zero rate apart: "1" tax-free, "2" not taxable.
 */
public class FullDigitalEInvoiceItem {

    private String goodsName;
    private String specModel;
    private String unit;
    /**
     * Printed verbatim, with no rounding or number formatting.
     */
    private String num;
    private String unitPrice;
    private String detailAmount;
    /**
     * Passed to the rate formatter together with zeroTaxRateFlag.
     */
    private String taxRate;
    /**
     * Shown in the tax column and also added to the item tax sum when it parses as a number.
     */
    private String taxAmount;
    private String zeroTaxRateFlag;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecModel() {
        return specModel;
    }

    public void setSpecModel(String specModel) {
        this.specModel = specModel;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDetailAmount() {
        return detailAmount;
    }

    public void setDetailAmount(String detailAmount) {
        this.detailAmount = detailAmount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getZeroTaxRateFlag() {
        return zeroTaxRateFlag;
    }

    public void setZeroTaxRateFlag(String zeroTaxRateFlag) {
        this.zeroTaxRateFlag = zeroTaxRateFlag;
    }
}
