package kd.imc.rim.common.invoice.checknew.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of one invoice check: errcode ("0000" means success), description and the checked
 * invoice converted to its model class (data).
 */
public class CheckResult {

    private String errcode;

    private String description;

    /**
     * The checked invoice as built by ConvertFieldUtil.convertCheckEntityByInvoiceType.
     */
    private Object data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // fastjson writes the fields through their getters and leaves out null ones; data is
        // written by its own getters.
        return JSONObject.toJSONString(this);
    }
}
