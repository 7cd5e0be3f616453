/*
 * Defines string keys for invoice base data, two statistics tables, and the fields of the invoice
 * detail and invoice management virtual tables.
 */
package kd.imc.rim.common.constant;

/**
 * Has only static string constants and no methods or state, so any class can read them without an
 * instance. Changing a value changes the key that every user of it refers to.
 */
public class IDBConstant {
    /**
     * Each value here is its constant name in lower case, for example INVOICE_SUM is invoice_sum,
     * so new keys should follow the same pattern.
     */
    public static final String INVOICE_BASE_DATA = "invoice_base_data";

    // 发票数据统计表

    public static final String INVOICE_TYPE_COUNT = "invoice_type_count";

    // 费用申请单关联发票统计

    public static final String EXPENSE_STATUS_COUNT = "expense_status_count";

    /**
     * 发票明细虚拟表
     */
    // 汇总有效税额
    public static final String INPUT_TAX_AMOUNT = "input_tax_amount";
    // 汇总有效税率
    public static final String INPUT_TAX_RATE = "input_tax_rate";
    // 采集类型
    public static final String INPUT_COLLECT_TYPE = "input_collect_type";
    // 可抵扣税额
    public static final String INPUT_TAX_AMOUNT_DEDUCT = "input_tax_amount_deduct";
    // 不可抵扣税额
    public static final String INPUT_TAX_AMOUNT_UNDEDUCT = "input_tax_amount_undeduct";
    // 增值税税额
    public static final String VAT_TAX_AMOUNT = "vat_tax_amount";
    // 运输费用结算单税额
    public static final String TRANS_TAX_AMOUNT = "trans_tax_amount";
    // 过路过桥费 税额
    public static final String TOLL_TAX_AMOUNT = "toll_tax_amount";
    // 机动车销售发票 税额
    public static final String MOTOR_TAX_AMOUNT = "motor_tax_amount";
    // 海关缴款书 税额
    public static final String HGJKS_TAX_AMOUNT = "hgjks_tax_amount";

    /**
     * 发票管理虚拟表
     */
    public static final String INVOICE_SUM = "invoice_sum";
    // 已关联发票
    public static final String ATTACH_SUM = "attach_sum";
    // 增值税发票
    public static final String VAT_SUM = "vat_sum";
    // 非增值税发票
    public static final String UN_VAT_SUM = "un_vat_sum";
    // 发票金额
    public static final String TOTAL_AMOUNT_SUM = "total_amount_sum";
    // 税额
    public static final String TOTAL_TAX_AMOUNT_SUM = "total_tax_amount_sum";
}
