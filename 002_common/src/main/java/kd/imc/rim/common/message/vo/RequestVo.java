/*
 * Carries one inbound request: an id, the interface and business-system codes that describe it,
 * and its payload kept as a raw string in data.
 */
package kd.imc.rim.common.message.vo;

public class RequestVo {

    private static final long serialVersionUID = 1L;

    private String requestId;
    private String interfaceCode;
    private String businessSystemCode;
    private String data;

    public RequestVo() {
    }

    /**
     * Returns the literal 1L, the same value as the serialVersionUID constant, without reading
     * that field.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getBusinessSystemCode() {
        return businessSystemCode;
    }

    public void setBusinessSystemCode(String businessSystemCode) {
        this.businessSystemCode = businessSystemCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
