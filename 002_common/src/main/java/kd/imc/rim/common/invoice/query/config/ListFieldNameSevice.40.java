package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Holds display-name tables for list columns. Each table is keyed by field key and resolves its
 * label through ResManager at call time, so the labels follow the current locale.
 */
public class ListFieldNameSevice {

	/**
	 * Builds a map from field keys to localized display names.
	 */
	public Map<String,String> ticket_pool1715266493832248320() {
        // A new map is built on every call, so callers may change the result without affecting
        // other callers. The initial capacity of 16 is only a hint, and the HashMap grows as the
        // entries are added.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        nameMap.put("dynamictext_international_flag", ResManager.loadKDString("国内国际标志", "ListFieldNameSevice_177", "imc-rim-common"));
        // Keys with the dynamictext_ prefix stand alongside plain keys such as invoice_no and
        // invoice_amount in the same map. A lookup must use the exact key string, because no
        // prefix is stripped here.
        nameMap.put("dynamictext_gp_order_no", ResManager.loadKDString("GP单号", "ListFieldNameSevice_178", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("dynamictext_customer_name", ResManager.loadKDString("旅客姓名", "ListFieldNameSevice_179", "imc-rim-common"));
        nameMap.put("dynamictext_customer_identity_num", ResManager.loadKDString("有效身份证件号码", "ListFieldNameSevice_180", "imc-rim-common"));
        nameMap.put("dynamictext_place_of_departure", ResManager.loadKDString("始发站", "ListFieldNameSevice_181", "imc-rim-common"));
        nameMap.put("dynamictext_destination", ResManager.loadKDString("目的站", "ListFieldNameSevice_182", "imc-rim-common"));
        nameMap.put("dynamictext_flight_num", ResManager.loadKDString("航班号", "ListFieldNameSevice_183", "imc-rim-common"));
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        nameMap.put("dynamictext_carrier_date", ResManager.loadKDString("承运日期", "ListFieldNameSevice_184", "imc-rim-common"));
        // The invoice_amount column is labeled with the fare text here, so this table relabels a
        // shared key rather than reusing its generic name.
        nameMap.put("invoice_amount", ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common"));
        nameMap.put("dynamictext_fuel_surcharge", ResManager.loadKDString("燃油附加费", "ListFieldNameSevice_110", "imc-rim-common"));
        nameMap.put("dynamictext_tax_rate", ResManager.loadKDString("增值税税率", "ListFieldNameSevice_185", "imc-rim-common"));
        nameMap.put("dynamictext_tax_amount", ResManager.loadKDString("增值税税额", "ListFieldNameSevice_186", "imc-rim-common"));
        nameMap.put("dynamictext_airport_construction_fee", ResManager.loadKDString("民航发展基金", "ListFieldNameSevice_187", "imc-rim-common"));
        nameMap.put("dynamictext_other_total_tax_amount", ResManager.loadKDString("其他税费", "ListFieldNameSevice_188", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额合计", "ListFieldNameSevice_189", "imc-rim-common"));
        nameMap.put("dynamictext_electronic_ticket_num", ResManager.loadKDString("电子客票号码", "ListFieldNameSevice_190", "imc-rim-common"));
        nameMap.put("dynamictext_insurance_premium", ResManager.loadKDString("保险费", "ListFieldNameSevice_191", "imc-rim-common"));
        nameMap.put("dynamictext_issue_date", ResManager.loadKDString("填开日期", "ListFieldNameSevice_192", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        nameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common"));
        nameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        // Dotted keys such as receiver.name are matched as literal strings, not resolved as
        // property paths. This label text ends with a trailing space, so any comparison against it
        // must account for that space.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        //状态类型
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // The invoice_status codes are not contiguous and are inserted out of order (7, 8, 6, 4
        // after 0 to 3). Code 5 has no entry, so it yields null.
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // The expense_status codes are sparse (1, 30, 60, 65), so callers cannot iterate over a
        // numeric range to list the values.
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        // Code 4 is inserted between 0 and 1. Insertion order does not matter because HashMap
        // keeps no order, so any listing built from this map must sort the codes itself.
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));

        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));

        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // Date-range values use numeric codes shared across several date fields, each with the
        // same resource key. Code 13 is paired with one resource key, 10 with another, 63 with
        // another, and 24 with another. The code-to-resource-key pairing is repeated for every
        // date field, so changing the label for a code means editing every field that repeats it.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));


        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The account_date and tax_period fields define only codes 63 and 24, so the other range
        // codes return null for them. The fname-account_date label uses a different resource key
        // from the plain account_date column label, so each has its own text.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));


        // The returned map is mutable and is not shared between calls.
        return nameMap;
    }

}
