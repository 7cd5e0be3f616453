/*
 * Downloads a taxpayer's full list of input or output invoices for one download-log batch from the
 * new e-tax platform and records the outcome on that log. invoiceDown builds a paged search
 * request, takes a distributed lock keyed on the log id, and fetches page one through
 * downLoadInvoices. downSurplusInvoice then fetches the remaining pages. Every non-empty page goes
 * through addExtInfoAndSave, which fills in invoice and discount types, merges deduction data for
 * deductible input invoices, and passes the page to insertInputOutDataToTmp. One searchOpt object
 * is shared across all pages and changed in place, so the page number must be set before each
 * request.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;

/**
 * Lock keys, description setters, temp-table insertion and file requests come from
 * InvoiceDownService. The login flag decides whether downLoadInvoices logs the client in first.
 */
public class NewEtaxInOutInvoiceDownServiceImpl extends InvoiceDownService {


    private static Log LOGGER = LogFactory.getLog(NewEtaxInOutInvoiceDownServiceImpl.class);

    /**
     * Passing true means the caller has already logged in, so downLoadInvoices skips
     * eTaxClientLogin.
     */
    public NewEtaxInOutInvoiceDownServiceImpl(boolean login) {
        this.login = login;
    }

    @Override
    public JSONObject invoiceDown(DynamicObject downLog, RequestContext requestContext, Long orgId, String taxNo) {
        LOGGER.info("开始下载进销项发票{}-{}", taxNo, downLog.get("batch_no"));
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("invoice_type"));
        // A zero org id falls back to the request context's org. The comparison unboxes the Long,
        // so orgId must not be null.
        if (orgId == 0) {
            orgId = requestContext.getOrgId();
        }
        // When downloading is switched off, this returns before the lock is taken and before the
        // log is changed or saved.
        if (checkOffFlag()) {
            return ResultContant.createJSONObject(ErrorType.NEED_LOGIN.getCode(), ResManager.loadKDString("下载已配置关闭,请重新配置", "NewEtaxInOutInvoiceDownServiceImpl_0", "imc-rim-common"));
        }
        Date startDate = downLog.getDate("invoice_startdate");
        Date endDate = downLog.getDate("invoice_enddate");
        String inout = downLog.getString("inout");
        String syncType = downLog.getString("sync_type");

        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        JSONObject searchOpt = new JSONObject();
        // The same platform type code and date range are reused for the deduction query, so both
        // queries cover the same set of invoices.
        String awsType = InputInvoiceTypeEnum.getAwsType(invoiceType);
        searchOpt.put("invoiceType", awsType);
        searchOpt.put("dataType", inout);
        searchOpt.put("invoiceCode", "");
        searchOpt.put("invoiceNo", "");
        searchOpt.put("invoiceStatus", "");
        String startTime = DateUtils.format(startDate);
        String endTime = DateUtils.format(endDate);
        searchOpt.put("startTime", startTime);
        searchOpt.put("endTime", endTime);

        // The default is 500. The same value is used below to compute totalPages, so it must match
        // the page size the platform applies.
        int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(500, "all_e_inout_down_pagesize");
        // Only page one is requested here. downSurplusInvoice later overwrites pageNo in this same
        // searchOpt for pages 2 onward.
        searchOpt.put("pageNo", 1);
        searchOpt.put("pageSize", pageSize);
        param.put("searchOpt", searchOpt);

