/*
 * Holds one customs payment-form record as a plain bean whose fields are filled from two keyed
 * sources: an image recognition result, through each field's RecognitionConvert key list, and a
 * check result, through its CheckConvert key list. The form number, the paying unit's name and
 * that unit's tax number each sit in two fields with mirrored key lists. Because of this, a source
 * that names either spelling fills both copies. Fields with no RecognitionConvert list, such as
 * serialNo, invoiceType, region, pixel and the URLs, fall back to the recognition key equal to
 * their own name. Every accessor reads or writes its field directly, with no conversion, copying
 * or cross-field update.
 */
package kd.imc.rim.common.invoice.model.type;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

/**
 * 海关专用缴款书
 *
 * Stands alone like TaxProofInvoice. Field names are the keys CustomSaveService reads; the check
 * keys are the short keys of the tax-bureau records (jkshm, tfrq, jkdwmc1, ...) that
 * CustomSaveService also accepts. The number and the paying unit are kept under both names the
 * code reads (invoiceNo / customDeclarationNo, buyerName / deptName, buyerTaxNo / deptTaxNo).
 */
public class CustomInvoice {

    /**
     * Has no key list of either kind, so a recognition result fills it only from the key
     * "serialNo" itself; awsSerialNo below works the same way.
     */
    private String serialNo; // 识别流水号

    private String awsSerialNo; // AWS识别流水号

    /**
     * Boxed Long rather than String, unlike the other identifiers. It has no key list and carries
     * NullValidate with no exclusions, so nothing here gives it a default value.
     */
    @NullValidate
    private Long invoiceType; // 发票类型

    /**
     * The recognition keys put "number" first, so a result holding both number and invoiceNo takes
     * number. invoiceNo is used only when number is missing or empty, and customDeclarationNo only
     * after that. Example: {number: "", invoiceNo: "A1"} gives "A1".
     */
    @NullValidate
    @CheckConvert(keys = {"invoiceNo", "jkshm", "hgjkshm", "customDeclarationNo"})
    @RecognitionConvert(keys = {"number", "invoiceNo", "customDeclarationNo"})
    private String invoiceNo; // 缴款书号码

    /**
     * Mirrors invoiceNo with the two own-name keys swapped in both lists. It carries no
     * NullValidate, so only invoiceNo is marked that way, even though both hold the same number.
     */
    @CheckConvert(keys = {"customDeclarationNo", "jkshm", "hgjkshm", "invoiceNo"})
    @RecognitionConvert(keys = {"number", "customDeclarationNo", "invoiceNo"})
    private String customDeclarationNo; // 海关缴款书号码

    /**
     * Recognition reads "date" before "invoiceDate", and the check list names "tfrq" after the
     * field's own name. The field is a Date, and this bean holds no parsing of its own.
     */
    @NullValidate
    @CheckConvert(keys = {"invoiceDate", "tfrq"})
    @RecognitionConvert(keys = {"date", "invoiceDate"})
    private Date invoiceDate; // 填发日期

    /**
     * Shares every source key with deptName ("company_name" for recognition, "jkdwmc1" for the
     * check). Both fields therefore take the same value; they differ only in the order of the two
     * own-name keys.
     */
    @CheckConvert(keys = {"buyerName", "jkdwmc1", "deptName"})
    @RecognitionConvert(keys = {"company_name", "buyerName", "deptName"})
    private String buyerName; // 缴款单位名称

    @CheckConvert(keys = {"deptName", "jkdwmc1", "buyerName"})
    @RecognitionConvert(keys = {"company_name", "deptName", "buyerName"})
    private String deptName; // 缴款单位名称

    /**
     * Same pairing as buyerName and deptName, here with deptTaxNo over "company_tax_id" and
     * "jkdwsh1". A result holding only deptTaxNo still fills this field through its last key.
     */
    @CheckConvert(keys = {"buyerTaxNo", "jkdwsh1", "deptTaxNo"})
    @RecognitionConvert(keys = {"company_tax_id", "buyerTaxNo", "deptTaxNo"})
    private String buyerTaxNo; // 缴款单位纳税人识别号

    @CheckConvert(keys = {"deptTaxNo", "jkdwsh1", "buyerTaxNo"})
    @RecognitionConvert(keys = {"company_tax_id", "deptTaxNo", "buyerTaxNo"})
    private String deptTaxNo; // 缴款单位纳税人识别号

