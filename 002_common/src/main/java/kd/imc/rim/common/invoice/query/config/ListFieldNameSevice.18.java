package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds localized field-name maps for the tax deduction export lists, one map per export layout.
 */
public class ListFieldNameSevice {

    /**
     * Each call builds a new map and looks every label up again, so the text follows the language
     * in effect at call time and callers may change the returned map without affecting later
     * calls.
     */
    public Map<String,String> readyselect_taxdeduction_export961634333825754112(){
        //可抵扣清单默认列表字段名称,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defFieldMap = new HashMap<>(16);
        // A key is a field name of the invoice entity and the value is its display label. Putting
        // the same key twice would silently keep only the last label.
        defFieldMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        defFieldMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        defFieldMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defFieldMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defFieldMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defFieldMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defFieldMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        defFieldMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        defFieldMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defFieldMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        defFieldMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        // Dotted keys such as "org.name" name a property of a referenced object, not a plain
        // column. They must stay in this exact form to match the field they label.
        defFieldMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defFieldMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defFieldMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // invoice_type and tenant_no appear in every layout here with the same resource keys, so
        // renaming one label means changing it in all five methods.
        defFieldMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defFieldMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defFieldMap;
    }



    /**
     * This layout adds isvoucher, expense_num and vouch_no to the fields of the first layout and
     * leaves out invoice_code. It holds 22 entries, which is one resize past the initial capacity.
     */
    public Map<String,String> readyselect_taxdeduction_export1376129501813207040(){
         //费用单据可抵扣清单默认列表字段名称,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defFieldExpenseMap = new HashMap<>(16);
        // The shared keys reuse the same resource keys as the first layout, so their labels stay
        // identical across these exports.
        defFieldExpenseMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defFieldExpenseMap;
    }


    /**
     * In this layout the shared keys invoice_no and invoice_date carry different labels (resource
     * keys _97 and _99 instead of _4 and _5). The label therefore depends on the layout, not only
     * on the field key.
     */
    public Map<String,String> readyselect_taxdeduction_export961640926684439552(){
        // 可抵扣清单,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defDynamictextTrainMap = new HashMap<>(16);
        defDynamictextTrainMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("invoice_no",ResManager.loadKDString("票号","ListFieldNameSevice_97", "imc-rim-common", new Object[0]));
        // Keys starting with dynamictext_ appear only in the transport layouts. Each one has to
        // exist under that exact name for the label to match a field.
        defDynamictextTrainMap.put("dynamictext_train_num",ResManager.loadKDString("车次","ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("invoice_date",ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        // The boarding and alighting station keys reuse the generic departure and destination
        // labels _100 and _101. The flight layout uses the same labels but with different field
        // keys.
        defDynamictextTrainMap.put("dynamictext_station_get_on",ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("dynamictext_station_get_off",ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("dynamictext_passenger_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("dynamictext_seat_grade",ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return defDynamictextTrainMap;
    }


    /**
     * This layout has 25 entries. That passes both the 12 and 24 thresholds, so the map resizes
     * twice, from 16 to 32 and then to 64.
     */
    public Map<String,String> readyselect_taxdeduction_export961641064953820160(){
        //可抵扣清单（机票）,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defDynamictextAirTicketMap = new HashMap<>(16);
        defDynamictextAirTicketMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // invoice_no is labelled with its own resource key _104 here, unlike the train layout's
        // _97, even though both map the same field key.
        defDynamictextAirTicketMap.put("invoice_no",ResManager.loadKDString("电子票号","ListFieldNameSevice_104", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_print_num",ResManager.loadKDString("印刷序号","ListFieldNameSevice_105", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("invoice_date",ResManager.loadKDString("乘机日期","ListFieldNameSevice_106", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        // The departure and destination use different field keys than the train layout but the
        // same labels _100 and _101. Changing one of those labels changes it in every transport
        // layout.
        defDynamictextAirTicketMap.put("dynamictext_place_of_departure",ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_destination",ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_customer_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        // The ID-number field is listed only in this layout.
        defDynamictextAirTicketMap.put("dynamictext_customer_id_no",ResManager.loadKDString("身份证号","ListFieldNameSevice_108", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_seat_grade",ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_airport_construction_fee",ResManager.loadKDString("机场建设费","ListFieldNameSevice_109", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_fuel_surcharge",ResManager.loadKDString("燃油附加费","ListFieldNameSevice_110", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defDynamictextAirTicketMap;
    }




    /**
     * This layout shares the station and passenger keys with the train layout but keeps
     * invoice_code and the generic invoice_no label _4. It also omits the train number and seat
     * grade.
     */
    public Map<String,String> readyselect_taxdeduction_export961642651029877760(){
            //可抵扣清单,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defDynamictexttTripMap = new HashMap<>(16);
        defDynamictexttTripMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        // invoice_date uses the ride-date label _99 here, the same as the train layout, instead of
        // the generic invoice-date label _5 used in the first two layouts.
        defDynamictexttTripMap.put("invoice_date",ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("dynamictext_station_get_on",ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("dynamictext_station_get_off",ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("dynamictext_passenger_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defDynamictexttTripMap;
    }



}