        // Locking on the log id stops two runs of the same batch from overlapping. A second run
        // gets the "in progress" failure instead.
        String key = getLockKey(downLog.get("id"));
        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        // The status is kept so the catch block can restore it, undoing the status set after page
        // one if a later page or step throws.
        String preGovStatus = downLog.getString("gov_status");
        try(DLock lock = LockUtils.createDLockByMd5(key, "下载新平台发票")){
            if (lock.tryLock()) {
                try {
                    resultJson = downLoadInvoices(param, orgId);
                    if (resultJson != null && ResultContant.isSuccess(resultJson)) {
                        // The count is reset before the first page. addExtInfoAndSave reads it
                        // back as the starting count for each insert.
                        downLog.set("total_num", 0);
                        int totalElement = resultJson.getIntValue("totalElement");
                        // This is ceiling division. With pageSize 500, totalElement 1201 gives 2
                        // full pages plus a remainder of 201, so 3 pages. 1000 gives 2 pages, and
                        // 0 gives 0.
                        int totalPages = totalElement % pageSize == 0 ? totalElement / pageSize : totalElement / pageSize + 1;
                        LOGGER.info("totalElement:{},totalPages:{},pageSize:{}",totalElement,totalPages,pageSize);
                        downLog.set("gov_status", "8");
                        downLog.set("download_errcode", "3");
                        if(!CollectionUtils.isEmpty(resultJson.getJSONArray("data"))){
                            // 进项调用认证结果
                            JSONObject deductInfo = new JSONObject();
                            // Deduction data is merged only for direction "1" with an invoice type
                            // that InputInvoiceTypeEnum marks deductible. Otherwise deductInfo
                            // stays an empty object and is never read.
                            boolean isCanDeduction = "1".equals(inout) && InputInvoiceTypeEnum.canDeduction(invoiceType);
                            if (isCanDeduction) {
                                // The deduction data is queried once for the whole date range and
                                // reused for every page.
                                deductInfo = getDeductInfo(orgId, taxNo, awsType,startTime,endTime);
                                LOGGER.info("下载进项表头返回结果:{}-[{}]", downLog.get("batch_no"), deductInfo != null ? deductInfo.getString("errcode") : null);
                            }
                            // Only page one is handled here. If a later page fails, the exception
                            // reaches the catch block after the earlier pages have already been
                            // inserted.
                            addExtInfoAndSave(downLog, resultJson, deductInfo, inout, isCanDeduction);

                            //处理剩余发票
                            downSurplusInvoice(downLog,param, totalPages,orgId,inout,deductInfo,isCanDeduction);

                            //全量发票下载成功后，同步待认证信息
                            if (isCanDeduction && "3".equals(syncType)){
                                NewEtaxTaxperiodInvoiceDownServiceImpl taxperiodDownService = new NewEtaxTaxperiodInvoiceDownServiceImpl();
                                JSONObject taxperiodParam = new JSONObject();
                                taxperiodParam.put("taxNo", taxNo);
                                taxperiodParam.put("invoiceType", InputInvoiceTypeEnum.getAwsType(invoiceType));
                                // The tax period is the month of startDate, formatted as yyyyMM.
                                taxperiodParam.put("taxPeriod", DateUtils.format(startDate,"yyyyMM"));
                                taxperiodDownService.downByParam(taxNo, orgId,null,requestContext,taxperiodParam);
                            }
                            // Invoice files are requested only when page one returned data.
                            applyInvoiceFile(downLog,inout,taxNo,orgId);
                        }else{
                            downLog.set("gov_status", "9");//无数据时
                            downLog.set("download_errcode", "4");
                        }
                        // The description is cleared both when data was found and when none was.
                        setDescription(downLog, "");
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                    } else if (resultJson != null) {
                        if (ErrorType.NEED_LOGIN.getCode().equals(resultJson.getString("errcode"))) {
                            downLog.set("download_errcode", "12");
                        } else {
                            downLog.set("download_errcode", "16");
                        }
                        setDescription(downLog, resultJson);
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                    }
                } catch (Exception e) {
                    LOGGER.error(downLog.get("batch_no") + "下载失败", e);
                    // MsgException and KDException keep their own code and message. Any other
                    // exception becomes a generic failure. In every case the log gets the
                    // exception message and its previous gov_status.
                    if (e instanceof MsgException) {
                        resultJson = ResultContant.createJSONObject(((MsgException) e).getErrorCode(), ((MsgException) e).getErrorMsg());
                    } else if (e instanceof KDException) {
                        KDException kdException = (KDException) e;
                        resultJson = ResultContant.createJSONObject(kdException.getErrorCode().getCode(), kdException.getErrorCode().getMessage());
                    } else {
                        resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载失败", "NewEtaxInOutInvoiceDownServiceImpl_1", "imc-rim-common"));
                    }
                    setDescription(downLog, e.getMessage());
                    downLog.set("gov_status", preGovStatus);
                    SaveServiceHelper.save(new DynamicObject[]{downLog});
                }
            } else {
                // Another run holds the lock, so the log is neither changed nor saved.
                resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("该批次正在在下载中，请稍后再试。", "NewEtaxInOutInvoiceDownServiceImpl_2", "imc-rim-common"));
            }
        }
        return resultJson;
    }

    /**
     * If the deduction query did not succeed, the page is moved to unFinishData and data is
     * emptied before insertion. insertInputOutDataToTmp then receives no invoices in data for that
     * page.
     */
    private void addExtInfoAndSave(DynamicObject downLog, JSONObject resultJson, JSONObject deductInfo, String inout, boolean isCanDeduction) {
        // The count is read from the log on every call rather than carried between calls, so each
        // page starts from the value the log currently holds.
        int totalNum = downLog.getInt("total_num");
        JSONArray data = resultJson.getJSONArray("data");
        //设置发票类型以及 明细行折扣类型
        addTypeAndDiscountType(data);
        if (isCanDeduction) {
            boolean addResult = addDeductInfo(data, deductInfo);
            if (!addResult) {
                resultJson.put("unFinishData", data);
                resultJson.put("data", new JSONArray());
            }
        }

        insertInputOutDataToTmp(downLog, resultJson, inout, totalNum);
    }

    private void downSurplusInvoice(DynamicObject downLog,JSONObject paramJson,int page,Long orgId,String inout, JSONObject deductInfo, boolean isCanDeduction){
        // With zero or one page, page one already covered everything.
        if (page <= 1){
            return;
        }
        // 从第二页开始查询剩余发票
        JSONObject resultJson = null;
        for (int currentPage = 2;currentPage <= page;currentPage++){
            // This changes the searchOpt held by paramJson itself, so after the loop pageNo is
            // left at the last page.
            JSONObject searchOpt = paramJson.getJSONObject("searchOpt");
            searchOpt.put("pageNo",currentPage);
            resultJson = downLoadInvoices(paramJson, orgId);
            //处理下载结果
            if (resultJson == null || !ResultContant.isSuccess(resultJson)) {
                // One failed page stops the loop. Pages processed earlier are not revisited, and
                // invoiceDown's catch block turns this into a generic failure.
                throw new RuntimeException("第" + currentPage + "页下载失败:" + (resultJson == null ? "null" : resultJson.getString("errcode")));
            }
            // An empty page is skipped, but later pages are still fetched.
            if (!CollectionUtils.isEmpty(resultJson.getJSONArray("data"))){
                addExtInfoAndSave(downLog, resultJson, deductInfo, inout, isCanDeduction);
            }
        }
    }


    @Override
    public boolean checkOffFlag() {
        // When this returns true, invoiceDown returns before locking or touching the log.
        return checkOffFlag("4");
    }

    /**
     * 添加发票类型
     *
     * @param fullInvoices
     */
    private void addTypeAndDiscountType(JSONArray fullInvoices) {
        // Missing types are derived from the sign of totalAmount. For example, -120.50 gives "1",
        // while zero, a positive amount or no amount gives "0". A type already present is kept and
        // also decides the items' discount type.
        for (int i = 0; i < fullInvoices.size(); i++) {
            JSONObject invoiceJson = fullInvoices.getJSONObject(i);
            String type = invoiceJson.getString("type");
            if (StringUtils.isEmpty(type)) {
                BigDecimal totalAmount = invoiceJson.getBigDecimal("totalAmount");
                type = "0";
                if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) < 0) {
                    type = "1";
                }
                invoiceJson.put("type", type);
            }
            JSONArray items = invoiceJson.getJSONArray("items");
            if (!CollectionUtils.isEmpty(items)) {
                //折扣行扣除类型
                ConvertFieldUtil.setDisCountType(items, type);
            }
        }
    }


    /**
     * @param fullInvoices
     * @param deductInfo
     */
    private boolean addDeductInfo(JSONArray fullInvoices, JSONObject deductInfo) {
        // Returns false only when the deduction query was unsuccessful. A successful result with
        // no records returns true and changes nothing. Each deduction record is compared against
        // the whole page, so the cost is records times invoices.
        if (ResultContant.isSuccess(deductInfo)) {
            JSONArray jsonArray = deductInfo.getJSONArray("data");
            if (!CollectionUtils.isEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject dkJson = jsonArray.getJSONObject(i);
                    for (int j = 0; j < fullInvoices.size(); j++) {
                        JSONObject invoiceJson = fullInvoices.getJSONObject(j);
                        // The search stops at the first invoice whose code and number match. If
                        // the page holds a duplicate, only the first one is updated.
                        if (CommonUtils.compareInvoiceCodeNo(dkJson, invoiceJson)) {
                            updateNewDeductData(invoiceJson, dkJson);
                            break;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 查询发票获取认证状态
     *
     * @param orgId
     * @param startTime
     * @param endTime
     */
    private JSONObject getDeductInfo(final Long orgId, String taxNo, String awsType, String startTime, String endTime) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("taxNo", taxNo);
        bodyJson.put("synccondition", "");
        bodyJson.put("currentOrgId", 0);
        bodyJson.put("jksbz", 1);
        bodyJson.put("synctype", "04");

        // The search uses the download's date range and type, and every other filter is sent
        // empty.
        JSONObject searchOpt = new JSONObject();
        searchOpt.put("startTime", startTime);
        searchOpt.put("endTime", endTime);
        searchOpt.put("authenticateFlags", "");
        searchOpt.put("invoiceType", awsType);
        searchOpt.put("salerTaxNo", "");
        searchOpt.put("invoiceNo", "");
        searchOpt.put("invoiceCode", "");
        bodyJson.put("searchOpt", searchOpt);
        // The deduction service is chosen by the dk type configured for this tax number, so it may
        // differ from the NewEtaxDeductService used to download.
        String dkType = DeductionConstant.getDkType(taxNo);

        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);
        return deductService.queryInvoices(bodyJson);
    }


    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        String taxNo = bodyParam.getString("taxNo");
        // A blank tax number returns code "0201" without calling the platform, and invoiceDown
        // records it as a failed download.
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString("请确认当前企业税号软证书配置是否正确", "NewEtaxInOutInvoiceDownServiceImpl_3", "imc-rim-common"));
        }

        // The login result is returned unchanged on failure. If its errcode is the login-required
        // code, invoiceDown stores the login error status.
        if (!this.login) {
            JSONObject login = DeductionUtils.eTaxClientLogin(orgId, taxNo);
            if (!ResultContant.isSuccess(login)) {
                return login;
            }
        }
        // A new service is built for each call, so each page uses its own instance.
        NewEtaxDeductService deductService = new NewEtaxDeductService(orgId);
        return deductService.downFullInvoice(bodyParam);
    }


}
