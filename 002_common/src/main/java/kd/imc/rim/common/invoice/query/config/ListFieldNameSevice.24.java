package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds the display-name maps for invoice list columns and filter options. Each method returns a
 * fresh HashMap on every call, so callers may change the result without affecting later calls.
 * Labels come from ResManager using the "imc-rim-common" resource project, so the Chinese text in
 * each call is only the fallback shown when no translation exists for the current language.
 */
public class ListFieldNameSevice {
    /**
     * Returns the label map for one list layout, identified by the number in the method name.
     * Plain keys are column field names, including dotted paths such as "org.name". Keys starting
     * with "fname-" label a filter field, and keys starting with "fval-" label one option of that
     * filter, formed as the field name followed directly by the option value.
     */
    public Map<String,String> taxdeduction961641064953820160(){
        // The initial capacity of 16 is only a sizing hint. The map holds far more entries than
        // that and resizes as entries are added, so lookups still work.
        Map<String,String> nameMap = new HashMap(16);

        nameMap.put("fseq",ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
        nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // In this layout "invoice_no" is labelled as the electronic ticket number, not the invoice
        // number used in the other method. Callers must not assume one label per field across
        // layouts.
        nameMap.put("invoice_no",ResManager.loadKDString("电子票号","ListFieldNameSevice_104","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_print_num",ResManager.loadKDString("印刷序号","ListFieldNameSevice_105","imc-rim-common",new Object[0]));
        nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        // "invoice_date" is labelled as the flight date in the column map, while
        // "fname-invoice_date" below keeps the generic issue-date label for the filter.
        nameMap.put("invoice_date",ResManager.loadKDString("乘机日期","ListFieldNameSevice_106","imc-rim-common",new Object[0]));
        nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8","imc-rim-common",new Object[0]));
        nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91","imc-rim-common",new Object[0]));
        nameMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92","imc-rim-common",new Object[0]));
        // Keys prefixed "dynamictext_" name fields specific to this layout. The other method uses
        // different keys for the same departure, destination and name labels, so the two maps
        // cannot be merged key for key.
        nameMap.put("dynamictext_invoice_amount",ResManager.loadKDString("票价","ListFieldNameSevice_107","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_place_of_departure",ResManager.loadKDString("出发点","ListFieldNameSevice_100","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_destination",ResManager.loadKDString("目的地","ListFieldNameSevice_101","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_customer_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_customer_id_no",ResManager.loadKDString("身份证号","ListFieldNameSevice_108","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_seat_grade",ResManager.loadKDString("座位等级","ListFieldNameSevice_103","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_airport_construction_fee",ResManager.loadKDString("机场建设费","ListFieldNameSevice_109","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_fuel_surcharge",ResManager.loadKDString("燃油附加费","ListFieldNameSevice_110","imc-rim-common",new Object[0]));
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
        nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("receiver.name",ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
        nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        nameMap.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));

        // Filter option keys join the field name and the stored value with no separator. For
        // example, value 30 of expense_status gives "fval-expense_status30". A lookup therefore
        // has to build the key the same way. A value with no entry here simply has no label.
        nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status1",ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status30",ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status60",ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));

        nameMap.put("fname-transport_deduction",ResManager.loadKDString("抵扣状态","ListFieldNameSevice_93","imc-rim-common",new Object[0]));
        // The option values are listed as 0, 2, 1. The order of puts has no effect because HashMap
        // does not keep insertion order. Only the key text matters.
        nameMap.put("fval-transport_deduction0",ResManager.loadKDString("未抵扣","ListFieldNameSevice_94","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction2",ResManager.loadKDString("预抵扣","ListFieldNameSevice_95","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction1",ResManager.loadKDString("已抵扣","ListFieldNameSevice_96","imc-rim-common",new Object[0]));
        // "fname-createtime" reuses resource key ListFieldNameSevice_1, which is also used for the
        // "createtime" column. Both labels therefore change together when that translation is
        // edited.
        nameMap.put("fname-createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // The date-range options 13, 10, 63 and 24 share the same resource keys, 42 to 45, across
        // every date filter. The codes are copied as they stand for each field, so adding a range
        // means adding it to each field separately.
        nameMap.put("fval-createtime13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));

        // The account_date and tax_period filters offer only options 63 and 24. Looking up the 13
        // or 10 options for these fields returns null.
        nameMap.put("fname-account_date",ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));

        return nameMap;
    }
    /**
     * Returns the label map for a second layout. Its column keys and labels differ from the first
     * method, for example "invoice_code", the "dynamictext_station_" fields and the boarding date
     * on "invoice_date". The filter ("fname-" and "fval-") entries are the same as in the first
     * method, so changes to the filters must be made in both methods.
     */
    public Map<String,String> taxdeduction961642651029877760(){
        Map<String,String> nameMap = new HashMap(16);

        nameMap.put("fseq",ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
        nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // This layout shows the invoice code and the invoice number as separate columns with their
        // ordinary labels. The first method has no "invoice_code" entry.
        nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
        nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        // Resource key ListFieldNameSevice_99 gives the boarding-date label here, while the first
        // method labels the same field with ListFieldNameSevice_106.
        nameMap.put("invoice_date",ResManager.loadKDString("乘车日期","ListFieldNameSevice_99","imc-rim-common",new Object[0]));
        nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8","imc-rim-common",new Object[0]));
        nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91","imc-rim-common",new Object[0]));
        nameMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_station_get_on",ResManager.loadKDString("出发点","ListFieldNameSevice_100","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_station_get_off",ResManager.loadKDString("目的地","ListFieldNameSevice_101","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_passenger_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102","imc-rim-common",new Object[0]));
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
        nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("receiver.name",ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
        nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        nameMap.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));


        nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status1",ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status30",ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status60",ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));

        nameMap.put("fname-transport_deduction",ResManager.loadKDString("抵扣状态","ListFieldNameSevice_93","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction0",ResManager.loadKDString("未抵扣","ListFieldNameSevice_94","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction2",ResManager.loadKDString("预抵扣","ListFieldNameSevice_95","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction1",ResManager.loadKDString("已抵扣","ListFieldNameSevice_96","imc-rim-common",new Object[0]));
        nameMap.put("fname-createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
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

}
