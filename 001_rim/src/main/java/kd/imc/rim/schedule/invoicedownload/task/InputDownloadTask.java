/*
 * Downloads invoices for the non-RPA logs. Under a cluster lock it takes a page of ids from the
 * cert cache, loads the rim_down_log rows, groups them by tax number, and builds one download
 * service per tax number. Each group runs as an InvoiceDownServiceTask, inline when
 * down_singlethread is "1", otherwise on a shared pool of 6 threads. Unlike the RPA task, it has
 * no account lookup, per-account lock, failure tracking or retry.
 */
package kd.imc.rim.schedule.invoicedownload.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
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
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.download.InvoiceDownServiceFactory;
import kd.imc.rim.common.invoice.download.InvoiceDownServiceTask;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.schedule.invoicedownload.service.InvoiceDownTaskHelper;

public class InputDownloadTask extends AbstractTask {
    private static final Log LOGGER = LogFactory.getLog(InputDownloadTask.class);

    private static final String CONFIG_KEY = "inoutput_down_size";
    private static final int THREADPOOL_SIZE = 6;
    /**
     * Static pool shared by every run in this JVM; its size is also passed to each futureWait
     * call.
     */
    private static ThreadPool threadPool = ThreadPools.newFixedThreadPool("InputOutputDownloadTask",THREADPOOL_SIZE);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOGGER.info("下载进项发票数据定时任务执行开始... ");
        long start = System.currentTimeMillis();
        // The lock name differs from the cache-filling task's, so the two tasks do not exclude
        // each other; it only keeps a second download run from starting.
        try (DLock lock = DLock.create("InputDownloadLockTask", "InputDownloadLockTask锁")) {

            if (lock.tryLock()) {
                List<Long> downLogIds = InvoiceDownTaskHelper.getDownIds("invoice_full_down_cache");
                int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(900, CONFIG_KEY);
                DynamicObject[] downLogDynamicObjects = InvoiceDownTaskHelper.getDownDynamicObject("rim_down_log",
                        downLogIds, pageSize, "invoice_full_down_cache");
                downInvoice(requestContext, downLogDynamicObjects);
            } else {
                LOGGER.info("InputDownloadLockTask-Lock");
            }

        }
        long end = System.currentTimeMillis();
        LOGGER.info("下载进项发票数据定时任务执行结束,耗时：" + (end - start));
    }

    private void downInvoice(RequestContext requestContext, DynamicObject[] downLogDynamicObject){

        if (ObjectUtils.isEmpty(downLogDynamicObject)) {
            return;
        }
        String isSinglethread = RimConfigUtils.getConfig("rim_deduction", "down_singlethread");
        List<DynamicObject> downLogList = new ArrayList<>(Arrays.asList(downLogDynamicObject));

        Map<String, List<DynamicObject>> logGroupMap = downLogList.stream()
            .filter(s1 -> StringUtils.isNotEmpty(s1.getString("tax_no")))
            .collect(Collectors.groupingBy(s1 -> s1.getString("tax_no")));

        // Every log lacking tax_no is dropped by the filter; if none remain, nothing is submitted.
        if (CollectionUtils.isEmpty(logGroupMap)) {
            return;
        }
        Set<Map.Entry<String, List<DynamicObject>>> entrySet = logGroupMap.entrySet();
        List<Future<String>> futureList = new ArrayList<>(8);
        int index = 0;
        // Reads the same key and fallback as CONFIG_KEY in execute, so the per-task limit equals
        // the page size (900 by default), not a taxno_down_max_size value as in the RPA task.
        int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(900, "inoutput_down_size");
        for (Map.Entry<String, List<DynamicObject>> entry : entrySet) {
            // The service is chosen from the tax number itself rather than from a fixed dk type.
            InvoiceDownService downService = InvoiceDownServiceFactory.newInstanceForDown("in_output", entry.getKey());
            InvoiceDownServiceTask task = new InvoiceDownServiceTask(requestContext, downService, entry.getValue(), pageSize);
            // 如果是单线程就不走线程池的
            if ("1".equals(isSinglethread)) {
                // The return value and any exception are discarded, so a failing tax number
                // neither stops the loop nor is retried.
                try {
                    task.call();
                } catch (Exception ignored) {
                }
                continue;
            }
            futureList.add(threadPool.submit(task));
            index++;
            // Same wait call as in the RPA task, but its returned strings are ignored here.
            CommonUtils.futureWait(futureList, THREADPOOL_SIZE, index);
        }

        // Waits once more with the pool size after the loop; as in the loop, the results are not
        // used.
        CommonUtils.futureWait(futureList, THREADPOOL_SIZE, THREADPOOL_SIZE);
    }
}
