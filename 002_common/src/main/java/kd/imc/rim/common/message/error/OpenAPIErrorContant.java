/*
 * Lists OpenAPI error cases, each pairing a message resolved through its MultiLangEnumBridge with
 * a fixed string code such as "2001" for a missing invoice type.
 */
package kd.imc.rim.common.message.error;

import kd.imc.rim.common.model.MultiLangEnumBridge;

public enum OpenAPIErrorContant {

    INVOICETPE_NULL(new MultiLangEnumBridge("发票类型为空", "OpenAPIErrorContant_0", "imc-rim-common"), "2001"),
	
    INVOICECOUNT_OVER(new MultiLangEnumBridge("数量超过限制", "OpenAPIErrorContant_1", "imc-rim-common"), "2002");

    private MultiLangEnumBridge bridge;
    private String code;

    private OpenAPIErrorContant(MultiLangEnumBridge bridge, String code) {
        this.bridge = bridge;
        this.code = code;
    }

    /**
     * Resolves the text on every call, so it follows the current language instead of being fixed
     * when the constant is built.
     */
    public String getName() {
        return this.bridge.loadKDString();
    }

    public String getCode() {
        return this.code;
    }

    protected void setCode(String code) {
        this.code = code;
    }
}
