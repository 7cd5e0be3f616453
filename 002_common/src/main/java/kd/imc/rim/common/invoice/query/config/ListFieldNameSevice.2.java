package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Supplies the column and filter captions for invoice list views, keyed by field name. Every
 * method builds and returns a new HashMap on each call, so callers may change the result without
 * affecting later calls.
 */
public class ListFieldNameSevice {

	/**
	 * Caption map for the list view. Plain keys name a column; keys prefixed "fname-" name a
	 * filter field, and keys prefixed "fval-" name one value of that field.
	 */
	public Map<String, String> current_period0() {

		// The map holds far more than 16 entries, so it resizes while being filled. Being a
		// HashMap, its iteration order is not the order of the put calls, so column order cannot
		// be taken from it.
		Map<String, String> nameMap = new HashMap<>(16);
		// Each caption is looked up by resource id within the "imc-rim-common" project. The
		// Chinese text is only the default when no translation exists, and the empty array means
		// there are no format arguments.
		nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_type.name",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
		nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		nameMap.put("buyer_name",ResManager.loadKDString("购方名称","ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
		nameMap.put("buyer_tax_no",ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_status",ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_time",ResManager.loadKDString("认证时间","ListFieldNameSevice_22", "imc-rim-common", new Object[0]));
		nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
		nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
		nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		
		// From here on, keys are built as a prefix plus the field name. Filter captions use
		// "fname-" followed by the field; value captions use "fval-" followed by the field and
		// then the raw value, with no separator. For example, field deduction_purpose with value 1
		// gives "fval-deduction_purpose1". A key only matches if the caller builds it the same
		// way.
		nameMap.put("fname-invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		// These suffixes are stored invoice type values, not resource ids, and must match them
		// exactly. The same long number also ends the name of the per-type export method below.
		nameMap.put("fval-invoice_type961639304377984000",ResManager.loadKDString("电子专用发票","ListFieldNameSevice_31", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type961640097369875456",ResManager.loadKDString("纸质专用发票","ListFieldNameSevice_32", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type961641829533496320",ResManager.loadKDString("机动车销售发票","ListFieldNameSevice_33", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type961642468384760832",ResManager.loadKDString("通行费电子发票","ListFieldNameSevice_34", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type1376129725579325440",ResManager.loadKDString("全电专票","ListFieldNameSevice_35", "imc-rim-common", new Object[0]));
		
		nameMap.put("fname-check_status",ResManager.loadKDString("查验状态","ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
		// Because no separator is used, the value is appended straight after the field name. A
		// field name that itself ended in digits could produce the same key as another field and
		// value pair.
		nameMap.put("fval-check_status1",ResManager.loadKDString("通过","ListFieldNameSevice_37", "imc-rim-common", new Object[0]));
		nameMap.put("fval-check_status2",ResManager.loadKDString("不通过","ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
		nameMap.put("fval-check_status3",ResManager.loadKDString("未查验","ListFieldNameSevice_39", "imc-rim-common", new Object[0]));
		
		// This reuses resource id ListFieldNameSevice_24, the same one used by the
		// deduction_purpose column, so both show the same translated text.
		nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
		nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
		nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
		
		
		// The createtime and invoice_date filters share the same four value suffixes and the same
		// resource ids (_42 to _45). A translation change there affects both filters.
		nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		// This filter uses its own resource id (_46), so its caption can differ from the
		// invoice_date column caption, which uses _5.
		nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		
		// Only one value caption is defined for this filter. Any other value of authenticate_time
		// has no entry, and a lookup for it returns null.
		nameMap.put("fname-authenticate_time",ResManager.loadKDString("认证期间", "ListFieldNameSevice_47", "imc-rim-common", new Object[0]));
		nameMap.put("fval-authenticate_time63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		

		return nameMap;

	}

	/**
	 * Export headers for a single invoice type. The method name ends in the same value as the
	 * first "fval-invoice_type" key above. Unlike current_period_export0, it uses the raw
	 * "invoice_type" key rather than "invoice_type.name". It also leaves out invoice_status,
	 * authenticate_time, deduction_purpose, not_deductible_type, isvoucher and resource.
	 */
	public Map<String, String> current_period_export961639304377984000() {

		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
		nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		// The key here is "invoice_type", not "invoice_type.name", so it only labels a column
		// exported under that exact field name.
		nameMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
	
		return nameMap;
	}

	/**
	 * Export headers covering every column of the list view except fseq. It has no "fname-" or
	 * "fval-" filter entries.
	 */
	public Map<String, String> current_period_export0() {

		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_type.name",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_status",ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_time",ResManager.loadKDString("认证时间","ListFieldNameSevice_22", "imc-rim-common", new Object[0]));
		nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
		nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
		nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
		nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		return nameMap;
	}
	
}