    /**
     * Recognition only. There is no check key list for the guarantor unit's name or tax number.
     */
    @RecognitionConvert(keys = {"second_company_name", "secondDeptName"})
    private String secondDeptName; // 主管（担保）单位名称

    @RecognitionConvert(keys = {"second_company_tax_id", "secondDeptTaxNo"})
    private String secondDeptTaxNo; // 主管（担保）单位纳税人识别号

    @RecognitionConvert(keys = {"account", "deptAccount"})
    private String deptAccount; // 账号

    @RecognitionConvert(keys = {"bank", "deptBank"})
    private String deptBank; // 开户银行

    /**
     * Recognition reads "tax" first and the check list names "skje". totalTaxAmount and
     * totalAmount are independent fields, and nothing here derives one from the other.
     */
    @CheckConvert(keys = {"totalTaxAmount", "skje"})
    @RecognitionConvert(keys = {"tax", "totalTaxAmount"})
    private BigDecimal totalTaxAmount; // 税款金额合计

    /**
     * No CheckConvert list, unlike totalTaxAmount, so only recognition names a source key other
     * than the field's own.
     */
    @RecognitionConvert(keys = {"total", "totalAmount"})
    private BigDecimal totalAmount; // 金额合计

    /**
     * From here to deliveryNo every field follows one pattern: a lowercase recognition key, then
     * its own name; on the check side its own name, then one short key. The own name appears as a
     * literal string in both lists, so renaming the field alone leaves those strings behind; keep
     * them in step.
     */
    @CheckConvert(keys = {"getOffice", "srjg"})
    @RecognitionConvert(keys = {"income_office", "getOffice"})
    private String getOffice; // 收入机关

    @CheckConvert(keys = {"applyDeptNo", "sqdwbm"})
    @RecognitionConvert(keys = {"apply_unit_number", "applyDeptNo"})
    private String applyDeptNo; // 申请单位编号

    @CheckConvert(keys = {"declareNo", "bgdbh"})
    @RecognitionConvert(keys = {"declaration_number", "declareNo"})
    private String declareNo; // 报关单编号

    @CheckConvert(keys = {"modeTrade", "myfs"})
    @RecognitionConvert(keys = {"trade_mode", "modeTrade"})
    private String modeTrade; // 贸易方式

    @CheckConvert(keys = {"budgetAccountCode", "yskmdm"})
    @RecognitionConvert(keys = {"budget_account_code", "budgetAccountCode"})
    private String budgetAccountCode; // 预算科目代码

    @CheckConvert(keys = {"codeCollectionTreasury", "skgkdm"})
    @RecognitionConvert(keys = {"treasury", "codeCollectionTreasury"})
    private String codeCollectionTreasury; // 收缴国库

    @CheckConvert(keys = {"contractNo", "hth"})
    @RecognitionConvert(keys = {"contract_number", "contractNo"})
    private String contractNo; // 合同号

    @CheckConvert(keys = {"transToolNo", "ysgj"})
    @RecognitionConvert(keys = {"transport_tool", "transToolNo"})
    private String transToolNo; // 运输工具（号牌）

    /**
     * A String, unlike invoiceDate, so no Date type is imposed on the deadline text.
     */
    @CheckConvert(keys = {"payLimitDate", "jkqx"})
    @RecognitionConvert(keys = {"pay_deadline", "payLimitDate"})
    private String payLimitDate; // 缴款期限

    @CheckConvert(keys = {"deliveryNo", "tydh"})
    @RecognitionConvert(keys = {"delivery_number", "deliveryNo"})
    private String deliveryNo; // 提/装货单号

    /**
     * Recognition only, like portCode and customsName below; none of the three has a check key
     * list.
     */
    @RecognitionConvert(keys = {"deal_goods_number", "dealGoodsNo"})
    private String dealGoodsNo; // 征免性质

    @RecognitionConvert(keys = {"port_code", "portCode"})
    private String portCode; // 口岸代码

    @RecognitionConvert(keys = {"customs_name", "customsName"})
    private String customsName; // 开票关区

    /**
     * Check only. With no RecognitionConvert list, it falls back to the key "dataSource" on the
     * recognition side.
     */
    @CheckConvert(keys = {"dataSource", "sjly"})
    private String dataSource; // 数据来源

