package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds localized display-name maps for invoice list fields. The methods here each
 * return a map from field keys to translated labels for an undeduction export.
 */
public class ListFieldNameSevice {

    /**
     * Returns the labels for the undeduction export with suffix 0. Every call builds a fresh,
     * mutable map. Callers look labels up by the exact field-key string, so renaming a key here
     * without renaming the list field leaves that column unlabeled.
     */
    public Map<String, String> undeduction_export0() {
        // The initial capacity of 16 only sizes the table. The map still grows past it, since this
        // method puts 30 keys.
        Map<String, String> nameMap = new HashMap<>(16);
        // ResManager resolves the text by the resource id and the "imc-rim-common" project. The
        // Chinese literal is the default text. A resource id shared with the other method gives
        // the same translated label in both maps.
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type.name" , ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("invoice_code" , ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no" , ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
        nameMap.put("invoice_date" , ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common",new Object[0]));
        // The resource ids are not in key order, and some ids are skipped. An id only has to match
        // its resource entry, not its position in the map.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount" , ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("total_amount" , ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        nameMap.put("invoice_amount" , ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount" , ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
        nameMap.put("saler_tax_no" , ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
        nameMap.put("buyer_tax_no" , ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
        nameMap.put("invoice_status" , ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]) );
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]) );
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        // Dotted keys such as "org.name" name a property of a referenced entity. The key must
        // match the list's field path exactly, not just the last segment.
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        return nameMap;
    }


    /**
     * Returns the labels for an undeduction export whose method-name suffix is the long numeric
     * id. Compared with undeduction_export0, this map has its own fields and wording, so each
     * suffixed method must be kept in step with its own list.
     */
    public Map<String, String> undeduction_export961643098478273536() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // This map reuses the keys invoice_date, invoice_no and total_tax_amount from
        // undeduction_export0, but gives them different resource ids and labels. Each key still
        // maps to a single label per map.
        nameMap.put("invoice_date" , ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no" , ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
        // The dynamictext_ keys occur only in this map, so the other export has no labels for
        // them.
        nameMap.put("dynamictext_dept_name" , ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_second_dept_name" , ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_declare_no" , ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_contract_no" , ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_trans_tool_no" , ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_pay_limit_date" , ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount" , ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));

        // These entries repeat the resource ids used in undeduction_export0, so a translation
        // change to any of them affects both exports.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount" , ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]) );
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common",new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));

        nameMap.put("invoice_status" , ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]) );

        nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        // The invoice type is keyed here as "invoice_type.number", while undeduction_export0 uses
        // "invoice_type.name". Both use resource id ListFieldNameSevice_2, so the two columns show
        // the same label.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        return nameMap;
    }


}
