/*
 * Handles invoice requests that arrive as maps and returns maps: it recognises invoices in a file
 * and optionally verifies them, verifies invoice fields, converts an OFD file to a JPG snapshot
 * and a PDF, and reads invoice data from a PDF. Each public method starts from a success result
 * from ResultContant and overwrites errcode and description when a step fails. The three methods
 * that take a map serialize it to JSON and read fields with getString. The only instance state is
 * the recognition helper, which only recognitionCheck uses.
 */
package kd.imc.rim.servicehelper.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.helper.RecognitionCheckHelper;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.service.SimplyCheckService;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.FormFileEntity;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;
import kd.imc.rim.file.pdfanalysis.PdfAnalysisService;
import kd.imc.rim.file.utils.FileConvertUtils;
import kd.imc.rim.file.utils.ofd.OfdConvertUtil;

import org.apache.pdfbox.pdmodel.PDDocument;

public class RecognitionService {

    /**
     * Created once per service instance and reused across recognitionCheck calls.
     */
    private RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();

    /**
     * Recognises invoices in the given file, then verifies them. The data entry holds the
     * verification results, or the raw recognition results when verification is skipped.
     */
    public Map<String, Object> recognitionCheck(Map<String, Object> param) {
        Map<String, Object> result = ResultContant.createSuccessJSONObject();
        //组装返回结果
        String json = SerializationUtils.toJsonString(param);
        // The request map goes through JSON so every field can be read as a string, whatever its
        // original type.
        JSONObject jsonObj = JSONObject.parseObject(json);
        JSONObject businessParam = new JSONObject();
        // The current organisation id from the request context is passed to both helper calls.
        businessParam.put("orgId", Long.valueOf(RequestContext.get().getOrgId()));

        String notCheck = jsonObj.getString("notCheck");
        String fileHash = jsonObj.getString("fileHash"); //文件hash值
        String pageNo = jsonObj.getString("pageNo"); //当前页
        try {
            FormFileEntity fileEntity = new FormFileEntity(jsonObj.getString("fileUrl"), jsonObj.getString("fileName")); //文件参数
            // The hash is suffixed with the page so each page gets its own key, e.g. hash "ab12"
            // and page "3" give "ab123".
            if(!StringUtils.isEmpty(fileHash))
                fileEntity.setFileHash(fileHash+pageNo); //文件hash拼接当前页
            List<JSONObject> recognitionResultList = recognitionCheckHelper.recognitionInvoiceFile(fileEntity, businessParam);
            // Any value other than exactly "1", including a missing flag, leads to verification.
            if (!"1".equals(notCheck)) { //默认都进行查验
                List<JSONObject> checkResultList = recognitionCheckHelper.checkInvoiceByRecognitionInfo(recognitionResultList, businessParam);
                result.put("data", checkResultList);
            } else {
                result.put("data", recognitionResultList);
            }
        } catch (MsgException e) {
            result.put("errcode", e.getErrorCode());
            result.put("description", e.getErrorMsg());
        } catch (Exception e) {
            result.put("errcode", "9999");
            result.put("description", ResManager.loadKDString("识别失败", "RecognitionService_0", "imc-rim-formplugin"));
        }
        return result;
    }

