package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Holds the label lookup for one list's fields. Every label comes from ResManager.loadKDString
 * under the "imc-rim-common" resource project, so the text follows the current language and the
 * Chinese literal is only the default.
 */
public class ListFieldNameSevice {

    /**
     * 解析字段名称
     * @return Map<String, String> Map<FieldKey, FieldName>
     */
    public Map<String, String> ticket_pool961634333825754112() {
        // A new map is built on every call, so a caller may change its copy without touching other
        // callers. The 16 only sets the starting size; the map grows past it as more than a
        // hundred entries go in.
        Map<String, String> parseFieldName = new HashMap<>(16);
        // 查询结果字段名称
        parseFieldName.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        parseFieldName.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // Each ResManager key is paired with one display string. Lines that reuse a key, such as
        // ListFieldNameSevice_1 and _113 further down, must keep the same default text or the two
        // entries will disagree.
        parseFieldName.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        parseFieldName.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        parseFieldName.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        parseFieldName.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        parseFieldName.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        parseFieldName.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        parseFieldName.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        parseFieldName.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        parseFieldName.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        parseFieldName.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        parseFieldName.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        parseFieldName.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common"));
        parseFieldName.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common"));
        parseFieldName.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        parseFieldName.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        parseFieldName.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        parseFieldName.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        parseFieldName.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        parseFieldName.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        parseFieldName.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        parseFieldName.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        parseFieldName.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        parseFieldName.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        parseFieldName.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        parseFieldName.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        parseFieldName.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        parseFieldName.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        parseFieldName.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        // A dotted key such as "org.name" names a property of a referenced record, not a column of
        // this list, so it must match the reference path the query uses.
        parseFieldName.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        parseFieldName.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        // The default text carries a trailing space. Callers that compare labels will see it
        // unless they trim.
        parseFieldName.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        parseFieldName.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        parseFieldName.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        parseFieldName.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        parseFieldName.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        parseFieldName.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common"));
        parseFieldName.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common"));
        // 翻译的值
        parseFieldName.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        // The codes are stored values, not positions, so their order here does not matter and gaps
        // are fine. For example, invoice_status has no 5. A value with no entry yields null from
        // the map, so callers need a fallback.
        parseFieldName.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        parseFieldName.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        parseFieldName.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        parseFieldName.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        parseFieldName.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        // The expense_status codes 1, 30, 60 and 65 are spaced apart. A new state must use its
        // exact stored number in the key.
        parseFieldName.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        parseFieldName.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        parseFieldName.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        parseFieldName.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        parseFieldName.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        parseFieldName.put("fname-proxy_mark", ResManager.loadKDString("代开标识", "ListFieldNameSevice_123", "imc-rim-common"));
        parseFieldName.put("fval-proxy_mark0", ResManager.loadKDString("否", "ListFieldNameSevice_124", "imc-rim-common"));
        parseFieldName.put("fval-proxy_mark1", ResManager.loadKDString("是", "ListFieldNameSevice_125", "imc-rim-common"));

        // These labels differ from the column label for "transport_deduction" set earlier. The
        // column title comes from the plain key, and the heading for translated values comes from
        // the "fname-" key.
        parseFieldName.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        parseFieldName.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        parseFieldName.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        parseFieldName.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));

        parseFieldName.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        parseFieldName.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        parseFieldName.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        // This reuses key ListFieldNameSevice_113, already used for the plain "salelist_complete"
        // column, so both show the same label.
        parseFieldName.put("fname-salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete0", ResManager.loadKDString("清单完整", "ListFieldNameSevice_126", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete1", ResManager.loadKDString("非清单票", "ListFieldNameSevice_127", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete2", ResManager.loadKDString("清单不完整", "ListFieldNameSevice_128", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete3", ResManager.loadKDString("清单未上传", "ListFieldNameSevice_129", "imc-rim-common"));

        // 下拉条件快捷查询名称
        parseFieldName.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same option code maps to the same period label on every date field, and each repeats
        // the same resource key. For example, 63 is always ListFieldNameSevice_44. Adding or
        // changing an option means updating it on each field.
        parseFieldName.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        parseFieldName.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        parseFieldName.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The quick-filter title for invoice_date uses its own resource key, _46, so it can differ
        // from the column label, which uses _5.
        parseFieldName.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // account_date and tax_period offer only the 63 and 24 options. A lookup for 13 or 10 on
        // these fields returns null.
        parseFieldName.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        parseFieldName.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        parseFieldName.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        parseFieldName.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // The map is returned mutable, and each call builds a new one.
        return parseFieldName;
    }
}
