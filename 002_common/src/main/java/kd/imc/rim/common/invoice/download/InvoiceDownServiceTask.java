/*
 * Runs queued invoice downloads for a list of download log records on a worker thread, in the
 * caller's request context. Logs are processed one by one through InvoiceDownHelper.downInvoice.
 * The task stops once the number of results flagged by DeductionUtils.isNotConfig reaches
 * downMaxNum. It returns the tax number of the log where it stopped, or an empty string if it ran
 * to the end or had nothing to do.
 */
package kd.imc.rim.common.invoice.download;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.utils.DeductionUtils;

/**
 * 实现下载提交的发票下载
 */
public class InvoiceDownServiceTask implements Callable<String> {

    private static Log LOGGER = LogFactory.getLog(InvoiceDownServiceTask.class);

    private RequestContext rc;
    private InvoiceDownService downService;
    private List<DynamicObject> downLogs;
    private int downMaxNum;

    public InvoiceDownServiceTask(RequestContext rc, InvoiceDownService downService, List<DynamicObject> downLogs,
                                  int downMaxNum) {
        this.rc = rc;
        this.downService = downService;
        this.downLogs = downLogs;
        this.downMaxNum = downMaxNum;
    }

    @Override
    public String call() throws Exception {
        // Installs a copy of the submitting thread's context before any platform call, since this
        // runs on a pool thread.
        RequestContext.copyAndSet(rc);
        if (CollectionUtils.isEmpty(downLogs) || null == downService) {
            return "";
        }
        int index = 0;
        int pos = 0;
        int errorNum = 0;
        for (DynamicObject dynamicObject : downLogs) {
            pos++;
            String govStatus = dynamicObject.getString("gov_status");
            // Only logs with gov_status "2" or "6" are downloaded. Skipped logs still advance pos,
            // which keeps the later subList aligned with the list.
            if (!"2".equals(govStatus) && !"6".equals(govStatus)) {
                continue;
            }
            index++;
            JSONObject result = InvoiceDownHelper.downInvoice(dynamicObject, downService, rc);

            // Used only in the log line; a null result is logged as "9999".
            String errcode = result != null ? result.getString("errcode") + result.getString("description") : "9999";
            LOGGER.info("下载返回数据{}-index:{}-{}-{}", dynamicObject.getString("tax_no"), index + 1,
                    dynamicObject.getString("batch_no"), errcode);
            if (DeductionUtils.isNotConfig(result)) {
                errorNum++;
            }

            // The count is cumulative, not consecutive. With downMaxNum 3, the third flagged
            // result stops the task however many successes came between. With downMaxNum 0 or
            // less, the task stops after the first processed log.
            if (errorNum >= downMaxNum) {
                if (result != null) {
                    // pos counts list positions, including skipped logs, so this sublist starts
                    // right after the current log.
                    List<DynamicObject> downLogsNew = downLogs.subList(pos, downLogs.size());
                    // Logs after the current one are not downloaded; they only receive the failing
                    // result's description.
                    InvoiceDownHelper.updateDescription(downLogsNew, result.getString("description"));
                }
                return dynamicObject.getString("tax_no");
            }
        }
        return "";
    }

}
