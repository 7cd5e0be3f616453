package kd.imc.rim.common.invoice.recognitionnew.model;

import java.util.List;

/**
 * Result of one recognition call: errcode ("0000" means success), description and the recognised
 * invoices (data, one model object or JSON object per invoice).
 */
public class RecognitionResult {

    /**
     * Compared as a string. Any code other than "0000" is a failure.
     */
    private String errcode;

    private String description;

    /**
     * Raw list: the invoice services fill it with model objects, the sale-list service with
     * JSONObjects, and the callers read it as either.
     */
    @SuppressWarnings("rawtypes")
    private List data;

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

    /**
     * Raw list: each element must be cast to what the producing service put in, either a model
     * object or a JSONObject.
     */
    @SuppressWarnings("rawtypes")
    public List getData() {
        return data;
    }

    @SuppressWarnings("rawtypes")
    public void setData(List data) {
        this.data = data;
    }
}
