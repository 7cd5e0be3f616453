package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class ListFieldNameSevice {

    /**
     * Builds a map from field keys to their localized display names. Keys prefixed with "fname-" name a
     * filter field, keys prefixed with "fval-" name one of its values.
     */
    public Map<String, String> ticket_pool1376129501813207040() {
        // The initial capacity of 16 is only a sizing hint; the map holds far more entries and
        // grows on its own, so adding keys needs no change here.
        Map<String, String> fieldNameMap = new HashMap<>(16);
        //基础字段
        fieldNameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        fieldNameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        fieldNameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        fieldNameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        fieldNameMap.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        fieldNameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        fieldNameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        fieldNameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        fieldNameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        fieldNameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        fieldNameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        fieldNameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        fieldNameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        fieldNameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        fieldNameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        fieldNameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        fieldNameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        fieldNameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        fieldNameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        fieldNameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        fieldNameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        fieldNameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        fieldNameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        fieldNameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        fieldNameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        fieldNameMap.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        fieldNameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        // Keys with a ".name" suffix match the dotted property path used for the reference field,
        // so the lookup key must include the suffix.
        fieldNameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        fieldNameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        // The source text for this label ends in a trailing space, and that text is passed to
        // loadKDString as given.
        fieldNameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));


        //自助查询条件名称
        fieldNameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        fieldNameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
        fieldNameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        fieldNameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        fieldNameMap.put("invoice_source",ResManager.loadKDString("发票来源", "ListFieldNameSevice_121","imc-rim-common"));
        fieldNameMap.put("invoice_risk_level",ResManager.loadKDString("风险等级", "ListFieldNameSevice_122","imc-rim-common"));


        // A value key is the "fval-" prefix, the field name and the raw stored code run together
        // with no separator, e.g. field "invoice_status" with code 7 gives "fval-invoice_status7".
        // Lookups must build the key the same way, and a code with no entry here gets no display
        // name.
        fieldNameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // Codes need not be contiguous or in order: 5 is absent for invoice_status and the entries
        // run 0, 1, 2, 3, 7, 8, 6, 4. Insertion order does not matter because HashMap keeps none.
        fieldNameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        fieldNameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        fieldNameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        fieldNameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        fieldNameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        fieldNameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Expense status codes are 1, 30, 60 and 65, so "fval-expense_status30" and
        // "fval-expense_status3" are different keys; never pad or trim the code when building a
        // key.
        fieldNameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        fieldNameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        fieldNameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        // Code 2 is listed before 1 here; the mapping depends only on the code in the key, not on
        // position.
        fieldNameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        fieldNameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));

        fieldNameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        fieldNameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        fieldNameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        // This reuses resource id ListFieldNameSevice_113 from the plain "salelist_complete"
        // entry, so both keys always show the same localized text. Changing that resource changes
        // both labels.
        fieldNameMap.put("fname-salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete0",ResManager.loadKDString("清单完整", "ListFieldNameSevice_126","imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete1",ResManager.loadKDString("非清单票", "ListFieldNameSevice_127","imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete2",ResManager.loadKDString("清单不完整", "ListFieldNameSevice_128","imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete3",ResManager.loadKDString("清单未上传", "ListFieldNameSevice_129","imc-rim-common"));

        // The filter label shares resource id ListFieldNameSevice_1 with the plain "createtime"
        // column name, so the column and the filter stay in step.
        fieldNameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The date-range codes 13, 10, 63 and 24 are appended to the field name in the same way as
        // status codes; "fval-createtime13" and "fval-invoice_date13" are separate keys that share
        // one resource id.
        fieldNameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // Unlike createtime, the invoice_date filter uses its own resource id
        // (ListFieldNameSevice_46) instead of the plain column's ListFieldNameSevice_5, so the two
        // labels can differ.
        fieldNameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // account_date and tax_period offer only codes 63 and 24; a key such as
        // "fval-account_date13" is absent and looking it up yields null.
        fieldNameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        fieldNameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The plain "tax_period" entry uses ListFieldNameSevice_92 while this filter label uses
        // ListFieldNameSevice_23, so the column name and the filter name are localized separately.
        fieldNameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        fieldNameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // A new map is built and every label is loaded through ResManager on each call, so the
        // result reflects the language in effect at call time. Callers own the returned map and
        // may change it without affecting later calls.
        return fieldNameMap;
    }
}
