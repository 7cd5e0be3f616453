/*
 * Downloads a taxpayer's initial input-deduction invoice data in pages under a distributed lock
 * and records the outcome on the download log object. invoiceDown requests page 1 through
 * downLoadInvoices and branches on the returned cljg code. When cljg is "1", it stores page 1 with
 * insertInputOutDataSyncLog and then fetches the other pages through downSurplusInvoice.
 * insertInputOutDataSyncLog decompresses each page, maps its rows with convertInvoiceList, adds
 * the row count to total_num on the log and passes the rows to insertSyncInputOutDataAccount. The
 * log is saved once when the lock branch finishes, or in the catch block after any exception.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.LqConvertUtil;
import kd.imc.rim.file.utils.CompressHelper;

import org.apache.commons.lang.StringUtils;

/**
 * 发票初始化（乐企）
 */
public class LqInputInvoiceInitDownServiceImpl extends InvoiceDownService {
    private static Log LOGGER = LogFactory.getLog(LqInputInvoiceInitDownServiceImpl.class);

    /**
     * @param downLog        表头日志
     * @param requestContext 请求上下文
     * @param orgId          下载组织
     * @param taxNo          纳税人识别号
     * @return 下载结果
     */
    @Override
    public JSONObject invoiceDown(DynamicObject downLog, RequestContext requestContext, Long orgId, String taxNo) {
        LOGGER.info("下载乐企进项抵扣发票表头{}-{}", taxNo, downLog.get("batch_no"));
        // When this check returns true, the method returns a failure result at once, before any
        // lock or request, and leaves downLog unchanged and unsaved.
        boolean offFlag = checkOffFlag("5");//总开关校验
        if (offFlag) {
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载已配置关闭,请重新配置", "LqInputInvoiceInitDownServiceImpl_0", "imc-rim-common", new Object[]{}));
        }
        JSONObject param = new JSONObject();
        // The lock key contains the tax number, so two downloads for the same taxpayer cannot run
        // at once, while different taxpayers can.
        String key = "rim.lqInputInitdowncollectinvoicedata-" + taxNo;
        param.put("pclsh", downLog.getString("taskno"));
        param.put("nsrsbh", taxNo);
        param.put("api_type", "WGXSJCSHQDXZSQFKDKGX");
        // The first request always asks for package 1; downSurplusInvoice later overwrites
        // packageno on this same param object for each later page.
        param.put("packageno", "1");
        // Starts as success, so if tryLock fails the method returns this success result without
        // downloading or saving the log.
        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        // Read before anything changes so that the catch block can restore it after a failure.
        String preGovStatus = downLog.getString("gov_status");
        try (DLock lock = LockUtils.createDLockByMd5(key, "下载乐企进项抵扣发票表头")) {
            if (lock.tryLock()) {
                resultJson = downLoadInvoices(param, orgId);
                if (ResultContant.isSuccess(resultJson)) {
                    JSONObject data = resultJson.getJSONObject("data");
                    // The page count from the first response decides how many more pages
                    // downSurplusInvoice fetches; a missing value fails on unboxing and is handled
                    // by the catch block.
                    int packagecount = data.getInteger("packagecount");
                    String status = data.getString("cljg");
                    if ("1".equals(status)) {
                        // Reset because insertInputOutDataSyncLog adds to the current value; with
                        // 40 rows on page 1 and 30 on page 2, total_num ends at 70.
                        downLog.set("total_num", 0);
                        downLog.set("gov_status", "8");//已申请，待查
                        downLog.set("download_errcode", "3");//下载状态-成功
                        //插入第1页
                        insertInputOutDataSyncLog(downLog, data, "1");
                        //插入剩余页
                        downSurplusInvoice(downLog, param, packagecount, orgId);
                        // 描述清空
                        setDescription(downLog, "");
                    } else if ("2".equals(status)) {
                        downLog.set("gov_status", "9");//申请数据已下载,无待下载发票
                        downLog.set("download_errcode", "4");//下载状态-无发票
                        // 描述清空
                        setDescription(downLog, "");
                    } else {
                        downLog.set("gov_status", "7");//表头异常
                        downLog.set("download_errcode", "7");//下载状态-异常
                        resultJson = ResultContant.createJSONObject("0202", ResManager.loadKDString("处理失败", "LqInputInvoiceInitDownServiceImpl_1", "imc-rim-common", new Object[]{}));
                        setDescription(downLog, resultJson);
                    }
                } else if (resultJson != null && !"6910".equals(resultJson.getString("errcode")) && !"6999".equals(resultJson.getString("errcode"))) {
                    downLog.set("gov_status", "7");//表头异常
                    downLog.set("download_errcode", "7");//下载状态-异常
                    setDescription(downLog, resultJson);
                } else {
                    downLog.set("download_errcode", "5");//下载状态-下载中
                    setDescription(downLog, resultJson);
                }
                // Saves all three outcomes in one place, after the status fields and description
                // have been set.
                SaveServiceHelper.save(new DynamicObject[]{downLog});
            }
        } catch (Exception e) {
            // gov_status is put back to the value read before the lock; the message is saved.
            LOGGER.error("下载初始化发票数据失败" + taxNo, e);
            // This branch also handles exceptions thrown by downSurplusInvoice for a failed page,
            // so a partial download ends in status 5 with the message stored.
            downLog.set("gov_status", preGovStatus);
            downLog.set("download_errcode", "5");
            setDescription(downLog, e.getMessage());
            SaveServiceHelper.save(new DynamicObject[]{downLog});
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载初始化发票数据失败", "LqInputInvoiceInitDownServiceImpl_2", "imc-rim-common", new Object[]{}));
        }
        return resultJson;
    }

