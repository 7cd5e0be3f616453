/*
 * Processes one stored downloaded record (entity rim_down_input) as an output invoice, run as a
 * Callable so it can execute on a worker thread. call installs the captured request context, loads
 * the record by id and passes it to dealSingle. dealSingle counts the attempt and takes a
 * distributed lock keyed by serial number. It then resolves the organization, normalizes the
 * stored invoice JSON and submits it to the remote addInvoice business service. It then writes the
 * sync status and modify time back to the record. A success reply sets status "1", while a record
 * that still fails after more than three attempts is set to "0". Failures inside the lock still
 * save the counter and status, but skip the download-account update.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.invoice.download.InvoiceDealService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;

public class OutputInvoiceDealService extends InvoiceDealService implements Callable<Boolean> {
    private static final Log LOGGER = LogFactory.getLog(OutputInvoiceDealService.class);

    /**
     * Captured at construction and installed on the executing thread by call.
     */
    private RequestContext rc;

    /**
     * Primary key of the rim_down_input record to load.
     */
    private Object id;

    public OutputInvoiceDealService(RequestContext rc, Object id) {
        this.rc = rc;
        this.id = id;
    }

    @Override
    public void dealSingle(RequestContext requestContext, DynamicObject data) {
        // The incremented count is persisted only on the paths that save the record below; if the
        // lock is not acquired, nothing is saved.
        Integer handleNum = data.getInt("handle_num");
        handleNum = handleNum + 1;
        data.set("handle_num", handleNum);
        String serialNo = data.getString("serial_no");
        // One lock per serial number, so concurrent tasks for the same record do not both submit
        // it; a task that fails tryLock simply returns.
        String key = "rim.dealoutputinvoice-" + serialNo;

        try (DLock lock = LockUtils.createDLockByMd5(key, "处理进项发票")) {
            if (lock.tryLock()) {
                Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(data.get("invoice_type"));
                String invoiceJsonStr = data.getString("invoice_json_tag");
                JSONObject invoiceJson = JSONObject.parseObject(invoiceJsonStr);
                String salerTaxNo = invoiceJson.getString("salerTaxNo");
                // Org precedence: the org configured for the seller tax number, then the record's
                // own org if positive, then the context org.
                Long configOrg = getOrgIdByTaxNo(salerTaxNo);
                long orgId = DynamicObjectUtil.getDynamicObjectLongValue(data.get("org"));
                if (configOrg != null && configOrg > 0) {
                    orgId = configOrg;
                } else if (orgId <= 0L) {
                    orgId = requestContext.getOrgId();
                }
                invoiceJson.put("orgid", orgId);
                // Supplies the service with an invoiceAmount read through getJsonValue over the
                // keys amount, invoiceMoney and invoiceAmount.
                invoiceJson.put("invoiceAmount", CommonUtils.getJsonValue(invoiceJson, String.class, "amount", "invoiceMoney", "invoiceAmount"));
                Date invoiceDate = invoiceJson.getDate("invoiceDate");
                // Dates are rewritten as yyyy-MM-dd only when fastjson can read them as dates;
                // absent values are left as they were.
                if (invoiceDate != null) {
                    invoiceJson.put("invoiceDate", DateUtils.format(invoiceDate, "yyyy-MM-dd"));
                }
                Date invalidDate = invoiceJson.getDate("invalidDate");
                if (invalidDate != null) {
                    invoiceJson.put("invalidDate", DateUtils.format(invalidDate, "yyyy-MM-dd"));
                }
                //保存销项发票
                JSONObject rusultJson = saveOutputInvoice(invoiceJson);
                LOGGER.info("保存销项结果：{},{}", serialNo, rusultJson);
                // Only errorCode "0000" counts as success; a null reply (blank service result)
                // leaves sync_status unchanged.
                if (rusultJson != null && "0000".equals(rusultJson.getString("errorCode"))) {
                    data.set("sync_status", "1");
                }
                // handleNum above 3 means the fourth or later attempt: a stored handle_num of 3
                // becomes 4 here, and a still-failed record gets status "0".
                if (!"1".equals(data.getString("sync_status")) && handleNum > 3) {
                    data.set("sync_status", "0");
                }
                data.set("modifytime", new Date());
                SaveServiceHelper.save(new DynamicObject[]{data});
                updateDownAccount(data.getString("sync_status"), serialNo,
                    serialNo, "2", invoiceType);
            }
        } catch (Throwable e) {
            // Same status rule as the normal path; the record is saved but updateDownAccount is
            // not called on this path.
            if (!"1".equals(data.getString("sync_status")) && handleNum > 3) {
                data.set("sync_status", "0");
            }
            data.set("modifytime", new Date());
            SaveServiceHelper.save(new DynamicObject[]{data});
            LOGGER.error("InputInvoiceDownDealTask-error:" + serialNo, e);
        }
    }

    private JSONObject saveOutputInvoice(JSONObject param) {
        Object result = DispatchServiceHelper.invokeBizService("imc", "sim",
            "InvoiceAddServiceImpl", "addInvoice",
            new Object[] {param});
        // A blank service reply maps to null; otherwise the reply is cast to String and parsed as
        // JSON.
        if (StringUtils.isBlank(result)) {
            return null;
        }
        return JSONObject.parseObject((String) result);
    }

    @Override
    public Boolean call() throws Exception {
        // Must run before the metadata and data loads so they execute under the captured context
        // on this thread.
        RequestContext.copyAndSet(rc);
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_down_input");
        DynamicObject data = BusinessDataServiceHelper.loadSingle(id, mainEntityType);
        dealSingle(rc, data);
        // Returns TRUE whenever dealSingle returns, since dealSingle catches all Throwables; the
        // actual outcome is recorded on the record.
        return Boolean.TRUE;
    }

}
