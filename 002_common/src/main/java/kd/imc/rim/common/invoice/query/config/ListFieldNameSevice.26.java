package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from a list field key to its display caption, localised through ResManager under the
 * "imc-rim-common" project. Each call returns a new HashMap, so a caller may change its copy
 * without affecting later calls.
 */
public class ListFieldNameSevice {

    public Map<String, String> ticket_pool0() {
        Map<String, String> map = new HashMap<>(16);
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        map.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));

        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        map.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        map.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        map.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        map.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        map.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));

        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));

        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        map.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));

        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        map.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));

        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));

        // Keys with the "fname-" prefix hold the caption of a filter field, and keys with the
        // "fval-" prefix join that field name with an option value, for example
        // "fval-invoice_status" plus "7" gives "fval-invoice_status7". A new option needs both the
        // exact value suffix and its own resource key.
        map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // The value suffixes are not contiguous and are not in order here. Insertion order has no
        // effect in a HashMap, so only the suffix itself links a caption to a stored value.
        map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        map.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Usage status values are 1, 30, 60 and 65. A lookup with any other value finds no entry
        // in this map.
        map.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        map.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        map.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        map.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        map.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        // This key reuses resource key ListFieldNameSevice_1, the same one as the plain
        // "createtime" column. Changing that resource text changes both the column caption and the
        // filter caption.
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The date-range option suffixes 13, 10, 63 and 24 repeat unchanged for createtime,
        // invoice_date and account_date, and each suffix keeps the same resource key in every
        // group. Adding a range to one field does not add it to the others.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The filter caption for invoice_date uses a different resource key from the
        // "invoice_date" column caption above, so the two can be worded differently.
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // account_date offers only the 63 and 24 ranges. A lookup of "fval-account_date13" or
        // "fval-account_date10" returns no entry.
        map.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        return map;
    }

    /**
     * Column captions for this export. Some keys carry captions that differ from ticket_pool0:
     * invoice_date maps to resource 99 instead of 5, tax_period maps to resource 92 instead of 23,
     * and total_tax_amount maps to resource 12 instead of 62. Resource keys must therefore not be
     * copied between the two methods by field key alone.
     */
    public Map<String, String> taxdeduction_export961642651029877760() {
        // An initial capacity of 16 is below the entry count, so the map resizes as it fills. The
        // capacity affects performance only, not what the map contains.
        Map<String, String> map = new HashMap<>(16);
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        map.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        map.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        map.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        map.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        map.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        // Keys with the "dynamictext_" prefix are not plain field paths, so whatever resolves
        // these captions has to use the same literal key.
        map.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        map.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        map.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        map.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        // Dotted keys such as "org.name" name a property reached through a reference field, and
        // they must match the caller's field path exactly.
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return map;
    }

}
