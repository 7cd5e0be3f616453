package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * Runs {@link #doBiz} until it returns without throwing, at most retryTime times (default 3),
 * sleeping sleepTime milliseconds (default 1000) after each failed attempt. doBiz gets the number
 * of the attempt, counting from 1. When every attempt fails, execute returns null.
 */
public abstract class RimRetryTemplate {

    private static final Log LOGGER = LogFactory.getLog(RimRetryTemplate.class);

    private int retryTime = 3;

    private int sleepTime = 1000;

    protected abstract JSONObject doBiz(int retryTime) throws Exception;

    public RimRetryTemplate setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public RimRetryTemplate setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
        return this;
    }

    public JSONObject execute() throws InterruptedException {
        // A retry count below 1 still runs doBiz once.
        int times = retryTime < 1 ? 1 : retryTime;
        for (int attempt = 1; attempt <= times; attempt++) {
            try {
                return doBiz(attempt);
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception e) {
                LOGGER.info("attempt " + attempt + " of " + times + " failed: " + e.getMessage());
                // There is no sleep after the last attempt, and a sleep time of 0 or less retries
                // at once.
                if (attempt < times && sleepTime > 0) {
                    Thread.sleep(sleepTime);
                }
            }
        }
        // A doBiz that succeeds but returns null gives the same result as every attempt failing.
        return null;
    }
}
