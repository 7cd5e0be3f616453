/*
 * Maps each invoice type code that gets a deduction record to the key of the entry entity holding
 * those rows, plus a localized display name. Lookups go both ways: getDeductEntityEnum goes from
 * type code to constant, and getCodeByName goes from entry key back to code. Both scan values() in
 * declaration order and compare with equals. The entry key is always "entryentity" followed by the
 * code.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * 记录生成抵扣联的枚举
 */
public enum DeductEntityEnum {
    SPECIAL_ELECTRON("2", "entryentity2",new MultiLangEnumBridge("增值税电子专用发票","DeductEntityEnum_0","imc-rim-common")),
    SPECIAL_PAPER("4", "entryentity4",new MultiLangEnumBridge("增值税专用纸质发票","DeductEntityEnum_1","imc-rim-common")),
    MOTOR_INVOICE("12", "entryentity12",new MultiLangEnumBridge("机动车发票","DeductEntityEnum_2","imc-rim-common")),
    TOLL_ELECTRON("15", "entryentity15",new MultiLangEnumBridge("电子通行费发票","DeductEntityEnum_3","imc-rim-common")),
    ORDINARY_ELECTRON("1", "entryentity1",new MultiLangEnumBridge("增值税电子发票","DeductEntityEnum_4","imc-rim-common")),
    ELECTRON_ORDINARY("26", "entryentity26",new MultiLangEnumBridge("数电票（普通发票）","DeductEntityEnum_5","imc-rim-common")),
    TRAIN_INVOICE("9", "entryentity9",new MultiLangEnumBridge("火车票","DeductEntityEnum_6","imc-rim-common")),
    AIR_INVOICE("10", "entryentity10",new MultiLangEnumBridge("飞机票","DeductEntityEnum_7","imc-rim-common")),
    TRANSPORT_INVOICE("16", "entryentity16",new MultiLangEnumBridge("客运票","DeductEntityEnum_8","imc-rim-common")),
    BOAT_INVOICE("20", "entryentity20",new MultiLangEnumBridge("轮船票","DeductEntityEnum_9","imc-rim-common")),
    CUSTOM_INVOICE("21", "entryentity21",new MultiLangEnumBridge("海关缴款书","DeductEntityEnum_10","imc-rim-common")),
    ELECTRIC_INVOICE("27", "entryentity27",new MultiLangEnumBridge("数电专票","DeductEntityEnum_11","imc-rim-common"));
    /**
     * Invoice type code, matched by exact string equality, so "02" does not match "2".
     */
    private String code;
    /**
     * Entry entity field key, not a display name, even though getName returns it.
     */
    private String name;
    private MultiLangEnumBridge bridge;

    DeductEntityEnum(String code, String name, MultiLangEnumBridge bridge) {
        this.code = code;
        this.name = name;
        this.bridge = bridge;
    }

    /**
     * A code that matches no constant, null included, falls back to ORDINARY_ELECTRON instead of
     * null. For example, "99" yields the constant with code "1", so a miss and a real "1" give the
     * same result.
     */
    public static DeductEntityEnum getDeductEntityEnum(String code) {
        for (DeductEntityEnum value : DeductEntityEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return ORDINARY_ELECTRON;
    }

    /**
     * Reverse lookup by entry key: "entryentity26" gives "26", and an unknown or null key gives
     * "".
     */
    public static String getCodeByName(String name) {
        for (DeductEntityEnum value : DeductEntityEnum.values()) {
            if (value.getName().equals(name)) {
                return value.getCode();
            }
        }
        return "";
    }

    public String getCode() {
        return code;
    }

    /**
     * 获取字段key
     */
    public String getName() {
        return name;
    }

    /**
     *  发票的类型名称
     */
    public String getInvoiceTypeName (){
        return this.bridge.loadKDString();
    }
}
