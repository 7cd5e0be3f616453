/*
 * Registry of open API interface codes, each paired with a localized description and the fully
 * qualified name of the class that handles it. A caller finds the constant by its dotted code with
 * getInterfaceByCode, then reads getImpl to locate the handler class; getDesc gives display text.
 */
package kd.imc.rim.common.message.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

public enum OpenApiInterfaceCodeEnum {
    
    // 电子税局登录
    TAX_LOGIN("TAX.LOGIN", new MultiLangEnumBridge("电子税局登录","OpenApiInterfaceCodeEnum_0","imc-rim-common"), "TaxLoginServiceImpl"),

    // 获取当前税款所属期信息
    DEDUCT_TAXPERIOD_QUERY("DEDUCT.TAXPERIOD.QUERY", new MultiLangEnumBridge("获取当前税款所属期信息","OpenApiInterfaceCodeEnum_1","imc-rim-common"), "TaxperiodQueryServiceImpl"),

    // 发票勾选
    DEDUCT_SELECT("DEDUCT.SELECT", new MultiLangEnumBridge("发票勾选","OpenApiInterfaceCodeEnum_2","imc-rim-common"), "DeductSelectServiceImpl"),

    // 查询当期统计表
    DEDUCT_STATISTICS_QUERY("DEDUCT.STATISTICS.QUERY", new MultiLangEnumBridge("查询当期统计表","OpenApiInterfaceCodeEnum_3","imc-rim-common"), "DeductStatisticsQueryServiceImpl"),

    // 查询历史统计表
    DEDUCT_STATISTICS_HIS_QUERY("DEDUCT.STATISTICS.HIS.QUERY", new MultiLangEnumBridge("查询历史统计表","OpenApiInterfaceCodeEnum_4","imc-rim-common"), "DeductStatisticsHisQueryServiceImpl"),

    // 生成统计表
    DEDUCT_STATISTICS_CREATE("DEDUCT.STATISTICS.CREATE", new MultiLangEnumBridge("生成统计表","OpenApiInterfaceCodeEnum_5","imc-rim-common"), "DeductStatisticsCreateServiceImpl"),

    // 确认统计表
    DEDUCT_STATISTICS_CONFIRM("DEDUCT.STATISTICS.CONFIRM", new MultiLangEnumBridge("确认统计表","OpenApiInterfaceCodeEnum_6","imc-rim-common"), "DeductStatisticsConfirmServiceImpl"),

    // 进项表头下载
    DOWN_INVOICE("DOWN.INVOICE", new MultiLangEnumBridge("进项表头下载","OpenApiInterfaceCodeEnum_7","imc-rim-common"), "DownInvoiceServiceImpl"),

    // 已认证进项表头下载
    DOWN_SELECTED_INVOICE("DOWN.SELECTED.INVOICE", new MultiLangEnumBridge("已认证进项表头下载","OpenApiInterfaceCodeEnum_8","imc-rim-common"), "DownSelectedInvoiceServiceImpl"),

    // 全量发票下载
    DOWN_FULL_INVOICE("DOWN.FULL.INVOICE", new MultiLangEnumBridge("全量发票下载","OpenApiInterfaceCodeEnum_9","imc-rim-common"), "DownFullInvoiceServiceImpl");

    private String code;
    private MultiLangEnumBridge bridge;
    private String impl;

    /**
     * Prefix joined to each short class name in the constructor; for example
     * "DeductSelectServiceImpl" becomes
     * kd.imc.rim.formplugin.message.service.impl.DeductSelectServiceImpl.
     */
    private static final String PACKAGE_NAME = "kd.imc.rim.formplugin.message.service.impl.";
    
    OpenApiInterfaceCodeEnum(String code, MultiLangEnumBridge bridge, String impl) {
        this.code = code;
        this.bridge = bridge;
        // The stored value is already qualified, so getImpl returns the full name, not the short
        // name passed in.
        this.impl = PACKAGE_NAME + impl;
    }
    
    /**
     * Exact, case-sensitive match on the dotted code such as "DEDUCT.SELECT"; an unknown or null
     * code returns null, so callers must handle a missing interface.
     */
    public static OpenApiInterfaceCodeEnum getInterfaceByCode(String code) {
        for (OpenApiInterfaceCodeEnum apiCode : OpenApiInterfaceCodeEnum.values()) {
            if (apiCode.getCode().equals(code)) {
                return apiCode;
            }
        }
        return null;
    }
    
    public String getCode() {
        return code;
    }

    /**
     * Resolved through the bridge on each call, not stored as a string.
     */
    public String getDesc() {
        return bridge.loadKDString();
    }
    
    public String getImpl() {
        return impl;
    }

}
