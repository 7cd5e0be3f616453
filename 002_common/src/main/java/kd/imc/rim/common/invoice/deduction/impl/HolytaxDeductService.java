/*
 * Implements the deduction operations for one organisation by posting JSON requests to
 * AwsFpyService endpoints: tax period lookup, invoice sync, the statistic table life cycle,
 * invoice selection, full invoice apply and download, and drawback statistics. Most methods first
 * check the tax number, then write a request id and the unit-test flag into the caller's own body
 * object before sending it. Several methods return at once when asyncFlag is "1", without calling
 * the service. The other calls go through RimRetryPostUtil or a single direct post, and a null
 * response becomes a "0202" error result. The orgId set by the constructor and the static
 * COLLECT_ERRCODE set are shared by every call.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.RimRetryPostUtil;
import kd.imc.rim.common.utils.UUID;

public class HolytaxDeductService extends DeductService {

    private static Log LOGGER = LogFactory.getLog(HolytaxDeductService.class);
    /**
     * Static, so every instance shares it. It is handed to each RimRetryPostUtil.retryPost call,
     * and it is filled from DeductionUtils when an instance is constructed.
     */
    private static final Set<String> COLLECT_ERRCODE = new HashSet<>(8);

    public HolytaxDeductService(Long orgId) {
        this.orgId = orgId;
        // Each construction adds the codes again. Because this is a HashSet, repeated adds of the
        // same codes leave its contents unchanged.
        COLLECT_ERRCODE.addAll(DeductionUtils.getHolyRetryErrcodes());
    }

    /**
     * Makes one direct post with no retry. Any exception is logged and swallowed, so callers get
     * null both when the post throws and when the service itself returns null.
     */
    @Override
    public JSONObject queryTaxperiod(String taxNo) {
        JSONObject resultJson = null;
        try {
            AwsFpyService service = AwsFpyService.newInstance();
            JSONObject param = new JSONObject();
            DeductionConstant.setUnittestFlag(param);
            param.put("taxNo", taxNo);

            LOGGER.info("同步获取税期参数:{}", param);
            resultJson = service.postAppJson("fpdk_getTaxPeriod", orgId, param);

            LOGGER.info("同步获取税期结果返回:{}-{}", taxNo, resultJson);

        } catch (Exception e) {
            LOGGER.error("同步获取税期失败:" + taxNo, e);
        }
        return resultJson;
    }

    /**
     * 同步发票
     */
    @Override
    public JSONObject queryInvoices(JSONObject bodyJson) {
        // The body is changed in place: requestId, the unit-test flag and, when paging, pageNo and
        // pageSize are all written into the caller's object.
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(bodyJson);
        String synctype = bodyJson.getString("synctype");
        int pageNo = 1;

        LOGGER.info("下载发票参数:{}", bodyJson);

        String asyncFlag = bodyJson.getString("asyncFlag");
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        // An asyncFlag of "1" returns a success result carrying the batch number derived from the
        // tax number, and no request is sent.
        if ("1".equals(asyncFlag)) {
            JSONObject resultJson = ResultContant.createSuccessJSONObject();
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }
        String configPage = RimConfigUtils.getConfig("rim_deduction", "hl_is_page");
        // Paging is used only when the config value hl_is_page is "1" and synctype is "03" or
        // "04". Every other sync type is fetched with a single call that has no page fields.
        boolean isPage = "1".equals(configPage) && ("03".equals(synctype) || "04".equals(synctype));
        if (isPage) {
            // The page size comes from config key hl_query_page_size, with 1000 passed as the
            // fallback number.
            int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "hl_query_page_size");
            bodyJson.put("pageNo", pageNo);
            bodyJson.put("pageSize", pageSize);
        }
        // Retry count and pause come from config, with 5 and 1000 passed as fallback numbers, and
        // are handed to retryPost along with the shared error-code set.
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(5, "query_invoices_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "query_invoices_sleep_times");
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = RimRetryPostUtil.retryPost(service, "fpdk_queryInvoices",
            orgId, bodyJson, COLLECT_ERRCODE, retryTime, sleepTime);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("获取发票失败", "HolytaxDeductService_0", "imc-rim-common"));
        }
        JSONArray data = resultJson.getJSONArray("data");
        if (data == null) {
            data = new JSONArray();
        }
        // Further pages are fetched only if the first call succeeded. A failed first response is
        // returned as it is, with whatever data it carried.
        if (ResultContant.isSuccess(resultJson) && isPage) {
            // 分页
            String continueFlag = resultJson.getString("continueFlag");
            // Loops while the last response says continueFlag is "true". For example, pages of
            // 1000, 1000 and 400 rows, where the third page reports a flag other than "true", end
            // with 2400 rows in data.
            while ("true".equals(continueFlag)) {
                pageNo++;
                bodyJson.put("pageNo", pageNo);
                // Each page request gets a fresh random requestId, while the first page keeps the
                // id taken from the body.
                bodyJson.put("requestId", UUID.randomUUID());
                resultJson = RimRetryPostUtil.retryPost(service, "fpdk_queryInvoices",
                        orgId, bodyJson, COLLECT_ERRCODE, retryTime, sleepTime);
                if (!ResultContant.isSuccess(resultJson)) {
                    if (resultJson == null) {
                        resultJson = ResultContant.createJSONObject("0202", ResManager.loadKDString("获取发票失败", "HolytaxDeductService_0", "imc-rim-common"));
                    }
                    break;
                }
                JSONArray invoiceArray = resultJson.getJSONArray("data");
                if (invoiceArray != null) {
                    data.addAll(invoiceArray);
                }
                continueFlag = resultJson.getString("continueFlag");
            }
        }
        // resultJson is now the response for the last page fetched, so its errcode and
        // continueFlag belong to that page, while data holds the rows from all pages.
        resultJson.put("data", data);
        LOGGER.info("下载发票返回结果:{}-[{}]{},下载数量:{}", taxNo, resultJson.get("errcode"), resultJson.get("description"),
                CollectionUtils.isEmpty(data) ? 0 : data.size());
        return resultJson;
    }

    /**
     * 查询统计表
     */
    @Override
    public JSONObject getStatisticTable(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(bodyJson);

        LOGGER.info("查询统计表参数:{}", bodyJson);

        AwsFpyService service = AwsFpyService.newInstance();
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(5, "get_statistic_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "get_statistic_sleep_times");
        JSONObject resultJson = RimRetryPostUtil.retryPost(service, "fpdk_getStatisticTable",
            orgId, bodyJson, COLLECT_ERRCODE, retryTime, sleepTime);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("获取统计表失败", "HolytaxDeductService_1", "imc-rim-common"));
        }
        JSONObject data = resultJson.getJSONObject("data");
        if (data != null) {
            // Copies the tjxx value into tjInfoArr on the same data object, leaving tjxx in place.
            // Both keys refer to the same value.
            data.put("tjInfoArr", data.get("tjxx"));
        }

        LOGGER.info("查询统计表返回结果:{}-{}", taxNo, resultJson);
        return resultJson;
    }

    /**
     * 生成统计表
     */
    @Override
    public JSONObject createStatisticTable(JSONObject bodyJson) {
        if (ObjectUtils.isEmpty(bodyJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }

        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(bodyJson);

        LOGGER.info("生成统计表参数:{}", bodyJson);
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        String asyncFlag = bodyJson.getString("asyncFlag");
        // An asyncFlag of "1" returns success with the batch number and creates nothing.
        if ("1".equals(asyncFlag)) {
            JSONObject resultJson = ResultContant.createSuccessJSONObject();
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }
        AwsFpyService service = AwsFpyService.newInstance();
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(5, "create_statistic_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "create_statistic_sleep_times");
        JSONObject resultJson = RimRetryPostUtil.retryPost(service, "fpdk_createStatisticTable",
            orgId, bodyJson, COLLECT_ERRCODE, retryTime, sleepTime);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("生成统计表失败,请重新查询统计表", "HolytaxDeductService_2", "imc-rim-common"));
        }
        JSONObject data = resultJson.getJSONObject("data");
        if (data != null) {
            data.put("tjInfoArr", data.get("tjxx"));
        }

        LOGGER.info("生成统计表返回结果:{}-{}", taxNo, resultJson);
        // The synchronous result also goes through setBatchNo2Result, with the same batch number
        // the async path would have returned.
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }

    /**
     * 撤销统计表
     */
    @Override
    public JSONObject cancelStatisticTable(JSONObject bodyJson) {
        if (ObjectUtils.isEmpty(bodyJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }

        String taxNo = bodyJson.getString("taxNo");

        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(bodyJson);

        LOGGER.info("取消统计表参数:{}", bodyJson);
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        String asyncFlag = bodyJson.getString("asyncFlag");
        if ("1".equals(asyncFlag)) {
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }

        AwsFpyService service = AwsFpyService.newInstance();
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(5, "cancel_statistic_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "cancel_statistic_sleep_times");
        resultJson = RimRetryPostUtil.retryPost(service, "fpdk_cancelStatisticTable",
                orgId, bodyJson, COLLECT_ERRCODE, retryTime, sleepTime);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("撤销统计表失败", "HolytaxDeductService_3", "imc-rim-common"));
        }

        LOGGER.info("撤销统计表返回结果:{}-{}", taxNo, resultJson);
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }

    /**
     * 确认统计表
     */
    @Override
    public JSONObject confirmStatisticTable(JSONObject paramJson) {
        // Checks run in this order: empty body, blank tax number, blank password. The password
        // error reuses the TAX_NO_NULL code with its own message.
        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        if (ObjectUtils.isEmpty(paramJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        if (StringUtils.isBlank(paramJson.getString("password"))) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(), ResManager.loadKDString("确认密码不能为空", "HolytaxDeductService_13", "imc-rim-common"));
        }

        String requestId = DeductionConstant.getRequestId(paramJson);
        paramJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(paramJson);

        JSONObject logParam = new JSONObject();
        logParam.putAll(paramJson);
        logParam.put("password", "******");
        LOGGER.info("确认签名参数:{}", logParam);

        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        String asyncFlag = paramJson.getString("asyncFlag");
        // In async mode the pre-built success object is returned with the batch number attached,
        // and nothing is confirmed.
        if ("1".equals(asyncFlag)) {
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }

        AwsFpyService service = AwsFpyService.newInstance();
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(5, "confirm_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "confirm_sleep_times");
        resultJson = RimRetryPostUtil.retryPost(service, "fpdk_confirmStatisticTable",
            orgId, paramJson, COLLECT_ERRCODE, retryTime, sleepTime);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("确认统计表失败", "HolytaxDeductService_4", "imc-rim-common"));
        }
        LOGGER.info("统计表确认签名返回结果:{}-{}", taxNo, resultJson);
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }


    /**
     * 勾选发票
     */
    @Override
    public JSONObject gxInvoices(JSONObject bodyJson) {
        // Any empty invoices array is rejected with "0201" before a request id is assigned.
        if (null == bodyJson) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString("参数错误", "HolytaxDeductService_5", "imc-rim-common"));
        }
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        JSONArray invoices = bodyJson.getJSONArray("invoices");
        if (CollectionUtils.isEmpty(invoices)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString("参数invoices不能为空", "HolytaxDeductService_6", "imc-rim-common"));
        }
        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(bodyJson);
        LOGGER.info("勾选发票请求参数:{}", bodyJson);

        String asyncFlag = bodyJson.getString("asyncFlag");
        // Unlike the statistic table methods, the async return here carries no batch number.
        if ("1".equals(asyncFlag)) {
            return ResultContant.createSuccessJSONObject();
        }
        // Selection uses larger retry settings than the other calls: 10 tries and a 3000 pause,
        // passed as fallback numbers.
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(10, "gx_invoices_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(3000, "gx_invoices_sleep_times");
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject param = new JSONObject();
        // The deductible mode is mapped on a copy, so the caller's bodyJson keeps its original
        // deductibleMode and gets no deductibleStep.
        param.putAll(bodyJson);
        String deductibleMode = param.getString("deductibleMode");
        // "-2" is sent as mode "2" with step "-1"
        if ("2".equals(deductibleMode)) {
            // Mode "2" is sent with step "1". Any mode other than "2" or "-2" is forwarded
            // unchanged, with no step added.
            param.put("deductibleStep", "1");
        } else if ("-2".equals(deductibleMode)) {
            param.put("deductibleMode", "2");
            param.put("deductibleStep", "-1");
        }
        JSONObject resultJson = RimRetryPostUtil.retryPost(service, "fpdk_selectInvoices",
                orgId, param, COLLECT_ERRCODE, retryTime, sleepTime);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("勾选发票失败", "HolytaxDeductService_7", "imc-rim-common"));
        }
        LOGGER.info("勾选发票返回结果:{}-{}", taxNo, resultJson);
        return resultJson;
    }


    /**
     * 历史获取底账
     */
    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod) {
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        // Builds a synchronous invoice query for the given period, with empty search options. With
        // synctype "03", the query is paged when hl_is_page is "1".
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("taxNo", taxNo);
        bodyJson.put("synccondition", taxPeriod);
        bodyJson.put("currentOrgId", 0);
        bodyJson.put("jksbz", 1);
        bodyJson.put("synctype", "03");
        JSONObject searchOpt = new JSONObject();
        searchOpt.put("invoiceType", "");
        searchOpt.put("startTime", "");
        searchOpt.put("endTime", "");
        searchOpt.put("invoiceNo", "");
        searchOpt.put("invoiceCode", "");
        bodyJson.put("searchOpt", searchOpt);

        // No asyncFlag is set, so queryInvoices always runs the remote query here and never takes
        // its async return.
        return queryInvoices(bodyJson);
    }

    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, boolean queryStatistics) {
        // The queryStatistics flag is ignored, so both overloads give the same result.
        return this.queryHistoryStatistics(taxNo, taxPeriod);
    }

    /**
     * 进销项申请
     */
    @Override
    public JSONObject applyFullInvoice(JSONObject paramJson) {

        // Unlike downFullInvoice, this method adds no requestId and makes a single post with no
        // retry.
        if (CollectionUtils.isEmpty(paramJson)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString("参数错误", "HolytaxDeductService_5", "imc-rim-common"));
        }
        // taxNo is read with a cast, so a value stored as a non-string type in the body would
        // throw ClassCastException here.
        String taxNo = (String) paramJson.get("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString("请确认当前企业税号软证书配置是否正确", "HolytaxDeductService_8", "imc-rim-common"));
        }

        DeductionConstant.setUnittestFlag(paramJson);

        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = service.postAppJson("fpdk_downloadInvoicesApply", orgId, paramJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("进销项申请失败", "HolytaxDeductService_9", "imc-rim-common"));
        }
        LOGGER.info("进销项申请结果:{},{}", taxNo, resultJson);
        return resultJson;
    }

    /**
     * 进销项下载
     */
    @Override
    public JSONObject downFullInvoice(JSONObject paramJson) {

        if (CollectionUtils.isEmpty(paramJson)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString("参数错误", "HolytaxDeductService_5", "imc-rim-common"));
        }
        String taxNo = (String) paramJson.get("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString("请确认当前企业税号软证书配置是否正确", "HolytaxDeductService_8", "imc-rim-common"));
        }

        DeductionConstant.setUnittestFlag(paramJson);
        String requestId = DeductionConstant.getRequestId(paramJson);
        paramJson.put("requestId", requestId);

        AwsFpyService service = AwsFpyService.newInstance();
        // The download uses its own retry settings, 3 tries and a 2000 pause, passed as fallback
        // numbers. The result is returned without being logged.
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(3, "full_invoices_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(2000, "full_invoices_sleep_times");
        JSONObject resultJson = RimRetryPostUtil.retryPost(service, "fpdk_downloadInvoicesQuery",
                orgId, paramJson, COLLECT_ERRCODE, retryTime, sleepTime);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("进销项下载失败", "HolytaxDeductService_10", "imc-rim-common"));
        }

        return resultJson;
    }

    /**
     * 查询退税统计表数据
     */
    @Override
    public JSONObject getDrawbackStatisticTable(JSONObject paramJson) {
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        String requestId = DeductionConstant.getRequestId(paramJson);
        paramJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(paramJson);

        LOGGER.info("查询退税统计表参数:{}", paramJson);

        AwsFpyService service = AwsFpyService.newInstance();

        // Both drawback methods use the encrypted post and make exactly one attempt, with no retry
        // and no async branch.
        JSONObject resultJson = service.postEncryptAppJson("fpdk_drawbackStatisticQuery",
                orgId, paramJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("查询退税统计表失败", "HolytaxDeductService_11", "imc-rim-common"));
        }
        LOGGER.info("查询退税统计表返回结果:{}-{}", taxNo, resultJson);

        return resultJson;
    }

    /**
     * 确认退税统计表数据
     */
    @Override
    public JSONObject drawbackStatisticConfirm(JSONObject paramJson) {
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        String requestId = DeductionConstant.getRequestId(paramJson);
        paramJson.put("requestId", requestId);
        DeductionConstant.setUnittestFlag(paramJson);

        LOGGER.info("确认退税统计表参数:{}", paramJson);

        AwsFpyService service = AwsFpyService.newInstance();

        // A null response becomes a "0202" error. Any other response, whether it succeeded or
        // failed, is logged and returned unchanged.
        JSONObject resultJson = service.postEncryptAppJson("fpdk_drawbackConfirmStatistic",
                orgId, paramJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("确认退税统计表确认退税统计表失败", "HolytaxDeductService_12", "imc-rim-common"));
        }
        LOGGER.info("确认退税统计表返回结果:{}-{}", taxNo, resultJson);

        return resultJson;
    }


}
