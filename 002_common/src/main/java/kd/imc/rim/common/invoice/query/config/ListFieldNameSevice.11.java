package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from field keys to localized display names for the invoice query configuration.
 */
public class ListFieldNameSevice {

    /**
     * Returns a new map on every call, so callers may modify it without affecting later calls. The
     * type key here is the bare "invoice_type", while the other two builders use
     * "invoice_type.name" and "invoice_type.number"; a caller looking up one of those paths will
     * get null from this map.
     */
    public Map<String, String> drawback_period_export961639304377984000() {

        // The initial capacity of 16 is only a sizing hint: with 21 entries and the default load
        // factor of 0.75, HashMap resizes once while filling. The map has no defined iteration
        // order, so any column order must come from the caller, not from this map.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each label is fetched through ResManager with a resource key in the "imc-rim-common"
        // project, and the Chinese literal is the fallback text. When a label is edited, its
        // resource key must stay the same, or existing translations stop matching.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date",  ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        // Dotted keys such as "org.name" name a property of a referenced object, so they must
        // match the property path the caller uses, not just the field name.
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * This is the widest of the three maps. It alone adds invoice status, authentication time,
     * deduction purpose, reason for non-deduction, voucher flag and data source to the shared
     * invoice columns.
     */
    public Map<String, String> drawback_period_export0() {
        // Loading 27 entries into a map created with capacity 16 makes it resize once as it fills.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Keyed by the referenced type's "name" path, unlike the bare "invoice_type" key in the
        // first builder.
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_time", ResManager.loadKDString("认证时间", "ListFieldNameSevice_22", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
        // Resource key numbers are not in key order across the map, for example _8 here after _25.
        // Look up labels by key; never assume they are sequential.
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * This builder covers payment-document fields, such as payment units, declaration number,
     * contract number, transport tool number and payment deadline, instead of seller fields.
     * Several keys that appear in the other maps are given different labels here.
     */
    public Map<String, String> drawback_period_export961643098478273536() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The same field keys as in the other maps get different resource keys and labels here:
        // "invoice_date" uses _48 and "invoice_no" uses _49. A label change for one document kind
        // therefore does not carry over to the others.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));
        // Keys with the "dynamictext_" prefix occur only in this map. They must match the caller's
        // column keys exactly, or those columns will have no label.
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));
        // "total_tax_amount" is labelled with _56 here, while the first two builders use _12, so
        // each map has its own label for this amount.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("报销信息", "ListFieldNameSevice_57", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // Keyed by the type's "number" path rather than "name", but it reuses the same label key
        // _2 as the other maps, so two different field paths show the same caption.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }
}
