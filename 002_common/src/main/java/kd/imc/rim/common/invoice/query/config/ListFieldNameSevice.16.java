package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Each method builds a fresh map from a key to a label loaded through ResManager under the
 * "imc-rim-common" project, so the label follows the current locale. Callers receive a new HashMap
 * on every call, and changes to one result never reach another. The long numeric suffix on each
 * method name is part of the name, and these methods are looked up by that exact name, so renaming
 * one breaks the lookup.
 */
public class ListFieldNameSevice {

	/**
	 * 旅客运输抵扣报表翻译
	 */
	public Map<String, String> readyselect_taxdeduction1376129501813207040() {
		// 旅客运输抵扣翻译
		Map<String, String> taxdeductionName = new HashMap<String, String>(16);
		/**
		 * 列表字段
		 */
		taxdeductionName.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		// Plain keys such as "createtime" label list columns. Keys prefixed "fname-" label a
		// filter or enum field. Keys prefixed "fval-" join the field name directly to a raw value,
		// so "fval-invoice_status7" is the label for invoice_status value 7. The map is never
		// given a separator, so the key must be spelled exactly that way.
		taxdeductionName.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		taxdeductionName.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		taxdeductionName.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
		taxdeductionName.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		taxdeductionName.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		taxdeductionName.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		taxdeductionName.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
		taxdeductionName.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		taxdeductionName.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		taxdeductionName.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
		taxdeductionName.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		taxdeductionName.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
		taxdeductionName.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		taxdeductionName.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		taxdeductionName.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
		// The invoice_status values here are not contiguous: 0, 1, 2, 3, 4, 6, 7 and 8 are given,
		// and 5 is absent. Any status with no "fval-" entry finds no label in this map.
		taxdeductionName.put("fname-invoice_status",ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		// The expense_status values 1, 30, 60 and 65 are sparse codes, not indexes, so a new
		// status needs its own exact key.
		taxdeductionName.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
		// The entries are put in the order 0, 2, 1, but a HashMap keeps no insertion order. The
		// key alone decides the label, so reordering these lines changes nothing.
		taxdeductionName.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
		/**
		 * 筛选框
		 */
		taxdeductionName.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		// The date filter values 13, 10, 63 and 24 are the codes the filter supplies, each paired
		// here with its label. The same codes and the same resource IDs (42 to 45) are reused for
		// every date field below, so each code keeps one label across fields.
		taxdeductionName.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		// Under "fname-", account_date uses the label from resource 84, while its list column
		// above uses resource 7. The filter and the column can therefore show different text for
		// the same field.
		taxdeductionName.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		// account_date and tax_period list only the 63 and 24 filter values, not 13 or 10. Any
		// other value has no label under these fields.
		taxdeductionName.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return taxdeductionName;
	}


	/**
	 * 旅客运输抵扣
	 */
	public Map<String, String> readyselect_taxdeduction961640926684439552() {
		// 旅客运输抵扣翻译
		Map<String, String> taxdeductionName = new HashMap<String, String>(16);
		/**
		 * 列表字段
		 */
		taxdeductionName.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		taxdeductionName.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		// The two methods share key names but not always resource IDs. A change to a shared label
		// has to be made in both methods, and checked against the resource ID each one actually
		// uses.
		taxdeductionName.put("invoice_no", ResManager.loadKDString("票号", "ListFieldNameSevice_97", "imc-rim-common", new Object[0]));
		// Keys with the "dynamictext_" prefix are in this map only, so the previous method finds
		// no label for them.
		taxdeductionName.put("dynamictext_train_num", ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
		taxdeductionName.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		taxdeductionName.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		taxdeductionName.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
		// "total_tax_amount" maps to a different resource here than in the previous method, so the
		// same column shows different text on the two pages.
		taxdeductionName.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		taxdeductionName.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
		taxdeductionName.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
		taxdeductionName.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		taxdeductionName.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		taxdeductionName.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
		// This map has no "fname-invoice_status" and no "fval-invoice_status*" entries. The
		// previous method has them, so invoice status values find no label here.
		taxdeductionName.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
		/**
		 * 筛选框
		 */
		taxdeductionName.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		// "fname-invoice_date" keeps resource 46 here, while the column "invoice_date" in this
		// method uses resource 99. The column and the filter for the same field therefore show
		// different labels.
		taxdeductionName.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return taxdeductionName;
	}


}
