/*
 * Holds the short code strings stored in invoice fields (yes/no flags, check results, delete
 * flags, file types, sale-list fill states, invoice states), plus two helpers that check a delete
 * flag and turn an invoice state into its Chinese label. Several groups reuse the same digits, so
 * a value means something only together with the field it came from.
 */
package kd.imc.rim.common.constant;

public class InputInvoiceConstant {

    // 是 对应业务字典 dim_yesno
    public static final String YES = "1";
    public static final String NO = "0";
    /**
     * Equals WARNING below; YES and ERROR share "1" as well.
     */
    public static final String GENERATE = "2";

    //校验结果 错误
    public static final String ERROR = "1";
    //校验结果  告警
    public static final String WARNING = "2";
    /**
     * Only the first three delete flags pass checkDeleteValidity; "99" fails it.
     */
    public static final String DELETE_FLAG_ENABLE = "1";
    public static final String DELETE_FLAG_DISABLE = "2";
    public static final String DELETE_FLAG_DELETE = "3";
    public static final String DELETE_FLAG_NOT_UPDATE = "99";
    public static final String INTERNATIONAL_FLAG_1 = "1";
    public static final String INTERNATIONAL_FLAG_2 = "2";



    /**
     * 文件类型，
     * 对应业务字典 dim_down_file_type
     */
    public static final String FILE_TYPE_PDF = "1";
    public static final String FILE_TYPE_IMAGE = "2";
    public static final String FILE_TYPE_VEDIO = "3";
    public static final String FILE_TYPE_OFD = "4";
    public static final String FILE_TYPE_WORD = "5";
    public static final String FILE_TYPE_EXCEL = "6";
    public static final String FILE_TYPE_PPT = "7";
    public static final String FILE_TYPE_TXT = "8";
    public static final String FILE_TYPE_XML = "9";
    public static final String FILE_TYPE_ZIP = "10";

    /**
     * Accepts exactly "1", "2" and "3"; equals is called on the constant, so null or any other
     * string, "99" included, returns false.
     */
    public static final String ORIGINAL_STATE_0 = "0";
    public static final String ORIGINAL_STATE_1 = "1";

    public static final String EVENT_CODE = "rim_event_code:";

    public static final String CONFIG_TYPE = "dim_imc_config_fpy";

    //是否拉取销方清单填充发票明细，0未拉取，1成功，2失败,3不拉取
    public static final String SALE_LIST_COMPLETE0 = "0";
    public static final String SALE_LIST_COMPLETE1 = "1";
    public static final String SALE_LIST_COMPLETE2 = "2";
    public static final String SALE_LIST_COMPLETE3 = "3";

    public static boolean checkDeleteValidity(String delete_flag) {
        if (DELETE_FLAG_ENABLE.equals(delete_flag)) {
            return true;
        } else if (DELETE_FLAG_DISABLE.equals(delete_flag)) {
            return true;
        } else if (DELETE_FLAG_DELETE.equals(delete_flag)) {
            return true;
        }
        return false;

    }

    //发票状态对应的名称 dim_invoice_state
    public static String getInvoiceStatusName(String status) {
        // Maps only states "0" to "4"; null, blank and the later codes "6", "7" and "8" all reach
        // the final branch and give "".
        if ("0".equals(status)) {
            return "正常";
        } else if ("1".equals(status)) {
            return "失控";
        } else if ("2".equals(status)) {
            return "作废";
        } else if ("3".equals(status)) {
            return "红冲";
        } else if ("4".equals(status)) {
            return "异常";
        } else {
            return "";
        }
    }

    /**
     * The red-flush states run 3, 6, 7, 8 out of numeric order; "5" has no constant here.
     */
    public static final String INVOICE_STATUS_NORMAL = "0";
    public static final String INVOICE_STATUS_NOCONTROL = "1";
    public static final String INVOICE_STATUS_INVALID = "2";
    public static final String INVOICE_STATUS_RED = "3";
    public static final String INVOICE_STATUS_RED_ALL = "8";
    public static final String INVOICE_STATUS_RED_PART = "7";
    public static final String INVOICE_STATUS_RED_LOCK = "6";
    public static final String INVOICE_STATUS_ABNORMAL = "4";

}
