/*
 * Turns invoice JSON from recognition or check services into typed invoice entities, and derives
 * check parameters and non-empty validation results from the same data. The mapping comes from
 * field annotations. getFieldRecognitionRelation and getFieldCheckRelation read RecognitionConvert
 * or CheckConvert keys from an entity class and its direct superclass. convert then copies
 * matching JSON keys into a new JSONObject under the entity field names. Both entity builders
 * post-process that object (type, proxy marks, decimal amounts, items via dealItemInfo) before
 * binding it with JSONObject.toJavaObject, and NullValidate annotations drive checkNullValidate in
 * the same reflective way. Every member is static, and the two mode constants are the only shared
 * values.
 */
package kd.imc.rim.common.invoice.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.download.excel.TaxInvoiceConvertUtil;
import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;
import kd.imc.rim.common.invoice.model.type.ElectricInvoice;
import kd.imc.rim.common.invoice.model.type.MotorInvoice;
import kd.imc.rim.common.invoice.model.type.OrdinaryInvoice;
import kd.imc.rim.common.invoice.model.type.SpecialInvoice;
import kd.imc.rim.common.invoice.model.type.TollInvoice;
import kd.imc.rim.common.invoice.model.type.UsedCarInvoice;
import kd.imc.rim.common.invoice.query.GoodsCodeQueryService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.StringRegUtils;

/**
 * 字段转换工具类
 **/
public class ConvertFieldUtil {

    /**
     * Mode value for convert that maps keys through RecognitionConvert annotations. convert
     * compares it with equals, so any other string gives an empty mapping.
     */
    public static final String RECOGNITION = "1";

    /**
     * Mode value for convert that maps keys through CheckConvert annotations instead.
     */
    public static final String CHECK = "2";

    /**
     * 获取集合中发票类对应的 字段和识别返回字段对应关系
     *
     * @param clazz
     * @return Map (字段名称, 对应识别返回的字段名称)
     **/
    public static Map<String, String[]> getFieldRecognitionRelation(Class clazz) {
        // A LinkedHashMap keeps superclass fields ahead of subclass fields in iteration order. A
        // null class returns this empty map.
        Map<String, String[]> relationMap = Maps.newLinkedHashMap();
        if (clazz == null) {
            return relationMap;
        }
        // Only the direct superclass is read, not the whole hierarchy. A field redeclared in clazz
        // replaces the superclass entry's keys but keeps that entry's earlier position in the map.
        Class superClazz = clazz.getSuperclass();
        if (superClazz != null) {
            Field[] fields = superClazz.getDeclaredFields();
            for (Field f : fields) {
                RecognitionConvert fieldAnnotation = f.getDeclaredAnnotation(RecognitionConvert.class);
                String name = f.getName();
                if (fieldAnnotation != null) {
                    String[] keys = fieldAnnotation.keys();
                    relationMap.put(name, keys);
                } else {
                    // Fields without the annotation still take part and match a JSON key equal to
                    // their own name, e.g. a field invoiceNo matches key invoiceNo.
                    // getDeclaredFields also returns private and static fields, so those are
                    // mapped too.
                    relationMap.put(name, new String[]{name});
                }
            }
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            RecognitionConvert fieldAnnotation = f.getDeclaredAnnotation(RecognitionConvert.class);
            String name = f.getName();
            if (fieldAnnotation != null) {
                String[] keys = fieldAnnotation.keys();
                relationMap.put(name, keys);
            } else {
                relationMap.put(name, new String[]{name});
            }
        }
        return relationMap;
    }

    /**
     * 获取集合中发票类对应的 字段和查验返回字段对应关系
     *
     * @param clazz
     * @return Map (字段名称, 对应查验返回的字段名称)
     **/
    public static Map<String, String[]> getFieldCheckRelation(Class clazz) {
        // Same walk as getFieldRecognitionRelation, but the keys come from CheckConvert. This lets
        // one entity class map differently named keys for the two services.
        Map<String, String[]> relationMap = Maps.newLinkedHashMap();
        if (clazz == null) {
            return relationMap;
        }
        Class superClazz = clazz.getSuperclass();
        if (superClazz != null) {
            Field[] fields = superClazz.getDeclaredFields();
            for (Field f : fields) {
                CheckConvert fieldAnnotation = f.getDeclaredAnnotation(CheckConvert.class);
                String name = f.getName();
                if (fieldAnnotation != null) {
                    String[] keys = fieldAnnotation.keys();
                    relationMap.put(name, keys);
                } else {
                    relationMap.put(name, new String[]{name});
                }
            }
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            CheckConvert fieldAnnotation = f.getDeclaredAnnotation(CheckConvert.class);
            String name = f.getName();
            if (fieldAnnotation != null) {
                String[] keys = fieldAnnotation.keys();
                relationMap.put(name, keys);
            } else {
                relationMap.put(name, new String[]{name});
            }
        }
        return relationMap;
    }

