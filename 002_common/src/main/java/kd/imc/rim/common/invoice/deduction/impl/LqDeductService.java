/*
 * Runs the input-tax deduction workflow for one organisation by building JSON requests tagged with
 * an api_type code and sending them through allEPostAppJson to the "bdm" service, then reshaping
 * the replies into the common result format. Each statistics-table operation (create, cancel,
 * confirm) first submits a request and reads the batch number pclsh from the reply. Unless
 * asyncFlag is "1", it then polls the matching query method with that batch number at once.
 * Invoice checking follows the same pattern: gxInvoices returns a batchNo, and gxInvoicesQuery
 * later sorts the per-invoice results into success and fail lists. The current-period listing
 * pages through every result page, and decompress unpacks zip payloads into a name-to-bytes map.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.StatisticsStatusEnum;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductStatisticsService;
import kd.imc.rim.common.invoice.deduction.StatisticService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * 乐企进项抵扣
 */
public class LqDeductService extends DeductService {

    /**
     * Static and shared by all instances; each remote call logs its raw response next to the tax
     * number, so these log lines are the main trace of what the remote side returned.
     */
    private static Log LOGGER = LogFactory.getLog(LqDeductService.class);

    /**
     * The stored orgId is only read by getStatisticTable in this class, which hands it to
     * DeductStatisticsService together with the tax number.
     */
    public LqDeductService(Long orgId) {
        this.orgId = orgId;
    }

    @Override
    public JSONObject queryTaxperiod(String taxNo) {
        if (StringUtils.isEmpty(taxNo)) {
            return null;
        }
        JSONObject param = new JSONObject();
        param.put("nsrsbh", taxNo);
        param.put("api_type", "HQDQSKSSQYDQSKSSQTJZT");
        JSONObject result = allEPostAppJson(param);
        LOGGER.info("乐企-获取当前收款所属期与当期税款所属期统计状态：{}-{}", taxNo, result);
        return result;
    }

