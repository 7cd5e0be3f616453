/*
 * Scheduled cleanup that, under a distributed lock, deletes old recognition results, then clears
 * expired download-center data, then deletes old check results. Each step catches and logs its own
 * exceptions, so a failure in one step does not stop the later ones. If the lock is not obtained,
 * none of the steps run.
 */
package kd.imc.rim.schedule.invoicehisdata;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.formplugin.downloadcenter.DownLoadService;

/**
 *
 * 清除临时表
 */
public class ClearJob extends AbstractTask {

    private static Log logger = LogFactory.getLog(ClearJob.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        logger.info("ClearJob");
        try (DLock lock = DLock.create("rim-ClearJob")) {
            if (lock.tryLock()) {
                clearRecogTemp();
                clearDownloadFile();
                clearCheckResult();
            }
        }
    }

    private void clearCheckResult() {
        try {
            // Retention is in days. It defaults to 10, can be overridden by the checkdate config,
            // and is floored at 10. For example, checkdate "3" becomes 10 and "30" stays 30.
            int date = 10;
            String checkdate = RimConfigUtils.getConfig("checkdate");
            if (StringUtils.isNotEmpty(checkdate)) {
                date = BigDecimalUtil.transDecimal(checkdate).intValue();
            }
            //至少保留10天的数据
            if (date < 10) {
                date = 10;
            }
            logger.info("清除查验临时表:{}小时", date);
            Calendar cd = Calendar.getInstance();
            cd.setTime(new Date());
            // The cutoff is now minus the retention days. With 10, every rim_check_result row
            // whose check_time is more than ten days old is deleted.
            cd.add(Calendar.DATE, 0 - date);

            QFilter filter3 = new QFilter("check_time", "<", cd.getTime());
            DeleteServiceHelper.delete("rim_check_result", new QFilter[]{filter3});
        } catch (Exception e) {
            logger.info("清除查验临时表失败" + e.getMessage());
        }
    }

    private void clearRecogTemp() {
        try {
            Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
            String cachhour = configMap.get("cache_hour");
            // Retention here is in hours, 24 by default. A negative cache_hour is clamped to 0,
            // which puts the cutoff at the current time, so every recognition result created
            // before now is deleted. For example, "-5" becomes 0.
            int cacheHour = 24;
            if (!StringUtils.isEmpty(cachhour)) {
                cacheHour = BigDecimalUtil.transDecimal(configMap.get("cache_hour")).intValue();
                if (cacheHour < 0) {
                    cacheHour = 0;
                }
            }
            logger.info("清除识别临时表:{}小时", cacheHour);
            Calendar cd = Calendar.getInstance();
            cd.setTime(new Date());
            cd.add(Calendar.HOUR, 0 - cacheHour);

            QFilter filter3 = new QFilter("create_time", "<", cd.getTime());
            DeleteServiceHelper.delete("rim_recognition_result", new QFilter[]{filter3});
        } catch (Exception e) {
            logger.info("清除识别临时表失败" + e.getMessage());
        }
    }

    private void clearDownloadFile() {
        try {
            logger.info("清除下载中心过期数据");
            // The actual expiry rules are inside DownLoadService; this step only isolates its
            // failures from the other steps.
            new DownLoadService().clear();
        } catch (Exception e) {
            logger.info("清除识别临时表失败" + e.getMessage());
        }
    }

}
