/*
 * Checks an uploaded invoice file's digital signature when asked, then builds its preview links
 * (image, snapshot, PDF, OFD) and returns them in a JSONObject. call() picks a path from the
 * signOnly and signFlag flags, whether file bytes are present, and totalPage. sign() and
 * getOriginType() run the signature check, and convert() asks SnapshotService for snapshot links.
 * The constructor and setters must set every field before call() runs, and call() may itself fill
 * fileContent from the file service.
 */
package kd.imc.rim.common.invoice.recognitionnew.task;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;
import kd.imc.rim.file.model.FileConvertResult;
import kd.imc.rim.file.utils.FileConvertUtils;
import kd.imc.rim.file.utils.SignatureUtils;

/**
 * <p>
 * 上传文件和验签任务
 * </p>
 */
public class FileUploadAndSignTask implements Callable<JSONObject> {

    private static final Log logger = LogFactory.getLog(FileUploadAndSignTask.class);

    private String localUrl;

    private byte[] fileContent;

    private String fileType;

    private String fileName;

    private String fileHash;

    /**
     * Enables the signature check; defaults to false unless the constructor or setter turns it on.
     */
    boolean signFlag = false;

    private RequestContext ctx;
    /**
     * Defaults to 1; any value above 1 skips snapshot generation and uploads the raw bytes as the
     * image instead.
     */
    private int totalPage = 1;

    /**
     * Set only through setSignOnly; when it and signFlag are both true, call() returns nothing but
     * isOriginal.
     */
    boolean signOnly = false;

    public FileUploadAndSignTask(String localUrl, byte[] fileContent, String fileName, String fileType,
                                 String fileHash, boolean signFlag, RequestContext ctx) {
        this.localUrl = localUrl;
        this.fileContent = fileContent;
        this.fileType = fileType;
        this.signFlag = signFlag;
        this.ctx = ctx;
        this.fileHash = fileHash;
        this.fileName = fileName;
    }

    @Override
    public JSONObject call() throws Exception {
        JSONObject result = new JSONObject();
        boolean isOriginal = false;
        // Sign-only path: if no bytes were given, reads and decodes them from the file service at
        // localUrl, with try-with-resources closing the stream. The result carries no fileType or
        // URLs.
        if (signOnly && signFlag) {
            if (fileContent == null) {
                try (final InputStream fileInputStream = UrlServiceUtils
                        .getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(localUrl))) {
                    fileContent = FileUtils.getByte(fileInputStream);
                }
            }
            isOriginal = sign();
            result.put("isOriginal", isOriginal);
            return result;
        }
        // With no bytes outside the sign-only path, the file is reported as an image (fileType
        // "2") with localUrl as both links, and isOriginal is left out.
        if (fileContent == null) {
            result.put("fileType", "2");
            result.put("imageUrl", localUrl);
            result.put("snapshotUrl", localUrl);
            return result;
        }

