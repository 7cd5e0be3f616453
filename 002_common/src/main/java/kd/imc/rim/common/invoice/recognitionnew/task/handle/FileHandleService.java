/*
 * Drains the rim_invoice_file_aws work table. startDownAwsFile runs a background loop that queries
 * pending rows in batches and passes each id to operate. operate locks the row, picks a handler
 * subclass from its down_type through newInstance and calls doBusiness. On success the row is
 * deleted and the success hook runs. On failure deal_times is raised and the row is saved; at
 * max_time attempts it is marked status "2" and the fail hook runs. Subclasses supply insert and
 * doBusiness, while success and fail do nothing by default.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Iterator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.impl.FileHandleAttachDownService;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.impl.FileHandleCoverDownService;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.impl.FileHandleCreateImgService;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.impl.FileHandleDownAndCreateImgService;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.impl.FileHandleGenPdfService;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.impl.FileHandleInvoiceDownService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.collections.CollectionUtils;

public abstract class FileHandleService {
    private static final Log logger = LogFactory.getLog(FileHandleService.class);

    public static String DOWN_TYPE_ATT = "att";
    public static String DOWN_TYPE_COV = "cov";
    public static String DOWN_TYPE_GEN = "gen";
    public static String DOWN_TYPE_IMG = "img";
    public static String DOWN_TYPE_IMG2 = "img2";
    public static String DOWN_TYPE_DOWN = "down";

    /**
     * Attempt limit used by operate; the worker query filters on deal_times < 2, the same bound,
     * so a row whose count reaches this value is no longer picked up.
     */
    private static int max_time = 2;

    /**
     * Appended to each worker lock key; it is computed once when the class loads, so every call in
     * that process builds the same key for a given number.
     */
    private static final String lockId = UUID.randomUUIDZero();

    public abstract void insert(String id, JSONObject params);

    public abstract boolean doBusiness(DynamicObject object);

    /**
     * Hook called by operate after the row has been deleted; the default does nothing.
     */
    public void success(DynamicObject object) {

    }

    /**
     * Hook called by operate only once deal_times reaches max_time, after the row has been saved
     * with status "2"; the default does nothing.
     */
    public void fail(DynamicObject object) {

    }

    public static FileHandleService newInstance(String down_type) {
        if (DOWN_TYPE_ATT.equals(down_type)) {
            return new FileHandleAttachDownService();
        }
        if (DOWN_TYPE_COV.equals(down_type)) {
            return new FileHandleCoverDownService();
        }
        if (DOWN_TYPE_GEN.equals(down_type)) {
            return new FileHandleGenPdfService();
        }
        if (DOWN_TYPE_IMG.equals(down_type)) {
            return new FileHandleCreateImgService();
        }
        if (DOWN_TYPE_IMG2.equals(down_type)) {
            return new FileHandleDownAndCreateImgService();
        }
        if (DOWN_TYPE_DOWN.equals(down_type)) {
            return new FileHandleInvoiceDownService();
        }
        // An unknown or null down_type falls back to the same handler as "down", so every row gets
        // a handler.
        return new FileHandleInvoiceDownService();
    }


    public static void operate(String pkid) {
        // 并发锁
        try (DLock idlock = DLock.create("FileHandleService" + pkid)) {
            DynamicObject object = getFileDynamicObject(pkid);

            // A row that cannot be loaded comes back as null, because getFileDynamicObject
            // swallows load errors, and is skipped without any change.
            if (object == null) {
                return;
            }
            // If another caller holds the lock for this id, the row is left untouched for a later
            // round.
            if (idlock.tryLock()) {
                int deal_times = object.getBigDecimal("deal_times").intValue();
                String serialNo = object.getString("serial_no");
                String downType = object.getString("down_type");

                FileHandleService service = FileHandleService.newInstance(downType);

                boolean result = false;
                // The attempt is counted before running, so a thrown exception is recorded as a
                // failed attempt, the same as a false result.
                deal_times++;
                try {
                    result = service.doBusiness(object);
                } catch (Exception e) {
                    logger.error("文件处理失败" + serialNo, e);
                    result = false;
                }
                object.set("update_time", new Date());
                object.set("deal_times", deal_times);
                if (result) {
                    logger.info("文件处理:{}-{}成功", pkid, serialNo);

                    // 下载文件成功后删除表中数据
                    DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType("rim_invoice_file_aws"),
                            new Object[]{object.get("id")});
                    service.success(object);

                } else {
                    // 更新处理次数
                    if (deal_times >= max_time) {
                        object.set("status", "2");
                    }
                    SaveServiceHelper.save(new DynamicObject[]{object});
                    if (deal_times >= max_time) {
                        service.fail(object);
                    }
                }
            }
        }

    }

    private static DynamicObject getFileDynamicObject(String pkid) {
        try {
            return BusinessDataServiceHelper.loadSingle(pkid, "rim_invoice_file_aws");
        } catch (Exception e) {
            //ignore
            return null;
        }
    }

    public static void startDownAwsFile(String number) {
        ThreadPools.executeOnce("FileGenerate_downAws" + number, () -> {
            try (DLock lock = DLock.create("downAws" + number + lockId);) {
                if (lock.tryLock()) {
                    // Caps the polling at 5000 rounds of up to 200 rows each.
                    int loopTimes = 5000;
                    int emptyTime = 0;
                    logger.info("下载发票文件开始{}", number);
                    for (int i = 0; i < loopTimes; i++) {
                        QFilter filter1 = new QFilter("status", "=", "0");
                        QFilter filter2 = new QFilter("deal_times", "<", 2);
                        // A null filter in the array leaves "gen" and "img" rows in the query only
                        // when number is "0".
                        QFilter filter3 = null;
                        if (!"0".equals(number)) {
                            filter3 = new QFilter("down_type", "not in", new String[]{DOWN_TYPE_GEN, DOWN_TYPE_IMG});
                        }

                        // Oldest rows come first by create_time. Successful rows are deleted and
                        // failed rows gain a count, so repeated rounds work through the queue.
                        DynamicObjectCollection pklist = QueryServiceHelper.query("rim_invoice_file_aws", "id,serial_no,down_type",
                                new QFilter[]{filter1, filter2, filter3},
                                "create_time", 200);
                        if (!CollectionUtils.isEmpty(pklist)) {
                            emptyTime = 0;
                        } else {
                            // One empty round is tolerated; a second empty round in a row ends the
                            // loop, and any non-empty round resets the counter.
                            if (emptyTime > 0) {
                                break;
                            }
                            emptyTime++;
                            continue;
                        }
                        for (DynamicObject object : pklist) {
                            // Checked before each row, so any non-empty value under this cache key
                            // stops the worker before the next row and skips the end-of-run log.
                            String stop = CacheHelper.get("stop-downAwsFile");
                            if (!StringUtils.isEmpty(stop)) {
                                logger.info("下载发票文件停止{}", number);
                                return;
                            }
                            String down_type = object.getString("down_type");
                            // Only the "0" worker handles gen and img rows. For the others they
                            // stay queued and are left out of the query.
                            if (!DOWN_TYPE_GEN.equals(down_type) && !DOWN_TYPE_IMG.equals(down_type)
                                    || "0".equals(number)) {
                                operate(object.getString("id"));
                            }
                        }
                    }
                    logger.info("下载发票文件结束{}", number);
                } else {
                    // Another run for the same number already holds the lock, so this call does
                    // nothing.
                    logger.info("下载发票文件运行中{}", number);
                }
            }
        });
    }
}
