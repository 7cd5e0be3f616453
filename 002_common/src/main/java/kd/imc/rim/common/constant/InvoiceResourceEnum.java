/*
 * Lists the channels an invoice can arrive through, each with a numeric code and a translatable
 * label. The tens digit groups the channel (1 pc, 2 invoice assistant, 3 WeChat, then single codes
 * 45, 51, 52, 53). Within the first groups the units digit gives the capture method, for example
 * 12 and 22 are both scanner.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

public enum InvoiceResourceEnum {

    //pc
    pc_upload("10", new MultiLangEnumBridge("文件上传", "InvoiceResourceEnum_0", "imc-rim-common")),
    pc_input("11", new MultiLangEnumBridge("手工录入", "InvoiceResourceEnum_1", "imc-rim-common")),
    pc_scanner("12", new MultiLangEnumBridge("扫描仪", "InvoiceResourceEnum_2", "imc-rim-common")),
    pc_scan_gun("13", new MultiLangEnumBridge("扫码枪", "InvoiceResourceEnum_3", "imc-rim-common")),
    pc_excel("14", new MultiLangEnumBridge("excel上传", "InvoiceResourceEnum_4", "imc-rim-common")),
    //发票助手
    fpzs_upload("20", new MultiLangEnumBridge("文件上传", "InvoiceResourceEnum_0", "imc-rim-common")),
    fpzs_input("21", new MultiLangEnumBridge("手工录入", "InvoiceResourceEnum_1", "imc-rim-common")),
    fpzs_scanner("22", new MultiLangEnumBridge("扫描仪", "InvoiceResourceEnum_2", "imc-rim-common")),
    fpzs_scan_gun("23", new MultiLangEnumBridge("扫码枪", "InvoiceResourceEnum_3", "imc-rim-common")),
    fpzs_excel("24", new MultiLangEnumBridge("excel上传", "InvoiceResourceEnum_4", "imc-rim-common")),
    //微信
    wx_upload("30", new MultiLangEnumBridge("文件上传", "InvoiceResourceEnum_0", "imc-rim-common")),
    wx_input("31", new MultiLangEnumBridge("手工录入", "InvoiceResourceEnum_1", "imc-rim-common")),
    wx_scan_gun("33", new MultiLangEnumBridge("文件上传", "InvoiceResourceEnum_0", "imc-rim-common")),
    wx_kb("36", new MultiLangEnumBridge("微信卡包", "InvoiceResourceEnum_5", "imc-rim-common")),
    //税盘
    shuipan("45", new MultiLangEnumBridge("税盘采集", "InvoiceResourceEnum_6", "imc-rim-common")),
    //滴滴
    didi("51", new MultiLangEnumBridge("滴滴", "InvoiceResourceEnum_7", "imc-rim-common")),
    //云票儿
    yunpiaoer("52", new MultiLangEnumBridge("云票儿", "InvoiceResourceEnum_8", "imc-rim-common")),
    //邮箱
    email("53", new MultiLangEnumBridge("邮箱收票", "InvoiceResourceEnum_9", "imc-rim-common"));
    private String code;
    private MultiLangEnumBridge bridge;

    InvoiceResourceEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    /**
     * Returns the stored code, the value to persist or compare.
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Resolves the label through the bridge on each call rather than storing the text.
     */
    public String getName() {
        return bridge.loadKDString();
    }
}
