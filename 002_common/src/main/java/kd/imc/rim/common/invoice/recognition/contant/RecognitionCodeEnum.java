/*
 * Lists the error codes returned by the recognition interface, each paired with a localized
 * message. Every constant holds a four-character code string and a MultiLangEnumBridge. The bridge
 * is built from a default Chinese text, a resource key and the imc-rim-common project.
 * getDescription resolves the text when it is called.
 */
package kd.imc.rim.common.invoice.recognition.contant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * 识别接口错误码
 *
 */
public enum RecognitionCodeEnum {
    SUCCESS("0000", new MultiLangEnumBridge("成功", "RecognitionCodeEnum_0", "imc-rim-common")),
    SERVER_ERROR1("0303", new MultiLangEnumBridge("服务器内部错误", "RecognitionCodeEnum_1", "imc-rim-common")),
    AUTHOR_ERROR("0304", new MultiLangEnumBridge("授权错误", "RecognitionCodeEnum_2", "imc-rim-common")),
    PARAMS_ERROR("1214", new MultiLangEnumBridge("无效参数", "RecognitionCodeEnum_3", "imc-rim-common")),
    INVOICE_TYPE_ERROR1("0305", new MultiLangEnumBridge("不支持的发票类型，该种类型发票尚不支持", "RecognitionCodeEnum_4", "imc-rim-common")),
    INVOICE_TYPE_ERROR2("0306", new MultiLangEnumBridge("发票类型不对，没有识别该类型发票的权限", "RecognitionCodeEnum_5", "imc-rim-common")),
    APP_KEY_ERROR("0307", new MultiLangEnumBridge("无效App Key", "RecognitionCodeEnum_6", "imc-rim-common")),
    FILE_TYPE_ERROR("0308", new MultiLangEnumBridge("文件格式", "RecognitionCodeEnum_7", "imc-rim-common")),
    SERVER_ERROR2("0310", new MultiLangEnumBridge("调用识别服务错误，请联系管理员", "RecognitionCodeEnum_8", "imc-rim-common")),
    SERVER_ERROR3("0306", new MultiLangEnumBridge("抱歉，调用识别服务错误", "RecognitionCodeEnum_9", "imc-rim-common")),
    ;
    /**
     * Both fields are assigned only by the constructor, so each constant's code and message source
     * stay fixed.
     */
    private String errcode;
    private MultiLangEnumBridge bridge;

    RecognitionCodeEnum(String errcode, MultiLangEnumBridge bridge) {
        this.errcode = errcode;
        this.bridge = bridge;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getDescription() {
        // The message is fetched from the bridge on every call; the enum keeps no cached copy of
        // the text.
        return bridge.loadKDString();
    }
}
