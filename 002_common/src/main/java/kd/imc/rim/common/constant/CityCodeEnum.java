/*
 * Maps four-digit region codes to localized region names, mostly provinces plus a few cities
 * listed right after their province. Each constant keeps its code and a MultiLangEnumBridge.
 * getCityCode finds a constant by code, and getName asks the bridge for the text.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * @Description 税局信息表对照
 */
public enum CityCodeEnum {
    /**
     * Province codes are two digits followed by 00, and a city entry reuses its province's first
     * two digits, as 2102 does with 2100. The enum itself stores no link between a city and its
     * province.
     */
    C_1100("1100", new MultiLangEnumBridge("北京","CityCodeEnum_0","imc-rim-common")), //北京
    C_1200("1200", new MultiLangEnumBridge("天津","CityCodeEnum_1","imc-rim-common")), //天津
    C_1300("1300", new MultiLangEnumBridge("河北","CityCodeEnum_2","imc-rim-common")), //河北

    C_1400("1400", new MultiLangEnumBridge("山西","CityCodeEnum_3","imc-rim-common")), //山西

    C_1500("1500", new MultiLangEnumBridge("内蒙古","CityCodeEnum_4","imc-rim-common")), //内蒙古

    C_2100("2100", new MultiLangEnumBridge("辽宁","CityCodeEnum_5","imc-rim-common")), //辽宁
    C_2102("2102", new MultiLangEnumBridge("大连","CityCodeEnum_6","imc-rim-common")), //大连（属于辽宁）

    C_2200("2200", new MultiLangEnumBridge("吉林","CityCodeEnum_7","imc-rim-common")), //吉林

    C_2300("2300", new MultiLangEnumBridge("黑龙江","CityCodeEnum_8","imc-rim-common")), //黑龙江

    C_3100("3100", new MultiLangEnumBridge("上海","CityCodeEnum_9","imc-rim-common")), //上海

    C_3200("3200", new MultiLangEnumBridge("江苏","CityCodeEnum_10","imc-rim-common")), //江苏

    C_3300("3300", new MultiLangEnumBridge("浙江","CityCodeEnum_11","imc-rim-common")), //浙江
    C_3302("3302", new MultiLangEnumBridge("宁波","CityCodeEnum_12","imc-rim-common")), //宁波（属于浙江）

    C_3400("3400", new MultiLangEnumBridge("安徽","CityCodeEnum_13","imc-rim-common")), //安徽

    C_3500("3500", new MultiLangEnumBridge("福建","CityCodeEnum_14","imc-rim-common")), //福建
    C_3502("3502", new MultiLangEnumBridge("厦门","CityCodeEnum_15","imc-rim-common")), //厦门（属于福建）

    C_3600("3600", new MultiLangEnumBridge("江西","CityCodeEnum_16","imc-rim-common")), //江西

    C_3700("3700", new MultiLangEnumBridge("山东","CityCodeEnum_17","imc-rim-common")), //山东
    C_3702("3702", new MultiLangEnumBridge("青岛","CityCodeEnum_18","imc-rim-common")), //青岛（属于山东）

    C_4100("4100", new MultiLangEnumBridge("河南","CityCodeEnum_19","imc-rim-common")), //河南

    C_4200("4200", new MultiLangEnumBridge("湖北","CityCodeEnum_20","imc-rim-common")), //湖北

    C_4300("4300", new MultiLangEnumBridge("湖南","CityCodeEnum_21","imc-rim-common")), //湖南

    C_4400("4400", new MultiLangEnumBridge("广东","CityCodeEnum_22","imc-rim-common")), //广东
    C_4403("4403", new MultiLangEnumBridge("深圳","CityCodeEnum_23","imc-rim-common")), //深圳（属于广东）

    C_4500("4500", new MultiLangEnumBridge("广西","CityCodeEnum_24","imc-rim-common")), //广西

    C_4600("4600", new MultiLangEnumBridge("海南","CityCodeEnum_25","imc-rim-common")), //海南

    C_5000("5000", new MultiLangEnumBridge("重庆","CityCodeEnum_26","imc-rim-common")), //重庆

    C_5100("5100", new MultiLangEnumBridge("四川","CityCodeEnum_27","imc-rim-common")), //四川

    C_5200("5200", new MultiLangEnumBridge("贵州","CityCodeEnum_28","imc-rim-common")), //贵州
    /**
     * 5300 has its own name and resource key, so getName() returns different text for 5200 and 5300.
     */
    C_5300("5300", new MultiLangEnumBridge("云南","CityCodeEnum_35","imc-rim-common")), //云南

    C_5400("5400", new MultiLangEnumBridge("西藏","CityCodeEnum_29","imc-rim-common")), //西藏

    C_6100("6100", new MultiLangEnumBridge("陕西","CityCodeEnum_30","imc-rim-common")), //陕西

    C_6200("6200", new MultiLangEnumBridge("甘肃","CityCodeEnum_31","imc-rim-common")), //甘肃

    C_6300("6300", new MultiLangEnumBridge("青海","CityCodeEnum_32","imc-rim-common")), //青海

    C_6400("6400", new MultiLangEnumBridge("宁夏","CityCodeEnum_33","imc-rim-common")), //宁夏

    C_6500("6500", new MultiLangEnumBridge("新疆","CityCodeEnum_34","imc-rim-common")); //新疆

    /**
     * 编码
     */
    private String code;
    /**
     * 文案
     */
    private MultiLangEnumBridge bridge;

    /**
     * The bridge passed in as name is stored as given and is only read when getName is called.
     */
    private CityCodeEnum(String code,MultiLangEnumBridge name) {
        this.code = code;
        this.bridge = name;
    }

    /**
     * Scans values() in declaration order and compares codes exactly. All codes are distinct, so
     * at most one constant matches. A null or unknown code returns null. The lookup never falls
     * back from a city to its province, so "2199" gives null rather than C_2100.
     */
    public static CityCodeEnum getCityCode(String code) {
        for (CityCodeEnum cityCode : CityCodeEnum.values()) {
            if (cityCode.getCode().equals(code)) {
                return cityCode;
            }
        }
        return null;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * The text comes from the bridge on every call and is not stored in the constant.
     */
    public String getName() {
        return bridge.loadKDString();
    }
}
