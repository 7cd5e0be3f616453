/*
 * Holds the shared string codes for invoice verification: result types, scope and status flags,
 * map keys, per-check keys and entity names, plus two helpers. needVerify tells which error levels
 * still call for a check. getForbidHtml builds the localized HTML block shown when an invoice may
 * not be imported, with an optional caller message in place of the default text.
 */
package kd.imc.rim.common.constant;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;

/**
 * 发票页面校验结果类型
 */
public class VerifyConstant {

    /**
     * Result-type codes. needVerify returns true for the first three ("0", "1", "2") and false for
     * VERIFYTYPE_ALLOW ("3") or any other value.
     */
    public static final String VERIFYTYPE_FILTER = "0";
    public static final String VERIFYTYPE_RED = "1";
    public static final String VERIFYTYPE_YELLOW = "2";
    public static final String VERIFYTYPE_ALLOW = "3";

    /**
     * Scope and status codes reuse "1" across groups (SCOPE_GLOBAL and STATUS_ENABLE are both
     * "1"), so a value only has meaning when compared within its own group.
     */
    public static final String SCOPE_GLOBAL = "1";
    public static final String SCOPE_ORG = "2";
    public static final String STATUS_ENABLE = "1";
    public static final String STATUS_DISABLE = "0";

    public static final String VERIFY_LEVEL = "errorLevel";
    public static final String VERIFY_RESULT = "validateMessage";
    public static final String VERIFY_RESULT_LIST = "verifyResult";
    public static final String VERIFY_CONFIG = "config";

    /**
     * 校验结论HTML
     */
    public static final String VERIFY_RESULT_HTML = "validateMessage_html";

    // 发票采集/查验情况
    public static final String KEY_CHECK_STATUS = "check_status";
    // 发票重复报销
    public static final String KEY_REPEAT_EXPENSE = "repeat_expense";
    // 发票原件状态
    public static final String KEY_ORIGINAL_STATE = "original_state";
    // 购买方名称
    public static final String KEY_BUYER_NAME = "buyer_name";
    // 购买方纳税人识别号
    public static final String KEY_BUYER_TAX_NO = "buyer_tax_no";
    // 购买方名称税号不一致
    public static final String KEY_BUYER_NAME_AND_TAX_NO = "buyer_name_and_tax_no";
    // 发票作废
    public static final String KEY_INVALID_INVOICE = "invalid_invoice";
    // 发票红冲
    public static final String KEY_RED_INVOICE = "red_invoice";
    // 发票信息手工修改
    public static final String KEY_MODIFY_INVOICE = "modify_invoice";
    // 出租车电票未盖章
    public static final String KEY_TAXI_SEAL = "taxi_seal";
    // 敏感词校验
    public static final String KEY_SENSITIVE_WORD = "sensitive_word";
    public static final String KEY_SENSITIVE_WORD_VALUE = "sensitive_word_value";
    // 自定义发票黑名单
    public static final String KEY_BLACK_LIST = "black_list";
    // 涉税黑名单校验
    public static final String KEY_TAX_BLACKLIST = "tax_blacklist";
    public static final String KEY_BLACK_LIST_VALUE = "black_list_value";
    // 发票报销期限校验
    public static final String KEY_EXPENSE_DEADLINE = "expense_deadline";
    /**
     * Also the code of VerifyNameEnum.VERIFYTIMELIMIT_ERROR_LEVEL, so name and risk-grade lookups
     * for the deadline check go through this string rather than through KEY_EXPENSE_DEADLINE.
     */
    public static final String KEY_EXPENSE_DATE = "deadline_date";
    // 跨年发票校验
    public static final String KEY_EXPENSE_NEXT_YEAR = "expense_next_year";
    public static final String KEY_EXPENSE_NEXT_YEAR_MON = "next_year_month";
    // 个人抬头发票
    public static final String KEY_PERSION_INVOICE = "person_invoice";
    // 发票专用章
    public static final String KEY_COMPANY_SEAL = "company_seal";
    // 发票串号
    public static final String KEY_CONTINUOUS_NO = "continuous_no";
    /**
     * Both buyer account and address-phone keys have matching VerifyNameEnum entries, each with
     * risk grade "1".
     */
    public static final String KEY_BUYER_ACCOUNT = "buyer_account";
    public static final String KEY_BUYER_ADDRESS_PHONE = "buyer_address_phone";
    // 发票连号
    public static final String KEY_SEQUENCE_NO = "sequence_no";
    public static final String KEY_SEQUENCE_TYPE = "sequence_type";
    public static final String KEY_SEQUENCE_SIZE = "sequence_size";
    // 自定义校验项
    public static final String KEY_CUSTOM_CONFIG = "custom_config";

    public static final String BLACK_LIST_ENTITY = "bdm_blacklist_config";
    public static final String SENSITIVE_WORD_ENTITY = "bdm_sensitive_wordlist";

    public static final String VALUE_SOURCE_CONFIG = "VERIFY_CONFIG:";
    public static final String VALUE_SOURCE_PARAM = "VERIFY_PARAM:";

    // 比较值规则
    public static final String COMPARE_TYPE_WORD = "word_like";

    /**
     * Uses constant-first equals, so a null level returns false instead of throwing; for example
     * "2" gives true and "3" gives false.
     */
    public static Boolean needVerify(String errorLevel) {
        if ("0".equals(errorLevel) || "1".equals(errorLevel) || "2".equals(errorLevel)) {
            return true;
        }
        return false;
    }

    /**
     * Passes no custom message, so the default missing-fields text is used.
     */
    public static String getForbidHtml() {
        return getForbidHtml("");
    }

    /**
     * The title msg1 is always the localized forbid heading. msg2 starts as the localized
     * missing-fields text and is replaced only when msg is not blank. Both are placed inside fixed
     * div and span markup next to the forbid icon.
     */
    public static String getForbidHtml(String msg) {
        StringBuilder sb = new StringBuilder();
        String msg1 =
                ResManager.loadKDString("错误提示（禁止导入）：", "VerifyConstant_0", "imc-rim-common", new Object[] {});
        String msg2 = ResManager.loadKDString("发票必要字段缺失，请编辑补全", "VerifyConstant_1", "imc-rim-common", new Object[] {});
        if (StringUtils.isNotBlank(msg)) {
            msg2 = msg;
        }
        sb.append("<div class=\"content\" id=\"tipTxt0\"><div class=\"subTitle\">");
        sb.append("<img src=\"./kingdee/imc/datagrid/icons/forbid_icon.png\" width=\"16px\" height=\"16px\" />");
        sb.append(msg1);
        sb.append("</div><div style=\"margin-left: 20px; margin-bottom: 6px;\"><p style=\"margin-left: 3px;\"><span>");
        sb.append(msg2);
        sb.append("</span></p></div></div>");
        return sb.toString();
    }

}
