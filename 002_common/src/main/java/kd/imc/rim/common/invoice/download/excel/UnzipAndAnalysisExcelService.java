/*
 * Parses tax-bureau Excel files given by URL. Each file is matched to an organization by the tax
 * number at the front of its name, and its rows are checked for required fields. The valid
 * invoices are stored as download detail rows plus one rim_down_log record per file, each file
 * under its own batch number. analysisExcel drives the whole path: analyzeFileName supplies the
 * direction, tax number and invoice type, and saveInvoiceToDownLog stores the details. After the
 * summary is built, asyncDealTmpInvoice runs dealTmpInvoice for every batch on a thread pool. A
 * problem with one file only adds a line to the message text, and the remaining files are still
 * processed.
 */
package kd.imc.rim.common.invoice.download.excel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.api.ApiResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.invoice.download.InvoiceDealService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.download.impl.InOutputInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.InputInvoiceDealService;
import kd.imc.rim.common.invoice.download.impl.OutputInvoiceDealService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.InvoiceCheckUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.ViewUtil;

import org.apache.commons.compress.utils.Sets;

/**
 * excel解压和解析
 */
public class UnzipAndAnalysisExcelService {

    private static final Log LOGGER = LogFactory.getLog(UnzipAndAnalysisExcelService.class);

