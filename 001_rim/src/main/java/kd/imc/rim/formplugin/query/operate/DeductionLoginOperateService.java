package kd.imc.rim.formplugin.query.operate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.IPageCache;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.cache.PageCache;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.ViewUtil;

/**
 * Base of the operations that first log each tax number in to the tax platform and then work for
 * it. The tax numbers and their settings are in page cache "deduct_tax_no" (a JSON object keyed
 * by tax number). Each one is logged in; when the platform wants a manual login the login form
 * is opened with this operation's type as its close action, and the loop goes on in
 * {@link #closedCallBack(ClosedCallBackEvent)}. For every tax number
 * {@link #afterLoginDoOperation(String, String, JSONObject, String)} runs once, with a failure
 * message when the login failed. All loop state is in the page cache, because the plug-in makes a
 * new service for the callback.
 * <p>
 * With a result consumer the operation runs on a pool thread and the consumer is told at once
 * that the work is under way; without one it runs in turn and the gathered result (page cache
 * "operation_result") is shown at the end.
 */
public class DeductionLoginOperateService extends InvoiceOperateService {

    private static final Log LOGGER = LogFactory.getLog(DeductionLoginOperateService.class);

    /** Page-cache keys, cleared by DeductionConstant.removeLoopLoginCache. */
    private static final String TAX_NO_CACHE = "deduct_tax_no";
    private static final String LOOP_TAX_NO = "loop_login_tax_no";
    private static final String LOOP_INDEX = "loop_login_index";
    private static final String OPERATION_RESULT = "operation_result";
    private static final String TITLE = "deduct_title";

    /** Guards the read-and-merge of the result written from pool threads. */
    private static final Object RESULT_LOCK = new Object();

    private final String pageId;

    public DeductionLoginOperateService(String type, Long currentOrgId, AbstractFormPlugin plugin) {
        this(type, currentOrgId, plugin, null);
    }

    public DeductionLoginOperateService(String type, Long currentOrgId, AbstractFormPlugin plugin, Consumer<String> consumer) {
        this.type = type;
        this.currentOrgId = currentOrgId;
        this.plugin = plugin;
        this.showResult = consumer;
        // Only the page id is kept, and the page cache is opened from it each time, so pool
        // threads can reach it too.
        this.pageId = plugin.getView().getPageId();
    }

    @Override
    public void operate() {
        IPageCache cache = pageCache();
        // A new run drops the last result and any pending tax number, and starts at the first tax
        // number.
        cache.remove(OPERATION_RESULT);
        cache.remove(LOOP_TAX_NO);
        cache.put(LOOP_INDEX, "0");
        loginLoop();
    }

    /**
     * The login form closed: data returned means the login went through.
     */
    @Override
    public void closedCallBack(ClosedCallBackEvent evt) {
        IPageCache cache = pageCache();
        String taxNo = cache.get(LOOP_TAX_NO);
        String index = cache.get(LOOP_INDEX);
        JSONObject taxNos = taxNos(cache);
        // A callback with no pending tax number, or for one no longer in the cache, is ignored.
        if (StringUtils.isEmpty(taxNo) || StringUtils.isEmpty(index) || taxNos.getJSONObject(taxNo) == null) {
            LOGGER.info("登录回调无待处理税号:{}", type);
            return;
        }
        // The pending tax number is removed before the work, so a second callback for the same
        // form finds nothing to redo.
        cache.remove(LOOP_TAX_NO);
        Object returnData = evt.getReturnData();
        // Empty or blank return data means the login did not go through, and the operation runs
        // with the NEED_LOGIN failure.
        String failMsg = returnData != null && StringUtils.isNotBlank(returnData.toString()) ? null
                : ErrorType.NEED_LOGIN.getName();
        doOperation(DeductionConstant.getDkType(taxNo), taxNo, taxNos.getJSONObject(taxNo), failMsg);
        // The loop resumes at the next tax number.
        cache.put(LOOP_INDEX, String.valueOf(Integer.parseInt(index) + 1));
        loginLoop();
    }

