/*
 * Repeats a request that returns a JSONObject by subclassing RimRetryTemplate. Each attempt runs
 * in doBiz, which throws to ask the template for another try. On the last attempt it returns the
 * result even if that result would qualify for a retry. The overloads differ only in how an
 * attempt is made (a supplier or an AwsFpyService post) and how the retry decision is taken (error
 * codes or a predicate).
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class RimRetryPostUtil {
    private static Log LOGGER = LogFactory.getLog(RimRetryPostUtil.class);

    /**
     * Default attempt count and default pause handed to the template between attempts.
     */
    private static final int DEFAULT_RETRY_TIMES = 3;
    private static final int DEFAULT_SLEEP_TIMES = 1000;

    /**
     * 重试请求，默认次数、间隔
     */
    public static JSONObject retryPost(Supplier<JSONObject> supplier, Set<String> errorcodes) {
        // Uses the defaults, so with errorcodes {"E1"} and each call answering E1, attempts 1 and
        // 2 throw and attempt 3 returns the E1 result.
        return retryPost(supplier, errorcodes, DEFAULT_RETRY_TIMES, DEFAULT_SLEEP_TIMES);
    }

    /**
     * 重试请求
     */
    public static JSONObject retryPost(Supplier<JSONObject> supplier, Set<String> errorcodes, int retryTimes,
        int sleepTimes) {
        JSONObject resultJson = null;
        try {
            resultJson = new RimRetryTemplate() {
                @Override
                protected JSONObject doBiz(int retryTime) throws Exception {
                    JSONObject result = supplier.get();
                    LOGGER.info("第{}次重试请求", retryTime);
                    // Retry when the result is null or its errcode is in the set; a null set means
                    // only a null result triggers a retry.
                    boolean isRetry = result == null ||
                        (errorcodes != null && errorcodes.contains(result.getString("errcode")));
                    // Comparing against retryTimes makes the final attempt return its result,
                    // possibly null, instead of throwing, so the caller receives the last
                    // response.
                    if (isRetry && retryTime != retryTimes) {
                        throw new Exception(ResManager.loadKDString("请求失败,重试", "RimRetryPostUtil_0", "imc-rim-common"));
                    }
                    return result;
                }
            }.setRetryTime(retryTimes).setSleepTime(sleepTimes).execute();
        } catch (InterruptedException e) {
            LOGGER.error("retryPost错误", e);
        }
        return resultJson;
    }

    public static JSONObject retryPost(AwsFpyService service, String msgType, Long orgId, JSONObject bodyJson,
        Set<String> errorcodes) {
        return retryPost(service, msgType, orgId, bodyJson, errorcodes, DEFAULT_RETRY_TIMES, DEFAULT_SLEEP_TIMES);
    }

    public static JSONObject retryPost(AwsFpyService service, String msgType, Long orgId, JSONObject bodyJson,
        Set<String> errorcodes, int retryTimes, int sleepTimes) {
        JSONObject resultJson = null;
        try {
            resultJson = new RimRetryTemplate() {
                @Override
                protected JSONObject doBiz(int retryTime) throws Exception {
                    // Each attempt posts the same body for the same message type and org.
                    JSONObject result = service.postAppJson(msgType, orgId, bodyJson);
                    LOGGER.info("第{}次重试请求{}", retryTime, msgType);
                    boolean isRetry = result == null ||
                        (errorcodes != null && errorcodes.contains(result.getString("errcode")));
                    if (isRetry && retryTime != retryTimes) {
                        throw new Exception(ResManager.loadKDString("请求失败,重试", "RimRetryPostUtil_0", "imc-rim-common"));
                    }
                    return result;
                }
            }.setRetryTime(retryTimes).setSleepTime(sleepTimes).execute();
        } catch (InterruptedException e) {
            LOGGER.error("retryPost错误", e);
        }
        return resultJson;
    }

    /**
     * The caller's predicate decides retries and receives the raw result, so it must handle null
     * itself.
     */
    public static JSONObject retryPost(Supplier<JSONObject> executeSupplier, Predicate<JSONObject> isRetryPredicate, int retryTimes, int sleepTimes) {
        JSONObject resultJson = null;
        try {
            resultJson = new RimRetryTemplate() {
                @Override
                protected JSONObject doBiz(int retryTime) throws Exception {
                    JSONObject result = executeSupplier.get();
                    LOGGER.info("第{}次重试请求", retryTime);
                    boolean isRetry = isRetryPredicate.test(result);
                    if (isRetry && retryTime != retryTimes) {
                        throw new Exception(ResManager.loadKDString("请求失败,重试", "RimRetryPostUtil_0", "imc-rim-common"));
                    }
                    return result;
                }
            }.setRetryTime(retryTimes).setSleepTime(sleepTimes).execute();
        } catch (InterruptedException e) {
            LOGGER.error("retryPost错误", e);
        }
        return resultJson;
    }
}