    /**
     * Returns total (the number of URLs), success (files saved), successNum (invoices saved),
     * message and batchNos joined by commas. For example, with three URLs where one file's tax
     * number matches no organization and the other two keep 10 and 5 valid invoices, the result is
     * total 3, success 2 and successNum 15.
     */
    public static JSONObject analysisExcel(Object[] urls, DynamicObjectCollection userorgs) {
        JSONObject result = new JSONObject();
        // 解析错误信息
        StringBuilder message = new StringBuilder();
        int total = urls.length;
        int success = 0;
        int successNum = 0;
        Set<String> batchNos = Sets.newHashSet();
        for (Object url : urls) {
            String urlStr = url.toString();
            // Takes the text after the last '/', so ".../dir/a.xlsx" gives "a.xlsx". With no
            // slash, lastIndexOf returns -1, the start index becomes 0 and the whole string is
            // kept.
            String fileName = urlStr.substring(urlStr.lastIndexOf('/') + 1);
            LOGGER.info("解析税局Excel:{}", fileName);
            try {
                // 解析文件名
                Map<String, String> fileNameInfo = analyzeFileName(fileName);
                String invoiceType = "";
                String taxNoFile = "";
                String inout = "";
                if (!CollectionUtils.isEmpty(fileNameInfo)) {
                    inout = fileNameInfo.get("inout");
                    taxNoFile = fileNameInfo.get("taxNo");
                    invoiceType = fileNameInfo.get("invoiceType");
                }
                // 根据excel文件名寻找对应的企业
                // 找到数据权限中对应的企业
                String taxNo = "";
                Long orgId = 0L;
                // The first organization whose taxpayer_tax_no equals the file's tax number wins.
                // If none matches, taxNo stays empty and orgId stays 0, and the check below skips
                // the file.
                for (DynamicObject userorg : userorgs) {
                    String tax = userorg.getString("taxpayer_tax_no");
                    if (StringUtils.equals(taxNoFile, tax)) {
                        taxNo = tax;
                        orgId = DynamicObjectUtil.getDynamicObjectLongValue(userorg.get("taxpayer_org"));
                        break;
                    }
                }
                // 未查询到对应的企业提示
                if (StringUtils.isEmpty(taxNo)) {
                    message.append(String.format(
                        ResManager.loadKDString("文件:%s 发票数据税号与选择的配置税号不匹配。", "UnzipAndAnalysisExcelService_0",
                            "imc-rim-common"),
                        fileName)).append(ViewUtil.LINE_SEPARATOR);
                    continue;
                }

                // An empty type, or the value "-1" coming from the name lookup, rejects the file
                // before its content is read.
                if (StringUtils.isEmpty(invoiceType) || StringUtils.equals("-1", invoiceType)) {
                    message.append(String.format(
                        ResManager.loadKDString("文件:%s 发票类型错误。", "UnzipAndAnalysisExcelService_1", "imc-rim-common"),
                        fileName, taxNo)).append(ViewUtil.LINE_SEPARATOR);
                    continue;
                }

                // Only the map's values are used as raw rows; the keys are dropped.
                Map<String, JSONObject> map = DownExcelUtils.analyzeExcel(urlStr, fileName);
                if (CollectionUtils.isEmpty(map)) {
                    message.append(String.format(
                        ResManager.loadKDString("文件:%s 数据为空。", "UnzipAndAnalysisExcelService_2", "imc-rim-common"),
                        fileName)).append(ViewUtil.LINE_SEPARATOR);
                    continue;
                }
                JSONArray originArray = new JSONArray();
                originArray.addAll(map.values());
                JSONArray inputOutInvoiceData = TaxInvoiceConvertUtil.getInputOutInvoiceData(originArray, invoiceType);
                if (CollectionUtils.isEmpty(inputOutInvoiceData)) {
                    message.append(String.format(
                        ResManager.loadKDString("文件:%s 数据为空。", "UnzipAndAnalysisExcelService_2", "imc-rim-common"),
                        fileName)).append(ViewUtil.LINE_SEPARATOR);
                    continue;
                }

                // 对数据进行校验
                // 必填项校验不通过的发票数据剔除并提示
                Iterator<Object> iterator = inputOutInvoiceData.iterator();
                while (iterator.hasNext()) {
                    // The element is round-tripped through a JSON string, so checkStatus is set on
                    // a fresh copy used only for the required-field check. The element left in the
                    // array is not changed.
                    JSONObject invoice = JSONObject.parseObject(JSONObject.toJSONString(iterator.next()));
                    invoice.put("checkStatus", "4");
                    // A non-null ApiResult means a required field failed. That invoice is removed
                    // through the iterator, so the size count and the save below see only passing
                    // rows.
                    ApiResult apiResult = InvoiceCheckUtils.checkMust(invoice, false);
                    if (apiResult != null) {
                        message.append(String.format(ResManager.loadKDString("文件:%1$s 发票:%2$s %3$s。",
                                "UnzipAndAnalysisExcelService_3", "imc-rim-common"), fileName,
                            CommonUtils.getInvoiceCodeNoGroup(invoice.getString("invoiceCode"),
                                invoice.getString("invoiceNo")),
                            apiResult.getMessage())).append(ViewUtil.LINE_SEPARATOR);
                        iterator.remove();
                    }
                }

                if (CollectionUtils.isEmpty(inputOutInvoiceData)) {
                    message.append(String.format(
                        ResManager.loadKDString("文件:%1$s 没有完整发票数据。", "UnzipAndAnalysisExcelService_4", "imc-rim-common"),
                        fileName)).append(ViewUtil.LINE_SEPARATOR);
                    continue;
                }

                // successNum counts only the invoices that survived the required-field check.
                int invoiceNum = inputOutInvoiceData.size();
                successNum += invoiceNum;
                // 保存入库
                // 生成下载日志数据
                String batchNo = UUID.getBatchNo("DOWN");
                DynamicObject inDownLog = BusinessDataServiceHelper.newDynamicObject("rim_down_log");
                inDownLog.set("gov_status", "8");
                inDownLog.set("inout", inout);
                inDownLog.set("total_num", invoiceNum);
                inDownLog.set("sync_type", "5");
                inDownLog.set("invoice_type", HolytaxInvoiceTypeEnum.getInvoiceTypeByHolytaxType(invoiceType));

                inDownLog.set("org", orgId);
                inDownLog.set("tax_no", taxNo);
                inDownLog.set("batch_no", batchNo);
                // 生成明细数据
                saveInvoiceToDownLog(batchNo, orgId, inout, inputOutInvoiceData);
                SaveServiceHelper.save(new DynamicObject[] {inDownLog});
                batchNos.add(batchNo);
                success++;
            } catch (Exception e) {
                // Any exception is logged and turned into a message line, and the loop moves on to
                // the next file.
                LOGGER.info(fileName + "解析失败", e);
                message.append(String.format(ResManager.loadKDString("文件:%1$s 解析失败:%2$s。",
                    "UnzipAndAnalysisExcelService_5", "imc-rim-common"), fileName, e.getMessage()))
                    .append(ViewUtil.LINE_SEPARATOR);
            }
        }
        result.put("total", total);
        result.put("success", success);
        result.put("successNum", successNum);
        result.put("message", message.toString());
        result.put("batchNos", String.join(",", batchNos));
        // Processing is only started here, so the returned result does not reflect how the batches
        // are later handled.
        asyncDealTmpInvoice(batchNos);
        return result;
    }

