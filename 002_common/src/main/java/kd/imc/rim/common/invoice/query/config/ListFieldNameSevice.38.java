package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Each method returns a fresh map, so a caller may change its copy without affecting later calls.
 * Method names end in a long number that tells one list layout from another, so renaming a method
 * breaks whoever looks it up by that name.
 */
public class ListFieldNameSevice {
	/**
	 * Localized display names of the ticket pool list fields; "fname-" keys name filter fields,
	 * "fval-" keys name their filter values.
	 */
	public Map<String, String> ticket_pool961643098478273536() {
		// The capacity of 16 is only a starting size. HashMap grows on its own as the puts go past
		// it, so the entry count is not limited to 16.
		Map<String, String> nameMap = new HashMap<String, String>(16);
// Each display name comes from ResManager.loadKDString, which takes a default text, a resource key
// and the project "imc-rim-common". The key selects the localized text, so one key must always go
// with one meaning wherever it is reused.
nameMap.put("fseq",ResManager.loadKDString("序号",
				"ListFieldNameSevice_0",
				"imc-rim-common", new Object[0]));
nameMap.put("createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_info",ResManager.loadKDString("发票信息",
				"ListFieldNameSevice_112",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_date",ResManager.loadKDString("填发日期",
				"ListFieldNameSevice_48",
				"imc-rim-common", new Object[0]));
// In this layout, invoice_no is captioned with ListFieldNameSevice_49. The other method gives the
// same field a different key, so each layout labels it on its own.
nameMap.put("invoice_no",ResManager.loadKDString("缴款书号码",
				"ListFieldNameSevice_49",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_dept_name",ResManager.loadKDString("缴款单位一名称",
				"ListFieldNameSevice_50",
				"imc-rim-common", new Object[0]));
nameMap.put("buyer_tax_no",ResManager.loadKDString("缴款单位一税号",
				"ListFieldNameSevice_148",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_second_dept_name",ResManager.loadKDString("缴款单位二名称",
				"ListFieldNameSevice_51",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_declare_no",ResManager.loadKDString("报关单编号",
				"ListFieldNameSevice_52",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_contract_no",ResManager.loadKDString("合同批文号",
				"ListFieldNameSevice_53",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_trans_tool_no",ResManager.loadKDString("运输工具号",
				"ListFieldNameSevice_54",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_pay_limit_date",ResManager.loadKDString("缴款期限",
				"ListFieldNameSevice_55",
				"imc-rim-common", new Object[0]));
nameMap.put("total_tax_amount",ResManager.loadKDString("税款金额合计",
				"ListFieldNameSevice_56",
				"imc-rim-common", new Object[0]));
nameMap.put("expense_num",ResManager.loadKDString("业务单据",
				"ListFieldNameSevice_85",
				"imc-rim-common", new Object[0]));
nameMap.put("account_time",ResManager.loadKDString("入账时间",
				"ListFieldNameSevice_6",
				"imc-rim-common", new Object[0]));
nameMap.put("entry_amount",ResManager.loadKDString("入账税额",
				"ListFieldNameSevice_59",
				"imc-rim-common", new Object[0]));
nameMap.put("output_amount",ResManager.loadKDString("转出金额",
				"ListFieldNameSevice_60",
				"imc-rim-common", new Object[0]));
nameMap.put("output_reason",ResManager.loadKDString("转出原因",
				"ListFieldNameSevice_61",
				"imc-rim-common", new Object[0]));
nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣",
				"ListFieldNameSevice_10",
				"imc-rim-common", new Object[0]));
nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态",
				"ListFieldNameSevice_20",
				"imc-rim-common", new Object[0]));
nameMap.put("tax_period",ResManager.loadKDString("抵扣税期",
				"ListFieldNameSevice_23",
				"imc-rim-common", new Object[0]));
nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额",
				"ListFieldNameSevice_13",
				"imc-rim-common", new Object[0]));
nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途",
				"ListFieldNameSevice_24",
				"imc-rim-common", new Object[0]));
nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因",
				"ListFieldNameSevice_25",
				"imc-rim-common", new Object[0]));
nameMap.put("select_time",ResManager.loadKDString("勾选时间",
				"ListFieldNameSevice_21",
				"imc-rim-common", new Object[0]));
nameMap.put("authenticate_time",ResManager.loadKDString("认证时间",
				"ListFieldNameSevice_22",
				"imc-rim-common", new Object[0]));
