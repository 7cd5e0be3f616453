package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds localized field-name maps for the ticket pool export variants.
 */
public class ListFieldNameSevice {

    /**
     * Returns a new map on every call, so callers may change it freely. Keys are list field names
     * and values are the localized column labels. A HashMap keeps no insertion order, so column
     * order must come from elsewhere, not from the order of the put calls.
     */
    public Map<String, String> ticket_pool_export961641254855173120(){
        Map<String, String> nameMap = new HashMap<>(16);
        // Each loadKDString call passes the default text, a resource key and the resource project.
        // The key picks the translation, so a label that appears in several methods keeps the same
        // key everywhere and translates once.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        // This variant exports the remark under "dynamictext_remark", while the second variant
        // uses the plain "remark" field with the same key. Each field name has to match the one
        // its own list uses, or the label will not attach.
        nameMap.put("dynamictext_remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        // The last three entries (serial number, invoice type, tenant) close every variant in this
        // class. Keep them in any new variant so exports share those columns.
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }

    /**
     * This is the widest variant. It adds status, buyer and seller identity, source and risk level
     * to the shared columns.
     */
    public Map<String, String> ticket_pool_export961641980209718272(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));

        // These dynamictext_* fields have keys 138 to 141 and appear only in this variant.
        // Renaming one of them requires a matching change to the resource key.
        nameMap.put("dynamictext_buyer_name",ResManager.loadKDString("购买方名称","ListFieldNameSevice_138", "imc-rim-common"));
        nameMap.put("dynamictext_buyer_id_no",ResManager.loadKDString("购买方证件号码","ListFieldNameSevice_139", "imc-rim-common"));
        nameMap.put("dynamictext_saler_name",ResManager.loadKDString("销售方名称","ListFieldNameSevice_140", "imc-rim-common"));
        nameMap.put("dynamictext_saler_id_no",ResManager.loadKDString("销售方证件号码","ListFieldNameSevice_141", "imc-rim-common"));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));

        // Dotted names such as "org.name" refer to a property of a referenced object, and the key
        // must equal that path exactly. "org" would not match.
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));


        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        nameMap.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common"));
        nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common"));

        return nameMap;
    }


    /**
     * This variant has no invoice date column. It adds "dynamictext_place" instead, which shares
     * key 142 with the fifth variant.
     */
    public Map<String, String> ticket_pool_export961642274356212736(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("dynamictext_place", ResManager.loadKDString("发票所在地","ListFieldNameSevice_142", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));


        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }


    /**
     * This variant relabels shared fields for the passenger-transport columns it carries.
     * "total_amount" shows as fare (key 107, not 130), and "invoice_date" shows as travel date
     * (key 99, not 5). Use the variant-specific key when you copy a field from here, because keys
     * decide the translation.
     */
    public Map<String, String> ticket_pool_export961642651029877760(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // "invoice_info" is labelled only in this variant.
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("票价","ListFieldNameSevice_107", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        // From here to the tax period, the entries are passenger, route and deduction fields. Only
        // this variant maps them.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号", "ListFieldNameSevice_108","imc-rim-common"));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));

        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));


        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }

    /**
     * The invoice date label here uses key 46, which differs from the second variant's key 5. The
     * two labels are separate resources even though they map the same field.
     */
    public Map<String, String> ticket_pool_export961642798694589440(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));

        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        // The entrance, exit and time fields (keys 143 to 145) appear only in this variant.
        nameMap.put("dynamictext_entrance", ResManager.loadKDString("入口", "ListFieldNameSevice_143", "imc-rim-common"));
        nameMap.put("dynamictext_exit", ResManager.loadKDString("出口", "ListFieldNameSevice_144", "imc-rim-common"));
        nameMap.put("dynamictext_time", ResManager.loadKDString("时间", "ListFieldNameSevice_145", "imc-rim-common"));
        nameMap.put("dynamictext_place", ResManager.loadKDString("发票所在地", "ListFieldNameSevice_142", "imc-rim-common"));

        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));

        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }

    /**
     * In this variant, "invoice_no" holds the tax-payment certificate number under key 147, and
     * "invoice_date" holds the issue date under key 48. The field names are the same as in the
     * other variants, but the labels and keys differ. Do not merge these entries with the generic
     * ones.
     */
    public Map<String, String> ticket_pool_export1153677132925255680(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // This is the only variant that exposes the buyer tax number.
        nameMap.put("dynamictext_buyer_tax_no", ResManager.loadKDString("纳税人识别号", "ListFieldNameSevice_146", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("完税证明号码", "ListFieldNameSevice_147", "imc-rim-common"));


        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));

        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));

        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }


}
