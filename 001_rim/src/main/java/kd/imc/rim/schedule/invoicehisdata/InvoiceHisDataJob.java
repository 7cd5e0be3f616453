/*
 * Loads the enabled cloud-config rows with their org and client id, submits one task per row to
 * the single-thread pool, then waits on each future in the rows' order and logs its JSON result or
 * its failure under the client id, so execute returns only after every task has finished or
 * failed.
 */
package kd.imc.rim.schedule.invoicehisdata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.schedule.invoicehisdata.task.InvoiceHisDataTask;

/**
 * 下载历史发票数据: one InvoiceHisDataTask per enabled cloud-config row.
 */
public class InvoiceHisDataJob extends AbstractTask {

    private static Log logger = LogFactory.getLog(InvoiceHisDataJob.class);

    // One thread: each task reads the shared rim_history_data entry before paging and writes it back
    // after, so tasks running side by side would drop each other's client results.
    private static ThreadPool threadPool = ThreadPools.newFixedThreadPool("InvoiceHisDataJob", 1);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        // Only enabled configs are loaded; with none, no task is submitted and execute returns at
        // once.
        DynamicObject[] configs = BusinessDataServiceHelper.load("er_bd_kdinvoicecloudcfg", "id,org,client_id",
                new QFilter[]{new QFilter("enable", "=", true)});
        List<Future<JSONObject>> futureList = new ArrayList<>(configs.length);
        for (DynamicObject config : configs) {
            futureList.add(threadPool.submit(new InvoiceHisDataTask(requestContext, config)));
        }
        // Futures keep the order of configs, so index i names the client of the i-th result.
        for (int i = 0; i < futureList.size(); i++) {
            try {
                // get() blocks until that task ends; an exception thrown inside the task reaches
                // the catch, which logs it and goes on with the next future.
                logger.info("下载历史发票" + configs[i].getString("client_id") + futureList.get(i).get());
            } catch (Exception e) {
                logger.error("下载历史发票失败" + configs[i].getString("client_id"), e);
            }
        }
    }
}