nameMap.put("account_date",ResManager.loadKDString("会计属期",
				"ListFieldNameSevice_7",
				"imc-rim-common", new Object[0]));
nameMap.put("vouch_no",ResManager.loadKDString("凭证号",
				"ListFieldNameSevice_9",
				"imc-rim-common", new Object[0]));
nameMap.put("original_time",ResManager.loadKDString("签收时间",
				"ListFieldNameSevice_58",
				"imc-rim-common", new Object[0]));
nameMap.put("resource",ResManager.loadKDString("数据来源",
				"ListFieldNameSevice_28",
				"imc-rim-common", new Object[0]));
// The default text here ends with a space, and the resource key ListFieldNameSevice_114 is tied to
// that exact default. Keep the text and the key in step when editing.
nameMap.put("receiver.name",ResManager.loadKDString("签收人 ",
				"ListFieldNameSevice_114",
				"imc-rim-common", new Object[0]));
nameMap.put("org.name",ResManager.loadKDString("核算组织",
				"ListFieldNameSevice_26",
				"imc-rim-common", new Object[0]));
nameMap.put("tax_org.name",ResManager.loadKDString("税务组织",
				"ListFieldNameSevice_27",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_remark",ResManager.loadKDString("备注",
				"ListFieldNameSevice_63",
				"imc-rim-common", new Object[0]));
nameMap.put("serial_no",ResManager.loadKDString("发票流水号",
				"ListFieldNameSevice_29",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_type.number",ResManager.loadKDString("发票类型",
				"ListFieldNameSevice_2",
				"imc-rim-common", new Object[0]));
nameMap.put("tenant_no",ResManager.loadKDString("租户",
				"ListFieldNameSevice_30",
				"imc-rim-common", new Object[0]));
nameMap.put("tag",ResManager.loadKDString("发票标注",
				"ListFieldNameSevice_65",
				"imc-rim-common", new Object[0]));
// Filter keys follow one pattern. "fname-" plus the field key gives the filter's caption, and
// "fval-" plus the field key plus a stored value gives that value's caption. For example, the
// field expense_status with value 30 is looked up as "fval-expense_status30". A value with no
// matching key has no caption here.
nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态",
				"ListFieldNameSevice_74",
				"imc-rim-common", new Object[0]));
// The suffixes 1, 30, 60 and 65 must match the values stored for expense_status exactly. Adding a
// status means adding a matching "fval-" entry, or that status shows no caption.
nameMap.put("fval-expense_status1",ResManager.loadKDString("未用",
				"ListFieldNameSevice_75",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status30",ResManager.loadKDString("在用",
				"ListFieldNameSevice_76",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status60",ResManager.loadKDString("已用",
				"ListFieldNameSevice_77",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账",
				"ListFieldNameSevice_78",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-original_state",ResManager.loadKDString("签收状态",
				"ListFieldNameSevice_116",
				"imc-rim-common", new Object[0]));
// original_state uses 0 and 1 as its stored values, and each value has its own entry.
nameMap.put("fval-original_state0",ResManager.loadKDString("未签收",
				"ListFieldNameSevice_117",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-original_state1",ResManager.loadKDString("已签收",
				"ListFieldNameSevice_118",
				"imc-rim-common", new Object[0]));
