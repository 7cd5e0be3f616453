/*
 * Schedules input/output invoice download requests for a tax number. applyCurrentData requests a
 * single day a configured number of days back, unless an existing log already reaches that day.
 * applyInitHistoryData defers to the parent and then adds month-to-date. applyInputOutDownInvoice
 * builds a request under a fresh batch number and passes the result to dealResult. checkDownCustom
 * decides, per inout flag and invoice type, whether an invoice qualifies.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.download.InputOutInvoiceApplyService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.lang3.tuple.Pair;

public class AisinoInputOutInvoiceApplyServiceImpl extends InputOutInvoiceApplyService {

    private static final Log LOGGER = LogFactory.getLog(AisinoInputOutInvoiceApplyServiceImpl.class);

    @Override
    public void applyCurrentData(DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo) {
        // The day count comes from the aisino_inputout_days configuration, read with 1 as the
        // first argument.
        int days = InvoiceDownloadConstant.getPageSizeFromConfig(1, "aisino_inputout_days");
        Date firstDay = DateUtils.addDay(new Date(), -days);
        firstDay = DateUtils.getDayStart(firstDay);
        // Begin and end are both this day start, so the request covers one day. For example, days
        // = 1 gives yesterday at 00:00.
        Date actualApplyTime = firstDay;
        Pair<DynamicObject, Integer> logDynamicObjectPair = getLogDynamicObject(taxNo, invoiceType, dataType, "2", firstDay, actualApplyTime);
        DynamicObject logDynamicObject = logDynamicObjectPair.getLeft();
        if (logDynamicObject != null) {
            Date downEndDate = logDynamicObject.getDate("invoice_enddate");
            // An existing log ending on or after that day suppresses the request; only an earlier
            // end triggers one.
            if (downEndDate.before(actualApplyTime)) {
                applyInputOutDownInvoice(null, initDynamicObject, invoiceType, dataType, orgId, taxNo, actualApplyTime, actualApplyTime);
            }
        } else {
            applyInputOutDownInvoice(null, initDynamicObject, invoiceType, dataType, orgId, taxNo, actualApplyTime, actualApplyTime);
        }
    }

    @Override
    public void applyInitHistoryData(DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo, List<Map<String, Date>> initDateList) {
        // A null or empty list requests nothing, not even the month-to-date range.
        if (!CollectionUtils.isEmpty(initDateList)) {
            super.applyInitHistoryData(initDynamicObject, invoiceType, dataType, orgId,taxNo, initDateList);

            // 补充本月月初至今的数据
            applyHistoryData(initDynamicObject, invoiceType, dataType, orgId, taxNo,
                    DateUtils.getFirstDateOfMonth(new Date()), new Date());
        }
    }

    @Override
    public void applyInputOutDownInvoice(Long logId, DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo, Date begin, Date end) {
        // A new batch number per call. logId is passed through to dealResult and is null from
        // applyCurrentData.
        String rwh = UUID.getBatchNoByTaxNo(taxNo);
        JSONObject resultJson = convertApplyResult(rwh, dataType, invoiceType, begin, end);
        dealResult(resultJson, initDynamicObject, logId, orgId, taxNo);
    }

    @Override
    public boolean checkDownCustom(String inout, String invoiceType, String taxNo) {
        // Gives true only when inout is "1", the type is neither 85 nor 86, the rim_hx_e_invoice
        // setting is "1" for electronic ordinary or special types, and canDeduction accepts the
        // type.
        if (StringUtils.isEmpty(invoiceType)) {
            return false;
        }
        if (!"1".equals(inout)) {
            return false;
        }
        if ("85".equals(invoiceType) || "86".equals(invoiceType)) {
            return false;
        }
        if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getAwsType().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getAwsType().equals(invoiceType)) {
            String config = ImcConfigUtil.getValue("rim_hx_e_invoice", taxNo);
            if (!"1".equals(config)) {
                return false;
            }
        }
        // 其他类型的发票，需要判断是否要抵扣
        Long invoiceTypeLong = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
        return InputInvoiceTypeEnum.canDeduction(invoiceTypeLong);
    }
}
