/*
 * Selection service for the Bw provider: submits a batch of invoices through BwDeductService and
 * records one select account row per item the provider returns, leaving the result to be fetched
 * later by BwAsyncDeductSelectService. The constructor sets the batch size from configuration,
 * selectedResult performs the submission and builds the summary map, and queryAsyncSelectResult
 * hands batch numbers to the asynchronous poller.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.orm.util.CollectionUtils;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductService;

/**
 * 百望勾选实现类
 *
 */
public class BwDeductSelectService extends DeductSelectService {

    private static final int DEFAULT_SIZE = 100;

    public BwDeductSelectService() {
        super();
        // A configured value of zero or below, such as -1, falls back to 100.
        int size = InvoiceDownloadConstant.getPageSizeFromConfig(DEFAULT_SIZE, "bw_select_size");
        if (size <= 0) {
            size = DEFAULT_SIZE;
        }
        this.selectSize = size;
    }

    @Override
    public DeductService getDeductServiceImpl(Long orgId) {
        return new BwDeductService(orgId);
    }

    @Override
    public Map<String, Object> selectedResult(DeductService service, JSONObject paramJson) {
        Map<String, Object> result = Maps.newHashMap();
        int successNum = 0;
        int failNum = 0;

        JSONArray invoices = paramJson.getJSONArray("invoices");
        Map<String, String> serialNoStatusMap = new HashMap<>(8);
        // Every submitted serial number maps to status 5, applied to the main invoices only after
        // a successful submission.
        for (int i = 0; i < invoices.size(); i++) {
            // 主状态设为勾选中[5]
            serialNoStatusMap.put(invoices.getJSONObject(i).getString("serialNo"), "5");
        }

        int size = invoices.size();

        paramJson.getString("billType");
        StringBuilder message = new StringBuilder();
        // One provider call covers the whole batch; success is judged by comparing errcode with
        // ErrorType.SUCCESS.
        JSONObject gxInvoicesRtn = service.gxInvoices(paramJson);
        if (ErrorType.SUCCESS.getCode().equals(gxInvoicesRtn.get("errcode"))) {
            JSONArray data = gxInvoicesRtn.getJSONArray("data");
            StringBuilder batchNo = new StringBuilder();
            JSONObject info;
            // Each returned item is recorded as its own account row, carrying its task_no.
            for (int i = 0; i < data.size(); i++) {
                info = data.getJSONObject(i);
                String taskNo = info.getString("task_no");
                String invoiceNo = info.getString("invoice_number");
                // handleStatus is 3 when the item has a task number and 2 when it is empty.
                String handleStatus = "3";
                if (StringUtils.isEmpty(taskNo)) {
                    handleStatus = "2";
                }
                // Keeps only submitted invoices whose invoiceNo equals the returned
                // invoice_number, then overwrites paramJson's invoices with that subset, so after
                // the loop paramJson holds the last item's subset.
                JSONArray subInvoice = invoices.stream().filter(f -> ((JSONObject)f).getString("invoiceNo").equals(invoiceNo)).collect(Collectors.toCollection(JSONArray::new));
                paramJson.put("invoices", subInvoice);
                insertSelectAccount(paramJson, ErrorType.STATUS_HANDLING.getCode(), info.getString("task_no"), "2",handleStatus);
            }
            // On success the whole batch counts as succeeded, however many items the provider
            // returned.
            successNum = size;
            if (batchNo.length() > 0) {
                result.put("batchNo", batchNo.substring(batchNo.length() - 1));
            }
            // 更新主状态为[勾选中-5]
            updateInvoiceSelecting(serialNoStatusMap);
        } else {
            // On failure every invoice counts as failed and setFailMessage writes the provider
            // description into message.
            failNum = size;
            setFailMessage(paramJson, String.format("勾选失败:%s", gxInvoicesRtn.getString("description")), message);
        }
        result.put("errcode", gxInvoicesRtn.getString("errcode"));
        result.put("successNum", successNum);
        result.put("failNum", failNum);
        result.put("message", message.toString());
        // sync is always 0 here, since the outcome is only known once the asynchronous query runs.
        result.put("sync", "0");
        return result;
    }

    /**
     * 异步查询勾选结果
     *
     */
    @Override
    public void queryAsyncSelectResult(List<String> batchNoList) {
        // A null or empty list does nothing; otherwise a new poller handles the batch numbers.
        if (!CollectionUtils.isEmpty(batchNoList)) {
            AsyncDeductSelectService asyncDeductSelectService = new BwAsyncDeductSelectService();
            asyncDeductSelectService.queryAsyncSelectResultByBatchNo(batchNoList);
        }
    }
}
