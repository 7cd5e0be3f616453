package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds display labels for the list columns and filter options of a query screen. Every label is
 * looked up through ResManager under the "imc-rim-common" resource project, so the Chinese text is
 * only the fallback; changing a resource key (the second argument) detaches the entry from its
 * translations.
 */
public class ListFieldNameSevice {

    /**
     * 勾选-可用字段集
     */
    public Map<String, String> readyselect_deduction0() {
        // Key naming follows three forms: a plain field path such as "invoice_type.name" labels a
        // list column, "fname-" plus a field labels a filter field, and "fval-" plus a field plus
        // an option value labels one option of that filter. The option value is appended with no
        // separator, so "fval-check_status" with value 1 gives "fval-check_status1". Callers that
        // build these keys must use the same concatenation. The map holds well over 16 entries, so
        // it resizes while filling; the capacity is only a starting size.
        Map<String, String> nameMap = new HashMap<>(16);

        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));

        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));

        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        // Resource keys are not numbered in insertion order; newer entries use higher numbers. A
        // new entry needs an unused key number, not the next one in this list.
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));

        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));

        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // 发票类型

        nameMap.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        // The suffix after "fval-invoice_type" is the id of an invoice type record. Only these ids
        // get a label; an invoice type whose id is missing here has no option label in this map.
        nameMap.put("fval-invoice_type961639304377984000", ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type961640097369875456", ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type961641829533496320", ResManager.loadKDString("机动车销售发票", "ListFieldNameSevice_33", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type961642468384760832", ResManager.loadKDString("通行费电子发票", "ListFieldNameSevice_34", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type1376129725579325440", ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common", new Object[0]));
        // 查验状态

        nameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common", new Object[0]));

        // 发票状态
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // Option values are not in ascending order and status 5 has no entry. A lookup for a value
        // without an entry returns null from the map, so callers must handle a missing label.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        // 使用状态
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        // Usage status values are sparse (1, 30, 60, 65) and are appended as decimal text, so
        // "fval-expense_status30" and "fval-expense_status3" are different keys.
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        // 勾选状态
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));
        // 抵扣用途

        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));

        // 是否可抵扣
        nameMap.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        // Value 1 means deductible and 0 means not deductible. This differs from deduction_purpose
        // above, where 1 and 2 are the options.
        nameMap.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));

        // 采集日期

        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The numbers after the date field name are date-range option codes, not day counts. The
        // same codes and the same resource keys are used again for invoice_date and, in part, for
        // account_date, so one translation covers all three filters.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 开票日期

        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 会计期间

        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // A new HashMap is built and returned on every call, so a caller may change it without
        // affecting later calls.
        return nameMap;

    }
}
