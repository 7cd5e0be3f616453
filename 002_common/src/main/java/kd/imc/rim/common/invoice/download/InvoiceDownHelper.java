/*
 * Static entry points around invoice downloads. downInvoice routes a download log to a service
 * chosen by its "inout" code and logs the elapsed time. updateSuccessStatus recounts the settled
 * account rows of each batch and closes a log once all of them are settled. dealInvoice finds the
 * downloaded rows of each batch that are still unsettled and hands them to the input or output
 * deal service. updateDescription writes a failure reason onto logs in certain gov statuses. The
 * methods share no state apart from the logger.
 */
package kd.imc.rim.common.invoice.download;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.download.impl.InputInvoiceDealService;
import kd.imc.rim.common.invoice.download.impl.InvoiceTableDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.OutputInvoiceDealService;

/**
 * 统一定义下载发票逻辑
 */
public class InvoiceDownHelper {

    private static Log LOGGER = LogFactory.getLog(InvoiceDownHelper.class);

    /**
     * 下载发票
     *
     * @param logObject  发票下载执行日志
     * @param downService 发票下载策略
     * @param rc 上下文
     * @return 执行结果
     */
    public static JSONObject downInvoice(DynamicObject logObject, InvoiceDownService downService,RequestContext rc){
        // Same as the four-argument overload with login set to false.
        return downInvoice(logObject, downService, rc,false);
    }

    /**
     * 下载发票
     *
     * @param logObject  发票下载执行日志
     * @param downService 发票下载策略
     * @param rc 上下文
     * @param login 是否登录请求
     * @return 执行结果
     */
    public static JSONObject downInvoice(DynamicObject logObject, InvoiceDownService downService,RequestContext rc,boolean login){

        // Routing by inout: "4"/"5" go to the increment task and "6" to the "input_init_down"
        // factory service. "3" goes to the table service, "7"/"8" to the "invoice_file_down"
        // factory service, and any other code to the passed downService. downService must be
        // non-null even for routes that ignore it. For example, inout "7" with a valid tax number
        // uses the file service and never calls downService. A null log or null service gives a
        // "0203" "数据为空" result.
        if (logObject != null && downService != null) {
            long start = System.currentTimeMillis();
            String inout = logObject.getString("inout");
            JSONObject result = null;
            //增量下载
            if ("4".equals(inout) || "5".equals(inout)) {
                LqIncrementDownResultDealTask dealTask = new LqIncrementDownResultDealTask();
                // Only this branch converts an exception into a "0203" result and logs it with the
                // batch number. Exceptions on the other routes propagate to the caller.
                try {
                    result = dealTask.invoiceDown(logObject, rc);
                } catch (Exception e) {
                    result = ResultContant.createJSONObject("0203", String.format(ResManager.loadKDString("增量下载失败:%1$s", "InvoiceDownHelper_1", "imc-rim-common"), e.getMessage()));
                    LOGGER.error("下载增量发票失败:" + logObject.get("batch_no"), e);
                }
            } else if ("6".equals(inout)) {
                //初始化下载
                String taxNo = logObject.getString("tax_no");
                InvoiceDownService downServiceInit = InvoiceDownServiceFactory.newInstanceForDown("input_init_down", taxNo);
                // The factory returns null for tax numbers without this capability. This return
                // skips the timing log.
                if(downServiceInit == null){
                    return ResultContant.createJSONObject("0203", String.format(ResManager.loadKDString("税号[%s]不支持初始化下载","InvoiceDownHelper_2","imc-rim-common"), taxNo));
                }
                result = downServiceInit.invoiceDown(logObject, rc);
            } else if ("3".equals(inout)) {
                //如果是税盘，则调用税盘处理
                InvoiceDownService downTable = new InvoiceTableDownServiceImpl(login);
                result = downTable.invoiceDown(logObject, rc);
            } else if ("7".equals(inout) || "8".equals(inout)) {
                //文件下载处理
                String taxNo = logObject.getString("tax_no");
                InvoiceDownService downFileService = InvoiceDownServiceFactory.newInstanceForDown("invoice_file_down", taxNo,login);
                if(downFileService == null){
                    return ResultContant.createJSONObject("0203", String.format(ResManager.loadKDString("税号[%s]不支持文件下载","InvoiceDownHelper_3","imc-rim-common"), taxNo));
                }
                result = downFileService.invoiceDown(logObject, rc);
            } else {
                result = downService.invoiceDown(logObject, rc);
            }

            // Elapsed milliseconds are logged only for routes that reach this point.
            LOGGER.info("{}-{}下载耗时:{}", logObject.getString("tax_no"), logObject.get("batch_no"), (System.currentTimeMillis() - start));
            return result;
        }
        return ResultContant.createJSONObject("0203", ResManager.loadKDString("数据为空","InvoiceDownHelper_0","imc-rim-common"));
    }

