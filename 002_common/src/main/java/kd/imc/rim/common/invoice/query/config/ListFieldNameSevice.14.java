package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds localized display-name maps for invoice query fields, keyed by field name.
 */
public class ListFieldNameSevice {

    /**
     * Returns a new mutable map on every call, so callers may modify it without affecting later
     * calls. Plain keys map a column field to its header text. Keys prefixed "fname-" give a
     * filter field's caption, and keys prefixed "fval-" give the caption of one filter option: the
     * field name followed directly by the option value with no separator, e.g.
     * "fval-authenticate_flag" plus "4" gives "fval-authenticate_flag4". Lookups must build keys
     * the same way or they miss and get null.
     */
    public Map<String, String> readyselect_deduction961643098478273536() {
        // The initial capacity of 16 is below the number of entries added here, so the map resizes
        // while being filled; this only costs time and does not change the result.
        Map<String, String> nameMap = new HashMap<String, String>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));//序号
        nameMap.put("createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));//采集时间
        // In this map invoice_date and invoice_no carry payment-document captions (resource keys
        // _48 and _49), not the invoice-date and invoice-number captions used by the export map.
        // The same field name can therefore show different headers depending on which method a
        // caller uses.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));//填发日期
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));//缴款书号码
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));//缴款单位一名称
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));//缴款单位二名称
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));//报关单编号
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));//合同批文号
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));//运输工具号
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));//缴款期限
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));//购方名称
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common",
                new Object[0]));//购方纳税识别号
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common",
                new Object[0]));//税款金额合计
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));//是否可抵扣
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));//可抵扣税额
        nameMap.put("expense_num",ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));//业务单据
        nameMap.put("account_time",ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));//入账时间
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));//入账税额
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));//转出金额
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));//转出原因
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));//会计属期
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));//凭证号
        // Dotted keys such as "receiver.name", "org.name" and "tax_org.name" name a property of a
        // referenced object, so the key must match the dotted path the caller passes in, not the
        // bare field name.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));//签收人
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));//签收时间
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));//勾选状态
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));//勾选时间
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));//抵扣税期
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));//抵扣用途
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));//备注
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));//数据来源
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        // Here the key is "invoice_type.number", while the export map uses plain "invoice_type".
        // Code switching between the two maps must not assume the same key.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));//租户
        nameMap.put("tag",ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));//发票标注
        // The "fname-" caption can share a resource key with the column header (authenticate_flag
        // and deduction_purpose use _20 and _24 in both places), so editing that resource text
        // changes both. fname-invoice_date uses its own key (_46), separate from the column header
        // for invoice_date.
        nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));//使用状态
        // The expense_status option values are 1, 30, 60 and 65. Any status value without an entry
        // has no caption and looks up as null.
        nameMap.put("fval-expense_status1",ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));//未用
        nameMap.put("fval-expense_status30",ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));//在用
        nameMap.put("fval-expense_status60",ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));//已用
        nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));//已入账
        nameMap.put("fname-authenticate_flag",ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));//勾选状态
        // The option values for authenticate_flag are 0 to 5, listed out of numeric order. Order
        // does not matter in a HashMap, but each value must appear exactly once because a repeated
        // key would silently replace the earlier caption.
        nameMap.put("fval-authenticate_flag0",ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));//未勾选
        nameMap.put("fval-authenticate_flag4",ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));//预勾选
        nameMap.put("fval-authenticate_flag5",ResManager.loadKDString("勾选中", "ListFieldNameSevice_87", "imc-rim-common", new Object[0]));//勾选中
        nameMap.put("fval-authenticate_flag1",ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));//已勾选
        nameMap.put("fval-authenticate_flag2",ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));//已认证
        nameMap.put("fval-authenticate_flag3",ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));//扫描认证
        nameMap.put("fname-deduction_purpose",ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));//抵扣用途
        nameMap.put("fval-deduction_purpose1",ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));//抵扣
        nameMap.put("fval-deduction_purpose2",ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));//不抵扣
        nameMap.put("fval-deduction_purpose3",ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));//退税
        nameMap.put("fname-deduction_flag",ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));//是否可抵扣
        nameMap.put("fval-deduction_flag1",ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));//可抵扣
        nameMap.put("fval-deduction_flag0",ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));//不可抵扣
        nameMap.put("fname-createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));//采集时间
        // The suffixes 13, 10, 63 and 24 on createtime, invoice_date, account_date and tax_period
        // are option values that share captions across fields through the same resource keys (_42
        // to _45). account_date and tax_period define only 63 and 24, so looking up the 13 or 10
        // option for them returns null.
        nameMap.put("fval-createtime13",ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));//今天
        nameMap.put("fval-createtime10",ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));//本周
        nameMap.put("fval-createtime63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-createtime24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));//开票日期
        // The second semicolon is an empty statement and has no effect.
        nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));;//今天
        nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));//本周
        nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        nameMap.put("fname-account_date",ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));//会计期间
        nameMap.put("fval-account_date63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-account_date24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        nameMap.put("fname-tax_period",ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));//抵扣税期
        nameMap.put("fval-tax_period63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-tax_period24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        return nameMap;
    }

    /**
     * Builds the header map used for export. It shares resource keys with the map above where the
     * wording matches, but it includes no "fname-"/"fval-" filter entries, so any filter caption
     * lookup against this map returns null.
     */
    public Map<String, String> readyselect_deduction_export961639304377984000() {
        Map<String, String> nameMap = new HashMap<String, String>(16);
        nameMap.put("createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));//采集时间
        nameMap.put("invoice_code",ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));//发票代码
        nameMap.put("invoice_no",ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));//发票号码
        nameMap.put("invoice_date",ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));//开票时间
        nameMap.put("account_time",ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));//入账时间
        nameMap.put("account_date",ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));//会计属期
        nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));//是否可抵扣
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));//可抵扣税额
        nameMap.put("total_amount",ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));//价税合计
        nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));//不含税金额
        // total_tax_amount is labelled with resource key _12 here but _56 in the map above, so the
        // same field gets a different caption in the export header.
        nameMap.put("total_tax_amount",ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));//税额
        nameMap.put("saler_name",ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));//销方名称
        nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));//销方纳税识别号
        nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));//勾选状态
        nameMap.put("select_time",ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));//勾选时间
        nameMap.put("tax_period",ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));//抵扣税期
        nameMap.put("org.name",ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织
        nameMap.put("tax_org.name",ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织
        nameMap.put("serial_no",ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        // The key is plain "invoice_type" here, unlike "invoice_type.number" in the map above, so
        // the caller's field path must match the key used in this map.
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));//租户
        return nameMap;
    }
}
