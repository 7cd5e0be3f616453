package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from list field keys to their localized display names, loaded through ResManager.
 */
public class ListFieldNameSevice {

    /**
     * Field names for the first deduction export list. The method builds a new map on every call,
     * and the caller owns it. Each label is loaded through ResManager at call time, so it follows
     * the language in effect for that call.
     */
    public Map<String, String> readyselect_deduction_export0() {

        // With 16 buckets and the default 0.75 load factor, the map grows after its 12th entry.
        // The 23 entries below cause one resize, to 32 buckets with a threshold of 24.
        Map<String, String> nameMap = new HashMap<>(16);
        // Keys must match the list's field keys exactly, including dotted paths such as
        // "org.name". Labels stay in one resource bundle, "imc-rim-common", and a resource id
        // always maps to one text.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // This list labels the invoice type by its name path. The other two maps use
        // "invoice_type.number" and plain "invoice_type".
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));


        // A HashMap does not keep the put order, so this order implies no column order. Putting a
        // key twice would keep only the last label.
        return nameMap;
    }

    /**
     * Field names for a second export list that reuses many keys from the first. Labels can differ
     * per list: here "invoice_date" and "invoice_no" get other resource ids, so their texts differ
     * from the first map.
     */
    public Map<String, String> readyselect_deduction_export961643098478273536() {

        // The 27 entries pass the threshold of 24 at 32 buckets, so this map resizes twice, ending
        // at 64 buckets.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The resource id chooses the label, not the key. Reusing "ListFieldNameSevice_5" here
        // would show the first list's date label.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common"));
        // Keys with the "dynamictext_" prefix appear only in this map.
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common"));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common"));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common"));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common"));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common"));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        // Unlike the first map, this list keys the type label by the number path.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Column labels plus filter labels for one list. Plain keys name columns. A key
     * "fname-<field>" gives the filter title for a field. A key "fval-<field><code>" gives the
     * label of one filter option, for example "fval-invoice_status3". The field and code are
     * joined with no separator, so the code must be appended as written.
     */
    public Map<String, String> readyselect_taxdeduction961634333825754112() {

        // The 58 entries below resize the map three times, through 32 and 64 buckets, ending at
        // 128 buckets with a threshold of 96.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        // The same key "tax_period" gets a different label here, id 92, than in the other maps, id
        // 23. Its filter title below still uses id 23.
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        // Status option codes are not contiguous (0-4 and 6-8, with no 5), and they are listed out
        // of order. Each code must still match the value the field stores.
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        // Use-status codes here are 1, 30, 60 and 65. They come from the field's values and are
        // not indexes.
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        // The put order here is 0, 2, 1, which has no effect on the map. Code 2 is labelled as
        // pre-deduction.
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));
        // The date filters share option labels: the same resource ids 42-45 are reused for every
        // date field. The trailing number selects the range option and has the same meaning across
        // createtime, invoice_date, account_date and tax_period.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // Accounting date and tax period offer only the 63 and 24 options. They have no entries
        // for 13 or 10.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        return nameMap;
    }

}
