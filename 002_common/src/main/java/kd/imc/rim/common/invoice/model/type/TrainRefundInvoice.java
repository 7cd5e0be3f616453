package kd.imc.rim.common.invoice.model.type;

import kd.imc.rim.common.invoice.model.Invoice;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 火车票退票凭证
 *
 * The voucher number is kept as "number", the key TrainRefundSaveService reads and stores as the
 * invoice number; date and total come from Invoice.
 */
public class TrainRefundInvoice extends Invoice {

    /**
     * Named number, yet it also accepts invoiceNo. It is the only required field declared in this
     * class.
     */
    @NullValidate
    @RecognitionConvert(keys = {"number", "invoiceNo"})
    private String number; // 票据号码

    @RecognitionConvert(keys = {"title", "voucherTitle"})
    private String voucherTitle; // 凭证名称

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public void setVoucherTitle(String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }
}
