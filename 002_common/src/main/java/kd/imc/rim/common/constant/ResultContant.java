/*
 * Builds and checks JSON result objects that share the keys errcode, description and, optionally,
 * data, where "0000" marks success. The factory methods fill these keys from raw values, from a
 * KDException's ErrorCode, from an ErrorType, or with a localized success message.
 */
package kd.imc.rim.common.constant;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class ResultContant {
    public static final String CODE = "errcode";
    public static final String DESCRIPTION = "description";
    public static final String DATA = "data";


    public static final String success = "0000";

    /**
     * Returns false for a null result or a missing errcode, because the constant is the receiver
     * of equals. For example, {"errcode":"0000"} gives true, while {"errcode":"0001"} or {} gives
     * false.
     */
    public static Boolean isSuccess(JSONObject result) {
        return null != result && success.equals(result.getString(CODE));
    }

    public static JSONObject createJSONObject(String errorCode, String desc) {
        JSONObject result = new JSONObject();
        result.put(CODE, errorCode);
        result.put(DESCRIPTION, desc);
        return result;
    }

    public static JSONObject createJSONObject(String errorCode, String desc, Object data) {
        JSONObject result = new JSONObject();
        result.put(CODE, errorCode);
        result.put(DESCRIPTION, desc);
        result.put(DATA, data);
        return result;
    }

    /**
     * Copies only the ErrorCode's code and message into the result, so no data key is present.
     */
    public static JSONObject createJSONObject(KDException e) {
        JSONObject result = new JSONObject();
        ErrorCode errocode = e.getErrorCode();
        result.put(CODE, errocode.getCode());
        result.put(DESCRIPTION, errocode.getMessage());
        return result;
    }

    public static JSONObject createJSONObject(ErrorType errorType) {
        JSONObject result = new JSONObject();
        result.put(CODE, errorType.getCode());
        result.put(DESCRIPTION, errorType.getName());
        return result;
    }

    /**
     * The success description comes from ResManager.loadKDString under the key ResultContant_0 on
     * every call, instead of from a stored string.
     */
    public static JSONObject createSuccessJSONObject() {
        JSONObject result = new JSONObject();
        result.put(CODE, success);
        result.put(DESCRIPTION, ResManager.loadKDString("请求成功", "ResultContant_0", "imc-rim-common"));
        return result;
    }

    public static JSONObject createSuccessJSONObject(Object data) {
        JSONObject result = new JSONObject();
        result.put(CODE, success);
        result.put(DESCRIPTION, ResManager.loadKDString("请求成功","ResultContant_0", "imc-rim-common"));
        result.put(DATA, data);
        return result;
    }
}
