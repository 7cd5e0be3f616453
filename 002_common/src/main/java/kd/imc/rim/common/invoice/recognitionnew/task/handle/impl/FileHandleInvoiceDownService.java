/*
 * Queues and runs tasks that save a downloaded invoice file through FileSaveTask. insert stores
 * the request's file details on a rim_invoice_file_aws row of the DOWN_TYPE_DOWN kind. doBusiness
 * copies those columns back into the JSON keys that FileSaveTask receives, so each field written
 * by insert has a matching key read back in doBusiness.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.invoice.recognitionnew.task.FileSaveTask;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;

public class FileHandleInvoiceDownService extends FileHandleService {

    @Override
    public void insert(String id, JSONObject object) {

        // 消除数据
        QFilter idFilter = new QFilter("id", QCP.equals, id);
        // Deletes every task row with this id regardless of down_type before saving, so a new
        // download task replaces a pending task of any kind for the same serial number.
        DeleteServiceHelper.delete("rim_invoice_file_aws", new QFilter[]{idFilter});

        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file_aws");
        dynamicObject.set("id", id);
        dynamicObject.set("serial_no", id);
        dynamicObject.set("deal_times", 0);
        dynamicObject.set("update_time", new Date());
        dynamicObject.set("status", "0");
        dynamicObject.set("create_time", new Date());
        dynamicObject.set("ofd_url", object.getString("ofdUrl"));
        dynamicObject.set("snapshot_url", object.getString("snapshotUrl"));
        // 没有kdcloudUrl时取downloadUrl
        String kdcloudUrl = object.getString("kdcloudUrl");
        if (StringUtils.isEmpty(kdcloudUrl)) {
            kdcloudUrl = object.getString("downloadUrl");
        }
        // Whichever URL was chosen ends up in the single download_url column, which doBusiness
        // hands back under the kdcloudUrl key.
        dynamicObject.set("download_url", kdcloudUrl);
        dynamicObject.set("file_type", object.getString("fileType"));
        dynamicObject.set("rotation_angle", object.getString("rotationAngle"));
        dynamicObject.set("region", object.getString("region"));
        dynamicObject.set("pixel", object.getString("pixel"));
        dynamicObject.set("down_type", DOWN_TYPE_DOWN);
        SaveServiceHelper.save(new DynamicObject[]{dynamicObject});

    }

    /**
     * Builds the JSON from the row's columns and runs FileSaveTask in the current thread, judging
     * success only by the returned errcode.
     */
    @Override
    public boolean doBusiness(DynamicObject object) {
        String serialNo = object.getString("serial_no");
        JSONObject json = new JSONObject();
        json.put("fileType",object.getString("file_type"));
        json.put("kdcloudUrl",object.getString("download_url"));
        json.put("region",object.getString("region"));
        json.put("pixel",object.getString("pixel"));
        json.put("rotationAngle",object.getString("rotation_angle"));
        json.put("snapshotUrl",object.getString("snapshot_url"));
        json.put("ofdUrl",object.getString("ofd_url"));
        json.put("serialNo",object.getString("serial_no"));
        FileSaveTask task = new FileSaveTask(RequestContext.get(), serialNo, json);
        JSONObject result = task.call();

        String errorCode = result.getString("errcode");
        // An empty errcode counts as success, as does "0000"; for example, errcode "1001" returns
        // false, while a result with no errcode returns true.
        if (!StringUtils.isEmpty(errorCode) && !"0000".equals(errorCode)) {
            return false;
        }
        return true;
    }



}