    /**
     * 票面信息查验
     */
    public Map<String, Object> check(Map<String, Object> param) {
        Map<String, Object> result = ResultContant.createSuccessJSONObject();
        //组装返回结果
        String json = SerializationUtils.toJsonString(param);
        // When no check parameters can be extracted, the method returns the untouched success
        // result with no data.
        CheckParam checkParam = ConvertFieldUtil.getInvoiceCheckPart(JSONObject.parseObject(json));
        if(checkParam != null) {
            try {
                CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, 0L, "");
                // A check passes only with errcode "0000" and non-null data; checkStatus "1" marks
                // a pass and "2" a failure.
                if ("0000".equals(checkResult.getErrcode()) && checkResult.getData() != null) {
                    Object invoiceEntity = checkResult.getData();
                    // Round-tripping through a JSON string turns the returned entity into a plain
                    // JSONObject for the caller.
                    String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
                    JSONObject invoiceCheckInfo = JSON.parseObject(invoiceCheckStr);
                    result.put("checkStatus", "1");
                    result.put("data", invoiceCheckInfo);
                } else {
                    result.put("checkStatus", "2");
                    result.put("errcode", checkResult.getErrcode());
                    result.put("description", checkResult.getDescription());
                }
            } catch (Exception e) {
                result.put("errcode", "9998");
                result.put("description", ResManager.loadKDString("查验失败", "RecognitionService_1", "imc-rim-formplugin"));
            }
        }
        return result;
    }


    public Map<String, Object> ofdConvert(Map<String, Object> param) {
        Map<String, Object> result = ResultContant.createSuccessJSONObject();
        //组装返回结果
        String json = SerializationUtils.toJsonString(param);
        JSONObject jsonObj = JSONObject.parseObject(json);
        String ofdUrl = jsonObj.getString("ofdUrl");
        String fileName = jsonObj.getString("fileName");
        // Drops any directory part, using whichever separator comes last: "a/b\\inv.ofd" becomes
        // "inv.ofd".
        if (fileName != null) {
            int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
            if (sep >= 0) {
                fileName = fileName.substring(sep + 1);
            }
        }
        // A missing name gets a random one. Otherwise the extension after the last dot is removed,
        // as long as the dot is not the first character: "inv.ofd" becomes "inv", while ".ofd"
        // stays unchanged.
        if (fileName == null) {
            fileName = UUID.randomUUIDZero();
        } else if (fileName.lastIndexOf('.') > 0) {
            int indx = fileName.lastIndexOf('.');
            if (indx > 0) {
                fileName = fileName.substring(0, indx);
            }
        }
        String savePath = jsonObj.getString("savePath");
        // A savePath with a ".." segment is rejected before any file is read, using the same code
        // 9997 as a conversion failure.
        if (hasParentSegment(savePath)) {
            result.put("errcode", "9997");
            result.put("description", ResManager.loadKDString("ofd生成快照失败", "RecognitionService_2", "imc-rim-formplugin"));
            return result;
        }

        Map<String, String> map = new HashMap<>(2);
        // The decoded file is read fully into memory once, and those bytes feed both the image and
        // the PDF conversion.
        try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(ofdUrl))) {
            byte[] streamByte = FileUtils.getByte(fileInputStream); // 传入流转字节数组
            byte[] imageByte = OfdConvertUtil.convertToImage(streamByte, 1.0f, 2, 0);
            try (ByteArrayInputStream stream = new ByteArrayInputStream(imageByte);){
                // The snapshot is stored as savePath/name.jpg.
                String path = FileUploadUtils.upload(savePath + "/" + fileName + ".jpg", fileName + ".jpg", stream);
                // An empty upload path records 9996 but does not stop the method, so the PDF is
                // still produced and data is still set, without an image entry.
                if (StringUtils.isEmpty(path)) {
                    result.put("errcode", "9996");
                    result.put("description", ResManager.loadKDString("ofd生成快照失败", "RecognitionService_2", "imc-rim-formplugin"));
                } else {
                    map.put("image", path);
                }
            }
            // The PDF is written next to the snapshot as savePath/name.pdf, and whatever the
            // converter returns is stored under "pdf".
            String pdf = FileConvertUtils.ofd2pdf(streamByte, fileName + ".pdf", savePath + "/" + fileName + ".pdf");
            map.put("pdf", pdf);
            result.put("data", map);
        } catch (Exception e) {
            result.put("errcode", "9997");
            result.put("description", ResManager.loadKDString("ofd生成快照失败", "RecognitionService_2", "imc-rim-formplugin"));
        }
        return result;
    }


    /**
     * Loads the file as a PDF and returns invoice data only when the analysis reports type "2".
     * Any other outcome, including null, returns success with no data.
     */
    public Map<String, Object> analysis(Map<String, Object> param) {
        String fileUrl = (String) param.get("fileUrl");
        Map<String, Object> result = ResultContant.createSuccessJSONObject();
        try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl));
             PDDocument document = PDDocument.load(fileInputStream)) {

            JSONObject pdfInvoice = PdfAnalysisService.analysis(document); //读取pdf信息
            if(pdfInvoice != null && "2".equals(pdfInvoice.getString("type"))){
                JSONObject electricInvoice = pdfInvoice.getJSONObject("invoice");
                // The text invoice type is replaced with the numeric code that the enum maps it
                // to.
                Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(electricInvoice.getString("invoiceType"));
                electricInvoice.put("invoiceType", invoiceType);
                result.put("data", electricInvoice);
            }
        } catch (IOException e) {
            result.put("errcode", "9995");
            result.put("description", ResManager.loadKDString("解析失败", "RecognitionService_3", "imc-rim-formplugin"));
        }
        return result;
    }

    /**
     * Splits on both '/' and '\\' and reports true only for a segment that is exactly "..":
     * "a/../b" is true, "a..b" is false and null is false.
     */
    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }
}
