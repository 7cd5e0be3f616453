package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/*
 * Maps invoice query field keys and filter values to their localized display names.
 */
public class ListFieldNameSevice {

	/**
	 * Builds a new map on every call, so a caller may modify the result without affecting later
	 * calls. Keys are either plain field names or "fname-"/"fval-" prefixed entries for filter
	 * labels.
	 */
	public Map<String, String> ticket_pool1508663424216008704(){
		// HashMap keeps no insertion order, so iterating this map does not follow the order of the
		// puts. A duplicate key would silently keep only the last value put.
		Map<String, String> name_map = new HashMap<String, String>(16);
		name_map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		name_map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		name_map.put("invoice_info",ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
		name_map.put("invoice_no",ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		name_map.put("invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		name_map.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_due_date",  ResManager.loadKDString("付款到期日期", "ListFieldNameSevice_135", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_currency_name", ResManager.loadKDString("币别", "ListFieldNameSevice_136", "imc-rim-common", new Object[0]));
		name_map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		name_map.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
		name_map.put("order_no", ResManager.loadKDString("订单号", "ListFieldNameSevice_137", "imc-rim-common", new Object[0]));
		name_map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
		name_map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		// The account_date column uses key _7, but its filter label uses _84 with different
		// default text. Changing one does not change the other.
		name_map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		name_map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		name_map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
		name_map.put("resource",ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		name_map.put("org.name",ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		name_map.put("tax_org.name",ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		// The default text ends in a trailing space, so an exact string match against it needs
		// that space too.
		name_map.put("receiver.name",ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
		name_map.put("serial_no",ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		name_map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		name_map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		name_map.put("tag",ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

		// 以下为枚举类型
		name_map.put("fname-expense_status",ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		// A filter value key is "fval-" followed by the field name and the raw stored value with
		// no separator, e.g. "fval-expense_status" + "30" gives "fval-expense_status30". A value
		// with no entry here has no label in this map.
		name_map.put("fval-expense_status1",ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status30",ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status60",ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status65",ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		name_map.put("fname-original_state",ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state0",ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state1",ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

		// 以下为时间段匹配信息
		name_map.put("fname-createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		// The same numeric suffixes 13, 10, 63 and 24 are reused under createtime, invoice_date
		// and account_date, so one date range keeps the same code under each field.
		name_map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		// This is the same text and resource key as the plain invoice_date column label set above.
		name_map.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		// account_date gets only the 63 and 24 ranges here, so a 13 or 10 range on this field
		// finds no label.
		name_map.put("fname-account_date",ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return name_map;
	}

	/**
	 * Builds a new map on every call. Unlike the other method, this one adds invoice_code, the
	 * buyer and seller name and ID columns, invoice_source, invoice_risk_level and the invoice,
	 * check and authenticate status filters. It has no order_no, due date or currency columns.
	 */
	public Map<String, String> ticket_pool961641980209718272(){
		Map<String, String> name_map = new HashMap<String, String>(16);
		name_map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		name_map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		name_map.put("invoice_info",ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
		name_map.put("invoice_code",ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		name_map.put("invoice_no",ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		name_map.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
		// The invoice_date column label here uses resource key _5, while its filter label further
		// down uses _46. The two may therefore show different text.
		name_map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		name_map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
		name_map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		name_map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		name_map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		name_map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_buyer_name", ResManager.loadKDString("购买方名称", "ListFieldNameSevice_138", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_buyer_id_no", ResManager.loadKDString("购买方证件号码", "ListFieldNameSevice_139", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_saler_name", ResManager.loadKDString("销售方名称", "ListFieldNameSevice_140", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_saler_id_no", ResManager.loadKDString("销售方证件号码", "ListFieldNameSevice_141", "imc-rim-common", new Object[0]));
		name_map.put("resource",ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		name_map.put("receiver.name",ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
		name_map.put("org.name",ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		name_map.put("tax_org.name",ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		name_map.put("serial_no",ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		name_map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		name_map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		name_map.put("tag",ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
		name_map.put("invoice_source",ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common", new Object[0]));
		name_map.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common", new Object[0]));

		// 以下为枚举类型
		name_map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		// The status codes are not contiguous and are not inserted in numeric order; 5 has no
		// entry, so a filter value of 5 has no label in this map.
		name_map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));

		name_map.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
		name_map.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common", new Object[0]));
		name_map.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
		name_map.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common", new Object[0]));
		name_map.put("fname-expense_status",ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status1",ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status30",ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status60",ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status65",ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		name_map.put("fname-authenticate_flag",ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag0",ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag1",ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag2",ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag3",ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
		name_map.put("fname-original_state",ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state0",ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state1",ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

		// 以下为时间段匹配信息
		name_map.put("fname-createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		name_map.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		name_map.put("fname-account_date",ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return name_map;

	}

}
