/*
 * Downloads incremental invoice data from the Lq service and records each batch in rim_down_log.
 * call() runs for one "taxNo-org" pair: it builds a query per invoice type for the
 * DateUtils.getLastDay() date and sends it for inout "4" only. invoiceDown does the same for an
 * existing log record and reuses that record. send sets sjlx and calls the service. saveResult
 * then writes the log, decodes the Base64 + GZip payload, enriches each invoice with a status
 * query, converts and stores the rows, and fetches the remaining packages from page 2 on.
 */
package kd.imc.rim.common.invoice.download;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.LqConvertUtil;
import kd.imc.rim.file.utils.CompressHelper;

import org.apache.commons.collections.CollectionUtils;

/**
 * 乐企增量发票信息下载
 */
public class LqIncrementDownResultDealTask extends InvoiceDownService implements Callable<JSONObject> {

    private static final Log LOGGER = LogFactory.getLog(LqIncrementDownResultDealTask.class);

    private RequestContext rc;
    /**
     * Expected as "taxNo-org", split on "-". For example, "A-100" gives tax number "A" and org
     * "100", which is later parsed with Long.parseLong. A value without "-" fails at the second
     * split.
     */
    private String taxNoOrg;
    private List<String> invoiceTypes;
    /**
     * Maps a tax number to its inout codes. call() needs an entry for the tax number and reads
     * only the "4" codes.
     */
    private Map<String, List<String>> inoutMap;

    /**
     * Leaves every field null, so such an instance can serve invoiceDown but not call().
     */
    public LqIncrementDownResultDealTask() {

    }

    public LqIncrementDownResultDealTask(RequestContext rc, String taxNoOrg, List<String> invoiceTypes, Map<String, List<String>> inoutMap) {
        this.rc = rc;
        this.taxNoOrg = taxNoOrg;
        this.invoiceTypes = invoiceTypes;
        this.inoutMap = inoutMap;
    }

    @Override
    public JSONObject call() throws Exception {
        RequestContext.copyAndSet(rc);
        if (StringUtils.isEmpty(taxNoOrg)) {
            return new JSONObject();
        }

        //传入查询日期 查询截止日期 计算业务日期
        String date = DateUtils.format(DateUtils.getLastDay(), "yyyyMMdd");

        String taxNo = taxNoOrg.split("-")[0];
        String org = taxNoOrg.split("-")[1];

        List<String> inoutList = inoutMap.get(taxNo);
        for (String type : invoiceTypes) {
            JSONObject param = new JSONObject();
            param.put("gjrq", date);
            param.put("nsrsbh", taxNo);
            Long invoiceTypeByAwsType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(type);

            String leType = InputInvoiceTypeEnum.getLqInvoiceType(invoiceTypeByAwsType);

            // The customs type uses its own api_type and sends no fplx.
            if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceTypeByAwsType)) {
                param.put("api_type", "CXZLXZHGJKSXX");
            } else {
                param.put("fplx", leType);
                param.put("api_type", "CXZLXZFPXX");
            }

