package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

// Builds maps from list field keys to their localized display names.
public class ListFieldNameSevice {
	
    /**
     * Returns a fresh HashMap on every call, so callers may modify it without affecting other
     * callers. Each display string is resolved through ResManager at call time, so the names
     * follow the current locale.
     */
    public Map<String, String> readyselect_undeduction2() {
        // The initial capacity of 16 is well below the number of entries added here, so the map
        // resizes several times while it is being filled. This affects performance only, not the
        // contents.
        Map<String, String> nameMap = new HashMap(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        // The column name for account_date uses _7, while its filter name uses _84. The column and
        // the filter can therefore show different wording for the same field.
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));

        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        // The column label for authenticate_flag uses resource key _111, while its filter name
        // further down uses _20. The two are separate texts and do not change together.
        nameMap.put("authenticate_flag", ResManager.loadKDString("是否勾选", "ListFieldNameSevice_111", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));

        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));

        // Dotted keys such as "receiver.name" name a property of a referenced object rather than a
        // plain column. Callers must use the exact dotted path as the key.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));

        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));

        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // Keys with the "fname-" prefix hold the display name of a filterable field. Keys with the
        // "fval-" prefix hold the label of one of that field's values: the field key followed
        // directly by the raw value, with no separator. For example, invoice_status with value 3
        // is looked up as "fval-invoice_status3".
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));

        // Lookups concatenate the field and the value without a delimiter, so a field key that
        // ends in a digit could collide with a value key of another field. Field keys that end in
        // letters avoid this.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));

        // The invoice_status values are not contiguous: 5 has no entry. A lookup for a value
        // without an entry gets null from the map, so callers need their own fallback.
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));

        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));

        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));

        // The expense_status values are 1, 30, 60 and 65. The labels depend on these exact
        // numbers, so a status renumbered elsewhere silently loses its label here.
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));

        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));

        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));

        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));

        // The label for "fname-createtime" reuses resource key ListFieldNameSevice_1, the same key
        // as the plain "createtime" column. Changing that resource text changes both labels.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Date-range values 13, 10, 63 and 24 share resource keys 42 to 45 across createtime,
        // invoice_date and account_date. Editing one of those resources relabels the range for all
        // three fields.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // account_date offers only the 63 and 24 ranges, not 13 and 10. Any other range value has
        // no label here.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        return nameMap;
    }

}
