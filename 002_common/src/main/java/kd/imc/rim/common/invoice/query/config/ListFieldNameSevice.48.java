package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from field keys to localized display names for the invoice list queries.
 */
public class ListFieldNameSevice {

    /**
     * 不可抵扣的发票导出映射
     */
    public Map<String, String> undeduction_export961639304377984000() {
        // Each call builds and returns a fresh HashMap, so a caller may add or remove entries
        // without affecting later calls. Initial capacity 16 is only a sizing hint; the 24 entries
        // here push the map past its 0.75 load factor (12 entries), so it resizes at least once.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each value is resolved through ResManager.loadKDString when this method runs, so the
        // display text follows the locale in effect for the caller at that moment. The Chinese
        // literal is the fallback text, and the second argument is the resource key looked up in
        // the "imc-rim-common" project.
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        // Resource keys are reused across both methods. Changing the literal text for a shared key
        // such as ListFieldNameSevice_10 here without changing it elsewhere leaves two different
        // fallbacks behind one key.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        // Keys containing a dot, such as "org.name", name a property reached through a referenced
        // object rather than a column on the invoice itself. A caller matching on the plain field
        // "org" will not find this entry.
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        // In this export map the type is keyed as plain "invoice_type", while the list map uses
        // "invoice_type.number". A lookup written against one map will miss the entry in the
        // other.
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        return nameMap;
    }

    /**
     * 不可抵扣的发票列表字段映射
     */
    public Map<String, String> undeduction961643098478273536() {
        // As in the export map, the 16 is only an initial capacity hint. This map holds more than
        // 70 entries and resizes several times while it is filled.
        Map<String, String> nameMap = new HashMap<>(16);
        // Plain keys map column fields to headings. Keys prefixed "fname-" give the label of a
        // filter field, and keys prefixed "fval-" give the label of one value of that filter. For
        // a "fval-" key, the field name is followed directly by the value, with no separator.
        nameMap.put("fseq", ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // The same field key can carry a different heading here than in the export map. For
        // example, "invoice_date", "invoice_no" and "total_tax_amount" use ListFieldNameSevice_48,
        // _49 and _56 here instead of the export map's _5, _4 and _12.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额","ListFieldNameSevice_59","imc-rim-common",new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额","ListFieldNameSevice_60","imc-rim-common",new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因","ListFieldNameSevice_61","imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注","ListFieldNameSevice_63","imc-rim-common",new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));
        // The "fval-expense_status" entries cover only the values 1, 30, 60 and 65. Any other
        // status value has no label in this map, so a lookup for it returns null.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));
        // A column heading and its filter label are stored under separate keys, such as
        // "authenticate_flag" and "fname-authenticate_flag". A heading changed in one place is not
        // picked up by the other.
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        // Values 0 through 5 each have a label. The put order does not follow the numbers, but
        // that has no effect on lookup because HashMap keeps no order.
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选","ListFieldNameSevice_79","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选","ListFieldNameSevice_86","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag5", ResManager.loadKDString("勾选中","ListFieldNameSevice_87","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选","ListFieldNameSevice_80","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证","ListFieldNameSevice_81","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证","ListFieldNameSevice_82","imc-rim-common",new Object[0]));
        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣","ListFieldNameSevice_40","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣","ListFieldNameSevice_41","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_purpose3", ResManager.loadKDString("退税","ListFieldNameSevice_83","imc-rim-common",new Object[0]));
        nameMap.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣","ListFieldNameSevice_88","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣","ListFieldNameSevice_89","imc-rim-common",new Object[0]));
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // For the date filters, a key ending in 13, 10, 63 or 24 maps to the same text across the
        // fields that have it: today, this week, this month and the last three months. Since the
        // field name and value are joined with no separator, "createtime13" must be read as field
        // "createtime" plus value "13".
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        // The account_date and tax_period filters only have the 63 and 24 values. Their "fname-"
        // labels also differ from the column headings: account_date uses ListFieldNameSevice_84
        // here but _7 for its column.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        return nameMap;
    }

}
