package kd.imc.rim.common.invoice.save;

import com.alibaba.fastjson.JSONObject;

/**
 * Outcome of one invoice save (InvoiceSaveService.save or saveUncheckInvoice): which records were
 * written and under which serial number.
 */
public class InvoiceSaveResult {

    /**
     * True when the main invoice record did not exist before this save.
     */
    private Boolean newFlag;

    /**
     * Entity name of the type-specific detail record, e.g. rim_inv_ordinary.
     */
    private String invoiceEntity;

    private Long invoiceType;

    private String serialNo;

    /**
     * Serial number handed in by the recognition or check service.
     */
    private String awsSerialNo;

    /**
     * Id of the detail record.
     */
    private Object invoiceId;

    /**
     * Id of the main record in rim_invoice.
     */
    private Object mainId;

    private String tenantNo;

    /**
     * The main record's invoice_info flag string.
     */
    private String invoiceInfo;

    /**
     * Id of the rim_invoice_uncheck record, set by saveUncheckInvoice.
     */
    private Object unCheckId;

    private JSONObject invoiceJson;

    public void setNewFlag(Boolean newFlag) {
        this.newFlag = newFlag;
    }

    public String getInvoiceEntity() {
        return invoiceEntity;
    }

    public void setInvoiceEntity(String invoiceEntity) {
        this.invoiceEntity = invoiceEntity;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * ExcelInvoiceSaveService copies this into its result under both serialNo and serial_no.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setAwsSerialNo(String awsSerialNo) {
        this.awsSerialNo = awsSerialNo;
    }

    /**
     * Id of the record named by invoiceEntity, not of rim_invoice.
     */
    public Object getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Object invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Typed Object so any primary key value fits. Returned as mainId in the import result.
     */
    public Object getMainId() {
        return mainId;
    }

    public void setMainId(Object mainId) {
        this.mainId = mainId;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public void setInvoiceInfo(String invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    /**
     * Null after save(). ExcelInvoiceSaveService then leaves unCheckId out of its result.
     */
    public Object getUnCheckId() {
        return unCheckId;
    }

    public void setUnCheckId(Object unCheckId) {
        this.unCheckId = unCheckId;
    }

    public void setInvoiceJson(JSONObject invoiceJson) {
        this.invoiceJson = invoiceJson;
    }
}
