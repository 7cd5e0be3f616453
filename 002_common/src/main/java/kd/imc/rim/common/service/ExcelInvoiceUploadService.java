/*
 * Turns an uploaded Excel file into a JSON reply listing recognized invoice rows. Each call does
 * the same steps. It checks the file name. It takes the org from the request context unless the
 * business parameters override it. It opens and decodes the file from the attachment service. It
 * then picks one of three ExcelInvoiceUploadHelper routines by itemKey or resource. The helper's
 * success and failure rows are packed into an errcode/description/data reply, and any exception
 * becomes an errcode 0001 reply.
 */
package kd.imc.rim.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.InvoiceUploadErrorType;
import kd.imc.rim.common.helper.ExcelInvoiceUploadHelper;
import kd.imc.rim.common.invoice.recognition.listener.IRecognitionListener;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;

/**
 * excel上传发票服务
 */
public class ExcelInvoiceUploadService {
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static ExcelInvoiceUploadService instance = null;
    private static Log logger = LogFactory.getLog(ExcelInvoiceUploadService.class);

    private ExcelInvoiceUploadService() {
    }

    public static ExcelInvoiceUploadService getInstance() {
        // Locking on the class for every call makes the null check and the creation one step, so
        // two threads cannot each build an instance.
        synchronized (ExcelInvoiceUploadService.class) {
            if (instance == null) {
                instance = new ExcelInvoiceUploadService();
            }
            return instance;
        }
    }

    /**
     * 上传excel文件
     *
     * @param fileUrl             ：文件url
     * @param fileName            文件名称
     * @param recognitionListener 监听器
     * @param businessParam       业务参数
     */
    public JSONObject uploadExcelInvoice(String fileUrl, String fileName, IRecognitionListener recognitionListener, JSONObject businessParam) {
        // An empty name, or one FileUtils.isExcel rejects, returns the fail result before any file
        // is opened.
        if (StringUtils.isEmpty(fileName) || !FileUtils.isExcel(fileName)) {
            return InvoiceUploadErrorType.getFailResult();
        }
        Long orgId = RequestContext.get().getOrgId();
        // Replacing null with an empty object lets later reads skip null checks; an empty object
        // leads to the third branch.
        if (businessParam == null) {
            businessParam = new JSONObject();
        }
        // An org_id in the parameters wins over the context, e.g. {"org_id":100} gives orgId 100
        // whatever the request's org is.
        if (businessParam != null && businessParam.getLong("org_id") != null) {
            orgId = businessParam.getLong("org_id");
        }
        JSONObject tips = new JSONObject();
        JSONObject result = new JSONObject();
        JSONArray recognitionResultData = null;
        int excelType = 0;
        // The decoded stream is closed after whichever branch runs, also when a helper throws.
        try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl))) {
            JSONArray failResultData = null;
            Boolean isAdmin = Boolean.FALSE;
            // isAdmin stays false unless the parameters carry an explicit boolean.
            if (businessParam != null && businessParam.getBoolean("isAdmin") != null) {
                isAdmin = businessParam.getBoolean("isAdmin");
            }
            JSONObject fileParam = new JSONObject();
            fileParam.put("fileName", fileName); //文件名称
            fileParam.put("fileUrl", fileUrl); //文件地址
            fileParam.put("isAdmin", isAdmin);
            fileParam.put("orgId", orgId);
            fileParam.put("resource", businessParam.getString("resource"));
            // itemKey is tested before resource, so "import_tax_excel" picks the tax routine even
            // when resource is "收票管理".
            if ("import_tax_excel".equals(businessParam.getString("itemKey"))) {
                JSONObject recognitionResult = ExcelInvoiceUploadHelper.getResolveTaxExcelResult(fileInputStream, fileParam, recognitionListener, tips);
                recognitionResultData = recognitionResult.getJSONArray("successData");
                // The helper's successData array gets an extra row telling the caller the import
                // goes on in the background, so that array must not be null.
                recognitionResultData.add(new JSONObject().fluentPut("desc", ResManager.loadKDString("数据导入正在后台执行", "ExcelInvoiceUploadService_0", "imc-rim-common")));
                failResultData = recognitionResult.getJSONArray("failData");
            } else if ("收票管理".equals(businessParam.getString("resource"))) {
                JSONObject recognitionResult = ExcelInvoiceUploadHelper.getResolveResult(fileInputStream, fileParam, recognitionListener, tips);
                recognitionResultData = recognitionResult.getJSONArray("successData");
                recognitionResultData.add(new JSONObject().fluentPut("desc", ResManager.loadKDString("数据导入正在后台执行", "ExcelInvoiceUploadService_0", "imc-rim-common")));
                failResultData = recognitionResult.getJSONArray("failData");
            } else {
                // This branch gets neither the opened stream nor tips, only fileParam with the
                // file URL, so tips stays empty here.
                JSONObject recognitionResult = ExcelInvoiceUploadHelper.recognitionFpzsExcel(fileParam, recognitionListener);
                recognitionResultData = recognitionResult.getJSONArray("successData");
                failResultData = recognitionResult.getJSONArray("failData");
            }

            result.put("errcode", "0000");
            result.put("description", ResManager.loadKDString("识别查验成功", "ExcelInvoiceUploadService_1", "imc-rim-common"));
            result.put("data", recognitionResultData);
            // The failData key is added only when the helper reported at least one failed row.
            if (!CollectionUtils.isEmpty(failResultData)) {
                result.put("failData", failResultData);
            }
            result.put("excelType", excelType);
            result.put("tips", tips);
        } catch (Exception e) {
            logger.info("上传excel出错：", e);
            recognitionResultData = new JSONArray();
            recognitionResultData.add(new JSONObject().fluentPut("desc", e.getMessage()));
            result.put("errcode", "0001");
            result.put("description", String.format(ResManager.loadKDString("识别查验失败:%1$s", "ExcelInvoiceUploadService_2", "imc-rim-common"), e.getMessage()));
            result.put("data", recognitionResultData);
        }
        return result;
    }

}
