/*
 * Scheduled task that uses a distributed lock so only one run does the work at a time. It first
 * runs the apply-log service, then loads a page of download-setting records. For each taxpayer org
 * in each setting, it passes the setting to one or two apply services, chosen by the digits in the
 * setting's output_download string. When the lock is not obtained, the run only logs. The elapsed
 * time is logged either way.
 */
package kd.imc.rim.schedule.invoicedownload.task;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.schedule.executor.AbstractTask;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.download.InputOutInvoiceApplyService;
import kd.imc.rim.common.invoice.download.InvoiceApplyLogService;
import kd.imc.rim.common.invoice.download.InvoiceDownServiceFactory;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.schedule.invoicedownload.service.InvoiceDownTaskHelper;

import org.apache.commons.compress.utils.Lists;

/**
 * 下载许可任务
 */
public class SynchPermitTask extends AbstractTask {

    private static final Log LOGGER = LogFactory.getLog(SynchPermitTask.class);

    private static final String CONFIG_KEY = "inoutput_apply_size";

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOGGER.info("下载许可任务执行开始... ");
        long start = System.currentTimeMillis();
        // The lock is released when the try block exits, including on exceptions, so a failed run
        // does not leave later runs skipping forever.
        try (DLock lock = DLock.create("FullInvoiceDownApplyLockTask", "InvoiceDownApplyLockTask锁")) {
            //加锁
            if (lock.tryLock()) {
                InvoiceApplyLogService service = new InvoiceApplyLogService();
                service.executeApply();
                List<Long> idList = InvoiceDownTaskHelper.getDownIds("invoice_down_init_cache");
                // Page size comes from the inoutput_apply_size config, with 200 as the default
                // passed in.
                int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(200, CONFIG_KEY);
                InputOutInvoiceApplyService applyService = null;
                // The id list and the cache name from the previous step are both passed along to
                // select which rim_down_init records are loaded in this run.
                DynamicObject[] downloadSetting = InvoiceDownTaskHelper.getDownDynamicObject("rim_down_init",
                        idList, pageSize,"invoice_down_init_cache");
                if (!ObjectUtils.isEmpty(downloadSetting)) {
                    for (DynamicObject dynamicObject : downloadSetting) {
                        DynamicObjectCollection orgList = dynamicObject.getDynamicObjectCollection("userorg");
                        // Settings with no taxpayer orgs or with an empty output_download have
                        // nothing to apply for and are skipped.
                        if (CollectionUtils.isEmpty(orgList)) {
                            continue;
                        }
                        String outputDownload = dynamicObject.getString("output_download");
                        if(StringUtils.isEmpty(outputDownload)){
                            continue;
                        }
                        // One list is created per setting and shared by every divideObject call
                        // for all of its orgs, so entries added while handling one org are still
                        // present for the next.
                        List<Map<String, Date>> initDateList = Lists.newArrayList();
                        for (DynamicObject orgObj : orgList) {
                            Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(orgObj.get("taxpayer_org"));
                            String taxNo = orgObj.getString("taxpayer_tax_no");
                            // Flags are tested as substrings, not exclusively. A value such as
                            // "16" runs both this branch and the "6" branch for the same org, each
                            // with its own service instance.
                            if(StringUtils.contains(outputDownload,"1") ||StringUtils.contains(outputDownload,"2")){
                                applyService = InvoiceDownServiceFactory.newInstanceForApply(taxNo);
                                applyService.divideObject(dynamicObject, orgId, taxNo,initDateList);
                            }
                            if(StringUtils.contains(outputDownload,"6")){
                                applyService = InvoiceDownServiceFactory.newInstanceForInitApply(taxNo);
                                // This continue only skips the rest of the current org, and any
                                // "1"/"2" apply already done for it stands. Remaining orgs are
                                // still processed.
                                if(applyService==null){
                                    continue;
                                }
                                applyService.divideObject(dynamicObject, orgId, taxNo,initDateList);
                            }

                        }
                    }
                }
            } else {
                LOGGER.info("InvoiceDownApplyLockTask-Lock");
            }
        }
        // Timing is measured and logged even when the lock was not obtained.
        long end = System.currentTimeMillis();
        LOGGER.info("下载许可任务执行结束,耗时：" + (end - start));
    }

}
