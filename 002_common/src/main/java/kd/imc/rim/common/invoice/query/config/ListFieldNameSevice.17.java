package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from field keys to localized display names for invoice query lists.
 */
public class ListFieldNameSevice {

    /**
     * Returns a new mutable map on each call, so a caller may add or overwrite entries without
     * affecting later calls. Keys are list field keys; values are display names resolved through
     * ResManager for the current language at call time, with the Chinese literal as the fallback
     * text. The numeric suffix in the method name is kept as it stands because callers look this
     * method up by that exact name.
     */
    public Map<String, String> readyselect_taxdeduction961641064953820160(){
    	// The initial capacity of 16 is only a sizing hint; the map holds about fifty entries and
    	// HashMap resizes as they are added. Iteration order is not the insertion order below, so
    	// callers must look names up by key rather than relying on order.
    	Map<String, String> nameMap = new HashMap<>(16);
        //序号
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        //采集时间
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //电子票号
        nameMap.put("invoice_no", ResManager.loadKDString("电子票号", "ListFieldNameSevice_104", "imc-rim-common"));
        //印刷序号
        nameMap.put("dynamictext_print_num", ResManager.loadKDString("印刷序号", "ListFieldNameSevice_105", "imc-rim-common"));
        //价税合计
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        //乘机日期
        nameMap.put("invoice_date", ResManager.loadKDString("乘机日期", "ListFieldNameSevice_106", "imc-rim-common"));
        //入账时间
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        //会计属期
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        //是否可抵扣
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        //旅客运输抵扣状态
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        //旅客运输抵税期
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        //税额
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        //可抵扣税额
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        //票价
        nameMap.put("invoice_amount", ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common"));
        //出发点
        nameMap.put("dynamictext_place_of_departure", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        //目的地
        nameMap.put("dynamictext_destination", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        //姓名
        nameMap.put("dynamictext_customer_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        //身份证号
        nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号", "ListFieldNameSevice_108", "imc-rim-common"));
        //座位等级
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        //机场建设费
        nameMap.put("dynamictext_airport_construction_fee", ResManager.loadKDString("机场建设费", "ListFieldNameSevice_109", "imc-rim-common"));
        //燃油附加费
        nameMap.put("dynamictext_fuel_surcharge", ResManager.loadKDString("燃油附加费", "ListFieldNameSevice_110", "imc-rim-common"));
        //签收人
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        //数据来源
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        //核算组织
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        //税务组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        //发票流水号
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        //发票类型
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        //租户
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        //发票标注
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        //分组(使用状态)
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        //值(未用)
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        //值(在用)
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        //值(已用)
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        //值(已入账)
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        //分组(抵扣状态)
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        //值(未抵扣)
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        //值(预抵扣)
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        //值(已抵扣)
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));
        //分组(采集时间)
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(开票日期)
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(会计期间)
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(抵扣税期)
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // Plain keys name list columns, "fname-" keys name a filter group, and "fval-" keys are
        // the group field name followed directly by the option value, for example
        // "fval-expense_status" plus "60" gives "fval-expense_status60". Several options share one
        // resource ID with the same text, such as "ListFieldNameSevice_44" for this month under
        // four groups, so changing that resource renames every option that uses it. The
        // invoice_date column is labelled as a flight date while its filter group is labelled as
        // an invoice date, so a change to one label does not carry over to the other. The
        // transport deduction options use 0, 2 and 1 for not deducted, pre-deducted and deducted,
        // so the numbers do not follow the display order. The account_date and tax_period groups
        // only have month-level options, 63 and 24.
        return nameMap;
  
    }

    /**
     * Built the same way as the method above, with the same group and option keys, but this list
     * shows invoice_code and invoice_no as separate columns. Its travel fields use the station and
     * passenger keys instead of the departure place, customer and fee keys. Keys that appear in
     * both methods and share a resource ID get the same display text, so editing a shared ID
     * changes both lists.
     */
    public Map<String, String> readyselect_taxdeduction961642651029877760(){

    	// Each call builds a fresh map, so edits made by one caller never leak into another list.
    	Map<String, String> nameMap = new HashMap<>(16);
        //序号
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        //采集时间
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //发票代码
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        //发票号码
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        //价税合计
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        //乘车日期
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        //入账时间
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        //会计属期
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        //是否可抵扣
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        //旅客运输抵扣状态
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        //旅客运输抵税期
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        //税额
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        //可抵扣税额
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        //出发点
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        //目的地
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        //姓名
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        //签收人
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        //数据来源
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        //核算组织
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        //税务组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        //发票流水号
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        //发票类型
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        //租户
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        //发票标注
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        //分组(使用状态)
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        //值(未用)
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        //值(在用)
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        //值(已用)
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        //值(已入账)
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        //分组(抵扣状态)
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        //值(未抵扣)
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        //值(预抵扣)
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        //值(已抵扣)
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));
        //分组(采集时间)
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(开票日期)
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(会计期间)
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(抵扣税期)
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // invoice_no is labelled with resource "ListFieldNameSevice_4" here and with
        // "ListFieldNameSevice_104" in the other method, so the same key can show different text
        // depending on which list is open. invoice_date here uses "ListFieldNameSevice_99", a
        // travel date, while its filter group still uses the invoice date resource
        // "ListFieldNameSevice_46".
        return nameMap;
    
    }

    
}
