/*
 * Implements the deduction service for the new electronic tax platform. Each public operation
 * checks its JSON request, adds a request path, a request id and the unit-test flag, and sends it
 * through allEPostAppJson, which wraps the platform call in a retry helper driven by the shared
 * COLLECT_ERRCODE set. Login resolves the taxpayer's account, checks it through an internally
 * dispatched service, and may open a modal login form. Invoice queries page through results and
 * merge drawback and customs-bill lists into one data array. Statistic-table operations can return
 * a batch number at once when asyncFlag is "1". Null results are turned into fixed error codes
 * such as "0202".
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.RimRetryPostUtil;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.lang3.tuple.Pair;

/**
 * @Description: 新电子平台serverservice
 */
public class NewEtaxDeductService extends DeductService {
    /**
     * Shared by every instance; each operation logs its request and its result, keyed by tax
     * number.
     */
    private static Log LOGGER = LogFactory.getLog(NewEtaxDeductService.class);

    /**
     * Sync type values passed in the "synctype" field; queryInvoicesByType uses them to choose the
     * request path and whether to filter by invoice type, and queryInvoices uses "04" to decide
     * whether drawback invoices are merged in.
     */
    private static final String SYNC_TYPE_03 = "03"; //数电票
    private static final String SYNC_TYPE_04 = "04"; //增值税
    private static final String SYNC_TYPE_08 = "08"; //退税
    private static final String SYNC_TYPE_09 = "09"; //数电票+退税

    /**
     * Static, so it is shared by all instances and is never cleared; every constructor call adds
     * the configured retry codes again, and the HashSet ignores duplicates. allEPostAppJson hands
     * it to the retry helper.
     */
    protected static final Set<String> COLLECT_ERRCODE = new HashSet<>(8);

    /**
     * The organisation id is stored in the inherited field and is passed on every platform call
     * made by this instance.
     */
    public NewEtaxDeductService(Long orgId) {
        this.orgId = orgId;
        // 需要重试的错误码
        COLLECT_ERRCODE.addAll(DeductionUtils.getEtaxRetryErrcodes());
    }

    /**
     * Convenience overload that only carries the tax number, so no fpdkType is sent and no login
     * page can be shown.
     */
    @Override
    public JSONObject login(String taxNo) {
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        return login(param);
    }

    @Override
    public JSONObject login(String taxNo, String operationKey, AbstractFormPlugin plugin) {
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("fpdkType", "4");
        // login(JSONObject) writes the resolved account back into param, which is why
        // param.getString("account") below returns the account even though it was never set here.
        JSONObject loginResult = login(param);
        if (!ResultContant.isSuccess(loginResult)) {
            return loginResult;
        }
        JSONObject data = loginResult.getJSONObject("data");

        // When a page is opened, the result is turned into NEED_LOGIN so the caller does not go on
        // as if logged in. The callback id joins "loginAfter" and operationKey; for example, key
        // "download" gives "loginAfterdownload", so the plugin can resume that operation when the
        // form closes.
        if (needOpenLoginPage(data)) {
            data.put("taxNo", taxNo);
            data.put("account", param.getString("account"));
            showLoginPage(data, plugin, "loginAfter" + operationKey);
            loginResult.put("errcode", ErrorType.NEED_LOGIN.getCode());
            loginResult.put("description", ErrorType.NEED_LOGIN.getName());
        }

        return loginResult;
    }

    @Override
    public void showLoginPage(JSONObject param, AbstractFormPlugin plugin, String actionId) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId("bdm_tax_login");
        String taxNo = param.getString("taxNo");
        showParameter.setCustomParam("taxNo", taxNo);
        String allEaccount = param.getString("account");
        // If the caller gave no account, it is looked up by tax number; when none is found a
        // MsgException with the NEED_LOGIN code is thrown, so no form is shown.
        if (StringUtils.isEmpty(allEaccount)) {
            AwsFpyService service = AwsFpyService.newInstance();
            allEaccount = service.getAllEaccount(taxNo);
            if (StringUtils.isEmpty(allEaccount)) {
                throw new MsgException(ErrorType.NEED_LOGIN.getCode(),
                        String.format(ResManager.loadKDString("税号:[%s]未查询到账号信息，请前往基础资料-企业管理-数电配置进行相关配置", "NewEtaxDeductService_0", "imc-rim-common", new Object[0]), taxNo));
            }
        }

        String checkAuth = RimConfigUtils.getConfig("rim_deduction", "e_tax_check_auth");
        // A null or empty config value becomes "0"; any other value is passed through unchanged.
        checkAuth = Optional.ofNullable(checkAuth).filter(StringUtils::isNotEmpty).orElse("0");
        showParameter.setCustomParam("checkAuth", checkAuth);

