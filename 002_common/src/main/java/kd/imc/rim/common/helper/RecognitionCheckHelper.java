/*
 * Recognizes invoice files, checks the recognized invoices, and then ties sale-list attachments to
 * saved invoices. recognitionInvoiceFile reads each page of an uploaded file into bytes. It uses a
 * pre-parsed PDF or OFD result when that result is complete enough, and otherwise calls the
 * configured recognition service. It then hands each recognized item to supRecognitionInfo, which
 * normalizes types, amounts, serial numbers and file fields into JSON objects.
 * checkInvoiceByRecognitionInfo sends checkable types to SimplyCheckService and merges
 * recognition-only fields into the returned data, while bindAttachInvoice,
 * dealInvoiceAttachRelation and calcSaleListComplete persist rim_attach records,
 * rim_attach_relation links, and sale-list totals and completeness on rim_invoice. Configuration
 * comes from the rim_recog_check group, and attachments are matched to invoices through an
 * attach_no of the form invoiceCode_invoiceNo.
 */
package kd.imc.rim.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.aws.ofd.util.analysis.OfdReadUtils;
import kd.imc.aws.ofd.util.model.VatInvoice;
import kd.imc.rim.common.constant.AttachConstant;
import kd.imc.rim.common.constant.FpzsConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.model.type.OtherInvoice;
import kd.imc.rim.common.invoice.recognitionnew.RecognitionFactory;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionParam;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionResult;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.service.SimplyCheckService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.FormFileEntity;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.itextpdf.ItextPdfUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.compress.utils.Lists;

/**
 * 发票识别，查验
 *
 */
public class RecognitionCheckHelper {
    private static Log logger = LogFactory.getLog(RecognitionCheckHelper.class);
    /**
     * Class name of the recognition implementation treated as the default. An empty rimpl setting
     * or this exact value sets isAwsRecognition, which makes supRecognitionInfo skip
     * setOtherInfoByType.
     */
    private static final String awsRecognitionImpl = "kd.imc.rim.common.invoice.recognitionnew.impl.AwsRecognitionService";
    /**
     * Check implementation class name compared with the cimpl setting in dealBlockChain.
     * Blockchain-numbered invoices are retyped only when the two match.
     */
    private static final String HANGXINCHECKSERIVCESTR = "kd.imc.rim.common.invoice.checknew.impl.HangxinCheckService";

    /**
     * Used only by recognitionInvoiceMix, to convert non-VAT results that passed validation and
     * therefore carry a serialNo.
     */
    private InvoiceCollectService invoiceCollectService = new InvoiceCollectService();

