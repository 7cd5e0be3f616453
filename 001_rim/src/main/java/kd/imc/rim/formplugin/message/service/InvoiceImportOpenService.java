/*
 * Takes a request carrying up to 100 invoice records, validates each one, and saves the records
 * that pass into the invoice pool together with their expense and voucher links. doCustomService
 * wraps doBusiness and turns thrown exceptions into an error result. doBusiness works in two
 * passes. In the first pass, verifyInvoice checks and converts each raw record, then
 * checkStandardRule and checkDetailRule apply cross-field and line-item rules, and only records
 * that clear all three are queued. In the second pass, each queued record is saved through
 * ExcelInvoiceSaveService, and its expense and voucher links are then written under the returned
 * serial number. Failures are collected per invoiceIndex, with level "1" for validation errors and
 * "2" for save errors, and the response carries both lists plus counts.
 */
package kd.imc.rim.formplugin.message.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.api.ApiResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.expense.domain.ExpenseDTO;
import kd.imc.rim.common.expense.domain.ExpenseInvoiceDTO;
import kd.imc.rim.common.expense.service.ExpenseService;
import kd.imc.rim.common.expense.service.VoucherService;
import kd.imc.rim.common.invoice.save.ExcelInvoiceSaveService;
import kd.imc.rim.common.message.error.OpenAPIErrorContant;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.InvoiceCheckUtils;
import kd.imc.rim.common.utils.StringUtils;

/**
 * 发票云API：导入全票池 openapi 服务类
 */
public class InvoiceImportOpenService implements IBillWebApiPlugin {

    private static Log logger = LogFactory.getLog(InvoiceImportOpenService.class);

    /**
     * Raw request keys whose date strings formatFiled strips of hyphens, so "yyyy-MM-dd" input
     * becomes "yyyyMMdd" before conversion.
     */
    private static final List<String> FOMATDATEFIELD = Collections.unmodifiableList(Lists.newArrayList(
            "invoiceDate",
            "selectTime",
            "authenticateTime",
            "taxPeriod"
            ));

    /**
     * Amount keys that formatFiled sets to BigDecimal.ZERO when the key is present with a null
     * value; keys that are absent stay absent.
     */
    private static final List<String> FOMATAMOUNTFIELD = Collections.unmodifiableList(Lists.newArrayList(
            "airportConstructionFee",
            "fuelSurcharge",
            "insurancePremium"
    ));

