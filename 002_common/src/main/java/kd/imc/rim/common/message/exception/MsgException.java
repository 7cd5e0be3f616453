package kd.imc.rim.common.message.exception;

import com.alibaba.fastjson.JSONObject;

import kd.imc.rim.common.message.constant.ErrorType;

/**
 * An unchecked error carrying a result code and a message for the user. getMessage() gives the
 * same text as getErrorMsg(). Without a code, "9999" is used.
 */
public class MsgException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Used whenever no code is given, including the constructors that take only a cause and a
     * message.
     */
    private static final String DEFAULT_CODE = "9999";

    private final String errorCode;
    private final String errorMsg;

    public MsgException(String errorMsg) {
        this(DEFAULT_CODE, errorMsg);
    }

    public MsgException(String errorCode, String errorMsg) {
        // The message is passed to the superclass, so getMessage() returns errorMsg.
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public MsgException(Throwable cause, String errorMsg) {
        this(cause, DEFAULT_CODE, errorMsg);
    }

    public MsgException(Throwable cause, String errorCode, String errorMsg) {
        super(errorMsg, cause);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * The type's code becomes the error code and its name becomes the message.
     */
    public MsgException(ErrorType errorType) {
        this(errorType.getCode(), errorType.getName());
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The result JSON {errcode, description}: RecognitionCheckService parses a recognition
     * failure back from it to answer the caller.
     */
    @Override
    public String toString() {
        // An ordered JSONObject keeps errcode before description in the text.
        JSONObject result = new JSONObject(true);
        result.put("errcode", errorCode);
        result.put("description", errorMsg);
        return result.toJSONString();
    }
}
