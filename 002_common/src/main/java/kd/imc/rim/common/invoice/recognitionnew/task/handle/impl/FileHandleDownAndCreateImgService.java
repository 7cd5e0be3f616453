/*
 * Turns a stored invoice file into a JPG snapshot and records the result on the tenant's
 * rim_invoice_file row. insert queues a rim_invoice_file_aws task row of the DOWN_TYPE_IMG2 kind.
 * doBusiness later reads that row and gets the file bytes in one of three ways: downloading an
 * http URL, reading the attachment service, or, as a fallback, fetching the file from a remote
 * platform through downIsmcFile. It then converts PDF or OFD content to an image and saves the
 * URLs. downIsmcFile reads its connection settings from getIsmcConfig and gets an access token
 * from login, which first calls getAppToken; encryptAcessToken then adds the token to the download
 * URL.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.HttpClientUtils;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.commons.lang3.StringUtils;

public class FileHandleDownAndCreateImgService extends FileHandleService {

    private static final Log logger = LogFactory.getLog(FileHandleDownAndCreateImgService.class);

    /**
     * Replaces an earlier task of this kind for the same id: only rows matching both the id and
     * DOWN_TYPE_IMG2 are removed, then a fresh row with status "0" and deal_times 0 is saved. The
     * id also serves as serial_no, and the invoiceType from the JSON goes into attachment_name.
     */
    @Override
    public void insert(String id, JSONObject object) {
        // 消除数据
        QFilter idFilter = new QFilter("id", QCP.equals, id);
        QFilter qFilter = new QFilter("down_type", QCP.equals, DOWN_TYPE_IMG2);
        DeleteServiceHelper.delete("rim_invoice_file_aws", new QFilter[]{idFilter, qFilter});

        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file_aws");
        dynamicObject.set("id", id);
        dynamicObject.set("serial_no", id);
        dynamicObject.set("deal_times", 0);
        dynamicObject.set("update_time", new Date());
        dynamicObject.set("status", "0");
        dynamicObject.set("create_time", new Date());
        dynamicObject.set("attachment_name", object.getString("invoiceType"));
        dynamicObject.set("download_url", object.getString("fileUrl"));
        dynamicObject.set("down_type", DOWN_TYPE_IMG2);
        SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
    }

    /**
     * Returns false when the download or snapshot step fails or any exception is thrown, and true
     * once the file record is saved. The one other true case is a missing file that the remote
     * fallback also cannot fetch, which returns true without writing any record.
     */
    @Override
    public boolean doBusiness(DynamicObject object) {
        String download_url = object.getString("download_url");
        String serialNo = object.getString("serial_no");
        try {
            String filePath = download_url;
            byte[] fileContent = null;
            // An http-style URL is fetched and re-uploaded, and filePath becomes the path of the
            // stored copy; any other value is read directly as an attachment-service path.
            if (StringUtils.isNotEmpty(download_url) && download_url.startsWith("http")) {
                // The proxy flag is set only when "piaozone" appears after the first character of
                // the URL, since indexOf returns 0 for a match at the very start.
                boolean proxy = download_url.indexOf("piaozone") > 0;
                filePath = FileUtils.downLoadAndUpload(download_url, null, proxy);
                if (StringUtils.isEmpty(filePath)) {
                    logger.info("销项发票文件下载文件失败{}-{}", serialNo, filePath);
                    return false;
                }
                fileContent = getContent(filePath);
            } else {
                filePath = download_url;
                fileContent = getContent(filePath);
                // 判断是否存在
                if (!exists(fileContent)) {
                    fileContent = null;
                }
                // Null here means either the read failed with an IOException or exists rejected
                // the bytes as a not-found reply; both cases fall back to the remote download.
                if (fileContent == null) {
                    String downPath = downIsmcFile(filePath);
                    if (downPath == null) {
                        logger.info("销项发票文件获取文件内容失败{}-{}", serialNo, filePath);
                        // Returns true rather than false, so this case is reported as handled
                        // although no snapshot or file record is produced.
                        return true;
                    }
                    filePath = downPath;
                    fileContent = getContent(downPath);
                }
            }
            String imageUrl = null;
            String pdfUrl = null;
            String originalType = null;
            if (StringUtils.isNotEmpty(filePath)) {
                // The file type comes from the resolved path, which for downloaded files is the
                // re-uploaded copy, while the snapshot target path is derived from the original
                // download_url.
                String fileType = FileUtils.getFileType(filePath);
                String path = FileUploadUtils.getSnapshotPathByUploadUrl(download_url);
                // Only PDF and OFD are converted; any other type leaves imageUrl null, and the
                // method returns false below.
                if ("pdf".equalsIgnoreCase(fileType)) {
                    //PDF类型
                    originalType = "1";
                    imageUrl = FileConvertUtils.pdf2imageAndUpload(fileContent, serialNo + ".jpg", path + ".jpg");
                } else if ("ofd".equalsIgnoreCase(fileType)) {
                    originalType = "4";
                    // Page 0 of the OFD is rendered, and a PDF copy is made only when that image
                    // succeeded; both outputs share the same path base with .jpg or .pdf added.
                    imageUrl = FileConvertUtils.ofd2image(fileContent, 0, serialNo + ".jpg", path + ".jpg");
                    if (StringUtils.isNotEmpty(imageUrl)) {
                        pdfUrl = FileConvertUtils.ofd2pdf(fileContent, serialNo + ".pdf", path + ".pdf");
                    }
                }
            }
            if (StringUtils.isEmpty(imageUrl)) {
                logger.info("销项发票文件生成快照失败{}-{}", serialNo, filePath);
                return false;
            }
            // original_type 1 PDF 4OFD
            String tenantNo = TenantUtils.getTenantNo();
            QFilter tenantFilter = new QFilter("tenant_no", QCP.equals, tenantNo);
            QFilter filter = new QFilter("serial_no", QCP.equals, serialNo);
            // Looks up the invoice file record by tenant and serial number; a new record is built
            // when none exists.
            DynamicObject fileIdDynamicObject = QueryServiceHelper.queryOne("rim_invoice_file", "id,original_state,snapshot_url", new QFilter[]{tenantFilter, filter});
            if (fileIdDynamicObject == null) {
                // 做保存
                fileIdDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file");
                fileIdDynamicObject.set("tenant_no", tenantNo);
                fileIdDynamicObject.set("serial_no", serialNo);
                fileIdDynamicObject.set("create_time", new Date());
                fileIdDynamicObject.set("update_time", new Date());
            } else {
                // queryOne returns only the listed fields, so the full record is loaded by id
                // before it is changed and saved.
                fileIdDynamicObject = BusinessDataServiceHelper.loadSingle(fileIdDynamicObject.get("id"), "rim_invoice_file");
                fileIdDynamicObject.set("update_time", new Date());
            }
            fileIdDynamicObject.set("original_type", originalType);

            fileIdDynamicObject.set("snapshot_url", imageUrl);
            fileIdDynamicObject.set("image_url", imageUrl);
            // For OFD the source path is kept as ofd_url and the converted copy as pdf_url; for
            // PDF the source itself becomes pdf_url. snapshot_url and image_url always get the
            // same image.
            if ("4".equals(originalType)) {
                fileIdDynamicObject.set("ofd_url", filePath);
                fileIdDynamicObject.set("pdf_url", pdfUrl);
            } else if ("1".equals(originalType)) {
                fileIdDynamicObject.set("pdf_url", filePath);
            }
            SaveServiceHelper.save(new DynamicObject[]{fileIdDynamicObject});
            return true;
        } catch (Exception e) {
            logger.error("生成快照失败:" + serialNo, e);
            return false;
        }
    }

    /**
     * Treats very short content as a not-found message: bytes under 100 long are decoded with the
     * platform charset and count as missing only when they contain "not exist.". Null and content
     * of 100 bytes or more count as present, so the caller must still check for null, as
     * doBusiness does.
     */
    private boolean exists(byte[] fileContent) {
        if (fileContent != null && fileContent.length < 100) {
            String str = new String(fileContent);
            if (str.indexOf("not exist.") < 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Reads the whole attachment through the decoding wrapper. Try-with-resources closes the
     * stream, and an IOException is logged and turned into a null return.
     */
    private byte[] getContent(String filePath) {
        try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(filePath))) {
            return FileUtils.getByte(fileInputStream);
        } catch (IOException e) {
            logger.info("读取文件失败{}", filePath);
        }
        return null;
    }

    /**
     * Runs after a task finishes. When the tenant still has no rim_invoice_file row for the serial
     * number, it queues a DOWN_TYPE_GEN task, the kind FileHandleGenPdfService inserts, passing
     * the stored attachment_name as invoiceType. Any exception is logged and swallowed.
     */
    @Override
    public void success(DynamicObject task) {
        try {
            String serialNo = task.getString("serial_no");
            String tenantNo = TenantUtils.getTenantNo();
            QFilter tenantFilter = new QFilter("tenant_no", QCP.equals, tenantNo);
            QFilter filter = new QFilter("serial_no", QCP.equals, serialNo);
            DynamicObject fileIdDynamicObject = QueryServiceHelper.queryOne("rim_invoice_file", "id,original_state,pdf_url,image_url,snapshot_url", new QFilter[]{tenantFilter, filter});
            if (null == fileIdDynamicObject) {
                FileHandleService service = FileHandleService.newInstance(DOWN_TYPE_GEN);
                JSONObject json = new JSONObject();
                json.put("invoiceType", task.getString("attachment_name"));
                service.insert(serialNo, json);
            }
        } catch (Exception e) {
            logger.info("生成地址数据失败");
        }


    }


    /**
     * Fetches a file by path from the remote platform configured in invsm_param_configuration and
     * re-uploads it, returning the stored path or null. Null comes back for an empty config,
     * missing login parameters, an encoding error or any exception, including login failures
     * thrown as MsgException.
     */
    public String downIsmcFile(String url) {
        try {
            JSONObject ismcConfig = getIsmcConfig();
            if (ismcConfig.isEmpty()) {
                return null;
            }
            String token = login(ismcConfig.getString("url"), ismcConfig.getString("appid"), ismcConfig.getString("appsecuret"),
                    ismcConfig.getString("accountid"), ismcConfig.getString("user"), "UserName");
            if (token == null) {
                return null;
            }
            // 1、算出下载地址
            String fileUrl = ismcConfig.getString("url") + "/attachment/download.do?path=" + url;
            String downUrl = null;
            try {
                downUrl = encryptAcessToken(fileUrl, token);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            String urlFileType = FileUtils.getFileType(url);
            String fileName = null;
            // A stable name, the MD5 hex of the source path plus its extension, is set only for
            // PDF, OFD and image types; otherwise the file name passed on stays null.
            if ("pdf".equals(urlFileType) || "ofd".equals(urlFileType) || FileUtils.isImage(urlFileType)) {
                fileName = MD5.md5Hex(url) + '.' + urlFileType;
            }
            return FileUtils.downLoadAndUpload(downUrl, fileName, false);
        } catch (Exception e) {
            logger.info("下载文件失败" + e.getMessage());
            return null;
        }
    }

    /**
     * Adds a kdedcba query parameter holding the URL-encoded Base64 of the token, "~~" and the
     * current time in milliseconds. Example: ".../download.do?path=a.pdf" already contains "?", so
     * the parameter is joined with "&"; a URL without "?" gets "?" instead.
     */
    public static String encryptAcessToken(String url, String accessToken) throws UnsupportedEncodingException {
        String value = accessToken + "~~" + System.currentTimeMillis();
        Base64.Encoder encoder = Base64.getEncoder();
        String encode = encoder.encodeToString(value.getBytes("UTF-8"));
        String flag = "&";
        if (url != null && url.indexOf("?") == -1) {
            flag = "?";
        }
        url = url + flag + "kdedcba=" + URLEncoder.encode(encode, "UTF-8");
        return url;
    }


    /**
     * Collects every row whose config_type is bdm_ismc_config into a JSON map and strips the
     * "bdm_ismc_config_" prefix from each key, so bdm_ismc_config_url becomes url. A later row
     * with the same stripped key overwrites an earlier one, and with no rows the map is empty.
     */
    private JSONObject getIsmcConfig() {

        String configType = "bdm_ismc_config";
        QFilter filter = new QFilter("config_type", QCP.equals, "bdm_ismc_config");
        DynamicObject[] collection = BusinessDataServiceHelper.load("invsm_param_configuration", "config_type,config_key,config_value", new QFilter[]{filter});
        JSONObject ismcConfig = new JSONObject();
        if (collection != null && collection.length > 0) {
            String typeStr = configType + '_';
            for (DynamicObject obj : collection) {
                String key = obj.getString("config_key");
                String val = obj.getString("config_value");

                ismcConfig.put(key.replace(typeStr, ""), val);
            }
        }
        return ismcConfig;
    }

    /**
     * @return access_token
     */
    public String login(String baseUrl, String appId, String appSecuret, String accountId, String user, String userType) {
        // Returns null instead of throwing when the URL, app id, secret or user is empty;
        // accountId may be empty.
        if (StringUtils.isEmpty(baseUrl) || StringUtils.isEmpty(appId) || StringUtils.isEmpty(appSecuret) || StringUtils.isEmpty(user)) {
            return null;
        }
        // getAppToken either returns the token or throws, so a failure there ends login with that
        // exception.
        String app_token = getAppToken(baseUrl, appId, appSecuret, accountId);

        JSONObject params = new JSONObject();
        params.put("user", user);
        params.put("usertype", userType);
        params.put("apptoken", app_token);
        params.put("accountId", accountId);
        try {
            String data = HttpClientUtils.postjson(baseUrl + "/api/login.do", null, params.toJSONString());
            JSONObject json = JSONObject.parseObject(data);
            // The reply must carry state "success"; otherwise its errorMsg is put into the thrown
            // message. On success the token is read from data.access_token.
            if (!"success".equals(json.getString("state"))) {
                throw new MsgException(String.format(ResManager.loadKDString("登录运营平台失败：%1$s", "FileHandleDownAndCreateImgService_0", "imc-rim-common",
                        new Object[0]), json.getString("errorMsg")));
            }
            JSONObject respData = json.getJSONObject("data");
            return respData.getString("access_token");
        } catch (IOException e) {
            throw new MsgException(e, ResManager.loadKDString("登录运营平台异常", "FileHandleDownAndCreateImgService_1", "imc-rim-common",
                    new Object[0]));
        }
    }

    /**
     * Posts the app id, secret and account id as JSON and returns data.app_token. A blank reply or
     * a state other than "success" throws. Because the catch takes every Exception, those errors
     * and any parse failure are rethrown wrapped in a MsgException carrying their message.
     */
    private String getAppToken(String baseUrl, String appId, String appSecuret, String accountId) {
        JSONObject map = new JSONObject();
        map.put("appId", appId);
        map.put("appSecuret", appSecuret);
        map.put("accountId", accountId);
        try {
            String data = HttpClientUtils.postjson(baseUrl + "/api/getAppToken.do", null, map.toJSONString());
            if (StringUtils.isBlank(data)) {
                throw new KDBizException(ResManager.loadKDString("请求税控云AppToken返回结果为空", "FileHandleDownAndCreateImgService_2",
                        "imc-rim-common", new Object[0]));
            }
            JSONObject json = JSON.parseObject(data);
            if (!"success".equals(json.getString("state"))) {
                throw new MsgException(String.format(ResManager.loadKDString("获取运营平台app_token失败：%s", "FileHandleDownAndCreateImgService_3",
                        "imc-rim-common", new Object[0]), json.getString("errorMsg")));
            }
            JSONObject respData = json.getJSONObject("data");
            return respData.getString("app_token");
        } catch (Exception e) {
            throw new MsgException(e, String.format(ResManager.loadKDString("获取运营平台app_token异常:%s", "FileHandleDownAndCreateImgService_4",
                    "imc-rim-common", new Object[0]), e.getMessage()));
        }
    }
}
