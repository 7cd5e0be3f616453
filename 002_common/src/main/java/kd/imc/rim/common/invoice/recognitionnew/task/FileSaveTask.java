/*
 * Persists the file addresses of one recognised invoice, found by tenant and serial number, into
 * its rim_invoice_file record, and creates that record when none exists. call() first decides
 * whether an existing record may be overwritten at all. It then fills the OFD, PDF, image and
 * snapshot addresses from the invoice JSON, copying attachment-service files out and, when
 * configured, downloading remote files into storage; if an XML address is given, it stores only
 * that. After saving, saveHis compares the record's URL fields before and after and archives the
 * previous values when any changed. The invoice JSON passed in may be modified, and an error is
 * reported only through errcode in the returned object.
 */
package kd.imc.rim.common.invoice.recognitionnew.task;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class FileSaveTask implements Callable<JSONObject> {

    private static final Log logger = LogFactory.getLog(FileSaveTask.class);

    private String serialNo;

    private JSONObject invoiceJson;

    private RequestContext ctx;

    public FileSaveTask(RequestContext ctx, String serialNo, JSONObject invoiceJson) {
        this.serialNo = serialNo;
        this.invoiceJson = invoiceJson;
        this.ctx = ctx;
    }

    @Override
    public JSONObject call() {
        // Installs a copy of the captured context on the executing thread before any query, so the
        // tenant number, config lookups and the history trace and user ids resolve for the
        // submitting request.
        RequestContext.copyAndSet(ctx);
        logger.info("FileSaveTask coming:{}",serialNo);
        JSONObject result = new JSONObject();
        String tenantNo = TenantUtils.getTenantNo();
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        // The main invoice row may be null; it supplies the download state and check status used
        // below to decide whether an existing file record may be overwritten.
        DynamicObject mainDynamicObject = QueryServiceHelper.queryOne("rim_invoice", "invoice_type, original_state,original_time,continuous_no,company_seal,check_status",
                new QFilter[]{tenantFilter, serialFilter});

        DynamicObject fileIdDynamicObject = QueryServiceHelper.queryOne("rim_invoice_file", "id,original_state,snapshot_url",
                new QFilter[]{tenantFilter, serialFilter});
        // Stays "0" unless the existing-record, no-XML branch reads the main row's state.
        String originalState = "0";
        Map<String,Object> oldMap=null;
        String xmlUrlTemp = invoiceJson.getString("xmlUrl");
        String fileHash = invoiceJson.getString("fileHash");
        boolean fileExists=false;
        // A new record gets only its keys and timestamps here; the file addresses are filled in
        // further down.
        if (fileIdDynamicObject == null) {
            fileIdDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file");
            fileIdDynamicObject.set("tenant_no", tenantNo);
            fileIdDynamicObject.set("serial_no", serialNo);
            fileIdDynamicObject.set("create_time", new Date());
            fileIdDynamicObject.set("update_time", new Date());
            if (StringUtils.isNotEmpty(xmlUrlTemp)) {
                fileIdDynamicObject.set("original_filename", invoiceJson.getString("fileName"));
                fileIdDynamicObject.set("original_state", "0");
            }
        } else {
            fileExists=true;
            // Reloads the full entity by id, because queryOne fetched only three columns, and
            // snapshots it as oldMap for the history comparison in saveHis.
            fileIdDynamicObject = BusinessDataServiceHelper.loadSingle(fileIdDynamicObject.get("id"), "rim_invoice_file");
            oldMap=DynamicObjectUtil.dynamicObject2Map(fileIdDynamicObject);
            fileIdDynamicObject.set("update_time", new Date());
            if (StringUtils.isEmpty(xmlUrlTemp)) {
                String fileState = fileIdDynamicObject.getString("original_state");
                String main_check_status="";
                if (mainDynamicObject !=null) {
                    originalState = mainDynamicObject.getString("original_state");
                    main_check_status = mainDynamicObject.getString("check_status");
                }
                String fileSnapshotUrl = fileIdDynamicObject.getString("snapshot_url");
                String checkStatus = invoiceJson.getString("checkStatus");
                // Blocks overwriting when the main invoice is already checked ("1") but this
                // payload carries a different non-empty check status and the record already has a
                // snapshot. Example: main check_status "1", incoming checkStatus "0", snapshot
                // present gives an empty result and nothing is saved.
                boolean checkFlag=!StringUtils.isEmpty(checkStatus) && !"1".equals(checkStatus) && "1".equals(main_check_status);
                if (checkFlag && !StringUtils.isEmpty(fileSnapshotUrl)) {//已查验且夹子已经有文件  不允许 更新
                    return result;
                }else if (mainDynamicObject !=null && "1".equals(originalState) && !StringUtils.isEmpty(fileSnapshotUrl)) { // 已下载 且 夹子有图片

                     // When the main invoice is downloaded and the record has a snapshot, nothing
                     // is saved. The JSON receives the main row's download fields if the file
                     // record is marked downloaded, or if neither the record nor the payload is.
                     // Example: fileState "0" with payload originalState "1" leaves the JSON
                     // unchanged.
                     boolean stateFlag = "1".equals(fileState);
                     String invoiceOriginalState = invoiceJson.getString("originalState");
                     boolean stateFlag_2 = !"1".equals(fileState) && !"1".equals(invoiceOriginalState);

                    if (stateFlag || stateFlag_2) {  // 夹子已下载 || 本次未下载 回写已下载状态信息
                        invoiceJson.put("originalState", mainDynamicObject.getString("original_state"));
                        invoiceJson.put("originalTime", DynamicObjectUtil.fieldToString(mainDynamicObject.get("original_time"),"yyyy-MM-dd HH:mm:ss"));
                        invoiceJson.put("continuousNo", mainDynamicObject.getString("continuous_no"));
                        invoiceJson.put("companySeal", mainDynamicObject.getString("company_seal"));
                    }

                    return result;//已下载并保存  不更新
                }
                //原始状态变为未下载 删除原始文件
                fileIdDynamicObject.set("ofd_url", "");
                fileIdDynamicObject.set("pdf_url", "");
                fileIdDynamicObject.set("original_type", "");
            }
        }

        // The default "2" matches neither the OFD ("ofd"/"4") nor the PDF ("pdf"/"1") test, so in
        // that case kdCloudUrl is not used as an OFD or PDF address.
        String fileType = invoiceJson.getString("fileType");
        if (StringUtils.isEmpty(fileType)) {
            fileType = "2";
        }
        if (StringUtils.isEmpty(xmlUrlTemp)) {
            // Downloading is on unless the down_invoice_file config is exactly "0"; downAndUpload
            // applies it only to http addresses.
            boolean downFile=!"0".equals(RimConfigUtils.getConfig("down_invoice_file"));//是否下载保存底账
            fileIdDynamicObject.set("rotation_angle", invoiceJson.getBigDecimal("rotationAngle"));
            fileIdDynamicObject.set("region", invoiceJson.getString("region"));
            fileIdDynamicObject.set("pixel", invoiceJson.getString("pixel"));
            fileIdDynamicObject.set("original_filename", invoiceJson.getString("fileName"));
            fileIdDynamicObject.set("original_state", invoiceJson.getString("originalState"));
            String kdCloudUrl = getKdCloudUrl();

            // An existing record whose cloud address is an http PDF path (containing /public/pdf/,
            // or both /file/ and /pdf/) is left as it is, and nothing is saved.
            if(downFile && fileExists && kdCloudUrl!=null && kdCloudUrl.startsWith("http")) { //判断底账文件 逻辑 不用下载
                boolean isDz =kdCloudUrl.indexOf("/public/pdf/")>0 || (kdCloudUrl.indexOf("/file/")>0 && kdCloudUrl.indexOf("/pdf/")>0);
                if(isDz){
                    logger.info("文件已经存在{}底账文件{}不覆盖",serialNo,kdCloudUrl);
                    return result;
                }
            }
            // Image must be set before snapshot, because setSnapshotUrl falls back to image_url
            // and backfills it.
            setOfdUrl(fileIdDynamicObject, kdCloudUrl, fileType, downFile);
            setPdfUrl(fileIdDynamicObject, kdCloudUrl, fileType, downFile);
            setImageUrl(fileIdDynamicObject, kdCloudUrl, "jpg", downFile);
            setSnapshotUrl(fileIdDynamicObject, kdCloudUrl, "jpg", downFile);

            setFileType(fileIdDynamicObject);
            // Since setSnapshotUrl copies a snapshot into an empty image_url, this fires only when
            // the OFD, PDF, image and snapshot addresses are all empty; the record is then not
            // saved and errcode 0001 is returned.
            boolean flag = StringUtils.isEmpty(fileIdDynamicObject.getString("ofd_url")) &&
                    StringUtils.isEmpty(fileIdDynamicObject.getString("pdf_url")) &&
                    StringUtils.isEmpty(fileIdDynamicObject.getString("image_url"));
            if (flag) {
                result.put("errcode", "0001");
                return result;
            }
        } else {
            // Only the XML address is recorded; the other URL fields keep whatever the record
            // already held.
            fileIdDynamicObject.set("xml_url", xmlUrlTemp);
        }
        // Recomputed so the XML branch also gets a type: "9" for an XML-only record, or a
        // higher-priority type if an older OFD, PDF or image address remains.
        setFileType(fileIdDynamicObject);
        logger.info("保存发票文件：{},{},{},{},{}",new Object[]{serialNo,fileType,fileIdDynamicObject.getString("snapshot_url"),fileIdDynamicObject.getString("image_url"),fileIdDynamicObject.getString("pdf_url")});
        fileIdDynamicObject.set("file_hash", fileHash);
        SaveServiceHelper.save(new DynamicObject[]{fileIdDynamicObject});

        Map<String,Object> newMap=DynamicObjectUtil.dynamicObject2Map(fileIdDynamicObject);

        // oldMap is null for a newly created record, so only updates of existing records can
        // produce history.
        saveHis(oldMap,newMap);

        return result;
    }

    /**
     * Writes one rim_invoice_file_his row that holds the record's previous values, taking every
     * history property except id by name from oldMap, plus the operation time and the current
     * context's trace id and user. Any exception is logged and swallowed, so a history failure
     * does not fail the file save.
     */
    public static void saveHis(Map<String,Object> oldMap,Map<String,Object> newMap){
        if(fileChange(oldMap,newMap)){ //变化才记录历史
            try{
                DynamicObject hisObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file_his");
                DataEntityPropertyCollection typeCollect = hisObject.getDataEntityType().getProperties();
                for (IDataEntityProperty property : typeCollect) {
                    if ("id".equals(property.getName())) {
                        continue;
                    }
                    hisObject.set(property.getName(), oldMap.get(property.getName()));
                }
                hisObject.set("operate_time", new Date());
                RequestContext context = RequestContext.get();
                hisObject.set("traceid", context.getTraceId());
                hisObject.set("creater", context.getUserId());
                SaveServiceHelper.save(new DynamicObject[]{hisObject});
            }catch (Exception e){
                logger.info("保存发票文件历史报错");
            }
        }
    }
    /**
     * Only these URL columns count as a change; changes to the hash, state or type alone write no
     * history.
     */
    private static final String[] fields={"ofd_url","pdf_url","image_url","snapshot_url","xml_url"};
    /**
     * Returns true at the first URL field whose string forms differ; if either map is null there
     * is nothing to compare, so no history is written.
     */
    private static boolean fileChange(Map<String,Object> oldMap,Map<String,Object> newMap){
        //没有老数据或没有新数据 不算变化
        if(oldMap==null || newMap==null){
            return false;
        }
        for(String field:fields){
            if(!fieldEqual(oldMap,newMap,field)){
                return true;
            }
        }
        return false;
    }
    /**
     * Null is treated as an empty string, so null against "" counts as equal.
     */
    private static boolean fieldEqual(Map<String,Object> oldMap,Map<String,Object> newMap,String field){
        Object val1 =oldMap.get(field);
        Object val2 =newMap.get(field);
        //防止为null的情况
        if(val1 ==null)val1="";
        if(val2 ==null)val2="";
        return val1.toString().equals(val2.toString());
    }

    /**
     * Takes the most preferred non-empty address: OFD "4", then PDF "1", then image "2", then XML
     * "9", falling back to "2". Example: with both PDF and image set, the result is "1".
     */
    private void setFileType(DynamicObject fileObject) {
        if (!StringUtils.isEmpty(fileObject.getString("ofd_url"))) {
            fileObject.set("original_type", "4");
        } else if (!StringUtils.isEmpty(fileObject.getString("pdf_url"))) {
            fileObject.set("original_type", "1");
        } else if (!StringUtils.isEmpty(fileObject.getString("image_url"))) {
            fileObject.set("original_type", "2");
        } else if (!StringUtils.isEmpty(fileObject.getString("xml_url"))) {
            fileObject.set("original_type", "9");
        } else {
            fileObject.set("original_type", "2");
        }
    }

    /**
     * Uses the payload's ofdUrl/ofdurl value after replaceUrl, else the cloud URL when fileType is
     * "ofd" or "4", else whatever the record holds. The address is kept only if the resulting type
     * is ofd, so a remote link that downloads as a PDF clears ofd_url.
     */
    private void setOfdUrl(DynamicObject fileIdDynamicObject, String kdCloudUrl, String fileType,boolean downFile) {
        String ofdUrlTemp = CommonUtils.getJsonValue(invoiceJson, String.class, "ofdUrl","ofdurl");
        if (StringUtils.isNotEmpty(ofdUrlTemp)) {
            fileIdDynamicObject.set("ofd_url", replaceUrl(ofdUrlTemp));
        } else if (StringUtils.isNotEmpty(kdCloudUrl) && ("ofd".equals(fileType) || "4".equals(fileType))) {
            fileIdDynamicObject.set("ofd_url", kdCloudUrl);
        }
        Pair<String, String> pair = downAndUpload(fileIdDynamicObject.getString("ofd_url"), "ofd",downFile);
        if ("ofd".equalsIgnoreCase(pair.getRight())) {
            fileIdDynamicObject.set("ofd_url", pair.getLeft());
        } else {
            fileIdDynamicObject.set("ofd_url", "");
        }
    }

    /**
     * Follows the same flow as setOfdUrl, for PDF with fileType "pdf" or "1". The address also
     * survives when no download happens, because downAndUpload then returns the default type pdf.
     */
    private void setPdfUrl(DynamicObject fileIdDynamicObject, String kdCloudUrl, String fileType,boolean downFile) {
        String pdfUrlTemp = CommonUtils.getJsonValue(invoiceJson, String.class, "pdfUrl" ,"pdfurl");
        if (StringUtils.isNotEmpty(pdfUrlTemp)) {
            fileIdDynamicObject.set("pdf_url", replaceUrl(pdfUrlTemp));
        } else if (StringUtils.isNotEmpty(kdCloudUrl) && ("pdf".equals(fileType) || "1".equals(fileType))) {
            fileIdDynamicObject.set("pdf_url", kdCloudUrl);
        }

        Pair<String, String> pair = downAndUpload(fileIdDynamicObject.getString("pdf_url"), "pdf",downFile);
        if ("pdf".equalsIgnoreCase(pair.getRight())) {
            fileIdDynamicObject.set("pdf_url", pair.getLeft());
        } else {
            fileIdDynamicObject.set("pdf_url", "");
        }
    }

    /**
     * Only a non-empty imageUrl replaces image_url, and nothing is downloaded here; setSnapshotUrl
     * may later fill an empty image_url.
     */
    private void setImageUrl(DynamicObject fileIdDynamicObject, String kdCloudUrl, String fileType,boolean downFile) {
        String imageUrlTemp = invoiceJson.getString("imageUrl");
        if (StringUtils.isNotEmpty(imageUrlTemp)) {
            fileIdDynamicObject.set("image_url", replaceUrl(imageUrlTemp));
        }
    }

    /**
     * The snapshot is downloaded as jpg when enabled, and its detected type is ignored. An empty
     * snapshot falls back to image_url, and an empty image_url is filled from the snapshot, so
     * either address alone ends up in both fields.
     */
    private void setSnapshotUrl(DynamicObject fileIdDynamicObject, String kdCloudUrl, String fileType,boolean downFile) {
        String snapshotUrl = invoiceJson.getString("snapshotUrl");
        if (StringUtils.isNotEmpty(snapshotUrl)) {
            snapshotUrl = replaceUrl(snapshotUrl);
        }
        Pair<String, String> pair = downAndUpload(snapshotUrl, "jpg",downFile);
        snapshotUrl = pair.getLeft();
        fileIdDynamicObject.set("snapshot_url", pair.getLeft());
        if (StringUtils.isEmpty(snapshotUrl)) {
            snapshotUrl = fileIdDynamicObject.getString("image_url");
        }
        fileIdDynamicObject.set("snapshot_url", snapshotUrl);
        if(StringUtils.isEmpty(fileIdDynamicObject.getString("image_url"))) {
            fileIdDynamicObject.set("image_url", snapshotUrl);
        }
    }

    /**
     * Prefers kdcloudUrl and falls back to localUrl. Both pass through replaceUrl, so the result
     * may be a newly uploaded invoice-directory path, or null.
     */
    private String getKdCloudUrl() {
        String kdCloudUrlTemp = replaceUrl(invoiceJson.getString("kdcloudUrl"));
        if (StringUtils.isEmpty(kdCloudUrlTemp)) {
            kdCloudUrlTemp = replaceUrl(invoiceJson.getString("localUrl"));
        }
        return kdCloudUrlTemp;
    }

    /**
     * Only when downloading is enabled and the address starts with http does it download and
     * re-upload the file under the name serialNo_defType. It then returns the new address with the
     * detected type, or defType if none was reported. Otherwise it returns the input address and
     * defType unchanged.
     */
    private Pair<String, String> downAndUpload(String url, String defType,boolean downFile) {
        if(downFile && !StringUtils.isEmpty(url) && url.startsWith("http") ) {
            JSONObject fileInfo = FileUtils.downLoadAndUploadWithFileType(url, serialNo+"_"+defType);
            String fileType = StringUtils.isEmpty(fileInfo.getString("file_type")) ? defType : fileInfo.getString("file_type");
            return Pair.of(fileInfo.getString("file_url"), fileType);
        }
        return Pair.of(url, defType);
    }

    /**
     * Empty and http addresses pass through unchanged. A path with '+' after its first character
     * is read from the attachment file service and uploaded into the invoice directory under a
     * random name with the same extension, and the new path is returned. Any failure is logged and
     * returns null.
     */
    private String replaceUrl(String url) {
        if (StringUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        } else if (url.indexOf('+') > 0) {
            // 附件服务中的文件，转存到发票目录
            FileService service = FileServiceFactory.getAttachmentFileService();
            try (InputStream fileInputStream = service.getInputStream(url)) {
                String fileType = FileUtils.getFileType(url);
                String fileName = UUID.randomUUIDZero() + "." + fileType;
                String path = FileUploadUtils.upload(FileUploadUtils.getInvoiceDir("invoice") + fileName, fileName, fileInputStream);
                fileInputStream.close();
                return path;
            } catch (Exception e) {
                logger.error("附件服务文件转存失败:" + url, e);
                return null;
            }
        } else {
            return url;
        }
    }

}