            // Only "4" entries are sent; a duplicated "4" sends the same query again.
            List<String> collect = inoutList.stream().filter(f -> f.equals("4")).collect(Collectors.toList());
            for (String inout : collect) {
                // downSurplusInvoice writes page numbers into this same param object, so packageno
                // is cleared before each first-package request.
                param.put("packageno","");
                // A null log makes saveResult create a new record. The result is discarded, so
                // call() reports success even when a send fails.
                send(param, org, invoiceTypeByAwsType, inout, null);
            }
        }

        return ResultContant.createSuccessJSONObject();

    }

    private JSONObject send(JSONObject param, String org, Long invoiceType, String inout, DynamicObject dynamicObject) {

        // Inout "5" never queries the customs or used-car types; it returns an empty object and
        // writes no log.
        if ("5".equals(inout) && (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType) || InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType))) {
            return new JSONObject();
        }

        // inout为4时数据类型传1，否则传2
        param.put("sjlx", "4".equals(inout) ? "1" : "2");

        JSONObject result = invokeService(param);

        LOGGER.info("乐企-查询增量发票结果：{}", result);

        return saveResult(result, param, invoiceType, org, inout, dynamicObject);
    }

    private JSONObject saveResult(JSONObject result, JSONObject param, Long invoiceType, String org, String inout, DynamicObject downLog) {

        // Without a supplied record, a new one gets a fresh batch number. With one, its fields
        // below are overwritten in place.
        if (downLog == null) {
            String batchNo = getDownBatchNo();
            //插入下载抬头记录
            downLog = BusinessDataServiceHelper.newDynamicObject("rim_down_log");
            downLog.set("batch_no", batchNo);
        }
        downLog.set("invoice_type", invoiceType);
        downLog.set("apply_date", param.getDate("gjrq"));
        // Starting status. It later becomes "8" after rows are stored, "9" when the payload is
        // empty or undecodable, or whatever setDescription sets on a failed response.
        downLog.set("gov_status", "6");
        downLog.set("apply_step", 1);
        downLog.set("inout", inout);
        downLog.set("tax_no", param.getString("nsrsbh"));
        downLog.set("org", Long.parseLong(org));
        downLog.set("download_errcode", "");
        downLog.set("sync_type", 3);
        downLog.set("createtime", new Date());
        downLog.set("modifytime", new Date());
        // Both dates come from getLastDay regardless of gjrq, even on the invoiceDown path.
        downLog.set("invoice_startdate", DateUtils.getLastDay());
        downLog.set("invoice_enddate", DateUtils.getLastDay());
        // Reset so insertInputOutDataSyncLog counts rows from zero for this batch.
        downLog.set("total_num", 0);

        if (ErrorType.SUCCESS.getCode().equals(result.get("errcode"))) {
            JSONObject data = result.getJSONObject("data");
            int totalPages = data.getInteger("packagecount");
            String sjl = data.getString("sjl");
            String dataResult = "";
            // A decode failure is swallowed; dataResult stays empty and the log takes the status
            // "9" path below.
            try {
                dataResult = CompressHelper.decodeBase64AndGZip(sjl);
            } catch (Exception e) {
                //ignore
            }
            LOGGER.info("解密数据流：{}", dataResult);
            if (StringUtils.isNotEmpty(dataResult)) {
                JSONArray invoiceArray = JSONArray.parseArray(dataResult);

                if (!InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
                    //查询是否使用
                    supUseDataResult(invoiceArray, invoiceType, param.getString("nsrsbh"));
                }

                JSONArray downData = convertInvoice(invoiceType, invoiceArray);
                // Storage or later-page failures are only logged. The method still returns
                // success, and the log keeps whatever status was last saved.
                try {
                    DynamicObject dynamicObject = insertInputOutDataSyncLog(downData, downLog, downLog.getString("batch_no"), org, inout);
                    downSurplusInvoice(dynamicObject, param, totalPages, invoiceType, inout);
                } catch (Throwable t) {
                    LOGGER.info("insertInputOutDataSyncLog error: ", t);
                }

                return ResultContant.createSuccessJSONObject();
            }
            // Marks the log when the call succeeded but carried no usable payload, and returns the
            // raw result.
            downLog.set("gov_status", "9");
            downLog.set("download_errcode", "4");
            SaveServiceHelper.save(new DynamicObject[]{downLog});
            return result;
        }

        // Failed response: setDescription fills the log from the result before saving.
        setDescription(downLog, result);
        SaveServiceHelper.save(new DynamicObject[]{downLog});
        return result;
    }


    /**
     * 查询是否使用
     */
    public void supUseDataResult(JSONArray invoiceArray, Long invoiceType, String nsrsbh) {
        String lqType = InputInvoiceTypeEnum.getLqInvoiceType(invoiceType);

        for (int i = 0; i < invoiceArray.size(); i++) {

            JSONObject invoice = invoiceArray.getJSONObject(i);
            String fpdm = invoice.getString("fpdm");
            String fphm = invoice.getString("fphm");
            String kprq = invoice.getString("kprq");

            JSONObject param = new JSONObject();

            param.put("fplx", lqType);
            param.put("fpdm", fpdm);
            param.put("fphm", fphm);
            // A kprq without "-" is not sent. Otherwise the dashes are removed and the first 8
            // characters are kept, so "yyyy-MM-dd HH:mm:ss" becomes yyyyMMdd.
            if (StringUtils.isNotEmpty(kprq) && kprq.contains("-")) {
                //查询状态接口开票日期要求yyyyMMdd 发票集合给的是 yyyy-MM-dd
                param.put("kprq", kprq.replaceAll("-", "").substring(0, 8));
            }
            param.put("api_type", "FPZTXXCX");
            param.put("nsrsbh", nsrsbh);
            JSONObject useResult = invokeService(param);
            if (ErrorType.SUCCESS.getCode().equals(useResult.get("errcode"))) {
                JSONObject data = useResult.getJSONObject("data");
                String hzsdbs = data.getString("hzsdbs");
                String fpzt = LqConvertUtil.getInvoiceStatus(data.getString("fpzt"),hzsdbs);
                invoice.put("invoiceStatus", fpzt);
                invoice.put("invoiceRiskLevel", LqConvertUtil.getRiskLevel(data.getString("ycpzzt")));
                invoice.put("deductionPurpose", LqConvertUtil.getDeductionPurpose(data.getString("fpyt")));
            }
        }
    }

    /**
     * 剩余发票下载
     */
    private void downSurplusInvoice(DynamicObject dynamicObject, JSONObject paramJson, int page, Long invoiceType, String inout) {
        // Page 1 came from the first request, so nothing more is fetched when packagecount is 1 or
        // less. With packagecount 3, packageno 2 and 3 are requested.
        if (page <= 1) {
            return;
        }
        for (int currentPage = 2; currentPage <= page; currentPage++) {

            paramJson.put("packageno", currentPage);

            JSONObject result = invokeService(paramJson);
            // A failed page is skipped without retry and without changing the log status.
            if (ResultContant.isSuccess(result)) {
                // 成功
                JSONObject data = result.getJSONObject("data");
                if (ObjectUtils.isEmpty(data)) {
                    continue;
                }
                String sjl = data.getString("sjl");
                String dataResult = "";
                try {
                    dataResult = CompressHelper.decodeBase64AndGZip(sjl);
                } catch (Exception e) {
                    //ignore
                }
                LOGGER.info("解密数据流：{}", dataResult);
                if (StringUtils.isNotEmpty(dataResult)) {
                    JSONArray invoiceArray = JSONArray.parseArray(dataResult);

                    if (!InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
                        //查询是否使用
                        supUseDataResult(invoiceArray, invoiceType, paramJson.getString("nsrsbh"));
                    }

                    JSONObject resultJson = ResultContant.createSuccessJSONObject();

                    JSONArray downData = convertInvoice(invoiceType, invoiceArray);
                    resultJson.put("data", downData);
                    // Reassigning inout is harmless on later pages: "4" maps to "1" and "5" maps
                    // to "2", and "1" and "2" pass through unchanged.
                    inout = convertDownDataType(inout);
                    // Uses the inherited overload that takes the log record, the result JSON and
                    // inout, rather than the private batch-level one.
                    insertInputOutDataSyncLog(dynamicObject, resultJson, inout);
                }
            }
        }
    }

    /**
     * 调用乐企接口
     */
    private JSONObject invokeService(JSONObject paramJson) {
        // When CommonUtils.getUnitTestResult gives text for the "Lq-" prefix and this api_type,
        // that text is parsed as the response and no remote call is made.
        String unitTestResult = CommonUtils.getUnitTestResult("Lq-", paramJson.getString("api_type"));
        if (StringUtils.isNotEmpty(unitTestResult)) {
            return JSONObject.parseObject(unitTestResult);
        } else {
            return (JSONObject) DispatchServiceHelper.invokeBizService("imc", "bdm",
                    "InvoiceCollectionService", "send", new Object[]{paramJson});
        }
    }

    private String convertDownDataType(String inout) {
        if ("4".equals(inout)) {
            inout = "1";
        } else if ("5".equals(inout)) {
            inout = "2";
        }
        return inout;
    }

    /**
     * Adds this package's row count to total_num and stores the rows through
     * insertSyncInputOutDataAccount with converted inout. It then sets status "8" and saves, even
     * when downData is empty.
     */
    private DynamicObject insertInputOutDataSyncLog(JSONArray downData, DynamicObject downLog, String batchNo, String org1, String inout) {
        int totalNum = downLog.getInt("total_num");
        if (!CollectionUtils.isEmpty(downData)) {
            totalNum += downData.size();
            inout = convertDownDataType(inout);
            insertSyncInputOutDataAccount(downData, batchNo, "5", "3", Long.parseLong(org1), inout);
        }
        downLog.set("gov_status", "8");
        downLog.set("total_num", totalNum);
        SaveServiceHelper.save(new DynamicObject[]{downLog});

        return downLog;
    }

    /**
     * Converts each raw invoice with ConvertFieldUtil, then round-trips the entity through JSON
     * text to get a plain JSONObject. Each one is tagged with the aws type code for invoiceType.
     */
    private JSONArray convertInvoice(Long invoiceType, JSONArray invoiceArray) {
        JSONArray downData = new JSONArray();
        invoiceArray.forEach(f -> {
            Object entity = ConvertFieldUtil.convertCheckEntityByInvoiceType(invoiceType, (JSONObject) f, "hwxx");
            JSONObject invoice = JSONObject.parseObject(JSONObject.toJSONString(entity));
            invoice.put("invoiceType", InputInvoiceTypeEnum.getAwsType(invoiceType));
            downData.add(invoice);
        });
        return downData;
    }

    @Override
    public JSONObject invoiceDown(DynamicObject dynamicObject, RequestContext requestContext, Long orgId, String taxNo) {
        Date applyDate = dynamicObject.getDate("apply_date");
        long between = DateUtils.daysBetween(new Date(), applyDate);
        // Rejects the log with "0001" when DateUtils.daysBetween(now, apply_date) is 7 or more,
        // before any service call.
        if (between >= 7) {
            return ResultContant.createJSONObject("0001", ResManager.loadKDString("申请时间距离今天大于7天", "LqIncrementDownResultDealTask_0", "imc-rim-common", new Object[0]));
        }

        String date = DateUtils.format(applyDate, "yyyyMMdd");
        DynamicObject orgObject = dynamicObject.getDynamicObject("org");
        long org = 0L;
        if (orgObject != null) {
            org = orgObject.getLong("id");
        }
        String inout = dynamicObject.getString("inout");

        JSONObject param = new JSONObject();
        param.put("gjrq", date);
        param.put("nsrsbh", taxNo);

        DynamicObject typeObject = dynamicObject.getDynamicObject("invoice_type");
        long invoiceType = 0L;
        if (typeObject != null) {
            invoiceType = typeObject.getLong("id");
        }

        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
            param.put("api_type", "CXZLXZHGJKSXX");
        } else {
            String leType = InputInvoiceTypeEnum.getLqInvoiceType(invoiceType);
            param.put("fplx", leType);
            param.put("api_type", "CXZLXZFPXX");
        }

        return send(param, String.valueOf(org), invoiceType, inout, dynamicObject);
    }

}
