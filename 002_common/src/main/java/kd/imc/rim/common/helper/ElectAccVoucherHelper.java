/*
 * Turns an electronic accounting voucher file into invoice JSON. The XBRL text is obtained either
 * from the remote parsing endpoint of AwsFpyService (getByAwsAPI) or by local extraction from a
 * zip or OFD file (getByAnalysis); both return it under xbrlInfo together with a signPassFlag.
 * toInvoiceJson then classifies that XBRL by text markers and keys, and flattens it into a map. It
 * looks up an existing rim_invoice row and either converts the stored record or converts the XBRL
 * map, running invoice verification where needed. Finally it normalises the date and sets
 * xbrlType. No instance state is kept; only the static logger and constants are shared.
 */
package kd.imc.rim.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.XbrlTypeConstant;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.download.excel.TaxInvoiceConvertUtil;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.service.SimplyCheckService;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.HttpUtil;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.ZipUtil;
import kd.imc.rim.common.utils.extract.OfdExtractUtil;
import kd.imc.rim.file.utils.XmlUtil2;

import org.apache.commons.compress.utils.Lists;
import org.dom4j.DocumentException;

public class ElectAccVoucherHelper {
    private static Log logger = LogFactory.getLog(ElectAccVoucherHelper.class);
    /**
     * Key whose presence marks a railway e-ticket voucher; its value is taken as the invoice
     * number.
     */
    private static final String RAI = "ElectronicInvoiceRailwayETicketNumber";
    /**
     * Key whose presence marks an air transport receipt voucher; its value is taken as the invoice
     * number.
     */
    private static final String ATR = "ElectronicInvoiceAirTransportReceiptNumber";
    /**银行回单**/
    private static final String BKER = "bker:";
    /**非税电子凭证**/
    private static final String NTREV = "ntrev:";
    /**
     * Second fiscal e-bill marker. toInvoiceJson tests the raw XML for it, and
     * dealFinancialInvoice2 writes it as a key so that setXbrlType can recognise the flattened
     * map.
     */
    private static final String NTREV2 = "efi:";
    /**银行对账单**/
    private static final String BKRS = "bkrs:";
    /**
     * Key present in VAT electronic invoice XBRL; its value is compared with the two type names
     * below to choose the invoice type code.
     */
    private static final String ELE_VAT = "TypeOfInvoice";
    private static final String TYPE_OF_INVOICE_SPECIAL = "增值税电子专用发票";
    private static final String TYPE_OF_INVOICE_ORDINARY = "增值税电子普通发票";
    // aws调用解析凭证接口--连接超时时间
    private static final int connectionTimeout = 3000;
    // aws调用解析凭证接口--读取超时时间
    private static final int readTimeout = 60000;

