package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds lookup tables that map field keys to localized display labels.
 */
public class ListFieldNameSevice {
	
			/**
			 * Builds the label map for the list view. Each call makes a new map and reads every
			 * label through ResManager again, so the text follows the language in effect at call
			 * time. The map may be changed by the caller without affecting later calls.
			 */
			public  Map<String,String>readyselect_undeduction961643098478273536(){
				 
					// HashMap keeps no insertion order, so this map cannot be used to order
					// columns. It grows past the initial capacity of 16 as entries are added.
					Map<String,String>nameMap =new HashMap<String,String>(16);
					// Every label is read from the "imc-rim-common" resource project. The Chinese
					// text is the fallback used when that key has no translation.
					nameMap.put("fseq",ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
					
					nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]) );
					nameMap.put("invoice_date",ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
					nameMap.put("invoice_no",ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
					// Keys containing "dynamictext_" are looked up like any other key here.
					// Nothing in this method treats them specially.
					nameMap.put("dynamictext_dept_name",ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_second_dept_name",ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
					
					
					
					
					//新增字段报关单，合同批文号
					nameMap.put("dynamictext_declare_no",ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_contract_no",ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_trans_tool_no",ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_pay_limit_date",ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
					
					
					
					
					nameMap.put("buyer_name",ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
					nameMap.put("buyer_tax_no",ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
					
					nameMap.put("total_tax_amount",ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));
					nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
					nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
					nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
                    nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
					nameMap.put("entry_amount",ResManager.loadKDString("入账税额","ListFieldNameSevice_59","imc-rim-common",new Object[0]));
					nameMap.put("output_amount",ResManager.loadKDString("转出金额","ListFieldNameSevice_60","imc-rim-common",new Object[0]));
					nameMap.put("output_reason",ResManager.loadKDString("转出原因","ListFieldNameSevice_61","imc-rim-common",new Object[0]));
					nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
					nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
					// Dotted keys such as "receiver.name" name a property of a referenced object.
					// The caller's field key must match this full path, not just "receiver".
					nameMap.put("receiver.name",ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
					nameMap.put("original_time",ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));
					nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
					nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
					nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
					nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
					nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
					nameMap.put("remark",ResManager.loadKDString("备注","ListFieldNameSevice_63","imc-rim-common",new Object[0]));
					nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
		        	
		        	
		        	//增加核算组织
		        	nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		        	nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
		        	
		        	//新增发票流水号
		        	nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		        	
		        	//增加发票类型
		        	nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));

		        	nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
		        	// 增加发票标注
		        	nameMap.put("tag", ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));
					// 添加搜索条件标签名称
					nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
					// Filter values are keyed as "fval-" + field name + value code with no
					// separator, so "expense_status" with code 1 becomes "fval-expense_status1". A
					// caller must build the key the same way, or the lookup misses.
					nameMap.put("fval-expense_status1",ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
					nameMap.put("fval-expense_status30",ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
					nameMap.put("fval-expense_status60",ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
					nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));
					// Reuses resource key 20, the key behind the column label, so the column and
					// filter captions stay the same text in every language.
					nameMap.put("fname-authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag0",ResManager.loadKDString("未勾选","ListFieldNameSevice_79","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag4",ResManager.loadKDString("预勾选","ListFieldNameSevice_86","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag5",ResManager.loadKDString("勾选中","ListFieldNameSevice_87","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag1",ResManager.loadKDString("已勾选","ListFieldNameSevice_80","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag2",ResManager.loadKDString("已认证","ListFieldNameSevice_81","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag3",ResManager.loadKDString("扫描认证","ListFieldNameSevice_82","imc-rim-common",new Object[0]));
					nameMap.put("fname-deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_purpose1",ResManager.loadKDString("抵扣","ListFieldNameSevice_40","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_purpose2",ResManager.loadKDString("不抵扣","ListFieldNameSevice_41","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_purpose3",ResManager.loadKDString("退税","ListFieldNameSevice_83","imc-rim-common",new Object[0]));
					nameMap.put("fname-deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_flag1",ResManager.loadKDString("可抵扣","ListFieldNameSevice_88","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_flag0",ResManager.loadKDString("不可抵扣","ListFieldNameSevice_89","imc-rim-common",new Object[0]));
					nameMap.put("fname-createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
					// The date codes (13, 10, 63, 24) are shared by every date filter below. Each
					// field lists only the codes it offers, so account_date and tax_period have no
					// 13 or 10 entries.
					nameMap.put("fval-createtime13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
					nameMap.put("fval-createtime10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
					nameMap.put("fval-createtime63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-createtime24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					// The filter caption for invoice_date uses resource key 46, while the column
					// label for the same field uses key 48. Changing one does not change the
					// other.
					nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					nameMap.put("fname-account_date",ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
					nameMap.put("fval-account_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-account_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					nameMap.put("fname-tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
					nameMap.put("fval-tax_period63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-tax_period24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					return nameMap;
				}
				

			
			/**
			 * Builds the label map for export. It holds fewer entries than the list map, and some
			 * shared keys get different text: "invoice_no" and "invoice_date" use keys 4 and 5
			 * here but 49 and 48 in the list map. It has no "fname-" or "fval-" entries.
			 */
			public  Map<String,String>readyselect_undeduction_export961639304377984000(){
				 
				// A new map is returned on every call. A put with an existing key would silently
				// replace the earlier label, so each key should appear only once.
				Map<String,String>nameMap =new HashMap<String,String>(16);
				
				nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]) );
				nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
				nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
				nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
				nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
				nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
				
				nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
				nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
				nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
				nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
				// "total_tax_amount" uses resource key 12 here, while the list map uses key 56 for
				// the same field.
				nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
				nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
				nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
				nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
				nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
				nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
	        	
	        	//增加核算组织
	        	nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
	        	nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
	        	
	        	//新增发票流水号
	        	nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
	        	
	        	//增加发票类型
	        	nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));

	        	nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
				// Fields missing from this map get no entry. A caller doing get() on them receives
				// null.
				return nameMap;
			}
}
