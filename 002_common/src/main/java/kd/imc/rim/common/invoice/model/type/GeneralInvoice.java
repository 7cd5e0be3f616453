/*
 * Holds the recognized fields of a general machine-printed invoice or toll receipt on top of the
 * shared Invoice base. Each field names its recognition keys in a RecognitionConvert list. No
 * field carries a CheckConvert list, so only recognition names sources here. Two fields hold a
 * second read of the number and code so they can be compared with the first read. Accessors read
 * and write their fields directly.
 */
package kd.imc.rim.common.invoice.model.type;

import java.math.BigDecimal;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 通用机打发票（纸质、电子）及过路过桥费发票
 *
 * Field names are the keys GeneralSaveService reads. A road and bridge toll receipt may lack the
 * invoice code when it carries the exit instead (checked in RecognitionCheckHelper), so the code
 * is not required for that type.
 */
public class GeneralInvoice extends Invoice {

    /**
     * Not required for ROAD_BRIDGE (961642798694589440).
     */
    @NullValidate(exclude = {"961642798694589440"})
    @RecognitionConvert(keys = {"code", "invoiceCode"})
    private String invoiceCode; // 发票代码

    /**
     * Carries NullValidate with no exclusion, unlike invoiceCode, so the number stays required for
     * every type, toll receipts included.
     */
    @NullValidate
    @RecognitionConvert(keys = {"number", "invoiceNo"})
    private String invoiceNo; // 发票号码

    /**
     * Second reads of number and code; with both present RecognitionCheckHelper derives the
     * continuous-number flag.
     */
    @RecognitionConvert(keys = {"numberConfirm", "number_confirm"})
    private String numberConfirm; // 发票号码第二次识别结果

    /**
     * Keys run camelCase first, then snake_case, the reverse of checkCode and the other fields. A
     * result holding both forms therefore takes codeConfirm.
     */
    @RecognitionConvert(keys = {"codeConfirm", "code_confirm"})
    private String codeConfirm; // 发票代码第二次识别结果

    @RecognitionConvert(keys = {"check_code", "checkCode"})
    private String checkCode; // 校验码

    /**
     * Filled from "pretax_amount", so it holds the amount before tax; this class declares no tax
     * or total field next to it.
     */
    @RecognitionConvert(keys = {"pretax_amount", "invoiceAmount"})
    private BigDecimal invoiceAmount; // 金额

    @RecognitionConvert(keys = {"seller", "salerName"})
    private String salerName; // 销方名称

    @RecognitionConvert(keys = {"seller_tax_id", "salerTaxNo"})
    private String salerTaxNo; // 销方税号

    @RecognitionConvert(keys = {"buyer", "buyerName"})
    private String buyerName; // 购方名称

    @RecognitionConvert(keys = {"buyer_tax_id", "buyerTaxNo"})
    private String buyerTaxNo; // 购方税号

    @RecognitionConvert(keys = {"issuer", "drawer"})
    private String drawer; // 开票人

    /**
     * payee, reviewer, place, remark, entrance and exit each list only their own name, which is
     * the same lookup the default would make without the annotation.
     */
    @RecognitionConvert(keys = {"payee"})
    private String payee; // 收款人

    @RecognitionConvert(keys = {"reviewer"})
    private String reviewer; // 复核人

    @RecognitionConvert(keys = {"place"})
    private String place; // 所在地

    @RecognitionConvert(keys = {"remark"})
    private String remark; // 备注

    @RecognitionConvert(keys = {"entrance"})
    private String entrance; // 入口

    @RecognitionConvert(keys = {"exit"})
    private String exit; // 出口

    /**
     * Kept as a String taken from "time" or "ftime", so no date parsing happens in this bean.
     */
    @RecognitionConvert(keys = {"time", "ftime"})
    private String time; // 通行时间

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

    /**
     * Returns the second read exactly as stored; comparing it with invoiceNo is left to the
     * caller.
     */
    public String getNumberConfirm() {
        return numberConfirm;
    }

    public void setNumberConfirm(String numberConfirm) {
        this.numberConfirm = numberConfirm;
    }

    public String getCodeConfirm() {
        return codeConfirm;
    }

    public void setCodeConfirm(String codeConfirm) {
        this.codeConfirm = codeConfirm;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * Returns null when neither "pretax_amount" nor "invoiceAmount" supplied a value, so
     * arithmetic on the result needs a null check first.
     */
    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getSalerTaxNo() {
        return salerTaxNo;
    }

    public void setSalerTaxNo(String salerTaxNo) {
        this.salerTaxNo = salerTaxNo;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getExit() {
        return exit;
    }

    public void setExit(String exit) {
        this.exit = exit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
