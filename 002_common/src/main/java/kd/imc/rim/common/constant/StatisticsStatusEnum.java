/*
 * Lists statistics report statuses, each a two-digit code with a localizable name, in two ranges:
 * "01" to "05" and "21" to "25". getNameByCode turns a code string into its display name by
 * searching these constants.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * @Description 统计状态
 */
public enum StatisticsStatusEnum {

    UN_CREATE("01",
            new MultiLangEnumBridge("未生成统计报表", "StatisticsStatusEnum_0", "imc-rim-common")),
    CREATED_CONFIRM("02",
            new MultiLangEnumBridge("已生成统计报表，并可以进行确认签名", "StatisticsStatusEnum_1", "imc-rim-common")),
    PRE_CREATED("03", new MultiLangEnumBridge("预统计(未到申报期)", "StatisticsStatusEnum_2", "imc-rim-common")),

    CREATED_UNCONFIRM("04",
            new MultiLangEnumBridge("已生成统计报表，但不能进行确认签名", "StatisticsStatusEnum_3", "imc-rim-common")),

    CONFIRMED("05", new MultiLangEnumBridge("已确认签名", "StatisticsStatusEnum_4", "imc-rim-common")),

    CREATEING("21", new MultiLangEnumBridge("统计报表生成中", "StatisticsStatusEnum_5", "imc-rim-common")),

    NOT_INVOICE("22",
            new MultiLangEnumBridge("没有符合条件的记录, 请先勾选发票，然后生成统计报表", "StatisticsStatusEnum_6", "imc-rim-common")),

    NOT_STATISTICS("23", new MultiLangEnumBridge("转登记纳税人不能进行当前统计", "StatisticsStatusEnum_7", "imc-rim-common")),

    AUTHENTICATEING("24", new MultiLangEnumBridge("统计报表认证中", "StatisticsStatusEnum_8", "imc-rim-common")),

    PRE_CREATED_AGAIN("25", new MultiLangEnumBridge("预统计，撤销统计表后再生成，才能进行确认签名", "StatisticsStatusEnum_9", "imc-rim-common"));

    private String code;
    private MultiLangEnumBridge bridge;


    private StatisticsStatusEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;

    }

    /**
     * Scans the constants in declaration order and compares by exact string equality. So "05"
     * yields CONFIRMED's name, while "5", an unknown code or null matches nothing and returns an
     * empty string. The codes are unique, so the first match is the only one.
     */
    public static String getNameByCode(String code) {
        for (StatisticsStatusEnum statusEnum : values()) {
            if (statusEnum.getCode().equals(code)) {
                return statusEnum.getName();
            }
        }
        return "";
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return this.bridge.loadKDString();
    }


}
