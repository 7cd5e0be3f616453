/*
 * Checks whether a file's bytes carry a valid original signature and returns the outcome as JSON.
 * Null or empty input yields an empty object. Otherwise the result holds errcode 0000, a localised
 * success text and an isOriginal flag that stays false unless SignatureUtils confirms the
 * signature.
 */
package kd.imc.rim.common.invoice.recognitionnew.task;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.Callable;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.file.utils.SignatureUtils;

public class FileSignatureTask implements Callable<JSONObject> {

    private static final Log logger = LogFactory.getLog(FileSignatureTask.class);

    private byte[] streamByte;

    private String fileType;

    private Boolean signatureFlag;

    public FileSignatureTask(byte[] streamByte, String fileType, Boolean signatureFlag) {
        this.streamByte = streamByte;
        this.fileType = fileType;
        this.signatureFlag = signatureFlag;
    }

    @Override
    public JSONObject call() throws Exception {
        JSONObject result = new JSONObject();
        logger.info("验签任务开始");
        if (streamByte == null) {
            return result;
        } else if (streamByte.length == 0) {
            return result;
        }
        result.put("errcode", "0000");
        result.put("description", ResManager.loadKDString("操作成功", "FileSignatureTask_0", "imc-rim-common",
                new Object[0]));
        Boolean isOriginal = Boolean.FALSE;

        // A null flag counts as enabled. Any Throwable from the check is logged and leaves
        // isOriginal false, so the task still reports success.
        if (signatureFlag == null || signatureFlag) {
            try {
                isOriginal = SignatureUtils.isOriginal(streamByte, fileType, getOriginType(fileType));
            } catch (Throwable t) {
                logger.info("SignatureUtils.isOriginal error:{}", t);
            }
        }
        result.put("isOriginal", isOriginal);
        return result;
    }

    /**
     * For pdf files, judged by the task's fileType field, a non-zero sign_type from the
     * rim_recog_check config replaces the default type 1; every other file type uses 1.
     */
    private int getOriginType(String type) {
        int originType = 1;
        if ("pdf".equalsIgnoreCase(fileType)) {
            Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
            String recognitionImplStr = configMap.get("sign_type");
            int originType1 = BigDecimalUtil.transDecimal(recognitionImplStr).intValue();
            if (originType1 != 0) {
                return originType1;
            }
        }

        return originType;
    }
}
