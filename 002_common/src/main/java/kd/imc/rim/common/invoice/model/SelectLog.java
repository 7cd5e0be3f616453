/*
 * Plain holder for one invoice-selection log record: request identifiers, tax number and org,
 * status flags, total, success and failure counts, tax period and amounts, with only getters and
 * setters.
 */
package kd.imc.rim.common.invoice.model;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

public class SelectLog {

    /**
     * Has no inline note, unlike most neighbouring fields; its getter and setter sit at the end of
     * the class.
     */
    private String taskNo;

    private String batchNo; // 请求交易流水号

    private String selectType;// 进项类别

    private String operateType;// 操作类别

    private String selectOperaType;// 查询操作类型

    private String taxNo;// 税号

    private Long orgId;// 企业ID

    /**
     * The user id is kept as a String, while orgId is a Long.
     */
    private String userId;

    private String handleStatus;// 处理类型

    private String description;

    private String billType;

    private String statisticsStatus; // 统计状态

    private String asyncFlag; // 判断异步操作

    /**
     * Stored apart from resultJson: setting one does not update the other, so any code that needs
     * both must set both.
     */
    private String resultJsonText;

    /**
     * The counts are boxed Integer values and stay null until set; nothing here checks that
     * successNum plus failNum equals totalNum.
     */
    private Integer totalNum; // 发票总个数

    private Integer successNum;// 成功个数

    private Integer failNum;// 失败个数

    /**
     * Held as a full Date; nothing here trims it to a month or period boundary.
     */
    private Date taxPeriod;

    private JSONObject resultJson;

    /**
     * The three amounts are BigDecimal values that stay null until set; no arithmetic between them
     * happens here.
     */
    private BigDecimal totalTaxAmount;
    private BigDecimal invoiceAmount;

    private BigDecimal effectiveTaxAmount;


    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getSelectOperaType() {
        return selectOperaType;
    }

    public void setSelectOperaType(String selectOperaType) {
        this.selectOperaType = selectOperaType;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(Integer successNum) {
        this.successNum = successNum;
    }

    public Integer getFailNum() {
        return failNum;
    }

    public void setFailNum(Integer failNum) {
        this.failNum = failNum;
    }

    public Date getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(Date taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getStatisticsStatus() {
        return statisticsStatus;
    }

    public void setStatisticsStatus(String statisticsStatus) {
        this.statisticsStatus = statisticsStatus;
    }

    /**
     * Returns the stored object itself, so changes made to it show in this record.
     */
    public JSONObject getResultJson() {
        return resultJson;
    }

    public void setResultJson(JSONObject resultJson) {
        this.resultJson = resultJson;
    }

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public BigDecimal getEffectiveTaxAmount() {
        return effectiveTaxAmount;
    }

    public void setEffectiveTaxAmount(BigDecimal effectiveTaxAmount) {
        this.effectiveTaxAmount = effectiveTaxAmount;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getAsyncFlag() {
        return asyncFlag;
    }

    public void setAsyncFlag(String asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    public String getResultJsonText() {
        return resultJsonText;
    }

    public void setResultJsonText(String resultJsonText) {
        this.resultJsonText = resultJsonText;
    }
}