    /**
     * Its single recognition key equals the field name, which is the same key the documented
     * default would use.
     */
    @RecognitionConvert(keys = {"remark"})
    private String remark; // 备注

    /**
     * The check list puts "invoiceState" ahead of the field's own name; recognition falls back to
     * "invoiceStatus".
     */
    @CheckConvert(keys = {"invoiceState", "invoiceStatus"})
    private String invoiceStatus; // 状态

    /**
     * The short key "ssq" comes before the own name here, the reverse of the fields from getOffice
     * to deliveryNo. The same order holds for authenticateTime, selectTime, manageStatus and
     * effectiveTaxAmount below.
     */
    @CheckConvert(keys = {"ssq", "taxPeriod"})
    private String taxPeriod; // 所属税期

    /**
     * deductionFlag, deductionPurpose, authenticateFlag, checkStatus, invoiceSource and
     * invoiceRiskLevel carry no key list of either kind; they are set by their setters or by
     * same-named keys.
     */
    private String deductionFlag; // 是否可抵扣

    private String deductionPurpose; // 抵扣用途

    private String authenticateFlag; // 勾选认证状态

    @CheckConvert(keys = {"rzrq", "authenticateTime"})
    private Date authenticateTime; // 认证时间

    @CheckConvert(keys = {"gxsj", "selectTime"})
    private Date selectTime; // 勾选时间

    @CheckConvert(keys = {"glzt", "manageStatus"})
    private String manageStatus; // 管理状态

    @CheckConvert(keys = {"yxse", "effectiveTaxAmount"})
    private BigDecimal effectiveTaxAmount; // 有效抵扣税额

    private String checkStatus; // 查验状态

    private String invoiceSource; // 发票来源

    private String invoiceRiskLevel; // 发票风险等级

    /**
     * Recognition maps "orientation" here. region and pixel below have no key list and are filled
     * only from keys equal to their names.
     */
    @RecognitionConvert(keys = {"orientation", "rotationAngle"})
    private BigDecimal rotationAngle; // 旋转角度（顺时钟）

    private String region; // 有效区域（8个坐标）

    private String pixel; // 图像信息（像素宽、像素高）

    private String localUrl; // 发票下载到本地之后的URL

    private String snapshotUrl; // 预览图

    private String downloadUrl; // 发票下载地址

    /**
     * barcode, qrcode and items are fastjson arrays held as whole values; the bean never looks
     * inside them.
     */
    private JSONArray barcode; // 条形码

    private JSONArray qrcode; // 二维码

    private JSONArray items; // 明细

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getAwsSerialNo() {
        return awsSerialNo;
    }

    public void setAwsSerialNo(String awsSerialNo) {
        this.awsSerialNo = awsSerialNo;
    }

    /**
     * Returns a boxed Long that is null when unset; auto-unboxing it to long then throws
     * NullPointerException.
     */
    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Updates only invoiceNo; customDeclarationNo keeps its old value. Code that sets the number
     * by hand must set both fields, and the same applies to the buyer/dept name and tax-number
     * pairs.
     */
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getCustomDeclarationNo() {
        return customDeclarationNo;
    }

