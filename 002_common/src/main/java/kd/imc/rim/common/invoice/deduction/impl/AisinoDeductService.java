/*
 * Wraps a remote tax-invoice service reached through AisinoService.postAppJson for one
 * organisation, translating between the caller's field names and the remote method's field names.
 * Each public method checks its inputs, posts to a named remote method with orgId and the tax
 * number, logs the reply, and turns a null reply into an error object from ResultContant. On
 * success the reply's data node is usually rewritten into the caller's format. The apply
 * operations first fetch the current tax period through the inherited syncGetTaxperiod and tag the
 * request with a fresh batch number. In synchronous mode they then call the matching query method
 * with that batch number; with asyncFlag "1" they return only the batch number.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Optional;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductStatisticsService;
import kd.imc.rim.common.utils.AisinoConvertUtil;
import kd.imc.rim.common.utils.AisinoService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.lang3.tuple.Pair;

/**
 * orgId is an inherited field. It is passed as the second argument of every postAppJson call in
 * this class, so one instance serves exactly one organisation.
 */
public class AisinoDeductService extends DeductService {

    private static Log LOGGER = LogFactory.getLog(AisinoDeductService.class);

    private static final String SELECT_FILED = "invoice_code,invoice_no,invoice_date,invoice_amount,effective_tax_amount,total_tax_amount,saler_name,buyer_tax_no,buyer_name,invoice_type,invoice_status,manage_status,deduction_purpose,tax_period,authenticate_time,authenticate_flag,select_time,not_deductible_type";

    /**
     * Stores the organisation id. No remote call is made until a method is invoked.
     */
    public AisinoDeductService(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * 同步获取税期
     */
    @Override
    public JSONObject queryTaxperiod(String taxNo) {
        try {
            AisinoService service = AisinoService.newInstance();
            JSONObject param = new JSONObject();
            JSONObject resultJson = service.postAppJson("jx.rz.info.timeQuery", orgId, taxNo, param);
            LOGGER.info("同步获取税期结果返回:{}-{}", taxNo, resultJson);
            // 将 dqssq;gxkssj;ssqjssj 组装成skssq
            if (ResultContant.isSuccess(resultJson)) {
                JSONObject data = resultJson.getJSONObject("data");
                if (data != null) {
                    String ssq = data.getString("dqssq");
                    if (StringUtils.isNotEmpty(ssq)) {
                        // The three values are joined with semicolons. For example, dqssq P,
                        // gxkssj S and ssqjssj E give skssq "P;S;E". A missing gxkssj or ssqjssj
                        // appears as the text null in the joined string.
                        String ssqs =
                            ssq + ";" + data.getString("gxkssj") + ";" + data.getString("ssqjssj");
                        data.put("taxPeriod", ssq); // 税款所属期
                        data.put("skssq", ssqs); // 税款所属期;gxkssj;ssqjssj
                    }
                }
            }
            // The reply is returned as is, even when it is not a success. Only a successful reply
            // with a non-empty dqssq carries taxPeriod and skssq.
            return resultJson;
        } catch (Exception e) {
            LOGGER.error("同步获取税期失败:" + taxNo, e);
            return null;
        }
    }

    /**
     * 
     * @param bodyJson
     *            下载查询条件
     * @return data:返回发票列表
     */
    @Override
    public JSONObject queryInvoices(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");

        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        JSONObject searchOpt = bodyJson.getJSONObject("searchOpt");
        if (searchOpt == null) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }
        // 不支持按抵扣税期查询
        if ("03".equals(bodyJson.getString("synctype"))) {
            // The error code is the one used for a blank tax number; only the description tells
            // the two cases apart.
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                ResManager.loadKDString("航信接口不支持按抵扣税期查询", "AisinoDeductService_0", "imc-rim-common"));
        }

        // The batch number is made before the async check so that the async reply can carry it
        // back to the caller.
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        String asyncFlag = bodyJson.getString("asyncFlag");
        //异步标识为1时不阻塞，不进行查询
        if ("1".equals(asyncFlag)) {
            // In async mode no remote call is made at all; the caller receives a success object
            // holding only the batch number.
            JSONObject resultJson = ResultContant.createSuccessJSONObject();
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }

