package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class ListFieldNameSevice {

    /**
     * Builds a map from field keys to their localized display names for the invoice query list.
     * Keys prefixed with "fname-" name a filter field, keys prefixed with "fval-" name one of its values.
     */
    public Map<String, String> ticket_pool961640365939504128() {
        // 16 is only the initial capacity. The map grows as the entries below are added, so adding
        // keys needs no change here.
        Map<String, String>  map = new HashMap<>(16);
        // The Chinese text is the default shown when no translation exists for the resource id.
        // The id and the "imc-rim-common" project must stay paired with it for translations to
        // resolve.
        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common",
                new Object[0]));
        map.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        map.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common", new Object[0]));
        map.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common", new Object[0]));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        map.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        map.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        map.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common",
                new Object[0]));
        map.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        map.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common",
                new Object[0]));
        map.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        map.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        map.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common", new Object[0]));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common",
                new Object[0]));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common",
                new Object[0]));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common",
                new Object[0]));
        map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common",
                new Object[0]));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        map.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common",
                new Object[0]));
        map.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common",
                new Object[0]));
        // An "fname-" entry names a filter field. Its "fval-" entries below label that field's
        // values. A field added here needs both kinds of key to show a name and its value labels.
        map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19",
                "imc-rim-common", new Object[0]));
        // The invoice_status codes are registered out of numeric order (7, 8, then 6, 4). Order
        // does not matter in a HashMap; only the exact code suffix does.
        map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73",
                "imc-rim-common", new Object[0]));
        map.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36",
                "imc-rim-common", new Object[0]));
        map.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37",
                "imc-rim-common", new Object[0]));
        map.put("fval-check_status2", ResManager.loadKDString("不通过",
                "ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
        map.put("fval-check_status3", ResManager.loadKDString("未查验",
                "ListFieldNameSevice_39", "imc-rim-common", new Object[0]));
        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74",
                "imc-rim-common", new Object[0]));
        map.put("fval-expense_status1", ResManager.loadKDString("未用",
                "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status30", ResManager.loadKDString("在用",
                "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status60", ResManager.loadKDString("已用",
                "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账",
                "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        map.put("fname-proxy_mark", ResManager.loadKDString("代开标识",
                "ListFieldNameSevice_123", "imc-rim-common", new Object[0]));
        map.put("fval-proxy_mark0", ResManager.loadKDString("否",
                "ListFieldNameSevice_124", "imc-rim-common", new Object[0]));
        map.put("fval-proxy_mark1", ResManager.loadKDString("是",
                "ListFieldNameSevice_125", "imc-rim-common", new Object[0]));
        map.put("fname-original_state", ResManager.loadKDString("签收状态",
                "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        map.put("fval-original_state0", ResManager.loadKDString("未签收",
                "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        map.put("fval-original_state1", ResManager.loadKDString("已签收",
                "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // This reuses resource id ListFieldNameSevice_1, the same as the "createtime" column
        // label. Changing that translation changes both the column heading and the filter name.
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common",
                new Object[0]));

        // Value keys are "fval-" + field name + the value code, with no separator, so "createtime"
        // with code 13 gives "fval-createtime13". Lookups need the exact code. A code with no
        // entry here makes get return null rather than a label.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42",
                "imc-rim-common", new Object[0]));
        map.put("fval-createtime10", ResManager.loadKDString("本周",
                "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-createtime63", ResManager.loadKDString("本月",
                "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-createtime24", ResManager.loadKDString("近三月",
                "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The filter name uses resource id _46, while the "invoice_date" column uses _5. The two
        // labels are translated separately and may differ.
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期",
                "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        // The date-range labels reuse resource ids _42 to _45 for createtime, invoice_date and
        // account_date. Editing one of those translations changes the label for all three filters.
        map.put("fval-invoice_date13", ResManager.loadKDString("今天",
                "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周",
                "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月",
                "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月",
                "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The filter name uses resource id _84, while the "account_date" column uses _7. They are
        // translated independently.
        map.put("fname-account_date", ResManager.loadKDString("会计期间",
                "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        // account_date only registers codes 63 and 24, so a lookup for 13 or 10 under this field
        // returns null.
        map.put("fval-account_date63", ResManager.loadKDString("本月",
                "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-account_date24", ResManager.loadKDString("近三月",
                "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return map;
    }

}
