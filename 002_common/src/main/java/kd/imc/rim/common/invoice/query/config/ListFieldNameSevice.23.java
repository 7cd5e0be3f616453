package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from query field keys to localized display names for the invoice query list.
 */
public class ListFieldNameSevice {
    /**
     * Returns a new mutable map on every call, so a caller may change it without affecting later
     * calls. Plain keys are column field keys, and dotted keys such as "org.name" name a property
     * of a referenced entity. Keys prefixed "fname-" hold the caption of a filter field. Keys
     * prefixed "fval-" are that field key with an option value appended: "fval-invoice_status3" is
     * option 3 of invoice_status.
     */
    public Map<String, String> taxdeduction1376129501813207040() {
        // The initial capacity of 16 is only a sizing hint. The map grows past it as the roughly
        // sixty entries are added, and the contents are unaffected.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each text resolves by its resource key "ListFieldNameSevice_N" within "imc-rim-common".
        // The Chinese literal is the fallback when no localized text exists for that key, so a new
        // caption needs a resource key not already used for different text.
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // Status options are listed out of numeric order, and 5 has no entry. Lookup is by exact
        // key, so order does not matter, but an unlisted option value gets no caption from this
        // map.
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // Keys "fval-invoice_status0" and "fval-invoice_status" + 0 must match character for
        // character. No padding or separator sits between the field key and the value.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        // Expense status values are sparse: 1, 30, 60 and 65. Each must equal the stored option
        // value exactly.
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        // The transport_deduction filter caption differs from its column caption put earlier. A
        // column and its filter are read through separate keys, "transport_deduction" and
        // "fname-transport_deduction".
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        // Values 0, 2, 1 are put in that order. Insertion order has no effect on a HashMap.
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
        // Resource key _1 is used for both the createtime column and its filter caption, so
        // changing that text changes both.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Date-range options reuse one suffix scheme across createtime, invoice_date, account_date
        // and tax_period: 13, 10, 63 and 24 with the texts below. Resource keys _42 to _45 are
        // shared, so editing one text changes it for every date field in both methods.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The filter caption "开票日期" (_46) differs from the invoice_date column caption "开票时间"
        // (_5).
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // account_date and tax_period offer only options 63 and 24.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Same key scheme and filter entries as taxdeduction1376129501813207040. Some columns have
     * their own captions here, and train ticket fields are added. Keep the shared fname-/fval-
     * entries in step with that method when editing either one, since nothing links them.
     */
    public Map<String, String> taxdeduction961640926684439552() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The same invoice_no key maps to "票号" (_97) here instead of _4. Each method owns its
        // captions for a key.
        nameMap.put("invoice_no", ResManager.loadKDString("票号", "ListFieldNameSevice_97", "imc-rim-common", new Object[0]));
        // Keys prefixed "dynamictext_" exist only in this method. The other method's map returns
        // no caption for them.
        nameMap.put("dynamictext_train_num", ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        // invoice_date is captioned "乘车日期" here. Its filter caption, "fname-invoice_date" below,
        // still uses _46, "开票日期".
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        // total_tax_amount uses _12 "税额" here, not _62 "票面税额" as in the other method.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        // This map has no invoice_status filter entries, and there are no "fname-invoice_status"
        // or "fval-invoice_status" keys here. A lookup of those keys gets no caption from this
        // map.
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }
}