    @Override
    public JSONObject queryInvoices(JSONObject bodyJson) {
        //乐企无此功能
        return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("乐企不支持此功能，请前往【全量发票数据同步设置】配置归集任务",
                        "LqDeductService_0", "imc-rim-common", new Object[0]));
    }

    @Override
    public JSONObject getStatisticTable(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");
        if (kd.bos.dataentity.utils.StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        return DeductStatisticsService.getLqStatisticsInfo(taxNo, this.orgId);
    }

    @Override
    public JSONObject createStatisticTable(JSONObject bodyJson) {
        if (ObjectUtils.isEmpty(bodyJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        JSONObject createResult = sendStatisticTable(taxNo, "1");
        // A null reply means the dispatch produced nothing at all, which is distinct from an error
        // reply; both are handled separately.
        if (null == createResult) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("生成统计表失败,请重新查询统计表",
                            "LqDeductService_1", "imc-rim-common", new Object[0]));
        }
        // Stays empty when the apply fails, so setBatchNo2Result is then given an empty batch
        // number.
        String batchNo = "";
        String asyncFlag = bodyJson.getString("asyncFlag");
        LOGGER.info("乐企-申请抵扣统计结果：{}-{}", taxNo, createResult);
        if (ResultContant.isSuccess(createResult)) {
            JSONObject data = createResult.getJSONObject("data");
            if (ObjectUtils.isEmpty(data)) {
                return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                        ResManager.loadKDString("生成统计表返回数据data为空",
                                "LqDeductService_2", "imc-rim-common", new Object[0]));
            }

            batchNo = data.getString("pclsh");
            // Any value other than "1", including a missing flag, means synchronous handling: the
            // result is fetched right away with the new batch number.
            if (!"1".equals(asyncFlag)) {
                JSONObject param = new JSONObject();
                param.put("batchNo", batchNo);
                param.put("taxNo", taxNo);
                // tjbz "1" makes queryStatisticTable take its full mapping branch and build
                // standardData, instead of the short cancel-code mapping.
                param.put("tjbz", "1");

                JSONObject queryRtn = queryStatisticTable(param);
                if (ResultContant.isSuccess(queryRtn)) {
                    createResult = queryRtn;
                }
            }
        }
        return DeductionUtils.setBatchNo2Result(createResult, asyncFlag, batchNo);
    }

    @Override
    public JSONObject cancelStatisticTable(JSONObject bodyJson) {
        if (ObjectUtils.isEmpty(bodyJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        // 撤销统计表(申请标志：1:统计；2:撤销)
        JSONObject cancelResult;
        String tjbbStatus = bodyJson.getString("tjbbStatus");
        if (StatisticsStatusEnum.CONFIRMED.getCode().equals(tjbbStatus)) {
            // This writes sqbz into the caller's own bodyJson, which confirmStatisticTable then
            // reads as its apply flag.
            bodyJson.put("sqbz", "2");// 撤销统计表
            cancelResult = confirmStatisticTable(bodyJson);
        } else {
            cancelResult = sendStatisticTable(taxNo, "2");
        }
        if (null == cancelResult) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("撤销统计表失败,请重新查询统计表",
                    "LqDeductService_3", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("乐企-申请查询抵扣统计结果：{}-{}", taxNo, cancelResult);

        String batchNo = "";
        // On the confirmed path, confirmStatisticTable may already have cleared bodyJson and
        // refilled it with only batchNo and taxNo (when its asyncFlag was not "1"). In that case
        // asyncFlag read here is null and the poll below runs.
        String asyncFlag = bodyJson.getString("asyncFlag");
        if (ResultContant.isSuccess(cancelResult)) {
            JSONObject data = cancelResult.getJSONObject("data");
            if (ObjectUtils.isEmpty(data)) {
                return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                    ResManager.loadKDString("撤销统计表返回数据data为空",
                        "LqDeductService_4", "imc-rim-common", new Object[0]));
            }
            batchNo = data.getString("pclsh");
            if (!"1".equals(asyncFlag)) {
                JSONObject param = new JSONObject();
                param.put("batchNo", batchNo);
                param.put("taxNo", taxNo);
                // tjbz "2" sends queryStatisticTable into its short branch, which maps the
                // cancel-specific codes 05, 06 and 10.
                param.put("tjbz", "2");

                // The placeholder success object is always replaced by one of the two queries
                // before it is checked.
                JSONObject queryRtn = ResultContant.createSuccessJSONObject();
                if (StatisticsStatusEnum.CONFIRMED.getCode().equals(tjbbStatus)) {
                    queryRtn = queryConfirmStatisticTable(param);
                } else {
                    queryRtn = queryStatisticTable(param);
                }
                if (ResultContant.isSuccess(queryRtn)) {
                    cancelResult = queryRtn;
                }
            }
        }
        return DeductionUtils.setBatchNo2Result(cancelResult, asyncFlag, batchNo);
    }

    /**
     * Shared by create and cancel; sqbz "1" applies and "2" cancels. The reply is returned raw and
     * may be null.
     */
    private JSONObject sendStatisticTable(String taxNo, String sqbz) {
        JSONObject param = new JSONObject();
        param.put("nsrsbh", taxNo);
        param.put("sqbz", sqbz);
        param.put("api_type", "SQCXDKTJ");

        return allEPostAppJson(param);
    }

    @Override
    public JSONObject queryStatisticTable(JSONObject param) {
        // The batch number is required before any request is sent, because the remote query is
        // keyed on pclsh.
        if (StringUtils.isEmpty(param.getString("batchNo"))) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("批次号不能为空", "LqDeductService_5",
                            "imc-rim-common", new Object[0]));
        }
        String applyFlag = param.getString("tjbz");
        JSONObject paramJson = new JSONObject();
        paramJson.put("pclsh", param.getString("batchNo"));
        paramJson.put("nsrsbh", param.getString("taxNo"));
        paramJson.put("api_type", "CXTJCLJG");
        JSONObject queryResult = allEPostAppJson(paramJson);
        if (queryResult == null) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("获取统计表失败", "LqDeductService_6",
                            "imc-rim-common", new Object[0]));
        }

        LOGGER.info("乐企-申请抵扣统计查询处理结果：{}-{}", param.getString("taxNo"), queryResult);
        if (ResultContant.isSuccess(queryResult)) {
            // These defaults stand for a finished statistics run; only codes other than "01" below
            // replace them.
            String errcode = "0000";
            String description = ResManager.loadKDString("统计成功", "LqDeductService_7",
                    "imc-rim-common", new Object[0]);
            JSONObject data = queryResult.getJSONObject("data");
            // A success reply without data is turned into a 0202 error, so the code lookup below
            // always has an object to read.
            if (data == null) {
                return ResultContant.createJSONObject("0202",
                        ResManager.loadKDString("获取申请/撤销统计表失败返回数据为空",
                        "LqDeductService_15", "imc-rim-common", new Object[0]));
            }

            // 01：统计数据处理完成；02：重复申请统计；03：当期已确认，不可统计；04：税号不存在；05：未申请统计,不能撤销；06：已申报，不能撤销统计；10：已确认统计,不能撤销；99：其他异常
            String code = data.getString("code");
            // Cancel-style mapping. Code "01" only marks isFinish on the original data, while 03
            // and 04 get their own errcodes and 05, 06 and 10 all share 0205. Code 02 and anything
            // unlisted fall to 0299. A null code makes the String switch throw
            // NullPointerException.
            if(!"1".equals(applyFlag)){
                switch (code) {
                    case "01":// 重试查询：完成

                        data.put("isFinish",true);
                        break;
                    case "03":
                        queryResult = ResultContant.createJSONObject("0203",
                                ResManager.loadKDString("当期已确认,不可统计", "LqDeductService_8",
                                        "imc-rim-common", new Object[0]));
                        break;
                    case "04":
                        queryResult = ResultContant.createJSONObject("0204",
                                ResManager.loadKDString("税号不存在", "LqDeductService_9",
                                        "imc-rim-common", new Object[0]));
                        break;
                    case "05":
                        queryResult = ResultContant.createJSONObject("0205",
                                ResManager.loadKDString("未申请统计,不能撤销", "LqDeductService_10",
                                        "imc-rim-common", new Object[0]));
                        break;
                    case "06":
                        queryResult = ResultContant.createJSONObject("0205",
                                ResManager.loadKDString("已申报,不能撤销统计", "LqDeductService_11",
                                        "imc-rim-common", new Object[0]));
                        break;
                    case "10":
                        queryResult = ResultContant.createJSONObject("0205",
                                ResManager.loadKDString("已确认统计,不能撤销", "LqDeductService_12",
                                        "imc-rim-common", new Object[0]));
                        break;
                    default:
                        queryResult = ResultContant.createJSONObject("0299",
                                ResManager.loadKDString("其他异常", "LqDeductService_13",
                                        "imc-rim-common", new Object[0]));
                        break;
                }
                return queryResult;
            }

            // standardData replaces the remote data wholesale, so only the fields put here reach
            // the caller.
            JSONObject standardData = new JSONObject();
            String taxPeriod = data.getString("skssq");
            standardData.put("taxPeriod", taxPeriod);
            standardData.put("applyTime", data.getString("tjsj"));
            // 封装成标准数据
            // 标识：是否完成统计和确认
            String createTjbbStatus = "";
            String updateTime = "";
            boolean isAllowQxTj = true;
            boolean isAllowQrtj = false;
            boolean isAllowGxInvoice = true;
            // In this branch isFinish is always true; in-progress replies arrive through the
            // STATUS_HANDLING path at the end of the method instead.
            boolean isFinish = true;
            boolean allowChangeSsqBySeason = false;
            // Only code "01" changes the permission flags. Codes 02, 03 and 04 and any other code
            // only change errcode and description, yet still return the tjjg totals below.
            switch (code) {
                case "01":// 已完成统计，未确认
                    createTjbbStatus = StatisticsStatusEnum.CREATED_CONFIRM.getCode();
                    isAllowQrtj = true;
                    isAllowGxInvoice = false;
                    // The period is compared with the server clock formatted as yyyyMM. For
                    // example, if skssq equals today's year and month, the status becomes
                    // PRE_CREATED and both confirming and checking stay disabled. For any other
                    // period, confirming is allowed while checking is disabled.
                    String curTaxPeriod = DateUtils.format(new Date(), "yyyyMM");
                    if (taxPeriod.equals(curTaxPeriod)) {
                        createTjbbStatus = StatisticsStatusEnum.PRE_CREATED.getCode();
                        isAllowQrtj = false;
                        isAllowGxInvoice = false;
                    }
                    break;
                case "02":
                    errcode = "0202";
                    description = ResManager.loadKDString("重复申请统计", "LqDeductService_14",
                            "imc-rim-common", new Object[0]);
                    break;
                case "03":
                    errcode = "0203";
                    description = ResManager.loadKDString("当期已确认,不可统计", "LqDeductService_8",
                            "imc-rim-common", new Object[0]);
                    break;
                case "04":
                    errcode = "0204";
                    description = ResManager.loadKDString("税号不存在", "LqDeductService_9",
                            "imc-rim-common", new Object[0]);
                    break;
                default:
                    errcode = "0299";
                    description = ResManager.loadKDString("其他异常", "LqDeductService_13",
                            "imc-rim-common", new Object[0]);
            }
            JSONArray tjxx = new JSONArray();
            // Each tjjg entry becomes one statistics row, and entries whose fplx
            // convertInvoiceType does not know are dropped. getIntValue yields 0 when hjfs is
            // absent.
            JSONArray tjjg = data.getJSONArray("tjjg");
            if (!CollectionUtils.isEmpty(tjjg)) {
                for (int i = 0; i < tjjg.size(); i++) {
                    JSONObject tjInfo = tjjg.getJSONObject(i);
                    String fplx = tjInfo.getString("fplx");
                    String invoiceType = convertInvoiceType(fplx);
                    if (invoiceType != null) {
                        JSONObject statistJson = StatisticService.getStatistJson(invoiceType);
                        statistJson.put("deductibleNum", tjInfo.getIntValue("hjfs"));
                        statistJson.put("deductibleAmount", tjInfo.getBigDecimal("hjyxdkse"));
                        tjxx.add(statistJson);
                    }
                }
            }
            // The same array instance is stored under both keys, so changing one also changes the
            // other.
            standardData.put("tjxx", tjxx);
            standardData.put("tjInfoArr", tjxx);
            standardData.put("createTjbbStatus", createTjbbStatus);
            standardData.put("isFinish", isFinish);
            standardData.put("allowChangeSsqBySeason", allowChangeSsqBySeason);
            standardData.put("isAllowQxTj", isAllowQxTj);
            standardData.put("isAllowQrtj", isAllowQrtj);
            standardData.put("isAllowGxInvoice", isAllowGxInvoice);
            standardData.put("updateTime", updateTime);
            // Other top-level fields of the remote reply are kept; only errcode, description and
            // data are overwritten.
            queryResult.put("errcode", errcode);
            queryResult.put("description", description);
            queryResult.put("data", standardData);
        } else if (queryResult != null && ErrorType.STATUS_HANDLING.getCode().equals(queryResult.getString("errcode"))) {
            JSONObject data = new JSONObject();
            data.put("isFinish",false);
            queryResult=ResultContant.createSuccessJSONObject(data);
        }
        return queryResult;
    }

    /**
     * 乐企发票类型转AWS发票类型
     */
    private String convertInvoiceType(String lqType) {
        // Only the codes "0", "3", "5" and "6" are mapped. Empty input and every other code give
        // null, which tells the caller to skip that row.
        String type = null;
        if (StringUtils.isNotEmpty(lqType)) {
            switch (lqType) {
                case "0":
                    type = InputInvoiceTypeEnum.SPECIAL_PAPER.getAwsType(); // 增值税专用发票-纸质
                    break;
                case "3":
                    type = InputInvoiceTypeEnum.TOLL_ELECTRON.getAwsType(); // 通行费电子发票
                    break;
                case "5":
                    type = InputInvoiceTypeEnum.MOTOR_INVOICE.getAwsType();// 机动车销售发票
                    break;
                case "6":
                    type = InputInvoiceTypeEnum.HGJKS.getAwsType();// 海关进口缴款书
                    break;
                    
            }
        }
        return type;
    }

    @Override
    public JSONObject confirmStatisticTable(JSONObject paramJson) {

        if (ObjectUtils.isEmpty(paramJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        // 申请标志默认1：统计，2：撤销
        String sqbz = Optional.ofNullable(paramJson.getString("sqbz"))
                .filter(StringUtils::isNotEmpty).orElse("1");
        // sqbz is already defaulted above; the Optional inside sendConfirmStatisticTable only
        // matters for direct calls with null.
        JSONObject result = sendConfirmStatisticTable(taxNo, sqbz);
        if (result == null) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("确认统计表失败", "LqDeductService_16",
                            "imc-rim-common", new Object[0]));
        }
        LOGGER.info("确认统计表结果:{}-{}", taxNo, result);

        String batchNo = "";
        String asyncFlag = paramJson.getString("asyncFlag");
        if (ResultContant.isSuccess(result)) {
            JSONObject data = result.getJSONObject("data");
            if (ObjectUtils.isEmpty(data)) {
                return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                        ResManager.loadKDString("确认统计表返回数据data为空",
                                "LqDeductService_17", "imc-rim-common", new Object[0]));
            }

            batchNo = data.getString("pclsh");
            if (!"1".equals(asyncFlag)) {
                // 获取处理结果
                paramJson.clear();
                paramJson.put("batchNo", batchNo);
                paramJson.put("taxNo", taxNo);
                result = queryConfirmStatisticTable(paramJson);
            }
        }
        return DeductionUtils.setBatchNo2Result(result, asyncFlag, batchNo);
    }

    /**
     * Builds the SQQRDKTJ request and returns the raw reply, which may be null.
     */
    private JSONObject sendConfirmStatisticTable(String taxNo, String sqbz) {
        JSONObject param = new JSONObject();
        param.put("nsrsbh", taxNo);
        param.put("sqbz", Optional.ofNullable(sqbz).orElse("1"));
        param.put("api_type", "SQQRDKTJ");
        JSONObject result = allEPostAppJson(param);
        LOGGER.info("乐企-申请确认抵扣统计：{}", result);
        return result;
    }

    @Override
    public JSONObject queryConfirmStatisticTable(JSONObject param) {

        if (StringUtils.isEmpty(param.getString("batchNo"))) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("批次流水号不能为空", "LqDeductService_18",
                            "imc-rim-common", new Object[0]));
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("nsrsbh", param.getString("taxNo"));
        paramJson.put("pclsh", param.getString("batchNo"));
        paramJson.put("api_type", "CXQRTJCLJG");
        JSONObject queryResult = allEPostAppJson(paramJson);
        LOGGER.info("乐企-查询确认抵扣统计处理结果：{}-{}", param.getString("taxNo"), queryResult);
        if (ResultContant.isSuccess(queryResult)) {
            JSONObject data = queryResult.getJSONObject("data");
            if (!ObjectUtils.isEmpty(data)) {
                String jgzt = data.getString("jgzt");
                if(StringUtils.isEmpty(jgzt)){
                    return ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("返回统计状态为空", "LqDeductService_19",
                                    "imc-rim-common", new Object[0]));
                }
                // Only this branch keeps the remote data intact; every branch below replaces the
                // whole reply with an error object.
                if ("01".equals(jgzt)) {// 01确认成功
                    data.put("isFinish",true);
                    return queryResult;
                }
                //04：税号不存在；07：未申请统计；08：不能重复确认；09：不符合确认条件(当前月与属期相等时)；10：已确认统 计不能撤销；99：其他异常
                switch (jgzt) {
                
                case "07":
                    queryResult = ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("确认失败,未申请统计", "LqDeductService_20",
                                    "imc-rim-common", new Object[0]));
                    break;
                case "08":
                    queryResult = ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("确认失败,不能重复确认", "LqDeductService_21",
                                    "imc-rim-common", new Object[0]));
                    break;
                case "04":
                    queryResult = ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("税号不存在", "LqDeductService_9",
                                    "imc-rim-common", new Object[0]));
                    break;
                case "09":
                    queryResult = ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("不符合确认条件(当前月与属期相等时)",
                                    "LqDeductService_22", "imc-rim-common", new Object[0]));
                    break;
                case "10":
                    queryResult = ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("已确认统 计不能撤销", "LqDeductService_23",
                                    "imc-rim-common", new Object[0]));
                    break;
                case "99":
                    queryResult = ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("其他异常", "LqDeductService_13",
                                    "imc-rim-common", new Object[0]));
                    break;
                // Statuses not listed, such as "02" or "03", fall here with a generic
                // confirm-failure message.
                default:
                    queryResult = ResultContant.createJSONObject("0202",
                            ResManager.loadKDString("确认失败", "LqDeductService_24",
                                    "imc-rim-common", new Object[0]));
                }
            } else {
                queryResult = ResultContant.createJSONObject("0202",
                        ResManager.loadKDString("返回数据为空", "LqDeductService_25",
                                "imc-rim-common", new Object[0]));
            }

        } else if (queryResult != null && ErrorType.STATUS_HANDLING.getCode().equals(queryResult.getString("errcode"))) {
            JSONObject data = new JSONObject();
            data.put("isFinish",false);
            queryResult=ResultContant.createSuccessJSONObject(data);
        }
        return queryResult;
    }

    @Override
    public JSONObject gxInvoices(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        // Checking is refused unless a current tax period can be read; the period is stored into
        // the caller's bodyJson but is not put into the request built below.
        String taxPeriod = syncGetTaxperiod(taxNo);
        if(StringUtils.isEmpty(taxPeriod)){
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("勾选失败:获取当前税期失败", "LqDeductService_26",
                            "imc-rim-common", new Object[0]));
        }
        bodyJson.put("taxPeriod", taxPeriod);
        JSONArray invoices = bodyJson.getJSONArray("invoices");
        if (CollectionUtils.isEmpty(invoices)) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("参数错误", "LqDeductService_27", "imc-rim-common", new Object[0]));
        }

        String deductibleMode = bodyJson.getString("deductibleMode");
        String gxlxDm = "";
        // Maps deductibleMode to gxlxDm: "1"→"01", "-1"→"02", "4"→"03", "-4"→"04". Any other value
        // sends an empty gxlxDm, and a null deductibleMode makes the switch throw
        // NullPointerException.
        switch(deductibleMode){
            case "1":
                gxlxDm="01";
                break;
            case "-1":
                gxlxDm="02";
                break;
            case "4":
                gxlxDm="03";
                break;
            case "-4":
                gxlxDm="04";
                break;
        }
        JSONObject param = new JSONObject();
        param.put("nsrsbh", taxNo);
        param.put("gxlxDm", gxlxDm);
        // Only billType "1" selects the customs document format; every other value, including
        // none, uses the invoice format.
        if("1".equals(bodyJson.getString("billType"))){
            gxCustomParam(param,invoices,deductibleMode);
        }else{
            gxNormalParam(param,invoices,deductibleMode);
        }

        JSONObject result = allEPostAppJson(param);
        LOGGER.info("乐企-批量上传抵扣(发票或海关缴款书)：{}-{}", taxNo, result);
        if (ResultContant.isSuccess(result)) {
            JSONObject data = result.getJSONObject("data");
            // Both key names end up in the reply, so callers can read either pclsh or batchNo.
            data.put("batchNo", data.getString("pclsh"));
        }
        return result;
    }

    private void gxNormalParam(JSONObject param, JSONArray invoices, String deductibleMode) {
        // Fills param with an fpmx list and the PLFPDKGX api_type. The invoice type goes through
        // two steps, from the getAwsType code to the internal Long id and then to the code for
        // this remote side.
        JSONArray fpmx = new JSONArray();
        // The right half of the pair is the purpose code; when it is "2", each row also carries
        // its not-deductible type, and type "5" additionally gets the fixed reason text.
        Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductibleMode);
        String yt = deductionPurposeMap.getRight();
        for(int i=0;i<invoices.size();i++){
            JSONObject invoice = invoices.getJSONObject(i);
            JSONObject info = new JSONObject();
            // The date is sent as yyyyMMdd; for example, an invoiceDate on the 9th of March is
            // sent as yyyy0309.
            info.put("kprq", DateUtils.format(invoice.getDate("invoiceDate"), "yyyyMMdd"));
            info.put("fpdm", invoice.getString("invoiceCode"));
            info.put("fphm", invoice.getString("invoiceNo"));

            String awsInvoiceType = invoice.getString("invoiceType");
            Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(awsInvoiceType);
            info.put("fplx", InputInvoiceTypeEnum.getLqInvoiceType(invoiceType));

            if ("2".equals(yt)) {
                String notDeductibleType = invoice.getString("notDeductibleType");
                info.put("bdklx", notDeductibleType);
                if ("5".equals(notDeductibleType)) {
                    info.put("bdkyy", "其他");
                }
            }
            fpmx.add(info);
        }
        param.put("fpmx", fpmx);
        param.put("api_type", "PLFPDKGX");
    }

    private void gxCustomParam(JSONObject param, JSONArray invoices, String deductibleMode) {
        // Customs documents are identified only by number (jkshm, taken from invoiceNo) and fill
        // date (tfrq); no code or type is sent. The list goes under hgjksmx with api_type
        // PLHGJKSDKGX.
        JSONArray fpmx = new JSONArray();
        Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductibleMode);
        String yt = (String) deductionPurposeMap.getRight();
        for(int i=0;i<invoices.size();i++){
            JSONObject invoice = invoices.getJSONObject(i);
            JSONObject info = new JSONObject();
            info.put("jkshm", invoice.getString("invoiceNo"));
            info.put("tfrq", DateUtils.format(invoice.getDate("invoiceDate"), "yyyyMMdd"));
            if ("2".equals(yt)) {
                String notDeductibleType = invoice.getString("notDeductibleType");
                info.put("bdklx", notDeductibleType);
                if ("5".equals(notDeductibleType)) {
                    info.put("bdkyy", "其他");
                }
            }
            fpmx.add(info);
        }
        param.put("hgjksmx", fpmx);
        param.put("api_type", "PLHGJKSDKGX");
    }

    @Override
    public JSONObject gxInvoicesQuery(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");
        if (kd.bos.dataentity.utils.StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String batchNo = bodyJson.getString("batchNo");
        String billType = bodyJson.getString("billType");
        JSONObject param = new JSONObject();
        param.put("nsrsbh", taxNo);
        param.put("pclsh", batchNo);
        // billType must match the one used in gxInvoices, since the two formats use different
        // query APIs and row lists.
        if ("1".equals(billType)) {
            param.put("api_type", "CXHGJKSDKGXCLJG");
        } else {
            param.put("api_type", "CXFPDKGXCLJG");
        }
        JSONObject result = allEPostAppJson(param);
        LOGGER.info("乐企-查询抵扣勾选处理结果(发票或海关缴款书)：{}-{}", taxNo, result);
        if (ResultContant.isSuccess(result)) {
            JSONObject data = result.getJSONObject("data");
            JSONArray success = new JSONArray();
            JSONArray fail = new JSONArray();
            JSONArray handling = new JSONArray();
            JSONArray invoicesData = null;
            if ("1".equals(billType)) {
                invoicesData = data.getJSONArray("hgjksmx");
            } else {
                invoicesData = data.getJSONArray("fpmx");
            }
            if (invoicesData == null) {
                return result;
            }
            for (int i = 0; i < invoicesData.size(); i++) {
                JSONObject invoice = invoicesData.getJSONObject(i);
                JSONObject invoiceParam = new JSONObject();
                // A non-empty jkshm marks a customs row, which has no invoice code, so an empty
                // code is sent to keep the shape the same.
                if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(invoice.getString("jkshm"))) {
                    invoiceParam.put("invoiceCode", "");
                    invoiceParam.put("invoiceNo", invoice.get("jkshm"));
                } else {
                    invoiceParam.put("invoiceCode", invoice.get("fpdm"));
                    invoiceParam.put("invoiceNo", invoice.get("fphm"));
                }
                invoiceParam.put("invoiceDate", invoice.get("kprq"));
                invoiceParam.put("selectDate", invoice.get("gxsj"));
                
                String selectResult = "";
                String cljg = invoice.getString("cljg");
                // 处理结果，取值：01-成功、02-特殊用票替换成功、03-特殊用票原票代码校验失败、04-失败、05-大面额发票替换成功、06-入账状态不允许勾选、07-发票离线锁定中不允许勾选
                if ("01".equals(cljg)) {
                    selectResult = "1";// 处理结果:0未抵扣，1已抵扣
                } else if ("02".equals(cljg)) {
                    selectResult = "2";
                } else if ("03".equals(cljg)) {
                    selectResult = "3";
                } else if ("04".equals(cljg)) {
                    selectResult = "5";
                } else if ("05".equals(cljg)) {
                    selectResult = "20";
                } else if ("06".equals(cljg)) {
                    selectResult = "19";
                } else if ("07".equals(cljg)) {
                    selectResult = "10";
                } else {
                    selectResult = "34";
                }
                invoiceParam.put("selectResult", selectResult);

                if ("1".equals(selectResult)) {
                    success.add(invoiceParam);
                } else {
                    fail.add(invoiceParam);
                }
                // The row array is held in a local variable, so clearing data here does not stop
                // the loop. With an empty row list, this never runs and data keeps its raw shape
                // without success or fail.
                data.clear();
                data.put("success", success);
                data.put("fail", fail);
                data.put("handling", handling);
            }
        }
        LOGGER.info("LQ-gxInvoicesQuery result :{}-{}", taxNo, result);
        return result;
    }

    /**
     * 查询历史统计结果
     *
     * @param taxNo 纳税人识别号
     * @param taxPeriod  纳税统计月份
     * @return 统计结果
     */
    @Override
    public JSONObject queryHistoryStatistics(String taxNo,String taxPeriod) {
        // Reads the stored per-period invoices from DeductStatisticsService; no remote request is
        // made.
        return DeductStatisticsService.queryTaxPeriodInvoices(taxNo, taxPeriod);
    }

    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, boolean queryStatistics) {
        return null;
    }

    @Override
    public JSONObject getDrawbackStatisticTable(JSONObject paramJson) {
        return null;
    }

    @Override
    public JSONObject drawbackStatisticConfirm(JSONObject paramJson) {
        return null;
    }

    /**
     * 申请全量发票数据
     */
    @Override
    public JSONObject applyFullInvoice(JSONObject paramJson) {
        return super.applyFullInvoice(paramJson);
    }

    /**
     * 下载全量发票数据
     */
    @Override
    public JSONObject downFullInvoice(JSONObject paramJson) {
        return super.downFullInvoice(paramJson);
    }

    /**
     * 查询当前属期抵扣票据
     */
    public JSONObject quereyCurrDeductInvoices(String taxNo){
        // Lists current-period checked items in two passes, VAT invoices first and customs
        // documents second. The first failed pass is returned as it is. On success, the customs
        // entries are appended into the VAT result's data array, and the VAT result object is
        // returned.
        JSONObject resultVat=quereyCurrDeductInvoices(taxNo,false);
        if (!ResultContant.isSuccess(resultVat)){
            return resultVat;
        }
        JSONObject resultHgjks=quereyCurrDeductInvoices(taxNo,true);
        if(!ResultContant.isSuccess(resultHgjks)){
            return resultHgjks;
        }
        JSONArray data=resultVat.getJSONArray("data");
        data.addAll(resultHgjks.getJSONArray("data"));
        return resultVat;
    }

    public JSONObject quereyCurrDeductInvoices(String taxNo,boolean isCustom){
        // Downloads every page of the current-period check results and normalises each row. For
        // example, zys 3 means page 1 is read here and pages 2 and 3 are read by
        // downSurplusInvoice into the same items list. If any page fails, that failed reply is
        // returned and the rows collected so far are discarded.
        JSONObject param = new JSONObject();
        param.put("nsrsbh", taxNo);
        // Page numbers start at 1; downSurplusInvoice overwrites cxym on this same param object
        // for the later pages.
        param.put("cxym", 1);
        param.put("api_type", "HQDQSKSSQFPDKGXCLJG");

        if (isCustom){
            param.put("api_type", "HQDQSKSSQHGJKSDKGXCLJG");
        }

        JSONObject result=allEPostAppJson(param);
        if (!ResultContant.isSuccess(result)){
            return result;
        }
        JSONArray items=new JSONArray();
        JSONObject data=result.getJSONObject("data");
        // getIntValue gives 0 when zys is absent, which is treated the same as an empty result.
        int pageNum=data.getIntValue("zys");
        if (pageNum==0){
            result.put("data",new JSONArray());
            return result;
        }
        // Invoice rows come under fpmx; when that list is empty, the rows are read from jkshm
        // instead.
        JSONArray fpmx=data.getJSONArray("fpmx");
        if (CollectionUtils.isEmpty(fpmx)){
            fpmx=data.getJSONArray("jkshm");
        }
        if (!CollectionUtils.isEmpty(fpmx)){
            items.addAll(fpmx);
        }
        // 根据页数进行下载
        if (pageNum >= 2) {
            JSONObject downResult=downSurplusInvoice(param,pageNum,items);
            if (!ResultContant.isSuccess(downResult)){
                return downResult;
            }
        }

        JSONArray invoices=new JSONArray();
        for (int i = 0; i <items.size() ; i++) {
            JSONObject json=items.getJSONObject(i);
            JSONObject invoice=new JSONObject();
            invoice.put("invoiceDate",json.getString("kprq"));
            invoice.put("invoiceCode",json.getString("fpdm"));
            invoice.put("invoiceNo",json.getString("fphm"));
            // Customs rows overwrite invoiceNo and invoiceDate with the document number and fill
            // date, and also expose the number as customDeclarationNo.
            if (isCustom){
                invoice.put("invoiceNo",json.getString("jkshm"));
                invoice.put("customDeclarationNo",json.getString("jkshm"));
                invoice.put("invoiceDate",json.getString("tfrq"));
            }
            invoice.put("taxPeriod",json.getString("skssq"));
            invoice.put("selectTime",json.getString("gxsj"));
            String fpzt=json.getString("fpzt");
            if ("8".equals(fpzt)){
                fpzt="3";//乐企发票状态：0未入账,1已入账,3已退票,8失控  AWS状态：1正常，2作废，3红冲，4异常，5违章，6失控 对齐抵扣进项AWS类型：1失控，3红冲
            }
            invoice.put("invoiceStatus",fpzt);
            // sdzt "02" overrides whatever status fpzt gave, including the remapped "8".
            String sdzt=json.getString("sdzt");
            if ("02".equals(sdzt)){
                invoice.put("invoiceStatus","6");
            }
            // With hxyt "4" or "6", deductionPurpose is "2" and authenticateFlag is "0" or "2"
            // respectively. With "1", both are "1". Any other hxyt leaves deductionPurpose unset
            // and authenticateFlag "0".
            invoice.put("authenticateFlag","0");
            String hxyt=json.getString("hxyt");
            if ("4".equals(hxyt)||"6".equals(hxyt)){
                invoice.put("deductionPurpose","2");
                if ("6".equals(hxyt)){
                    invoice.put("authenticateFlag","2");
                }
            }else if ("1".equals(hxyt)){
                invoice.put("deductionPurpose",hxyt);
                invoice.put("authenticateFlag","1");
            }
            invoices.add(invoice);
        }
        result.put("data",invoices);
        return result;
    }

    /**
     * 下载剩余的发票明细
     */
    private JSONObject downSurplusInvoice(JSONObject param, int pageNum, JSONArray items) {
        // Fetches pages 2 to pageNum in order and appends their rows to items. It stops at the
        // first failed reply and returns it; otherwise it returns the last page's reply, which the
        // caller only checks for success. With pageNum below 2 the loop does not run and null is
        // returned, which is why the caller only calls it for two or more pages.
        JSONObject result=null;
        for (int currentPage = 2; currentPage <= pageNum; currentPage++) {
            param.put("cxym", currentPage);
            // 请求下载报文
            result = allEPostAppJson(param);
            // 解析下载返回报文
            if (ResultContant.isSuccess(result)){
                JSONObject data=result.getJSONObject("data");
                JSONArray fpmx=data.getJSONArray("fpmx");
                if (CollectionUtils.isEmpty(fpmx)){
                    fpmx=data.getJSONArray("jkshm");
                }
                if (!CollectionUtils.isEmpty(fpmx)){
                    items.addAll(fpmx);
                }
            } else {
                return result;
            }
        }
        return result;
    }

    /**
     * 解压缩
     *
     * @param zipData
     * @return 返回Map <文件名，byte[]>
     */
    public Map<String, byte[]> decompress(byte[] zipData) {
        // Returns null for a null or empty array and for any exception, such as a corrupt archive,
        // so callers cannot tell these cases apart. Entries are keyed by name, so a repeated name
        // keeps only the last entry's bytes, and directory entries map to empty arrays.
        if (zipData == null || zipData.length == 0) {
            return null;
        }
        Map<String, byte[]> sources = new HashMap<String, byte[]>();
        ByteArrayInputStream bis = null;
        ZipInputStream zip = null;
        ZipEntry entry = null;
        byte[] bb = null;
        try {
            bis = new ByteArrayInputStream(zipData);
            zip = new ZipInputStream(bis);
            while ((entry = zip.getNextEntry()) != null) {
                bb = getByte(sources, zip, entry);
                sources.put(entry.getName(), bb);
            }
            return sources;
        } catch (Exception e) {
            return null;
        } finally {
            // Close failures are ignored, because the map is already built or the method has
            // already decided to return null.
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private byte[] getByte(Map<String, byte[]> sources, ZipInputStream zip, ZipEntry entry) throws IOException {
        // Reads the current entry until read returns -1 at the end of that entry. For example, a
        // 2500-byte entry needs at least three reads of up to 1024 bytes each.
        byte[] buf = new byte[1024];
        int num = -1;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            while ((num = zip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            baos.close();
            return baos.toByteArray();
        }
    }

    public JSONObject allEPostAppJson(JSONObject param){
        // Every call in this class uses this default service name unless the two-argument form is
        // called directly.
        return allEPostAppJson(param, "DeductApiService");
    }

    public JSONObject allEPostAppJson(JSONObject param, String serviceName) {
        // Before any dispatch, a canned reply is looked up by the "Lq-" prefix and the api_type. A
        // non-empty reply is parsed and returned instead of calling the remote service, so
        // api_type must be set on param first.
        String unitTestResult = CommonUtils.getUnitTestResult("Lq-", param.getString("api_type"));
        if (StringUtils.isNotEmpty(unitTestResult)) {
            return JSONObject.parseObject(unitTestResult);
        }
        // Invokes the send method of the named service in the "bdm" app under "imc", passing param
        // as the only argument. The result is cast to JSONObject, and callers in this class check
        // it for null.
        return (JSONObject) DispatchServiceHelper.invokeBizService("imc", "bdm", serviceName, "send",
                new Object[] {param});
    }

}
