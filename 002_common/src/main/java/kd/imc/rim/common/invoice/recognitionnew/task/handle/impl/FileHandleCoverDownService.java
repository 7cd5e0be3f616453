/*
 * Handles "cov" rows. It passes the row's download and snapshot URLs through
 * FileUtils.downLoadAndUpload, saves a rim_cover with the results, and links it to the expense id
 * in ofd_url through rim_cover_relation. Returning true lets operate delete the queued row;
 * returning false leaves it for a retry.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.MD5;

public class FileHandleCoverDownService extends FileHandleService {

	@Override
	public void insert(String id, JSONObject params) {
	}

	@Override
	public boolean doBusiness(DynamicObject object) {
		// 1.获取参数
		String localUrl = object.getString("download_url");
		String snapshotUrl = object.getString("snapshot_url");
		if (StringUtils.isEmpty(localUrl) && StringUtils.isEmpty(snapshotUrl)) {
			// Both URLs empty means there is nothing to process, so the row counts as finished.
			return true;
		} else {
			// 报销单id
            String expenseId = object.getString("ofd_url");
            // Any existing cover relation for this expense id counts as done, so a retried row
            // does not create a second cover; the check is by expense id, not by file.
            QFilter coverFilter = new QFilter("expense_id", "=", expenseId);
            DynamicObjectCollection coverRelationObjs = QueryServiceHelper.query("rim_cover_relation", "cover_id", coverFilter.toArray());
            if (coverRelationObjs != null && !coverRelationObjs.isEmpty()) {
                return true;
            }
            localUrl = FileUtils.downLoadAndUpload(localUrl, MD5.md5Hex(localUrl));
            snapshotUrl = FileUtils.downLoadAndUpload(snapshotUrl, MD5.md5Hex(snapshotUrl));
            // Fails only when both results are empty; one non-empty result is enough to save.
            if (StringUtils.isEmpty(localUrl) && StringUtils.isEmpty(snapshotUrl)) {
                return false;
            }
			DynamicObject needSaveCover = BusinessDataServiceHelper.newDynamicObject("rim_cover");
			needSaveCover.set("cover_no", object.getString("original_file_name"));
			needSaveCover.set("cover_type", object.getString("file_type"));
			// Falls back to the snapshot result when the download result is empty.
			needSaveCover.set("cover_url", StringUtils.isNotEmpty(localUrl) ? localUrl : snapshotUrl);
			needSaveCover.set("snapshot_url", snapshotUrl);
			needSaveCover.set("create_time", new Date());
			needSaveCover.set("update_time", new Date());
			needSaveCover.set("snapshot_url", snapshotUrl);
			needSaveCover.set("resource", "4");
			SaveServiceHelper.save(new DynamicObject[] {needSaveCover});

			// Saved after the cover, so getPkValue already holds the stored cover's key for
			// cover_id.
			DynamicObject needSaveCoverRelation = BusinessDataServiceHelper.newDynamicObject("rim_cover_relation");
			needSaveCoverRelation.set("cover_id", needSaveCover.getPkValue());
			needSaveCoverRelation.set("expense_id", expenseId);
			needSaveCoverRelation.set("resource", "4");
			needSaveCoverRelation.set("create_time", new Date());
			SaveServiceHelper.save(new DynamicObject[] {needSaveCoverRelation});
		}
		return true;
	}
}