    /**
     * Logs in the tax numbers from the cached position on, until one needs the login form or all
     * are done.
     */
    private void loginLoop() {
        IPageCache cache = pageCache();
        JSONObject taxNos = taxNos(cache);
        // The cache is parsed with OrderedField, so the key order, and with it a cached index,
        // stays the same between calls while the cached object is unchanged.
        List<String> keys = new ArrayList<>(taxNos.keySet());
        // A missing index starts the loop at 0.
        int index = Integer.parseInt(StringUtils.isEmpty(cache.get(LOOP_INDEX)) ? "0" : cache.get(LOOP_INDEX));
        for (; index < keys.size(); index++) {
            String taxNo = keys.get(index);
            JSONObject configObj = taxNos.getJSONObject(taxNo);
            String dkType = DeductionConstant.getDkType(taxNo);
            // A null or 0 current org takes the tax number's own taxpayer_org.
            Long orgId = currentOrgId == null || currentOrgId == 0L ? configObj.getLong("taxpayer_org") : currentOrgId;
            try {
                DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);
                JSONObject login = deductService.login(taxNo);
                // A failed login still runs the operation, with the platform's description or
                // NEED_LOGIN, and the loop moves on to the next tax number.
                if (!ResultContant.isSuccess(login)) {
                    String description = login == null ? null : login.getString("description");
                    doOperation(dkType, taxNo, configObj,
                            StringUtils.isEmpty(description) ? ErrorType.NEED_LOGIN.getName() : description);
                    continue;
                }
                JSONObject data = login.getJSONObject("data");
                // The position and the tax number are kept for closedCallBack, and the return
                // leaves finish to the end of the resumed loop.
                if (deductService.needOpenLoginPage(data)) {
                    cache.put(LOOP_INDEX, String.valueOf(index));
                    cache.put(LOOP_TAX_NO, taxNo);
                    data.put("taxNo", taxNo);
                    deductService.showLoginPage(data, plugin, type);
                    return;
                }
            } catch (RuntimeException e) {
                // A failure for one tax number is logged and handed to its operation, and the loop
                // goes on with the next one.
                LOGGER.error("税号登录失败:" + taxNo, e);
                cache.remove(LOOP_TAX_NO);
                doOperation(dkType, taxNo, configObj, e.getMessage());
                continue;
            }
            // Logged in without the form: the operation runs with no failure message.
            doOperation(dkType, taxNo, configObj, null);
        }
        finish(cache);
    }

    private void doOperation(String dkType, String taxNo, JSONObject configObj, String failMsg) {
        if (showResult != null) {
            // With a consumer, each tax number's work runs on a pool thread with the request
            // context, so finish can run before that work is done.
            ThreadPools.executeOnceIncludeRequestContext("DeductionLoginOperateService.afterLogin", () -> {
                afterLoginDoOperation(dkType, taxNo, configObj, failMsg);
            });
        } else {
            afterLoginDoOperation(dkType, taxNo, configObj, failMsg);
        }
    }

    private void finish(IPageCache cache) {
        // Only the loop state is cleared; the gathered result stays for showing.
        cache.remove(LOOP_INDEX);
        cache.remove(LOOP_TAX_NO);
        if (showResult != null) {
            showResult.accept(cache.get(TITLE));
        } else {
            DeductionUtils.showResult(plugin);
        }
    }

    /**
     * Adds one tax number's result to page cache "operation_result": the counts are summed and
     * the messages joined line by line. Safe from pool threads.
     *
     * @param resultInfo errcode, description, message, successNum, failNum
     */
    protected void setOperationResult2Cache(JSONObject resultInfo) {
        // The lock is static, so merges from every instance and page run one at a time, and no
        // read-and-write of the cached result overlaps another.
        synchronized (RESULT_LOCK) {
            IPageCache cache = pageCache();
            JSONObject merged = JSON.parseObject(cache.get(OPERATION_RESULT));
            if (merged == null) {
                // The first result is stored as it is.
                merged = resultInfo;
            } else {
                // For example, {successNum:2} merged with {successNum:3, failNum:1} gives
                // successNum 5 and failNum 1.
                merged.put("successNum", count(merged, "successNum") + count(resultInfo, "successNum"));
                merged.put("failNum", count(merged, "failNum") + count(resultInfo, "failNum"));
                String before = merged.getString("message");
                String message = resultInfo.getString("message");
                if (StringUtils.isEmpty(before)) {
                    merged.put("message", message);
                } else if (StringUtils.isNotEmpty(message)) {
                    // For example, "a" and "b" become "a", LINE_SEPARATOR, "b".
                    merged.put("message", before + ViewUtil.LINE_SEPARATOR + message);
                }
                // The last failure's errcode and description win; a later success does not reset
                // them.
                if (!ResultContant.isSuccess(resultInfo)) {
                    merged.put("errcode", resultInfo.getString("errcode"));
                    merged.put("description", resultInfo.getString("description"));
                }
            }
            cache.put(OPERATION_RESULT, merged.toJSONString());
        }
    }

    private static int count(JSONObject result, String key) {
        Integer value = result.getInteger(key);
        // A missing count counts as 0.
        return value == null ? 0 : value;
    }

    private static JSONObject taxNos(IPageCache cache) {
        String text = cache.get(TAX_NO_CACHE);
        JSONObject taxNos = StringUtils.isEmpty(text) ? null : JSON.parseObject(text, Feature.OrderedField);
        // A missing or empty entry gives an empty object, and the loop then finishes at once.
        return taxNos == null ? new JSONObject() : taxNos;
    }

    private IPageCache pageCache() {
        return new PageCache(pageId);
    }
}
