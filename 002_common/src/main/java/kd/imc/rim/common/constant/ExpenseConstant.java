/*
 * Holds string codes for expense status, data source, bill and attachment types, plus helpers that
 * classify a status and split an expense id into its form key and bare id. Statuses "30", "60",
 * "65" and "70" count as used, and "1" counts as unused.
 */
package kd.imc.rim.common.constant;

import kd.bos.dataentity.utils.StringUtils;

/**
 * 费用
 * 
 *
 */
public class ExpenseConstant {

    /**
     * Status codes are strings, so the checks below compare the string form with equals.
     */
    public static final String EXPENS_STATUS_1 = "1";// 费用状态 - 未用
    public static final String EXPENS_STATUS_30 = "30";// 费用状态 - 在用
    public static final String EXPENS_STATUS_60 = "60";// 费用状态 - 已用未入账
    public static final String EXPENS_STATUS_65 = "65";// 费用状态 - 已入账
    public static final String EXPENS_STATUS_70 = "70";// 费用状态 - 票据丢失

    /**
     * 查询凭证返回发票字段
     */
    public static final String INVOICE_VOUCH_FILEDS = "id,serial_no,invoice_type,invoice_code,invoice_no,vouch_no,total_amount";
    
    /**
     * 资源1 - 员工填写导入费用
     */
    public static final String RESOURCE_1 = "1";
    
    /**
     * 资源2 -  员工填写导入费用,管家发送
     */
    public static final String RESOURCE_2 = "2";
    
    /**
     * 资源 - 6 外部导入费用
     */
    public static final String RESOURCE_6 = "6";
    
    /**
     * 凭证resource=2含义：o2o微信推图
     */
    public static final String VOUCHER_RESOURCE_2 = "2";
    
    /**
     * 凭证resource=9含义：收票业务
     */
    public static final String VOUCHER_RESOURCE_9 = "9";
    
    /**
     * 凭证resource=10含义：电子发票流转业务
     */
    public static final String VOUCHER_RESOURCE_10 = "10";

    public static final String default_resurce = " "; // 发票的默认来源
    
    public static final String BILL_TYPE_1 = "1";
    
    public static final String BILL_TYPE_2 = "2";

    public static final String TYPE_COVER = "1";

    public static final String TYPE_ELECTRONIC_INVOICE = "2";

    public static final String TYPE_PAPER_INVOICE = "3";

    public static final String TYPE_ATTACHMENT = "4";
    
    public static final String TYPE_ATTACHMENT_RELATION_1 = "1";
    
    public static final String TYPE_ATTACHMENT_RELATION_2 = "2";

    /**
     * 表单中对应发票池中任务进入业务发放的单字段 释义:表单类型(选择标识的类型)
     */
    public static final String EXPENSE_TYPE_INVOICE_POOL = "invoice_pool_enter";

    /**
     * 视为已使用的费用状态
     */
    public static final String[] getUsedStatus() {
        // Builds a fresh array on each call, so a caller can change it without affecting others.
        // It holds the same four statuses that isUsed accepts.
        return new String[] { ExpenseConstant.EXPENS_STATUS_30, ExpenseConstant.EXPENS_STATUS_60,
                ExpenseConstant.EXPENS_STATUS_65, ExpenseConstant.EXPENS_STATUS_70 };
    }

    /**
     * The status may be any object and its toString is compared, so an Integer 30 and the string
     * "30" both count as used. Null, "1" and any unknown value return false.
     */
    public static final Boolean isUsed(Object status) {
        if (null == status) {
            return false;
        }
        String statusStr = status.toString();
        return ExpenseConstant.EXPENS_STATUS_30.equals(statusStr) || ExpenseConstant.EXPENS_STATUS_60.equals(statusStr)
                || ExpenseConstant.EXPENS_STATUS_65.equals(statusStr)
                || ExpenseConstant.EXPENS_STATUS_70.equals(statusStr);
    }

    /**
     * 获取原表类型
     */
    public static final String getExpenseEntityId(String expenseId, String entityId) {
        // A non-empty entityId wins. Otherwise the form key is taken from the start of expenseId,
        // so "er_tripreimbursebill-88" gives "er_tripreimbursebill". The prefixes are tested in
        // order, and an id matching none of them, or a null id, gives "".
        if (!StringUtils.isEmpty(entityId)) {
            return entityId;
        }
        if (expenseId != null) {
            if (expenseId.startsWith("ap_invoice")) {
                return "ap_invoice";
            }
            if (expenseId.startsWith("ap_finapbill")) {
                return "ap_finapbill";
            }
            if (expenseId.startsWith("er_dailyreimbursebill")) {
                return "er_dailyreimbursebill";
            }
            if (expenseId.startsWith("er_publicreimbursebill")) {
                return "er_publicreimbursebill";
            }
            if (expenseId.startsWith("er_tripreimbursebill")) {
                return "er_tripreimbursebill";
            }
            if (expenseId.startsWith("er_checkingpaybill")) {
                return "er_checkingpaybill";
            }
        }
        return "";
    }

    /**
     * Removes the entity key and then every "-" and "_", since replace removes all occurrences.
     * For example, "er_dailyreimbursebill-12_3" with entityId "er_dailyreimbursebill" becomes
     * "-12_3", then "12_3", then "123". If either argument is empty, the id is returned unchanged.
     */
    public static final String getExpenseReimbursingid(String expenseId, String entityId) {
        if (StringUtils.isEmpty(expenseId) || StringUtils.isEmpty(entityId)) {
            return expenseId;
        }
        return expenseId.replace(entityId, "").replace("-", "").replace("_", "");
    }

    /**
     * True when the expense type is the invoice-pool entry form or the resource is "1" (employee
     * entry); either condition alone is enough.
     */
    public static boolean isEnterExpense(String expenseType, String resource) {
        return ExpenseConstant.EXPENSE_TYPE_INVOICE_POOL.equals(expenseType)
                || ExpenseConstant.RESOURCE_1.equals(resource);
    }
    
    
}
