/*
 * Reads an uploaded zip or xml of digital invoices, uploads each XML, and turns it into flat
 * invoice JSON keyed by invoice number. The invoices are mapped into recognition entities and then
 * either saved directly or verified one by one and saved. Voucher-enabled orgs also get an XBRL
 * voucher record, and the stored invoice is refreshed. A single xmlUrlMap links each invoice
 * number to its uploaded XML URL through all of these steps. Each outcome becomes an
 * errcode/description/data JSON result and is also passed to the optional listener.
 */
package kd.imc.rim.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.XbrlTypeConstant;
import kd.imc.rim.common.helper.ElectAccVoucherHelper;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.recognition.listener.IRecognitionListener;
import kd.imc.rim.common.invoice.recognition.listener.RecognitionListenerResult;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.extract.XmlUtil;
import kd.imc.rim.common.utils.extract.ZipExtractUtil;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;

/**
 * 数电发票zip/xml解析处理服务
 */
public class EInvoiceZipXmlDealService {

    private static Log logger = LogFactory.getLog(EInvoiceZipXmlDealService.class);

    /**
     * Return codes: 0001 when the path or name is empty, 0002 when the zip holds no XML, 0003 when
     * nothing could be parsed, 9999 for any exception inside the try, and 0000 with the invoice
     * array on success. Only the zip and xml extensions are read; any other type ends in 0003.
     */
    public static JSONObject analysisAndCheckSave(String fileUrl, String fileName, Long orgId, JSONObject businessParam, IRecognitionListener recognitionListener) {
        if (StringUtils.isEmpty(fileUrl) || StringUtils.isEmpty(fileName)) {
            return ResultContant.createJSONObject("0001", ResManager.loadKDString("文件路径或文件名为空", "EInvoiceZipXmlDealService_0", "imc-rim-common"));
        }
        // Decided before the file is read; it gates the voucher steps that run after saving.
        boolean isVoucherOrg = ElectAccVoucherService.checkOrg(orgId);
        try (InputStream fileInputStream = FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl)) {
            byte[] fileByte = FileUtils.getByte(fileInputStream);
            String fileType = FileUtils.getFileType(fileName);

            JSONObject result = new JSONObject();
            JSONArray invoiceArray = new JSONArray();
            JSONObject xmlUrlMap = new JSONObject();
            if ("zip".equalsIgnoreCase(fileType)) {
                // Each map value is the text of one XML entry; empty values and text that xml2Json
                // rejects are skipped.
                Map<String, String> zipFileMap = ZipExtractUtil.extractFileForXml(fileByte);
                if (zipFileMap.isEmpty()) {
                    return ResultContant.createJSONObject("0002", ResManager.loadKDString("解析zip压缩包为空", "EInvoiceZipXmlDealService_1", "imc-rim-common"));
                }
                for (Map.Entry<String, String> entry : zipFileMap.entrySet()) {
                    String xmlStr = entry.getValue();
                    if (StringUtils.isEmpty(xmlStr)) {
                        continue;
                    }
                    //解析xml，不是xml的文件跳过
                    JSONObject invoice = XmlUtil.xml2Json(xmlStr);
                    if (invoice == null) {
                        continue;
                    }
                    // The XML text is re-encoded as UTF-8 and uploaded, so the stored file is this
                    // decoded copy rather than the raw zip entry.
                    try (ByteArrayInputStream xbrlStream = new ByteArrayInputStream(xmlStr.getBytes("utf-8"))) {
                        //上传xml文件
                        String xmlUrl = FileConvertUtils.upload(FileUtils.getByte(xbrlStream), "xml");
                        // If Header or EInvoiceData is missing, the result is an empty object. It
                        // has no invoiceNo, so no URL is recorded, but it is still added to the
                        // array.
                        invoice = convertInvoice(invoice);
                        
                        String invoiceNo = invoice.getString("invoiceNo");
                        // When two files share an invoice number, the later URL replaces the
                        // earlier one in xmlUrlMap.
                        if (StringUtils.isNotEmpty(invoiceNo)) {
                            xmlUrlMap.put(invoiceNo, xmlUrl);
                        }
                        invoiceArray.add(invoice);
                    }
                }
            } else if ("xml".equalsIgnoreCase(fileType)) {
                if (fileByte != null) {
                    try (ByteArrayInputStream xbrlStream = new ByteArrayInputStream(fileByte)) {
                        //上传xml文件
                        String xmlUrl = FileConvertUtils.upload(FileUtils.getByte(xbrlStream), "xml");
                        //解析xml
                        JSONObject invoice = XmlUtil.readXml(fileByte);
                        if (invoice != null) {
                            invoice = convertInvoice(invoice);
                            String invoiceNo = invoice.getString("invoiceNo");
                            if (StringUtils.isNotEmpty(invoiceNo)) {
                                xmlUrlMap.put(invoiceNo, xmlUrl);
                            }
                            invoiceArray.add(invoice);
                        }
                    }
                }
            }
            if (invoiceArray.isEmpty()) {
                return ResultContant.createJSONObject("0003", ResManager.loadKDString("数电票xml解析为空", "EInvoiceZipXmlDealService_2", "imc-rim-common"));
            }
            
            String itemsKey = "items";
            List entityList = Lists.newArrayList();
            // Fills entityList with recognition entities built from invoiceArray, using the
            // "items" key for the line items.
            ConvertFieldUtil.convertRecognitionEntity(entityList, invoiceArray, itemsKey);
            // This writes into the caller's businessParam. Every key in it, fileName included, is
            // later copied onto each invoice.
            businessParam.put("fileName", fileName);
            
            JSONArray finalInfo = new JSONArray();
            JSONArray invoiceInfos = new JSONArray(entityList);
            
            //是否验真
            boolean isCheck = !"1".equals(businessParam.getString("notCheck"));
            if (!isCheck) {
                //不验真保存
                businessParam.put("errcode", "4999");
                businessParam.put("description", CheckContant.getCheckResultDesc("4999"));
                
                for (int i = 0; i < invoiceInfos.size(); i++) {
                    JSONObject invoice = invoiceInfos.getJSONObject(i);
                    invoice.put("xmlUrl", xmlUrlMap.get(invoice.getString("invoiceNo")));
                    invoice.put("fileType", "xml");
                    invoice.put("serialNo", UUID.randomUUID());
                    invoice.put("snapshotUrl", "");
                    // putAll runs after the fixed fields, so a same-named key in businessParam,
                    // such as serialNo, overrides the value set just above.
                    invoice.putAll(businessParam);
                    //保存
                    saveInvoice(invoice, businessParam);
                    
                    finalInfo.add(invoice);
                }
            } else {
                //验真并保存
                finalInfo = invoiceCheck(entityList, xmlUrlMap, orgId, businessParam);
            }
            if (isVoucherOrg && Objects.nonNull(finalInfo) && finalInfo.size() > 0) {
                for (Object finalInfoObj : finalInfo) {
                    JSONObject finalInfoJsonObj = (JSONObject) finalInfoObj;
                    String serialNo = finalInfoJsonObj.getString("serialNo");
                    // Invoices that CommonUtils reports as not saved get no voucher and no
                    // refresh.
                    boolean notSaveInvoice = CommonUtils.isNotSaveInvoice(finalInfoJsonObj);
                    if (notSaveInvoice) {
                        continue;
                    }
                    String invoiceNo = finalInfoJsonObj.getString("invoiceNo");
                    String xmlUrl = xmlUrlMap.getString(invoiceNo);
                    // The date is taken with getDate and formatted as yyyy-MM-dd. getXbrlName then
                    // strips the dashes, so the name carries yyyyMMdd.
                    String xbrlName = getXbrlName(finalInfoJsonObj.getLong("invoiceType"),
                            new SimpleDateFormat("yyyy-MM-dd").format(finalInfoJsonObj.getDate("invoiceDate")), serialNo);
                    //保存xbrl
                    ElectAccVoucherService.saveVoucher(serialNo, xbrlName, xmlUrl, XbrlTypeConstant.E_INVOICE.getCode());
                    
                    String invoiceCode = finalInfoJsonObj.getString("invoiceCode");
                    //查询发票数据
                    DynamicObject invoiceObject = ElectAccVoucherHelper.queryInvoiceMain(invoiceCode, invoiceNo);
                    String invoiceType = finalInfoJsonObj.getString("invoiceType");
                    InvoiceSaveService service = InvoiceSaveService.newInstance(invoiceType + "");
                    if (service != null) {
                        invoiceObject = BusinessDataServiceHelper.loadSingle(invoiceObject.get("id"), "rim_invoice");
                        // 设置参数到发票
                        service.setMainInvoiceInfo(invoiceObject);
                        // 保存
                        SaveServiceHelper.save(new DynamicObject[] { invoiceObject });
                    }
                }
            }
            
            result.put("errcode", "0000");
            result.put("description", ResManager.loadKDString("操作成功", "EInvoiceZipXmlDealService_3", "imc-rim-common"));
            result.put("data", finalInfo);
            
            // The listener receives the same array that is returned as data.
            RecognitionListenerResult listener = new RecognitionListenerResult(fileUrl, fileName, 1, 1, finalInfo);
            if (recognitionListener != null) {
                recognitionListener.handle(listener);
            }
            
            return result;
            
        } catch (Exception e) {
            RecognitionListenerResult listener = new RecognitionListenerResult(fileUrl, fileName, 1, 1, new JSONArray());
            listener.setErrDescription(e.getMessage());
            if (recognitionListener != null) {
                recognitionListener.handle(listener);
            }
            logger.info("EInvoiceZipXmlDealService Exception：", e);
            return ResultContant.createJSONObject("9999", ResManager.loadKDString("数电zip/xml解析失败", "EInvoiceZipXmlDealService_4", "imc-rim-common"));
        }
    }
    
    /**
     * For example, the ELECTRIC_ORDINARY type code with date yyyy-MM-dd and serial S gives
     * einv_ord_issuer_yyyyMMdd_S.xml. Every other type code gets the einv_spcl_issuer_ prefix.
     */
    private static String getXbrlName(Long invoiceType, String invoiceDate, String serialNo) {
        String prefix = "";
        invoiceDate = invoiceDate.replaceAll("-", "");
        if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            prefix = "einv_ord_issuer_";
        } else {
            prefix = "einv_spcl_issuer_";
        }
        return prefix + invoiceDate + '_' + serialNo + ".xml";
    }
    
    /**
     * A failed save does not stop the batch. The error text, either generic or the MsgException
     * message, is stored as errorMsg on the invoice so it shows in the returned data. Only when
     * throwSaveError is "1" is the exception rethrown, which aborts the whole file with 9999.
     */
    private static void saveInvoice(JSONObject invoice, JSONObject businessParam) {
        try {
            InvoiceCollectService invoiceCollectService = new InvoiceCollectService();
            //保存
            invoiceCollectService.saveInvoice(invoice, null, null);
        } catch (Exception e) {
            String errorMsg = ResManager.loadKDString("发票数据保存异常，请联系管理员", "EInvoiceZipXmlDealService_5", "imc-rim-common");
            if (e instanceof MsgException) {
                errorMsg = ((MsgException) e).getErrorMsg();
            }
            invoice.put("errorMsg", errorMsg);
            if ("1".equals(businessParam.getString("throwSaveError"))) {
                throw e;
            }
        }
        
    }
    
    /**
     * Expects the parsed root to contain Header and EInvoiceData. The invoice number comes from
     * Header.EIid. The returned object is the flattened EInvoiceData plus invoiceNo and
     * invoiceType.
     */
    private static JSONObject convertInvoice(JSONObject invoice) {
        JSONObject header = invoice.getJSONObject("Header");
        JSONObject eInvoiceElement = invoice.getJSONObject("EInvoiceData");
        //xml解析为null结束
        if (eInvoiceElement == null || header == null) {
            return new JSONObject();
        }
        String invoiceNo = header.getString("EIid");
        JSONObject inherentLabel = header.getJSONObject("InherentLabel");
        // The invoice is treated as ordinary unless InherentLabel.EInvoiceType.LabelCode is
        // present and equals "01".
        Long defaultType = InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode();
        if (inherentLabel != null) {
            JSONObject eInvoiceType = inherentLabel.getJSONObject("EInvoiceType");
            if (eInvoiceType != null) {
                //标签代码为01时按数电专票处理
                String labelCode = eInvoiceType.getString("LabelCode");
                if ("01".equals(labelCode)) {
                    defaultType = InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode();
                }
            }
        }
        
        invoice = getInvoiceElementInfo(eInvoiceElement);
        invoice.put("invoiceNo", invoiceNo);
        invoice.put("invoiceType", defaultType);
        return invoice;
    }
    
    /**
     * Entities that fail the required-field check are dropped: they are neither saved nor
     * returned. Each remaining entity is verified against the tax number of orgId, stamped with
     * the shared fields, saved, and then collected.
     */
    private static JSONArray invoiceCheck(List entityList, JSONObject xmlUrlMap, Long orgId, JSONObject businessParam) {
        //查询验真
        if (CollectionUtils.isEmpty(entityList)) {
            return null;
        }
        
        JSONArray result = new JSONArray();
        for (Object obj : entityList) {
            // A JSON round trip turns the typed entity into a JSONObject that can take extra keys.
            String invoiceStr = JSONObject.toJSONString(obj);
            JSONObject invoice = JSON.parseObject(invoiceStr);
            
            //校验必要字段非空
            boolean flag = ConvertFieldUtil.checkNullValidate(invoice, obj.getClass());
            if (!flag) {
                continue;
            }
            
            CheckParam checkParam = ConvertFieldUtil.getInvoiceCheckPart(invoice);
            String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
            
            CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, orgId, taxNo);
            // On success the invoice is replaced entirely by the verification data, so its
            // invoiceNo and fields now come from the check service rather than from the XML. On
            // failure the XML-derived invoice is kept and the error code and description are added
            // to it.
            if ("0000".equals(checkResult.getErrcode()) && checkResult.getData() != null) {
                Object invoiceEntity = checkResult.getData();
                String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
                invoice = JSON.parseObject(invoiceCheckStr);
                // 1:验真成功
                invoice.put("checkStatus", "1");
            } else {
                // 2:验真失败
                invoice.put("checkStatus", "2");
                invoice.put("errcode", checkResult.getErrcode());
                invoice.put("description", checkResult.getDescription());
            }
            
            invoice.put("serialNo", UUID.randomUUID());
            invoice.put("xmlUrl", xmlUrlMap.get(invoice.getString("invoiceNo")));
            invoice.put("snapshotUrl", "");
            invoice.put("fileType", "xml");
            invoice.putAll(businessParam);
            
            Object invoiceDate = invoice.get("invoiceDate");
            // A date that arrives as epoch milliseconds is turned into a yyyy-MM-dd string before
            // saving. A value that is already a string is left as it is.
            if (invoiceDate instanceof Long) {
                Date date = new Date((Long) invoiceDate);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                invoice.put("invoiceDate", dateString);
            }
            saveInvoice(invoice, businessParam);
            result.add(invoice);
        }
        return result;
    }
    
    /**
     * Seller, buyer and basic sections are merged into one flat object in that order. When keys
     * repeat, basic information wins over buyer, and buyer wins over seller. The key
     * "BuyerInfomation" must match the XML tag exactly as written.
     */
    private static JSONObject getInvoiceElementInfo(JSONObject eInvoiceElement) {
        
        JSONObject fullInfo = new JSONObject();
        JSONObject sellerInformation = eInvoiceElement.getJSONObject("SellerInformation");
        if (sellerInformation != null) {
            fullInfo.putAll(sellerInformation);
        }
        
        JSONObject buyerInfomation = eInvoiceElement.getJSONObject("BuyerInfomation");
        if (buyerInfomation != null) {
            fullInfo.putAll(buyerInfomation);
        }
        
        JSONObject basicInformation = eInvoiceElement.getJSONObject("BasicInformation");
        if (basicInformation != null) {
            fullInfo.putAll(basicInformation);
        }
        
        // A single line-item element arrives as a JSONObject and is wrapped in an array. Any type
        // other than an object or array produces an empty items array. When the element is absent,
        // no items key is set at all.
        Object issuItemInformation = eInvoiceElement.get("IssuItemInformation");
        if (issuItemInformation != null) {
            JSONArray items = new JSONArray();
            if (issuItemInformation instanceof JSONObject) {
                items.add(issuItemInformation);
            } else if (issuItemInformation instanceof JSONArray) {
                items = (JSONArray) issuItemInformation;
            }
            fullInfo.put("items", items);
        }
        
        return fullInfo;
    }
}
