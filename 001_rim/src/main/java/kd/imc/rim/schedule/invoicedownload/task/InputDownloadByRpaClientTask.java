/*
 * Downloads invoices for the RPA download logs. It takes a page of ids from the RPA cache, loads
 * the log rows, and groups them by tax number. Tax numbers with no input account get a note
 * written onto their logs and are dropped. The remaining accounts are grouped by account plus
 * city; each group is locked and handed to one InvoiceDownServiceTask for dk type "4", run either
 * inline or on a shared pool of 10 threads. Tax numbers reported as failed are collected in one
 * set, and a second pass reruns only their logs with a smaller per-task limit.
 */
package kd.imc.rim.schedule.invoicedownload.task;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.download.InvoiceDownHelper;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.download.InvoiceDownServiceFactory;
import kd.imc.rim.common.invoice.download.InvoiceDownServiceTask;
import kd.imc.rim.common.utils.AllEleAuthUtil;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.schedule.invoicedownload.service.InvoiceDownTaskHelper;

public class InputDownloadByRpaClientTask extends AbstractTask {
    private static final Log LOGGER = LogFactory.getLog(InputDownloadByRpaClientTask.class);

    private static final String CONFIG_KEY = "rpa_inoutput_down_size";
    private static final int THREADPOOL_SIZE = 10;
    /**
     * Static, so every run in this JVM shares these 10 threads; THREADPOOL_SIZE is also passed to
     * every futureWait call in handleDown.
     */
    private static ThreadPool threadPool = ThreadPools.newFixedThreadPool("InputDownloadByRpaClientTask", THREADPOOL_SIZE);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOGGER.info("下载RPA进项发票数据定时任务执行开始... ");
        long start = System.currentTimeMillis();
        // Non-blocking lock so that only one run downloads at a time; a run that misses it just
        // logs and ends.
        try (DLock lock = DLock.create("InputDownloadByRpaClientTask", "InputDownloadByRpaClientTask")) {
            if (lock.tryLock()) {
                List<Long> downLogIds = InvoiceDownTaskHelper.getDownIds("invoice_full_down_rpa_cache");
                // Fallback of 900 is the page size used when loading log rows for the ids taken
                // from the RPA cache.
                int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(900, CONFIG_KEY);
                DynamicObject[] downLogDynamicObjects = InvoiceDownTaskHelper.getDownDynamicObject("rim_down_log",
                        downLogIds, pageSize, "invoice_full_down_rpa_cache");
                downInvoice(requestContext, downLogDynamicObjects);

            } else {
                LOGGER.info("InputDownloadByRpaClientTask-Lock");
            }
        }
        long end = System.currentTimeMillis();
        LOGGER.info("下载RPA进项发票数据定时任务执行结束,耗时：" + (end - start));
    }

    private void downInvoice(RequestContext requestContext, DynamicObject[] downLogDynamicObject) {
        // Null or empty input ends the run before any account lookup or thread work.
        if (ObjectUtils.isEmpty(downLogDynamicObject)) {
            return;
        }

        // Copied into a mutable list. Logs whose tax_no is empty are filtered out of the grouping
        // below, so they are neither downloaded nor given a note.
        List<DynamicObject> downLogList = new ArrayList<>(Arrays.asList(downLogDynamicObject));

        // 企业
        Map<String, List<DynamicObject>> logGroupMap = downLogList.stream()
                .filter(s -> StringUtils.isNotEmpty(s.getString("tax_no")))
                .collect(Collectors.groupingBy(s -> s.getString("tax_no")));

        // 处理账号没有时
        List<String> taxNos = new ArrayList<>(logGroupMap.keySet());
        // Accounts for all grouped tax numbers are fetched in one call; each returned object is
        // read for taxNo, account and city.
        List<JSONObject> inputAccounts = AllEleAuthUtil.getInputAccounts(taxNos);
        Set<String> haveAccountTaxNos = inputAccounts.stream().map(s -> s.getString("taxNo")).collect(Collectors.toSet());
        // Mutates logGroupMap in place, so everything after this works only on tax numbers that
        // have an account.
        handleNotAccount(haveAccountTaxNos, logGroupMap);

        // 全部没有账号
        if (CollectionUtils.isEmpty(logGroupMap)) {
            return;
        }

        // 账号
        Map<String, List<JSONObject>> accountGroupMap = inputAccounts.stream()
                .collect(Collectors.groupingBy(s -> s.getString("account") + s.getString("city")));
        // Per-task limit for the first pass, with a fallback of 10; the retry pass uses
        // taxno_down_max_size2 with a fallback of 2.
        int downMaxNum = InvoiceDownloadConstant.getPageSizeFromConfig(10, "taxno_down_max_size");

        String isSinglethread = RimConfigUtils.getConfig("rim_deduction", "rpa_down_singlethread");
        // Shared by both passes, so tax numbers added in the first pass are still in it during the
        // retry.
        Set<String> failTaxNos = new CopyOnWriteArraySet<>();

        handleDown(requestContext, logGroupMap, accountGroupMap, downMaxNum, isSinglethread, failTaxNos);

        // With no failures there is no retry pass.
        if (failTaxNos.isEmpty()) {
            return;
        }

        // 获取重试的数据
        Iterator<String> iterator = logGroupMap.keySet().iterator();
        // Removing through the key-set iterator trims logGroupMap to the failed tax numbers.
        // accountGroupMap is left whole, so every account group is visited again, and a group with
        // no failed tax number gets an empty log list.
        while (iterator.hasNext()) {
            // 删除不是失败的数据
            String taxNo = iterator.next();
            if (!failTaxNos.contains(taxNo)) {
                iterator.remove();
            }
        }
        int downMaxNum2 = InvoiceDownloadConstant.getPageSizeFromConfig(2, "taxno_down_max_size2");

        handleDown(requestContext, logGroupMap, accountGroupMap, downMaxNum2, isSinglethread, failTaxNos);
    }

    private void handleDown(RequestContext requestContext, Map<String, List<DynamicObject>> logGroupMap, Map<String,
            List<JSONObject>> accountGroupMap, int downMaxNum, String isSinglethread, Set<String> failTaxNos) {
        // Futures accumulate across all account groups and are waited on once more after the loop.
        List<Future<String>> futureList = new ArrayList<>(8);
        Set<Map.Entry<String, List<JSONObject>>> entries = accountGroupMap.entrySet();
        int index = 0;
        List<String> taxNos = new ArrayList<>(8);
        for (Map.Entry<String, List<JSONObject>> entry : entries) {
            String entryKey = entry.getKey();

            // There is one lock per account-plus-city key, so two callers cannot work on the same
            // account group at once. tryLock waits up to 2000 ms, and a group it cannot lock is
            // skipped in this pass with its logs untouched.
            try (DLock dLock = LockUtils.createDLockByMd5("rim.account-" + entryKey, "rpa_account_lock")) {

                if (dLock.tryLock(2000L)) {
                    List<JSONObject> accounts = entry.getValue();
                    // A fresh service is built for each account group, and the logs of every tax
                    // number under that account go into a single task.
                    InvoiceDownService downService = InvoiceDownServiceFactory.newInstanceForDownByDkType(
                            "in_output", "4");
                    List<DynamicObject> downLogs = new ArrayList<>(8);
                    // taxNos is reused across entries and only describes the current entry.
                    taxNos.clear();
                    for (JSONObject account : accounts) {
                        String taxNo = account.getString("taxNo");
                        taxNos.add(taxNo);
                        List<DynamicObject> dynamicObjectList = logGroupMap.get(taxNo);
                        if (!CollectionUtils.isEmpty(dynamicObjectList)) {
                            downLogs.addAll(dynamicObjectList);
                        }
                    }

                    InvoiceDownServiceTask task = new InvoiceDownServiceTask(requestContext,
                            downService, downLogs, downMaxNum);
                    // 如果是单线程就不走线程池的
                    if ("1".equals(isSinglethread)) {
                        // Inline mode: a non-empty return marks every tax number of this account
                        // group as failed. An exception is swallowed, so that group is not marked
                        // and the loop moves on.
                        try {
                            String rtn = task.call();
                            if (StringUtils.isNotEmpty(rtn)) {
                                addFailTaxNo(taxNos, failTaxNos);
                            }
                        } catch (Exception ignored) {
                        }
                        // Skips the pool submission; the account lock is still released by
                        // try-with-resources.
                        continue;
                    }
                    futureList.add(threadPool.submit(task));
                    // index counts pool submissions in this pass and is passed to futureWait with
                    // the pool size.
                    index++;
                    // Throttles submissions against the pool size; any results it returns are
                    // recorded as failed tax numbers.
                    List<String> rtnList = CommonUtils.futureWait(futureList, THREADPOOL_SIZE, index);
                    if (!CollectionUtils.isEmpty(rtnList)) {
                        addFailTaxNo(rtnList, failTaxNos);
                    }
                } else {
                    LOGGER.info("locked:" + entryKey);
                }
            }
        }
        // 统一等子线程请求完毕
        List<String> rtnList = CommonUtils.futureWait(futureList, THREADPOOL_SIZE, THREADPOOL_SIZE);
        if (!CollectionUtils.isEmpty(rtnList)) {
            addFailTaxNo(rtnList, failTaxNos);
        }
    }

    private void handleNotAccount(Set<String> haveAccountTaxNos, Map<String, List<DynamicObject>> logGroupMap) {
        // A null account set or an empty map leaves logGroupMap unchanged.
        if (haveAccountTaxNos == null || CollectionUtils.isEmpty(logGroupMap)) {
            return;
        }
        // The first loop only writes the localized note, with the tax number filled into %s, onto
        // that tax number's logs. Removal waits for the second loop because removing from the map
        // during this for-each would throw ConcurrentModificationException.
        for (Map.Entry<String, List<DynamicObject>> entry : logGroupMap.entrySet()) {
            String taxNo = entry.getKey();
            if (!haveAccountTaxNos.contains(taxNo)) {
                InvoiceDownHelper.updateDescription(entry.getValue(), String.format(ResManager.loadKDString("税号:[%s]未查询到账号信息，请前往基础资料-企业管理-数电配置进行相关配置", "InputDownloadByRpaClientTask_0", "imc-rim-formplugin", new Object[0]), taxNo));
            }
        }
        // 删除没有账号的
        Iterator<String> iterator = logGroupMap.keySet().iterator();
        while (iterator.hasNext()) {
            // 删除没有账号
            String taxNo = iterator.next();
            if (!haveAccountTaxNos.contains(taxNo)) {
                iterator.remove();
            }
        }
    }

    /**
     * Adds each non-empty string from a result list; used both for an account group's tax numbers
     * and for futureWait results.
     */
    private void addFailTaxNo(List<String> resultList, Set<String> failTaxNos) {
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }
        for (String result : resultList) {
            addFailTaxNo(result, failTaxNos);
        }
    }

    private void addFailTaxNo(String result, Set<String> failTaxNos) {
        // Null sets and empty strings are ignored, so no blank entry reaches failTaxNos.
        if (failTaxNos == null || StringUtils.isEmpty(result)) {
            return;
        }
        failTaxNos.add(result);
    }
}
