package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds the label lookup for one invoice list view. The map holds three kinds of key: a bare
 * field path for a column header, "fname-<field>" for a filter field's caption, and
 * "fval-<field><value>" for the caption of one filter option. The value suffix is appended
 * straight after the field name with no separator.
 */
public class ListFieldNameSevice {

    /**
     * Returns a new HashMap on every call, so callers may change their copy without affecting
     * later calls. Labels are resolved through ResManager at call time, so they follow the
     * language current at that moment.
     */
    public Map<String, String> readyselect_undeduction0() {
        // Sixteen is only the starting capacity; the map holds far more entries and HashMap grows
        // by itself.
        Map<String, String> map = new HashMap<>(16);
        // Each label is looked up by its resource key in the "imc-rim-common" project. The Chinese
        // text is the fallback used when no translation is found for that key.
        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        map.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        // Resource keys need not follow the order of the puts; this key is numbered 59 while its
        // neighbours are in the single digits. Keys 11 to 14 are likewise out of order a few lines
        // below.
        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        // This column's header resource differs from the "fname-account_date" filter caption
        // further down, which uses key 84 with a different text. Change the two separately.
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        map.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        map.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        map.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        map.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        map.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        map.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        map.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        map.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        map.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        map.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        map.put("not_deductible_type",
            ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common"));
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        map.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        map.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));


        // Filter captions reuse the column header's resource key where the text is the same, so
        // editing key 2 changes both the header and the caption.
        map.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        // The digits after "invoice_type" form the whole option value. They must match the stored
        // invoice type value exactly, or this label is never found.
        map.put("fval-invoice_type961639304377984000",
            ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common"));
        map.put("fval-invoice_type961640097369875456",
            ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common"));
        map.put("fval-invoice_type961641829533496320",
            ResManager.loadKDString("机动车销售发票", "ListFieldNameSevice_33", "imc-rim-common"));
        map.put("fval-invoice_type961642468384760832",
                ResManager.loadKDString("通行费电子发票", "ListFieldNameSevice_34", "imc-rim-common"));
        map.put("fval-invoice_type1376129725579325440",
                ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common"));

        map.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        // The trailing digit is the stored status code. Only codes 1 to 3 get a label; any other
        // code has no entry here.
        map.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        map.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        map.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        // Codes 5 and above 8 have no label, and the puts are not in numeric order. A lookup with
        // one of those codes finds nothing, and the HashMap keeps no order.
        map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        // Usage status codes are not consecutive: 1, 30, 60, 65. The key must use the exact code
        // as stored.
        map.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        map.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        map.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        map.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        // Code 4 is put before 1 to 3. Order makes no difference in a HashMap.
        map.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        map.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        map.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        map.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        map.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));

        //抵扣用途
        map.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        map.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        map.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));
        map.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        // The flag values 1 and 0 here are the reverse of their order on the screen, with 1
        // meaning deductible.
        map.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common"));
        map.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common"));

        //采集时间
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The number after the field name picks a date range, and the same four numbers are used
        // for both createtime and invoice_date. Keep these suffixes the same across all date
        // filters so that one range value maps to the same label everywhere.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // 开票日期
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //会计期间
        map.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        // The accounting and tax period filters offer only the month and three-month ranges, so
        // codes 13 and 10 have no label for these fields.
        map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //抵扣税期
        map.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        map.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        return map;
    }
}
