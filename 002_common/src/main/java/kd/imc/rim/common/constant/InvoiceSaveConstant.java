/*
 * Holds the short extension keys DF and IR and the deduction_flag field name used when saving
 * invoices.
 */
package kd.imc.rim.common.constant;

public class InvoiceSaveConstant {

    /**
     * 用户选择的抵扣标志
     */
    public static String EXT_DEDUCTION_FLAG = "DF";

    /**
     * 用户选择的发票来源渠道
     */
    public static String EXT_INVOICE_RESOURCE = "IR";

    public static String FIELD_DEDUCTION_FLAG = "deduction_flag";
}