    /**
     * 输入发票去检查部分参数
     *
     * @param invoiceInfo
     * @return
     */
    public static CheckParam getInvoiceCheckPart(JSONObject invoiceInfo) {
        // Builds a CheckParam from a raw JSON invoice. Null input yields null, and so does any
        // exception thrown while reading the fields.
        if (invoiceInfo == null) {
            return null;
        }
        try {
            Long invoiceType = invoiceInfo.getLong("invoiceType");
            String invoiceCode = invoiceInfo.getString("invoiceCode");
            String invoiceNo = invoiceInfo.getString("invoiceNo");
            Date invoiceDate = invoiceInfo.getDate("invoiceDate");

            String checkCode = invoiceInfo.getString("checkCode");
            // The check code becomes an empty string, never null, when it is missing and for the
            // four listed types. invoiceType is the Long read above; a missing type is null and
            // matches none of them.
            if (checkCode == null || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType)) {
                checkCode = "";
            }

            // The checked amount defaults to invoiceAmount but switches to totalAmount for
            // used-car and the listed electric types. For example, an electric ordinary invoice
            // with invoiceAmount 100 and totalAmount 113 is checked with 113.
            BigDecimal checkAmount = invoiceInfo.getBigDecimal("invoiceAmount");
            boolean isUsedCar = InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType);
            boolean isElectric = InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType);
            if (isUsedCar || isElectric) {
                checkAmount = invoiceInfo.getBigDecimal("totalAmount");
            }
            // The last constructor argument is always null here.
            return new CheckParam(invoiceCode, invoiceNo, invoiceType, invoiceDate, checkAmount, checkCode, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 输入发票去检查部分参数
     *
     * @param invoiceEntity
     * @return
     */
    public static CheckParam getInvoiceCheckPart(Object invoiceEntity) {
        // Builds the same result from a typed entity. The first matching instanceof branch
        // decides, and an object of none of the listed types yields null.
        if (invoiceEntity == null) {
            return null;
        }
        if (invoiceEntity instanceof OrdinaryInvoice) {
            OrdinaryInvoice ordinaryInvoice = (OrdinaryInvoice) invoiceEntity;
            return new CheckParam(ordinaryInvoice.getInvoiceCode(), ordinaryInvoice.getInvoiceNo(), ordinaryInvoice.getInvoiceType(), ordinaryInvoice.getInvoiceDate(), ordinaryInvoice.getInvoiceAmount(), ordinaryInvoice.getCheckCode(), null);
        } else if (invoiceEntity instanceof SpecialInvoice) {
            SpecialInvoice specialInvoice = (SpecialInvoice) invoiceEntity;
            return new CheckParam(specialInvoice.getInvoiceCode(), specialInvoice.getInvoiceNo(), specialInvoice.getInvoiceType(), specialInvoice.getInvoiceDate(), specialInvoice.getInvoiceAmount(), specialInvoice.getCheckCode(), null);
        } else if (invoiceEntity instanceof TollInvoice) {
            TollInvoice tollInvoice = (TollInvoice) invoiceEntity;
            return new CheckParam(tollInvoice.getInvoiceCode(), tollInvoice.getInvoiceNo(), tollInvoice.getInvoiceType(), tollInvoice.getInvoiceDate(), tollInvoice.getInvoiceAmount(), tollInvoice.getCheckCode(), null);
        } else if (invoiceEntity instanceof MotorInvoice) {
            MotorInvoice motorInvoice = (MotorInvoice) invoiceEntity;
            return new CheckParam(motorInvoice.getInvoiceCode(), motorInvoice.getInvoiceNo(), motorInvoice.getInvoiceType(), motorInvoice.getInvoiceDate(), motorInvoice.getInvoiceAmount(), motorInvoice.getCheckCode(), null);
        } else if (invoiceEntity instanceof UsedCarInvoice) {
            // 二手车销售统一发票（机动车）
            UsedCarInvoice usedCarInvoice = (UsedCarInvoice) invoiceEntity;
            // Used-car invoices pass totalAmount as the checked amount and no check code.
            return new CheckParam(usedCarInvoice.getInvoiceCode(), usedCarInvoice.getInvoiceNo(), usedCarInvoice.getInvoiceType(), usedCarInvoice.getInvoiceDate(), usedCarInvoice.getTotalAmount(), null, null);
        } else if (invoiceEntity instanceof ElectricInvoice) {
            ElectricInvoice electricInvoice = (ElectricInvoice) invoiceEntity;
            // Electric invoices pass an empty invoice code and a null invoice type, with
            // totalAmount as the checked amount.
            return new CheckParam("", electricInvoice.getInvoiceNo(), null, electricInvoice.getInvoiceDate(), electricInvoice.getTotalAmount(), null, null);
        }
        return null;
    }


    /**
     * 根据发票类型获取对应的实体对象结构完整
     *
     * @param invoiceType 发票类型
     * @param checkResult 查验返回的实体数据
     * @param itemsKey    明细对应的key
     * @return 发票对应的实体对象
     **/
    public static Object convertCheckEntityByInvoiceType(Long invoiceType, JSONObject checkResult, String itemsKey) {
        // Builds a complete entity from a check result. It maps fields in CHECK mode, normalizes
        // header values, then converts and attaches item rows before binding to the entity class.
        if (invoiceType == null || checkResult == null) {
            return null;
        }
        // 组装发票信息
        Class entityClazz = InputInvoiceTypeEnum.getClazzByCode(invoiceType);
        JSONObject invoice = convert(entityClazz, checkResult, ConvertFieldUtil.CHECK);

        // setType must run before the items are built, because setDisCountType reads the type it
        // writes. setProxyMark must likewise precede setProxySalerInfoByRemark, which acts only
        // when proxyMark is "1".
        setType(invoice);
        setProxyMark(invoice);
        String totalTaxAmount = invoice.getString("totalTaxAmount");
        // totalTaxAmount is run through BigDecimalUtil.transDecimal and stored back as a
        // BigDecimal.
        BigDecimal finalVal = BigDecimalUtil.transDecimal(totalTaxAmount);
        invoice.put("totalTaxAmount", finalVal);
        setProxySalerInfoByRemark(invoice);

        // 拼接明细信息
        String type = invoice.getString("type");

        Class itemClazz = InputInvoiceTypeEnum.getItemClazzByCode(invoiceType);
        // Items come only from the single key named by itemsKey. If that key is absent, or the
        // type has no item class, the invoice is bound without items.
        JSONArray itemsArray = checkResult.getJSONArray(itemsKey);
        if ((itemClazz != null && itemsArray != null)) {
            JSONArray itemsConvertArray = new JSONArray();
            for (int j = 0; j < itemsArray.size(); j++) {
                JSONObject invoiceItem = ConvertFieldUtil.convert(itemClazz, itemsArray.getJSONObject(j), ConvertFieldUtil.CHECK);
                ConvertFieldUtil.dealItemInfo(invoiceItem);
                itemsConvertArray.add(invoiceItem);
            }
            // 组装discountType
            setDisCountType(itemsConvertArray, type);
            invoice.put("items", itemsConvertArray);
        }
        // toJavaObject binds by name, so the keys from convert must be the entity's field names,
        // which is what the relation maps supply.
        Object entity = JSONObject.toJavaObject(invoice, entityClazz);
        return entity;
    }

    /**
     * 蓝票和红票的区别 0:正数发票 1：负数发票
     *
     * @param invoice
     */
    private static void setType(JSONObject invoice) {
        // A missing totalAmount counts as non-negative, so the type stays "0". For example,
        // -113.00 gives "1", and 0 or 113 gives "0".
        BigDecimal totalAmount = invoice.getBigDecimal("totalAmount");
        invoice.put("type", "0");
        if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) < 0) {
            invoice.put("type", "1");
        }
    }

    /**
     * Fills proxyMark only when it is empty, so a value from the source is never overwritten. The
     * mark becomes "1" when salerName contains 国家税务 or 代开; otherwise it is "0", including when
     * salerName is empty.
     */
    private static void setProxyMark(JSONObject invoice) {
        String proxyMark = invoice.getString("proxyMark");
        if (StringUtils.isEmpty(proxyMark)) {
            String salerName = invoice.getString("salerName");
            if (StringUtils.isEmpty(salerName)) {
                invoice.put("proxyMark", "0");
                return;
            }
            if (!salerName.contains("国家税务") && !salerName.contains("代开")) {
                invoice.put("proxyMark", "0");
                return;
            }
            invoice.put("proxyMark", "1");
        }
    }

    /**
     * 新增备注字段，接口返回后，进行处理
     *
     * @param invoice
     */
    public static void setProxySalerInfoByRemark(JSONObject invoice) {
        // Acts only when proxyMark is "1". salerTaxNo and salerName start as empty strings, so
        // without a usable remark the later puts write empty values.
        String proxyMark = invoice.getString("proxyMark");
        String salerTaxNo = "";
        String salerName = "";
        if ("1".equals(proxyMark)) {
            // 从备注中获取代开企业的销售方信息
            String remark = invoice.getString("remark");
            if (StringUtils.isNotEmpty(remark)) {
                // The remark is normalized with chineseCharToEnglishChar before searching, since
                // both markers searched for below use an ASCII colon.
                remark = StringRegUtils.chineseCharToEnglishChar(remark);
                // The tax number is the text between the tax-number marker and the name marker.
                // The name is the text after the last name marker, cut at the index from
                // StringRegUtils.getEndIndex.
                salerTaxNo = kd.bos.dataentity.utils.StringUtils.substringBetween(remark, "代开企业税号:", "代开企业名称");
                //补充对特殊字符的处理
                salerTaxNo = StringRegUtils.filterChar(salerTaxNo);
                salerName = kd.bos.dataentity.utils.StringUtils.substringAfterLast(remark, "代开企业名称:");
                int endIndex = StringRegUtils.getEndIndex(salerName);
                salerName = salerName.substring(0, endIndex);
                // Trimming and the 80-character cap apply only when both values were found. A name
                // longer than 80 characters is cut to 80 without trimming.
                if (StringUtils.isNotEmpty(salerTaxNo) && StringUtils.isNotEmpty(salerName)) {
                    salerTaxNo = salerTaxNo.trim();
                    if (salerName.length() > 80) {
                        salerName = salerName.substring(0, 80);
                    } else {
                        salerName = salerName.trim();
                    }
                }
            }

            // When the config rim_recog_check/proxymarkremake is "1", the remark values replace
            // the seller fields even if they are empty. Any other value restores
            // originalSalerTaxNo and originalSalerName, but only when both are present.
            String proxyMarkRemakeStr = RimConfigUtils.getConfig("rim_recog_check", "proxymarkremake");
            String originalSalerTaxNo = invoice.getString("originalSalerTaxNo");
            String originalSalerName = invoice.getString("originalSalerName");
            if (("1".equals(proxyMarkRemakeStr))) {
                invoice.put("salerTaxNo", salerTaxNo);
                invoice.put("salerName", salerName);
            } else {
                // 无配置或为其他，将原始返回的销方税号和销售方名称赋值到销方税号里
                if (StringUtils.isNotEmpty(originalSalerTaxNo) && StringUtils.isNotEmpty(originalSalerName)) {
                    invoice.put("salerTaxNo", originalSalerTaxNo);
                    invoice.put("salerName", originalSalerName);
                }
            }
            // 设置备注代开销售方的两个单独字段
            invoice.put("proxySalerTaxNo", salerTaxNo);
            invoice.put("proxySalerName", salerName);
        }
    }


    /**
     * Sets discountType in place on every item of a non-null array. On a blue invoice with several
     * rows, a row is 1 when its detailAmount is negative, else 2 when the next row's detailAmount
     * is negative, else 0; the last row has no next row, so it is only 1 or 0. Example: amounts
     * 100, -10, 50 give 2, 1, 0. Red invoices (type "1") and single-item invoices get 0 on every
     * row.
     */
    public static void setDisCountType(JSONArray invoiceItemArray, String type) {
        for (int i = 0; i < invoiceItemArray.size(); i++) {
            JSONObject item = invoiceItemArray.getJSONObject(i);
            if ("1".equals(type)) {
                // 负数发票明细都为正常行
                item.put("discountType", 0);
            } else {
                // 只有一条明细时，设置为正常行
                if (invoiceItemArray.size() == 1) {
                    item.put("discountType", 0);
                } else {
                    // 最后一行单独控制
                    if (i == (invoiceItemArray.size() - 1)) {
                        // 明细金额小于零，设置为负数，大于零，设置为正常
                        if (StringUtils.isNotEmpty(item.getString("detailAmount")) && item.getBigDecimal("detailAmount").compareTo(BigDecimal.ZERO) < 0) {
                            item.put("discountType", 1);
                        } else {
                            item.put("discountType", 0);
                        }
                    } else {
                        // 明细金额小于零，设置为负数折扣行，否则判断，下一条明细金额是否小于零，若下一条明细小于零，该行为被折扣行
                        if (StringUtils.isNotEmpty(item.getString("detailAmount")) && item.getBigDecimal("detailAmount").compareTo(BigDecimal.ZERO) < 0) {
                            item.put("discountType", 1);
                        } else if (StringUtils.isNotEmpty(invoiceItemArray.getJSONObject(i + 1).getString("detailAmount")) && invoiceItemArray.getJSONObject(i + 1).getBigDecimal("detailAmount").compareTo(BigDecimal.ZERO) < 0) {
                            item.put("discountType", 2);
                        } else {
                            item.put("discountType", 0);
                        }
                    }

                }
            }
        }
    }


    /**
     * 根据发票类型获取对应的识别结果对象
     *
     * @param entityList       转换后的发票实体对象添加到此列表
     * @param recognitionArray 识别返回的数据列表
     * @param itemsKey         明细对应的key，按顺序取第一个存在的
     **/
    public static void convertRecognitionEntity(List entityList, JSONArray recognitionArray, String... itemsKey) {
        // Null or empty input adds nothing. Null entries, and entries whose invoiceType has no
        // entity class, are skipped, so entityList can grow by fewer items than recognitionArray
        // holds.
        if (recognitionArray == null || recognitionArray.size() == 0) {
            return;
        }
        for (int i = 0; i < recognitionArray.size(); i++) {
            JSONObject invoiceInfo = recognitionArray.getJSONObject(i);
            if (invoiceInfo == null) {
                continue;
            }
            Long invoiceType = invoiceInfo.getLong("invoiceType");
            Class entityClazz = InputInvoiceTypeEnum.getClazzByCode(invoiceType);
            if (entityClazz != null) {
                // 组装发票信息
                JSONObject invoice = convert(entityClazz, invoiceInfo, RECOGNITION);
                setProxyMark(invoice);
                setProxySalerInfoByRemark(invoice);
                // Every header key containing Amount is turned into a decimal. Null and
                // empty-string values are skipped and keep their value.
                Set<String> keySet = invoice.keySet();
                keySet.stream().forEach(f -> {
                    if (f.contains("Amount") && invoice.get(f) != null && !"".equals(invoice.get(f))) {
                        invoice.put(f, BigDecimalUtil.transDecimal(invoice.get(f)));
                    }
                });

                //拼接明细信息
                // 不同的发票返回的明细key是按类型区分的，需要先找出对应的字段值，使用itemKeys的顺序来保证达到最好效果
                JSONArray itemsArray = null;
                // The itemsKey names are tried in order and the first one present wins. If none is
                // found, itemsArray stays null and no items are attached, unless the air branch
                // below supplies them.
                if (itemsKey != null) {
                    for (int j = 0; j < itemsKey.length; j++) {
                        itemsArray = invoiceInfo.getJSONArray(itemsKey[j]);
                        if (itemsArray != null) {
                            break;
                        }
                    }
                }
                // 获取发票明细的保存实体
                Class itemClazz = InputInvoiceTypeEnum.getItemClazzByCode(invoiceType);
                if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
                    // 航空行程单国内国际标识转换
                    String internationalFlag = StringUtils.isEmpty(invoiceInfo.getString("international_flag")) ? invoiceInfo.getString("internationalFlag") : invoiceInfo.getString("international_flag");

                    // Values "1" and "2" pass through unchanged. Any other value, including none,
                    // becomes "1", except the exact text 国际(I), which becomes "2".
                    if ("1".equals(internationalFlag) || "2".equals(internationalFlag)) {
                        invoice.put("internationalFlag", internationalFlag);
                    } else {
                        invoice.put("internationalFlag", "1");
                        if ("国际(I)".equals(internationalFlag)) {
                            invoice.put("internationalFlag", "2");// 国际(I)
                        }
                    }
                    // A non-empty flights array replaces whatever item array the itemsKey search
                    // found.
                    if (invoiceInfo.getJSONArray("flights") != null && invoiceInfo.getJSONArray("flights").size() > 0) {
                        itemsArray = invoiceInfo.getJSONArray("flights");
                    }
                }

                // 火车票有 date_of_issue 时作为开票日期
                if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
                    // A non-empty date_of_issue overrides the invoiceDate that convert copied.
                    if (StringUtils.isNotEmpty(invoiceInfo.getString("date_of_issue"))) {
                        invoice.put("invoiceDate", invoiceInfo.getString("date_of_issue"));
                    }
                }

                if (InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)) {
                    // Only a non-empty issuingStatus is converted; otherwise whatever convert
                    // copied for these keys is kept.
                    String issuingStatus = invoiceInfo.getString("issuingStatus");
                    if (StringUtils.isNotEmpty(issuingStatus)) {
                        // 按 issuingStatus 的中文描述设置开具状态和发票状态
                        String invoiceStateByCN = TaxInvoiceConvertUtil.getInvoiceStateByCN(issuingStatus);
                        invoice.put("issuingStatus", invoiceStateByCN);
                        invoice.put("invoiceStatus", invoiceStateByCN);
                    }
                }


                // Items on this path are mapped in RECOGNITION mode and, unlike the check path,
                // get no discountType.
                if (itemClazz != null && itemsArray != null) {
                    JSONArray itemsConvertArray = new JSONArray();
                    for (int j = 0; j < itemsArray.size(); j++) {
                        JSONObject invoiceItem = ConvertFieldUtil.convert(itemClazz, itemsArray.getJSONObject(j), ConvertFieldUtil.RECOGNITION);
                        //补充数据校正
                        ConvertFieldUtil.dealItemInfo(invoiceItem);
                        itemsConvertArray.add(invoiceItem);
                    }
                    invoice.put("items", itemsConvertArray);
                }
                Object entity = JSONObject.toJavaObject(invoice, entityClazz);
                entityList.add(entity);
            }
        }
    }

    /**
     * Normalizes one converted item in place: text tax rates, amount decimals, percentage rates
     * and a missing goods code.
     */
    private static void dealItemInfo(JSONObject invoiceItem) {
        //补充数据校正
        String taxRate = invoiceItem.getString("taxRate");
        // Text rates become "0", with zeroTaxRateFlag 1, 2 or 3 depending on which text matched.
        // The local taxRate keeps the original text, so the percent step below never sees this
        // "0".
        if (StringUtils.isNotEmpty(taxRate) && (taxRate.contains("免税") || taxRate.contains("不征") || taxRate.equals("零税率"))) {
            invoiceItem.put("taxRate", "0");
            if (taxRate.contains("免税")) {
                invoiceItem.put("zeroTaxRateFlag", "1");
            } else if (taxRate.contains("不征")) {
                invoiceItem.put("zeroTaxRateFlag", "2");
            } else if (taxRate.contains("零税率")) {
                invoiceItem.put("zeroTaxRateFlag", "3");
            }
        }
        //补充对金额字段的小数位处理
        Set<String> keySet = invoiceItem.keySet();
        // Unlike the header pass, every key containing Amount is transformed here, including null
        // and empty values.
        keySet.stream().forEach(f -> {
            if (f.contains("Amount")) {
                invoiceItem.put(f, BigDecimalUtil.transDecimal(invoiceItem.get(f)));
            }
        });

        String goodsCode = invoiceItem.getString("goodsCode");
        String goodsName = invoiceItem.getString("goodsName");
        // 3，处理税率
        if (StringUtils.isNotEmpty(taxRate) && taxRate.contains("%")) {
            taxRate = taxRate.replace("%", "");
            invoiceItem.put("taxRate", BigDecimalUtil.transDecimal(taxRate).divide(new BigDecimal("100")));
        }
        //4，判断添加商品编码
        if (StringUtils.isEmpty(goodsCode) && StringUtils.isNotEmpty(goodsName)) {
            invoiceItem.put("goodsCode", GoodsCodeQueryService.getGoodsCodeByName(goodsName));
        }
    }

    /**
     * 根据转换类型，获取相应的实体对象
     *
     * @param entityClazz 发票类型对应实体类的Class
     * @param invoiceInfo 发票返回的json对象（key 为类型对应的接口返回key）
     * @param convertType 转化类型 RECOGNITION 识别 CHECK 查验
     *
     * @return 发票的实体对象
     */
    public static JSONObject convert(Class entityClazz, JSONObject invoiceInfo, String convertType) {
        // Builds an object keyed by entity field names from invoiceInfo, which is keyed by service
        // names. Each JSON key is tested against every field's key list, and one JSON key can fill
        // several fields. A field keeps the first value whose text is non-empty, in invoiceInfo's
        // iteration order. A null or empty value stored earlier can be replaced by a later
        // matching key.
        JSONObject invoice = new JSONObject();
        // For any convertType other than RECOGNITION or CHECK this map stays empty, so the result
        // is an empty object.
        Map<String, String[]> relationMap = Maps.newHashMap();
        if (RECOGNITION.equals(convertType)) {
            relationMap = ConvertFieldUtil.getFieldRecognitionRelation(entityClazz);
        } else if (CHECK.equals(convertType)) {
            relationMap = ConvertFieldUtil.getFieldCheckRelation(entityClazz);
        }
        // 遍历查验返回的数据
        for (Map.Entry<String, Object> entries : invoiceInfo.entrySet()) {
            String key = entries.getKey();
            Object value = entries.getValue();
            // 遍历实体字段跟接口返回字段，key相同，则直接赋值
            for (Map.Entry<String, String[]> entry : relationMap.entrySet()) {
                String[] annotationKeys = entry.getValue();
                List<String> list = Arrays.asList(annotationKeys);
                if (list.contains(key)) {
                    // 实体字段已经有值，不进行覆盖
                    Object modelValue = invoice.get(entry.getKey());
                    if (modelValue == null || StringUtils.isEmpty(modelValue.toString())) {
                        invoice.put(entry.getKey(), value);
                    }
                }
            }
        }
        return invoice;
    }

    /**
     * 根据对应的类，校验其中的字段是否为空
     *
     * @param recognitionInfo 识别返回的Json对象
     * @param clazz           发票对应的实体对象
     *
     * @return true 为通过校验非空
     **/
    public static boolean checkNullValidate(JSONObject recognitionInfo, Class clazz) {
        // Null input fails the check. A class with no applicable NullValidate fields passes.
        if (recognitionInfo == null) {
            return false;
        }
        // 根据对应的类，获取其中需要校验非空的字段
        Long invoiceType = recognitionInfo.getLong("invoiceType");
        Map<String, List<String>> result = getNeedCheckList(invoiceType, clazz);
        List<String> needCheckList = result.get("result");
        List<String> superList = result.get("super");
        if (CollectionUtils.isEmpty(needCheckList)) {
            return true;
        }
        // 校验其中的字段，是否为空
        List<String> collect = needCheckList.stream()
                .filter(f -> ObjectUtils.isEmpty(recognitionInfo.get(f)))
                .collect(Collectors.toList());
        // 增值税发票不校验父类中的字段
        if (InvoiceConvertUtils.isVatInvoiceType(invoiceType)) {
            // For VAT types, removeAll drops every name that also appears among the superclass
            // fields, so a subclass field with the same name is dropped as well.
            collect.removeAll(superList);
        }
        // Passes only when no required field is empty according to ObjectUtils.isEmpty.
        if (!CollectionUtils.isEmpty(collect)) {
            return false;
        }
        return true;
    }

    /**
     * 根据实体对象，获取需要校验的字段
     *
     * @param invoiceType 发票类型
     * @param clazz       发票对应的实体对象
     *
     * @return 字段列表
     **/
    private static Map<String, List<String>> getNeedCheckList(Long invoiceType, Class clazz) {
        // Returns two lists under fixed keys. "result" holds the required field names from clazz
        // and its direct superclass; "super" holds only the superclass ones, which
        // checkNullValidate subtracts for VAT types.
        Map<String, List<String>> resultMap = Maps.newHashMap();
        List<String> result = Lists.newArrayList();
        // 只提取超类的字段
        List<String> superResult = Lists.newArrayList();
        if (clazz != null) {
            Class superClazz = clazz.getSuperclass();
            if (superClazz != null) {
                Field[] fields = superClazz.getDeclaredFields();
                for (Field f : fields) {
                    NullValidate fieldAnnotation = f.getDeclaredAnnotation(NullValidate.class);
                    if (fieldAnnotation != null) {
                        String[] exclude = fieldAnnotation.exclude();
                        // Exclusions are matched against the type as text, e.g. invoiceType 4 is
                        // compared as "4", and a null type becomes "null".
                        boolean isContains = Arrays.asList(exclude).contains(String.valueOf(invoiceType));
                        if (!isContains) {
                            result.add(f.getName());
                            superResult.add(f.getName());
                        }
                    }
                }
            }
            // Subclass fields are added to result only, never to superResult.
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                NullValidate fieldAnnotation = f.getDeclaredAnnotation(NullValidate.class);
                if (fieldAnnotation != null) {
                    String[] exclude = fieldAnnotation.exclude();
                    boolean isContains = Arrays.asList(exclude).contains(String.valueOf(invoiceType));
                    if (!isContains) {
                        result.add(f.getName());
                    }
                }
            }
        }
        resultMap.put("super", superResult);
        resultMap.put("result", result);
        return resultMap;
    }

    /**
     * 根据抬头判定是否为金财、海关专用缴款书
     *
     * @param invoiceInfo
     * @return InputInvoiceTypeEnum code值
     */
    public static int checkCustomOrFinancialByTitle(JSONObject invoiceInfo) {
        // Returns 0 for null or empty input, for a missing title, and for a title matching neither
        // pattern.
        if (invoiceInfo == null || invoiceInfo.size() == 0) {
            return 0;
        }

        String title = invoiceInfo.getString("title");
        if (StringUtils.isEmpty(title)) {
            return 0;
        }
        String checkCustom = ".*海关.*专用缴款书";
        // Pattern.matches must match the whole title, so the title has to end with 专用缴款书 and
        // contain 海关 somewhere before it.
        if (Pattern.matches(checkCustom, title)) {
            return 21;
        }

        // Matches titles ending in 票据电子 or 票据(电子), each ASCII parenthesis being optional.
        // Full-width parentheses do not match.
        String checkFinancial = ".*票据[(]?电子[)]?";
        if (Pattern.matches(checkFinancial, title)) {
            return 25;
        }
        return 0;
    }

    /**
     * 根据发票返回对象，获得字段标准化后的发票返回json
     *
     * @param invoiceInfo
     */
    public static void getStandardInvoice(JSONObject invoiceInfo) {
        // 标准化校验码
        String checkCode = invoiceInfo.getString("checkCode");
        // invoiceInfo must not be null and is changed in place. A check code longer than 6
        // characters keeps only its last 6, e.g. a 20-character code keeps characters 15 to 20.
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(checkCode)) {
            if (checkCode.length() > 6) {
                invoiceInfo.put("checkCode", checkCode.substring(checkCode.length() - 6));
            }
        }
        // 标准化发票号码
        String invoiceNo = invoiceInfo.getString("invoiceNo");
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(invoiceNo)) {
            if (invoiceNo.length() > 32) {
                invoiceNo = invoiceNo.substring(0, 8);
                invoiceInfo.put("invoiceNo", invoiceNo);
            }
        }

        // 处理发票备注
        String remark = invoiceInfo.getString("remark");
        // A non-empty remark is passed through StringRegUtils.filterChar, the same filter applied
        // to the proxy tax number above.
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(remark)) {
            invoiceInfo.put("remark", StringRegUtils.filterChar(remark));
        }


        // 处理二维码信息
        String pixel = invoiceInfo.getString("invoiceInfo");
        // The text under key invoiceInfo is written to a separate key, pixel, with square brackets
        // removed, e.g. "[a,b]" becomes "a,b". The invoiceInfo key itself is left unchanged.
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(pixel)) {
            pixel = pixel.replace("[", "").replace("]", "");
            invoiceInfo.put("pixel", pixel);
        }
    }
}