    public void setCustomDeclarationNo(String customDeclarationNo) {
        this.customDeclarationNo = customDeclarationNo;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Stores the caller's Date object itself, so changing that object later changes this record.
     * The same holds for setAuthenticateTime and setSelectTime.
     */
    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getDeptTaxNo() {
        return deptTaxNo;
    }

    public void setDeptTaxNo(String deptTaxNo) {
        this.deptTaxNo = deptTaxNo;
    }

    public String getSecondDeptName() {
        return secondDeptName;
    }

    public void setSecondDeptName(String secondDeptName) {
        this.secondDeptName = secondDeptName;
    }

    public String getSecondDeptTaxNo() {
        return secondDeptTaxNo;
    }

    public void setSecondDeptTaxNo(String secondDeptTaxNo) {
        this.secondDeptTaxNo = secondDeptTaxNo;
    }

    public String getDeptAccount() {
        return deptAccount;
    }

    public void setDeptAccount(String deptAccount) {
        this.deptAccount = deptAccount;
    }

    public String getDeptBank() {
        return deptBank;
    }

    public void setDeptBank(String deptBank) {
        this.deptBank = deptBank;
    }

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Accessor names follow the field name literally, which gives the doubled "GetGet" prefix.
     */
    public String getGetOffice() {
        return getOffice;
    }

    public void setGetOffice(String getOffice) {
        this.getOffice = getOffice;
    }

    public String getApplyDeptNo() {
        return applyDeptNo;
    }

    public void setApplyDeptNo(String applyDeptNo) {
        this.applyDeptNo = applyDeptNo;
    }

    public String getDeclareNo() {
        return declareNo;
    }

    public void setDeclareNo(String declareNo) {
        this.declareNo = declareNo;
    }

    public String getModeTrade() {
        return modeTrade;
    }

    public void setModeTrade(String modeTrade) {
        this.modeTrade = modeTrade;
    }

    public String getBudgetAccountCode() {
        return budgetAccountCode;
    }

    public void setBudgetAccountCode(String budgetAccountCode) {
        this.budgetAccountCode = budgetAccountCode;
    }

    public String getCodeCollectionTreasury() {
        return codeCollectionTreasury;
    }

    public void setCodeCollectionTreasury(String codeCollectionTreasury) {
        this.codeCollectionTreasury = codeCollectionTreasury;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getTransToolNo() {
        return transToolNo;
    }

    public void setTransToolNo(String transToolNo) {
        this.transToolNo = transToolNo;
    }

    public String getPayLimitDate() {
        return payLimitDate;
    }

    public void setPayLimitDate(String payLimitDate) {
        this.payLimitDate = payLimitDate;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getDealGoodsNo() {
        return dealGoodsNo;
    }

    public void setDealGoodsNo(String dealGoodsNo) {
        this.dealGoodsNo = dealGoodsNo;
    }

    public String getPortCode() {
        return portCode;
    }

    public void setPortCode(String portCode) {
        this.portCode = portCode;
    }

    public String getCustomsName() {
        return customsName;
    }

    public void setCustomsName(String customsName) {
        this.customsName = customsName;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getDeductionFlag() {
        return deductionFlag;
    }

    public void setDeductionFlag(String deductionFlag) {
        this.deductionFlag = deductionFlag;
    }

    public String getDeductionPurpose() {
        return deductionPurpose;
    }

    public void setDeductionPurpose(String deductionPurpose) {
        this.deductionPurpose = deductionPurpose;
    }

    public String getAuthenticateFlag() {
        return authenticateFlag;
    }

    public void setAuthenticateFlag(String authenticateFlag) {
        this.authenticateFlag = authenticateFlag;
    }

    public Date getAuthenticateTime() {
        return authenticateTime;
    }

    public void setAuthenticateTime(Date authenticateTime) {
        this.authenticateTime = authenticateTime;
    }

    public Date getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(Date selectTime) {
        this.selectTime = selectTime;
    }

    public String getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(String manageStatus) {
        this.manageStatus = manageStatus;
    }

    public BigDecimal getEffectiveTaxAmount() {
        return effectiveTaxAmount;
    }

    public void setEffectiveTaxAmount(BigDecimal effectiveTaxAmount) {
        this.effectiveTaxAmount = effectiveTaxAmount;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getInvoiceSource() {
        return invoiceSource;
    }

    public void setInvoiceSource(String invoiceSource) {
        this.invoiceSource = invoiceSource;
    }

    public String getInvoiceRiskLevel() {
        return invoiceRiskLevel;
    }

    public void setInvoiceRiskLevel(String invoiceRiskLevel) {
        this.invoiceRiskLevel = invoiceRiskLevel;
    }

    public BigDecimal getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(BigDecimal rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPixel() {
        return pixel;
    }

    public void setPixel(String pixel) {
        this.pixel = pixel;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public JSONArray getBarcode() {
        return barcode;
    }

    /**
     * Keeps the passed JSONArray reference, as do setQrcode and setItems, so the caller and this
     * bean share one array.
     */
    public void setBarcode(JSONArray barcode) {
        this.barcode = barcode;
    }

    public JSONArray getQrcode() {
        return qrcode;
    }

    public void setQrcode(JSONArray qrcode) {
        this.qrcode = qrcode;
    }

    public JSONArray getItems() {
        return items;
    }

    /**
     * Like every setter in the class, this takes null and simply clears the field.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }
}
