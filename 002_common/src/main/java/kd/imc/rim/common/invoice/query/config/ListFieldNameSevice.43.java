package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

// Builds maps from field keys to localized display names for the ticket pool export,
// using ResManager to load the text.
public class ListFieldNameSevice {
/**
 * HashMap keeps no insertion order, so the order of the put calls does not decide the order of
 * export columns. Callers that need a fixed order must get it elsewhere and use this map only to
 * look up names.
 */
public Map<String, String> ticket_pool_export961640365939504128() {
    // An initial capacity of 16 is below the 25 entries added here, so the map resizes while it
    // fills. The result is the same either way.
    Map<String, String> nameMap = new HashMap<String, String>(16);
    // Each call builds a new map and calls loadKDString again. The names therefore follow the
    // language in effect when the method runs, and callers may change the returned map without
    // affecting later calls.
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common"));
    // In this map, invoice_amount is labelled as the amount without tax, and total_amount as the
    // total including tax. Other methods in this class give these same field keys different
    // labels.
    nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common"));
    nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("check_code", ResManager.loadKDString("校验码","ListFieldNameSevice_157", "imc-rim-common"));
    nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common"));
    nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common"));
    nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17", "imc-rim-common"));
    nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18", "imc-rim-common"));
    nameMap.put("invoice_status", ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common"));
    nameMap.put("check_status", ResManager.loadKDString("查验状态","ListFieldNameSevice_36", "imc-rim-common"));
    nameMap.put("remark", ResManager.loadKDString("备注","ListFieldNameSevice_63", "imc-rim-common"));
    // Keys with a dot, such as "org.name" and "tax_org.name", are used as whole strings, the same
    // as the other keys. A lookup has to use the dotted text exactly.
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    nameMap.put("invoice_source", ResManager.loadKDString("发票来源","ListFieldNameSevice_121", "imc-rim-common"));
    nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级","ListFieldNameSevice_122", "imc-rim-common"));
    return nameMap;
}
/**
 * This map holds 17 entries, a subset of the first method's keys. It leaves out the split between
 * amount and tax, and also check_code, remark, invoice_status, check_status, invoice_source and
 * invoice_risk_level.
 */
public Map<String, String> ticket_pool_export961640584051745792() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common"));
    nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common"));
    nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17", "imc-rim-common"));
    nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}
/**
 * This map reuses the standard field keys with different labels. total_amount reads as a plain
 * amount, and invoice_date as a ride date. It also adds boarding time, alighting time and mileage
 * under dynamictext_ keys.
 */
public Map<String, String> ticket_pool_export961640786812744704() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common"));
    // Resource key "ListFieldNameSevice_130" is shared with a later method for the same
    // plain-amount label. Changing its text changes both exports.
    nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("dynamictext_time_get_on", ResManager.loadKDString("上车时间","ListFieldNameSevice_131", "imc-rim-common"));
    nameMap.put("dynamictext_time_get_off", ResManager.loadKDString("下车时间","ListFieldNameSevice_132", "imc-rim-common"));
    nameMap.put("dynamictext_mileage", ResManager.loadKDString("打车里程","ListFieldNameSevice_133", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}
/**
 * Here invoice_no is labelled as a ticket number and not as an invoice number. The dynamictext_
 * keys add train number, stations, passenger, seat grade and business type.
 */
public Map<String, String> ticket_pool_export961640926684439552() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("票号","ListFieldNameSevice_97", "imc-rim-common"));
    nameMap.put("dynamictext_train_num", ResManager.loadKDString("车次","ListFieldNameSevice_98", "imc-rim-common"));
    nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common"));
    nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
    nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common"));
    nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common"));
    nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common"));
    nameMap.put("dynamictext_business_type", ResManager.loadKDString("业务类型","ListFieldNameSevice_134", "imc-rim-common"));
    // transport_deduction and tax_period appear only in this method and the last one. Both carry
    // passenger-transport deduction labels.
    nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common"));
    nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    // "resource" is present only in this map, with a data-source label.
    nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}
/**
 * In this map, invoice_date is labelled as a flight date. invoice_amount is labelled as the fare,
 * while total_amount keeps the total-including-tax label. The airport construction fee and fuel
 * surcharge come from their own dynamictext_ keys.
 */
public Map<String, String> ticket_pool_export961641064953820160() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("电子票号","ListFieldNameSevice_104", "imc-rim-common"));
    // Both dynamictext_customer_name and the passenger name key in the previous method use
    // "ListFieldNameSevice_102". One resource entry therefore serves two different field keys.
    nameMap.put("dynamictext_customer_name", ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common"));
    nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号","ListFieldNameSevice_108", "imc-rim-common"));
    // Departure and destination reuse resource keys "ListFieldNameSevice_100" and
    // "ListFieldNameSevice_101" from the previous method, but under different field keys. Renaming
    // a field key does not require a new resource entry.
    nameMap.put("dynamictext_place_of_departure", ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common"));
    nameMap.put("dynamictext_destination", ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common"));
    nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("乘机日期","ListFieldNameSevice_106", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common"));
    // The resource key sets which translation is loaded, and the Chinese text is the default for
    // that key. If the same key is given different default text in different places, the label
    // shown is not consistent, so reused keys such as "ListFieldNameSevice_14" must keep identical
    // text everywhere.
    nameMap.put("invoice_amount", ResManager.loadKDString("票价","ListFieldNameSevice_107", "imc-rim-common"));
    nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common"));
    nameMap.put("dynamictext_airport_construction_fee", ResManager.loadKDString("机场建设费","ListFieldNameSevice_109", "imc-rim-common"));
    nameMap.put("dynamictext_fuel_surcharge", ResManager.loadKDString("燃油附加费","ListFieldNameSevice_110", "imc-rim-common"));
    nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common"));
    nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}
}
