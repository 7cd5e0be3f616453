package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

// Holds methods that each build a map from field keys to localized display names for a particular
// export layout.
public class ListFieldNameSevice {

    /**
     * Map of field key to display label for one taxdeduction_export layout, built fresh on every
     * call, so callers can modify it without affecting later calls. Each label is fetched through
     * ResManager.loadKDString, whose second and third arguments (resource id and project
     * "imc-rim-common") select the translated text, with the Chinese first argument as the
     * default. This layout has both invoice_code and invoice_no.
     */
    public Map<String, String> taxdeduction_export961634333825754112() {
        // The initial capacity of 16 is only a sizing hint. This method stores 23 keys, so the map
        // resizes once. Changing the number affects nothing but allocation.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code",
            ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        // A dotted key such as "org.name" reads the name property of a referenced object, so the
        // key must stay exactly in this form to match the list field it labels.
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Same layout as taxdeduction_export961634333825754112 except that invoice_code is left out,
     * so this map holds 22 keys. Shared labels reuse the same resource ids, so a translation
     * change applies to every layout that uses that id.
     */
    public Map<String, String> taxdeduction_export1376129501813207040() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Layout with train-ticket fields. invoice_no gets its own label, 票号 (resource id
     * ListFieldNameSevice_97), and invoice_date gets 乘车日期 (id _99). It also adds dynamictext_*
     * keys for the train number, stations, passenger name and seat grade. invoice_amount,
     * saler_name and saler_tax_no are not included, so those columns get no label from this map.
     */
    public Map<String, String> taxdeduction_export961640926684439552() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same key can carry a different label in each layout. The label here overrides the
        // generic 发票号码 only inside this map.
        nameMap.put("invoice_no",
            ResManager.loadKDString("票号", "ListFieldNameSevice_97", "imc-rim-common"));
        nameMap.put("dynamictext_train_num",
            ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        // Key order does not matter because HashMap iteration order is unspecified. Any column
        // ordering has to come from whatever reads the map, not from the order of the put calls
        // here.
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        // ListFieldNameSevice_100 and _101 are also used in the next method under different keys.
        // Both layouts share one translation for the departure and destination labels.
        nameMap.put("dynamictext_station_get_on",
            ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        nameMap.put("dynamictext_station_get_off",
            ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        nameMap.put("dynamictext_passenger_name",
            ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        nameMap.put("dynamictext_seat_grade",
            ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Layout with air-itinerary fields. invoice_no gets 电子票号 (id _104) and invoice_date gets 乘机日期
     * (id _106). Separate dynamictext_* keys hold the print number, fare, passenger name and ID
     * number, seat grade, airport construction fee and fuel surcharge. With 29 keys this map also
     * grows past the capacity hint of 16.
     */
    public Map<String, String> taxdeduction_export961641064953820160() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_no",
            ResManager.loadKDString("电子票号", "ListFieldNameSevice_104", "imc-rim-common"));
        nameMap.put("dynamictext_print_num",
            ResManager.loadKDString("印刷序号", "ListFieldNameSevice_105", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        // dynamictext_invoice_amount is a different key from invoice_amount, which this layout
        // leaves out. The fare label attaches only to the dynamictext_ field.
        nameMap.put("dynamictext_invoice_amount",
            ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("乘机日期", "ListFieldNameSevice_106", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        // The keys here differ from the train layout (place_of_departure, destination,
        // customer_name), but the resource ids are reused. Renaming a key changes which column
        // gets the label without changing the text.
        nameMap.put("dynamictext_place_of_departure",
            ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        nameMap.put("dynamictext_destination",
            ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        nameMap.put("dynamictext_customer_name",
            ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        // ListFieldNameSevice_108 appears only in this layout. It is the one extra personal-data
        // column compared with the train layout.
        nameMap.put("dynamictext_customer_id_no",
            ResManager.loadKDString("身份证号", "ListFieldNameSevice_108", "imc-rim-common"));
        nameMap.put("dynamictext_seat_grade",
            ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        nameMap.put("dynamictext_airport_construction_fee",
            ResManager.loadKDString("机场建设费", "ListFieldNameSevice_109", "imc-rim-common"));
        nameMap.put("dynamictext_fuel_surcharge",
            ResManager.loadKDString("燃油附加费", "ListFieldNameSevice_110", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        // tenant_no closes every layout, but since HashMap does not keep insertion order, its
        // place in the code does not make it the last column.
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }
}
