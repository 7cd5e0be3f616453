package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class ListFieldNameSevice {

    /**
     * Builds a map from field keys to localized display names.
     */
    public Map<String, String> ticket_pool1289853364628262912() {
        // Every call builds and returns a new map, so a caller may change its copy without
        // affecting later calls. Labels are resolved through ResManager during the call, so each
        // map holds text for the language in effect at that moment.
        Map<String, String> nameMap = new HashMap<>(16);
        // 普通
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info",
            ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code",
            ResManager.loadKDString("票据代码", "ListFieldNameSevice_150", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no",
            ResManager.loadKDString("票据号码", "ListFieldNameSevice_151", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount",
            ResManager.loadKDString("总金额", "ListFieldNameSevice_152", "imc-rim-common", new Object[0]));
        // 开票方、销售方
        nameMap.put("dynamictext_invoicing_party_code",
            ResManager.loadKDString("开票单位代码", "ListFieldNameSevice_153", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_invoicing_party_name",
            ResManager.loadKDString("开票单位名称", "ListFieldNameSevice_154", "imc-rim-common", new Object[0]));
        // 交款人、购买方
        nameMap.put("dynamictext_payer_party_code",
            ResManager.loadKDString("交款人代码", "ListFieldNameSevice_155", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_payer_party_name",
            ResManager.loadKDString("交款人名称", "ListFieldNameSevice_156", "imc-rim-common", new Object[0]));

        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time",
            ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));

        nameMap.put("resource",
            ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // Keys with a dot, such as "receiver.name" and "org.name", are matched as whole strings.
        // The caller must pass the dotted path exactly as written here.
        nameMap.put("receiver.name",
            ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_remark",
            ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));

        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // 过滤名称
        nameMap.put("fname-expense_status",
            ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        // Filter value keys are "fval-" plus the field key plus the raw stored value with no
        // separator, so "expense_status" with value 30 gives "fval-expense_status30". A lookup
        // must build the key the same way, and values that run together (1 and 10, say) stay
        // distinct only because the whole key is matched.
        nameMap.put("fval-expense_status1",
            ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30",
            ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60",
            ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65",
            ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        nameMap.put("fname-original_state",
            ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0",
            ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1",
            ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // This reuses resource id ListFieldNameSevice_1 from the createtime column, so the column
        // and filter captions always translate the same.
        nameMap.put("fname-createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The date filters share one set of period codes: 13 today, 10 this week, 63 this month,
        // 24 last three months. Each date field repeats them under its own prefix, and
        // invoice_date and account_date list them again below.
        nameMap.put("fval-createtime13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // This uses its own resource id, unlike the account_date column, which uses
        // ListFieldNameSevice_7. The filter caption and the column caption can therefore differ.
        nameMap.put("fname-account_date",
            ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

}