        showParameter.setCustomParam("operationType", "2");
        showParameter.setCustomParam("loginWebUrls", param.getString("loginWebUrl"));
        showParameter.setCustomParam("longLinkName", param.getString("longLinkName"));
        showParameter.setCustomParam("account", allEaccount);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        CloseCallBack closeCallBack = new CloseCallBack(plugin, actionId);
        showParameter.setCloseCallBack(closeCallBack);
        plugin.getView().showForm(showParameter);
    }

    @Override
    public void clearLoginState(String taxNo) {
        // Drops the cached login marker for this tax number; login(JSONObject) calls this after
        // every successful check.
        CacheHelper.remove("e_down_login_" + taxNo);
    }

    /**
     * 登录
     *
     * @param param
     * @return
     */
    @Override
    public JSONObject login(JSONObject param) {
        // Validation and test shortcuts come first: a null param or a blank tax number returns
        // "0103" before any service is reached.
        if (param == null) {
            return ResultContant.createJSONObject("0103", ResManager.loadKDString("参数错误", "NewEtaxDeductService_1", "imc-rim-common", new Object[0]));
        }
        String taxNo = param.getString("taxNo");
        if (StringUtils.isEmpty(taxNo)) {
            return ResultContant.createJSONObject("0103", ResManager.loadKDString("税号不能为空", "NewEtaxDeductService_2", "imc-rim-common", new Object[0]));
        }

        // When a unit-test result is configured for this call, it is parsed and returned, and no
        // account lookup or remote check takes place.
        String unitTestResult = CommonUtils.getUnitTestResult("Aws-", "newtax_login");
        if (StringUtils.isNotEmpty(unitTestResult)) {
            return JSONObject.parseObject(unitTestResult);
        }

        // The account may come in the request; otherwise it is fetched by tax number. With
        // neither, NEED_LOGIN is returned rather than thrown, unlike showLoginPage.
        String allEaccount = param.getString("account");
        if (StringUtils.isEmpty(allEaccount)) {
            AwsFpyService service = AwsFpyService.newInstance();
            allEaccount = service.getAllEaccount(taxNo);
        }

        if (StringUtils.isEmpty(allEaccount)) {
            return ResultContant.createJSONObject(ErrorType.NEED_LOGIN.getCode(),
                    String.format(ResManager.loadKDString("税号:[%s]未查询到账号信息，请前往基础资料-企业管理-数电配置进行相关配置", "NewEtaxDeductService_0", "imc-rim-common", new Object[0]), taxNo));
        }
        // Written back into the caller's object so that callers such as the form-based login can
        // read the resolved account afterwards.
        param.put("account", allEaccount);

        String checkAuth = RimConfigUtils.getConfig("rim_deduction", "e_tax_check_auth");
        checkAuth = Optional.ofNullable(checkAuth).filter(StringUtils::isNotEmpty).orElse("0");
        param.put("checkAuth", checkAuth);
        param.put("operationType", "2");

        // 通过内部服务校验登录
        String result = (String) DispatchServiceHelper.invokeBizService("imc", "bdm",
                "AllEInvoiceInputHelper", "checkLogin",
                new Object[]{param});
        LOGGER.info("登录结果:{},{}", taxNo, JSONObject.toJSONString(result));
        if (StringUtils.isBlank(result)) {
            return ResultContant.createJSONObject("0204", ResManager.loadKDString("登录失败", "NewEtaxDeductService_3", "imc-rim-common", new Object[0]));
        }
        JSONObject resultJson = JSONObject.parseObject(result);
        // A success with data may carry the default declaration period "skssq", which is cached
        // per tax number; a success without data is downgraded to FAIL, so the second isSuccess
        // test below then skips clearing the login state.
        if (ResultContant.isSuccess(resultJson)) {
            JSONObject data = resultJson.getJSONObject("data");
            if (data != null) {
                // 缓存缺省的申报所属期
                if (StringUtils.isNotEmpty(data.getString("skssq"))) {
                    DeductionConstant.cacheSkssq(taxNo, data.getString("skssq"));
                }
            } else {
                resultJson.put("errcode", ErrorType.FAIL.getCode());
                resultJson.put("description", ResManager.loadKDString("返回数据为空", "NewEtaxDeductService_4", "imc-rim-common", new Object[0]));
            }
        }
        if (ResultContant.isSuccess(resultJson)) {
            clearLoginState(taxNo);
        }
        return resultJson;
    }

    /**
     * 同步获取申报所属期
     *
     * @param taxNo
     * @return
     */
    @Override
    public JSONObject queryTaxperiod(String taxNo) {
        // Any exception is logged and the method returns null, so callers must handle null as well
        // as error codes. A null result from the platform call gives "0202".
        try {
            AwsFpyService service = AwsFpyService.newInstance();
            JSONObject param = new JSONObject();
            DeductionConstant.setUnittestFlag(param);
            param.put("request_path", "/fpdk/getSkssq");
            param.put("taxNo", taxNo);
            LOGGER.info("同步获取税期参数:{}", param);
            JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, param);
            if (null == resultJson) {
                return ResultContant.createJSONObject("0202", ResManager.loadKDString("获取抵扣税期失败", "NewEtaxDeductService_5", "imc-rim-common", new Object[0]));
            }
            LOGGER.info("同步获取税期结果返回:{}-{}", taxNo, resultJson);
            return resultJson;
        } catch (Exception e) {
            LOGGER.error("同步获取税期失败:" + taxNo, e);
        }
        return null;
    }

    /**
     * 变更税期
     *
     * @param bodyJson
     * @return
     */
    @Override
    public JSONObject changeTaxperiod(JSONObject bodyJson) {
        // The caller's object is changed in place: taxPeriod is renamed to "Bghskssq" and the path
        // and unit-test flag are added before it is sent.
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String taxPeriod = bodyJson.getString("taxPeriod");
        if (StringUtils.isBlank(taxPeriod)) {
            // A missing period reuses the TAX_NO_NULL error code but with its own message.
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                    ResManager.loadKDString("变更后的所属期不能为空", "NewEtaxDeductService_6", "imc-rim-common", new Object[0]));
        }
        bodyJson.put("Bghskssq", taxPeriod);
        bodyJson.remove("taxPeriod");

        //传输的时候吧采集的标志也传输过去
        DeductionConstant.setUnittestFlag(bodyJson);
        bodyJson.put("request_path", "/fpdk/taxPeriod");
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, bodyJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("变更税期失败", "NewEtaxDeductService_7", "imc-rim-common", new Object[0]));
        }
        //成功后立即清除缓存税期
        if (ResultContant.isSuccess(resultJson)) {
            // The cached declaration period for this tax number is removed only on success, so the
            // next reader fetches the changed period instead of the old one.
            CacheHelper.remove("rim_skssq" + taxNo);
        }
        LOGGER.info("变更税期结果返回:{}-{}", taxNo, resultJson);
        return resultJson;
    }

    /**
     * 下载查询发票
     *
     * @param bodyJson
     * @return
     */
    @Override
    public JSONObject queryInvoices(JSONObject bodyJson) {
        // Runs up to three queries on the same bodyJson and merges them into the first result's
        // data array. For a given invoiceType it makes one query, plus a drawback query when
        // synctype is "04" and the type allows drawback. For no type it makes the main query, a
        // drawback query for "04", and a customs-bill query.
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        DeductionConstant.setUnittestFlag(bodyJson);

        JSONObject searchOpt = bodyJson.getJSONObject("searchOpt");
        if (searchOpt == null) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }
        String asyncFlag = bodyJson.getString("asyncFlag");
        //异步下载时直接返回批次号
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        // With asyncFlag "1" only a success result carrying the batch number built from the tax
        // number is returned; no invoices are fetched here.
        if ("1".equals(asyncFlag)) {
            JSONObject resultJson = ResultContant.createSuccessJSONObject();
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }
        // Set on the caller's searchOpt, so every following sub-query filters by invoice date.
        searchOpt.put("filterByInvoiceDate", true);

        String invoiceType = searchOpt.getString("invoiceType");

        String syncType = bodyJson.getString("synctype");

        if (StringUtils.isNotEmpty(invoiceType)) {
            // A failed main query is returned at once; failures of the extra queries are not,
            // because addExtInvoice merges only successful results.
            JSONObject result = queryInvoicesByType(bodyJson, invoiceType, syncType);
            if (!ResultContant.isSuccess(result)) {
                return result;
            }

            //退税发票合并
            if (SYNC_TYPE_04.equals(syncType) && InputInvoiceTypeEnum.allowDrawbackType(invoiceType)) {
                JSONObject resultDrawback = queryInvoicesByType(bodyJson, invoiceType, SYNC_TYPE_08);
                addExtInvoice(result, resultDrawback);
            }

            return result;
        }

        //全部发票
        JSONObject result = queryInvoicesByType(bodyJson, invoiceType, syncType);
        if (!ResultContant.isSuccess(result)) {
            return result;
        }
        //退税发票合并
        if (SYNC_TYPE_04.equals(syncType)) {
            JSONObject resultDrawback = queryInvoicesByType(bodyJson, invoiceType, SYNC_TYPE_08);
            addExtInvoice(result, resultDrawback);
        }

        //海关缴款书合并
        invoiceType = "21";

        // searchOpt is the caller's object, so it keeps invoiceType "21" and the empty
        // customDeclarationNo after this method returns.
        searchOpt.put("invoiceType", invoiceType);
        searchOpt.put("customDeclarationNo", "");
        bodyJson.put("searchOpt", searchOpt);
        JSONObject resultHgjks = queryInvoicesByType(bodyJson, invoiceType, syncType);
        addExtInvoice(result, resultHgjks);
        return result;
    }

    /**
     * Appends extResult's data array to result's data array, creating the target array when it is
     * missing. A null result or a failed extResult leaves result as it was, so a failed extra
     * query only means fewer invoices.
     */
    private void addExtInvoice(JSONObject result, JSONObject extResult) {
        if (result == null) {
            return;
        }
        if (ResultContant.isSuccess(extResult)) {
            JSONArray dataHg = extResult.getJSONArray("data");
            JSONArray data = result.getJSONArray("data");
            if (data == null) {
                data = new JSONArray();
            }
            if (!CollectionUtils.isEmpty(dataHg)) {
                data.addAll(dataHg);
            }
            result.put("data", data);
        }
    }

    /**
     * Runs one paged query for a single sync type and invoice type, collecting every page into one
     * array. It resets the paging fields in bodyJson at the start of each call, which is why
     * queryInvoices can reuse the same bodyJson for several sub-queries.
     */
    private JSONObject queryInvoicesByType(JSONObject bodyJson, String invoiceType,
                                           String syncType) {
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }

        DeductionConstant.setUnittestFlag(bodyJson);

        /*
         * 分页下载：首次serialNo传空，之后传上一次响应带回的serialNo及下一页序号；
         * 每次请求都重新生成requestId。
         */
        String uuid = UUID.randomUUID();
        // Reset for the first page: empty serialNo and both indices at 0; a fresh requestId is
        // made for each page.
        bodyJson.put("requestId", uuid);
        bodyJson.put("serialNo", "");
        bodyJson.put("dataFromIndex", 0);
        bodyJson.put("dataIndex", 0);
        bodyJson.put("clientType", "4");
        bodyJson.put("versionNo", "");
        bodyJson.put("continueFlag", Boolean.TRUE);
        AwsFpyService service = AwsFpyService.newInstance();
        JSONArray invoices = new JSONArray();
        JSONObject resultJson = null;
        String requestPath = "/fpdk/queryInvoice"; //默认路径
        // Path choice, for example: type "21" with sync "03" uses the customs-bill check query;
        // type "21" with sync "08" or "09" returns an empty success without calling the platform;
        // any other type with sync "08" uses the drawback query; unknown sync types keep the
        // default path.
        if ("21".equals(invoiceType)) {
            //海关缴款书
            requestPath = "/fpdk/customBill/query";
            if (SYNC_TYPE_03.equals(syncType)) {
                requestPath = "/fpdk/query/ygxCustomBill";
            } else if (SYNC_TYPE_08.equals(syncType) || SYNC_TYPE_09.equals(syncType)) {
                //海关缴款书退税，返回空数据
                return ResultContant.createSuccessJSONObject(new JSONArray());
            }
        } else if (SYNC_TYPE_03.equals(syncType)) {
            requestPath = "/fpdk/query/ygxInvoices";
        } else if (SYNC_TYPE_08.equals(syncType)) {
            //退税发票
            requestPath = "/fpdk/tsgx/queryInvoices";
        } else if (SYNC_TYPE_09.equals(syncType)) {
            requestPath = "/fpdk/tsyt/ygxInvoices";
        }

        bodyJson.put("request_path", requestPath);
        // Loops until a page fails or endFlag is anything other than the string "false", including
        // a missing flag. When endFlag is "false", the next request carries the returned serialNo,
        // nextDataFromIndex and nextDataIndex with a new requestId.
        while (true) {
            LOGGER.info("下载发票参数:{}", bodyJson);
            resultJson = allEPostAppJson(service, orgId, taxNo, bodyJson);
            // On a failed page the loop stops, and the failure result (or a built "0202" when the
            // call returned null) becomes the return value; any invoices from earlier pages are
            // still put into its data below.
            if (!ResultContant.isSuccess(resultJson)) {
                if (resultJson == null) {
                    resultJson =
                            ResultContant.createJSONObject("0202",
                                    ResManager.loadKDString("下载失败", "NewEtaxDeductService_8", "imc-rim-common", new Object[0]));
                }

                break;
            }
            JSONArray invoiceArray = resultJson.getJSONArray("data");
            invoices.addAll(invoiceArray);
            String endFlag = resultJson.getString("endFlag");
            if ("false".equals(endFlag)) {
                uuid = UUID.randomUUID();
                bodyJson.put("requestId", uuid);
                bodyJson.put("serialNo", resultJson.getString("serialNo"));
                bodyJson.put("dataFromIndex", resultJson.get("nextDataFromIndex"));
                bodyJson.put("dataIndex", resultJson.get("nextDataIndex"));
            } else {
                break;
            }
        }
        if (null == resultJson) {
            resultJson =
                    ResultContant.createJSONObject("0202", ResManager.loadKDString("获取发票失败", "NewEtaxDeductService_9", "imc-rim-common", new Object[0]));
        }

        //海关缴款书把发票号码固定为customDeclarationNo
        if ("21".equals(invoiceType) && !CollectionUtils.isEmpty(invoices)) {
            // Customs bills have no invoice number of their own, so each record's invoiceNo is
            // overwritten with its customDeclarationNo.
            for (int i = 0; i < invoices.size(); i++) {
                JSONObject obj = invoices.getJSONObject(i);
                obj.put("invoiceNo", obj.get("customDeclarationNo"));
            }
        }

        //数电下载的时候，只保留指定类型的发票
        boolean isFilter = !CollectionUtils.isEmpty(invoices)
                && (SYNC_TYPE_03.equals(syncType) || SYNC_TYPE_09.equals(syncType))
                && StringUtils.isNotEmpty(invoiceType)
                && !"21".equals(invoiceType); //海关缴款书不过滤
        if (isFilter) {
            //过滤到指定的类型的发票
            invoices.removeIf(s -> {
                JSONObject invoice = JSONObject.parseObject(JSONObject.toJSONString(s));
                return !StringUtils.equals(invoiceType, invoice.getString("invoiceType"));
            });
        }

        // The merged pages replace the last page's data, so the caller sees every invoice under
        // one result.
        resultJson.put("data", invoices);
        LOGGER.info("下载发票返回结果:{}-{}", taxNo, resultJson);
        LOGGER.info("下载发票返回结果:[{}]{},下载数量:{}", resultJson.get("errcode"),
                resultJson.get("description"), invoices.size());
        return resultJson;
    }

    @Override
    public JSONObject getStatisticTable(JSONObject bodyJson) {
        // Queries the current period's statistic table. A request id is taken from the body by
        // DeductionConstant.getRequestId and written back before the call.
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        bodyJson.put("request_path", "/fpdk/dkgx/dqtjcx");
        DeductionConstant.setUnittestFlag(bodyJson);
        String config = RimConfigUtils.getConfig("rim_deduction", "all_tjbb");
        // Only a null config falls back to "1"; an empty string is sent as it is, unlike
        // checkAuth.
        String allTjbb = Optional.ofNullable(config).orElse("1");
        bodyJson.put("allTjbb", allTjbb);

        LOGGER.info("查询统计表参数:{}", bodyJson);
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, bodyJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("获取统计表失败", "NewEtaxDeductService_10", "imc-rim-common", new Object[0]));
        }
        JSONObject data = resultJson.getJSONObject("data");
        //兼容增值税的勾选
        if (data != null) {
            // The statistics array is copied from "tjInfoArr" to "tjxx" so readers of either key
            // find the same data.
            data.put("tjxx", data.get("tjInfoArr"));
        }
        LOGGER.info("查询统计表返回结果:{}-{}", taxNo, resultJson);
        return resultJson;
    }

    @Override
    public JSONObject createStatisticTable(JSONObject bodyJson) {

        // An empty body returns PARAM_NULL before the tax number is read.
        if (ObjectUtils.isEmpty(bodyJson)) {
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
        }

        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        bodyJson.put("request_path", "/fpdk/dkgx/scdktjbb");
        DeductionConstant.setUnittestFlag(bodyJson);
        String config = RimConfigUtils.getConfig("rim_deduction", "all_tjbb");
        String allTjbb = Optional.ofNullable(config).orElse("1");
        bodyJson.put("allTjbb", allTjbb);

        LOGGER.info("生成统计表参数:{}", bodyJson);
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        String asyncFlag = bodyJson.getString("asyncFlag");
        // With asyncFlag "1" the request is prepared but not sent; the caller gets success with
        // the batch number. The synchronous path attaches the same batch number to the platform
        // result.
        if ("1".equals(asyncFlag)) {
            JSONObject resultJson = ResultContant.createSuccessJSONObject();
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }

        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, bodyJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("生成统计表失败,请重新查询统计表", "NewEtaxDeductService_11", "imc-rim-common", new Object[0]));
        }

        JSONObject data = resultJson.getJSONObject("data");
        //兼容增值税的勾选
        if (data != null) {
            data.put("tjxx", data.get("tjInfoArr"));
        }
        LOGGER.info("生成统计表返回结果:{}-{}", taxNo, resultJson);
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }

    @Override
    public JSONObject cancelStatisticTable(JSONObject bodyJson) {

        // Follows the same async pattern as createStatisticTable: the pre-built success result is
        // returned with a batch number when asyncFlag is "1"; otherwise it is replaced by the
        // platform's answer.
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
        bodyJson.put("request_path", "/fpdk/dkgx/qxdktjbb");
        DeductionConstant.setUnittestFlag(bodyJson);
        LOGGER.info("取消统计表参数:{}", bodyJson);
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        String asyncFlag = bodyJson.getString("asyncFlag");
        //取消统计表，先返回成功状态
        if ("1".equals(asyncFlag)) {
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }
        AwsFpyService service = AwsFpyService.newInstance();
        resultJson = allEPostAppJson(service, orgId, taxNo, bodyJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("撤销统计表失败", "NewEtaxDeductService_12", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("撤销统计表返回结果:{}-{}", taxNo, resultJson);
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }

    /**
     * 确认统计表
     *
     * @param paramJson
     * @return
     */
    @Override
    public JSONObject confirmStatisticTable(JSONObject paramJson) {
        // Tax number is checked first; the request then goes to the confirm-signature path with
        // the same async batch-number handling as cancelling.
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        if (StringUtils.isBlank(paramJson)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String requestId = DeductionConstant.getRequestId(paramJson);
        paramJson.put("requestId", requestId);
        paramJson.put("request_path", "/fpdk/dkgx/gxConfirm");
        DeductionConstant.setUnittestFlag(paramJson);
        LOGGER.info("确认签名参数:{}", paramJson);
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        String asyncFlag = paramJson.getString("asyncFlag");
        //确认统计表，先返回成功状态
        if ("1".equals(asyncFlag)) {
            return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
        }
        AwsFpyService service = AwsFpyService.newInstance();
        resultJson = allEPostAppJson(service, orgId, taxNo, paramJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("确认统计表失败", "NewEtaxDeductService_13", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("统计表确认签名返回结果{}-{}", taxNo, resultJson);
        return DeductionUtils.setBatchNo2Result(resultJson, asyncFlag, batchNo);
    }

    /**
     * 勾选发票
     *
     * @param bodyJson
     * @return
     */
    @Override
    public JSONObject gxInvoices(JSONObject bodyJson) {
        // Checks the request, picks a path from the deduction purpose and bill type, and sends the
        // invoices for selection.
        if (null == bodyJson) {
            return ResultContant.createJSONObject("0201",
                    ResManager.loadKDString("参数错误", "NewEtaxDeductService_1", "imc-rim-common", new Object[0]));
        }
        String taxNo = bodyJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        JSONArray invoices = bodyJson.getJSONArray("invoices");
        // An empty invoices list is rejected with "0201" before anything is sent.
        if (StringUtils.isBlank(invoices)) {
            return ResultContant.createJSONObject("0201",
                    ResManager.loadKDString("参数错误", "NewEtaxDeductService_1", "imc-rim-common", new Object[0]));
        }
        String requestId = DeductionConstant.getRequestId(bodyJson);
        bodyJson.put("requestId", requestId);
        //传输的时候吧采集的标志也传输过去
        DeductionConstant.setUnittestFlag(bodyJson);
        LOGGER.info("勾选发票请求参数:{}", bodyJson);
        String asyncFlag = bodyJson.getString("asyncFlag");
        //异步勾选直接返回成功
        if ("1".equals(asyncFlag)) {
            return ResultContant.createSuccessJSONObject();
        }
        AwsFpyService service = AwsFpyService.newInstance();
        String requestPath = "/fpdk/dkgx/gxInvoices"; //默认直接走数电票的勾选路径

        String deductibleMode = bodyJson.getString("deductibleMode");
        // The deductible mode is mapped to a pair of values: the left one becomes authenticateFlag
        // and must be a numeric string, or Integer.parseInt throws; the right one, the purpose,
        // picks the path. Purpose "2" uses the non-deduction path, "3" the drawback path, and
        // anything else keeps the default.
        Pair<String, String> deductionPurposePair = DeductionConstant.getDeductionPurpose(deductibleMode);
        String authenticateFlag = deductionPurposePair.getLeft();
        String deductionPurpose = deductionPurposePair.getRight();
        if ("2".equals(deductionPurpose)) {
            requestPath = "/fpdk/bdkgx/gxInvoices";
        } else if ("3".equals(deductionPurpose)) {
            requestPath = "/fpdk/tsgx/gxInvoices";
        }

        //海关缴款书
        String billType = bodyJson.getString("billType");
        // billType "1" means a customs bill: purpose "2" uses the customs non-deduction path,
        // purpose "3" is rejected with "0201", and other purposes use the customs deduction path.
        if ("1".equals(billType)) {
            requestPath = "/fpdk/customBill/dkgx";
            if ("2".equals(deductionPurpose)) {
                requestPath = "/fpdk/customBill/bdkgx";
            } else if ("3".equals(deductionPurpose)) {
                return ResultContant.createJSONObject("0201", ResManager.loadKDString("RPA不支持海关缴款书退税勾选", "NewEtaxDeductService_14", "imc-rim-common", new Object[0]));
            }
        }

        bodyJson.put("authenticateFlag", Integer.parseInt(authenticateFlag));
        bodyJson.put("request_path", requestPath);
        JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, bodyJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("勾选发票失败", "NewEtaxDeductService_15", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("勾选发票返回结果:{}-{}", taxNo, resultJson);
        // For errcode "91300" the data part is removed before returning, so callers get only the
        // code and description.
        if ("91300".equals(resultJson.getString("errcode"))) {
            resultJson.remove("data");
        }

        // For customs bills, entries in both the success and fail lists get customDeclarationNo as
        // invoiceNo when their invoiceNo is empty.
        if ("1".equals(billType)) {
            JSONObject data = resultJson.getJSONObject("data");
            if (!ObjectUtils.isEmpty(data)) {
                handleInvoiceNo(data.getJSONArray("success"));
                handleInvoiceNo(data.getJSONArray("fail"));
            }

        }
        return resultJson;
    }

    /**
     * Null-safe: an empty or null array and null entries are skipped, and only entries with an
     * empty invoiceNo are changed.
     */
    private void handleInvoiceNo(JSONArray invoices) {
        if (!CollectionUtils.isEmpty(invoices)) {
            for (int i = 0; i < invoices.size(); i++) {
                JSONObject invoice = invoices.getJSONObject(i);
                if (invoice != null) {
                    String invoiceNo = invoice.getString("invoiceNo");
                    if (StringUtils.isEmpty(invoiceNo)) {
                        invoice.put("invoiceNo", invoice.getString("customDeclarationNo"));
                    }
                }
            }
        }
    }

    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, String invoiceType) {
        // Defaults the sync type to "03".
        return queryHistoryStatistics(taxNo, taxPeriod, invoiceType, SYNC_TYPE_03);
    }

    /**
     * 历史发票查询
     *
     * @param taxNo
     * @param taxPeriod
     * @return
     */
    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, String invoiceType, String synctype) {
        // Builds a fresh request rather than taking one from the caller and delegates to
        // queryInvoices, so the same paging, filtering and merging rules apply. The period is
        // expected as yyyy-MM and is sent in searchOpt as yyyyMM.
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("taxNo", taxNo);
        bodyJson.put("synccondition", taxPeriod);
        bodyJson.put("currentOrgId", 0);
        bodyJson.put("jksbz", 1);
        bodyJson.put("synctype", synctype);

        JSONObject searchOpt = new JSONObject();
        Date startTime = DateUtils.stringToDate(taxPeriod, "yyyy-MM");
        searchOpt.put("invoiceType", invoiceType);
        searchOpt.put("taxPeriod", DateUtils.format(startTime, "yyyyMM"));

        bodyJson.put("searchOpt", searchOpt);

        return queryInvoices(bodyJson);
    }


    /**
     * 查询历史的勾选状态--抵扣勾选查询结果数据
     *
     * @param taxNo
     * @param taxPeriod
     * @param queryStatistics 是否需要查询统计表
     * @return
     */
    @Override
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, boolean queryStatistics) {
        // When queryStatistics is true, a failed table query stops here and is returned; otherwise
        // resultJson stays null and the invoice result is returned without table fields.
        JSONObject resultJson = null;
        //是否需要同时获取统计表
        if (queryStatistics) {
            resultJson = queryHistoryStatisticsTable(taxNo, taxPeriod);
            if (!ResultContant.isSuccess(resultJson)) {
                return resultJson;
            }
        }

        JSONObject invoiceResult = queryHistoryStatistics(taxNo, taxPeriod);
        if (!ResultContant.isSuccess(invoiceResult)) {
            return invoiceResult;
        }

        // Table fields are copied onto the invoice result: "tjxx" is taken first and "tjInfoArr"
        // used when it is empty, and the chosen array is written under both keys together with
        // "tjInfo".
        if (resultJson != null && invoiceResult != null) {
            JSONObject data = Optional.ofNullable(resultJson.getJSONObject("data")).orElseGet(JSONObject::new);
            // If the table result is successful but has no data, an empty object is used, so the
            // statistics fields are set to null.
            JSONArray statistics = data.getJSONArray("tjxx");
            if (CollectionUtils.isEmpty(statistics)) {
                statistics = data.getJSONArray("tjInfoArr");
            }
            invoiceResult.put("tjxx", statistics);
            invoiceResult.put("tjInfoArr", statistics);
            invoiceResult.put("tjInfo", data.get("tjInfo"));
        }
        return invoiceResult;
    }

    /**
     * 查询历史的统计表
     *
     * @param taxNo
     * @param taxPeriod
     * @return
     */
    @Override
    public JSONObject queryHistoryStatisticsTable(String taxNo, String taxPeriod) {
        // Queries a past period's statistic table; hyphens are stripped from the period, so
        // yyyy-MM becomes yyyyMM.
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("request_path", "/fpdk/dkgx/wqtjcx");
        param.put("taxPeriod", taxPeriod.replace("-", ""));
        String config = RimConfigUtils.getConfig("rim_deduction", "all_tjbb");
        String allTjbb = Optional.ofNullable(config).orElse("1");
        param.put("allTjbb", allTjbb);
        LOGGER.info("查询历史统计表参数{}", param);
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, param);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202", ResManager.loadKDString("查询历史统计表失败", "NewEtaxDeductService_16", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("查询历史统计表返回结果{}-{}", taxNo, resultJson);
        return resultJson;
    }

    @Override
    public JSONObject downFullInvoice(JSONObject bodyParam) {
        // Downloads the full invoice list for a date range, splitting the range into several
        // requests when the cut flag is "1" and the span reaches the configured day count.
        String taxNo = bodyParam.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject("0201",
                    ResManager.loadKDString("请确认当前企业税号软证书配置是否正确", "NewEtaxDeductService_17", "imc-rim-common", new Object[0]));
        }
        boolean isCut = "1".equals(RimConfigUtils.getConfig("rim_deduction", "newetax_cut_flag"));
        AwsFpyService service = AwsFpyService.newInstance();
        bodyParam.put("request_path", "/fpdk/queryFullInvoices");
        bodyParam.put("requestId", UUID.randomUUID());

        JSONObject searchOpt = bodyParam.getJSONObject("searchOpt");
        if (ObjectUtils.isEmpty(searchOpt)) {
            return ResultContant.createJSONObject("0201",
                    ResManager.loadKDString("查询参数不能为空", "NewEtaxDeductService_18", "imc-rim-common", new Object[0]));
        }
        Date startDate = searchOpt.getDate("startTime");
        Date endDate = searchOpt.getDate("endTime");

        // Defaults are 20 days and 3; cutNum is capped at maxDays, so a configured 30 with maxDays
        // 20 is used as 20.
        int maxDays = InvoiceDownloadConstant.getPageSizeFromConfig(20, "newetax_cut_days");
        int cutNum = InvoiceDownloadConstant.getPageSizeFromConfig(3, "newetax_cut_num");
        if (cutNum > maxDays) {
            cutNum = maxDays;
        }

        long between = DateUtils.daysBetween(endDate, startDate);

        JSONObject resultJson = null;
        //时间跨度达到配置天数时，按段拆分下载
        if (isCut && between >= maxDays) {
            JSONArray invoices = new JSONArray();
            Map<Date, Date> dateDateMap = DateUtils.cutTimeRange(startDate, endDate, cutNum);
            for (Map.Entry<Date, Date> dateDateEntry : dateDateMap.entrySet()) {
                bodyParam.put("requestId", UUID.randomUUID());
                searchOpt.put("startTime", DateUtils.format(dateDateEntry.getKey()));
                searchOpt.put("endTime", DateUtils.format(dateDateEntry.getValue()));
                bodyParam.put("searchOpt", searchOpt);
                resultJson = allEPostAppJson(service, orgId, taxNo, bodyParam);
                LOGGER.info("新电子平台全量发票下载结果返回:{}-{}", taxNo, resultJson);
                if (!ResultContant.isSuccess(resultJson)) {
                    break;
                }
                JSONArray invoiceArray = resultJson.getJSONArray("data");
                invoices.addAll(invoiceArray);
            }
            if (resultJson != null) {
                resultJson.put("data", invoices);
            }
        } else {
            resultJson = allEPostAppJson(service, orgId, taxNo, bodyParam);
            LOGGER.info("新电子平台全量发票下载结果返回:{}-{}", taxNo, resultJson);
        }
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("获取全量发票失败", "NewEtaxDeductService_19", "imc-rim-common", new Object[0]));
        }
        return resultJson;
    }

    /**
     * 查询退税统计表
     *
     * @param paramJson
     * @return
     */
    @Override
    public JSONObject getDrawbackStatisticTable(JSONObject paramJson) {
        // The period is always set to the current month as yyyyMM, replacing any period the caller
        // sent; "isComfirm" is fixed to "2" for the query.
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String requestId = DeductionConstant.getRequestId(paramJson);
        paramJson.put("requestId", requestId);
        //退税统计表查询参数
        paramJson.put("isComfirm", "2");
        paramJson.put("request_path", "/fpdk/tsgx/querytsytb");
        paramJson.put("taxPeriod", DateUtils.format(new Date(), "yyyyMM"));
        DeductionConstant.setUnittestFlag(paramJson);

        LOGGER.info("查询退税统计表参数:{}", paramJson);
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, paramJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("获取退税统计表失败", "NewEtaxDeductService_20", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("查询退税统计表返回结果:{}-{}", taxNo, resultJson);
        return resultJson;
    }

    /**
     * 退税统计表确认
     *
     * @param paramJson
     * @return
     */
    @Override
    public JSONObject drawbackStatisticConfirm(JSONObject paramJson) {
        // Same flow as getDrawbackStatisticTable but sent to the confirm path, and the caller's
        // period is left as it is.
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String requestId = DeductionConstant.getRequestId(paramJson);
        paramJson.put("requestId", requestId);
        paramJson.put("request_path", "/fpdk/tsgx/tsytComfirm");
        DeductionConstant.setUnittestFlag(paramJson);

        LOGGER.info("确认退税统计表参数:{}", paramJson);
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = allEPostAppJson(service, orgId, taxNo, paramJson);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("确认退税统计表失败", "NewEtaxDeductService_21", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("确认退税统计表返回结果:{}-{}", taxNo, resultJson);
        return resultJson;
    }

    /**
     * 文件下载申请
     *
     * @return
     */
    @Override
    public JSONObject applyInvoiceFile(JSONObject paramJson) {
        // Uses postAppJsonByTenant with a named API instead of allEPostAppJson, so no retry
        // wrapper applies. The invoices array is sent as the body, while tax number, a new reqid
        // and the account go as params.
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        JSONArray invoices = paramJson.getJSONArray("invoices");
        if (StringUtils.isBlank(invoices)) {
            return ResultContant.createJSONObject("0201",
                    ResManager.loadKDString("参数错误", "NewEtaxDeductService_1", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("文件下载申请参数:{}", paramJson);
        Map<String, Object> params = new HashMap<>(8);
        params.put("taxNo", taxNo);
        params.put("reqid", UUID.getReqid());
        AwsFpyService service = AwsFpyService.newInstance();
        // The account is always looked up here; a missing account returns NEED_LOGIN before any
        // request is made.
        String allEaccount = service.getAllEaccount(taxNo);
        if (StringUtils.isEmpty(allEaccount)) {
            return ResultContant.createJSONObject(ErrorType.NEED_LOGIN.getCode(),
                    String.format(ResManager.loadKDString("税号:[%s]未查询到账号信息，请前往基础资料-企业管理-数电配置进行相关配置", "NewEtaxDeductService_0", "imc-rim-common", new Object[0]), taxNo));
        }
        params.put("account", allEaccount);
        JSONObject resultJson = service.postAppJsonByTenant("new_fpdk_inputDownloadFileApply", orgId, JSON.toJSONString(invoices), params, taxNo);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("文件下载申请失败", "NewEtaxDeductService_22", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("申请文件下载返回结果:{}-{}", taxNo, resultJson);
        return resultJson;
    }

    @Override
    public JSONObject downInvoiceFile(JSONObject paramJson) {
        // Fetches files for a batch from an earlier application; the whole paramJson is the body
        // and, unlike applyInvoiceFile, no account parameter is added.
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
        }
        String batchNo = paramJson.getString("batchNo");
        if (StringUtils.isBlank(batchNo)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                    ResManager.loadKDString("批次号不能为空", "NewEtaxDeductService_23", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("文件下载参数:{}", paramJson);
        Map<String, Object> params = new HashMap<>(8);
        params.put("taxNo", taxNo);
        params.put("reqid", UUID.getReqid());
        AwsFpyService service = AwsFpyService.newInstance();
        JSONObject resultJson = service.postAppJsonByTenant("new_fpdk_inputDownloadFileQuery", orgId, paramJson, params, taxNo);
        if (null == resultJson) {
            return ResultContant.createJSONObject("0202",
                    ResManager.loadKDString("文件下载失败", "NewEtaxDeductService_24", "imc-rim-common", new Object[0]));
        }
        LOGGER.info("文件下载返回结果:{}-{}", taxNo, resultJson);
        return resultJson;
    }

    /**
     * 调用接口，遇到需重试的错误码时按配置重试
     *
     * @param service
     * @param orgId
     * @param taxNo
     * @param bodyJson
     * @return
     */
    public JSONObject allEPostAppJson(AwsFpyService service, Long orgId, String taxNo, JSONObject bodyJson) {
        // Retry count and pause come from config with defaults 3 and 3000. The lambda is passed to
        // the helper so it can call the platform more than once with the same bodyJson, checking
        // results against COLLECT_ERRCODE.
        int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(3, "all_e_retry_times");
        int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(3000, "all_e_sleep_times");
        return RimRetryPostUtil.retryPost(() -> service.allEPostAppJson(orgId, taxNo, bodyJson), COLLECT_ERRCODE, retryTime, sleepTime);
    }

}
