/*
 * Mutable bean holding one full-digital e-invoice for createPdf to draw. Its fields are set
 * through setters with no checks, and createPdf reads them through the getters. Any field may be
 * null: createPdf prints blanks for missing text, zero for missing totals and an empty date for a
 * missing issue time.
 */
package kd.imc.rim.file.service.einvoicepdf.dto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A full-digital e-invoice to be drawn as PDF. invoiceType is the external code ("27" special,
 * "26" ordinary) or the internal type id; input marks an invoice received (input side).
 */
public class FullDigitalEInvoice {

    /**
     * Only changes the wording of the closing note on the PDF.
     */
    private boolean input;
    private String invoiceNo;
    /**
     * Printed as a date in year, month and day; any time of day is dropped.
     */
    private Date issueTime;
    /**
     * Chooses between the special and ordinary title; any value other than the special codes
     * prints as ordinary.
     */
    private String invoiceType;
    private String buyerName;
    private String buyerTaxNo;
    private String salerName;
    private String salerTaxNo;
    /**
     * Printed in the amount column of the totals row.
     */
    private BigDecimal invoiceAmount;
    /**
     * Printed both in words and in figures in the tax-inclusive total row.
     */
    private BigDecimal totalAmount;
    /**
     * When null or zero, createPdf may show total minus invoiceAmount or the sum of the item taxes
     * instead.
     */
    private BigDecimal totalTaxAmount;
    private String drawer;
    private String remark;
    /**
     * May be null; the PDF then has no item rows.
     */
    private List<FullDigitalEInvoiceItem> itemList;

    public boolean isInput() {
        return input;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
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

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<FullDigitalEInvoiceItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FullDigitalEInvoiceItem> itemList) {
        this.itemList = itemList;
    }
}
