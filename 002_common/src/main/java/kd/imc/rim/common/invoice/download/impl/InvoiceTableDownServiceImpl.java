/*
 * Downloads invoice key-element data for one tax number, driven by a download-log record.
 * invoiceDown builds the request from the record's stored json_tag or from its invoice type and
 * date range. It then calls downLoadInvoices under a per-tax-number distributed lock and writes
 * the outcome back onto the record: gov_status, download_errcode and description. downLoadInvoices
 * picks a deduction service by the tax number's dk type. When the constructor's login flag is
 * false and the dk type is "4", it logs in to the e-tax client first.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Optional;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;

/**
 * <p>
 * 日志表下载实现类
 * </p>
 */
public class InvoiceTableDownServiceImpl extends InvoiceDownService {

    private static Log LOGGER = LogFactory.getLog(InvoiceTableDownServiceImpl.class);


    /**
     * 登录
     */
    public InvoiceTableDownServiceImpl(boolean login) {
        // When false, downLoadInvoices performs the e-tax client login itself for dk type "4"
        // before querying.
        this.login = login;
    }

    @Override
    public JSONObject invoiceDown(DynamicObject downLog, RequestContext ctx, Long orgId, String taxNo) {
        LOGGER.info("开始下载进项关键要素{}-{}",taxNo ,downLog.get("batch_no"));
        // The sync task number is preferred; taskno is used only when sync_task_no is null.
        String batchNo = Optional.ofNullable(downLog.getString("sync_task_no")).orElseGet(() -> downLog.getString("taskno"));
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("invoice_type"));
        // orgId is unboxed here, so it must not be null; 0 means use the request context's
        // organisation.
        if (orgId == 0) {
            orgId = ctx.getOrgId();
        }
        String json = downLog.getString("json_tag");
        JSONObject paramJson = new JSONObject();
        // A stored json_tag takes priority over the record's type and date fields; it only gains
        // synctype "04" when that key is blank.
        if (StringUtils.isNotEmpty(json)) {
            try {
                paramJson = JSONObject.parseObject(json);
                if (StringUtils.isBlank(paramJson.getString("synctype"))) {
                    paramJson.put("synctype", "04");
                }
            } catch (Exception e) {
                // A malformed json_tag returns a failure without saving or changing the log
                // record.
                LOGGER.error("json数据错误" + taxNo, e);
                return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                        ResManager.loadKDString("json数据错误", "InvoiceTableDownServiceImpl_0", "imc-rim-common"));
            }
        } else {
            String awsType = InputInvoiceTypeEnum.getAwsType(invoiceType);
            Date startDate = downLog.getDate("invoice_startdate");
            Date endDate = downLog.getDate("invoice_enddate");
            String qsrq = DateUtils.format(startDate);
            String zzrq = DateUtils.format(endDate);
            // An unmapped invoice type (empty aws type) is treated like the customs payment type
            // and gets flag "1".
            if (StringUtils.isEmpty(awsType) || InputInvoiceTypeEnum.HGJKS.getAwsType().equals(awsType)) {
                paramJson.put("jksbz", "1");
            } else {
                paramJson.put("jksbz", 0);
            }
            paramJson.put("invoiceType", awsType);
            paramJson.put("synctype", "04");
            paramJson.put("versionNo", "");
            // The condition is the two formatted dates joined by a comma, matching startTime and
            // endTime below.
            paramJson.put("synccondition", qsrq + "," + zzrq);
            JSONObject searchOpt = new JSONObject();
            searchOpt.put("startTime", qsrq);
            searchOpt.put("endTime", zzrq);
            searchOpt.put("invoiceNo", Optional.ofNullable(searchOpt.getString("invoiceNo")).orElse(""));
            searchOpt.put("invoiceCode", Optional.ofNullable(searchOpt.getString("invoiceCode")).orElse(""));
            searchOpt.put("authenticateFlags", "");
            paramJson.put("searchOpt", searchOpt);
        }
        // taxNo and batchNo always overwrite any values carried in json_tag, and asyncFlag is
        // dropped whatever its source.
        paramJson.put("taxNo", taxNo);
        paramJson.put("batchNo", batchNo);
        paramJson.remove("asyncFlag");

        // One lock per tax number keeps two downloads for the same taxpayer from running at once.
        String key = "rim.InvoiceTableDownServiceImpl-" + taxNo;
        // Kept so the exception path can restore the record's status as it was before this
        // attempt.
        String preGovStatus = downLog.getString("gov_status");
        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        try (DLock lock = LockUtils.createDLockByMd5(key, "进项关键要素下载")) {
            // If the lock is held elsewhere, nothing is saved and the default success object is
            // returned.
            if (lock.tryLock()) {
                resultJson = downLoadInvoices(paramJson, orgId);
                if (!ResultContant.isSuccess(resultJson)) {
                    // Error codes in the retry set leave gov_status unchanged so the task can be
                    // retried; any other code marks it "5". A null result is stored with error
                    // code "99".
                    Set<String> collect = DeductionUtils.getEtaxRetryErrcodes();
                    if (resultJson != null && !collect.contains(resultJson.getString("errcode"))) {
                        downLog.set("gov_status", "5");
                    }
                    downLog.set("download_errcode", resultJson != null ? resultJson.getString("errcode") : "99");
                    setDescription(downLog, resultJson);
                    SaveServiceHelper.save(new DynamicObject[]{downLog});
                } else {
                    // On success the count is reset and the error code is set to "3". Non-empty
                    // data sets status "3" and goes to insertHeaderSyncAccount. Empty data becomes
                    // code "4" with status "9" and is saved here.
                    downLog.set("total_num", 0);
                    downLog.set("modifytime", new Date());
                    setDescription(downLog, "");
                    downLog.set("download_errcode", "3");
                    JSONArray invoices = resultJson.getJSONArray("data");
                    if (!CollectionUtils.isEmpty(invoices)) {
                        downLog.set("gov_status", "3");
                        insertHeaderSyncAccount(downLog, null, invoices);
                    } else {
                        downLog.set("download_errcode", "4");
                        downLog.set("gov_status", "9");
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from saving, restores the previous gov_status, records
            // the message and returns a generic failure.
            LOGGER.error("下载全量发票失败" + taxNo, e);
            setDescription(downLog, e.getMessage());
            downLog.set("gov_status", preGovStatus);
            SaveServiceHelper.save(new DynamicObject[]{downLog});
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("下载全量发票失败", "InvoiceTableDownServiceImpl_1", "imc-rim-common"));
        }
        return resultJson;
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        String taxNo = bodyParam.getString("taxNo");
        String dkType = DeductionConstant.getDkType(taxNo);
        // A failed login result is returned to the caller as is, and no query is sent.
        if (!login && "4".equals(dkType)) {
            JSONObject login = DeductionUtils.eTaxClientLogin(orgId, taxNo);
            if (!ResultContant.isSuccess(login)) {
                return login;
            }
        }
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);
        return deductService.queryInvoices(bodyParam);
    }
}