// The filter caption reuses the column's resource key ListFieldNameSevice_1. Editing that resource
// text changes both the column and the filter.
nameMap.put("fname-createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
// The date-range suffixes 13, 10, 63 and 24 are shared by the createtime, invoice_date and
// account_date filters. Each pair of suffix and caption must stay the same across those fields and
// across both methods.
nameMap.put("fval-createtime13",ResManager.loadKDString("今天",
				"ListFieldNameSevice_42",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime10",ResManager.loadKDString("本周",
				"ListFieldNameSevice_43",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-invoice_date",ResManager.loadKDString("填发日期",
				"ListFieldNameSevice_48",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天",
				"ListFieldNameSevice_42",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周",
				"ListFieldNameSevice_43",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
// This filter caption uses ListFieldNameSevice_84, a different key and text from the account_date
// column entry, which uses ListFieldNameSevice_7. The column and the filter can therefore carry
// different labels.
nameMap.put("fname-account_date",ResManager.loadKDString("会计期间",
				"ListFieldNameSevice_84",
				"imc-rim-common", new Object[0]));
// account_date offers only the 63 and 24 ranges, unlike createtime and invoice_date, which also
// offer 13 and 10.
nameMap.put("fval-account_date63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-account_date24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
		// The map may hold unused keys. Callers look up only the keys they need, and a missing key
		// returns null from get.
		return nameMap;
	}

	/**
	 * Localized display names of the ticket pool list fields; "fname-" keys name filter fields,
	 * "fval-" keys name their filter values.
	 */
	public Map<String, String> ticket_pool1289853151331127296() {
		// This map repeats most entries of the other method, but it has total_amount and no
		// tax-payment columns, deduction columns or invoice_date filter. A shared field changed in
		// one method must be changed in the other by hand.
		Map<String, String> nameMap = new HashMap<String, String>(16);
nameMap.put("fseq",ResManager.loadKDString("序号",
				"ListFieldNameSevice_0",
				"imc-rim-common", new Object[0]));
nameMap.put("createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_info",ResManager.loadKDString("发票信息",
				"ListFieldNameSevice_112",
				"imc-rim-common", new Object[0]));
// The same field key, invoice_no, gets resource key ListFieldNameSevice_149 here, unlike in the
// other layout.
nameMap.put("invoice_no",ResManager.loadKDString("收据号码",
				"ListFieldNameSevice_149",
				"imc-rim-common", new Object[0]));
nameMap.put("total_amount",ResManager.loadKDString("金额",
				"ListFieldNameSevice_130",
				"imc-rim-common", new Object[0]));
nameMap.put("expense_num",ResManager.loadKDString("业务单据",
				"ListFieldNameSevice_85",
				"imc-rim-common", new Object[0]));
nameMap.put("account_time",ResManager.loadKDString("入账时间",
				"ListFieldNameSevice_6",
				"imc-rim-common", new Object[0]));
nameMap.put("account_date",ResManager.loadKDString("会计属期",
				"ListFieldNameSevice_7",
				"imc-rim-common", new Object[0]));
nameMap.put("vouch_no",ResManager.loadKDString("凭证号",
				"ListFieldNameSevice_9",
				"imc-rim-common", new Object[0]));
nameMap.put("original_time",ResManager.loadKDString("签收时间",
				"ListFieldNameSevice_58",
				"imc-rim-common", new Object[0]));
nameMap.put("resource",ResManager.loadKDString("数据来源",
				"ListFieldNameSevice_28",
				"imc-rim-common", new Object[0]));
nameMap.put("receiver.name",ResManager.loadKDString("签收人 ",
				"ListFieldNameSevice_114",
				"imc-rim-common", new Object[0]));
nameMap.put("org.name",ResManager.loadKDString("核算组织",
				"ListFieldNameSevice_26",
				"imc-rim-common", new Object[0]));
nameMap.put("tax_org.name",ResManager.loadKDString("税务组织",
				"ListFieldNameSevice_27",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_remark",ResManager.loadKDString("备注",
				"ListFieldNameSevice_63",
				"imc-rim-common", new Object[0]));
nameMap.put("serial_no",ResManager.loadKDString("发票流水号",
				"ListFieldNameSevice_29",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_type.number",ResManager.loadKDString("发票类型",
				"ListFieldNameSevice_2",
				"imc-rim-common", new Object[0]));
nameMap.put("tenant_no",ResManager.loadKDString("租户",
				"ListFieldNameSevice_30",
				"imc-rim-common", new Object[0]));
nameMap.put("tag",ResManager.loadKDString("发票标注",
				"ListFieldNameSevice_65",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态",
				"ListFieldNameSevice_74",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status1",ResManager.loadKDString("未用",
				"ListFieldNameSevice_75",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status30",ResManager.loadKDString("在用",
				"ListFieldNameSevice_76",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status60",ResManager.loadKDString("已用",
				"ListFieldNameSevice_77",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账",
				"ListFieldNameSevice_78",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-original_state",ResManager.loadKDString("签收状态",
				"ListFieldNameSevice_116",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-original_state0",ResManager.loadKDString("未签收",
				"ListFieldNameSevice_117",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-original_state1",ResManager.loadKDString("已签收",
				"ListFieldNameSevice_118",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime13",ResManager.loadKDString("今天",
				"ListFieldNameSevice_42",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime10",ResManager.loadKDString("本周",
				"ListFieldNameSevice_43",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-account_date",ResManager.loadKDString("会计期间",
				"ListFieldNameSevice_84",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-account_date63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-account_date24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
		// Duplicate keys would silently overwrite earlier entries, since HashMap.put replaces the
		// old value. Each key appears only once in this method.
		return nameMap;
	}
}
