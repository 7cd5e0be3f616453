package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * description：发票抵扣抽象类， 具体实现的类，都需要继承此类
 */
public abstract class DeductService {

    /**
     * Shared by every subclass; log lines carry this class name whatever the concrete service is.
     */
    private static Log LOGGER = LogFactory.getLog(DeductService.class);

    protected AbstractFormPlugin plugin;
    protected Long orgId;

    /**
     * 登录
     *
     * @param param
     * @return
     */
    public JSONObject login(JSONObject param) {
        // Default reports loginType "1", which needOpenLoginPage treats as already logged in, so
        // services that need no login never open a login page.
        return getDefultLoginResult();
    }

    public JSONObject login(String taxNo, String operationKey, AbstractFormPlugin plugin) {
        return getDefultLoginResult();
    }

    /**
     * 后台自动登录
     *
     * @param taxNo
     * @return
     */
    public JSONObject login(String taxNo) {
        return getDefultLoginResult();
    }

    /**
     * Success result whose data holds only loginType "1"; subclasses may override to report
     * another login state.
     */
    protected JSONObject getDefultLoginResult() {
        JSONObject data = new JSONObject();
        data.put("loginType", "1");
        return ResultContant.createSuccessJSONObject(data);
    }

    /**
     * True only when data is non-null, loginType is not "1" and etaxAccountType is exactly "-1"; a
     * missing etaxAccountType yields false.
     */
    public boolean needOpenLoginPage(JSONObject data) {
        return data != null && !"1".equals(data.getString("loginType")) && "-1".equals(data.getString("etaxAccountType"));
    }

    /**
     * 展示登录页面
     */
    public void showLoginPage(JSONObject param, AbstractFormPlugin plugin, String actionId) {
    }

    /**
     * 清楚登陆占用的状态信息
     */
    public void clearLoginState(String taxNo) {
    }

    /**
     * 同步获取纳税主体 所在的属期
     *
     * @param taxNo 纳税主体的税号
     * @return 属期，当没有获取到属期时，返回 ""
     */
    public String syncGetTaxperiod(String taxNo) {
        // Runs on the caller's thread and may block on queryTaxperiod, unlike getTaxPeriodByTaxNo,
        // which returns at once.
        LOGGER.info("同步获取税期" + taxNo);
        String taxPeriod = "";
        // Blank tax numbers return "" without touching the cache or the remote query.
        if (StringUtils.isBlank(taxNo)) {
            return taxPeriod;
        }
        // When DeductionConstant.updateSkssq says no refresh is needed, the cached value is
        // returned as is; otherwise the query result is cached before use.
        if (DeductionConstant.updateSkssq(taxNo)) {
            JSONObject resultJson = queryTaxperiod(taxNo);
            if (ResultContant.isSuccess(resultJson)) {
                JSONObject data = resultJson.getJSONObject("data");
                if (data != null) {
                    String ssq = data.getString("skssq");
                    if (StringUtils.isNotEmpty(ssq)) {
                        // The whole string is cached, all periods included, while only the first
                        // one is returned.
                        DeductionConstant.cacheSkssq(taxNo, ssq);
                        String[] ssqs = ssq.split(";");
                        // skssq may list several periods separated by ";"; for "202401;202402"
                        // this returns "202401".
                        taxPeriod = ssqs[0];
                    }
                }
            }
        } else {
            // The cached current period: the first of the periods cached, as after a fresh query.
            taxPeriod = DeductionConstant.getSkssq(taxNo);
        }
        return taxPeriod;
    }

    /**
     * 查询所属期
     *
     * @param taxNo
     */
    public abstract JSONObject queryTaxperiod(String taxNo);

    /**
     * 获取纳税主体所在的可用属期
     */
    public void getTaxPeriod() {
        // Tax number comes from the orgId set by the subclass; an org with no tax number ends in
        // the empty check below.
        String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
        getTaxPeriodByTaxNo(taxNo);
    }

