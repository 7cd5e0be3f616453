package kd.imc.rim.common.invoice.checknew;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;

/**
 * @Description 查验服务接口
 *
 * Implementations check one invoice against a check server. The default methods keep the raw
 * responses of the server in entity rim_check_result (one row per invoice and implementation), so
 * that an invoice checked again is answered from there. ClearJob purges the rows by check_time and
 * DeductionUtils drops them when an invoice's status changes.
 */
public interface CheckService {

    String CHECK_RESULT_ENTITY = "rim_check_result";

    /**
     * 查验发票
     */
    CheckResult checkInvoice(CheckParam checkParam);

    /**
     * Finds the stored response for the invoice of checkParam (code and number; the number only for
     * the fully electronic types and for invoices without a code) checked by implName.
     *
     * @return the stored response, or null when there is none
     */
    default JSONObject getReultFormDb(CheckParam checkParam, String implName) {
        // Without a number nothing is looked up. Saving follows the same rule, so no such row
        // exists.
        if (checkParam == null || StringUtils.isEmpty(checkParam.getInvoiceNo())) {
            return null;
        }
        // Rows come newest first. A row with an empty check_result is passed over for the next
        // newest.
        DynamicObjectCollection rows = QueryServiceHelper.query(CHECK_RESULT_ENTITY, "id,check_result,check_time",
                getCheckResultFilters(checkParam, implName), "check_time desc");
        for (DynamicObject row : rows) {
            String resultStr = row.getString("check_result");
            if (StringUtils.isNotEmpty(resultStr)) {
                return JSONObject.parseObject(resultStr);
            }
        }
        return null;
    }

    /**
     * Stores the raw response of implName for the invoice of checkParam, replacing an earlier one.
     */
    default void saveReultToDb(CheckParam checkParam, JSONObject result, String implName) {
        if (checkParam == null || result == null || StringUtils.isEmpty(checkParam.getInvoiceNo())) {
            return;
        }
        // Earlier rows for the same filters are deleted first, so the new response replaces them.
        DeleteServiceHelper.delete(CHECK_RESULT_ENTITY, getCheckResultFilters(checkParam, implName));
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(CHECK_RESULT_ENTITY);
        // A missing code is stored as "". Number-only lookups never filter on it.
        row.set("invoice_code", checkParam.getInvoiceCode() == null ? "" : checkParam.getInvoiceCode());
        row.set("invoice_no", checkParam.getInvoiceNo());
        row.set("check_type", implName);
        row.set("check_result", result.toJSONString());
        row.set("check_time", new Date());
        SaveServiceHelper.save(new DynamicObject[]{row});
    }

    /**
     * Tells whether a stored check answer (cached, built from the stored invoice) fits the request:
     * the check code on its last six characters, the date and the amount, each compared when the
     * request and the stored invoice both carry it; an amount the request gives must be present in
     * the stored invoice.
     */
    default boolean compareParam(CheckParam request, CheckParam cached) {
        if (request == null || cached == null) {
            return false;
        }
        String requestCode = request.getCheckCode();
        String cachedCode = cached.getCheckCode();
        if (StringUtils.isNotEmpty(requestCode) && StringUtils.isNotEmpty(cachedCode)) {
            // Only the last six characters count, so "0123456789" and "456789" match.
            String a = requestCode.length() > 6 ? requestCode.substring(requestCode.length() - 6) : requestCode;
            String b = cachedCode.length() > 6 ? cachedCode.substring(cachedCode.length() - 6) : cachedCode;
            if (!a.equals(b)) {
                return false;
            }
        }
        String requestDate = request.getInvoiceDate();
        String cachedDate = cached.getInvoiceDate();
        // Both dates pass through CheckParam as yyyy-MM-dd, so a date given as yyyyMMdd still
        // matches.
        if (StringUtils.isNotEmpty(requestDate) && StringUtils.isNotEmpty(cachedDate)
                && !requestDate.equals(cachedDate)) {
            return false;
        }
        BigDecimal requestAmount = request.getInvoiceMoney();
        BigDecimal cachedAmount = cached.getInvoiceMoney();
        // compareTo ignores scale, so 100 and 100.00 match. A request without an amount is not
        // compared on it.
        if (requestAmount != null) {
            return cachedAmount != null && requestAmount.compareTo(cachedAmount) == 0;
        }
        return true;
    }

    /**
     * The filters of the stored answer: implementation, number and, except for the fully electronic
     * types and invoices without a code, the code.
     */
    static QFilter[] getCheckResultFilters(CheckParam checkParam, String implName) {
        QFilter typeFilter = new QFilter("check_type", "=", implName);
        QFilter noFilter = new QFilter("invoice_no", "=", checkParam.getInvoiceNo());
        Long invoiceType = checkParam.getInvoiceType();
        // A blank code or a fully electronic type is matched on the number alone, so a stored
        // answer with any code fits.
        boolean noCode = StringUtils.isBlank(checkParam.getInvoiceCode())
                || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType);
        if (noCode) {
            return new QFilter[]{typeFilter, noFilter};
        }
        QFilter codeFilter = new QFilter("invoice_code", "=", checkParam.getInvoiceCode());
        return new QFilter[]{typeFilter, noFilter, codeFilter};
    }
}
