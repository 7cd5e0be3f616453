package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds the map from field keys to their localised display names.
 */
public class ListFieldNameSevice {

    /**
     * Returns a new mutable map on every call, so callers may change it without affecting later
     * calls. Each display name is resolved through ResManager when the call is made, so the map
     * holds text for the language active at that moment. Keys come in three forms: a plain field
     * key (dotted paths such as "org.name" included), "fname-" plus a field key for a filter's
     * title, and "fval-" plus a field key plus a code for one option of that filter.
     */
    public Map<String, String> ticket_pool961639304377984000() {
        // The initial capacity of 16 is only a starting size; the map holds well over a hundred
        // entries, so HashMap resizes several times while it is filled.
        Map<String, String> fieldNameMap = new HashMap<>(16);
        fieldNameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        fieldNameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        fieldNameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        fieldNameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        fieldNameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        // The same text and resource id are stored again under "fname-salelist_complete" below;
        // changing one without the other makes the column title and the filter title differ.
        fieldNameMap.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        fieldNameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        fieldNameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        fieldNameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        fieldNameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        fieldNameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        fieldNameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        fieldNameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        fieldNameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common"));
        fieldNameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common"));
        fieldNameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        fieldNameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        fieldNameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        fieldNameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        fieldNameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        fieldNameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));

        fieldNameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        fieldNameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        fieldNameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        fieldNameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        // "authenticate_flag" below and "fname-authenticate_flag" further down share resource id
        // ListFieldNameSevice_20, so both always show the same text.
        fieldNameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        fieldNameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        fieldNameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        fieldNameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common"));
        fieldNameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        fieldNameMap.put("authenticate_time", ResManager.loadKDString("认证时间", "ListFieldNameSevice_22", "imc-rim-common"));
        fieldNameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));


        fieldNameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        // The source text here ends in a trailing space, which becomes part of the returned name
        // unless the resource entry overrides it.
        fieldNameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        fieldNameMap.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        fieldNameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        fieldNameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        fieldNameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        fieldNameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        fieldNameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        fieldNameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        fieldNameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        fieldNameMap.put("invoice_source", ResManager.loadKDString("发票来源","ListFieldNameSevice_121", "imc-rim-common"));
        fieldNameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级","ListFieldNameSevice_122", "imc-rim-common"));

        // From here on, a filter title is stored under "fname-" plus the field key, and each
        // option under "fval-" plus the field key followed directly by the option code, with no
        // separator. For example, field "invoice_status" with code 7 gives the key
        // "fval-invoice_status7". A lookup must build the key the same way.
        fieldNameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));//发票状态
        fieldNameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // Codes need not be consecutive or in order: this group defines 0, 1, 2, 3, 7, 8, 6 and 4,
        // and a code with no entry here has no option name in the map.
        fieldNameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));
        fieldNameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        fieldNameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        fieldNameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        fieldNameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        fieldNameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));//使用状态
        fieldNameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Usage codes jump from 1 to 30, 60 and 65. The digits are simply appended to the field
        // key, so "fval-expense_status30" and a code 3 followed by 0 would form the same key.
        fieldNameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        fieldNameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));//签收状态
        fieldNameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        fieldNameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));
        fieldNameMap.put("fname-proxy_mark", ResManager.loadKDString("代开标识", "ListFieldNameSevice_123", "imc-rim-common"));//代开标识
        fieldNameMap.put("fval-proxy_mark0", ResManager.loadKDString("否", "ListFieldNameSevice_124", "imc-rim-common"));
        fieldNameMap.put("fval-proxy_mark1", ResManager.loadKDString("是", "ListFieldNameSevice_125", "imc-rim-common"));

        fieldNameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        // Code 4 is put before codes 1, 2 and 3. Insertion order has no effect, because HashMap
        // does not keep it; any display order must come from the caller.
        fieldNameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));

        fieldNameMap.put("fname-salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));//清单标志
        fieldNameMap.put("fval-salelist_complete0", ResManager.loadKDString("清单完整", "ListFieldNameSevice_126", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete1", ResManager.loadKDString("非清单票", "ListFieldNameSevice_127", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete2", ResManager.loadKDString("清单不完整", "ListFieldNameSevice_128", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete3", ResManager.loadKDString("清单未上传", "ListFieldNameSevice_129", "imc-rim-common"));


        fieldNameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));//抵扣用途
        fieldNameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        fieldNameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));

        // The four date ranges use the codes 13, 10, 63 and 24, and the same codes appear for
        // "invoice_date". Only 63 and 24 are defined for "account_date" and "tax_period", so those
        // two filters have only the month and three-month options.
        fieldNameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));//采集日期
        // Options that mean the same thing in different filters reuse one resource id; for example
        // ListFieldNameSevice_42 serves both "fval-createtime13" and "fval-invoice_date13".
        // Changing that resource text changes every filter that uses it.
        fieldNameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The filter title uses resource ListFieldNameSevice_46 while the plain "invoice_date"
        // column uses ListFieldNameSevice_5, so the two can show different text for the same
        // field.
        fieldNameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));//开票日期
        fieldNameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // Likewise, the filter title uses ListFieldNameSevice_84 while the plain "account_date"
        // column uses ListFieldNameSevice_7.
        fieldNameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));//会计期间
        fieldNameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        fieldNameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));//抵扣税期
        fieldNameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        return fieldNameMap;
    }

}
