/*
 * Holds one item line of a fiscal electronic bill as a data bean. Each scalar field lists four
 * spellings of its key under @RecognitionConvert: camelCase, snake_case, upper snake case and
 * PascalCase, as itemCode, item_code, ITEM_CODE and ItemCode. Getters and setters store and return
 * values unchanged.
 */
package kd.imc.rim.common.invoice.model.type.items;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 财政电子票据项目明细
 *
 * Field names are the item keys FinancialSaveService reads. auxiliaryItems holds the auxiliary
 * accounting lines as given (auxItemRelatedCode, auxItemName, auxItemAmount, ...).
 */
public class FinancialItems {

    @RecognitionConvert(keys = {"itemCode", "item_code", "ITEM_CODE", "ItemCode"})
    private String itemCode; // 项目编码

    @RecognitionConvert(keys = {"itemName", "item_name", "ITEM_NAME", "ItemName"})
    private String itemName; // 项目名称

    /**
     * BigDecimal, as are itemStd and itemAmount. For example, quantity 2 at a standard of 15.50
     * gives 31.00, but nothing here computes or checks that product.
     */
    @RecognitionConvert(keys = {"itemQuantity", "item_quantity", "ITEM_QUANTITY", "ItemQuantity"})
    private BigDecimal itemQuantity; // 数量

    @RecognitionConvert(keys = {"itemUnit", "item_unit", "ITEM_UNIT", "ItemUnit"})
    private String itemUnit; // 单位

    @RecognitionConvert(keys = {"itemStd", "item_std", "ITEM_STD", "ItemStd"})
    private BigDecimal itemStd; // 标准

    @RecognitionConvert(keys = {"itemAmount", "item_amount", "ITEM_AMOUNT", "ItemAmount"})
    private BigDecimal itemAmount; // 金额

    /**
     * Remark is free text, stored and returned as given.
     */
    @RecognitionConvert(keys = {"itemRemark", "item_remark", "ITEM_REMARK", "ItemRemark"})
    private String itemRemark; // 备注

    /**
     * Has only two spellings, camel and Pascal case, with no snake_case forms. The JSONArray is
     * held by reference, so getAuxiliaryItems returns the same array, and edits to it change this
     * line.
     */
    @RecognitionConvert(keys = {"auxiliaryItems", "AuxiliaryItems"})
    private JSONArray auxiliaryItems; // 辅助记账明细

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public BigDecimal getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(BigDecimal itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public BigDecimal getItemStd() {
        return itemStd;
    }

    public void setItemStd(BigDecimal itemStd) {
        this.itemStd = itemStd;
    }

    public BigDecimal getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(BigDecimal itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public JSONArray getAuxiliaryItems() {
        return auxiliaryItems;
    }

    public void setAuxiliaryItems(JSONArray auxiliaryItems) {
        this.auxiliaryItems = auxiliaryItems;
    }
}