    /**
     * 插入剩余初始化数据
     *
     * @param downLog
     * @param param
     * @param packagecount
     * @param creditOrgId
     */
    private void downSurplusInvoice(DynamicObject downLog, JSONObject param, int packagecount, Long creditOrgId) {
        // 从第2页起下载剩余页
        if (packagecount <= 1) {
            return;
        }
        JSONObject returnJson = null;

        // Pages run from 2 to packagecount inclusive, so with packagecount 3, pages 2 and 3 are
        // fetched. A failed page stops the download with an exception.
        for (int i = 2; i <= packagecount; i++) {
            // Overwrites packageno on the caller's param, so afterwards it holds the last page
            // number requested.
            param.put("packageno", i);
            returnJson = downLoadInvoices(param, creditOrgId);
            if (ResultContant.isSuccess(returnJson)) {
                JSONObject data = returnJson.getJSONObject("data");
                insertInputOutDataSyncLog(downLog, data, "1");
            } else {
                // Propagates to the catch block in invoiceDown, which restores gov_status and
                // saves the log.
                throw new RuntimeException("下载初始化发票数据失败,页码:" + i + "," + returnJson);
            }
        }
    }


    @Override
    public void insertInputOutDataSyncLog(DynamicObject downLog, JSONObject dataJson, String downDataType) {
        // sjl carries the page rows as Base64-encoded gzip text.
        String sjl = dataJson.getString("sjl");
        String dataResult = "";
        // A decode failure leaves dataResult empty, so the else branch only logs and total_num is
        // not touched.
        try {
            dataResult = CompressHelper.decodeBase64AndGZip(sjl);
        } catch (Exception e) {
        }
        LOGGER.info("解密数据流：{}", dataResult);
        String batchNo = downLog.getString("batch_no");
        JSONArray dataArray = null;
        if (StringUtils.isNotEmpty(dataResult)) {
            dataArray = JSONArray.parseArray(dataResult);
            Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("org"));
            Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("invoice_type"));
            // Adds to the running total, so each page's count accumulates across calls in one
            // download.
            int totalNum = downLog.getInt("total_num");
            if (!CollectionUtils.isEmpty(dataArray)) {
                // Rows whose type cannot be mapped are dropped here, so only converted rows count
                // toward totalNum.
                dataArray = convertInvoiceList(dataArray, invoiceType);
                totalNum += dataArray.size();
                //解析结果落单json表
                insertSyncInputOutDataAccount(dataArray, batchNo, "2", "1", orgId, downDataType);
            }
            // Written back even when the array is empty, which leaves the previous total
            // unchanged.
            downLog.set("total_num", totalNum);
        } else {
            LOGGER.info("{}-{}解析数据流失败", batchNo, downLog.get("taskno"));
        }
    }


    /**
     * Picks a type for each row and converts it with LqConvertUtil; rows that get an empty type
     * are left out of the result.
     */
    private JSONArray convertInvoiceList(JSONArray dataArray, Long invoiceType) {
        JSONArray invoiceList = new JSONArray();
        JSONObject invoice;
        JSONObject newJson = null;
        for (int i = 0; i < dataArray.size(); i++) {
            invoice = dataArray.getJSONObject(i);
            String invoiceTypeAws = "";
            // For customs payment books, every row takes its type from the log's invoice type
            // instead of the row's own fplx.
            if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
                invoiceTypeAws = InputInvoiceTypeEnum.getAwsType(invoiceType);
            } else {
                String fplx = invoice.getString("fplx");
                // fplx values 85 and 86 pass through unchanged; any other value is looked up in
                // HolytaxInvoiceTypeEnum.
                if ("85".equals(fplx) || "86".equals(fplx)) {
                    invoiceTypeAws = fplx;
                } else {
                    invoiceTypeAws = HolytaxInvoiceTypeEnum.getAwsTypeByHolytaxType(fplx);
                }
            }
            if (StringUtils.isNotEmpty(invoiceTypeAws)) {
                newJson = LqConvertUtil.convertInvoiceMainInfo(invoice, invoiceTypeAws);
                // Each converted row is marked as not yet authenticated and tagged with its
                // download source.
                newJson.put("authenticateFlag", "0");//认证标示未认证
                newJson.put("downResource", "inputInit");//进项抵扣
                invoiceList.add(newJson);
            }
        }
        return invoiceList;
    }

    /**
     * 调用乐企下载
     */
    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        // When a preset test result exists for this api_type under the Lq- prefix, it is returned
        // and no remote call is made.
        String unitTestResult = CommonUtils.getUnitTestResult("Lq-", bodyParam.getString("api_type"));
        if (StringUtils.isNotEmpty(unitTestResult)) {
            return JSONObject.parseObject(unitTestResult);
        }
        // Sends the request to the bdm DeductApiService send method; both invoiceDown and
        // downSurplusInvoice go through this call.
        return (JSONObject) DispatchServiceHelper.invokeBizService("imc", "bdm",
                "DeductApiService", "send", new Object[]{bodyParam});
    }
}
