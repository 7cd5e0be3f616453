/*
 * Callable that converts an uploaded file's bytes on a worker thread and wraps the outcome in a
 * JSON reply. call first installs a copy of the submitting RequestContext. It then passes the
 * bytes and type to FileConvertUtils.convert and returns errcode 0000 with the conversion result
 * under data.
 */
package kd.imc.rim.common.invoice.recognitionnew.task;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.file.model.FileConvertResult;
import kd.imc.rim.file.utils.FileConvertUtils;

/**
 * 文件上传异步转化
 */
public class FileByteUploadTask implements Callable<JSONObject> {
    private static final Log logger = LogFactory.getLog(FileByteUploadTask.class);
    private byte[] streamByte; // 文件流
    private String fileType; // 文件类型
    private RequestContext ctx;

    public FileByteUploadTask(RequestContext ctx, byte[] streamByte, String fileType) {
        this.ctx = ctx;
        this.streamByte = streamByte;
        this.fileType = fileType;
    }

    @Override
    public JSONObject call() throws Exception {
        // The caller's context is copied in first, so the conversion and the resource lookup run
        // under the submitting request's context on this thread.
        RequestContext.copyAndSet(ctx);
        JSONObject result = new JSONObject();

        logger.info("\u6587\u4ef6\u4e0a\u4f20\u4efb\u52a1\u5f00\u59cb");
        // Null or empty bytes give back an empty JSON object with no errcode, description or data,
        // which differs from the success shape.
        if (streamByte == null || streamByte.length == 0) {
            return result;
        }

        result.put("errcode", "0000");
        result.put("description", ResManager.loadKDString("\u64cd\u4f5c\u6210\u529f", "FileByteUploadTask_0", "imc-rim-common", new Object[0]));
        // 文件转化
        FileConvertResult fileConvertResult = FileConvertUtils.convert(streamByte, fileType);
        result.put("data", fileConvertResult);
        logger.info("\u6587\u4ef6\u4e0a\u4f20\u4efb\u52a1\u7ed3\u675f" + fileConvertResult);
        return result;
    }

}
