/*
 * Stores files in the platform attachment file service and records each stored file in the
 * bos_attachment entity. The three upload methods cut the given name down to its last path segment
 * and wrap the content in a FileItem. They upload it, then queue saveBasAttachment through
 * saveBasAttachmentSync with the returned path; any failure is logged and becomes a null return.
 * getInvoiceDir builds directories from tenant, account and date, and getSnapshotPathByUploadUrl
 * joins one of them with an id derived from a download URL. The remaining helpers delete, move or
 * hash stored files through the same file service or through the temp file cache.
 */
package kd.imc.rim.common.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;

/**
 * 上传文件工具类
 */
public class FileUploadUtils {

    private static final Log logger = LogFactory.getLog(FileUploadUtils.class);

    /**
     * 附件路径格式：/租户id/账套id/年月/rim/日/类型/
     */
    private static final String FMT_ATT_PATH = "/%s/%s/%s%s/rim/%s/%s/";



    /**
     * 上传文件并返回文件路径
     *
     * @param storePath 文件存放的路径
     * @param base64 文件base64编码
     * @return 返回文件路径，上传失败返回null
     */
    public static String uploadBase64(String storePath, String fileName, String base64) {
        // Backslashes become slashes first so Windows and Unix style paths are both cut at the
        // last separator, e.g. C:\docs\a.pdf becomes C:/docs/a.pdf and then a.pdf; a name without
        // separators is kept as is.
        fileName = fileName.replaceAll("\\\\", "/");
        int index = fileName.lastIndexOf('/');
        if (index != -1) {
            fileName = fileName.substring(index + 1);
        }
        InputStream stream = null;
        try {
            FileService fileService = FileServiceFactory.getAttachmentFileService();
            // Invalid Base64 text throws IllegalArgumentException here, which the catch below
            // turns into a null return before anything is uploaded.
            byte[] bytes = Base64.getDecoder().decode(base64);
            stream = new ByteArrayInputStream(bytes);
            FileItem fileItem = new FileItem(fileName, storePath, stream);
            // Unlike uploadBytes and upload, this method removes any file already at storePath
            // before uploading.
            if (fileService.exists(storePath)) {
                logger.info("delete-file-uploadBase64:{}", storePath);
                fileService.delete(storePath);
            }
            String path = fileService.upload(fileItem);
            // The attachment record is written on another thread, so it may not exist yet when the
            // path is returned; the recorded size is the decoded byte count.
            saveBasAttachmentSync(path, fileName, "rim_fpzs_main", "", bytes.length);
            return path;
        } catch (Exception e) {
            logger.error("上传文件失败：" + storePath, e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 上传文件并返回文件路径
     *
     * @param storePath 文件存放的路径
     * @param bytes 文件bytes
     * @return 返回文件路径，上传失败返回null
     */
    public static String uploadBytes(String storePath, String fileName, byte[] bytes) {
        fileName = fileName.replaceAll("\\\\", "/");
        int index = fileName.lastIndexOf('/');
        if (index != -1) {
            fileName = fileName.substring(index + 1);
        }
        InputStream stream = null;
        try {
            FileService fileService = FileServiceFactory.getAttachmentFileService();
            logger.info("上传文件:{}大小{}", storePath, bytes.length);
            stream = new ByteArrayInputStream(bytes);
            FileItem fileItem = new FileItem(fileName, storePath, stream);
            String path = fileService.upload(fileItem);
            saveBasAttachmentSync(path, fileName, "rim_fpzs_main", "", bytes.length);
            return path;
        } catch (Exception e) {
            logger.error("上传文件失败：" + storePath, e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 上传文件并返回文件路径
     *
     * @param storePath 文件存放的路径
     * @param in 输入流
     * @return 返回文件路径，上传失败返回null
     */
    public static String upload(String storePath, String fileName, InputStream in) {
        fileName = fileName.replaceAll("\\\\", "/");
        int index = fileName.lastIndexOf('/');
        if (index != -1) {
            fileName = fileName.substring(index + 1);
        }
        try {
            // The size recorded for the attachment is what available() reports before the stream
            // is read, which for some stream types is only an estimate of the remaining bytes.
            int length = in.available();
            FileService fileService = FileServiceFactory.getAttachmentFileService();
            // The stream belongs to the caller and is not closed here; moveToNewPath, for one,
            // closes it through try-with-resources.
            FileItem fileItem = new FileItem(fileName, storePath, in);
            String path = fileService.upload(fileItem);
            saveBasAttachmentSync(path, fileName, "rim_fpzs_main", "", length);
            return path;
        } catch (Exception e) {
            logger.error("上传文件失败：" + storePath, e);
            return null;
        }
    }

    /**
     * 根据文件路径删除文件
     *
     * @param fileFullName 文件完整路径
     */
    public static void delete(String fileFullName) {
        FileService fileService = FileServiceFactory.getAttachmentFileService();
        // Checking existence first makes deleting a path that is not there a no-op.
        if (fileService.exists(fileFullName)) {
            logger.info("delete-file-delete:{}", fileFullName);
            fileService.delete(fileFullName);
        }
    }

    /**
     * 获取缓存文件散列值
     *
     * @param url 缓存文件地址
     * @return 散列值，缓存中不存在时返回null
     */
    public static String getSHA256FromCache(String url) {
        TempFileCache tempFileCache = CacheFactory.getCommonCacheFactory().getTempFileCache();
        // Returns null rather than hashing when the url is not present in the temp file cache.
        if (tempFileCache.exists(url)) {
            String fileHash = FileUtils.getSHA256(tempFileCache.getInputStream(url));
            return fileHash;
        }
        return null;
    }

    /**
     * 获取附件文件散列值
     *
     * @param url 附件地址
     * @return 散列值
     */
    public static String getSHA256FromAttach(String url) {
        FileService service = FileServiceFactory.getAttachmentFileService();
        // Unlike getSHA256FromCache there is no existence check, so the outcome for a missing url
        // depends on the file service and FileUtils.
        String fileHash = FileUtils.getSHA256(service.getInputStream(url));
        return fileHash;
    }

    /**
     * 转移文件到新路径
     *
     * @param oldFileFullName 原文件完整路径
     * @param newFileFullName 新文件完整路径
     */
    public static void moveToNewPath(String oldFileFullName, String newFileFullName) {
        FileService service = FileServiceFactory.getAttachmentFileService();
        // Upload failures are swallowed here, and upload itself returns null instead of throwing,
        // so the old file is only deleted below when upload returned a path.
        String newPath = null;
        try (InputStream fileInputStream = service.getInputStream(oldFileFullName)) {
            // The target name is the part after the last '/', e.g. /t/a/inv/x.pdf gives x.pdf;
            // with no '/' the whole string is used, because lastIndexOf returns -1.
            String fileName = newFileFullName.substring(newFileFullName.lastIndexOf('/') + 1, newFileFullName.length());
            newPath = upload(newFileFullName, fileName, fileInputStream);
        } catch (Exception e) {
            // ignore
        }
        // Skipped when the copy failed, so the content is kept if upload did not succeed.
        if (newPath != null && service.exists(oldFileFullName)) {
            logger.info("delete-file-moveToNewPath:{}", oldFileFullName);
            service.delete(oldFileFullName);
        }

    }

    /**
     * 查询拉去文件的本地快照地址
     *
     * @param uploadUrl 文件下载地址
     * @return 文件路径
     */
    public static String getSnapshotPathByUploadUrl(String uploadUrl) {

        // For example, on a day in March with tenant t and account a this yields
        // /t/a/<year>03/rim/<day>/inv/ followed by the file id.
        return getInvoiceDir("inv") + getFileIdByUploadUrl(uploadUrl);
    }

    public static String getFileIdByUploadUrl(String uploadUrl) {
        // An empty or null url gets UUID.randomUUIDZero() instead of a hash; otherwise the id is
        // MD5.md5Hex of the url.
        if (org.apache.commons.lang.StringUtils.isEmpty(uploadUrl)) {
            return UUID.randomUUIDZero();
        }
        return MD5.md5Hex(uploadUrl);
    }

    /**
     * 获取附件路径
     *
     * @param type 类型目录
     * @return 附件路径
     */
    public static String getInvoiceDir(String type) {
        RequestContext context = RequestContext.get();
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));

        // Calendar.MONTH is zero-based, hence the +1; months below 10 are padded to two digits, so
        // 3 becomes 03.
        int tempMonth = calendar.get(Calendar.MONTH) + 1;

        String month = tempMonth >= 10 ? String.valueOf(tempMonth) : "0" + tempMonth;

        // The day of the month is not padded, so the fifth appears as 5 in the path.
        int date = calendar.get(Calendar.DATE);
        // Calendar.getInstance() uses the server's default time zone, and a RequestContext must be
        // present on the current thread to supply the tenant and account ids.
        return String.format(FMT_ATT_PATH, context.getTenantId(), context.getAccountId(), year, month, date, type);
    }

    /**
     * 异步保存附件到系统中
     */
    public static void saveBasAttachmentSync(String url, String fileName, String billtype, String interid, int fileSize) {
        // Hands the work to the platform thread pool under the name saveBasAttachmentSync, so
        // callers return without waiting and any failure is only logged inside saveBasAttachment.
        ThreadPools.executeOnceIncludeRequestContext("saveBasAttachmentSync", () -> {
            saveBasAttachment(url, fileName, billtype, interid, fileSize);
        });
    }
    
    /**
     * Creates or updates the bos_attachment row whose ffileid equals url. An existing row keeps
     * its creation time and its finterid unless a non-empty interid is passed. A new row gets the
     * current time and UUID.randomUUIDZero() as finterid.
     */
    public static void saveBasAttachment(String url, String fileName, String billtype, String interid, int fileSize) {

        try {
            logger.info("保存bos_attachment,{},{}", url, fileName);
            QFilter filter = new QFilter("ffileid", "=", url);
            DynamicObject idObject = QueryServiceHelper.queryOne("bos_attachment", "id", filter.toArray());
            DynamicObject object = null;
            Date createTime = new Date();
            if (idObject != null) {
                object = BusinessDataServiceHelper.loadSingle(idObject.get("id"), "bos_attachment");
            } else {
                object = BusinessDataServiceHelper.newDynamicObject("bos_attachment");
                object.set("fcreatetime", createTime);
                object.set("finterid", UUID.randomUUIDZero());
            }

            if (org.apache.commons.lang.StringUtils.isEmpty(billtype)) {
                billtype = "rim_fpzs_main";
            }
            if (!org.apache.commons.lang.StringUtils.isEmpty(interid)) {
                object.set("finterid", interid);
            }
            object.set("fbilltype", "rim_fpzs_main");
            object.set("fmodifytime", createTime);
            object.set("faliasfilename", fileName);
            object.set("fattachmentname", fileName);
            // The extension is the text after the last dot, e.g. a.pdf gives pdf; a name without a
            // dot is stored whole, since lastIndexOf returns -1 and substring then starts at 0.
            object.set("fextname", fileName != null ? fileName.substring(fileName.lastIndexOf(".") + 1) : "");
            // Size is stored in whole kilobytes rounded down, with a floor of 1: 3072 bytes gives
            // 3, and 500 bytes gives 0, which is raised to 1.
            int sizeKb = fileSize / 1024;
            if (sizeKb > 0) {
                object.set("fattachmentsize", sizeKb);
            } else {
                object.set("fattachmentsize", 1);
            }
            // The creator is the current request's user, so this needs a RequestContext on the
            // thread that runs the save.
            object.set("fcreatemen", RequestContext.get().getUserId());
            object.set("fattachmentpanel", "attachmentpanel");
            object.set("ffileid", url);
            SaveServiceHelper.save(new DynamicObject[] {object});
        } catch (Throwable e) {
            logger.info("保存bos_attachment1失败:{},{}", url, fileName);
        }

    }
}
