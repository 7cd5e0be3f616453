package kd.imc.rim.common.invoice.model.type;

import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 销货清单
 *
 * One recognised sale-list page: the invoice it belongs to and its page number.
 * RecognitionCheckHelper binds the page to a recognised invoice with the same code and number.
 */
public class SaleList {

    /**
     * No field here is NullValidate-marked, so a page may arrive without a code or number.
     */
    @RecognitionConvert(keys = {"code", "invoiceCode"})
    private String invoiceCode; // 发票代码

    @RecognitionConvert(keys = {"number", "invoiceNo"})
    private String invoiceNo; // 发票号码

    /**
     * Text, so compare page numbers as strings or parse them first.
     */
    @RecognitionConvert(keys = {"page", "page_num", "pageNum"})
    private String pageNum; // 当前页序号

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

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
