/*
 * Handles "att" rows. It passes the row's download and snapshot URLs through
 * FileUtils.downLoadAndUpload and records the results as a rim_attach keyed by serial_no, adding a
 * rim_attach_relation link when ofd_url holds an expense id. Returning true lets operate delete
 * the row; false counts as a failed attempt.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.MD5;

public class FileHandleAttachDownService extends FileHandleService {
	
	@Override
	public void insert(String id, JSONObject params) {
	}
	
	@Override
	public boolean doBusiness(DynamicObject object) {
		// 1.获取参数
		String serialNo = object.getString("serial_no");
		String localUrl = object.getString("download_url");
		String snapshotUrl = object.getString("snapshot_url");
		// 报销单id
		String expenseId = object.getString("ofd_url");
		// 2.处理业务
		if (StringUtils.isEmpty(localUrl) && StringUtils.isEmpty(snapshotUrl)) {
			// Nothing to fetch, so returning true lets operate delete the row.
			return true;
		} else {
			QFilter filter = new QFilter("attach_no", "=", serialNo);
			// An existing attachment with this serial number means the work was already done, so
			// the row is reported done and no duplicate is created; two keys are enough to show
			// existence.
			List<Object> pks = QueryServiceHelper.queryPrimaryKeys("rim_attach", new QFilter[] {filter}, "id", 2);
			if (pks != null && !pks.isEmpty()) {
				return true;
			}
			// Each URL is passed with its MD5 hex as the second argument; if both results are
			// empty the attempt fails and the row is retried until max_time.
			localUrl = FileUtils.downLoadAndUpload(localUrl, MD5.md5Hex(localUrl));
			snapshotUrl = FileUtils.downLoadAndUpload(snapshotUrl, MD5.md5Hex(snapshotUrl));
			if (StringUtils.isEmpty(localUrl) && StringUtils.isEmpty(snapshotUrl)) {
				return false;
			}
			DynamicObject needSaveAttach = BusinessDataServiceHelper.newDynamicObject("rim_attach");
			// Prefers the processed download URL; with an empty local result and a non-empty
			// snapshot result, the snapshot result becomes attach_url.
			needSaveAttach.set("attach_url", StringUtils.isNotEmpty(localUrl) ? localUrl : snapshotUrl);
			needSaveAttach.set("snapshot_url", snapshotUrl);
			needSaveAttach.set("attach_name", object.getString("attachment_name"));
			needSaveAttach.set("original_name", object.getString("original_file_name"));
			needSaveAttach.set("attach_type", object.getString("file_type"));
			needSaveAttach.set("remark", object.getString("remark"));
			needSaveAttach.set("attach_no", serialNo);
			needSaveAttach.set("update_time", new Date());
			SaveServiceHelper.save(new DynamicObject[] {needSaveAttach});
			
			if (!StringUtils.isEmpty(expenseId)) {
				DynamicObject item = BusinessDataServiceHelper.newDynamicObject("rim_attach_relation");
				item.set("relation_type", 1);
				// The attachment's primary key is read after its save, so the relation points at
				// the stored record.
				item.set("attach_id", String.valueOf(needSaveAttach.getPkValue()));
				item.set("expense_id", expenseId);
				SaveServiceHelper.save(new DynamicObject[] {item});
			}
		}
		return true;
	}
	
}
