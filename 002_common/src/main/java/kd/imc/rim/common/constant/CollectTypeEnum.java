/*
 * Lists the ways an invoice can enter the system, each with a two-digit code and a localized label
 * read through MultiLangEnumBridge. No lookup by code is provided here, so callers must compare
 * getCode() themselves.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * @Description 上传方式
 */
public enum CollectTypeEnum {
    /**
     * The codes are distinct. Most PC sources use 1x and most H5 sources use 2x, but that prefix
     * is not a strict rule: WEIXIN and MSG_SERVICE take 27 and 28. API_UPLOAD, with code 32, is
     * declared second, so values() order is not code order.
     */
    PC_UPLOAD("10", new MultiLangEnumBridge("本地文件上传","CollectTypeEnum_0","imc-rim-common")), //本地上传
    API_UPLOAD("32",new MultiLangEnumBridge("API接口上传","CollectTypeEnum_1","imc-rim-common")), //API接口上传
    PC_INPUT("11", new MultiLangEnumBridge("手工录入","CollectTypeEnum_2","imc-rim-common")), //手工录入
    PC_SCANNER("12", new MultiLangEnumBridge("扫描仪","CollectTypeEnum_3","imc-rim-common")), //扫描仪
    PC_SCAN_GUN("13", new MultiLangEnumBridge("扫码枪","CollectTypeEnum_4","imc-rim-common")), //扫码枪
    PC_EXCEL("14", new MultiLangEnumBridge("excel引入","CollectTypeEnum_5","imc-rim-common")), //excel引入
    PC_SHUIPAN("15", new MultiLangEnumBridge("税局同步","CollectTypeEnum_6","imc-rim-common")), //税局同步
    PC_SIM( "16", new MultiLangEnumBridge("苍穹开票","CollectTypeEnum_7","imc-rim-common")), //苍穹开票
    H5_UPLOAD("21", new MultiLangEnumBridge("拍照上传","CollectTypeEnum_8","imc-rim-common")), //拍照上传
    H5_SCAN("22", new MultiLangEnumBridge("扫二维码","CollectTypeEnum_9","imc-rim-common")), //扫二维码
    H5_MAIL("23", new MultiLangEnumBridge("邮箱下载","CollectTypeEnum_10","imc-rim-common")), //邮箱下载
    H5_DD("24", new MultiLangEnumBridge("滴滴卡包","CollectTypeEnum_11","imc-rim-common")), //滴滴卡包
    H5_YUNPIAO("25", new MultiLangEnumBridge("云票儿采集","CollectTypeEnum_12","imc-rim-common")), //云票儿采集
    H5_HANDWORK("26", new MultiLangEnumBridge("手工采集","CollectTypeEnum_13","imc-rim-common")), //手工采集
    WEIXIN("27", new MultiLangEnumBridge("微信卡包","CollectTypeEnum_14","imc-rim-common")), //微信卡包
    MSG_SERVICE("28", new MultiLangEnumBridge("接口采集","CollectTypeEnum_15","imc-rim-common")), //接口采集
    H5_MSG("29", new MultiLangEnumBridge("短信取票","CollectTypeEnum_16","imc-rim-common")), //短信取票
    PC_TAX_IMPORT("30", new MultiLangEnumBridge("批量导入","CollectTypeEnum_17","imc-rim-common")); //批量导入

    /**
     * 类型编码
     */
    private String code;
    /**
     * 类型文本 引用多语言实体
     */
    private MultiLangEnumBridge bridge;

    private CollectTypeEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the label from the bridge's loadKDString on each call.
     */
    public String getName() {
        return bridge.loadKDString();
    }
}
