package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from query field keys to their localised display names.
 */
public class ListFieldNameSevice {

    /**
     * Returns a new map on every call, so callers may change it freely. Plain column keys map to
     * header labels; "fname-" keys name a filter group and "fval-" keys label one of its options.
     */
    public Map<String, String> drawback961639304377984000() {
        // The initial capacity of 16 is only a hint. HashMap grows on its own once there are more
        // entries.
        Map<String, String> fieldNameMap = new HashMap<>(16);

        fieldNameMap.put("fseq",
            ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        fieldNameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_code",
            ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        fieldNameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));

        // The three transfer-out entries use resource keys 59 to 61, out of step with the keys
        // around them. Resource keys only need to be unique within "imc-rim-common"; their order
        // has no effect on lookup.
        fieldNameMap.put("entry_amount",
            ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        fieldNameMap.put("output_amount",
            ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        fieldNameMap.put("output_reason",
            ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));

        fieldNameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        fieldNameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        fieldNameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        fieldNameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        fieldNameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        fieldNameMap.put("total_tax_amount",
            ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        fieldNameMap.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        fieldNameMap.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        fieldNameMap.put("buyer_name",
            ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        fieldNameMap.put("buyer_tax_no",
            ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        fieldNameMap.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        fieldNameMap.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fieldNameMap.put("remark",
            ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        // Dotted keys such as "receiver.name" name a property reached through a referenced object.
        // Lookups must use the whole dotted string.
        fieldNameMap.put("receiver.name",
            ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        fieldNameMap.put("resource",
            ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // "org.name" and "tax_org.name" are distinct keys for two different organisation
        // references.
        fieldNameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        fieldNameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tag",
            ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        /** 发票状态 */
        fieldNameMap.put("fname-invoice_status",
            ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // Keys of the form "fval-" + field + code label one stored code of that field, so 0 maps
        // the invoice status code 0 to its label. The codes are not contiguous; 5 has no entry
        // here, so a lookup for it returns null.
        fieldNameMap.put("fval-invoice_status0",
            ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status1",
            ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status2",
            ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status3",
            ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status7",
            ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status8",
            ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status6",
            ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status4",
            ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        /** 使用状态 */
        fieldNameMap.put("fname-expense_status",
            ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        // Expense status codes run 1, 30, 60, 65 and are not positions. A new status needs its
        // exact stored code here, not the next integer.
        fieldNameMap.put("fval-expense_status1",
            ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-expense_status30",
            ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-expense_status60",
            ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-expense_status65",
            ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        /** 勾选状态 */
        fieldNameMap.put("fname-authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        // The "fval-authenticate_flag" entries share their field name with the plain
        // "authenticate_flag" column key. They differ only by prefix, so both can sit in one map
        // without clashing.
        fieldNameMap.put("fval-authenticate_flag0",
            ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-authenticate_flag1",
            ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-authenticate_flag2",
            ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-authenticate_flag3",
            ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        /** 发票用途 */
        fieldNameMap.put("fname-deduction_purpose",
            ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common", new Object[0]));
        // Only code 3 of deduction_purpose gets a label. Any other purpose code returns null when
        // looked up.
        fieldNameMap.put("fval-deduction_purpose3",
            ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));

        /** 采集时间 */
        fieldNameMap.put("fname-createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // These date codes are not ordered by range width: 13, 10, 63 and 24 stand for today, this
        // week, this month and the last three months. The same code must give the same label under
        // each date field, which is why the same resource keys are reused.
        fieldNameMap.put("fval-createtime13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-createtime10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-createtime63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-createtime24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        /** 开票时间 */
        fieldNameMap.put("fname-invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        /** 会计期间 */
        fieldNameMap.put("fname-account_date",
            ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-account_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-account_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // Each label is resolved by ResManager when this method runs, so the text follows the
        // language in effect at call time. Callers that cache the map keep the labels of that
        // moment.
        return fieldNameMap;
    }
}
