/*
 * Defines the result codes of the invoice upload pipeline, "0000" for success, "9999" when nothing
 * is recognised, and 3001 to 3005 for the failing stages. Static factories build a new fastjson
 * result on each call, with errcode and a translated description; only the success result also
 * carries data and attach. getName loads the description through the language bridge each time.
 */
package kd.imc.rim.common.constant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.imc.rim.common.model.MultiLangEnumBridge;

public enum InvoiceUploadErrorType {

    SUCCESS("0000", new MultiLangEnumBridge("识别查验成功", "InvoiceUploadErrorType_0", "imc-rim-common")),
    FAIL("9999", new MultiLangEnumBridge("未识别出发票", "InvoiceUploadErrorType_1", "imc-rim-common")),
    BASEERROR("3001", new MultiLangEnumBridge("程序错误", "InvoiceUploadErrorType_2", "imc-rim-common")),
    SPLITERROR("3002", new MultiLangEnumBridge("文件切割失败", "InvoiceUploadErrorType_3", "imc-rim-common")),
    RECOGNITIONERROR("3003", new MultiLangEnumBridge("识别程序错误", "InvoiceUploadErrorType_4", "imc-rim-common")),
    CHECKERROR("3004", new MultiLangEnumBridge("查验程序错误", "InvoiceUploadErrorType_5", "imc-rim-common")),
    SAVEERROR("3005", new MultiLangEnumBridge("发票入库失败", "InvoiceUploadErrorType_6", "imc-rim-common"));

    private String code;
    private MultiLangEnumBridge bridge;

    InvoiceUploadErrorType(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    /**
     * Puts data and attach as given; a null argument is stored as a null value.
     */
    public static JSONObject getSuccessResult(JSONArray data, JSONArray attach) {
        JSONObject result = new JSONObject();
        result.put("errcode", SUCCESS.getCode());
        result.put("description", SUCCESS.getName());
        result.put("data", data);
        result.put("attach", attach);
        return result;
    }

    /**
     * Error results have only errcode and description, with no data or attach keys.
     */
    public static JSONObject getFailResult() {
        JSONObject result = new JSONObject();
        result.put("errcode", FAIL.getCode());
        result.put("description", FAIL.getName());
        return result;
    }

    public static JSONObject getBaseErrorResult() {
        JSONObject result = new JSONObject();
        result.put("errcode", BASEERROR.getCode());
        result.put("description", BASEERROR.getName());
        return result;
    }

    public static JSONObject getSplitErrorResult() {
        JSONObject result = new JSONObject();
        result.put("errcode", SPLITERROR.getCode());
        result.put("description", SPLITERROR.getName());
        return result;
    }

    public static JSONObject getSaveErrorResult() {
        JSONObject result = new JSONObject();
        result.put("errcode", SAVEERROR.getCode());
        result.put("description", SAVEERROR.getName());
        return result;
    }

    public static JSONObject getRecognitionErrorResult() {
        JSONObject result = new JSONObject();
        result.put("errcode", RECOGNITIONERROR.getCode());
        result.put("description", RECOGNITIONERROR.getName());
        return result;
    }

    public static JSONObject getCheckErrorResult() {
        JSONObject result = new JSONObject();
        result.put("errcode", CHECKERROR.getCode());
        result.put("description", CHECKERROR.getName());
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * Changes the code on the shared enum constant, so every later getCode and every factory
     * result for that constant use the new value.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return bridge.loadKDString();
    }

}