    /**
     * 获取纳税主体所在的可用属期
     *
     * @param taxNo: 纳税主体的税号
     * @apiNote 需要更新属期时，异步获取并缓存属期。
     */
    public void getTaxPeriodByTaxNo(String taxNo) {
        // Unlike syncGetTaxperiod this checks isEmpty, so a whitespace-only tax number still
        // reaches updateSkssq.
        if (StringUtils.isEmpty(taxNo)) {
            return;
        }
        if (DeductionConstant.updateSkssq(taxNo)) {
            // Fire-and-forget: callers get no result and must read the period from the cache
            // later; the request context is carried into the pooled thread.
            ThreadPools.executeOnceIncludeRequestContext("HolytaxCommonsService.getTaxPeriod", () -> {
                // Lock key is per tax number, so concurrent refreshes for the same taxpayer
                // collapse into one query while different taxpayers run in parallel.
                try (DLock lock = DLock.create("rim.getTaxPeriod" + taxNo, ResManager.loadKDString("获取所属税期", "DeductService_0", "imc-rim-common"))) {
                    // tryLock does not wait; if another node or thread holds the lock this run is
                    // skipped and nothing is cached.
                    if (lock.tryLock()) {
                        JSONObject resultJson = queryTaxperiod(taxNo);
                        LOGGER.info("获取税期结果返回:" + resultJson);
                        if (ResultContant.isSuccess(resultJson)) {
                            JSONObject data = resultJson.getJSONObject("data");
                            if (data != null) {
                                String ssq = data.getString("skssq");
                                if (StringUtils.isNotEmpty(ssq)) {
                                    // Only non-empty skssq values are cached, so a failed or empty
                                    // reply leaves the previous cached period in place.
                                    DeductionConstant.cacheSkssq(taxNo, ssq);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Alias of getTaxPeriodByTaxNo kept next to the no-argument overload that resolves the tax
     * number from orgId.
     */
    public void getTaxPeriod(String taxNo) {
        getTaxPeriodByTaxNo(taxNo);
    }


    /**
     * 变更所属期
     *
     * @param bodyJson
     * @return
     */
    public JSONObject changeTaxperiod(JSONObject bodyJson) {
        // Default refusal; only services that override this support changing the period.
        return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(), ResManager.loadKDString("非智慧管家全电接口，不支持变更属期", "DeductService_1", "imc-rim-common"));
    }

    /**
     * 查询发票
     *
     * @param param 参数JSONObject包含查询的oid列表和机构信息
     * @return data： 查验结果
     * @apiNote data中包含需要更新的数据和登录失败标记
     */
    public abstract JSONObject queryInvoices(JSONObject param);


    /**
     * 获取当期统计
     *
     * @param param 参数JSONObject包含属期等信息
     * @return data： 统计信息，和是否需要重新登录标记
     * @apiNote data中包含统计表信息听需要的数据， 需要登录和查询的结果可以直接使用queryInvoices的结果信息
     */
    public abstract JSONObject getStatisticTable(JSONObject param);


    /**
     * 查询已经确认后的统计表
     *
     * @param param 参数JSONObject包含属期等信息
     * @apiNote 当已经确认之后需要实现此接口
     */
    public JSONObject queryStatisticTable(JSONObject param) {
        // Default returns null rather than an error object, so callers must null-check before
        // reading results; the same holds for the other defaulted queries below.
        return null;
    }

    /**
     * 创建或更新统计表
     *
     * @param param 参数JSONObject包含属期等信息
     * @return data： 统计表ID
     */
    public abstract JSONObject createStatisticTable(JSONObject param);

    /**
     * 取消创建或更新统计表
     *
     * @param param 参数JSONObject包含属期等信息
     */
    public abstract JSONObject cancelStatisticTable(JSONObject param);

    /**
     * 确认统计发票
     *
     * @param param 参数JSONObject包含勾选的发票列表等
     * @return data： 需要更新的数据和统计表信息
     */
    public abstract JSONObject confirmStatisticTable(JSONObject param);

    public JSONObject queryConfirmStatisticTable(JSONObject paramJson) {
        return null;
    }


    /**
     * 勾选统计发票
     *
     * @param param 参数JSONObject包含属期，统计表ID,勾选的发票列表等
     * @return data： 需要更新的数据和勾选了哪些发票统计表信息
     */
    public abstract JSONObject gxInvoices(JSONObject param);

    /**
     * 查询勾选发票信息
     *
     * @param bodyJson
     * @return
     */
    public JSONObject gxInvoicesQuery(JSONObject bodyJson) {
        return null;
    }

    /**
     * 查询历史统计信息
     *
     * @param taxNo
     * @param taxPeriod
     * @param invoiceType
     * @return data： 统计信息
     */
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, String invoiceType) {
        return null;
    }

    /**
     * 查询历史统计信息
     *
     * @param taxNo
     * @param taxPeriod
     * @param invoiceType
     * @return data： 统计信息
     */
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, String invoiceType, String synctype) {
        return null;
    }

    /**
     * 查询历史统计信息
     *
     * @param taxNo
     * @param taxPeriod
     * @return data： 统计信息
     */
    public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod) {
        // Delegates with an empty invoiceType, routing to the three-argument overload that a
        // subclass may override.
        return queryHistoryStatistics(taxNo, taxPeriod, "");
    }

    /**
     * 查询历史统计信息
     *
     * @param taxNo
     * @param taxPeriod
     * @param includeDetail 是否查询明细信息
     * @return data： 统计信息
     */
    public abstract JSONObject queryHistoryStatistics(String taxNo, String taxPeriod, boolean includeDetail);

    /**
     * 按月查询选票统计表
     *
     * @param taxNo
     * @param taxPeriod
     * @return
     */
    public JSONObject queryHistoryStatisticsTable(String taxNo, String taxPeriod) {
        return null;
    }

    /**
     * 发票全量下载申请报文
     *
     * @param
     * @return
     */
    public JSONObject applyFullInvoice(JSONObject paramJson) {
        return null;
    }

    /**
     * 发票全量下载
     *
     * @param
     * @return
     */
    public JSONObject downFullInvoice(JSONObject paramJson) {
        return null;
    }

    /**
     * 发票增量量下载
     *
     * @param
     * @return
     */
    public JSONObject incrementalDownFullInvoice(JSONObject param) {
        return null;
    }

    /**
     * 查询发票申请回执
     *
     * @param
     * @return
     */
    public JSONObject queryInvoiceStatus(JSONObject paramJson) {
        return null;
    }

    /**
     * 查询红冲统计信息
     *
     * @param param 参数JSONObject包含属期等信息
     * @return data： 统计信息，和是否需要重新登录标记
     */
    public abstract JSONObject getDrawbackStatisticTable(JSONObject param);

    /**
     * 红冲统计发票确认
     *
     * @param param 参数JSONObject包含属期等信息
     * @return data： 统计信息，和是否需要重新登录标记
     */
    public abstract JSONObject drawbackStatisticConfirm(JSONObject param);

    /**
     * 获取发票明细文件接口申请
     *
     * @param
     * @return
     */
    public JSONObject applyInvoiceFile(JSONObject param) {
        return null;
    }

    /**
     * 获取发票明细文件接口下载
     *
     * @param
     * @return
     */
    public JSONObject downInvoiceFile(JSONObject param) {
        return null;
    }

}
