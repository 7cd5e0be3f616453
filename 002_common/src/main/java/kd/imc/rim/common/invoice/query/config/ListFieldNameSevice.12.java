package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Holds the display names for list columns and filter options, each resolved through
 * ResManager.loadKDString from the "imc-rim-common" resource project so the text follows the
 * current language.
 */
public class ListFieldNameSevice {


    /**
     * 功能描述: 定义列名的别名<br>
     *
     * @return java.util.Map<java.lang.String, java.lang.String>
     */
    public Map<String, String> readyselect_deduction961639304377984000() {
        // An initial capacity of 16 is below the number of entries, so the map resizes while it is
        // being filled. This changes only speed, not the contents.
        Map<String, String> srcNameMap = new HashMap<>(16);
        srcNameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        srcNameMap.put("createtime",  ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        srcNameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        srcNameMap.put("invoice_no",  ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        srcNameMap.put("invoice_date",  ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        srcNameMap.put("account_time",  ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        srcNameMap.put("entry_amount",  ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        srcNameMap.put("output_amount",  ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        srcNameMap.put("output_reason",  ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));

        // Plain field names from here on are column keys with no prefix.
        srcNameMap.put("account_date",  ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        srcNameMap.put("deduction_flag",  ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        srcNameMap.put("effective_tax_amount",  ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        srcNameMap.put("total_amount",  ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        srcNameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        srcNameMap.put("total_tax_amount",  ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        srcNameMap.put("saler_name",  ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        srcNameMap.put("saler_tax_no",  ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        srcNameMap.put("authenticate_flag",  ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        srcNameMap.put("select_time",  ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        srcNameMap.put("tax_period",  ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        srcNameMap.put("vouch_no",  ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        srcNameMap.put("remark",  ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        // A dotted key names a property of a referenced object and must match the query field path
        // exactly.
        srcNameMap.put("receiver.name",  ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        srcNameMap.put("resource",  ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        srcNameMap.put("serial_no",  ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        srcNameMap.put("invoice_type",  ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));

        srcNameMap.put("tenant_no",  ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        srcNameMap.put("tag",  ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        // Keys are built by convention: "fname-" plus a field gives the filter title, and "fval-"
        // plus the field plus a raw stored value gives the label for that value, e.g.
        // "fval-invoice_status3" labels status 3. Lookups must concatenate with no separator
        // between field and value.
        srcNameMap.put("fname-invoice_status",  ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status0",  ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status1",  ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status2",  ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status3",  ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // Status codes are not contiguous or in order here (7 and 8 come before 6 and 4, and 5 has
        // no label); a lookup for a code without a key returns null from the map, so callers need
        // a fallback.
        srcNameMap.put("fval-invoice_status7",  ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status8",  ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status6",  ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status4",  ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));
        srcNameMap.put("fname-expense_status",  ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        srcNameMap.put("fval-expense_status1",  ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Usage status values are 1, 30, 60 and 65, so a key such as "fval-expense_status3" would
        // not match the value 30.
        srcNameMap.put("fval-expense_status30",  ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        srcNameMap.put("fval-expense_status60",  ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        srcNameMap.put("fval-expense_status65",  ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        // Reuses resource id ListFieldNameSevice_20 from the plain "authenticate_flag" column, so
        // both entries always show the same text.
        srcNameMap.put("fname-authenticate_flag",  ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag0",  ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag1",  ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag2",  ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag3",  ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag4",  ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        srcNameMap.put("fname-deduction_purpose",  ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        srcNameMap.put("fval-deduction_purpose1",  ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        srcNameMap.put("fval-deduction_purpose2",  ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));
        // Same resource id as the "createtime" column title, so editing that resource changes both
        // places.
        srcNameMap.put("fname-createtime",  ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The date-range options reuse resources _42 to _45 under several fields; the numeric
        // suffix is the stored option value and must stay the same as the filter's value, not the
        // resource id.
        srcNameMap.put("fval-createtime13",  ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        srcNameMap.put("fval-createtime10",  ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        srcNameMap.put("fval-createtime63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        srcNameMap.put("fval-createtime24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // The filter title uses resource _46, while the "invoice_date" column uses _5, so the two
        // can differ in wording.
        srcNameMap.put("fname-invoice_date",  ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date13",  ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date10",  ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // Only the 63 and 24 ranges are labelled for account_date; 13 and 10 have no entry.
        srcNameMap.put("fname-account_date",  ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        srcNameMap.put("fval-account_date63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        srcNameMap.put("fval-account_date24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        return srcNameMap;

    }




}
