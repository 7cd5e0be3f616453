/*
 * Downloads risk-invoice headers for one tax number over a recent date window, one invoice type at
 * a time. invoiceDown builds a single request object: API "FPTSTXXXCX", page size 100, and a
 * window ending yesterday. It passes that object to downHeaderInvoice for each type.
 * downHeaderInvoice fetches page 1 under a per-tax-number lock and creates a sync log only when
 * that page has invoices. It stores each page through insertHeaderSyncLog, and downSurplusInvoice
 * fetches pages 2 to N. The request object is shared and mutated across types and pages (fplx,
 * currpage), so its page must be reset before each type.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.LqConvertUtil;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 乐企风险发票下载实现
 * </p>
 */
public class LqHeaderInvoiceDownServiceImpl extends InvoiceDownService {

    private static Log LOGGER = LogFactory.getLog(LqHeaderInvoiceDownServiceImpl.class);

    @Override
    public JSONObject invoiceDown(DynamicObject downInit, RequestContext ctx, Long orgId, String taxNo) {
        LOGGER.info("开始下载乐企风险发票{}", taxNo);
        Date beginDate = downInit.getDate("begin");
        if (orgId == 0) {
            orgId = ctx.getOrgId();
        }
        // When download flag "5" is configured off, this returns a failure before any request is
        // made.
        if (checkOffFlag("5")) {
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("下载已配置关闭,请重新配置", "LqHeaderInvoiceDownServiceImpl_0", "imc-rim-common"));
        }
        // 转为集合结构 多个发票类型
        List<String> invoiceTypes = CommonUtils.getMultiValues(downInit.getString("invoice_type"));
        // The window ends yesterday and starts the configured number of days earlier; with 2 days,
        // it runs from three days ago to yesterday.
        Date endDate = DateUtils.addDay(new Date(), -1);
        int days = InvoiceDownloadConstant.getPageSizeFromConfig(2, "lq_header_days");
        Date startDate = DateUtils.addDay(endDate, -days);
        JSONObject param = new JSONObject();
        param.put("nsrsbh", taxNo);
        param.put("api_type", "FPTSTXXXCX");
        // Kept as a string but read back as an integer to compute the page count.
        param.put("pagesize", "100");
        param.put("qsrq", DateUtils.format(startDate, "yyyyMMdd"));
        param.put("zzrq", DateUtils.format(endDate, "yyyyMMdd"));
        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        for (String invoiceType : invoiceTypes) {
            // downSurplusInvoice leaves currpage at the previous type's last page, so each type
            // restarts at page 1.
            param.put("currpage", "1");
            // 根据类型下载发票
            JSONObject typeResult = downHeaderInvoice(invoiceType, orgId, taxNo, beginDate, param);
            // The first failure is kept; the customs refusal counts only when customs is the only type.
            boolean customs = InputInvoiceTypeEnum.HGJKS.getCode().equals(InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType));
            if (ResultContant.isSuccess(resultJson) && (!customs || invoiceTypes.size() == 1)) {
                resultJson = typeResult;
            }
        }
        return resultJson;
    }

    /**
     * 拉取转入日志信息 插入 日志表 以及 发票 表
     *
     * @param invoiceType invoiceType
     * @param orgId       orgId
     * @param taxNo       taxpayerNo
     * @param beginDate   beginDate
     * @param param       请求参数
     * @return JSONObject
     */
    private JSONObject downHeaderInvoice(String invoiceType, Long orgId, String taxNo, Date beginDate, JSONObject param) {
        // The customs payment type is rejected at once, without taking the lock or sending a
        // request.
        Long invoiceTypeId = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
        JSONObject resultJson;
        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceTypeId)) {
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("海关缴款书不支持", "LqHeaderInvoiceDownServiceImpl_1", "imc-rim-common"));
        }
        param.put("fplx", InputInvoiceTypeEnum.getLqInvoiceType(invoiceTypeId));
        resultJson = ResultContant.createSuccessJSONObject();
        // The same new batch number serves as both identifiers of the sync log.
        String batchNo = getDownBatchNo();
        String key = "rim.lqHeadercollectinvoicedata-" + taxNo;
        try (DLock lock = LockUtils.createDLockByMd5(key, "下载航信发票表头")) {
            // If another download holds the lock, this type is skipped and reported as success.
            if (lock.tryLock()) {
                resultJson = downLoadInvoices(param, orgId);
                if (ResultContant.isSuccess(resultJson)) {
                    JSONObject data = resultJson.getJSONObject("data");
                    // Pages are count divided by pagesize, rounded up. For example, 250 records at
                    // 100 per page gives 3 pages, and 200 gives 2. A missing count throws on
                    // unboxing and is caught below.
                    int count = data.getInteger("count");
                    int pagesize = param.getInteger("pagesize");
                    // 总页码
                    int totalPages = count % pagesize == 0 ? count / pagesize : count / pagesize + 1;
                    JSONArray invoices = data.getJSONArray("fpfxxxmx");
                    // No sync log is created when page 1 is empty, so later pages are never
                    // fetched in that case.
                    if (!CollectionUtils.isEmpty(invoices)) {
                        DynamicObject syncLog = getDownLogDynamicObject(batchNo, batchNo, orgId, taxNo, 0,
                                "1",
                                invoiceTypeId);
                        // The window dates are parsed back from the yyyyMMdd request strings, so
                        // the log stores whole days.
                        Date startDate = DateUtils.stringToDate(param.getString("qsrq"), "yyyyMMdd");
                        Date endDate = DateUtils.stringToDate(param.getString("zzrq"), "yyyyMMdd");
                        syncLog.set("invoice_startdate", startDate);
                        syncLog.set("invoice_enddate", endDate);
                        // 处理发票数据
                        insertHeaderSyncLog(syncLog, taxNo, data, beginDate, invoiceType);
                        // 拉取剩余信息
                        downSurplusInvoice(syncLog, param, totalPages, orgId, beginDate, invoiceType);
                    }
                }
            }
        } catch (Exception e) {
            // Page failures thrown by downSurplusInvoice also land here, but pages already saved
            // stay in the log and account tables.
            LOGGER.error("下载表头数据失败" + taxNo, e);
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("下载表头数据失败", "LqHeaderInvoiceDownServiceImpl_2", "imc-rim-common"));
        }
        return resultJson;
    }

    /**
     * 拉取剩余信息
     *
     * @param syncLog     syncLog
     * @param paramJson   关键参数
     * @param page        页码
     * @param orgId       orgId
     * @param beginDate   beginDate
     * @param invoiceType invoiceType
     */
    private void downSurplusInvoice(DynamicObject syncLog, JSONObject paramJson, int page, Long orgId, Date beginDate, String invoiceType) {
        // With 0 or 1 total pages, page 1 already covered everything.
        if (page <= 1) {
            return;
        }
        JSONObject result = null;
        for (int currentPage = 2; currentPage <= page; currentPage++) {
            // Mutates the shared request object, which is why invoiceDown resets currpage per
            // type.
            paramJson.put("currpage", String.valueOf(currentPage));
            result = downLoadInvoices(paramJson, orgId);
            // A failed page stops the download with an exception.
            if (ResultContant.isSuccess(result)) {
                JSONObject data = result.getJSONObject("data");
                // The tax number comes from the log record, because the request object is not
                // consulted here.
                insertHeaderSyncLog(syncLog, syncLog.getString("tax_no"), data, beginDate, invoiceType);
            } else {
                throw new RuntimeException("下载表头数据失败,页码:" + currentPage + "," + result);
            }
        }

    }

    /**
     * 处理发票数据
     *
     * @param syncLog     syncLog
     * @param taxNo       税号
     * @param dataJson    请求结果
     * @param beginDate   beginDate
     * @param invoiceType 发票类型
     */
    private void insertHeaderSyncLog(DynamicObject syncLog, String taxNo, JSONObject dataJson, Date beginDate, String invoiceType) {
        // Pages whose invoice array is empty add nothing and leave the log unsaved.
        JSONArray dataArray = dataJson.getJSONArray("fpfxxxmx");
        if (CollectionUtils.isEmpty(dataArray)) {
            return;
        }
        LOGGER.info("表头下载入同步台账日志表:{},发票数量:{}", taxNo, dataArray.size());
        JSONObject newInvoice;
        JSONArray newDataArray = new JSONArray();
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject invoice = dataArray.getJSONObject(i);
            // 转换乐企风险发票表头信息
            newInvoice = LqConvertUtil.convertInvoiceMainInfo(invoice, invoiceType);
            newInvoice.put("downResource", "inputHeader");
            newDataArray.add(newInvoice);
        }
        // total_num accumulates across pages, and the log is saved after every page, so progress
        // survives a later page failure.
        int totalNum = syncLog.getInt("total_num");
        totalNum += dataArray.size();
        insertHeaderSyncAccount(syncLog, beginDate, newDataArray);
        syncLog.set("total_num", totalNum);
        syncLog.set("modifytime", new Date());
        SaveServiceHelper.save(new DynamicObject[]{syncLog});
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        // 单元测试模拟结果
        String unitTestResult = CommonUtils.getUnitTestResult("Lq-", bodyParam.getString("api_type"));
        // A configured unit-test result for "Lq-" plus the API type replaces the real call.
        // Otherwise, the request is dispatched to the bdm InvoiceCollectionService send method.
        if (StringUtils.isNotEmpty(unitTestResult)) {
            return JSONObject.parseObject(unitTestResult);
        }
        // 调用乐企风险发票服务
        return (JSONObject) DispatchServiceHelper.invokeBizService("imc", "bdm",
                "InvoiceCollectionService", "send", new Object[]{bodyParam});
    }
}
