/*
 * Handles "img" rows by rendering snapshots of a stored invoice file. It reads the file named by
 * download_url from the attachment file service, decodes the stream and converts the bytes with
 * FileConvertUtils. The JPG goes to snapshot_url, and for type "4" files a PDF also goes to
 * ofd_url. Rows it need not convert return true and are deleted by operate; empty converter
 * results and any exception return false, which counts as a failed attempt.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;
import kd.imc.rim.file.utils.FileConvertUtils;

public class FileHandleCreateImgService extends FileHandleService {
    private static final Log logger = LogFactory.getLog(FileHandleCreateImgService.class);
    @Override
    public void insert(String id, JSONObject params) {

    }

    @Override
    public boolean doBusiness(DynamicObject object) {
        // 1.获取参数
        String serialNo = object.getString("serial_no");
        try {

            // 文件地址
            String localUrl = object.getString("download_url");
            String pdfUrl = object.getString("ofd_url");
            String snapshotUrl = object.getString("snapshot_url");
            String fileType = object.getString("file_type");
            // Only file types "1" and "4" are converted; any other type is treated as finished.
            if (!"4".equals(fileType) && !"1".equals(fileType)) {
                return true;
            }
            // Without a source file, or later without a target snapshot, there is nothing to
            // render, so the row is reported done.
            if (StringUtils.isEmpty(localUrl)) {
                return true;
            }
            if ("1".equals(fileType)) {
                if (StringUtils.isEmpty(snapshotUrl)) {
                    return true;
                }
                // try-with-resources closes the stream on the early false return as well.
                try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(
                        FileServiceFactory.getAttachmentFileService().getInputStream(localUrl))) {
                    byte[] fileContent = FileUtils.getByte(fileInputStream);
                    String image = FileConvertUtils.pdf2imageAndUpload(fileContent, serialNo + ".jpg", snapshotUrl);
                    if (StringUtils.isEmpty(image)) {
                        return false;
                    }
                }
            }
            // A type cannot be both "1" and "4", so at most one of the two branches runs for a
            // row.
            if ("4".equals(fileType)) {
                if (StringUtils.isEmpty(snapshotUrl)) {
                    return true;
                }
                try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(
                        FileServiceFactory.getAttachmentFileService().getInputStream(localUrl))) {
                    byte[] fileContent = FileUtils.getByte(fileInputStream);
                    // jpg快照
                    String image = FileConvertUtils.ofd2image(fileContent, 0, serialNo + ".jpg", snapshotUrl);
                    if (StringUtils.isEmpty(image)) {
                        return false;
                    }
                    // pdf快照
                    if (StringUtils.isEmpty(pdfUrl)) {
                        return true;
                    }
                    String pdfimage = FileConvertUtils.ofd2pdf(fileContent, serialNo + ".pdf", pdfUrl);
                    if (StringUtils.isEmpty(pdfimage)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("生成快照失败:" + serialNo, e);
            return false;
        }
        return true;
    }

}