        JSONObject paramJson = new JSONObject();
        String invoiceType = searchOpt.getString("invoiceType");
        String invoiceNo = searchOpt.getString("invoiceNo");
        String invoiceCode = searchOpt.getString("invoiceCode");
        // Page 1 is fetched here. Pages 2 and above are fetched by downSurplusInvoice, which
        // rewrites pageNum in this same object.
        int pageNum = 1;
        // "00" stays in place when invoiceType is empty or "-1". Any other value is mapped through
        // HolytaxInvoiceTypeEnum.
        String fplx = "00";
        if (StringUtils.isNotEmpty(invoiceType) && !"-1".equals(invoiceType)) {
            fplx = HolytaxInvoiceTypeEnum.getHolytaxTypeByAwsType(invoiceType);
        }
        // 海关缴款书
        if (HolytaxInvoiceTypeEnum.HGJKS.getCode().equals(fplx)) {
            // 查询发票号不为空的，按照发票号查询
            if (StringUtils.isNotEmpty(invoiceNo)) {
                paramJson.put("jkshm", invoiceNo);
            }
        }

        if (!HolytaxInvoiceTypeEnum.HGJKS.getCode().equals(fplx)) {

            // 查询发票代码不为空的，按照发票代码查询
            if (StringUtils.isNotEmpty(invoiceCode)) {
                paramJson.put("fpdm", invoiceCode);
            }
            // 查询发票号不为空的，按照发票号查询
            if (StringUtils.isNotEmpty(invoiceNo)) {
                paramJson.put("fphm", invoiceNo);
            }
        }
        paramJson.put("batchNo", batchNo);
        paramJson.put("fplx", fplx);
        // deductFlag, startTime and endTime are copied unchanged from searchOpt, with no format
        // check. A missing one is passed as null.
        paramJson.put("gxzt", searchOpt.get("deductFlag"));
        // 认证状态
        paramJson.put("rzzt", "-1");
        paramJson.put("taxNo", taxNo);
        paramJson.put("kprqq", searchOpt.get("startTime"));// 开票日期起
        paramJson.put("kprqz", searchOpt.get("endTime"));
        paramJson.put("pageNum", pageNum);
        LOGGER.info("航信发票下载参数:{}", paramJson);
        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson =
            service.postAppJson("jx.rz.invoices.mainQuery.new", orgId, taxNo, paramJson);
        // A null reply means the call produced no response. Only this case gets the generic "0202"
        // error; a non-success reply continues below.
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("获取发票失败", "AisinoDeductService_1", "imc-rim-common"));
        }

        JSONObject data = null;
        JSONArray invoices = new JSONArray();
        // For a non-success reply the remote error fields are kept, and data is replaced at the
        // end by an empty array.
        if (ResultContant.isSuccess(resultJson)) {
            data = resultJson.getJSONObject("data");
            if (data != null) {
                invoiceConvert(invoices, data);
                // 下载剩余页的发票
                int totalPages = Optional.ofNullable(data.getInteger("totalPages")).orElse(1);
                // A non-null result means a later page failed. That page's reply is returned and
                // every invoice already collected is discarded.
                JSONObject failResult = downSurplusInvoice(service, taxNo, invoices, paramJson, totalPages);
                if (failResult != null) {
                    return failResult;
                }
            }
        }
        // The raw data node is replaced by the converted list, so callers never see the remote
        // paging fields.
        resultJson.put("data", invoices);

        LOGGER.info("航信发票下载结果返回:{}-{}", taxNo, resultJson);

        return resultJson;
    }

    /**
     * 下载剩余的页码
     */
    private JSONObject downSurplusInvoice(AisinoService service, String taxNo, JSONArray invoices,
        JSONObject paramJson, int page) {
        if (page <= 1) {
            return null;
        }
        JSONObject result = null;
        // A page that fails ends the download with its failure; an empty page is skipped.
        for (int p = 2; p <= page; p++) {
            // paramJson belongs to queryInvoices, so after the loop its pageNum holds the last
            // page requested.
            paramJson.put("pageNum", p);
            result = service.postAppJson("jx.rz.invoices.mainQuery.new", orgId, taxNo, paramJson);
            if (ResultContant.isSuccess(result)) {
                JSONObject data = result.getJSONObject("data");
                if (!ObjectUtils.isEmpty(data)) {
                    invoiceConvert(invoices, data);
                }
            } else {
                // A null reply is replaced by the generic "0202" error. A non-null failure is
                // returned unchanged, so the caller sees the remote error code.
                return result == null ? ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("获取发票失败", "AisinoDeductService_1", "imc-rim-common")) : result;
            }
        }
        return null;
    }

    /**
     * Converts each entry of invoicesData with AisinoConvertUtil.convertInvoiceMainInfo and
     * appends it to invoices in page order. A missing or empty list adds nothing.
     */
    private void invoiceConvert(JSONArray invoices, JSONObject data) {

        JSONArray invoiceList = data.getJSONArray("invoicesData");
        JSONObject invoice;
        if (!CollectionUtils.isEmpty(invoiceList)) {
            for (int i = 0; i < invoiceList.size(); i++) {
                invoice = AisinoConvertUtil.convertInvoiceMainInfo(invoiceList.getJSONObject(i));
                invoices.add(invoice);
            }
        }
    }

    @Override
    public JSONObject getStatisticTable(JSONObject bodyJson) {

        String taxNo = bodyJson.getString("taxNo");

        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson = service.postAppJson("jx.rz.info.stateQuery", orgId, taxNo, bodyJson);
        LOGGER.info("航信查询统计表返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("获取统计表失败", "AisinoDeductService_2", "imc-rim-common"));
        }
        if (ResultContant.isSuccess(resultJson)) {
            JSONObject data = resultJson.getJSONObject("data");
            String errcode = "0000";
            String description = ResManager.loadKDString("统计成功", "AisinoDeductService_3", "imc-rim-common");
            if (data != null) {
                JSONObject standardData = new JSONObject();
                String taxPeriod = data.getString("dqssq");// 当前申请统计表税期
                standardData.put("taxPeriod", taxPeriod);// 当前申请统计表税期

                standardData.put("tjInfo", data.getString("tjjg"));// 统计结果
                standardData.put("applyTime", data.getString("sqtjsj"));// 申请统计时间
                // This value is written again under the same key once the status is known, so
                // callers receive the mapped status rather than the completion time.
                standardData.put("createTjbbStatus", data.getString("tjwcsj"));// 统计完成时间

                // These are the defaults when no branch matches: cancelling and updating invoices
                // are allowed, confirming is not, and allowChangeSsqBySeason is never set to true
                // here.
                String createTjbbStatus = "";// 生成统计表状态
                String updateTime = "";// 获取到的统计表状态最新查询时间
                boolean isAllowQxTj = true;// 是否允许取消统计
                boolean isAllowQrtj = false;// 是否允许确认统计
                boolean isAllowGxInvoice = true;// 是否允许更新发票
                boolean allowChangeSsqBySeason = false;// 是否允许切换归属期

                String tjbz = data.getString("tjbz");// 1-统计表状态[00:未统计、01:已申请统计、04:已统计]
                String qmbz = data.getString("qmbz");// 2-确认签名标志[00:未签名、02:已撤销、01:已签名]
                String sqtjsj = data.getString("sqtjsj");// 3-申请统计时间
                String tjwcsj = data.getString("tjwcsj");// 4-统计完成时间
                String qrqmsj = data.getString("qrqmsj");// 5-确认签名时间
                String failReason = data.getString("failReason");// 6-申请统计失败原因
                // Only one branch runs. failReason "05" is examined only when tjbz is not "00",
                // "01" or "04", and tjbz "99" only when failReason is not "05". For example, tjbz
                // "04" with qmbz "00" gives status "02", confirm allowed, invoice update blocked,
                // cancel still allowed, and updateTime tjwcsj.
                if ("00".equals(tjbz)) {
                    // 01: 未统计
                    createTjbbStatus = "01";
                    // 不允许取消统计
                    isAllowQxTj = false;
                } else if ("01".equals(tjbz)) {
                    // 21：已申请统计未返回结果
                    createTjbbStatus = "21";
                    // 不允许确认统计
                    isAllowQrtj = false;
                    // 不允许更新发票
                    isAllowGxInvoice = false;
                    isAllowQxTj = false;
                    updateTime = sqtjsj;
                } else if ("04".equals(tjbz)) {
                    // The completion time is the default update time for every qmbz value. Only
                    // the signed case "01" replaces it with the signing time.
                    updateTime = tjwcsj;
                    if ("00".equals(qmbz)) {
                        // 02: 已统计
                        createTjbbStatus = "02";

                        // 允许确认统计
                        isAllowQrtj = true;
                        // 不允许更新发票
                        isAllowGxInvoice = false;
                    } else if ("02".equals(qmbz)) {
                        // 03: 已撤销统计
                        createTjbbStatus = "03";

                        // 不允许确认统计
                        isAllowQrtj = false;
                        // 不允许更新发票
                        isAllowGxInvoice = false;
                    } else if ("01".equals(qmbz)) {
                        // 05: 已确认统计
                        createTjbbStatus = "05";
                        // 不允许确认统计
                        isAllowQrtj = false;
                        // 不允许更新发票
                        isAllowGxInvoice = false;
                        updateTime = qrqmsj;
                    } else if ("99".equals(qmbz)) {
                        // [99]表示异常，请重新查询
                        errcode = "0299";
                        description = ResManager.loadKDString("获取确认统计表标识异常，请重试",
                            "AisinoDeductService_4", "imc-rim-common");
                    }
                } else if ("05".equals(failReason)) {
                    // 22：申请统计失败
                    createTjbbStatus = "22";
                    // 不允许取消统计
                    isAllowQxTj = false;
                    isAllowQrtj = false;
                } else if ("99".equals(tjbz)) {
                    // [99]表示异常，请重新查询
                    errcode = "0299";
                    description =
                        ResManager.loadKDString("获取统计表标识异常，请重试", "AisinoDeductService_5", "imc-rim-common");
                }
                standardData.put("allowChangeSsqBySeason", allowChangeSsqBySeason);
                standardData.put("createTjbbStatus", createTjbbStatus);
                standardData.put("isAllowQxTj", isAllowQxTj);
                standardData.put("isAllowQrtj", isAllowQrtj);
                standardData.put("isAllowGxInvoice", isAllowGxInvoice);
                standardData.put("updateTime", updateTime);

                // On success with data, errcode is always overwritten. It is "0000" unless one of
                // the "99" branches ran, whatever code the remote reply carried.
                resultJson.put("errcode", errcode);
                resultJson.put("description", description);
                resultJson.put("data", standardData);
            }
        }
        return resultJson;
    }

    @Override
    public JSONObject queryStatisticTable(JSONObject param) {

        if (StringUtils.isEmpty(param.getString("batchNo"))) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("批次号不能为空", "AisinoDeductService_6", "imc-rim-common"));
        }
        String taxNo = param.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson = service.postAppJson("jx.rz.cert.statQuery", orgId, taxNo, param);
        LOGGER.info("航信查询统计表返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("获取统计表失败",
                "AisinoDeductService_2", "imc-rim-common"));
        }
        if (ResultContant.isSuccess(resultJson)) {
            JSONObject data = resultJson.getJSONObject("data");
            String errcode = "0000";
            String description = ResManager.loadKDString("统计成功", "AisinoDeductService_3", "imc-rim-common");
            if (data != null) {
                JSONObject standardData = new JSONObject();
                String taxPeriod = data.getString("ssq");// 当前申请统计表税期
                standardData.put("taxPeriod", taxPeriod);// 当前申请统计表税期

                standardData.put("tjInfo", data.getString("tjjg"));// 统计结果
                standardData.put("applyTime", data.getString("tjsj"));// 申请统计时间
                // Overwritten under the same key further down with the computed status.
                standardData.put("createTjbbStatus", data.getString("tjsj"));// 统计结果返回时间

                String createTjbbStatus = "";// 生成统计表状态
                String updateTime = "";// 获取到的统计表状态最新查询时间
                boolean isAllowQxTj = true;// 是否允许取消统计
                boolean isAllowQrtj = false;// 是否允许确认统计
                boolean isAllowGxInvoice = true;// 是否允许更新发票
                boolean isFinish = false;// 是否结束流程
                boolean allowChangeSsqBySeason = false;// 是否允许切换归属期

                String tjzt = data.getString("tjzt");// 0：未统计；1：已统计。
                String sqtjsj = data.getString("tjsj");// 3-申请统计时间
                String failReason = data.getString("failReason");// 申请统计失败原因

                // A tjzt other than "0" or "1" leaves the status empty and the default flags in
                // place, unless failReason changes them.
                if ("0".equals(tjzt)) {
                    // 01: 未统计
                    createTjbbStatus = "01";
                    // 不允许取消统计
                    isAllowQxTj = false;
                } else if ("1".equals(tjzt)) {

                    // The reported period is compared with the current month in yyyyMM form. A
                    // match gives status "03"; any other period gives "02" with confirmation
                    // allowed.
                    String curTaxPeriod = DateUtils.format(new Date(), "yyyyMM");
                    if (taxPeriod.equals(curTaxPeriod)) {
                        // 03: 已撤销统计
                        createTjbbStatus = "03";
                        // 不允许确认统计
                        isAllowQrtj = false;
                        // 不允许更新发票
                        isAllowGxInvoice = false;
                    } else {
                        // 02: 已统计
                        createTjbbStatus = "02";

                        // 允许确认统计
                        isAllowQrtj = true;
                        // 不允许更新发票
                        isAllowGxInvoice = false;
                    }
                    updateTime = sqtjsj;
                }

                // This chain runs after the tjzt step, whatever tjzt was. For example, tjzt "1"
                // with an older period gives "02", and failReason "05" then turns it into "22"
                // with confirm and cancel both disallowed. isAllowGxInvoice stays false from the
                // first pass.
                if ("01".equals(failReason)) {
                    // 申请统计成功
                    isFinish = true;
                } else if ("05".equals(failReason)) {
                    // 22：申请统计失败
                    createTjbbStatus = "22";
                    // 不允许取消统计
                    isAllowQxTj = false;
                    isAllowQrtj = false;
                } else if ("00".equals(failReason)) {
                    // 21：已申请统计未返回结果
                    createTjbbStatus = "21";
                    // 不允许确认统计
                    isAllowQrtj = false;
                    // 不允许更新发票
                    isAllowGxInvoice = false;
                    isAllowQxTj = false;
                    updateTime = sqtjsj;
                } else if ("02".equals(failReason)) {
                    // Codes "02", "03", "04", "06" and "99" only set an error code and message.
                    // The status from the tjzt step stays as computed.
                    errcode = "0202";
                    description = ResManager.loadKDString("该企业当期已统计，请核实后再操作",
                        "AisinoDeductService_7", "imc-rim-common");
                } else if ("03".equals(failReason)) {
                    errcode = "0203";
                    description = ResManager.loadKDString("转登记纳税人不能统计", "AisinoDeductService_8",
                        "imc-rim-common");
                } else if ("04".equals(failReason)) {
                    errcode = "0204";
                    description = ResManager.loadKDString("企业未统计，撤销统计无效",
                        "AisinoDeductService_9", "imc-rim-common");
                } else if ("06".equals(failReason)) {
                    errcode = "0206";
                    description = ResManager.loadKDString("提交认证所属期与当前属期不符",
                        "AisinoDeductService_10", "imc-rim-common");
                } else if ("99".equals(failReason)) {
                    errcode = "0299";
                    description = ResManager.loadKDString("其他异常", "AisinoDeductService_11",
                        "imc-rim-common");
                }
                standardData.put("createTjbbStatus", createTjbbStatus);// 生成统计表状态
                standardData.put("isFinish", isFinish);// 是否结束流程
                standardData.put("allowChangeSsqBySeason", allowChangeSsqBySeason);// 是否允许切换归属期

                standardData.put("isAllowQxTj", isAllowQxTj);// 是否允许取消统计
                standardData.put("isAllowQrtj", isAllowQrtj);// 是否允许确认统计
                standardData.put("isAllowGxInvoice", isAllowGxInvoice);// 是否允许更新发票
                standardData.put("updateTime", updateTime);// 获取到的统计表状态最新查询时间

                resultJson.put("errcode", errcode);
                resultJson.put("description", description);
                resultJson.put("data", standardData);
            }
        }
        return resultJson;
    }

    /**
     * 申请统计
     * 
     * @param bodyJson
     *            入参参数： tjbz 传0：取消统计，1：统计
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
        AisinoService service = AisinoService.newInstance();
        String taxperiod = syncGetTaxperiod(taxNo);
        if (StringUtils.isEmpty(taxperiod)) {
            return ResultContant.createJSONObject("0201",
                ResManager.loadKDString("获取当前税期失败", "AisinoDeductService_12", "imc-rim-common"));
        }
        LOGGER.info("航信申请统计表参数:{}", bodyJson);
        JSONObject param = new JSONObject();

        // A fresh batch number is used both in the request and in the follow-up query, so the
        // query result matches this request.
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        param.put("batchNo", batchNo);
        param.put("tjssq", taxperiod);

        // A missing or empty tjbz is sent as "1".
        String tjbz = Optional.ofNullable(bodyJson.getString("tjbz")).filter(StringUtils::isNotEmpty)
            .orElse("1");
        param.put("tjbz", tjbz);
        String asyncFlag = bodyJson.getString("asyncFlag");
        JSONObject resultJson = service.postAppJson("jx.rz.cert.statRequest", orgId, taxNo, param);
        LOGGER.info("航信申请统计表返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("生成/取消统计表失败,请重新查询统计表", "AisinoDeductService_13",
                    "imc-rim-common"));
        }
        // 同步的话直接查询结果，异步的话只返回批次号
        if (!"1".equals(asyncFlag)) {
            if (ResultContant.isSuccess(resultJson)) {
                JSONObject queryParam = new JSONObject();
                queryParam.put("batchNo", batchNo);
                queryParam.put("taxNo", taxNo);
                // The caller's raw tjbz is passed here, not the defaulted value. It may therefore
                // be null when the caller left it out.
                queryParam.put("tjbz", bodyJson.getString("tjbz"));
                resultJson = queryStatisticTable(queryParam);
            }
        }
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("生成/取消统计表失败,请重新查询统计表", "AisinoDeductService_13",
                    "imc-rim-common"));
        }
        // Adds the batch number to the reply according to asyncFlag, in both sync and async mode.
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }

    @Override
    public JSONObject cancelStatisticTable(JSONObject bodyJson) {
        bodyJson.put("tjbz", "0");
        return createStatisticTable(bodyJson);
    }

    @Override
    public JSONObject confirmStatisticTable(JSONObject bodyJson) {
        if (ObjectUtils.isEmpty(bodyJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        AisinoService service = AisinoService.newInstance();
        String taxperiod = syncGetTaxperiod(taxNo);
        if (StringUtils.isEmpty(taxperiod)) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("获取当前税期失败", "AisinoDeductService_12", "imc-rim-common"));
        }

        // 日志中不输出确认密码
        JSONObject logJson = (JSONObject) bodyJson.clone();
        logJson.remove("confirmSecret");
        logJson.remove("password");
        LOGGER.info("航信确认统计表参数:{}", logJson);
        JSONObject param = new JSONObject();

        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        param.put("batchNo", batchNo);
        param.put("rzssq", taxperiod);
        param.put("qrbz", "1");

        String asyncFlag = bodyJson.getString("asyncFlag");

        // confirmSecret wins whenever it is non-null, even when it is an empty string. password is
        // used only when confirmSecret is absent.
        param.put("qrmm", Optional.ofNullable(bodyJson.getString("confirmSecret"))
            .orElseGet(() -> bodyJson.getString("password")));// 确认密码
        JSONObject resultJson =
            service.postAppJson("jx.rz.cert.certRequest", orgId, taxNo, param);
        LOGGER.info("航信确认统计表返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("确认统计表失败", "AisinoDeductService_14", "imc-rim-common"));
        }
        // 同步的话直接查询结果，异步的话只返回批次号
        if (!"1".equals(asyncFlag)) {
            if (ResultContant.isSuccess(resultJson)) {
                JSONObject queryParam = new JSONObject();
                queryParam.put("batchNo", batchNo);
                queryParam.put("taxNo", taxNo);
                resultJson = queryConfirmStatisticTable(queryParam);
            }
        }
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }

    @Override
    public JSONObject queryConfirmStatisticTable(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        if (StringUtils.isEmpty(bodyJson.getString("batchNo"))) {
            return ResultContant.createJSONObject("0201",
                ResManager.loadKDString("查询批次号不能为空", "AisinoDeductService_15", "imc-rim-common"));
        }

        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson = service.postAppJson("jx.rz.cert.certQuery", orgId, taxNo, bodyJson);
        LOGGER.info("航信查询确认统计表返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("查询确认统计表失败,请重新查询统计表", "AisinoDeductService_16",
                    "imc-rim-common"));
        }
        if (ResultContant.isSuccess(resultJson)) {
            JSONObject data = resultJson.getJSONObject("data");
            // On a successful reply the data node is read without a null check.
            String failReason = data.getString("failReason");
            String errcode = "0000";
            String description =
                ResManager.loadKDString("认证成功", "AisinoDeductService_17", "imc-rim-common");

            boolean isFinish = false;
            String createTjbbStatus = "";
            // 认证成功
            if ("01".equals(failReason) || "02".equals(failReason)) {
                createTjbbStatus = "05";
                isFinish = true;
            } else if ("00".equals(failReason)) {
                // 认证中
                createTjbbStatus = "24";
            } else if ("03".equals(failReason)) {
                errcode = "0203";
                description =
                    ResManager.loadKDString("转登记纳税人不能统计", "AisinoDeductService_8", "imc-rim-common");
            } else if ("04".equals(failReason)) {
                errcode = "0204";
                description =
                    ResManager.loadKDString("企业未认证，撤销认证无效", "AisinoDeductService_18", "imc-rim-common");
            } else if ("05".equals(failReason)) {
                errcode = "0205";
                description =
                    ResManager.loadKDString("没有符合条件的记录", "AisinoDeductService_19", "imc-rim-common");
            } else if ("06".equals(failReason)) {
                errcode = "0206";
                description = ResManager.loadKDString("提交认证所属期与当前属期不符",
                    "AisinoDeductService_10", "imc-rim-common");
            } else if ("07".equals(failReason)) {
                errcode = "0207";
                description = ResManager.loadKDString("当期未到申报期，不能认证",
                    "AisinoDeductService_20", "imc-rim-common");
            } else if ("08".equals(failReason)) {
                errcode = "0208";
                description = ResManager.loadKDString("确认签名密码错误",
                    "AisinoDeductService_21", "imc-rim-common");
            } else if ("09".equals(failReason)) {
                errcode = "0209";
                description = ResManager.loadKDString("综合服务平台未设置确认密码",
                    "AisinoDeductService_22", "imc-rim-common");

            } else if ("99".equals(failReason)) {
                errcode = "0299";
                description =
                    ResManager.loadKDString("其他异常", "AisinoDeductService_11", "imc-rim-common");
            }

            // The remote data node is replaced by only these two keys, so any other fields it held
            // are not passed on.
            JSONObject rtnData = new JSONObject();
            rtnData.put("createTjbbStatus", createTjbbStatus);
            rtnData.put("isFinish", isFinish);
            resultJson.put("errcode", errcode);
            resultJson.put("description", description);
            resultJson.put("data", rtnData);
        }
        return resultJson;
    }

    @Override
    public JSONObject gxInvoices(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String taxPeriod = syncGetTaxperiod(taxNo);
        if (StringUtils.isEmpty(taxPeriod)) {
            return ResultContant.createJSONObject("0202", ResManager
                .loadKDString("勾选失败:获取当前税期失败", "AisinoDeductService_23", "imc-rim-common"));
        }
        bodyJson.put("taxPeriod", taxPeriod);
        JSONArray invoices = bodyJson.getJSONArray("invoices");
        if (CollectionUtils.isEmpty(invoices)) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("参数错误", "AisinoDeductService_24", "imc-rim-common"));
        }

        JSONObject aisinoParam = new JSONObject();
        // The batch number comes from the caller's body and is not generated here.
        aisinoParam.put("batchNo", bodyJson.getString("batchNo"));
        aisinoParam.put("taxNo", taxNo);

        // 认证类型，默认为1
        String rzlx = "1";
        // billType为1时认证类型为3，按缴款书号码提交
        if ("1".equals(bodyJson.getString("billType"))) {
            rzlx = "3";
        }
        aisinoParam.put("rzlx", rzlx);

        // 勾选过程指定用途
        Pair<String, String> deductionPurposeMap =
            DeductionConstant.getDeductionPurpose(bodyJson.getString("deductibleMode"));

        JSONArray data = new JSONArray();
        JSONObject newInvoice = null;
        for (int i = 0; i < invoices.size(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            newInvoice = new JSONObject();
            // 认证类型为3时，入参为缴款书号码
            if ("3".equals(rzlx)) {
                newInvoice.put("jkshm", invoice.get("invoiceNo"));
            } else {
                newInvoice.put("fpdm", invoice.get("invoiceCode"));
                newInvoice.put("fphm", invoice.get("invoiceNo"));
            }
            newInvoice.put("kprq", invoice.get("invoiceDate"));
            // The numeric type is mapped through HolytaxInvoiceTypeEnum. An ELECTRIC_SPECIAL
            // result is replaced by the SPECIAL_ELECTRON code before sending.
            String fplx = HolytaxInvoiceTypeEnum.getHolytaxType(invoice.getLong("invoiceTypeLong"));
            // 电票发票种类要转换为航信
            if (HolytaxInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(fplx)) {
                fplx = HolytaxInvoiceTypeEnum.SPECIAL_ELECTRON.getCode();
            }
            newInvoice.put("fplx", fplx);
            newInvoice.put("yxse", BigDecimalUtil.format(invoice.getBigDecimal("effectiveTaxAmount")));
            // 勾选状态,deductionPurposeMap.getLeft()
            newInvoice.put("gxzt", deductionPurposeMap.getLeft());
            // 用途
            String yt = deductionPurposeMap.getRight();
            newInvoice.put("yt", yt);
            // The non-deductible reason is sent only when the purpose is "2".
            if ("2".equals(yt)) {
                newInvoice.put("bdkyy", invoice.getString("notDeductibleType"));
            }
            newInvoice.put("se", BigDecimalUtil.format(invoice.getBigDecimal("totalTaxAmount")));
            // Every row is submitted against the single period fetched above, whatever period the
            // invoice itself belongs to.
            newInvoice.put("sqskssq", taxPeriod);
            data.add(newInvoice);
        }
        // contentRows always equals the number of rows built, which is the size of the invoices
        // array.
        aisinoParam.put("contentRows", data.size());
        aisinoParam.put("data", data);
        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson =
            service.postAppJson("jx.rz.select.request", orgId, taxNo, aisinoParam);
        LOGGER.info("航信勾选发票申请结果返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("勾选发票失败", "AisinoDeductService_25", "imc-rim-common"));
        }
        return resultJson;
    }

    @Override
    public JSONObject gxInvoicesQuery(JSONObject bodyJson) {
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson =
            service.postAppJson("jx.rz.select.query", orgId, taxNo, bodyJson);
        LOGGER.info("航信勾选发票查询结果返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("查询勾选发票结果失败",
                "AisinoDeductService_26", "imc-rim-common"));
        }
        if (ResultContant.isSuccess(resultJson)) {
            JSONObject data = resultJson.getJSONObject("data");
            JSONArray invoicesData = data.getJSONArray("invoicesData");
            JSONArray success = new JSONArray();
            JSONArray fail = new JSONArray();
            JSONArray handling = new JSONArray();
            for (int i = 0; i < invoicesData.size(); i++) {
                JSONObject invoice = invoicesData.getJSONObject(i);
                JSONObject invoiceParam = new JSONObject();
                // 有缴款书号码的，按缴款书号码返回
                if (StringUtils.isNotEmpty(invoice.getString(("jkshm")))) {
                    invoiceParam.put("invoiceCode", "");
                    invoiceParam.put("invoiceNo", invoice.get("jkshm"));
                } else {
                    invoiceParam.put("invoiceCode", invoice.get("fpdm"));
                    invoiceParam.put("invoiceNo", invoice.get("fphm"));
                }
                invoiceParam.put("invoiceDate", invoice.get("kprq"));
                invoiceParam.put("effectiveTaxAmount", invoice.get("yxse"));
                invoiceParam.put("selectDate", invoice.get("wcsj"));
                invoiceParam.put("deductionPurpose", invoice.get("yt"));
                invoiceParam.put("authenticateFlag", invoice.get("gxzt"));
                invoiceParam.put("notDeductibleType", invoice.get("bdkyy"));
                // 勾选结果
                String selectResult = "";
                String failReason = invoice.getString("failReason");
                // For example, failReason "06" maps to "10" and lands in the fail list. An unknown
                // or missing failReason leaves selectResult empty, which also lands in fail.
                if ("01".equals(failReason) || "11".equals(failReason)) {
                    // 勾选成功
                    selectResult = "1";
                } else if ("02".equals(failReason)) {
                    selectResult = "2";
                } else if ("03".equals(failReason)) {
                    selectResult = "3";
                } else if ("04".equals(failReason)) {
                    selectResult = "4";
                } else if ("05".equals(failReason)) {
                    selectResult = "5";
                } else if ("06".equals(failReason)) {
                    selectResult = "10";
                } else if ("07".equals(failReason)) {
                    selectResult = "21";
                } else if ("08".equals(failReason)) {
                    selectResult = "18";
                } else if ("09".equals(failReason)) {
                    selectResult = "20";
                } else if ("10".equals(failReason)) {
                    // 勾选待处理
                    selectResult = "35";
                } else if ("12".equals(failReason)) {
                    selectResult = "31";
                } else if ("13".equals(failReason)) {
                    selectResult = "8";
                } else if ("99".equals(failReason)) {
                    // 其他异常
                    selectResult = "34";
                }
                invoiceParam.put("selectResult", selectResult);

                // Only "1" counts as success and only "35" as still in progress. Every other code,
                // including empty, is a failure.
                if ("1".equals(selectResult)) {
                    success.add(invoiceParam);
                } else if ("35".equals(selectResult)) {
                    // 勾选进行中
                    handling.add(invoiceParam);
                } else {
                    fail.add(invoiceParam);
                }
            }

            // data is the same object held by resultJson, so clearing it and adding the three
            // lists reshapes the returned reply in place. The original invoicesData and any other
            // keys are removed.
            data.clear();
            data.put("success", success);
            data.put("fail", fail);
            data.put("handling", handling);
        }
        return resultJson;
    }

    /**
     * 查询税期的统计数据
     */
    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod) {

        return DeductStatisticsService.queryTaxPeriodInvoices(taxNo, taxPeriod);

    }

    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, boolean queryStatistics) {

        return queryHistoryStatistics(taxNo, taxPeriod);

    }

    @Override
    public JSONObject getDrawbackStatisticTable(JSONObject paramJson) {
        return ResultContant.createJSONObject("0200", ResManager.loadKDString("航信接口暂时不支持退税统计功能",
            "AisinoDeductService_27", "imc-rim-common"));
    }

    @Override
    public JSONObject drawbackStatisticConfirm(JSONObject paramJson) {
        return ResultContant.createJSONObject("0200", ResManager.loadKDString("航信接口暂时不支持退税统计功能",
            "AisinoDeductService_27", "imc-rim-common"));
    }

    @Override
    public JSONObject downFullInvoice(JSONObject paramJson) {
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString(
                "请确认当前企业税号软证书配置是否正确", "AisinoDeductService_28", "imc-rim-common"));
        }

        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson =
            service.postAppJson("jx.rz.invoicesQuery", orgId, taxNo, paramJson);
        LOGGER.info("航信全量发票下载结果返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("获取全量发票失败", "AisinoDeductService_29", "imc-rim-common"));
        }
        return resultJson;
    }

    @Override
    public JSONObject queryInvoiceStatus(JSONObject paramJson) {
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject("0201", ResManager.loadKDString(
                "请确认当前企业税号软证书配置是否正确", "AisinoDeductService_28", "imc-rim-common"));
        }

        AisinoService service = AisinoService.newInstance();
        JSONObject resultJson =
            service.postAppJson("jx.rz.invoicesStateQuery", orgId, taxNo, paramJson);
        LOGGER.info("航信表头发票下载结果返回:{}-{}", taxNo, resultJson);
        if (resultJson == null) {
            return ResultContant.createJSONObject("0202",
                ResManager.loadKDString("获取全量发票失败", "AisinoDeductService_29", "imc-rim-common"));
        }
        return resultJson;
    }
}
