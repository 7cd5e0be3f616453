package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from field keys to localized display names.
 */
public class ListFieldNameSevice {

	/**
	 * Returns a new map of field keys to display names on every call, so callers may change it
	 * freely. The same key always maps to the same resource id in every method here; a key and its
	 * resource id differ per method only where the display text differs.
	 */
	public Map<String, String> readyselect_undeduction_export0() {
		// Each call adds about 23 entries, more than this initial capacity of 16, so the map
		// resizes at least once. That changes cost only, not the contents.
		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
		nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
		nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
		nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
		nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
		nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));

		// The labels loaded with ids _10 and _13 to _11 and _12 are put in this order. Since a
		// HashMap keeps no insertion order, callers that need a column order must impose it
		// themselves.
		nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
		nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
		nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
		nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
		nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));

		nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
		nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));

		nameMap.put("invoice_status", ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));

		nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
		nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
		nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
		nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
		nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
		nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));

		// Keys with a dot name a property of a referenced entity, such as the name of the org,
		// rather than a plain column.
		nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));

		nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));

        return nameMap;
    }

	/**
	 * Key set for the number-suffixed export variant. It shares many keys with
	 * readyselect_undeduction_export0 but gives some of them different labels.
	 */
	public Map<String, String> readyselect_undeduction_export961643098478273536() {
		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		// invoice_date and invoice_no keep the same keys as the other methods but load different
		// labels and resource ids (_48 and _49). Translations therefore have to be maintained per
		// id, not per key.
		nameMap.put("invoice_date", ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
		nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
		// The dynamictext_ keys appear only in this method. A lookup for them in the other maps
		// returns null.
		nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
		// total_tax_amount is labelled through id _56 here, while export0 uses _12 and
		// taxdeduction uses _62, so one key can show three different captions.
		nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));
		nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
		nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
		nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
		nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
		nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
		nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
		nameMap.put("original_time", ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));

		nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
		nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
		nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
		nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
		nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
		nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));

		nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
		nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		// Here the type is keyed as invoice_type.number. The other two methods key it as plain
		// invoice_type, so a caller must use the key form of the map it asked for.
		nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
		nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));

        return nameMap;
    }

	/**
	 * Unlike the other methods, this map mixes column labels with filter captions. Plain keys are
	 * columns. A "fname-" prefix gives the caption of a filter field. A "fval-" prefix followed by
	 * the field and an option value gives the caption of one option, for example
	 * "fval-invoice_status3".
	 */
	public Map<String, String> taxdeduction961634333825754112() {
		Map<String, String> nameMap = new HashMap<>(16);
		// fseq appears only in this map and takes resource id _0.
		nameMap.put("fseq", ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
		nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
		nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
		nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
		nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
		nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
		nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
		nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8","imc-rim-common",new Object[0]));
		nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
		nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91","imc-rim-common",new Object[0]));
		// tax_period has a transport-specific column label here (id _92). Its filter caption under
		// fname-tax_period still uses id _23.
		nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92","imc-rim-common",new Object[0]));
		nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
		nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
		// total_tax_amount uses id _62 here and not _12, as it does in export0.
		nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额","ListFieldNameSevice_62","imc-rim-common",new Object[0]));
		nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
		nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
		nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
		nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
		nameMap.put("receiver.name", ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
		nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
		nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
		nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
		nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
		nameMap.put("tag", ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));
		// Each fval- key is built by appending the option value straight after the field name with
		// no separator. For example, status 1 gives "fval-invoice_status1". For the values present
		// here, no two field and value pairs join into the same string.
		nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));
		// Status values skip 5, and 6 follows 7 and 8. Only the listed values have captions, so a
		// lookup for any other status returns null.
		nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常","ListFieldNameSevice_66","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控","ListFieldNameSevice_67","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废","ListFieldNameSevice_68","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲","ListFieldNameSevice_69","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲","ListFieldNameSevice_70","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲","ListFieldNameSevice_71","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认","ListFieldNameSevice_72","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常","ListFieldNameSevice_73","imc-rim-common",new Object[0]));
		nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
		// Expense status values are 1, 30, 60 and 65. They are not contiguous, so they cannot be
		// looked up by index.
		nameMap.put("fval-expense_status1", ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
		nameMap.put("fval-expense_status30", ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
		nameMap.put("fval-expense_status60", ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
		nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));
		nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态","ListFieldNameSevice_93","imc-rim-common",new Object[0]));
		// Values 0, 2 and 1 are listed in that order. The order has no effect because each value
		// has its own key.
		nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣","ListFieldNameSevice_94","imc-rim-common",new Object[0]));
		nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣","ListFieldNameSevice_95","imc-rim-common",new Object[0]));
		nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣","ListFieldNameSevice_96","imc-rim-common",new Object[0]));
		// The filter caption for createtime reuses id _1, the same one the column label uses, so
		// both change together.
		nameMap.put("fname-createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		// The numbers after the date field names stand for relative date ranges. 13, 10, 63 and 24
		// always take the captions with ids _42, _43, _44 and _45, whichever field they belong to.
		nameMap.put("fval-createtime13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
		nameMap.put("fval-createtime10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
		nameMap.put("fval-createtime63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-createtime24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		// The invoice_date filter caption uses id _46, which differs from the column label's id
		// _5.
		nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		// account_date and tax_period only offer the 63 and 24 ranges. Lookups with 13 or 10 for
		// these fields return null.
		nameMap.put("fname-account_date", ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
		nameMap.put("fval-account_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-account_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
		nameMap.put("fval-tax_period63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		
        return nameMap;
    }


}