    /**
     * Recognizes every page of a file and returns one normalized JSON object per recognized
     * invoice, in page order. extMap carries caller context into each RecognitionParam, and a
     * non-null recogType in it also switches on the overseas app code. Any recognition failure,
     * including a non-0000 errcode, propagates and aborts the remaining pages, so results gathered
     * for earlier pages are not returned.
     */
    public List<JSONObject> recognitionInvoiceFile(FormFileEntity fileEntity, Map<String, Object> extMap) throws Exception {
        List<JSONObject> resultList = Lists.newArrayList();
        // A file split into pages arrives as sub-files. A single-page file has none, so the file
        // itself becomes the only entry and is processed as page 1.
        List<FormFileEntity> fileEntityList = fileEntity.getSubFileList();
        if (fileEntityList == null || fileEntityList.isEmpty()) {
            fileEntityList = new ArrayList<>(1);
            fileEntityList.add(fileEntity);
        }
        // Incremented before each entry is handled, so page numbers are 1-based and follow the
        // order of the sub-file list.
        int pageNo = 0;
        //识别发票SaaS识别与查验配置模块
        Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
        String recognitionImplStr = configMap.get("rimpl");
        // An unset rimpl falls back to the default implementation, so it also counts as that
        // implementation here.
        boolean isAwsRecognition = StringUtils.isEmpty(recognitionImplStr) || awsRecognitionImpl.equals(recognitionImplStr);
        //识别缓存时长（小时）
        String cachhour = configMap.get("cache_hour");
        // Default cache time is 24 hours. A configured value is converted through BigDecimal and
        // truncated, so "12.9" gives 12 and "-5" is clamped to 0.
        int cacheHour = 24;
        if (!StringUtils.isEmpty(cachhour)) {
            cacheHour = BigDecimalUtil.transDecimal(configMap.get("cache_hour")).intValue();
            if (cacheHour < 0) {
                cacheHour = 0;
            }
        }

        //海外识别配置
        String overseaAppCode = this.getOverseaAppCode(configMap);

        for (FormFileEntity entity : fileEntityList) {
            pageNo++;
            String fileName = entity.getFileName();
            //文件保存以后，通过地址取的文件流
            try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(
                    FileServiceFactory.getAttachmentFileService().getInputStream(entity.getFileUrl()))) {
                if (fileEntityList == null || fileEntityList.isEmpty()) {
                    fileEntity.setFileSize(fileInputStream.available());
                }
                // The stream is drained once into memory so the same bytes can feed the hash, the
                // recognition request and the later sale-list request, each through its own
                // ByteArrayInputStream.
                byte[] streamByte = FileUtils.getByte(fileInputStream);
                // SHA-256 of the page bytes. It becomes the page's fileHash in the results and
                // stands in for the local hash when the entity has none.
                String fileHash = FileConvertUtils.getSHA256(streamByte);
                // threadCount and exceptionDecr let the catch block undo the concurrency-counter
                // increment when the recognition service throws after it.
                long threadCount = 0L;
                boolean exceptionDecr = false;
                // Timeout passed to every inc and decr call on the shared recogThread counter.
                int countTimeOut = 60;
                try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(streamByte)) {
                    RecognitionParam recognitionParam = new RecognitionParam(byteArrayInputStream, extMap);
                    recognitionParam.setFileName(fileName);
                    recognitionParam.setLocalUrl(fileEntity.getFileUrl());
                    recognitionParam.setLocalHash(fileEntity.getFileHash());
                    recognitionParam.setRecogConfigMap(configMap);
                    if (StringUtils.isEmpty(recognitionParam.getLocalHash())) {
                        recognitionParam.setLocalHash(fileHash);
                    }
                    recognitionParam.setFileUrl(entity.getFileUrl());
                    recognitionParam.setPageNo(pageNo);
                    recognitionParam.setCacheHour(cacheHour);
                    //指定识别类型时覆写识别类型与海外appCode
                    if (extMap.get("recogType") != null) {
                        recognitionParam.setRecogType(extMap.get("recogType").toString());
                        recognitionParam.setAppCode(overseaAppCode);
                    }
                    RecognitionResult recognitionResult = new RecognitionResult();
                    JSONObject analysisInvoiceInfo = entity.getInvoiceInfo();
                    //优先使用文件解析结果
                    boolean resultFlag = false;
                    // A pre-parsed result from getFormFileEntity is used without calling the
                    // recognition service when it is one of the two fully electronic types, or
                    // when checkParamValidate finds its key fields filled.
                    if (analysisInvoiceInfo != null) {
                        resultFlag = InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(analysisInvoiceInfo.getLong("invoiceType"))
                                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(analysisInvoiceInfo.getLong("invoiceType"));
                        if (!resultFlag) {//校验字段都齐全
                            resultFlag = checkParamValidate(analysisInvoiceInfo);
                        }
                    }
                    if (resultFlag) {
                        List entityList = Lists.newArrayList();
                        JSONArray invoiceArray = new JSONArray();
                        invoiceArray.add(analysisInvoiceInfo);
                        String itemsKey = "items";
                        // Wraps the single parsed invoice in an array so ConvertFieldUtil builds
                        // the same typed entity list a recognition service returns, with line
                        // items read from items.
                        ConvertFieldUtil.convertRecognitionEntity(entityList, invoiceArray, itemsKey, "item");
                        // 0000 is the success code tested below, so a parsed result takes the same
                        // path as a successful remote recognition.
                        recognitionResult.setErrcode("0000");
                        recognitionResult.setData(entityList);
                        logger.info("识别结果取pdf解析..");
                    } else {
                        // Set before the increment so that a throw between the increment and the
                        // decrement is compensated in the catch block. It is cleared once the
                        // decrement has run.
                        exceptionDecr = true;
                        //记录并发识别线程数
                        threadCount = CacheHelper.inc("recogThread", countTimeOut);
                        logger.info("识别线程数量{}", threadCount);
                        recognitionResult = RecognitionFactory.getRecognitionService(recognitionImplStr)
                                .recognitionInvoice(recognitionParam);
                        threadCount = CacheHelper.decr("recogThread", countTimeOut);
                        exceptionDecr = false;
                    }
                    if (recognitionResult != null) {
                        // A non-success errcode becomes a MsgException carrying the code and
                        // description, which the catch block logs and rethrows.
                        if (!"0000".equals(recognitionResult.getErrcode())) {
                            StringBuilder sb = getMsgExceptionInfo(recognitionResult);
                            throw new MsgException(sb.toString());
                        }
                        List<Object> recognitionDataList = recognitionResult.getData();
                        String salelistposturl = configMap.get("salelistposturl");
                        //识别销货清单
                        if (!StringUtils.isEmpty(salelistposturl)) {
                            try (ByteArrayInputStream saleListByteArrayStream = new ByteArrayInputStream(streamByte)) {
                                RecognitionParam saleListParam = new RecognitionParam(saleListByteArrayStream, extMap);
                                saleListParam.setFileName(fileName);
                                saleListParam.setRecogConfigMap(configMap);
                                saleListRecognition(recognitionDataList, saleListParam);
                            }
                        }

                        //支持发票识别校验发票信息
                        supRecognitionInfo(recognitionDataList, isAwsRecognition, fileHash, fileName, pageNo, resultList, configMap);

                    }
                } catch (Throwable th) {
                    // Decrements only when the increment happened and its matching decrement did
                    // not, and when the counter read positive, so the counter is not lowered twice
                    // for one call.
                    if (exceptionDecr && threadCount > 0) {
                        threadCount = CacheHelper.decr("recogThread", countTimeOut);
                    }
                    logger.error("ByteArrayInputStream error:", th);
                    // The original throwable is rethrown after logging, so the caller sees this
                    // page's failure.
                    throw th;
                }
            }
        }
        return resultList;
    }

    /**
     * pdf解析字段校验，必填字段齐全时返回true
     */
    public boolean checkParamValidate(JSONObject invoice) {
        String invoiceCode = invoice.getString("invoiceCode");
        String invoiceNo = invoice.getString("invoiceNo");
        String invoiceAmount = invoice.getString("invoiceAmount");
        String invoiceDate = invoice.getString("invoiceDate");
        boolean validate = !StringUtils.isEmpty(invoiceCode) && !StringUtils.isEmpty(invoiceNo) && !StringUtils.isEmpty(invoiceAmount) && !StringUtils.isEmpty(invoiceDate);
        Long invoiceType = invoice.getLong("invoiceType");
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
        ) {//这些类型还需校验码
            String checkCode = invoice.getString("checkCode");
            return validate && !StringUtils.isEmpty(checkCode);
        }
        return validate;
    }

    /**
     * 获取海外appCode值，appKey与secret拼接后Base64编码
     */
    private String getOverseaAppCode(Map<String, String> configMap) {
        if (configMap == null) {
            return null;
        }
        String appCode = configMap.get("overappkey");
        String appSect = configMap.get("overappsecret");
        if (StringUtils.isEmpty(appCode) || StringUtils.isEmpty(appSect)) {
            return null;
        }
        String code = appCode + "@@@" + appSect;
        String retStr = Base64.encodeBase64String(code.getBytes());
        return retStr;
    }

    /**
     * For each recognized other-type item whose code and number are filled and whose title
     * contains 清单, posts the file to the sale-list service and copies pageNum onto the item from
     * each returned entry with the same code and number; if several match, the last one wins.
     * Items are changed in place. A failure for one item is logged and leaves that item's pageNum
     * unset without stopping the others.
     */
    private void saleListRecognition(List<Object> recognitionDataList,
                                     RecognitionParam recognitionParam) {

        List<Object> resultList = Lists.newArrayList();
        recognitionDataList.stream().forEach(f -> {
            if (f instanceof OtherInvoice) {
                OtherInvoice otherInvoice = (OtherInvoice) f;
                String invoiceCode = otherInvoice.getInvoiceCode();
                String invoiceNo = otherInvoice.getInvoiceNo();
                boolean emptyCheck = !StringUtils.isEmpty(invoiceCode) && !StringUtils.isEmpty(invoiceNo);
                boolean titleCheck = !StringUtils.isEmpty(otherInvoice.getTitle()) && otherInvoice.getTitle().contains("清单");
                if (emptyCheck && titleCheck) {
                    try {
                        // The sale-list service is called once per matching item, not once per
                        // file.
                        List<JSONObject> saleListRecognitionList = saleListPost(recognitionParam);
                        for (JSONObject saleList : saleListRecognitionList) {
                            String saleListCode = saleList.getString("invoiceCode");
                            String saleListNo = saleList.getString("invoiceNo");
                            String saleListPageNum = saleList.getString("pageNum");
                            if (invoiceCode.equals(saleListCode) && invoiceNo.equals(saleListNo)) {
                                otherInvoice.setPageNum(saleListPageNum);
                            }
                        }
                    } catch (Exception e) {
                        logger.info("销货清单识别出错：", e);
                    }
                }
            }
            resultList.add(f);
        });
    }

    /**
     * Calls the sale-list recognition service and keeps only entries whose code, number and
     * pageNum are all non-empty. A null result or a non-0000 errcode yields an empty list rather
     * than an exception.
     */
    private List<JSONObject> saleListPost(RecognitionParam recognitionParam) throws Exception {
        RecognitionResult recognitionResult = RecognitionFactory.getSaleListRecognitionService().recognitionInvoice(recognitionParam);
        if (recognitionResult != null && "0000".equals(recognitionResult.getErrcode())) {
            List<JSONObject> data = recognitionResult.getData();
            return data.stream().filter(f -> {
                String invoiceCode = f.getString("invoiceCode");
                String invoiceNo = f.getString("invoiceNo");
                String pageNum = f.getString("pageNum");
                if (!StringUtils.isEmpty(invoiceCode) && !StringUtils.isEmpty(invoiceNo) && !StringUtils.isEmpty(pageNum)) {
                    return true;
                } else {
                    return false;
                }
            }).collect(Collectors.toList());

        }
        return Lists.newArrayList();
    }

    /**
     * Builds the localized failure text from the result's errcode and description, for the
     * MsgException thrown by recognitionInvoiceFile.
     */
    private StringBuilder getMsgExceptionInfo(RecognitionResult recognitionResult) {
        StringBuilder sb = new StringBuilder();
        //识别失败，识别接口返回：【%1$s】%2$s
        String str = String.format(ResManager.loadKDString(
                "识别失败，识别接口返回：【%1$s】%2$s",
                "RecognitionCheckHelper_1", "imc-rim-common"), recognitionResult.getErrcode(),
                recognitionResult.getDescription());
        sb.append(str);
        return sb;
    }

    /**
     * Turns each recognized entity into a JSON object, normalizes it, and appends it to resultList
     * with fileHash, pageNo and fileName. A null or empty data list adds nothing, and null entries
     * or entries that serialize to null are skipped. Items that fail required-field validation are
     * still added, but without a serialNo, which later steps use to tell validated items apart.
     */
    private void supRecognitionInfo(List<Object> recognitionDataList,
                                    boolean isAwsRecognition, String fileHash, String fileName, int pageNo, List<JSONObject> resultList,
                                    Map<String, String> configMap) throws ParseException {
        if (recognitionDataList == null || recognitionDataList.size() == 0) {
            return;
        }
        // Required-field rule for other-type invoices, default 0: 1 requires invoiceNo, and 2
        // requires both invoiceNo and invoiceCode.
        String otherMust = ImcConfigUtil.getValue(configMap, "other_must", "0");
        for (Object object : recognitionDataList) {
            if (object == null) {
                continue;
            }
            // Round-trips through a JSON string to get a mutable map of the entity's fields that
            // the steps below can rewrite.
            String invoiceStr = JSONObject.toJSONString(object);
            JSONObject recognitionInfo = JSON.parseObject(invoiceStr);
            if (recognitionInfo == null) {
                continue;
            }
            //最大值处理
            setMaxAmount(recognitionInfo);
            //处理电子发票
            dealElectric(recognitionInfo);
            //区块链处理
            dealBlockChain(recognitionInfo);
            // Amount capping, electric retyping and blockchain retyping have already run, so
            // validation and the serialNo handling below see the final invoiceType.
            boolean isPass = false;
            //必填字段校验
            if (object.getClass() != null) {
                Long invoiceType = recognitionInfo.getLong("invoiceType");
                // For air invoices, an invoiceDate that is empty or the literal OPEN is replaced
                // by issueDate, parsed as yyyyMMdd and rewritten as yyyy-MM-dd. A malformed
                // issueDate throws ParseException, which ends the whole call.
                if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
                    String invoiceDate = recognitionInfo.getString("invoiceDate");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String issueDate = recognitionInfo.getString("issueDate");
                    if (!StringUtils.isEmpty(issueDate)) {
                        Date date = simpleDateFormat.parse(issueDate);
                        //开票日期为空或为OPEN时取填开日期
                        if (StringUtils.isEmpty(invoiceDate) || "OPEN".equalsIgnoreCase(invoiceDate)) {
                            recognitionInfo.put("invoiceDate", DateUtils.format(date, "yyyy-MM-dd"));
                        }
                    }
                }

                // Checks the fields that the entity class treats as required against the JSON
                // values.
                isPass = ConvertFieldUtil.checkNullValidate(recognitionInfo, object.getClass());
                if (isPass) {
                    //对于编码和出口号同时为空进行校验
                    if (InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoiceType)) {
                        String invoiceCode = recognitionInfo.getString("invoiceCode");
                        String exit = recognitionInfo.getString("exit");
                        if (StringUtils.isEmpty(invoiceCode) && StringUtils.isEmpty(exit)) {
                            isPass = false;
                        }
                    }
                }
                if (isPass) {
                    if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceType)) {
                        //按配置校验其他发票的必填字段
                        if ("1".equals(otherMust)
                                && StringUtils.isEmpty(recognitionInfo.getString("invoiceNo"))) {
                            isPass = false;
                        }
                        if ("2".equals(otherMust)
                                && (StringUtils.isEmpty(recognitionInfo.getString("invoiceNo"))
                                || StringUtils.isEmpty(recognitionInfo.getString("invoiceCode")))) {
                            isPass = false;
                        }
                    }
                }
            }
            // Failed items lose any serialNo the service supplied, and passed items without one
            // get a fresh UUID, so a serialNo is present exactly on the items that passed.
            if (!isPass) {
                recognitionInfo.remove("serialNo");
            }

            if (isPass && StringUtils.isEmpty(recognitionInfo.getString("serialNo"))) {
                recognitionInfo.put("serialNo", UUID.randomUUID());
            }
            Long invoiceType = recognitionInfo.getLong("invoiceType");
            String currency_code = recognitionInfo.getString("currency_code");
            // currency is derived from the recognized currency_code for every item, whatever its
            // type.
            recognitionInfo.put("currency", InvoiceConvertUtils.changeCurrency(currency_code));

            //非aws识别时补充字段
            if (!isAwsRecognition) {
                //按类型添加自定义字段
                setOtherInfoByType(invoiceType, recognitionInfo);
            }


            // Non-VAT types are marked checked (1) here and converted. VAT types keep their status
            // for checkInvoiceByRecognitionInfo.
            if (!InvoiceConvertUtils.isVatInvoiceType(invoiceType)) {
                // 对于非vat发票,没有查验状态 1为已查验
                recognitionInfo.put("checkStatus", "1");
                //单独处理票据汇总
                recognitionInvoiceMix(recognitionInfo, invoiceType);
            }

            if (InvoiceConvertUtils.isSaleListInvoiceType(invoiceType)) {
                //是否清单标记
                markSaleListInvoice(recognitionInfo);
            }
            // These three fields are written last, so they override any values of the same name
            // that came from the service.
            recognitionInfo.put("fileHash", fileHash);
            recognitionInfo.put("pageNo", pageNo);
            recognitionInfo.put("fileName", fileName);
            resultList.add(recognitionInfo);
        }
    }

    /**
     * 限制每个金额字段大小，超过系统最大值则置为0
     */
    private void setMaxAmount(JSONObject recognitionInfo) {
        Set<Map.Entry<String, Object>> entries = recognitionInfo.entrySet();
        for (Map.Entry<String, Object> object : entries) {
            Object valueObj = object.getValue();
            if (valueObj instanceof BigDecimal) {
                String valueObjStr = valueObj.toString().replace("-", "");
                if (BigDecimalUtil.transDecimal(valueObjStr).compareTo(FpzsConstant.sysMaxAmount) > 0) {
                    valueObj = BigDecimal.ZERO;
                    logger.info("发票{} 超过系统金额最大值：{} 置为0",
                            object.getKey(), FpzsConstant.sysMaxAmount);
                    recognitionInfo.put(object.getKey(), valueObj);
                }
            }
        }
    }

    /**
     * 区块链处理
     */
    private void dealBlockChain(JSONObject recognitionInfo) {
        String checkImplStr = RimConfigUtils.getConfig("rim_recog_check", "cimpl");
        //只是针对 当前查验类型为航信才按此方式处理
        boolean isHangxinCheck = HANGXINCHECKSERIVCESTR.equals(checkImplStr);
        boolean isBlockChainType = InvoiceConvertUtils.isBlockChainType(recognitionInfo.getString("invoiceCode"), recognitionInfo.getString("invoiceNo"));
        //云南省区块链
        boolean isYunnanChainType = InvoiceConvertUtils.isYunNanBlockchain(recognitionInfo.getString("invoiceCode"), recognitionInfo.getString("invoiceNo"));
        if (isHangxinCheck && (isBlockChainType || isYunnanChainType)) {
            //区块链发票转为区块链电子发票类型
            recognitionInfo.put("invoiceType", InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode());
        }
    }

    /**
     * 明细是否存在详见清单
     */
    private void markSaleListInvoice(JSONObject recognitionInfo) {
        JSONArray items = recognitionInfo.getJSONArray("items");
        recognitionInfo.put("isSaleListInvoice", "0");
        //只有一个明细时，判断是否详见清单
        if (items != null && items.size() == 1) {
            String goodsName = items.getJSONObject(0).getString("goodsName");
            if (!StringUtils.isEmpty(goodsName)
                    && goodsName.contains("详见") && goodsName.contains("清单")) {
                recognitionInfo.put("isSaleListInvoice", "1");
            }
        }
    }

    /**
     * 电子类型发票处理
     */
    private void dealElectric(JSONObject recognitionInfo) {
        String invoiceNo = recognitionInfo.getString("invoiceNo");
        String invoiceCode = recognitionInfo.getString("invoiceCode");
        Long invoiceType = recognitionInfo.getLong("invoiceType");
        if (!StringUtils.isEmpty(invoiceNo)
                && invoiceNo.length() == 20
                && InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)
                && StringUtils.isEmpty(invoiceCode)) {
            //卷票代码为空，发票号码20位，则转为电子发票
            recognitionInfo.put("invoiceType", InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode());
            String serialNo = recognitionInfo.getString("serialNo");
            if (StringUtils.isEmpty(serialNo)) {
                recognitionInfo.put("serialNo", UUID.randomUUID());
            }
        }
    }

    /**
     * pdf、ofd文件处理
     */
    public FormFileEntity getFormFileEntity(String url, String fileName) throws IOException {
        FormFileEntity fileEntity = new FormFileEntity(url, fileName);
        if (FileUtils.checkFileType(fileName, "pdf")) {
            return ItextPdfUtils.extractpdf(url, fileName);
        } else if (FileUtils.checkFileType(fileName, "ofd")) {
            JSONObject result = ofdAnalysis(url);
            if (result != null) {
                // When OFD parsing fails the result is null, so the size stays unset and
                // invoiceInfo becomes null, which sends the page to remote recognition.
                fileEntity.setFileSize(BigDecimalUtil.transDecimal(result.getString("fileSize")).intValue());
            }
            fileEntity.setInvoiceInfo(result);
            fileEntity.setFileType("ofd");
            fileEntity.setSignatureFlag(Boolean.TRUE);
        } else {
            fileEntity.setFileType(FileUtils.getFileType(fileName));
        }
        return fileEntity;
    }

    /**
     * ofd文件解析
     */
    private JSONObject ofdAnalysis(String fileUrl) {
        try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(
                FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl))) {
            byte[] streamByte = FileUtils.getByte(fileInputStream);
            if (streamByte == null) {
                return null;
            }
            JSONObject result = OfdReadUtils.readData(streamByte);
            Object invoice = result.get("invoice");
            VatInvoice vatInvoice = (VatInvoice) invoice;
            result = JSON.parseObject(JSON.toJSONString(vatInvoice));
            // The OFD model's own type code is mapped to the InputInvoiceTypeEnum code that the
            // rest of the flow compares against.
            Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(vatInvoice.getInvoiceType());
            result.put("invoiceType", invoiceType);
            result.put("fileSize", streamByte.length);
            return result;
        } catch (Exception e) {
            logger.info("ofdAnalysis exception :{}", e);
            return null;

        }
    }

    /**
     * 获取查验识别参数值
     */
    public Map<String, Object> getRecognitionCheckExtMap(JSONObject businessParam) {
        Map<String, Object> extMap = Maps.newHashMap();
        Long orgId = RequestContext.get().getOrgId();
        if (businessParam != null) {
            if (businessParam.getLong("org_id") != null) {
                orgId = businessParam.getLong("org_id");
            }
            extMap.put("recogType", businessParam.getString("recogType"));
        }
        String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
        extMap.put("eid", RequestContext.get().getUserId());
        extMap.put("orgId", orgId);
        extMap.put("taxNo", taxNo);
        return extMap;
    }

    /**
     * 发票识别根据参数转换为查验参数
     */
    public List<JSONObject> checkInvoiceByRecognitionInfo(List<JSONObject> recognitionResultList, Map<String, Object> extMap) {
        if (recognitionResultList == null || recognitionResultList.size() == 0) {
            return null;
        }
        List<JSONObject> checkResultList = Lists.newArrayList();
        for (JSONObject invoiceInfo : recognitionResultList) {
            JSONObject result = invoiceInfo;
            Long invoiceType = invoiceInfo.getLong("invoiceType");
            if (!InputInvoiceTypeEnum.needCheck(invoiceType)) {
                checkResultList.add(result);
                continue;
            }
            CheckParam checkParam = ConvertFieldUtil.getInvoiceCheckPart(invoiceInfo);
            if (checkParam != null) {
                try {
                    // orgId and taxNo are the values put by getRecognitionCheckExtMap, and the
                    // casts rely on those types.
                    Long orgId = (Long) extMap.get("orgId");
                    String taxNo = (String) extMap.get("taxNo");
                    CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, orgId, taxNo);
                    // On success the checked data replaces the recognition object as the result,
                    // after putRecognitionInfo copies recognition-only fields into it.
                    if ("0000".equals(checkResult.getErrcode())
                            && checkResult.getData() != null) {
                        Object invoiceEntity = checkResult.getData();
                        String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
                        JSONObject invoiceCheckInfo = JSON.parseObject(invoiceCheckStr);
                        putRecognitionInfo(invoiceCheckInfo, invoiceInfo);
                        // For electronic air tickets, the check data is first merged into the
                        // recognition object, so recognized fields absent from the check are kept,
                        // and the merged object becomes the result.
                        if (InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)) {
                            //电子机票单独处理
                            invoiceInfo.putAll(invoiceCheckInfo);
                            invoiceCheckInfo = mixAirEleData(invoiceInfo);
                        }
                        result = invoiceCheckInfo;
                        //原始凭证默认值为1时，电子普票、电子专票、通行费标记为原始凭证
                        String originalStateDefault = (String) extMap.get("originalStateDefault");
                        boolean typeFlag = InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
                                || InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                                || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType);
                        if ("1".equals(originalStateDefault) && typeFlag) {
                            result.put("originalState", "1");
                        }
                    } else {
                        // A failed check keeps the recognition data and records status 2 with the
                        // service's errcode and description.
                        result = invoiceInfo;
                        result.put("checkStatus", "2");
                        result.put("errcode", checkResult.getErrcode());
                        result.put("description", checkResult.getDescription());
                    }
                } catch (Exception e) {
                    // An exception during checking is logged and marks the current result as
                    // failed (2) rather than stopping the loop.
                    logger.info("查验步骤报错：", e);
                    result.put("checkStatus", "2");
                }
                checkResultList.add(result);
            }
        }
        return checkResultList;
    }

    /**
     * 电子机票数据混合
     */
    private JSONObject mixAirEleData(JSONObject invoiceInfo) {
        if (invoiceInfo == null) {
            return new JSONObject();
        }
        Object issueDate = invoiceInfo.get("issueDate");
        if (issueDate instanceof Integer) {
            //日期为yyyyMMdd格式的整数时转为日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                Date date = sdf.parse(String.valueOf(issueDate));
                invoiceInfo.put("invoiceDate", date);
                invoiceInfo.put("issueDate", date);
            } catch (ParseException e) {
            }
        }
        return invoiceInfo;
    }

    /**
     * 查验结果标记是否销货清单，明细超过8行视为清单
     */
    public static void markSaleListByCheckResult(JSONObject invoiceCheckInfo) {
        //主要用于接口识别与查验
        invoiceCheckInfo.put("isSaleListInvoice", "0");
        JSONArray items = invoiceCheckInfo.getJSONArray("items");
        if (items != null && items.size() > 8) {//超过8行视为清单
            invoiceCheckInfo.put("isSaleListInvoice", "1");
            putSaleListSum(invoiceCheckInfo);
        }
    }

    /**
     * 识别发票信息与查验发票信息结合
     */
    private JSONObject putRecognitionInfo(JSONObject invoiceCheckInfo, JSONObject recognitionInfo) {
        invoiceCheckInfo.put("continuousNo", recognitionInfo.get("continuousNo"));
        invoiceCheckInfo.put("currency", recognitionInfo.get("currency"));
        invoiceCheckInfo.put("barcode", recognitionInfo.get("barcode"));
        invoiceCheckInfo.put("qrcode", recognitionInfo.get("qrcode"));
        invoiceCheckInfo.put("companySeal", recognitionInfo.get("companySeal"));
        invoiceCheckInfo.put("region", recognitionInfo.get("region"));
        invoiceCheckInfo.put("rotationAngle", recognitionInfo.get("rotationAngle"));
        invoiceCheckInfo.put("pixel", recognitionInfo.get("pixel"));
        invoiceCheckInfo.put("pageNo", recognitionInfo.get("pageNo"));
        invoiceCheckInfo.put("fileName", recognitionInfo.get("fileName"));
        String checkStatus = invoiceCheckInfo.getString("checkStatus");
        //是否清单标记
        String recognitionSaleList = recognitionInfo.getString("isSaleListInvoice");
        String checkSaleList = invoiceCheckInfo.getString("isSaleListInvoice");
        // Either side can mark a sale list. salelistSum is computed here only when the check data
        // did not mark it itself.
        if ("1".equals(recognitionSaleList)
                || "1".equals(checkSaleList)) {
            invoiceCheckInfo.put("isSaleListInvoice", "1");
            if (!"1".equals(checkSaleList)) {
                //计算清单总页数
                putSaleListSum(invoiceCheckInfo);
            }
        }

        // A check result without checkStatus counts as checked. The local variable is updated too,
        // so the seal rule below sees the filled value.
        if (StringUtils.isEmpty(checkStatus)) {
            //对于非vat发票,没有查验状态 1为已查验
            invoiceCheckInfo.put("checkStatus", "1");
            checkStatus = "1";
        }
        Long invoiceType = recognitionInfo.getLong("invoiceType");
        // For ordinary and special paper invoices that are checked (1) and have proxyMark 1,
        // companySeal is forced to 1, overriding the value copied from recognition above.
        if ((InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType))) {
            if ("1".equals(checkStatus) && "1".equals(invoiceCheckInfo.getString("proxyMark"))) {
                //查验为已查验并且代开为成功，发票显示已盖章
                invoiceCheckInfo.put("companySeal", "1");
            }
        }
        return invoiceCheckInfo;
    }

    /**
     * Sets salelistSum from the first rim_attach record for attach_no code_no that has a non-zero
     * page_sum. Without one, it derives the sum from the line-item count at 25 per page, rounded
     * up and at least 1. For example, 30 items give ceil(30 / 25) = 2, while 0 items give 0, which
     * is raised to 1.
     */
    private static void putSaleListSum(JSONObject invoiceInfo) {
        int pageSum = 0;
        String attachNo = invoiceInfo.getString("invoiceCode") + "_" + invoiceInfo.getString("invoiceNo");
        QFilter qFilter = new QFilter("attach_no", "=", attachNo);
        String attachFields = MetadataUtil.getFields("rim_attach");
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach", attachFields, new QFilter[]{qFilter});
        if (attachCollect != null && attachCollect.length > 0) {
            for (DynamicObject attachInfo : attachCollect) {
                if (attachInfo.getInt("page_sum") != 0) {
                    pageSum = attachInfo.getInt("page_sum");
                    break;
                }
            }
        }
        //附件无总页数时，按每页25行明细计算清单分页总数
        JSONArray items = invoiceInfo.getJSONArray("items");
        if (pageSum == 0) {
            // items is held as a double so the division is not integer division; 26 items give
            // 1.04, which rounds up to 2.
            double itemsNum = items.size();
            double sum = Math.ceil(itemsNum / 25);
            invoiceInfo.put("salelistSum", (int) sum == 0 ? 1 : (int) sum);
        } else {
            invoiceInfo.put("salelistSum", pageSum);
        }
    }

    /**
     * 按发票类型添加自定义字段
     */
    private void setOtherInfoByType(Long invoiceType, JSONObject recognitionInfo) {
        String continuousNo = recognitionInfo.getString("continuousNo");
        //发票连号:0正常1连号
        String numberConfirm = recognitionInfo.getString("numberConfirm");
        String codeConfirm = recognitionInfo.getString("codeConfirm");
        if (StringUtils.isEmpty(continuousNo)
                && !StringUtils.isEmpty(numberConfirm)
                && !StringUtils.isEmpty(codeConfirm)) {
            String invoiceCode = recognitionInfo.getString("invoiceCode");
            String invoiceNo = recognitionInfo.getString("invoiceNo");
            boolean isCodeEquals = invoiceCode.equals(codeConfirm);
            boolean isNoEquals = invoiceNo.equals(numberConfirm);
            recognitionInfo.put("continuousNo", "0");
            if (!isCodeEquals || !isNoEquals) {
                recognitionInfo.put("continuousNo", "1");
            }
        }

        if (InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(invoiceType)) {
            //总金额等于车费时，加上附加费
            BigDecimal surcharge = recognitionInfo.getBigDecimal("surcharge");
            BigDecimal totalAmount = recognitionInfo.getBigDecimal("totalAmount") == null ? BigDecimal.ZERO : recognitionInfo.getBigDecimal("totalAmount");
            BigDecimal fare = recognitionInfo.getBigDecimal("fare") == null ? BigDecimal.ZERO : recognitionInfo.getBigDecimal("fare");
            boolean isEquals = totalAmount.compareTo(fare) == 0;
            if (isEquals && surcharge != null) {
                recognitionInfo.put("totalAmount", totalAmount.add(surcharge));
            }
        }
    }

    /**
     * 非增值税发票转换
     */
    private void recognitionInvoiceMix(JSONObject recognitionInfo, Long invoiceType) {
        String serialNo = recognitionInfo.getString("serialNo");
        if (!StringUtils.isEmpty(serialNo)) {
            invoiceCollectService.convertUnVatInvoice(recognitionInfo, false);
        } else {
            convertFalseField(invoiceType, recognitionInfo);
        }
    }

    /**
     * 转化数据为实际对象的字段，记录实际值
     */
    private void convertFalseField(Long invoiceType, JSONObject recognitionInfo) {
        if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
            recognitionInfo.put("printingSequenceNo", recognitionInfo.getString("sequenceNo"));
            recognitionInfo.put("seat", recognitionInfo.getString("seatGrade"));
            recognitionInfo.put("customerIdentityNum", recognitionInfo.getString("customerIdNo"));
        } else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
            recognitionInfo.put("electronicTicketNum", recognitionInfo.getString("eticketNo"));
            recognitionInfo.put("customerIdentityNum", recognitionInfo.getString("customerIdNo"));
            recognitionInfo.put("otherTotalTaxAmount", recognitionInfo.getString("otherAmount"));
        }
    }

    /**
     * Saves a rim_attach record for each sale-list page in targetArray, skipping entries with
     * originalState 1, and returns the saved fields enriched for display. When a VAT invoice with
     * the same code and number exists, it also links the attachment to that invoice's serial_no
     * and updates salelist_sum from the attachment's page_sum. Saves happen one entry at a time,
     * so a failure part way keeps the earlier ones.
     */
    public JSONArray bindAttachInvoice(JSONArray targetArray, JSONObject businessParam) {
        JSONArray attachArray = new JSONArray();
        if (targetArray.size() == 0) {
            return attachArray;
        }
        targetArray.stream().forEach(i -> {
            JSONObject invoiceInfo = (JSONObject) i;
            int pageNo = invoiceInfo.getInteger("pageNo");
            boolean originalCheck = "1".equals(invoiceInfo.getString("originalState"));
            if (!originalCheck) {
                String invoiceCode = invoiceInfo.getString("invoiceCode");
                String invoiceNo = invoiceInfo.getString("invoiceNo");
                DynamicObject attachObject = getAttachDynamicObject(invoiceInfo, businessParam);
                // getAttachDynamicObject reuses the record with the same attach_no, category and
                // file hash, so re-uploading the same page updates that record rather than adding
                // another.
                DynamicObject attachSaveObject = (DynamicObject) SaveServiceHelper.save(new DynamicObject[]{attachObject})[0];
                JSONObject attachInfo = new JSONObject(DynamicObjectUtil.dynamicObject2Map(attachSaveObject));
                attachInfo.put("invoiceCode", invoiceCode);
                attachInfo.put("invoiceNo", invoiceNo);
                // Display names come from one fixed bdm_attach_type record, loaded by its id for
                // every entry.
                DynamicObject attachTypeObj = BusinessDataServiceHelper.loadSingle(Long.valueOf(1503642129396971520L), "bdm_attach_type");
                attachInfo.put("simplify_name", attachTypeObj.getString("simplify_name"));
                attachInfo.put("attach_category_grid", attachTypeObj.getString("name"));
                // serialNo is the MD5 hex of the attachment id, so it stays the same for the same
                // saved record.
                attachInfo.put("serialNo", MD5.md5Hex(attachObject.get("id").toString()));
                attachInfo.put("pageNo", pageNo);

                long attachId = (Long) attachSaveObject.getPkValue();
                QFilter codeFilter = new QFilter("invoice_code", "=", invoiceCode);
                QFilter noFilter = new QFilter("invoice_no", "=", invoiceNo);
                Long[] vatTypes = InputInvoiceTypeEnum.getVatTypes();
                QFilter typeFilter = new QFilter("invoice_type", "in", vatTypes);
                String mainFields = MetadataUtil.getFields("rim_invoice");
                // The lookup is limited to VAT types, so other invoices with the same code and
                // number are not linked here.
                DynamicObject invoiceObject = BusinessDataServiceHelper.loadSingle("rim_invoice", mainFields, new QFilter[]{codeFilter, noFilter, typeFilter});
                if (invoiceObject != null) {
                    attachInfo.put("isVat", "1");
                    //增加附件发票关系
                    DynamicObject attachRelationObject = getAttachRelationDynamicObject(attachId,
                            invoiceObject.getString("serial_no"));
                    if (attachRelationObject != null) {
                        SaveServiceHelper.save(new DynamicObject[]{attachRelationObject});
                    }
                    // page_sum is parsed from pageNum by getAttachDynamicObject. Zero means it was
                    // not found, so salelist_sum is left unchanged.
                    int page_sum = attachInfo.getInteger("page_sum");
                    if (page_sum != 0) {
                        invoiceObject.set("salelist_sum", page_sum);
                        SaveServiceHelper.save(new DynamicObject[]{invoiceObject});
                    }
                }
                attachArray.add(attachInfo);
            }
        });
        return attachArray;
    }

    /**
     * Returns null when any relation already exists for the attachment, so an attachment is linked
     * at most once. Otherwise it builds an unsaved relation of type 3 to serialNo, copying
     * expense_id from an existing relation to the same serialNo when there is one. The caller
     * saves it.
     */
    private DynamicObject getAttachRelationDynamicObject(long attachId, String serialNo) {
        //附件已存在关系时不再处理
        DynamicObjectCollection collect = QueryServiceHelper.query("rim_attach_relation",
                "id", new QFilter[]{new QFilter("attach_id", "=", String.valueOf(attachId))});
        if (collect.size() > 0) {
            return null;
        }
        DynamicObject relationObject = BusinessDataServiceHelper.newDynamicObject("rim_attach_relation");
        relationObject.set("attach_id", attachId);
        relationObject.set("relation_type", 3);
        relationObject.set("relation_id", serialNo);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("rim_attach_relation", "expense_id",
                new QFilter[]{new QFilter("relation_id", "=", serialNo)});
        if (dynamicObject != null) {
            relationObject.set("expense_id", dynamicObject.getString("expense_id"));
        }

        return relationObject;
    }

    /**
     * Builds the rim_attach record for one sale-list page. It loads an existing record when
     * attach_no, list category and file hash all match, and otherwise creates a new one with
     * create_time. attach_url is chosen by fileType: 1 uses pdfUrl, 4 uses ofdUrl, and any other
     * value uses snapshotUrl. The record is returned unsaved.
     */
    private DynamicObject getAttachDynamicObject(JSONObject invoiceInfo, JSONObject businessParam) {
        Long userId = Long.valueOf(RequestContext.get().getUserId());
        StringBuilder attachNoSb = new StringBuilder();
        attachNoSb.append(invoiceInfo.getString("invoiceCode")).append('_');
        attachNoSb.append(invoiceInfo.getString("invoiceNo"));
        String attachNo = attachNoSb.toString();

        QFilter filter1 = new QFilter("attach_no", "=", attachNo);
        QFilter filter2 = new QFilter("attach_category", "=", AttachConstant.ATTACH_LIST_CATEGORY_ID);
        QFilter filter3 = new QFilter("attach_hash_value", "=", invoiceInfo.getString("fileHash"));
        DynamicObject idObject = QueryServiceHelper.queryOne("rim_attach", "id", new QFilter[]{filter1, filter2, filter3});
        DynamicObject attachObject = null;
        if (idObject == null) {
            // 没有对象，新建一个
            attachObject = BusinessDataServiceHelper.newDynamicObject("rim_attach");
            attachObject.set("create_time", new Date());
        } else {
            attachObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"), "rim_attach");
        }
        attachObject.set("update_time", new Date());
        attachObject.set("user", userId);
        if (businessParam != null) {
            attachObject.set("rim_user", businessParam.get("rim_user"));
        }
        attachObject.set("attach_no", attachNo);
        if ("1".equals(invoiceInfo.getString("fileType"))) {
            attachObject.set("attach_url", invoiceInfo.getString("pdfUrl"));
        } else if ("4".equals(invoiceInfo.getString("fileType"))) {// ofd类型
            attachObject.set("attach_url", invoiceInfo.getString("ofdUrl"));

        } else {
            attachObject.set("attach_url", invoiceInfo.getString("snapshotUrl"));
        }
        attachObject.set("attach_type", invoiceInfo.getString("fileType"));

        attachObject.set("attach_category", AttachConstant.ATTACH_LIST_CATEGORY_ID);
        attachObject.set("attach_name", invoiceInfo.getString("fileName"));
        attachObject.set("original_name", invoiceInfo.getString("fileName"));
        // Takes everything after the last dot. A name without a dot yields the whole name, because
        // lastIndexOf gives -1 and the substring starts at 0.
        String fileExtension =
                invoiceInfo.getString("fileName").substring(invoiceInfo.getString("fileName").lastIndexOf('.') + 1);
        attachObject.set("file_extension", fileExtension);
        attachObject.set("snapshot_url", invoiceInfo.getString("snapshotUrl"));
        attachObject.set("icon_url", invoiceInfo.getString("snapshotUrl"));
        attachObject.set("attach_hash_value", invoiceInfo.getString("fileHash"));
        // pageNum is read in the form 共N页第M页. For 共3页第1页, subStr drops the final 页, putting 共 at
        // 0, the first 页 at 2 and 第 at 3; pageSum is the text between 共 and that 页, 3, and pageNo
        // is the text after 第 up to subStr's end, 1. Any other layout or a non-numeric part
        // throws, is logged, and leaves page_sum and page_no unset.
        String pageNum = invoiceInfo.getString("pageNum");
        if (StringUtils.isNotEmpty(pageNum)) {
            try {
                String target = pageNum.replaceAll(" ", "");
                String subStr = target.substring(0, target.length() - 1);
                int index = subStr.indexOf('共');
                int index2 = subStr.indexOf('页');
                int index3 = subStr.indexOf('第');
                String pageSum = target.substring(index, index2).substring(1);
                String pageNo = target.substring(index3, subStr.length()).substring(1);
                attachObject.set("page_sum", Integer.valueOf(pageSum));
                attachObject.set("page_no", Integer.valueOf(pageNo));
            } catch (Exception e) {
                //为了不影响主要流程，捕获异常，控制总页码不影响发票校验
                logger.info("截取总页码失败：", e);
            }
        }
        return attachObject;
    }

    /**
     * Selects the entries that bindAttachInvoice turns into attachments: other-type invoices with
     * non-empty code and number whose title contains 清单. The result is a new JSONArray holding the
     * same objects.
     */
    public JSONArray getTargetArray(JSONArray finalResult) {
        return finalResult.stream().filter(f -> {
            JSONObject invoiceInfo = (JSONObject) f;
            String invoiceCode = invoiceInfo.getString("invoiceCode");
            String invoiceNo = invoiceInfo.getString("invoiceNo");
            boolean typeCheck = InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceInfo.getLong("invoiceType"));
            boolean emptyCheck = !StringUtils.isEmpty(invoiceCode) && !StringUtils.isEmpty(invoiceNo);
            boolean titleCheck = !StringUtils.isEmpty(invoiceInfo.getString("title")) && invoiceInfo.getString("title").contains("清单");
            if (typeCheck && emptyCheck && titleCheck) {
                return true;
            } else {
                return false;
            }
        }).collect(Collectors.toCollection(JSONArray::new));
    }

    /**
     * Links a saved invoice to its still-unbound sale-list attachments and writes salelistSum and
     * bindNum back into invoiceInfo. Code and number come from the camelCase keys, with the
     * snake_case keys as fallback, and serialNo identifies the invoice in the relation. Does
     * nothing for null input.
     */
    public void dealInvoiceAttachRelation(JSONObject invoiceInfo) {
        if (invoiceInfo == null) {
            return;
        }
        logger.info("处理发票绑定附件关系....");
        String invoiceCode = invoiceInfo.getString("invoiceCode");
        String invoiceNo = invoiceInfo.getString("invoiceNo");
        invoiceCode = !StringUtils.isEmpty(invoiceCode) ? invoiceCode : invoiceInfo.getString("invoice_code");
        invoiceNo = !StringUtils.isEmpty(invoiceNo) ? invoiceNo : invoiceInfo.getString("invoice_no");
        StringBuilder attachNo = new StringBuilder();
        attachNo.append(invoiceCode).append('_').append(invoiceNo);
        DynamicObjectCollection attachCollect = getAttachDynamicByAttachNo(attachNo.toString());
        for (DynamicObject attachInfo : attachCollect) {
            String targetCode = attachInfo.getString("attach_no");
            if (!StringUtils.isEmpty(targetCode)) {
                // Only an attach_no that splits into exactly two parts equal to the code and
                // number is linked. For example, 1100_0001 splits into 1100 and 0001, while a code
                // containing an underscore gives three parts and is skipped.
                String[] codeNo = targetCode.split("_");
                if (codeNo.length == 2) {
                    if (invoiceCode.equals(codeNo[0]) && invoiceNo.equals(codeNo[1])) {
                        //增加附件发票关系
                        DynamicObject attachRelationObject = getAttachRelationDynamicObject(attachInfo.getLong("id"),
                                invoiceInfo.getString("serialNo"));
                        if (attachRelationObject != null) {
                            SaveServiceHelper.save(new DynamicObject[]{attachRelationObject});
                        }
                        logger.info("发票绑定附件关系保存成功....");
                    }
                }
            }
        }
        //处理汇总
        JSONObject numObject = calcSaleListComplete(invoiceCode, invoiceNo, attachNo.toString());
        invoiceInfo.put("salelistSum", numObject.getString("salelistSum"));
        invoiceInfo.put("bindNum", numObject.getString("bindNum"));
    }

    /**
     * Counts bound attachments for attach_no and, when the invoice exists, updates its
     * salelist_sum and salelist_complete; both numbers are returned. With a sale-list URL
     * configured, only distinct non-zero page_no values of bound attachments count, so two bound
     * copies of page 1 count once. Otherwise every bound attachment counts.
     */
    public JSONObject calcSaleListComplete(String invoiceCode, String invoiceNo, String attachNo) {
        logger.info("计算清单完整性,{},{}", invoiceCode, invoiceNo);
        JSONObject numObject = new JSONObject();
        int saleListSum = 0;
        QFilter attachNoFilter = new QFilter("attach_no", "=", attachNo);
        String attachFields = MetadataUtil.getFields("rim_attach");
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach",
                attachFields, new QFilter[]{attachNoFilter});
        int bindNum = 0;
        if (attachCollect != null && attachCollect.length > 0) {
            // The URL setting decides how pages are counted below. saleListRecognition fills page
            // numbers only when this same URL is set.
            String url = RimConfigUtils.getConfig("rim_recog_check", "salelistposturl");
            if (StringUtils.isNotEmpty(url)) {
                Set<Integer> numSet = Arrays.stream(attachCollect).filter(f -> {
                    if (f.getInt("page_no") == 0) {
                        return false;
                    }
                    Long attachId = f.getLong("id");
                    boolean isBind = checkBind(attachId);
                    if (!isBind) {
                        return false;
                    }
                    return true;
                }).map(m -> m.getInt("page_no")).collect(Collectors.toSet());
                bindNum = numSet.size();
            } else {
                for (DynamicObject attachObject : attachCollect) {
                    Long attachId = attachObject.getLong("id");
                    boolean isBind = checkBind(attachId);
                    if (isBind) {
                        bindNum++;
                    }
                }
            }
        }
        // The invoice is looked up by number and code alone, without a type filter.
        QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);
        QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceCode);
        String mainFields = MetadataUtil.getFields("rim_invoice");
        DynamicObject mainObject = BusinessDataServiceHelper.loadSingle("rim_invoice", mainFields,
                new QFilter[]{invoiceNoFilter, invoiceCodeFilter});
        if (mainObject != null) {
            saleListSum = mainObject.getInt("salelist_sum");
            if (attachCollect != null && attachCollect.length > 0) {
                DynamicObject attachOne = attachCollect[0];
                // The first attachment's page_sum, when non-zero and different, replaces the
                // stored salelist_sum.
                int pageSum = attachOne.getInt("page_sum");
                if (pageSum != 0 && pageSum != saleListSum) {
                    mainObject.set("salelist_sum", pageSum);
                    saleListSum = pageSum;
                }
            }
            // With salelistSum 3, 2 bound pages give 2 (incomplete), 3 or more give 0 (complete),
            // and none gives 3 (no attachment). When salelistSum is 0, any binding counts as
            // complete.
            if (bindNum == 0) {
                mainObject.set("salelist_complete", "3");//无附件
            } else if (bindNum < saleListSum) {
                mainObject.set("salelist_complete", "2");//不完整
            } else {
                mainObject.set("salelist_complete", "0");//完整
            }
            SaveServiceHelper.save(new DynamicObject[]{mainObject});
            logger.info("计算清单完整性完毕,{},{}", invoiceCode, invoiceNo);
        }
        // Without a matching invoice, the attachment count is still returned and salelistSum is 0.
        numObject.put("salelistSum", saleListSum);
        numObject.put("bindNum", bindNum);
        return numObject;
    }

    /**
     * Returns the attachments with this attach_no that checkBind finds unbound, or an empty
     * collection when there are none.
     */
    private DynamicObjectCollection getAttachDynamicByAttachNo(String attachNo) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        QFilter attachNoFilter = new QFilter("attach_no", "=", attachNo);
        String attachFields = MetadataUtil.getFields("rim_attach");
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach",
                attachFields, new QFilter[]{attachNoFilter});
        if (attachCollect != null && attachCollect.length > 0) {
            for (DynamicObject attachObject : attachCollect) {
                Long attachId = attachObject.getLong("id");
                boolean isBind = checkBind(attachId);
                if (!isBind) {
                    result.add(attachObject);
                }
            }
        }
        return result;
    }

    /**
     * An attachment is bound when at least one rim_attach_relation row has its id as attach_id and
     * a relation_id other than a single space. Each call runs one query, so callers looping over
     * attachments issue one query per attachment.
     */
    public boolean checkBind(Long attachId) {
        QFilter attachIdFilter = new QFilter("attach_id", "=", attachId.toString());
        QFilter relationIdFilter = new QFilter("relation_id", "!=", " ");
        String attachFields = MetadataUtil.getFields("rim_attach_relation");
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach_relation",
                attachFields, new QFilter[]{attachIdFilter, relationIdFilter});
        if (attachCollect != null && attachCollect.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts bound attachments per invoice for the given attachment ids and returns the counts
     * keyed by invoiceCode_invoiceNo. Relations are grouped by relation_id, which holds the
     * invoice serial_no, and the serial numbers are then translated through rim_invoice. Returns
     * an empty map when no relation matches.
     */
    public Map<String, Integer> filterBindAttach(List<String> attachIds) {
        QFilter attachIdFilter = new QFilter("attach_id", "in", attachIds);
        QFilter relationIdFilter = new QFilter("relation_id", "!=", " ");
        String attachFields = MetadataUtil.getFields("rim_attach_relation");
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach_relation",
                attachFields, new QFilter[]{attachIdFilter, relationIdFilter});
        if (attachCollect.length == 0) return Maps.newHashMap();

        // Three relations, two to serial S1 and one to S2, give S1=2 and S2=1 before translation.
        Map<String, List<DynamicObject>> relationGroup = Arrays.stream(attachCollect)
                .collect(Collectors.groupingBy(attach -> attach.getString("relation_id")));
        Map<String, Integer> map = Maps.newHashMapWithExpectedSize(relationGroup.size());

        List<String> serialList = Lists.newArrayList();
        for (Map.Entry<String, List<DynamicObject>> entry : relationGroup.entrySet()) {
            map.put(entry.getKey(), entry.getValue().size());
            serialList.add(entry.getKey());
        }

        QFilter serialFilter = new QFilter("serial_no", "in", serialList);
        DynamicObject[] invoiceCollect = BusinessDataServiceHelper.load("rim_invoice",
                "serial_no, invoice_code, invoice_no", new QFilter[]{serialFilter});

        Map<String, String> invoiceMap = Maps.newHashMapWithExpectedSize(invoiceCollect.length);
        for (DynamicObject invoice : invoiceCollect) {
            invoiceMap.put(invoice.getString("serial_no"),
                    invoice.getString("invoice_code") + "_" + invoice.getString("invoice_no"));
        }

        Map<String, Integer> result = Maps.newHashMapWithExpectedSize(map.size());
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // A serial number with no rim_invoice row maps to a null key, because invoiceMap.get
            // returns null for it.
            result.put(invoiceMap.get(entry.getKey()), entry.getValue());
        }

        return result;
    }
}
