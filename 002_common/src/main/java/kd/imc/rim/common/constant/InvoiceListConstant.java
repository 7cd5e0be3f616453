/*
 * Holds the parameter names and query-type values for the invoice list selection popup and turns a
 * query type into the invoice types to offer and the purpose filter to apply. Both helpers compare
 * the constant against the Object argument, so null or a non-String never matches and falls into
 * the default branch.
 */
package kd.imc.rim.common.constant;

import kd.bos.orm.query.QFilter;

public class InvoiceListConstant {

    /**
     * 发票列表选择弹窗参数
     */
    public static final String PARAM_QUERY_TYPE = "querytype";
    public static final String PARAM_MAIN_FORM_ID = "mainformid";
    public static final String PARAM_INVOICE_TYPE = "invoicetype";

    /**
     * 发票列表选择弹窗参数取值
     */
    public static final String QUERY_TYPE_TICKETPOOL = "ticket_pool";
    public static final String QUERY_TYPE_PERSON_TICKET = "person_ticket";
    public static final String QUERY_TYPE_DEDUCTION = "deduction";
    public static final String QUERY_TYPE_UNDEDUCTION = "undeduction";
    public static final String QUERY_TYPE_DRAWBACK = "drawback";
    public static final String QUERY_TYPE_TAXDEDUCTION = "taxdeduction";
    public static final String QUERY_TYPE_READYDEDUCTION = "readyselect_deduction";
    public static final String QUERY_TYPE_READYUNDEDUCTION = "readyselect_undeduction";
    public static final String QUERY_TYPE_READYTAXDEDUCTION = "readyselect_taxdeduction";
    public static final String QUERY_TYPE_CURRENT_PERIOD = "current_period";
    public static final String QUERY_TYPE_DRAWBACK_PERIOD = "drawback_period";

    //进销项勾选操作查询参数
    public static final String OPERATE_TYPE_SELECT = "deduction_select";
    public static final String OPERATE_TYPE_UNSELECT = "deduction_unselect";

    /**
     * Deduction and undeduction get five types starting with ALL_INVOICE; tax deduction and its
     * ready variant get six other types. Every other value, readyselect_deduction included, gets
     * all enum values.
     */
    public static InputInvoiceTypeEnum[] getInvoiceType(Object queryType) {
        if (QUERY_TYPE_DEDUCTION.equals(queryType) || QUERY_TYPE_UNDEDUCTION.equals(queryType)) {
            InputInvoiceTypeEnum[] items = new InputInvoiceTypeEnum[]{
                    InputInvoiceTypeEnum.ALL_INVOICE,
                    InputInvoiceTypeEnum.SPECIAL_PAPER,
                    InputInvoiceTypeEnum.SPECIAL_ELECTRON,
                    InputInvoiceTypeEnum.TOLL_ELECTRON,
                    InputInvoiceTypeEnum.MOTOR_INVOICE
            };
            return items;
        } else if (QUERY_TYPE_TAXDEDUCTION.equals(queryType) || QUERY_TYPE_READYTAXDEDUCTION.equals(queryType)) {
            InputInvoiceTypeEnum[] items = new InputInvoiceTypeEnum[]{
                    InputInvoiceTypeEnum.ORDINARY_ELECTRON,
                    InputInvoiceTypeEnum.ELECTRIC_ORDINARY,
                    InputInvoiceTypeEnum.AIR_INVOICE,
                    InputInvoiceTypeEnum.TRAIN_INVOICE,
                    InputInvoiceTypeEnum.TRANSPORT_INVOICE,
                    InputInvoiceTypeEnum.BOAT_INVOICE
            };
            return items;
        } else {
            return InputInvoiceTypeEnum.values();
        }
    }

    public static QFilter getDeductPurposeFilter(Object queryType) {
        QFilter purposeFilter = null;
        //抵扣用途：1抵扣，2不抵扣，3退税（空值均包含）
        if (QUERY_TYPE_DEDUCTION.equals(queryType) || QUERY_TYPE_READYDEDUCTION.equals(queryType)) {
            // The empty string is in the list so that rows whose purpose is blank still match, as
            // the comment above says.
            purposeFilter = new QFilter("deduction_purpose", "in", new String[]{"1",""});
        } else if (QUERY_TYPE_UNDEDUCTION.equals(queryType) || QUERY_TYPE_READYUNDEDUCTION.equals(queryType)) {
            purposeFilter = new QFilter("deduction_purpose", "in", new String[]{"2",""});
        } else if (QUERY_TYPE_DRAWBACK.equals(queryType)) {
            purposeFilter = new QFilter("deduction_purpose", "in", new String[]{"3",""});
            // Drawback adds a second condition: output_type must also be blank.
            purposeFilter.and("output_type", "=", "");
        } else if (QUERY_TYPE_TAXDEDUCTION.equals(queryType) || QUERY_TYPE_READYTAXDEDUCTION.equals(queryType)) {
            // Tax deduction filters on deduction_flag = "1" instead of on purpose.
            purposeFilter = new QFilter("deduction_flag", "=", InputInvoiceConstant.YES);
        }
        // Is null for current_period, drawback_period, the ready drawback case and unknown types,
        // so callers must check for null before adding the filter to a query.
        return purposeFilter;
    }

}