        if (signFlag) {
            isOriginal = sign();
        }
        result.put("isOriginal", isOriginal);
        long start = System.currentTimeMillis();
        FileConvertResult convertResult = null;
        // Multi-page files upload the bytes as they are and use the returned URL for image and
        // snapshot, keep localUrl as pdfUrl, and report fileType "1" whatever the real type;
        // ofdUrl stays unset.
        if (totalPage > 1) {
            convertResult = new FileConvertResult();
            String url = FileConvertUtils.upload(fileContent, fileType);
            convertResult.setImageUrl(url);
            convertResult.setSnapshotUrl(url);
            convertResult.setPdfUrl(localUrl);
            result.put("fileType", "1");
        } else {
            convertResult = convert(result);
            // Codes are "4" for ofd, "1" for pdf and "2" otherwise. These checks are
            // case-sensitive while convert() ignores case, so "PDF" gets a PDF snapshot but
            // fileType "2".
            if ("ofd".equals(fileType)) {
                result.put("fileType", "4");
            } else if ("pdf".equals(fileType)) {
                result.put("fileType", "1");
            } else {
                result.put("fileType", "2");
            }
        }
        result.put("ofdUrl", convertResult.getOfdUrl());
        result.put("pdfUrl", convertResult.getPdfUrl());
        result.put("imageUrl", convertResult.getImageUrl());
        result.put("snapshotUrl", convertResult.getSnapshotUrl());
        // The logged time covers conversion only, since start is taken after signing.
        logger.info("生成快照耗时:{},{},{},{}", this.fileType, ctx.getTraceId(), System.currentTimeMillis() - start, result);
        return result;
    }

    private boolean sign() {
        boolean isOriginal = false;
        long start = System.currentTimeMillis();
        try {
            // Any Throwable, including Errors, becomes false, so a failed check never aborts the
            // task.
            isOriginal = SignatureUtils.isOriginal(this.fileContent, this.fileType, getOriginType(fileType));
        } catch (Throwable t) {
            isOriginal = false;
            logger.info("SignatureUtils.isOriginal error:{}", t);
        }
        logger.info("验签耗时:{},{},{}", this.fileType, ctx.getTraceId(), System.currentTimeMillis() - start);
        return isOriginal;
    }

    /**
     * Reads the fileType field, not the parameter. The default is 1; for pdf a nonzero sign_type
     * from the rim_recog_check config overrides it, for example "3" gives 3 while "0" falls back
     * to 1.
     */
    private int getOriginType(String type) {
        int originType = 1;
        if ("pdf".equalsIgnoreCase(fileType)) {
            Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
            String recognitionImplStr = configMap.get("sign_type");
            int configuredType = BigDecimalUtil.transDecimal(recognitionImplStr).intValue();
            if (configuredType != 0) {
                return configuredType;
            }
        }
        return originType;
    }

    /**
     * 生成并返回快照url
     */
    private FileConvertResult convert(JSONObject returnResult) {
        FileConvertResult result = new FileConvertResult();
        // For pdf, localUrl stays as pdfUrl and the service's snapshotUrl fills image and
        // snapshot. For ofd, localUrl becomes ofdUrl and pdfUrl also comes from the service. An
        // empty snapshot adds synConvert=true to the caller's result. Only the image branch marks
        // success.
        if (("pdf".equalsIgnoreCase(fileType) || "ofd".equalsIgnoreCase(fileType))) {
            SnapshotService service = new SnapshotService();
            JSONObject obj = service.createSnapshot(fileContent, fileHash, localUrl, fileName, fileType, isSynConvert());
            if ("pdf".equalsIgnoreCase(fileType)) {
                result.setPdfUrl(localUrl);
                result.setImageUrl(obj.getString("snapshotUrl"));
                result.setSnapshotUrl(obj.getString("snapshotUrl"));
            } else {
                result.setOfdUrl(localUrl);
                result.setPdfUrl(obj.getString("pdfUrl"));
                result.setImageUrl(obj.getString("snapshotUrl"));
                result.setSnapshotUrl(obj.getString("snapshotUrl"));
            }
            if (StringUtils.isEmpty(result.getSnapshotUrl())) {
                returnResult.put("synConvert", true);
            }
        } else {
            //image返回同一张
            result.setImageUrl(localUrl);
            result.setSnapshotUrl(result.getImageUrl());
            result.setSuccess(true);
        }
        return result;
    }

    private boolean isSynConvert() {
        // Only the exact config value "1" turns synchronous conversion on; any other value, or
        // none, means false.
        return "1".equals(RimConfigUtils.getConfig("rim_recog_check", "synconvert"));
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public RequestContext getCtx() {
        return ctx;
    }

    public void setCtx(RequestContext ctx) {
        this.ctx = ctx;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isSignFlag() {
        return signFlag;
    }

    public void setSignFlag(boolean signFlag) {
        this.signFlag = signFlag;
    }
    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
    /**
     * signOnly has no getter, so this setter is the only way to read or change it from outside.
     */
    public void setSignOnly(boolean signOnly) {
        this.signOnly = signOnly;
    }
}