    /**
     * Input direction "1" maps to data type "2"; any other direction maps to "3".
     */
    private static void saveInvoiceToDownLog(String batchNo, Long orgId, String inout, JSONArray inputOutInvoiceData) {
        if (!CollectionUtils.isEmpty(inputOutInvoiceData)) {
            InvoiceDownService invoiceDownService = new InOutputInvoiceDownServiceImpl();
            String dataType = "1".equals(inout) ? "2" : "3";
            invoiceDownService.insertSyncInputOutDataAccount(inputOutInvoiceData, batchNo, "1", dataType, orgId, inout);
        }
    }

    /**
     * An empty set schedules nothing. The lambda captures the same set that analysisExcel filled,
     * and dealTmpInvoice reads RequestContext.get() on the pool thread.
     */
    private static void asyncDealTmpInvoice(Set<String> batchNos) {
        if (!CollectionUtils.isEmpty(batchNos)) {
            // 异步处理
            ThreadPools.executeOnceIncludeRequestContext("UnzipAndAnalysisExcelService.asyncDealTmpInvoice", () -> {
                for (String batchNo : batchNos) {
                    dealTmpInvoice(batchNo);
                }
            });
        }
    }

    /**
     * Collects the account rows of the batch, then finds the rim_down_input rows with the same
     * serial numbers and the batch's direction, and passes their ids to the input or output deal
     * service.
     */
    private static void dealTmpInvoice(String batchNo) {
        QFilter filter = new QFilter("batch_no", "=", batchNo);
        DynamicObjectCollection accountCollection =
            QueryServiceHelper.query("rim_down_account", "id,status,serial_no,data_type_tb", new QFilter[] {filter});
        // 查询对应的批次号
        if (CollectionUtils.isEmpty(accountCollection)) {
            return;
        }
        // Only the first row's data_type_tb is read. It serves both as the inout filter and to
        // choose the service, with "1" meaning input and anything else meaning output.
        String dataType = accountCollection.get(0).getString("data_type_tb");
        Object[] serialNoList =
            accountCollection.stream().map(s -> s.get("serial_no")).toArray();

        QFilter serialNoFilter = new QFilter("serial_no", "in", serialNoList);
        QFilter infilter = new QFilter("inout", "=", dataType);
        DynamicObjectCollection inputCollection =
            QueryServiceHelper.query("rim_down_input", "id", new QFilter[] {serialNoFilter, infilter});
        if (CollectionUtils.isEmpty(inputCollection)) {
            return;
        }

        List<Object> idList = inputCollection.stream().map(s -> s.get("id")).collect(Collectors.toList());

        // 发票处理逻辑,处理类型
        InvoiceDealService dealService = null;
        if ("1".equals(dataType)) {
            // 进项
            dealService = new InputInvoiceDealService(RequestContext.get(), idList);
        } else {
            // 销项
            dealService = new OutputInvoiceDealService(RequestContext.get(), idList);
        }
        // The same id list is given to both the constructor and deal.
        dealService.deal(RequestContext.get(), idList);
    }

    /**
     * An empty name yields an empty map. A name containing "进项" gets inout "1"; any other name
     * gets "2". The tax number is the text before the first "-", or the whole name if there is no
     * "-". For example, "A-进项-B.xlsx" gives taxNo "A" and inout "1".
     */
    private static Map<String, String> analyzeFileName(String fileName) {
        Map<String, String> result = Maps.newHashMap();
        if (StringUtils.isNotEmpty(fileName)) {
            if (fileName.contains("进项")) {
                result.put("inout", "1");
            } else {
                result.put("inout", "2");
            }
            String[] split = fileName.split("-");
            result.put("taxNo", split[0]);
            result.put("invoiceType", HolytaxResolverConstant.getInvoiceTypeByName(fileName));
        }
        return result;
    }

}
