package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/*
 * Builds maps from field keys to localized display names for invoice queries.
 */
public class ListFieldNameSevice {

    // 功能编号:deduction
    public Map<String, String> deduction961643098478273536() {
        // Plain keys hold column labels and "fname-"/"fval-" keys hold filter labels, all in one
        // map. The map is unordered, so callers must look up by key and not rely on iteration
        // order. A second put with the same key silently replaces the first label.
        Map<String, String> fields = new HashMap<>(16);
        // Each label is loaded by resource id from the "imc-rim-common" bundle. The Chinese text
        // is the default for that id, so changing an id detaches the label from its existing
        // translations.
        fields.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        fields.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The column label here uses resource _48 ("填发日期"). The "fname-invoice_date" filter below
        // uses _46 ("开票日期"). The two differ on purpose per id, so editing one does not change the
        // other.
        fields.put("invoice_date",
            ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        // In this map, invoice_no is labelled with resource _49 (payment-document number). The
        // export map uses _4 for the same key, so the two maps are not interchangeable.
        fields.put("invoice_no",
            ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_dept_name",
            ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_second_dept_name",
            ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_declare_no",
            ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_contract_no",
            ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_trans_tool_no",
            ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_pay_limit_date",
            ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));
        fields.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        fields.put("buyer_tax_no",
            ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        // Resource _56 ("税款金额合计") is specific to this map. The export map labels total_tax_amount
        // with _12 ("税额").
        fields.put("total_tax_amount",
            ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));
        fields.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        fields.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        fields.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        fields.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        fields.put("entry_amount",
            ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        fields.put("output_amount",
            ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        fields.put("output_reason",
            ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        fields.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        fields.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        // Dotted keys such as "receiver.name" and "org.name" name a property of a referenced
        // object. They must match the query field path exactly, or the lookup misses.
        fields.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        fields.put("original_time",
            ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        // The same resource id (_20) is reused for the plain key and the "fname-" key below. Both
        // keys therefore always show the same translated text.
        fields.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        fields.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        fields.put("tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fields.put("deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        fields.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        fields.put("resource",
            ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        fields.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        fields.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        fields.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // This map keys the invoice type by "invoice_type.number". The export map uses plain
        // "invoice_type", so the key must match the field path each caller queries.
        fields.put("invoice_type.number",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        fields.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        fields.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // 使用状态
        fields.put("fname-expense_status",
            ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status1",
            ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status30",
            ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status60",
            ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status65",
            ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        // 勾选状态
        fields.put("fname-authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        // The codes are not sequential in display meaning: 0, 4 and 5 precede 1, 2 and 3 here. The
        // label follows the numeric code, not the position in this list.
        fields.put("fval-authenticate_flag0",
            ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag4",
            ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag5",
            ResManager.loadKDString("勾选中", "ListFieldNameSevice_87", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag1",
            ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag2",
            ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag3",
            ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        // 抵扣用途
        fields.put("fname-deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_purpose1",
            ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_purpose2",
            ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_purpose3",
            ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));
        // 是否可抵扣
        fields.put("fname-deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        // Code 1 means deductible and code 0 means not deductible. This is the reverse of the
        // order the entries are listed in.
        fields.put("fval-deduction_flag1",
            ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_flag0",
            ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));
        // 采集时间
        fields.put("fname-createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The date-range codes 13, 10, 63 and 24 are shared by every date filter below, and each
        // code always maps to the same resource id (_42 to _45). A new date filter should reuse
        // these pairs so that its labels stay consistent.
        fields.put("fval-createtime13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fields.put("fval-createtime10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fields.put("fval-createtime63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-createtime24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 开票日期
        fields.put("fname-invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        // Resource ids _42 to _45 are repeated from the createtime block, so one translation
        // covers every date filter.
        fields.put("fval-invoice_date13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fields.put("fval-invoice_date10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fields.put("fval-invoice_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-invoice_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 会计期间
        fields.put("fname-account_date",
            ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        // Only codes 63 and 24 are given for accounting-period and tax-period filters. A lookup
        // for 13 or 10 on these fields finds no entry.
        fields.put("fval-account_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-account_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 抵扣税期
        fields.put("fname-tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fields.put("fval-tax_period63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-tax_period24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // A new map is built on every call, so callers may modify the result without affecting
        // later calls.
        return fields;
    }

    // 功能编号:deduction_export
    public Map<String, String> deduction_export961639304377984000() {
        // This export map holds only column labels and has no "fname-"/"fval-" filter entries.
        // Looking up a filter key here finds no entry.
        Map<String, String> fields = new HashMap<>(16);
        fields.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        fields.put("invoice_code",
            ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        fields.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        fields.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        fields.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        fields.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        fields.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        fields.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        fields.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        fields.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        // Here total_tax_amount uses _12 ("税额"), while the deduction map uses _56. Keep each id
        // with its own map.
        fields.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        fields.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        fields.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        fields.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        fields.put("buyer_tax_no",
            ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        fields.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        fields.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        fields.put("tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fields.put("deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        fields.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        fields.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        fields.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // This uses plain "invoice_type", not the dotted "invoice_type.number" used in the
        // deduction map.
        fields.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        fields.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return fields;
    }

}
