package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Each public method returns the display names for one list, and the method name identifies that
 * list. The numeric suffix separates variants of the same list, so renaming a method or changing
 * its suffix detaches its names from that list.
 */
public class ListFieldNameSevice {

    /**
     * 退税导出列表的字段显示名称
     */
    public Map<String, String> drawback_export0() {
        // Keys are field paths as the list uses them. A dotted key such as "org.name" names a
        // property of a referenced entity, not a column of this entity. The map is a HashMap, so
        // insertion order is not kept and column order cannot come from here. A repeated put of
        // the same key silently replaces the earlier name.
        Map<String, String> nameMap = new HashMap<>(16);
        // loadKDString takes the default text, a resource id and the resource project. The same id
        // is reused across methods for the same label, so changing the text or translation of an
        // id changes it in every list that uses it.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        // The ids are not in numeric order and are not contiguous. Pick a new id for a new label
        // rather than the next number after its neighbour.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * 缴款书退税导出列表的字段显示名称
     */
    public Map<String, String> drawback_export961643098478273536() {
        // A new map is built on every call, so callers may change the returned map without
        // affecting other calls.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same field keys as the invoice export carry different labels here. For example,
        // invoice_date is shown as the fill date and invoice_no as the payment-book number. Edit
        // the labels per method rather than sharing them.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common"));
        // The dynamictext_ keys appear only in this variant and have no counterpart in the invoice
        // lists.
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common"));
        nameMap.put("dynamictext_second_dept_name",
            ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common"));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common"));
        nameMap.put("dynamictext_contract_no",
            ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common"));
        nameMap.put("dynamictext_trans_tool_no",
            ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common"));
        nameMap.put("dynamictext_pay_limit_date",
            ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("original_time",
            ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        nameMap.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        // This variant keys the type by invoice_type.number, while the other two methods use
        // invoice_type.name. The label is attached only when the list asks for the same path.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * 退税期间列表的字段及过滤项显示名称
     */
    public Map<String, String> drawback_period0() {
        // Unlike the export methods, this map also holds filter captions under "fname-" and
        // "fval-" prefixes, alongside the plain column keys.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        // isvoucher, authenticate_time and not_deductible_type appear only in this list. fseq
        // appears nowhere else either.
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("authenticate_time", ResManager.loadKDString("认证时间", "ListFieldNameSevice_22", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        // Here deduction_purpose uses id _90 with a different text than the exports, which use
        // _24. Keep this id in step with the "fname-deduction_purpose" entry below so the column
        // and the filter show the same caption.
        nameMap.put("deduction_purpose", ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common"));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        //发票类型
        nameMap.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        // "fval-" plus the field key plus an option value, joined with no separator, gives the
        // caption of one filter option. For example, "fval-invoice_type" + "961639304377984000".
        // The appended value must match the option value exactly, or no name is found for it.
        nameMap.put("fval-invoice_type961639304377984000",
            ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common"));
        nameMap.put("fval-invoice_type961640097369875456",
            ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common"));
        nameMap.put("fval-invoice_type1376129725579325440",
            ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common"));

        //抵扣用途
        nameMap.put("fname-deduction_purpose",
            ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common"));
        // Only value 3 of deduction_purpose is given a caption in this filter.
        nameMap.put("fval-deduction_purpose3",
            ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common"));

        //采集时间
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same option values 13, 10, 63 and 24 are used for both date filters, each with the
        // same labels. Add or change them in both groups together.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //开票日期
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //认证期间
        nameMap.put("fname-authenticate_time", ResManager.loadKDString("认证期间", "ListFieldNameSevice_47", "imc-rim-common"));
        // Only one option is named for this filter.
        nameMap.put("fval-authenticate_time63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));

        return nameMap;
    }

}
