/*
 * Queues and runs tasks that generate an invoice image through FileGenerateTask. insert writes a
 * rim_invoice_file_aws row of the DOWN_TYPE_GEN kind keyed by the serial number. doBusiness later
 * rebuilds the invoice type from that row and runs the generation in the current request context.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.invoice.recognitionnew.task.FileGenerateTask;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;

public class FileHandleGenPdfService extends FileHandleService {

    private static final Log logger = LogFactory.getLog(FileHandleGenPdfService.class);

    @Override
    public void insert(String id, JSONObject object) {
        // 已存在则不重复插入
        QFilter idFilter = new QFilter("id", QCP.equals, id);
        // Skips the insert when any task row already has this id, whatever its down_type, so
        // repeated calls keep the first row.
        DynamicObject dynamicObject1 = QueryServiceHelper.queryOne("rim_invoice_file_aws", "id", new QFilter[]{idFilter});
        if (dynamicObject1 == null) {
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file_aws");
            dynamicObject.set("id", id);
            dynamicObject.set("serial_no", id);
            dynamicObject.set("deal_times", 0);
            dynamicObject.set("update_time", new Date());
            dynamicObject.set("status", "0");
            dynamicObject.set("create_time", new Date());
            dynamicObject.set("attachment_name", object.getString("invoiceType"));
            dynamicObject.set("down_type", DOWN_TYPE_GEN);
            SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
        }
    }

    /**
     * Calls the task's call() directly, so this method blocks until generation ends. True means no
     * exception was thrown; a failure is logged and reported as false.
     */
    @Override
    public boolean doBusiness(DynamicObject object) {
        String serialNo = object.getString("serial_no");
        try {
            JSONObject json = new JSONObject();
            json.put("invoiceType", object.getString("attachment_name"));
            FileGenerateTask fileGenerateTask = new FileGenerateTask(RequestContext.get(), serialNo, json);
            fileGenerateTask.call();
            return true;
        } catch (Exception e) {
            logger.error("生成底账图失败:" + serialNo, e);
            return false;
        }
    }
}
