package kd.imc.rim.formplugin.downloadcenter;

import java.util.Calendar;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.imc.rim.common.constant.InputEntityConstant;
import kd.imc.rim.common.utils.FileUploadUtils;

/**
 * The download centre: files prepared for users to download (exports and packed invoice files),
 * kept as records with the path of the stored file.
 */
public class DownLoadService {

    private static final Log LOGGER = LogFactory.getLog(DownLoadService.class);

    /** Days a prepared download is kept. */
    private static final int KEEP_DAYS = 7;

    /**
     * Deletes the download records older than the keeping period together with their stored
     * files.
     */
    public void clear() {
        // The cut-off is now minus KEEP_DAYS: a run on day 10 at 09:00 clears the records created
        // before day 3 at 09:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -KEEP_DAYS);
        // The filter is built once with a fixed cut-off, so the query for the files and the delete
        // of the records select by the same time.
        QFilter[] filters = new QFilter[] {new QFilter("create_time", "<", calendar.getTime())};
        DynamicObjectCollection expired = QueryServiceHelper.query(InputEntityConstant.DOWNLOAD_CENTER,
                "id,file_url", filters);
        for (DynamicObject record : expired) {
            String fileUrl = record.getString("file_url");
            // A record with no stored file has nothing to delete but its row.
            if (StringUtils.isNotEmpty(fileUrl)) {
                FileUploadUtils.delete(fileUrl);
            }
        }
        // The records go only after their files, so a listed record still has its file to delete.
        DeleteServiceHelper.delete(InputEntityConstant.DOWNLOAD_CENTER, filters);
        LOGGER.info("清除下载中心过期数据{}条", expired.size());
    }
}