    /**
     * 批量更新下载日志成功状态
     *
     * @param downLogs 下载执行日志
     */
    public static void updateSuccessStatus(DynamicObject[] downLogs) {
        if (ObjectUtils.isEmpty(downLogs)) {
            return;
        }
        // Only logs whose gov_status is in UPDATE_STATUS are recounted. All others are left
        // untouched.
        List<String> list = Arrays.asList(InvoiceDownloadConstant.UPDATE_STATUS);
        for (DynamicObject log : downLogs) {
            if (list.contains(log.getString("gov_status"))) {
                // 统计
                int flag = 0;
                String batchNo = log.getString("batch_no");
                QFilter qFilterNo = new QFilter("batch_no", "=", batchNo);
                DynamicObject[] account = BusinessDataServiceHelper.load("rim_down_account", "batch_no,status", new QFilter[]{qFilterNo});
                for (DynamicObject dynamicObject : account) {
                    String status = dynamicObject.getString("status");
                    // Account statuses "1" and "3" both count as settled.
                    if ("1".equals(status) || "3".equals(status)) {
                        flag++;
                    }
                }
                log.set("success_num", flag);
                log.set("modifytime", new Date());
                // gov_status becomes "1" only when every account row of the batch is settled. A
                // batch with no account rows gives 0 == 0 and is also closed. For example, 5 rows
                // with 4 settled store success_num 4 and keep the status.
                if (flag == account.length) {
                    log.set("gov_status", "1");
                }
                // Saved even when the batch is not complete, so success_num and modifytime always
                // reflect the latest count.
                SaveServiceHelper.save(new DynamicObject[]{log});
            }
        }
    }

    /**
     * 处理发票
     *
     * @param batchNos 批次号集合
     */
    public static void dealInvoice(Set<String> batchNos) {
        if (CollectionUtils.isEmpty(batchNos)) {
            return;
        }
        for (String batchNo : batchNos) {
            QFilter filter = new QFilter("batch_no", "=", batchNo);
            DynamicObjectCollection accountCollection = QueryServiceHelper.query("rim_down_account",
                    "id,status,serial_no,data_type_tb", new QFilter[]{filter});
            if (!CollectionUtils.isEmpty(accountCollection)) {
                // 排除status=1的
                accountCollection.removeIf(s -> {
                    return "1".equals(s.getString("status"));
                });
                if (CollectionUtils.isEmpty(accountCollection)) {
                    continue;
                }
                // The first remaining row's data_type_tb decides the input filter and the service
                // for the whole batch.
                String dataType = accountCollection.get(0).getString("data_type_tb");
                List<Object> serialNoList = accountCollection.stream().map(s -> {
                    return s.get("serial_no");
                }).collect(Collectors.toList());
                QFilter serialNoFilter = new QFilter("serial_no", "in", serialNoList);
                // Input rows must match both a batch serial number and an inout equal to the data
                // type.
                QFilter infilter = new QFilter("inout", "=", dataType);
                DynamicObjectCollection inputCollection = QueryServiceHelper.query("rim_down_input"
                        , "id", new QFilter[]{serialNoFilter, infilter});
                if (CollectionUtils.isEmpty(inputCollection)) {
                    continue;
                }
                List<Object> idList = inputCollection.stream().map(s -> {
                    return s.get("id");
                }).collect(Collectors.toList());
                InvoiceDealService dealService = null;
                // Data types "1" and "7" go to input processing and every other type to output.
                // The same id list is given both to the constructor and to deal.
                if ("1".equals(dataType) || "7".equals(dataType)) {
                    dealService = new InputInvoiceDealService(RequestContext.get(), idList);
                } else {
                    dealService = new OutputInvoiceDealService(RequestContext.get(), idList);
                }
                dealService.deal(RequestContext.get(), idList);
            }
        }
    }

    /**
     * 更新下载失败原因
     *
     * @param downLogs    下载日志字段
     * @param description 失败原因
     */
    public static void updateDescription(List<DynamicObject> downLogs, String description) {
        // A null or empty list, or an empty description, changes nothing.
        if (CollectionUtils.isEmpty(downLogs) || StringUtils.isEmpty(description)) {
            return;
        }
        // The description is set through the service built for "in_output" with "2", so the
        // factory must return a non-null service here.
        InvoiceDownService service = InvoiceDownServiceFactory.newInstanceForDownByDkType("in_output", "2");
        List<DynamicObject> updateLogs = new ArrayList<>(8);
        for (DynamicObject dynamicObject : downLogs) {
            String govStatus = dynamicObject.getString("gov_status");
            // Only logs with gov_status "2" or "6" receive the description. Others are skipped.
            if ("2".equals(govStatus) || "6".equals(govStatus)) {
                service.setDescription(dynamicObject, description);
                dynamicObject.set("modifytime", new Date());
                updateLogs.add(dynamicObject);
            }
        }
        if (!CollectionUtils.isEmpty(updateLogs)) {
            // All qualifying logs are saved in one call. Nothing is saved when none qualify.
            SaveServiceHelper.save(updateLogs.toArray(new DynamicObject[0]));
        }
    }
}
