package kd.imc.rim.common.invoice.file;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.ext.form.control.CustomControl;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.RimConfigUtils;

/**
 * 移动端拍照/相册上传控件服务
 *
 * Sets up the mobile camera upload custom control. When the user takes or picks files, the control
 * uploads them to the file service and fires the custom events "cameraUploadStart" and
 * "cameraUpload" with {fileArray: [{status, url, name}]} on the form.
 */
public class InvoiceAttachCaremaService {

    /**
     * Initialises the control.
     *
     * @param isAttach true for attachments (images only), false for invoices (images, PDF, OFD)
     * @param control the camera upload custom control
     * @param buttonKey the key of the button that opens the camera
     */
    public void initH5AttachUpload(boolean isAttach, CustomControl control, String buttonKey) {
        // Without a control there is nothing to set up.
        if (control == null) {
            return;
        }
        RequestContext request = RequestContext.get();
        JSONObject params = new JSONObject();
        params.put("operate", "init");
        params.put("pageId", control.getView().getPageId());
        params.put("fid", control.getView().getEntityId());
        params.put("buttonKey", buttonKey);
        // Absolute address built from the client's context path; the control posts the chosen
        // files there.
        params.put("uploadUrl", request.getClientFullContextPath() + "attachment/upload.do");
        // Invoices also accept PDF and OFD, matched by file extension.
        params.put("accept", isAttach ? "image/*" : "image/*,.pdf,.ofd");
        // A configured total size below 1 MB falls back to 10 MB.
        int maxFileSize = BigDecimalUtil.transDecimal(RimConfigUtils.getConfig("rim_fpzs", "maxfilesize")).intValue();
        if (maxFileSize < 1) {
            maxFileSize = 10;
        }
        params.put("maxFileSize", maxFileSize);
        params.put("fileQuality", "0.98");
        params.put("fileLimitPixel", "1500");
        params.put("loadMsg", ResManager.loadKDString("上传中..", "InvoiceAttachCaremaService_0", "imc-rim-common"));
        control.setData(params);
    }
}
