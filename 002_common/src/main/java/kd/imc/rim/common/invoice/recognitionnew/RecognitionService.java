package kd.imc.rim.common.invoice.recognitionnew;

import java.util.Calendar;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionParam;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionResult;

/****************************
 * 识别服务接口
 *
 * Implementations turn one file page into invoices. The default methods keep the raw answers of
 * the recognition server in entity rim_recognition_result, keyed by the file hash, the page number
 * and the service type, for cacheHour hours (ClearJob purges older rows by create_time).
 ****************************/
public interface RecognitionService {

    String RECOGNITION_RESULT_ENTITY = "rim_recognition_result";

    /**
     * 识别发票
     */
    RecognitionResult recognitionInvoice(RecognitionParam recognitionParam) throws Exception;

    /**
     * The key under which this service's answers for the given parameters are stored.
     */
    String getServiceType(RecognitionParam recognitionParam);

    /**
     * The stored raw answer for the file page of recognitionParam, if it is younger than the
     * parameter's cacheHour.
     *
     * @return the raw answer, or null when there is none (or the file has no hash, or caching is
     *         off with cacheHour 0)
     */
    default String getRecognitionResultFromDb(RecognitionParam recognitionParam, String serviceType) {
        // Without a hash there is nothing to look up by, and a cacheHour of 0 or less turns the
        // cache off. Both skip the query.
        if (recognitionParam == null || StringUtils.isEmpty(recognitionParam.getLocalHash())
                || recognitionParam.getCacheHour() <= 0) {
            return null;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(new Date());
        // Only rows at most cacheHour hours old count. For example, cacheHour 24 accepts rows
        // created in the last 24 hours.
        from.add(Calendar.HOUR, -recognitionParam.getCacheHour());
        QFilter[] filters = new QFilter[]{
                new QFilter("local_hash", "=", recognitionParam.getLocalHash()),
                new QFilter("page_no", "=", recognitionParam.getPageNo()),
                new QFilter("service_type", "=", serviceType),
                new QFilter("create_time", ">=", from.getTime())};
        // Newest first, so the latest stored answer wins when a page was recognised more than
        // once.
        DynamicObjectCollection rows = QueryServiceHelper.query(RECOGNITION_RESULT_ENTITY,
                "id,recognition_result,create_time", filters, "create_time desc");
        for (DynamicObject row : rows) {
            String result = row.getString("recognition_result");
            // A row with an empty answer is skipped and the next older one is tried.
            if (StringUtils.isNotEmpty(result)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Stores the raw answer of serviceType for the file page of recognitionParam.
     *
     * @param costTime milliseconds the recognition server took
     */
    default void saveRecognition(RecognitionParam recognitionParam, String serviceType, String result, long costTime) {
        // A row without a hash could never be found again, and an empty answer is not kept. This
        // runs even with cacheHour 0; only the read checks the age.
        if (recognitionParam == null || StringUtils.isEmpty(recognitionParam.getLocalHash())
                || StringUtils.isEmpty(result)) {
            return;
        }
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(RECOGNITION_RESULT_ENTITY);
        row.set("local_hash", recognitionParam.getLocalHash());
        row.set("page_no", recognitionParam.getPageNo());
        row.set("service_type", serviceType);
        row.set("file_name", recognitionParam.getFileName());
        row.set("local_url", recognitionParam.getLocalUrl());
        row.set("recognition_result", result);
        row.set("cost_time", costTime);
        // The freshness check in getRecognitionResultFromDb compares against this stamp.
        row.set("create_time", new Date());
        SaveServiceHelper.save(new DynamicObject[]{row});
    }
}
