/*
 * Pairs each response code with a localized message, and resolves a code string back to its
 * message.
 */
package kd.imc.rim.common.message.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

public enum ErrorType {

    SUCCESS(new MultiLangEnumBridge("成功","ErrorType_0","imc-rim-common"), "0000"),

    EMPTY_PARAM(new MultiLangEnumBridge("参数为空","ErrorType_2","imc-rim-common"), "0001");

    private MultiLangEnumBridge bridge;
    private String code;
    
    ErrorType(MultiLangEnumBridge bridge, String code){
    	this.bridge = bridge;
        this.code = code;
    }

    /**
     * Linear scan by exact code match; an unknown or null code returns null.
     */
    public static String getName(String code) {
        for (ErrorType c : ErrorType.values()) {
            if (c.getCode().equals(code)) {
                return c.getName();
            }
        }
        return null;
    }
    
    /**
     * Loaded through the bridge on each call rather than stored as a string in the constant.
     */
    public String getName(){
    	return bridge.loadKDString();
    }
    
    public String getCode() {
        return code;
    }
    
    protected void setCode(String code) {
        this.code = code;
    }

}
