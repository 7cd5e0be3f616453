/*
 * Replaces a bill's attachments and covers with the ones in a sync result. In one new transaction
 * it deletes the bill's existing relation rows and their attachment or cover records, builds
 * rim_invoice_file_aws records from the JSON arrays, and saves them. The factory used decides how
 * the saved files are downloaded. getInstanceNoThread runs each download inline inside the
 * transaction. getInstance queues tasks in pendingDownloads, and these are run only after the
 * transaction block has closed and hand the work to a thread pool. pendingDownloads is
 * per-instance state that is cleared at the start and end of each call, so concurrent calls on one
 * instance would share it.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHisImageSyncService {

    private static Log LOGGER = LogFactory.getLog(InvoiceHisImageSyncService.class);

    /**
     * "1" defers downloads to pool tasks that start after the transaction; "0" (set by
     * getInstanceNoThread) runs them inline while the transaction is still open.
     */
    private String syncInvoice = "1";

    /**
     * Filled by updateAttach and uploadCover during the transaction, and drained by
     * syncAttachAndCover once the transaction block is left.
     */
    private final List<Runnable> pendingDownloads = new ArrayList<>();

    /* 派生新实例 */
    public static InvoiceHisImageSyncService getInstance() {
        // A fresh instance per call keeps pendingDownloads from being shared between callers.
        return new InvoiceHisImageSyncService();
    }

    public static InvoiceHisImageSyncService getInstanceNoThread() {
        InvoiceHisImageSyncService instance = new InvoiceHisImageSyncService();
        instance.syncInvoice = "0";
        return instance;
    }

    /**
     * 同步影像
     *
     * @param result ：返回结果
     * @param billId ：单据id
     */
    public void syncAttachAndCover(JSONObject result, String billId) {
        LOGGER.info("【影像同步】同步单据附件和封面。信息：{}", result);
        // Drops tasks left by an earlier call on this instance that threw before it reached the
        // run loop.
        pendingDownloads.clear();
        // requiresNew makes the deletes and saves commit or roll back as one unit, separate from
        // any transaction the caller has open.
        try (TXHandle h = TX.requiresNew()) {
            try {
                JSONArray attachmentArr = result.getJSONArray("attachment");
                if (attachmentArr != null && attachmentArr.size() > 0) {
                    updateAttach(attachmentArr, billId);
                }
                JSONArray coverArr = result.getJSONArray("cover");
                if (coverArr != null && coverArr.size() > 0) {
                    uploadCover(coverArr, billId);
                }
            } catch (Throwable e) {
                // Rolls everything back and rethrows. The exception also skips the run loop, so no
                // download task is started for records that were never committed.
                h.markRollback();
                throw e;
            }
        }
        // Runs only after the try-with-resources has closed the transaction. By then the saved
        // file records are committed before a pool thread starts working on them.
        for (Runnable task : pendingDownloads) {
            task.run();
        }
        pendingDownloads.clear();
    }

    private void uploadCover(JSONArray coverArr, String billId) {
        //先删除之前的封面 在保存 新的封面
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_cover_relation", "id,cover_id", new QFilter[]{new QFilter("expense_id", "in", billId)});
        DeleteServiceHelper.delete("rim_cover_relation", new QFilter[]{new QFilter("expense_id", "in", billId)});
        // cover_id is read as a String and parsed with Long.parseLong. A non-numeric value throws,
        // which rolls back the whole transaction.
        DeleteServiceHelper.delete("rim_cover", new QFilter[]{new QFilter("id", "in", collection.stream().map(v -> Long.parseLong((String) v.get("cover_id"))).toArray())});

        DynamicObject[] files = new DynamicObject[coverArr.size()];
        for (int i = 0; i < coverArr.size(); i++) {
            JSONObject cover = coverArr.getJSONObject(i);
            DynamicObject file = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file_aws");
            files[i] = file;
            file.set("download_url", cover.getString("localUrl"));
            file.set("snapshot_url", cover.getString("snapshotUrl"));
            //单据id存ofdUrl字段
            file.set("ofd_url", billId);
            file.set("original_file_name", cover.getString("coverNo"));
            file.set("file_type", cover.getString("fileType"));
        }
        // The array returned by save, not the unsaved files array, is what the download step
        // receives.
        DynamicObject[] saves = (DynamicObject[]) SaveServiceHelper.save(files);
        if ("0".equals(syncInvoice)) {
            LOGGER.info("【影像同步】，异步下载：{}，billId：{}", coverArr.toJSONString(), billId);
            // Inline mode: each doBusiness call runs inside the open transaction, so an exception
            // here rolls back the deletes and saves as well.
            for (DynamicObject file : saves) {
                FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_COV);
                service.doBusiness(file);
            }
        } else {
            LOGGER.info("【影像同步】，同步下载：{}，billId：{}", coverArr.toJSONString(), billId);
            // The pool task is submitted only after the surrounding transaction commits,
            // and it carries the request context along.
            pendingDownloads.add(() -> ThreadPools.executeOnceIncludeRequestContext("InvoiceImageNotifyService", () -> {
                for (DynamicObject file : saves) {
                    FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_COV);
                    service.doBusiness(file);
                }
            }));
        }
    }

    private void updateAttach(JSONArray attachmentArr, String billId) {
        //先删除之前的附件,在保存新的附件
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_attach_relation", "id,attach_id", new QFilter[]{new QFilter("expense_id", "in", billId)});
        DeleteServiceHelper.delete("rim_attach_relation", new QFilter[]{new QFilter("expense_id", "in", billId)});
        // attach_id is parsed the same way as cover_id. A non-numeric value aborts and rolls back
        // the transaction.
        DeleteServiceHelper.delete("rim_attach", new QFilter[]{new QFilter("id", "in", collection.stream().map(v -> Long.parseLong((String) v.get("attach_id"))).toArray())});

        // Unlike covers, attachments also carry serial_no, attachment_name and remark, and
        // attachmentName fills both name fields.
        DynamicObject[] files = new DynamicObject[attachmentArr.size()];
        for (int i = 0; i < attachmentArr.size(); i++) {
            JSONObject attach = attachmentArr.getJSONObject(i);
            DynamicObject file = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file_aws");
            files[i] = file;
            file.set("serial_no", attach.getString("serialNo"));
            file.set("download_url", attach.getString("localUrl"));
            file.set("snapshot_url", attach.getString("snapshotUrl"));
            //单据id存ofdUrl字段
            file.set("ofd_url", billId);
            file.set("attachment_name", attach.getString("attachmentName"));
            file.set("original_file_name", attach.getString("attachmentName"));
            file.set("file_type", attach.getString("attachmentType"));
            file.set("remark", attach.getString("remark"));
        }
        DynamicObject[] saves = (DynamicObject[]) SaveServiceHelper.save(files);
        if ("0".equals(syncInvoice)) {
            LOGGER.info("【影像同步】，异步下载：{}，billId：{}", attachmentArr.toJSONString(), billId);
            for (DynamicObject file : saves) {
                // DOWN_TYPE_ATT selects attachment handling; uploadCover uses DOWN_TYPE_COV for
                // the same step.
                FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_ATT);
                service.doBusiness(file);
            }
        } else {
            LOGGER.info("【影像同步】，同步下载：{}，billId：{}", attachmentArr.toJSONString(), billId);
            pendingDownloads.add(() -> ThreadPools.executeOnceIncludeRequestContext("InvoiceImageNotifyService", () -> {
                for (DynamicObject file : saves) {
                    FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_ATT);
                    service.doBusiness(file);
                }
            }));
        }
    }
}