    /**
     * Returns an empty object, with no errcode, when no access token is obtained. Otherwise it
     * posts the file as form data and reports errcode 0000 with the response, or 9999 when the
     * response is null. orgId is turned into text and parsed as a long, so it must print as a
     * decimal number. Failures of the token lookup or the HTTP call propagate to the caller.
     */
    public JSONObject getByAwsAPI(Object orgId, byte[] fileByte, String fileName) throws Exception {
        long beginTime = System.currentTimeMillis();
        JSONObject resultObj = new JSONObject();

        // 获取aws参数
        String accessToken = AwsFpyService.newInstance()
                .getAccessToken(Long.parseLong(orgId + ""));
        String url = "";
        if (StringUtils.isNotEmpty(accessToken)) {
            // The endpoint URL is resolved only after a token exists, because the token is part of
            // the lookup.
            url = AwsFpyService.newInstance().getUrl("xbrl_analysis", accessToken);
        } else {
            return resultObj;
        }
        // try-with-resources closes the in-memory stream even when postFormData throws.
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(fileByte)) {
            String result = HttpUtil.postFormData(url, AwsFpyService.newInstance().getProxy(), null,
                    inputStream, fileName, null, connectionTimeout, readTimeout);
            // The logged copy has the security code blocks stripped, so the log never shows that
            // value.
            logger.info("电子会计凭证调用aws接口耗时：{}，结果：{}", (System.currentTimeMillis() - beginTime),
                    result == null ? null
                            : removeTextBetweenTargets(result, "<inv:SecurityCode", "</inv:SecurityCode>"));
            if (result != null) {
                //去除安全码内容
                result = removeTextBetweenTargets(result, "<inv:SecurityCode", "</inv:SecurityCode>");
                resultObj.put("errcode", "0000");
                resultObj.put("description", ResManager.loadKDString("操作成功",
                        "ElectAccVoucherHelper_0", "imc-rim-common", new Object[0]));
                resultObj.put("xbrlInfo", result);
                resultObj.put("signPassFlag", Boolean.TRUE);
            } else {
                resultObj.put("errcode", "9999");
                resultObj.put("description", ResManager.loadKDString("调用aws电子凭证解析失败",
                        "ElectAccVoucherHelper_1", "imc-rim-common", new Object[0]));
            }
        }
        return resultObj;
    }

    /**
     * Only "zip" and "ofd" (any case) are handled; any other type returns the initial success
     * object without xbrlInfo. On an exception the same object is returned with signPassFlag set
     * to false.
     */
    public JSONObject getByAnalysis(String fileType, byte[] fileByte) {
        JSONObject resultObj = ResultContant.createSuccessJSONObject();
        try {
            if ("zip".equalsIgnoreCase(fileType)) {
                JSONObject jsObj = ZipUtil.getXbrl(fileByte);
                // For zip input the extracted XBRL text travels in the "message" field of the
                // ZipUtil result, and the signature is not checked.
                resultObj.put("xbrlInfo", jsObj.getString("message"));
                resultObj.put("signPassFlag", Boolean.TRUE);
            } else if ("ofd".equalsIgnoreCase(fileType)) {
                resultObj.put("xbrlInfo", OfdExtractUtil.getXbrlStr(fileByte));
                // For OFD the flag comes from signature verification, not a fixed true.
                resultObj.put("signPassFlag", OfdExtractUtil.verifySign(fileByte));
            }
        } catch (Exception e) {
            logger.info("解析电子会计凭证出错：{}", e);
            resultObj.put("signPassFlag", Boolean.FALSE);
        }
        return resultObj;
    }

    /**
     * Cuts from the first target1 through the end of the first target2, both included, and
     * recurses until one marker is missing. Example: "a<x>s</x>b" with "<x>" and "</x>" gives
     * "ab". Each call removes one pair, so the recursion depth equals the number of pairs. A null
     * input throws.
     */
    public static String removeTextBetweenTargets(String input, String target1, String target2) {
        int startIndex = input.indexOf(target1);
        int endIndex = input.indexOf(target2);
        if (startIndex != -1 && endIndex != -1) {
            String result = input.substring(0, startIndex) + input.substring(endIndex + target2.length());
            return removeTextBetweenTargets(result, target1, target2);
        }
        return input;
    }

    /**
     * 凭证xbrl数据转换是json
     */
    public JSONObject toInvoiceJson(String xbrlXml, Object orgId) throws DocumentException {
        JSONObject resultInvoice = new JSONObject();
        if (StringUtils.isEmpty(xbrlXml)) {
            return resultInvoice;
        }
        // 是否是非税收入缴款书
        boolean ntrFlag = false;
        boolean efiFlag = false;
        boolean bkerFlag = false;
        boolean bkrsFlag = false;
        // The markers are tested on the raw XML before parsing, and the first match wins. For
        // example, text holding both the non-tax marker and the receipt word is treated as
        // non-tax.
        if (xbrlXml.contains(NTREV) || xbrlXml.contains("非税收入缴款书")) {
            ntrFlag = true;
        } else if (xbrlXml.contains(NTREV2) || xbrlXml.contains("<EInvoiceData>")) {
            efiFlag = true;
        } else if (xbrlXml.contains(BKER) || xbrlXml.contains("回单")) {
            bkerFlag = true;
        } else if (xbrlXml.contains(BKRS)) {
            bkrsFlag = true;
        }

        // XML is parsed into nested maps; repeated elements become lists and single ones stay
        // maps, which is why several steps below wrap single maps into arrays.
        Map<String, Object> xbrlMap = XmlUtil2.xmlToMap(xbrlXml, false);
        logger.info("电子会计凭证结果：{}", xbrlMap);
        // Strips every whitespace run from every string value, nested ones included, before any
        // key is read.
        cleanMapValues(xbrlMap);
        String invoiceCode = null;
        String invoiceNo = null;
        Long invoiceType = 0L;
        String itemKey = null;
        boolean needCheck = false;
        // 增值税电子
        if (xbrlMap.containsKey(ELE_VAT)) {
            invoiceCode = (String) xbrlMap.get("CodeOfInvoice");
            invoiceNo = (String) xbrlMap.get("NumberOfInvoice");
            // When the type text matches neither name, invoiceType stays 0.
            if (TYPE_OF_INVOICE_SPECIAL.equals(xbrlMap.get(ELE_VAT))) {
                invoiceType = InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode();
            } else if (TYPE_OF_INVOICE_ORDINARY.equals(xbrlMap.get(ELE_VAT))) {
                invoiceType = InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode();
            }
            itemKey = "InformationOfTaxableGoodsOrServicesDetailItemsTuple";
            // A single detail row arrives as a map; wrapping it in a one-element array gives
            // convertData the same list shape as multi-row invoices.
            if (xbrlMap.get(itemKey) instanceof LinkedHashMap) {
                JSONArray items = new JSONArray();
                items.add(new JSONObject((LinkedHashMap) xbrlMap.get(itemKey)));
                xbrlMap.put(itemKey, items);
            }
            needCheck = true;
        } else if (xbrlMap.containsKey(RAI)) {
            invoiceNo = (String) xbrlMap.get(RAI);
            invoiceType = InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode();
            needCheck = true;
        } else if (xbrlMap.containsKey(ATR)) {
            invoiceNo = (String) xbrlMap.get(ATR);
            invoiceType = InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode();
            // dealAirEleInvoice reads from this object and writes derived fields into xbrlMap.
            // Those fields reach the output through convertData, while this object is replaced in
            // both branches below.
            resultInvoice = new JSONObject(xbrlMap);
            resultInvoice.put("invoiceType", InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode());
            dealAirEleInvoice(resultInvoice, xbrlMap);
            itemKey = "DetailInformationOfAirTicketTuple";
            needCheck = true;
        } else if (ntrFlag || efiFlag) {
            if (ntrFlag) {
                xbrlMap = dealFinancialInvoice(xbrlMap);
                invoiceNo = (String) xbrlMap.get("NON_TAX_PAY_NO");
                invoiceCode = (String) xbrlMap.get("EINVOICE_CODE");
            } else {
                xbrlMap = dealFinancialInvoice2(xbrlMap);
                invoiceNo = (String) xbrlMap.get("EInvoiceNumber");
                invoiceCode = (String) xbrlMap.get("EInvoiceCode");
            }
            invoiceType = InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode();
            itemKey = "items";
        } else {
            // Any other voucher returns early, without a database lookup or setXbrlType. The date
            // falls back from PrintDate to DateOfBookkeeping, and the amount is fixed at zero.
            // serialNo is a fresh random UUID on every call.
            Object printDate = xbrlMap.get("PrintDate");
            if (printDate == null) {
                printDate = xbrlMap.get("DateOfBookkeeping");
            }
            resultInvoice.put("invoiceDate", printDate);
            resultInvoice.put("isOther", "1");
            BigDecimal otherTotalAmount = BigDecimal.ZERO;
            resultInvoice.put("totalAmount", otherTotalAmount);
            resultInvoice.put("invoiceType", InputInvoiceTypeEnum.OTHER_INVOICE.getCode());
            resultInvoice.put("serialNo", UUID.randomUUID());
            resultInvoice.put("invoiceCode", "");
            resultInvoice.put("invoiceNo", "");
            resultInvoice.put("isUploadOriginal", Boolean.FALSE);
            // xbrlType is set only for bank statements and receipts; other vouchers leave it
            // unset.
            if (bkrsFlag) {
                resultInvoice.put("xbrlType", XbrlTypeConstant.BANK_STATEMENT.getCode());
            } else if (bkerFlag) {
                resultInvoice.put("xbrlType", XbrlTypeConstant.BANK_RECEIPT.getCode());
            }
            return resultInvoice;
        }

        // 查询发票
        DynamicObject invoiceDO = queryInvoiceMain(invoiceCode, invoiceNo);
        Boolean isUploadOriginal = Boolean.TRUE;
        if (invoiceDO == null) {
            // convertData can return null. The null checks below then skip verification and date
            // handling, and the method returns null.
            resultInvoice = convertData(xbrlMap, invoiceType, itemKey);
            isUploadOriginal = Boolean.FALSE;
            if (resultInvoice != null && needCheck) {
                check(resultInvoice, orgId);
            }
            if (resultInvoice != null && InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)) {
                convertBuyerSalerInfo(resultInvoice);
            }

        } else {
            // The stored type selects the entity to load. The conversion, however, uses the type
            // derived from the XBRL, with the "4" mode argument.
            String entity = InputInvoiceTypeEnum.getEntity(invoiceDO.getLong("invoice_type"));
            DynamicObject invoiceDynamicObj = BusinessDataServiceHelper.loadSingle(entity,
                    MetadataUtil.getFields(entity),
                    new QFilter[]{new QFilter("serial_no", "=", invoiceDO.getString("serial_no"))});
            InvoiceConvertService convertService = InvoiceConvertService.newInstance(invoiceType, "4");
            resultInvoice = convertService.convert(DynamicObjectUtil.dynamicObjectToMap(invoiceDynamicObj));
            resultInvoice.put("checkStatus", invoiceDO.getString("check_status"));
            //机票、火车票，开票日期为空时取issueDate
            if ((InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType))
                    && StringUtils.isEmpty(resultInvoice.getString("invoiceDate"))) {
                resultInvoice.put("invoiceDate", resultInvoice.get("issueDate"));
            }
            //未查验执行查验
            if (!"1".equals(invoiceDO.getString("check_status"))) {
                // check builds its parameters from resultInvoice, so the type must be set on it
                // first.
                resultInvoice.put("invoiceType", invoiceType);
                check(resultInvoice, orgId);
            }

            // 原文件
            String originalState = invoiceDO.getString("original_state");
            if ("1".equals(originalState)) {
                resultInvoice.put("originalTime", invoiceDO.getDate("original_time"));
            }
            String serial_no = invoiceDO.getString("serial_no");
            // isUploadOriginal stays true only when this file row exists and its original_state is
            // "1". That guarantees DO is non-null in the URL block below.
            DynamicObject DO = QueryServiceHelper.queryOne("rim_invoice_file",
                    "id, original_state, ofd_url, pdf_url, snapshot_url, image_url, xml_url",
                    new QFilter[]{new QFilter("serial_no", "=", serial_no)});
            if (DO == null) {
                isUploadOriginal = Boolean.FALSE;
            } else {
                String original_state = DO.getString("original_state");
                if (!"1".equals(original_state)) {
                    isUploadOriginal = Boolean.FALSE;
                }
            }

            // 保存原文件url
            if (isUploadOriginal) {
                resultInvoice.put("ofdUrl", DO.getString("ofd_url"));
                resultInvoice.put("pdfUrl", DO.getString("pdf_url"));
                resultInvoice.put("snapshotUrl", DO.getString("snapshot_url"));
                resultInvoice.put("imageUrl", DO.getString("image_url"));
                resultInvoice.put("xmlUrl", DO.getString("xml_url"));
            }

        }
        if (resultInvoice != null) {
            resultInvoice.put("isUploadOriginal", isUploadOriginal);
            //合计税额,发票模型与AWS凭证字段不一致
            resultInvoice.put("totalTaxAmount", resultInvoice.get("taxAmount"));
            Object invoiceDate = resultInvoice.get("invoiceDate");
            // A Long is taken as epoch milliseconds and formatted as yyyy-MM-dd in the JVM default
            // time zone.
            if(invoiceDate instanceof Long){
                Date date = new Date((Long)invoiceDate);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                resultInvoice.put("invoiceDate", dateString);
            }
            // An Integer is read as yyyyMMdd digits and rewritten as yyyy-MM-dd. If parsing fails,
            // the value is left unchanged.
            if(invoiceDate instanceof Integer){
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                try {
                    Date parse = formatter.parse(invoiceDate.toString());
                    resultInvoice.put("invoiceDate", new SimpleDateFormat("yyyy-MM-dd").format(parse));
                } catch (ParseException e) {
                }
            }
        }
        //根据是哪个类型的xbrl置xbrlType
        setXbrlType(xbrlMap, resultInvoice);
        return resultInvoice;
    }

    /**
     * Lifts four nested sub-maps of Main into Main itself, so their leaf fields sit at the top
     * level; on equal names a later putAll overwrites an earlier one. Each sub-map must be
     * present, since putAll(null) throws.
     */
    private Map<String, Object> dealFinancialInvoice2(Map<String, Object> xbrlMap) {
        LinkedHashMap<String, Object> einvoiceData = (LinkedHashMap<String, Object>) xbrlMap.get("EInvoiceData");
        LinkedHashMap<String, Object> mainXbrl = (LinkedHashMap<String, Object>) einvoiceData.get("Main");
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("InvoicingParty"));
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("PayerParty"));
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("InvoicingPartySeal"));
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("MainExt"));

        LinkedHashMap<String, Object> detXbrl = (LinkedHashMap<String, Object>) einvoiceData.get("Details");
        Object itemXbrl = detXbrl.get("Item");
        List<Object> itemXbrlList = new ArrayList<>();
        if (itemXbrl instanceof LinkedHashMap) {
            itemXbrlList.add(new JSONObject((LinkedHashMap<String, Object>) itemXbrl));
        } else {
            // Several Item elements already arrive as a list and are used directly.
            itemXbrlList = (List<Object>) itemXbrl;
        }
        JSONArray items = new JSONArray(itemXbrlList);
        mainXbrl.put("items", items);
        // IssueTime mirrors IssueDate for the downstream conversion.
        mainXbrl.put("IssueTime", mainXbrl.get("IssueDate"));

        // 标记为财政电子票据
        mainXbrl.put(NTREV2, NTREV2);
        return mainXbrl;
    }

    /**
     * 购销方名称税号取值处理
     * 
     * @param resultInvoice
     */
    private void convertBuyerSalerInfo(JSONObject resultInvoice) {
        // For each of buyer name, buyer tax number and seller name, the purchaser/seller-side
        // field wins when it is non-empty; otherwise the existing value is kept.
        resultInvoice.put("buyerName", StringUtils.isEmpty(
                resultInvoice.getString("purchaserName")) ? resultInvoice.getString("buyerName")
                        : resultInvoice.getString("purchaserName"));
        resultInvoice.put("buyerTaxNo", StringUtils.isEmpty(
                resultInvoice.getString("purchaserUnifiedSocialCreditCode"))
                        ? resultInvoice.getString("buyerTaxNo")
                        : resultInvoice.getString("purchaserUnifiedSocialCreditCode"));
        resultInvoice.put("salerName", StringUtils.isEmpty(
                resultInvoice.getString("sellerName")) ? resultInvoice.getString("salerName")
                        : resultInvoice.getString("sellerName"));
    }

    /**
     * 根据是哪个类型的xbrl置xbrlType
     * 
     * @param xbrlMap
     * @param resultInvoice
     */
    private void setXbrlType(Map<String, Object> xbrlMap, JSONObject resultInvoice) {
        // Returns without change when the result is null or the map is null or empty. When no key
        // matches, an empty string is written, replacing any earlier value.
        if (Objects.isNull(resultInvoice) || Objects.isNull(xbrlMap) || xbrlMap.size() == 0) {
            return;
        }
        String xbrlCode = "";
        if (xbrlMap.containsKey(ELE_VAT)) {
            xbrlCode = XbrlTypeConstant.E_VAT.getCode();
        } else if (xbrlMap.containsKey(RAI)) {
            xbrlCode = XbrlTypeConstant.TRAIN_ELE.getCode();
        } else if (xbrlMap.containsKey(ATR)) {
            xbrlCode = XbrlTypeConstant.AIR_ELE.getCode();
        } else if (xbrlMap.containsKey(NTREV2)) {
            xbrlCode = XbrlTypeConstant.FINANCIAL.getCode();
        } else if (xbrlMap.containsKey(NTREV)) {
            xbrlCode = XbrlTypeConstant.COVERINGWARRANT.getCode();
        }
        resultInvoice.put("xbrlType", xbrlCode);
    }

    /**
     * 清洗Map中的换行符和空白符
     *
     * @param map 输入的Map，其值可能包含String、ArrayList或LinkedHashMap
     */
    public static void cleanMapValues(Map<String, Object> map) {
        // Removes all whitespace, not only at the ends; for example "A B\nC" becomes "ABC".
        // Entries are updated in place. List elements must be LinkedHashMaps, and maps of other
        // classes are not descended into.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                // 如果值是String，直接进行清洗
                String cleanedValue = ((String) value).replaceAll("[\\n\\r\\s]+", "");
                entry.setValue(cleanedValue);
            } else if (value instanceof ArrayList) {
                // 如果值是ArrayList，遍历其中的每个LinkedHashMap并进行清洗
                ArrayList<LinkedHashMap<String, Object>> list = (ArrayList<LinkedHashMap<String, Object>>) value;
                for (int i = 0; i < list.size(); i++) {
                    LinkedHashMap<String, Object> listValue = list.get(i);
                    // 递归清洗LinkedHashMap中的值
                    cleanMapValues(listValue);
                }
            } else if (value instanceof LinkedHashMap) {
                // 如果值是LinkedHashMap，递归清洗
                cleanMapValues((LinkedHashMap<String, Object>) value);
            }
        }
    }

    /**
     * orgId must be a Long, because of the casts. On errcode 0000 with data, the verification data
     * is merged in and checkStatus becomes "1". Otherwise checkStatus is "2" and the errcode and
     * description from verification are copied onto the invoice.
     */
    private void check(JSONObject resultInvoice, Object orgId) {
        CheckParam checkParam = ConvertFieldUtil.getInvoiceCheckPart(resultInvoice);
        String taxno = TenantUtils.getTaxNoByOrgId((Long) orgId);
        CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, (Long) orgId, taxno);
        if ("0000".equals(checkResult.getErrcode()) && checkResult.getData() != null) {
            Object invoiceEntity = checkResult.getData();
            String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
            mergeData(resultInvoice, invoiceCheckStr);

            resultInvoice.put("checkStatus", "1");
        } else {
            resultInvoice.put("checkStatus", "2");
            resultInvoice.put("errcode", checkResult.getErrcode());
            resultInvoice.put("description", checkResult.getDescription());
        }
    }

    private void mergeData(JSONObject resultInvoice, String invoiceCheckStr) {
        // 验真返回的票信息
        JSONObject invoiceCheckJsonObj = JSON.parseObject(invoiceCheckStr);
        String items = "items";
        boolean isCheckDataHavaItems = invoiceCheckJsonObj.containsKey(items);
        boolean isResultInvoiceHavaItems = resultInvoice.containsKey(items);
        JSONArray invoiceCheckItems = invoiceCheckJsonObj.getJSONArray(items);
        JSONArray resultInvoiceItems = resultInvoice.getJSONArray(items);
        if (resultInvoiceItems == null) {
            resultInvoiceItems = new JSONArray();
        }
        // 把验证查询的items给删除了，因为在用parse加入的时候会全部覆盖
        invoiceCheckJsonObj.remove(items);
        resultInvoice.remove(items);
        // Verification values overwrite same-named top-level fields.
        resultInvoice.putAll(invoiceCheckJsonObj);

        // 针对上传Xbrl没有items，但验证里包含items的，判断一下执行覆盖
        if (isCheckDataHavaItems && !isResultInvoiceHavaItems) {
            resultInvoice.put(items, invoiceCheckItems);
        }

        // 针对上传Xbrl包含items，查验也包含items的，判断一下执行合并
        if (isCheckDataHavaItems && isResultInvoiceHavaItems) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < resultInvoiceItems.size(); i++) {
                if (i == 0) {
                    JSONObject jsonObject = resultInvoiceItems.getJSONObject(i);
                    JSONObject jsonObject1 = invoiceCheckItems.getJSONObject(i);
                    jsonObject.putAll(jsonObject1);
                    jsonArray.add(jsonObject);
                } else {
                    jsonArray.add(resultInvoiceItems.getJSONObject(i));
                }
            }
            resultInvoice.put(items, jsonArray);
        }
    }

    /**
     * Returns xbrlMap itself after adding derived fields. Insurance falls back to zero when it is
     * missing or not numeric. The domestic text maps to "1", and anything else, including a
     * missing value, maps to "2".
     */
    private Map<String, Object> dealAirEleInvoice(JSONObject resultInvoice, Map<String, Object> xbrlMap) {
        // 保险费
        BigDecimal insuranceDecimal = BigDecimal.ZERO;
        String insurance = resultInvoice.getString("Insurance");
        try {
            insuranceDecimal = new BigDecimal(insurance);
        } catch (Exception e) {}
        xbrlMap.put("Insurance", insuranceDecimal);
        // 国内/国际标记
        String internationalFlag = resultInvoice.getString("MarkingOfDomesticOrInternational");
        if ("国内".equals(internationalFlag)) {
            internationalFlag = "1";
        } else {
            internationalFlag = "2";
        }
        xbrlMap.put("internationalFlag", internationalFlag);

        String itemKey = "DetailInformationOfAirTicketTuple";
        Object flights = resultInvoice.get(itemKey);
        Map<String, String> flight = Maps.newHashMap();
        // A single leg supplies both departure and destination.
        if (flights instanceof LinkedHashMap) {
            flight = (Map<String, String>) flights;
            if (!flight.isEmpty()) {
                xbrlMap.put("destination", flight.get("DestinationStation"));// 目的地
            }
            JSONArray item = new JSONArray();
            item.add(flight);
            xbrlMap.put(itemKey, item);
        } else {
            // With several legs, departure fields come from the first and the destination from the
            // last. Example: legs A→B and B→C give placeOfDeparture A and destination C.
            List<Map<String, String>> flightList = (List<Map<String, String>>) resultInvoice.get(itemKey);
            if (flightList != null && flightList.size() > 0) {
                flight = flightList.get(0);
                Map<String, String> flightLast = flightList.get(flightList.size() - 1);
                xbrlMap.put("destination", flightLast.get("DestinationStation"));
            }
        }
        // An empty or absent list leaves flight as the empty map, so no leg fields are written.
        if (!flight.isEmpty()) {
            xbrlMap.put("placeOfDeparture", flight.get("DepartureStation"));
            xbrlMap.put("carrier", flight.get("Carrier"));
            xbrlMap.put("flightNum", flight.get("Flight"));
            xbrlMap.put("seatGrade", flight.get("Class"));
            xbrlMap.put("airTime", flight.get("DepartureTime"));
            // The invoice date is taken from the first leg's CarrierDate.
            xbrlMap.put("invoiceDate", flight.get("CarrierDate"));
        }
        // The Chinese status text is mapped to a state code; a missing value is passed as the text
        // "null".
        xbrlMap.put("IssuingStatus",
                TaxInvoiceConvertUtil.getInvoiceStateByCN(xbrlMap.get("IssuingStatus") + ""));
        return xbrlMap;
    }

    /**
     * Same flattening as dealFinancialInvoice2 for the non-tax layout: a single ITEM map is wrapped
     * as a one-element list, and repeated ITEM elements already come as a list.
     */
    private Map<String, Object> dealFinancialInvoice(Map<String, Object> xbrlMap) {
        LinkedHashMap<String, Object> einvoiceData = (LinkedHashMap<String, Object>) xbrlMap.get("EINVOICE_DATA");
        LinkedHashMap<String, Object> mainXbrl = (LinkedHashMap<String, Object>) einvoiceData.get("MAIN");
        // Merge order matters: on equal names, a later sub-map overwrites an earlier one. Each
        // sub-map must exist, since putAll(null) throws.
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("EXEC_AGENCY_PARTY"));
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("PAYER_PARTY"));
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("INVOICING_PARTY_SEAL"));
        mainXbrl.putAll((LinkedHashMap<String, Object>) mainXbrl.get("SUPERVISOR_PARTY_SEAL"));

        LinkedHashMap<String, Object> detXbrl = (LinkedHashMap<String, Object>) einvoiceData.get("DETAILS");
        Object itemXbrl = detXbrl.get("ITEM");
        JSONArray items = new JSONArray();
        if (itemXbrl instanceof LinkedHashMap) {
            items.add(new JSONObject((LinkedHashMap<String, Object>) itemXbrl));
        } else {
            items.addAll((List<Object>) itemXbrl);
        }
        mainXbrl.put("items", items);
        // BILL_TIME mirrors BILL_DATE for the downstream conversion.
        mainXbrl.put("BILL_TIME", mainXbrl.get("BILL_DATE"));

        // 标记为非税收入缴款书
        mainXbrl.put(NTREV, NTREV);
        return mainXbrl;
    }

    /**
     * Wraps the map, tagged with invoiceType, as a one-element array for ConvertFieldUtil, which
     * fills entityList. The first entity is round-tripped through JSON text to obtain a
     * JSONObject. Null is returned when no entity is produced.
     */
    private static JSONObject convertData(Map<String, Object> xbrlMap, Long invoiceType, String itemKey) {
        JSONObject resultInvoice = new JSONObject(xbrlMap);
        resultInvoice.put("invoiceType", invoiceType);
        List entityList = Lists.newArrayList();
        JSONArray resultArray = new JSONArray();
        resultArray.add(resultInvoice);
        ConvertFieldUtil.convertRecognitionEntity(entityList, resultArray, itemKey);
        if (entityList.size() > 0) {
            Object obj = entityList.get(0);
            String invoiceStr = JSONObject.toJSONString(obj);
            return JSON.parseObject(invoiceStr);
        }
        return null;
    }

    /**
     * Matches on invoice_no and delete = "1", plus invoice_code only when a code is given;
     * otherwise that filter slot is left null. Null is returned when no row matches.
     */
    public static DynamicObject queryInvoiceMain(String invoiceCode, String invoiceNo) {
        QFilter codeFilter = null;
        if (invoiceCode != null) {
            codeFilter = new QFilter("invoice_code", "=", invoiceCode);
        }
        QFilter codeFilter1 = new QFilter("invoice_no", "=", invoiceNo);
        QFilter codeFilter2 = new QFilter("delete", "=", "1");
        return QueryServiceHelper.queryOne("rim_invoice",
                "id, serial_no, invoice_type, check_status, original_state, original_time",
                new QFilter[]{codeFilter, codeFilter1, codeFilter2});
    }
}