    /**
     * The result prepared here is returned only when doBusiness throws. A MsgException keeps its
     * own error code and message and is logged at info level. Any other exception is logged as an
     * error and gets ErrorType.FAIL's code with the exception message.
     */
    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        ApiResult result = new ApiResult();
        result.setSuccess(true);
        result.setErrorCode("0000");
        try {
            // On the normal path the caller receives doBusiness's own result, which is either a
            // per-invoice report or an early parameter error.
            return doBusiness(params);
        } catch (MsgException e) {
            logger.info("【发票云API】导入全票池失败：", e);
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        } catch (Exception e) {
            logger.error("【发票云API】导入全票池失败：", e);
            result.setMessage(e.getMessage());
            result.setErrorCode(ErrorType.FAIL.getCode());
        }
        return result;
    }

    /**
     * Serialises the request map with SerializationUtils and reads its "invoice" array. A missing
     * body, a missing array or more than 100 entries returns an error result with no per-invoice
     * data. Otherwise it returns successResult holding fail, success, failCount and invoiceCount,
     * even when every invoice failed. For example, 3 invoices with one format error and one save
     * error give failCount 2, one success entry and invoiceCount 3.
     */
    public ApiResult doBusiness(Object reqObject) {
        JSONArray fail = new JSONArray();
        JSONArray success = new JSONArray();
        int failCount = 0;
        int invoiceTotal = 0;
        JSONObject paramJson = JSONObject.parseObject(SerializationUtils.toJsonString(reqObject));
        logger.info("param:{}", paramJson);
        if (paramJson == null) {
            logger.info("【发票云API】导入全票池失败，传入参数param为空");
            return getErrorResult(ErrorType.PARAM_NULL);
        }
        JSONArray invoices = paramJson.getJSONArray("invoice");
        if (invoices == null) {
            logger.info("【发票云API】导入全票池失败，传入发票为空");
            return getErrorResult(ErrorType.PARAM_NULL);
        }
        // The limit is checked before any invoice is touched, so a batch of 101 is rejected as a
        // whole and none of it is saved.
        if (invoices.size() > 100) {//一次性最多导入100张发票
            logger.info("【发票云API】导入全票池失败，传入发票数量超过100请分批导入");
            return getErrorResult(OpenAPIErrorContant.INVOICECOUNT_OVER);
        }

        // Collects the converted records that passed every check. The loop below finishes
        // validating the whole batch before the first save starts.
        List<JSONObject> noNeedCheckInvoiceToDB = Lists.newArrayListWithExpectedSize(invoices.size());
        invoiceTotal = invoices.size();
        for (int i = 0; i < invoiceTotal; i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            // invoiceIndex comes from the caller and is echoed back in both the fail and success
            // entries; getIntValue yields 0 when the key is absent.
            int invoiceIndex = invoice.getIntValue("invoiceIndex");
            try {
                // verifyInvoice reports a rejection through a non-blank "msg" key. Otherwise it
                // returns the converted record, which uses snake_case keys such as invoice_type
                // and deduction_flag.
                JSONObject convertInvoice = verifyInvoice(invoice);
                if (StringUtils.isNotBlank(convertInvoice.getString("msg"))) {
                    logger.info("【发票云API】导入全票池失败，invoice：{}，msg:{}", JSONObject.toJSONString(invoice), convertInvoice.getString("msg"));
                    fail.add(getFailInfo(invoiceIndex, convertInvoice.getString("msg"), "1"));
                    failCount++;
                } else {
                    // checkStandardRule returns the first violated rule's message, or null when
                    // the record passes, including the deduction checks it delegates to.
                    String msg = checkStandardRule(convertInvoice);
                    if (StringUtils.isNotBlank(msg)) {
                        logger.info("【发票云API】导入全票池失败，convertInvoice：{}，msg:{}", JSONObject.toJSONString(convertInvoice), msg);
                        fail.add(getFailInfo(invoiceIndex, msg, "1"));
                        failCount++;
                    } else {
                        //强校验通过后，弱校验之前赋值发票类型
                        Long invoiceType = convertInvoice.getLong("invoice_type");
                        // checkDetailRule reads "invoiceType" while the
                        // converted record carries "invoice_type", so the type is copied here,
                        // after the strict checks and before the detail checks, for the deduction
                        // logic in checkDetailRule.
                        convertInvoice.put("invoiceType", invoiceType);
                        // A non-blank result fails the invoice at level "1" and it is not saved.
                        // When checkDeductionFlag has only cleared deduction fields, the result
                        // is blank and the invoice is saved.
                        String warmTips = checkDetailRule(convertInvoice);
                        if (StringUtils.isNotBlank(warmTips)) {
                            fail.add(getFailInfo(invoiceIndex, warmTips, "1"));
                            failCount++;
                        } else {
                            noNeedCheckInvoiceToDB.add(convertInvoice);
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("【发票云API】导入全票池失败，格式转换异常：", e);
                fail.add(getFailInfo(invoiceIndex,
                        String.format(ResManager.loadKDString("格式转换异常：%1$s",
                                "InvoiceImportOpenService_85",
                                "imc-rim-formplugin"), e.getMessage()),
                        "1"));
                failCount++;
            }
        }

        for (JSONObject invoice : noNeedCheckInvoiceToDB) {
            int invoiceIndex = invoice.getIntValue("invoiceIndex");
            try {
                logger.info("【发票云API】转换之后的发票数据：{}", JSONObject.toJSONString(invoice));
                // The save service is built per invoice from that record's converted invoice_type,
                // so records of different types in one batch each get a matching service.
                ExcelInvoiceSaveService saveService = new ExcelInvoiceSaveService(invoice.getLong("invoice_type"));
                //初始化openapi入库用的参数
                initRequestData(invoice);
                JSONObject saveInvoice = saveService.save(invoice);

                // The serial number from the save result is copied into the record as serial_no,
                // because saveExpense and saveVoucher read it from there.
                String serialNo = saveInvoice.getString("serialNo");
                invoice.put("serial_no", serialNo);
                // If the expense or voucher write throws, control goes to the catch below. The
                // invoice is then reported at level "2" and gets no success entry.
                saveExpense(invoice);
                saveVoucher(invoice);
                success.add(getSuccessInfo(invoiceIndex, serialNo));
            } catch (Exception e) {
                logger.error("【发票云API】导入全票池失败，入库失败：", e);
                fail.add(getFailInfo(invoiceIndex,
                        String.format(ResManager.loadKDString("入库失败：%1$s",
                                "InvoiceImportOpenService_86",
                                "imc-rim-formplugin"), e.getMessage()),
                        "2"));
                failCount++;
            }
        }

        // The overall result is marked successful even when fail is non-empty, so callers must
        // read failCount and the fail list for per-invoice outcomes.
        ApiResult apiResult = successResult();
        JSONObject resultData = new JSONObject();
        resultData.put("fail", fail);
        resultData.put("success", success);
        resultData.put("failCount", failCount);
        resultData.put("invoiceCount", invoiceTotal);
        apiResult.setData(resultData);
        return apiResult;
    }

    /**
     * Marks the record with "1" under the "resoureseAPI" key. check_status is set to "4" only when
     * it is empty, so a status sent by the caller is kept.
     */
    private void initRequestData(JSONObject invoice) {
        invoice.put("resoureseAPI", "1");//API导入标识
        //未传查验状态时默认为 4
        if (StringUtils.isEmpty(invoice.getString("check_status"))) {
            invoice.put("check_status", "4");
        }
    }

    /**
     * Runs on the raw camelCase request keys in a fixed order: required fields through checkMust,
     * field formats through checkFieldFormat, then per-key enumerated values through checkField.
     * The first failure returns a map holding only "msg". After that, formatFiled normalises
     * dates, organisations and amounts, and expenseInfo and voucherInfo are summarised into
     * expense_status, expense_num, account_date and vouch_no. InvoiceCheckUtils.conver then builds
     * the record that later steps use. The request object itself is changed in place along the
     * way.
     */
    private JSONObject verifyInvoice(JSONObject invoice) {
        JSONObject result = new JSONObject();
        ApiResult checkResult = InvoiceCheckUtils.checkMust(invoice, false);
        if (checkResult != null) {
            result.put("msg", checkResult.getMessage());
            return result;
        }
        checkResult = InvoiceCheckUtils.checkFieldFormat(invoice);
        if (checkResult != null) {
            result.put("msg", checkResult.getMessage());
            return result;
        }
        // Stops at the first field that fails. When several fields are wrong, the map's iteration
        // order decides which message is reported.
        for (Map.Entry<String, Object> entry : invoice.entrySet()) {
            String checkValueResult = checkField(entry.getKey(), entry.getValue(), invoice);
            if (checkValueResult != null) {
                result.clear();
                result.put("msg", checkValueResult);
                return result;
            }
        }

        // Runs only after every field check has passed, so the checks see the original,
        // unformatted values.
        this.formatFiled(invoice);

        //报销信息
        JSONArray expenseArr = invoice.getJSONArray("expenseInfo");
        // Each expense entry is checked for a consistent status and bill number. statusMax keeps
        // the numerically largest status, so entries "30" and "60" give "60". Bill numbers are
        // joined with commas, so entries "A" and "B" give "A,B".
        if (expenseArr != null) {
            StringBuilder allBillNo = new StringBuilder();
            String statusMax = "";
            for (int i = 0; i < expenseArr.size(); i++) {
                JSONObject expense = expenseArr.getJSONObject(i);
                String status = expense.getString("status");
                String billNo = expense.getString("billNo");
                // A status of "30" or "60" needs a bill number. The reverse rule, a bill number
                // needing a status, follows below.
                if (StringUtils.isNotBlank(status)
                        && ("30".equals(status) || "60".equals(status))
                        && StringUtils.isBlank(billNo)) {
                    result.put("msg", ResManager.loadKDString("发票业务状态为'审核中','已报销'状态时业务单据号码不允许为空。", "InvoiceImportOpenService_88",
                            "imc-rim-formplugin"));
                    return result;

                }
                if (StringUtils.isNotBlank(billNo) && StringUtils.isBlank(status)) {
                    result.put("msg", ResManager.loadKDString("业务单据号码不为空时，报销状态不允许为空。", "InvoiceImportOpenService_89",
                            "imc-rim-formplugin"));
                    return result;
                }
                // Statuses are compared with Integer.parseInt. A non-numeric status therefore
                // throws here, outside checkField's own catch, and the exception reaches the
                // per-invoice catch in doBusiness.
                if (StringUtils.isNotBlank(status) && (StringUtils.isBlank(statusMax) || Integer.parseInt(status) > Integer.parseInt(statusMax))) {
                    statusMax = status;
                }
                if (StringUtils.isNotBlank(billNo)) {
                    if (allBillNo.length() > 0) {
                        allBillNo.append(',');
                    }
                    allBillNo.append(billNo);
                }
            }

            if (StringUtils.isNotBlank(statusMax)) {
                invoice.put("expense_status", statusMax);
            } else {
                // An expenseInfo array with no statuses, including an empty array, still sets
                // expense_status to "1". When expenseInfo is absent, nothing is set.
                invoice.put("expense_status", "1");//无报销状态时默认为 1
            }

            // expense_num is written only when at least one bill number was given; otherwise the
            // key is left unset.
            if (allBillNo.length() > 0) {
                invoice.put("expense_num", allBillNo.toString());
            }

            /*
             * 凭证信息
             */
            JSONArray vouchInfos = invoice.getJSONArray("voucherInfo");
            // This block sits inside the expenseInfo check, so voucherInfo is summarised only when
            // expenseInfo is also present. saveVoucher reads voucherInfo again later regardless.
            if (vouchInfos != null) {
                StringBuilder allVouchNo = new StringBuilder();
                String maxDate = "";
                for (int i = 0; i < vouchInfos.size(); i++) {
                    JSONObject vouchNum = vouchInfos.getJSONObject(i);
                    String vouchNo = vouchNum.getString("vouchNo");
                    String accountDate = vouchNum.getString("accountDate");
                    // Uses the highest expense status from the loop above. When it is "65", every
                    // voucher entry must have both an account date and a voucher number.
                    if (StringUtils.isNotEmpty(statusMax) && "65".equals(statusMax) && (ObjectUtils.isEmpty(accountDate) || ObjectUtils.isEmpty(vouchNo))) {
                        result.put("msg", ResManager.loadKDString("发票业务状态为'已入账'状态时会计属期和凭证号均不允许为空。", "InvoiceImportOpenService_90",
                                "imc-rim-formplugin"));
                        return result;
                    }
                    // Outside that case, the account date and voucher number must still be both
                    // present or both absent within each entry.
                    if ((ObjectUtils.isEmpty(accountDate) && !ObjectUtils.isEmpty(vouchNo)) ||
                            (!ObjectUtils.isEmpty(accountDate) && ObjectUtils.isEmpty(vouchNo))) {
                        result.put("msg", ResManager.loadKDString("会计属期和凭证号要么都填,要么都不填。", "InvoiceImportOpenService_91",
                                "imc-rim-formplugin"));
                        return result;
                    }
                    if (allVouchNo.length() > 0) {
                        allVouchNo.append(',');
                    }
                    allVouchNo.append(vouchNo);
                    // Keeps the first non-blank account date met in the array. Later entries do
                    // not replace it, whatever their value.
                    if (StringUtils.isBlank(maxDate)) {
                        maxDate = accountDate;
                    }
                }

                if (StringUtils.isNotBlank(maxDate)) {
                    invoice.put("account_date", maxDate);
                }
                if (StringUtils.isNotBlank(allVouchNo.toString())) {
                    invoice.put("vouch_no", allVouchNo.toString());
                }
            }
        }
        // The converted record is returned, and everything after verifyInvoice reads it through
        // snake_case keys.
        return InvoiceCheckUtils.conver(invoice);
    }

    /**
     * Builds the report-level success result with ErrorType.SUCCESS's code and name. doBusiness
     * adds the per-invoice data to it.
     */
    public ApiResult successResult() {
        ApiResult result = new ApiResult();
        result.setSuccess(true);
        result.setErrorCode(ErrorType.SUCCESS.getCode());
        result.setMessage(ErrorType.SUCCESS.getName());
        return result;
    }

    /**
     * Turns an ErrorType into a failed ApiResult, using the type's name as the message and its
     * code as the error code.
     */
    private ApiResult getErrorResult(ErrorType error) {
        ApiResult result = ApiResult.fail(error.getName(), error.getCode());
        return result;
    }

    /**
     * Builds one entry of the response's fail list. doBusiness passes level "1" for validation
     * failures and "2" for save failures.
     */
    private JSONObject getFailInfo(int index, String msg, String level) {
        JSONObject result = new JSONObject();
        result.put("invoiceIndex", index);
        result.put("msg", msg);
        result.put("level", level);
        return result;
    }

    /**
     * Builds one entry of the response's success list, pairing the caller's index with the saved
     * invoice's serial number.
     */
    private JSONObject getSuccessInfo(int index, String serialNo) {
        JSONObject result = new JSONObject();
        result.put("invoiceIndex", index);
        result.put("serialNo", serialNo);
        return result;
    }

    /**
     * Same as the ErrorType overload, for the OpenAPIErrorContant codes such as the batch size
     * limit.
     */
    private ApiResult getErrorResult(OpenAPIErrorContant error) {
        ApiResult result = ApiResult.fail(error.getName(), error.getCode());
        return result;
    }

    /**
     * Validates one raw request key and returns a localized message, or null when the value is
     * acceptable. Keys not listed here always pass. Every enumerated branch casts the value to
     * String and trims it. A non-string value, such as the number 1, throws ClassCastException,
     * and a null throws NullPointerException. Both are caught below and reported as a parse error
     * naming the field.
     */
    private String checkField(String fieldName, Object value, JSONObject invoiceJson) {
        try {

            if (StringUtils.equals("checkCode", fieldName)) {
                String checkCode = (String) value;
                if (value != null && checkCode.length() > 6) {
                    value = getOrgId(checkCode.substring(checkCode.length() - 6));
                }

                return null;
            }

            if (StringUtils.equals("expenseStatus", fieldName)) {
                String expendStatus = (String) value;
                // Allowed values come from InvoiceCheckUtils.EXPENSE_STATUS_CHECK. Because the
                // value is trimmed first, surrounding spaces do not cause a rejection.
                if (!InvoiceCheckUtils.EXPENSE_STATUS_CHECK.contains(expendStatus.trim())) {
                    return ResManager.loadKDString("报销状态未按指定格式填入", "InvoiceImportOpenService_92",
                            "imc-rim-formplugin");
                }
                return null;
            }

            if (StringUtils.equals("authenticateFlag", fieldName)) {
                String authenticateFlag = (String) value;
                // authenticateFlag and invoiceStatus share the ZERO_FOUR_CHECK value set.
                if (!InvoiceCheckUtils.ZERO_FOUR_CHECK.contains(authenticateFlag.trim())) {
                    return ResManager.loadKDString("勾选状态未按指定格式填入", "InvoiceImportOpenService_93",
                            "imc-rim-formplugin");
                }
                return null;
            }

            if (StringUtils.equals("invoiceStatus", fieldName)) {
                String invoiceStatus = (String) value;
                if (!InvoiceCheckUtils.ZERO_FOUR_CHECK.contains(invoiceStatus.trim())) {
                    return ResManager.loadKDString("发票状态未按指定格式填入", "InvoiceImportOpenService_94",
                            "imc-rim-formplugin");
                }
                return null;
            }

            if (StringUtils.equals("deductionPurpose", fieldName)) {
                String deductionPurpose = (String) value;
                if (!InvoiceCheckUtils.ONE_TWO_CHECK.contains(deductionPurpose.trim())) {
                    return ResManager.loadKDString("抵扣用途未按指定格式填入", "InvoiceImportOpenService_95",
                            "imc-rim-formplugin");
                }
                return null;
            }

            if (StringUtils.equals("notDeductibleType", fieldName)) {
                String notDeductibleType = (String) value;
                if (!InvoiceCheckUtils.ONE_FIVE_CHECK.contains(notDeductibleType.trim())) {
                    return ResManager.loadKDString("不抵扣原因未按指定格式填入", "InvoiceImportOpenService_96",
                            "imc-rim-formplugin");
                }
                return null;
            }
            if (StringUtils.equals("deductionFlag", fieldName)) {
                String deductionFlag = (String) value;
                // deductionFlag and originalState share the ZERO_ONE_CHECK value set.
                if (!InvoiceCheckUtils.ZERO_ONE_CHECK.contains(deductionFlag.trim())) {
                    return ResManager.loadKDString("是否可抵扣未按指定格式填入", "InvoiceImportOpenService_97",
                            "imc-rim-formplugin");
                }
                return null;
            }

            if (StringUtils.equals("transportDeduction", fieldName)) {
                String transportDeduction = (String) value;
                if (!InvoiceCheckUtils.ZERO_TWO_CHECK.contains(transportDeduction.trim())) {
                    return ResManager.loadKDString("旅客运输抵扣状态未按指定格式填入", "InvoiceImportOpenService_98",
                            "imc-rim-formplugin");
                }
                return null;
            }

            if (StringUtils.equals("originalState", fieldName)) {
                String originalState = (String) value;
                if (!InvoiceCheckUtils.ZERO_ONE_CHECK.contains(originalState.trim())) {
                    return ResManager.loadKDString("是否签收未按指定格式填入", "InvoiceImportOpenService_99",
                            "imc-rim-formplugin");
                }
                return null;
            }

            if (StringUtils.equals("tag", fieldName)) {
                String tag = (String) value;
                // A null tag passes. The limit counts Java string length, so 50 characters is the
                // most allowed.
                if (tag != null && tag.length() > 50) {
                    return ResManager.loadKDString("发票标注字段长度超过50", "InvoiceImportOpenService_100",
                            "imc-rim-formplugin");
                }
                return null;
            }

            return null;
        } catch (Exception e) {
            logger.error("参数名为：" + fieldName + "的字段出错{}", e);
            return String.format(
                    ResManager.loadKDString("解析字段%1$s出错，请检查该字段格式是否正确",
                            "InvoiceImportOpenService_87",
                            "imc-rim-formplugin"), fieldName);
        }
    }

    /**
     * Normalises the raw record in place. Hyphens are removed from the date fields. orgNumber and
     * taxOrgNumber are resolved to bos_org ids under org and tax_org, and a number with no match
     * leaves that key unset. Amount fields present as null are set to zero.
     */
    private void formatFiled(JSONObject invoice) {
        for (String field : FOMATDATEFIELD) {
            if (invoice.containsKey(field)) {
                String date = invoice.getString(field);
                if (StringUtils.isNotBlank(date)) {
                    date = date.replaceAll("-", "");
                    if (!Objects.isNull(date)) {
                        invoice.put(field, date);
                    }
                }
            }
        }

        // Each organisation number costs one database query through getOrgId, so an invoice can
        // trigger up to two lookups here.
        if (invoice.getString("orgNumber") != null) {
            Object orgId = getOrgId(invoice.getString("orgNumber"));
            if (!Objects.isNull(orgId)) {
                invoice.put("org", orgId);
            }
        }

        if (invoice.getString("taxOrgNumber") != null) {
            Object orgId = getOrgId(invoice.getString("taxOrgNumber"));
            if (!Objects.isNull(orgId)) {
                invoice.put("tax_org", orgId);
            }
        }

        for (String field : FOMATAMOUNTFIELD) {
            if (invoice.containsKey(field)) {
                Object amount = invoice.get(field);
                if (amount == null) {
                    amount = BigDecimal.ZERO;
                    invoice.put(field, amount);
                }
            }
        }
    }

    /**
     * Applies cross-field rules to the converted record and returns the first violation. The order
     * is: invoice status against deduction fields, deduction purpose against the deduction flag
     * and authenticate flag, purpose against not-deductible type, item tax rate range, effective
     * tax against total tax, and amount plus tax against total. If all of these pass, it returns
     * the result of checkDeduction.
     */
    private String checkStandardRule(JSONObject invoice) {
        String invoiceStatus = invoice.getString("invoice_status");
        String deductionFlag = invoice.getString("deduction_flag");
        String deductionPurpose = invoice.getString("deduction_purpose");
        String authenticateFlag = invoice.getString("authenticate_flag");
        Object selectTime = invoice.get("select_time");
        Object authenticateTime = invoice.get("authenticate_time");
        Object taxPeriod = invoice.get("tax_period");
        String notDeductibleType = invoice.getString("not_deductible_type");

        //发票状态为非“正常”状态时，【是否可抵扣】，【抵扣用途】，【勾选状态】，【勾选时间】，【认证时间】，【抵扣税期】字段不允许填入任何值
        if (StringUtils.isNotEmpty(invoiceStatus) && !"0".equals(invoiceStatus)) {
            // Only invoice types that InputInvoiceTypeEnum.canDeduction accepts are held to this
            // rule; other types may carry these fields with any invoice status.
            if (InputInvoiceTypeEnum.canDeduction(invoice.getLong("invoice_type"))) {//可抵扣类型
                if (!StringUtils.isEmpty(deductionFlag) || !StringUtils.isEmpty(deductionPurpose) || !StringUtils.isEmpty(authenticateFlag)
                        || !ObjectUtils.isEmpty(selectTime) || !ObjectUtils.isEmpty(authenticateTime) || !ObjectUtils.isEmpty(taxPeriod)) {
                    return ResManager.loadKDString("发票状态为非'正常'状态时，【是否可抵扣】，【抵扣用途】，【不抵扣原因】，【勾选状态】，【勾选时间】，【认证时间】，【抵扣税期】字段不允许填入任何值",
                            "InvoiceImportOpenService_101",
                            "imc-rim-formplugin");
                }
            }
        }
        //发票有效性判断
        //抵扣用途不为空时，抵扣状态不能为不可抵扣
        if (StringUtils.isNotEmpty(deductionPurpose) && "0".equals(deductionFlag)) {
            return ResManager.loadKDString("抵扣状态为'不可抵扣'状态'时,没有抵扣用途",
                    "InvoiceImportOpenService_102",
                    "imc-rim-formplugin");
        }
        //抵扣用途不为空时，勾选状态不能为空或未勾选状态
        if (StringUtils.isNotEmpty(deductionPurpose) && (StringUtils.isEmpty(authenticateFlag) || "0".equals(authenticateFlag) ||
                ResManager.loadKDString("未勾选", "InvoiceImportOpenService_103",
                        "imc-rim-formplugin").equals(authenticateFlag))) {
            return ResManager.loadKDString("抵扣用途不为空时，勾选状态不能为空且不能为‘未勾选’状态",
                    "InvoiceImportOpenService_104",
                    "imc-rim-formplugin");
        }

        //抵扣用途为抵扣时，不抵扣原因必须为空
        if (("1".equals(deductionPurpose) || ResManager.loadKDString("抵扣", "InvoiceImportOpenService_105",
                "imc-rim-formplugin").equals(deductionPurpose)) && !StringUtils.isEmpty(notDeductibleType)) {
            return ResManager.loadKDString("导入失败:抵扣用途为'抵扣'时，不抵扣原因必须为空",
                    "InvoiceImportOpenService_106",
                    "imc-rim-formplugin");
        }
        /*1.明细税率在0.0-1.0之间
        2.如果有效抵扣税额不为空，那么税额不能小于有效抵扣税额
        */
        JSONArray items = invoice.getJSONArray("items");
        // tax_rate is checked as a fraction, so 0.13 passes and 13 fails. A missing rate passes.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                BigDecimal taxRate = item.getBigDecimal("tax_rate");
                if (taxRate != null && (
                        BigDecimal.ONE.compareTo(taxRate) < 0 ||
                                BigDecimal.ZERO.compareTo(taxRate) > 0)) {
                    return ResManager.loadKDString("税率格式有误,税率的值只能在0%到100%之间", "InvoiceImportOpenService_107",
                            "imc-rim-formplugin");
                }
            }
        }
        BigDecimal effectiveTaxAmount = invoice.getBigDecimal("effective_tax_amount");
        BigDecimal totalTaxAmount = invoice.getBigDecimal("total_tax_amount");
        // For example, total_tax_amount 10.00 with effective_tax_amount 12.00 fails, while equal
        // values pass.
        if (!ObjectUtils.isEmpty(effectiveTaxAmount) && !ObjectUtils.isEmpty(totalTaxAmount)) {
            if (totalTaxAmount.compareTo(effectiveTaxAmount) < 0) {
                return ResManager.loadKDString("有效税额只能小于等于税额", "InvoiceImportOpenService_108",
                        "imc-rim-formplugin");
            }
        }

        BigDecimal invoiceAmount = invoice.getBigDecimal("invoice_amount");
        BigDecimal totalAmount = invoice.getBigDecimal("total_amount");
        String invoiceTypeStr = invoice.getString("invoice_type");
        // The converted type string is mapped through InputInvoiceTypeEnum.getInvoiceTypeByAwsType
        // before it is compared with AIR_INVOICE's code.
        Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceTypeStr);
        //所有的发票类型都需要检查，除开航空运输电子客票行程单类型的发票
        if (!InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {//航空发票不需要校验
            if (!ObjectUtils.isEmpty(invoiceAmount) && !ObjectUtils.isEmpty(totalTaxAmount) && !ObjectUtils.isEmpty(totalAmount)) {
                // compareTo ignores scale, so 100.00 plus 13.0 matches 113. The check allows no
                // tolerance: 100.00 plus 13.00 against 113.01 fails. The rule is skipped if any of
                // the three amounts is missing.
                if (totalAmount.compareTo(invoiceAmount.add(totalTaxAmount)) != 0) {
                    return ResManager.loadKDString("价税合计 = 税额 + 不含税金额", "InvoiceImportOpenService_109",
                            "imc-rim-formplugin");
                }
            }
        }

        return checkDeduction(invoice);
    }

    /**
     * Checks the fields required by each authenticate_flag value. "4" needs tax_period and
     * deduction_purpose, "1" also needs select_time, and "2" or "3" also need authenticate_time. A
     * transport_deduction of "1" or "2" needs tax_period. Returns the first message, or null.
     */
    private String checkDeduction(JSONObject invoice) {
        //	认证状态为'预勾选'时，则抵扣用途和抵扣税期必须填值
        if ("4".equals(invoice.getString("authenticate_flag")) && (ObjectUtils.isEmpty(invoice.getString("tax_period")) || ObjectUtils
                .isEmpty(invoice.getString("deduction_purpose")))) {
            return ResManager.loadKDString("导入失败:预勾选状态,抵扣用途和税期均不允许为空", "InvoiceImportOpenService_110",
                    "imc-rim-formplugin");
        }
        //认证状态为'已勾选'时，则抵扣用途和勾选时间和抵扣税期必须填值
        if ("1".equals(invoice.getString("authenticate_flag")) && (ObjectUtils.isEmpty(invoice.getDate("select_time"))
                || ObjectUtils.isEmpty(invoice.getString("tax_period")) || ObjectUtils.isEmpty(invoice.getString("deduction_purpose")))) {
            return ResManager.loadKDString("导入失败:已勾选状态,抵扣用途，勾选时间和税期均不允许为空", "InvoiceImportOpenService_111",
                    "imc-rim-formplugin");
        }
        //认证状态为 2 或 3 时，则抵扣用途和勾选时间和抵扣税期和认证时间必须填值
        if (("2".equals(invoice.getString("authenticate_flag")) || "3".equals(invoice.getString("authenticate_flag")))
                && (ObjectUtils.isEmpty(invoice.getDate("select_time")) || ObjectUtils.isEmpty(invoice.getString("tax_period")) ||
                ObjectUtils.isEmpty(invoice.getString("deduction_purpose")) || ObjectUtils.isEmpty(invoice.getDate("authenticate_time")))) {
            return ResManager.loadKDString("导入失败:认证状态,抵扣用途，勾选时间，税期和认证时间均不允许为空", "InvoiceImportOpenService_112",
                    "imc-rim-formplugin");
        }
        //当旅客运输抵扣时，抵扣税期不能为空
        if (("1".equals(invoice.getString("transport_deduction")) || "2".equals(invoice.getString("transport_deduction")))
                && ObjectUtils.isEmpty(invoice.getString("tax_period"))) {
            return ResManager.loadKDString("导入失败:旅客运输抵扣为预抵扣或已抵扣时，抵扣税期不能为空", "InvoiceImportOpenService_113",
                    "imc-rim-formplugin");
        }

        return null;
    }

    /**
     * Looks up one bos_org row by number and returns its id, or null when there is no match. Each
     * call runs its own query.
     */
    private Object getOrgId(String number) {
        QFilter filter = new QFilter("number", "=", number);
        DynamicObject obj = QueryServiceHelper.queryOne("bos_org", "id", new QFilter[]{filter});
        if (obj != null) {
            return obj.get("id");
        }
        return null;
    }

    /**
     * Requires total_amount. Each item's numeric fields are then read one at a time, each in its
     * own try, so a bad value produces a message naming that field and echoing its value. The
     * pairing, amount tolerance, tax tolerance and goods code length rules follow. Finally
     * checkDeductionFlag runs, and its message is only logged. Anything thrown outside the
     * per-field reads becomes the general format message.
     */
    private String checkDetailRule(JSONObject invoice) {
        if (ObjectUtils.isEmpty(invoice.get("total_amount"))) {
            return ResManager.loadKDString("价税合计为空", "InvoiceImportOpenService_114",
                    "imc-rim-formplugin");
        }
        try {
            JSONArray items = invoice.getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                //1.数量和单价同时为空
                //2.数量和单价同时必填
                BigDecimal num = BigDecimal.ZERO;
                try {
                    num = item.getBigDecimal("num");
                } catch (Exception e) {
                    return StringUtils.append(ResManager.loadKDString("【数量】格式不正确，value：",
                            "InvoiceImportOpenService_115",
                            "imc-rim-formplugin"), item.get("num"));
                }
                BigDecimal unitPrice = BigDecimal.ZERO;
                try {
                    unitPrice = item.getBigDecimal("unit_price");
                } catch (Exception e) {
                    return StringUtils.append(ResManager.loadKDString("【单价】字段格式不正确，value：",
                            "InvoiceImportOpenService_116",
                            "imc-rim-formplugin"), item.get("unit_price"));
                }
                //3.数量*单价和金额的误差超过0.06
                BigDecimal detailAmount = BigDecimal.ZERO;
                try {
                    detailAmount = item.getBigDecimal("detail_amount");
                } catch (Exception e) {
                    return StringUtils.append(ResManager.loadKDString("【金额】字段格式不正确，value：",
                            "InvoiceImportOpenService_117",
                            "imc-rim-formplugin"), item.get("detail_amount"));
                }
                //4.计算的税额和实际填入的税额偏差超过0.06
                BigDecimal taxAmount = BigDecimal.ZERO;
                try {
                    taxAmount = item.getBigDecimal("tax_amount");
                } catch (Exception e) {
                    return StringUtils.append(ResManager.loadKDString("【税额】字段格式不正确，value：",
                            "InvoiceImportOpenService_118",
                            "imc-rim-formplugin"), item.get("tax_amount"));
                }
                //5.税收分类编码19位
                BigDecimal taxRate = BigDecimal.ZERO;
                String goodsCode;
                try {
                    taxRate = item.getBigDecimal("tax_rate");
                } catch (Exception e) {
                    return StringUtils.append(ResManager.loadKDString("【税率】字段格式不正确，value：",
                            "InvoiceImportOpenService_119",
                            "imc-rim-formplugin"), item.get("tax_rate"));
                }
                try {
                    goodsCode = item.getString("goods_code");
                } catch (Exception e) {
                    return StringUtils.append(ResManager.loadKDString("【税收分类编码】字段格式不正确，value：",
                            "InvoiceImportOpenService_120",
                            "imc-rim-formplugin"), item.get("goods_code"));
                }

                // num and unit_price must both be present or both absent on each item. When both
                // are absent, the two tolerance checks below are skipped.
                if ((num == null && unitPrice != null) || (num != null && unitPrice == null)) {
                    return ResManager.loadKDString("数量和单价需同时必填或者同时不填",
                            "InvoiceImportOpenService_121",
                            "imc-rim-formplugin");
                }
                if (num != null && unitPrice != null) {
                    // For example, num 3 and unit price 33.333 give 99.999, which rounds to
                    // 100.00. A detail_amount of 100.05 is off by 0.05 and passes; 100.07 is off
                    // by 0.07 and fails.
                    BigDecimal offsetDetailAmount = detailAmount.subtract(unitPrice.multiply(num).setScale(2,
                            RoundingMode.HALF_UP));
                    if (BigDecimal.valueOf(0.06).compareTo(offsetDetailAmount.abs()) < 0) {
                        return ResManager.loadKDString("明细行数量*单价和金额的误差超过0.06",
                                "InvoiceImportOpenService_122",
                                "imc-rim-formplugin");
                    }
                }
                if (num != null && unitPrice != null && taxAmount != null && taxRate != null) {
                    BigDecimal offsetPrice = taxAmount.subtract(
                            unitPrice.multiply(num).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP));
                    if (offsetPrice.abs().compareTo(BigDecimal.valueOf(0.06)) > 0) {
                        return ResManager.loadKDString("计算的税额与实际填入的税额的偏差值超过了0.06",
                                "InvoiceImportOpenService_123",
                                "imc-rim-formplugin");
                    }
                }

                // A blank goods code passes; any other code must be exactly 19 characters.
                if (StringUtils.isNotBlank(goodsCode) && goodsCode.length() != 19) {
                    return ResManager.loadKDString("税收分类编码应该为19位长度",
                            "InvoiceImportOpenService_124",
                            "imc-rim-formplugin");
                }
            }

            //校验填入的是否可抵扣与系统判断是否一致
            String deductionFlagResult = checkDeductionFlag(invoice);
            if (StringUtils.isNotEmpty(deductionFlagResult)) {
                logger.info("【发票云API】导入全票池提示：{}", deductionFlagResult);
            }
        } catch (Exception e) {
            logger.error("明细转化有误：", e);
            return ResManager.loadKDString("数量，单价，金额，税率，税收分类编码或税额的格式不正确",
                    "InvoiceImportOpenService_125",
                    "imc-rim-formplugin");
        }
        return null;
    }

    /**
     * 校验是否可抵扣是否可用
     * 可抵扣类型的发票，填入的【是否可抵扣】为是（1）而系统判断为不可抵扣（0）时，
     * 清空抵扣用途、不抵扣原因、勾选状态、勾选时间、认证时间和抵扣税期，并返回提示
     *
     * @param invoice
     */
    private String checkDeductionFlag(JSONObject invoice) {
        Long invoiceType = invoice.getLong("invoiceType");
        if (InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            String userDeductionFlag = invoice.getString("deduction_flag");
            // canBeDeductionForTaxInvoice receives camelCase keys, with invoice_date re-formatted
            // as yyyy-MM-dd.
            JSONObject invoiceParam = new JSONObject();
            invoiceParam.put("invoiceStatus", invoice.getString("invoice_status"));
            if (!ObjectUtils.isEmpty(invoice.getDate("invoice_date"))) {
                invoiceParam.put("invoiceDate", DateUtils.format(invoice.getDate("invoice_date"),
                        "yyyy-MM-dd"));
            }
            invoiceParam.put("totalTaxAmount", invoice.get("total_tax_amount"));
            invoiceParam.put("taxAmount", invoice.get("tax_amount"));
            invoiceParam.put("invoiceType", invoiceType);
            String sysDeductionFlag = DeductionConstant.canBeDeductionForTaxInvoice(invoiceParam);

            // The fields are cleared on the converted record, and checkDetailRule only logs the
            // returned message, so this cleared record is saved.
            if ("1".equals(userDeductionFlag) && "0".equals(sysDeductionFlag)) {
                // deduction_flag itself keeps the caller's value "1"; only the dependent fields
                // are cleared.
                invoice.put("deduction_purpose", "");
                invoice.put("not_deductible_type", "");
                invoice.put("authenticate_flag", "");
                invoice.put("select_time", null);
                invoice.put("authenticate_time", null);
                invoice.put("tax_period", "");
                return ResManager.loadKDString("系统判断该发票不可抵扣，与填入的值不符，保存该发票时已自动清除标绿字段的内容",
                        "InvoiceImportOpenService_126",
                        "imc-rim-formplugin");
            }

        }

        return null;
    }

    /**
     * Builds one ExpenseDTO per expenseInfo entry, each linked to this invoice's serial_no, with
     * source "api". billId falls back to billNo, and orgNumber is resolved through getOrgId.
     * saveInvoiceAndExpenseOfAPI is called even when expenseInfo is absent, in which case it gets
     * an empty list.
     */
    private void saveExpense(JSONObject invoice) {
        /*
         * 报销信息
         */
        JSONArray expenseArr = invoice.getJSONArray("expenseInfo");
        List<ExpenseDTO> dtoList = Lists.newArrayListWithExpectedSize(0);
        if (expenseArr != null) {
            dtoList = Lists.newArrayListWithExpectedSize(expenseArr.size());
            for (int i = 0; i < expenseArr.size(); i++) {
                JSONObject expenseInfo = expenseArr.getJSONObject(i);
                ExpenseDTO dto = new ExpenseDTO();
                dto.setExpenseNum(expenseInfo.getString("billNo"));
                dto.setStatus(expenseInfo.getString("status"));
                if (StringUtils.isNotBlank(expenseInfo.getString("billId"))) {//未传billId时以billNo作为单据id
                    dto.setExpenseId(expenseInfo.getString("billId"));
                } else {
                    dto.setExpenseId(expenseInfo.getString("billNo"));
                }
                dto.setResource("api");
                if (StringUtils.isNotBlank(expenseInfo.getString("billType"))) {
                    dto.setExpenseType(expenseInfo.getString("billType"));
                }
                if (StringUtils.isNotBlank(expenseInfo.getString("orgNumber"))) {
                    // getOrgId returns the stored id as an Object, and the cast expects a Long. A
                    // number with no matching organisation leaves the org id null.
                    dto.setOrgId((Long) getOrgId(expenseInfo.getString("orgNumber")));
                }
                List<ExpenseInvoiceDTO> list = new ArrayList<>(1);
                ExpenseInvoiceDTO invoiceDto = new ExpenseInvoiceDTO();
                invoiceDto.setSerialNo(invoice.getString("serial_no"));
                list.add(invoiceDto);
                dto.setInvoiceList(list);
                dtoList.add(dto);
            }
        }
        ExpenseService service = new ExpenseService();
        service.saveInvoiceAndExpenseOfAPI(dtoList, invoice.getString("serial_no"));
    }

    /**
     * Clears the API vouchers stored for this serial number, then saves one voucher for each
     * voucherInfo entry that has an account date. The deletion also runs when voucherInfo is
     * absent or every entry is skipped.
     */
    private void saveVoucher(JSONObject invoice) {
        String serialNo = invoice.getString("serial_no");
        JSONArray voucherInfo = invoice.getJSONArray("voucherInfo");
        List<Map<String, Object>> paramList = Lists.newArrayListWithExpectedSize(0);
        if (voucherInfo != null) {
            paramList = Lists.newArrayListWithExpectedSize(voucherInfo.size());
            List<String> list = Lists.newArrayList(serialNo);
            for (int i = 0; i < voucherInfo.size(); i++) {
                JSONObject vouch = voucherInfo.getJSONObject(i);
                String vouchNo = vouch.getString("vouchNo");
                String accountDate = vouch.getString("accountDate");
                // Entries without an account date are skipped. A month
                // such as "2023-05" becomes "20230501".
                if (StringUtils.isBlank(accountDate)) {
                    continue;
                }
                accountDate = accountDate.replaceAll("-", "");
                if (accountDate.length() == 6) {
                    accountDate = accountDate + "01";
                }
                String vouchId;
                if (StringUtils.isNotBlank(vouch.getString("vouchId"))) {
                    vouchId = vouch.getString("vouchId");
                } else {
                    vouchId = vouch.getString("vouchNo");
                }
                String businessDate;
                // businessDate falls back to the raw accountDate and has only its hyphens removed.
                // Unlike accountDate, it gets no "01" padding, so a month-only value stays 6
                // characters.
                if (StringUtils.isNotBlank(vouch.getString("businessDate"))) {
                    businessDate = vouch.getString("businessDate");
                } else {
                    businessDate = vouch.getString("accountDate");
                }
                businessDate = businessDate.replaceAll("-", "");
                Map<String, Object> vouchparam = new HashMap<>(8);
                vouchparam.put("vouchNo", vouchNo);
                vouchparam.put("vouchId", vouchId);
                vouchparam.put("accountDate", accountDate.replaceAll("-", ""));
                vouchparam.put("businessDate", businessDate.replaceAll("-", ""));
                vouchparam.put("resource", "api");
                Map<String, Object> param = new HashMap<>(8);
                param.put("voucherInfo", vouchparam);
                // Every voucher entry is tied to the single-element serial number list built
                // above, and the same list instance is shared across entries.
                param.put("serialNoArray", list);
                param.put("resoureseAPI", "1");
                paramList.add(param);
            }
        }
        VoucherService service = new VoucherService();
        // The deletion comes before the save loop, so the vouchers saved below are what remain
        // stored under this serial number after the call.
        service.deleteVoucherOfAPI(serialNo);
        for (Map<String, Object> param : paramList) {
            service.saveVoucher(param);
        }

    }

}
