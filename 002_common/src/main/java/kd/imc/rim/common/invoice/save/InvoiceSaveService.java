package kd.imc.rim.common.invoice.save;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ExpenseConstant;
import kd.imc.rim.common.constant.InputInvoiceConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceSaveConstant;
import kd.imc.rim.common.ek.EkServiceFactory;
import kd.imc.rim.common.ek.service.InvoiceSaveEkService;
import kd.imc.rim.common.expense.service.ExpenseCallBackService;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.download.excel.TaxInvoiceConvertUtil;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.invoice.recognitionnew.task.FileSaveTask;
import kd.imc.rim.common.invoice.recognitionnew.task.SnapshotService;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;
import kd.imc.rim.common.invoice.save.impl.AirEleSaveService;
import kd.imc.rim.common.invoice.save.impl.AirSaveService;
import kd.imc.rim.common.invoice.save.impl.CustomSaveService;
import kd.imc.rim.common.invoice.save.impl.ElectricSaveService;
import kd.imc.rim.common.invoice.save.impl.FinancialSaveService;
import kd.imc.rim.common.invoice.save.impl.GeneralSaveService;
import kd.imc.rim.common.invoice.save.impl.InvoiceHisSaveService;
import kd.imc.rim.common.invoice.save.impl.MotorSaveService;
import kd.imc.rim.common.invoice.save.impl.OrdinarySaveService;
import kd.imc.rim.common.invoice.save.impl.OtherSaveService;
import kd.imc.rim.common.invoice.save.impl.OverSeaSaveService;
import kd.imc.rim.common.invoice.save.impl.QuotaSaveService;
import kd.imc.rim.common.invoice.save.impl.SpecialSaveService;
import kd.imc.rim.common.invoice.save.impl.TaxProofSaveService;
import kd.imc.rim.common.invoice.save.impl.TaxiSaveService;
import kd.imc.rim.common.invoice.save.impl.TollSaveService;
import kd.imc.rim.common.invoice.save.impl.TrainEleSaveService;
import kd.imc.rim.common.invoice.save.impl.TrainRefundSaveService;
import kd.imc.rim.common.invoice.save.impl.TrainSaveService;
import kd.imc.rim.common.invoice.save.impl.TransportSaveService;
import kd.imc.rim.common.invoice.save.impl.UserCarSaveService;
import kd.imc.rim.common.service.InvoiceLog;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.InvoiceCheckUtils;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.file.model.FileConvertResult;
import kd.imc.rim.file.service.PdfHandleService;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Base save service for every invoice type. Subclasses chosen in newInstance can override
 * setInvoiceFieldValue, setMainFieldValue and the empty setInvoiceItemsValue hook to fill
 * type-specific columns, while the lookup, main-record, deduction and file logic stays here.
 */
public class InvoiceSaveService {
    private static Log logger = LogFactory.getLog(InvoiceSaveService.class);

    /**
     * Internal invoice type code set by newInstance through setInvoiceType. It drives the detail
     * entity name, lock key, deduction branches and tag building. It is rewritten at
     * saveUncheckInvoice (from the JSON "invoiceType") and in setMainInvoiceInfo (from the tagged
     * object's invoice_type), so later calls on the same instance see the last written value.
     */
    protected Long invoiceType;

    /**
     * 根据发票类型 获取对应的保存服务
     * 
     * @param invoiceType
     * @return
     */
    public static InvoiceSaveService newInstance(String invoiceType) {
        InvoiceSaveService saveService = null;
        // The external type string becomes the internal Long code; a null or 0 code means the
        // string is unknown, and the caller gets null instead of a service, so callers must
        // null-check the result.
        Long type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
        if (type == null || type == 0) {
            return null;
        }
        // 普票纸票、普票电票、普票卷票
        if (InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(type)
                || InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(type)
                || InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(type)) {
            // The chain is checked top to bottom and the first matching code wins; several codes
            // share one subclass, for example the three ordinary codes all map to
            // OrdinarySaveService.
            saveService = new OrdinarySaveService();
        }
        // 专票电票、专票纸票
        else if (InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(type)
                || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(type)) {
            saveService = new SpecialSaveService();
        }
        // 飞机行程单
        else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(type)) {
            saveService = new AirSaveService();
        }
        // 通行费发票
        else if (InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(type)) {
            saveService = new TollSaveService();
        }
        // 通用机打、过路过桥
        else if (InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(type)
                || InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(type)
                || InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(type)) {
            saveService = new GeneralSaveService();
        }
        // 火车票
        else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(type)) {
            saveService = new TrainSaveService();
        }
        // 汽车、船运票
        else if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(type)
                || InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(type)) {
            saveService = new TransportSaveService();
        }
        // 出租车
        else if (InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(type)) {
            saveService = new TaxiSaveService();
        }
        // 定额发票
        else if (InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(type)) {
            saveService = new QuotaSaveService();
        }
        // 完税证明
        else if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(type)) {
            saveService = new TaxProofSaveService();
        }
        // 其他票
        else if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(type)) {
            saveService = new OtherSaveService();
        }
        // 机动车销售统一发票
        else if (InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(type)) {
            saveService = new MotorSaveService();
        }
        // 二手车发票
        else if (InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(type)) {
            saveService = new UserCarSaveService();
        }
        // 海关缴款书
        else if (InputInvoiceTypeEnum.HGJKS.getCode().equals(type)) {
            saveService = new CustomSaveService();
        }
        // 火车退票
        else if (InputInvoiceTypeEnum.TRAIN_REFUND.getCode().equals(type)) {
            saveService = new TrainRefundSaveService();
        }
        // 金融发票
        else if (InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(type)) {
            saveService = new FinancialSaveService();
        }
        // 全电普票、全电专票
        else if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(type)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(type)) {
            saveService = new ElectricSaveService();
        }
        // 境外发票
        else if (InputInvoiceTypeEnum.OVERSEA_INVOICE.getCode().equals(type)) {
            saveService = new OverSeaSaveService();
        }
        // 电子航空客票
        else if (InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(type)) {
            saveService = new AirEleSaveService();
        }
        // 电子铁路车票
        else if (InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(type)) {
            saveService = new TrainEleSaveService();
        }

        // A code that the enum recognises but that no branch above lists also leaves saveService
        // null, so the result is null in that case too and no type is set.
        if (saveService != null) {
            saveService.setInvoiceType(type);
        }
        return saveService;
    }

    /**
     * Entry point for verified or collected invoices. It returns null when another save of the
     * same invoice holds the lock, so a null result means "skipped", not "failed"; failures
     * propagate as exceptions from saveInvoice.
     */
    public InvoiceSaveResult save(JSONObject invoiceJson) {
        // The base getLockKey concatenates invoiceType with two strings, so it is never empty
        // (null parts print as "null"). The unlocked branch below is reached only when an override
        // returns an empty key.
        String lockKey = getLockKey(invoiceJson);
        if (!StringUtils.isEmpty(lockKey)) {
            // Try-with-resources releases the lock when saveInvoice returns or throws, so the
            // transaction opened inside has finished its work before the lock is given up.
            try (DLock lock = DLock.create("rim.invoiceSave" + lockKey, "保存发票")) {
                // Waits with a timeout of 100 for the lock named "rim.invoiceSave" plus the key;
                // for type 10, code "A1" and number "B2" the name is "rim.invoiceSave10A1B2".
                if (lock.tryLock(100L)) {
                    return saveInvoice(invoiceJson);
                } else {
                    logger.info("同一发票不能并发入库{}", lockKey);
                    // The caller receives null rather than an exception when the same invoice is
                    // already being saved concurrently.
                    return null;
                }
            }
        } else {
            return saveInvoice(invoiceJson);
        }
    }

    /**
     * Performs the full save for one invoice JSON. All database writes here share one transaction:
     * the detail and main records, queued download rows, the log row and writes made by ek hooks.
     * Any Throwable marks that transaction for rollback and is rethrown.
     */
    private InvoiceSaveResult saveInvoice(JSONObject invoiceJson) {
        // The TX.required scope is closed by try-with-resources; the inner catch marks it for
        // rollback before rethrowing so that nothing written earlier in the method is kept on
        // failure.
        try (TXHandle txHandle = TX.required()) {
            try {
                long start = System.currentTimeMillis();
                // 设置默认值
                setDefaultValue(invoiceJson);
                // 购方税号全为0时置为空，并去除名称首尾空格
                toEmptyAll0BuyerTaxNo(invoiceJson);
                // Must run before any org lookup: getOrgId and overrideOrg read the "replaceorg"
                // key that this call puts into the JSON when a buyer tax number is present.
                setReplaceOrgFlag(invoiceJson);

                // Only invoices flagged as sale-list invoices ("1") may have an incomplete sale
                // list; every other invoice is marked complete here, and setMainFieldValue later
                // copies the value into salelist_complete.
                if (!"1".equals(invoiceJson.getString("isSaleListInvoice"))) {
                    invoiceJson.put("salelistComplete", "1");
                }
                String awsSerialNo = invoiceJson.getString("serialNo");
                logger.info("查验回来的serialno：{}", awsSerialNo);
                InvoiceSaveResult result = new InvoiceSaveResult();
                // 发票明细及主表数据
                DynamicObject invoiceObject = getInvoiceDynamicObject(invoiceJson);
                // Besides returning the main record, this call writes "prev_check_status" and, for
                // deleted records, "delete" back into invoiceJson; setDeductionFieldValue,
                // setDeductionFlag and setInvoiceValue read those keys later, so it must stay
                // before them.
                DynamicObject mainObject = getMainDynamicObject(invoiceObject, invoiceJson);
                // 发票明细数据
                setInvoiceFieldValue(invoiceJson, invoiceObject);
                // Deduction fields on the detail record are computed from the JSON and the
                // detail's own authenticate_flag and primary key, independently of the main
                // record.
                setDeductionFieldValue(invoiceType, invoiceObject, invoiceJson);
                // Applied to the main record before setMainFieldValue and setDeductionFlag, which
                // can later set invoice_status, deduction_flag or effective_tax_amount again for
                // the same object.
                setDiscountInfo(invoiceType, invoiceJson, mainObject);
                // 判断发票主数据是否新增
                Boolean newFlag = checkIdIsNull(mainObject.getPkValue());
                if (newFlag) {
                    // Only new invoices get their detail createtime from billCreateTime1 (or the
                    // current time when that key is empty or unparsable).
                    invoiceObject.set("createtime", getDate(invoiceJson, "billCreateTime1"));
                }
                logger.info("发票save的invoiceJson：" + invoiceJson);
                /**
                 * 开始保存发票
                 */
                setMainFieldValue(invoiceJson, mainObject);
                // 黑名单检测
                DeductionConstant.searchBlacklist(mainObject.getString("saler_tax_no"));
                setDeductionFieldValue(invoiceType, mainObject, invoiceJson);
                // The main record's expense status and transport-deduction state are copied back
                // into the JSON because setDeductionFlag's DeductionConstant checks read them from
                // the JSON, not from the object.
                String expense_status = mainObject.getString("expense_status");
                invoiceJson.put("expenseStatus", expense_status);
                invoiceJson.put("transportDeduction", mainObject.getString("transport_deduction"));
                // The flag is computed for the detail first and then for the main record, each
                // using its own org value from the object's "org" field.
                setDeductionFlag(invoiceJson, invoiceObject);
                setDeductionFlag(invoiceJson, mainObject);
                // 设置发票信息
                setMainInvoiceInfo(mainObject);
                // Makes detail and main share one serial: the main record's serial wins, the
                // detail's is used if the main has none, and a generated one is used if both are
                // blank.
                setSerialNo(mainObject, invoiceObject);
                String snapshotUrl = invoiceJson.getString("snapshotUrl");
                String serial_no = invoiceObject.getString("serial_no");
                boolean startDown = false;
                boolean createGen = false;
                String xmlUrl = invoiceJson.getString("xmlUrl");
                // serialNo is the value returned in the result, logged and passed to the file
                // steps. setSerialNo above already guarantees a non-blank serial_no on the detail.
                String serialNo = invoiceObject.getString("serial_no");
                // 无流水号设置为零值
                if (StringUtils.isBlank(serialNo)) {
                    serialNo = UUID.randomUUIDZero();
                    invoiceObject.set("invoice_no", serialNo);
                    mainObject.set("invoice_no", serialNo);
                }
                // 无快照时生成底账
                if (StringUtils.isEmpty(snapshotUrl)) {
                    // Without a snapshot URL a ledger copy is generated from the saved data
                    // instead, unless "generatePdf" is "0" in the JSON (checked below).
                    createGen = true;
                }

                // When the JSON asks for synchronous conversion, synConvert already runs
                // FileSaveTask itself and returns true, so the fallback file handling below is
                // skipped.
                boolean sucCovert = synConvert(invoiceJson, serialNo);
                if (!sucCovert) {
                    if (StringUtils.isNotEmpty(snapshotUrl) || StringUtils.isNotEmpty(xmlUrl)) {
                        // An http snapshot is only queued as a download row here and the actual
                        // download is started at the end of the method; any other non-empty
                        // snapshot or XML reference is saved immediately by running FileSaveTask
                        // in this thread.
                        if (snapshotUrl != null && snapshotUrl.startsWith("http")) {
                            FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_DOWN);
                            service.insert(serial_no, invoiceJson);
                            startDown = true;
                        } else {
                            FileSaveTask fileSaveTask = new FileSaveTask(RequestContext.get(), serial_no, invoiceJson);
                            fileSaveTask.call();
                        }
                    }

                }

                // An explicit "generatePdf" of "0" suppresses ledger generation even when there is
                // no snapshot; "isZipFile" below still forces it.
                if ("0".equals(invoiceJson.getString("generatePdf"))) {
                    createGen = false;
                }

                // The presence of "isZipFile" with any value, or createGen, queues a generation
                // row. The convert input is a map taken from the detail record at this point,
                // before the ID number encryption below.
                if (invoiceJson.containsKey("isZipFile") || createGen) {
                    // 生成底账数据
                    Map<String, Object> stringObjectMap = DynamicObjectUtil.dynamicObjectToMap(invoiceObject);
                    InvoiceConvertService convertService = InvoiceConvertService.newInstance(invoiceType);
                    JSONObject generateInfo = convertService.convert(stringObjectMap);
                    // The generated info carries the JSON's checkStatus alongside the converted
                    // detail fields.
                    generateInfo.put("checkStatus", invoiceJson.getString("checkStatus"));
                    logger.info("底账generateInfo:{}", generateInfo);
                    // 下载底账 插入数据库
                    FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_GEN);
                    service.insert(serial_no, generateInfo);
                    startDown = true;
                }

                // 保存扩展服务
                InvoiceSaveEkService ekService = EkServiceFactory.getInvoiceSaveEkService();

                // The extension hook sees both records after all standard fields are filled but
                // before ID encryption and persistence, so changes it makes to them are saved
                // below.
                ekService.beforeSave(mainObject, invoiceObject, invoiceJson);

                // 加密身份证号码
                InvoiceCheckUtils.enIDNum(invoiceObject);
                // Mirrors deduction_flag into the JSON held in ext_info; an empty flag removes the
                // key instead of storing an empty value.
                setExtInfo(mainObject, InvoiceSaveConstant.EXT_DEDUCTION_FLAG, mainObject.getString(InvoiceSaveConstant.FIELD_DEDUCTION_FLAG));
                // 设置状态
                setDiscountInfo(invoiceType, invoiceJson, invoiceObject);
                // The detail is saved before the main record, and both are inside the same
                // transaction, so a failure in the second save also undoes the first.
                SaveServiceHelper.save(new DynamicObject[] {invoiceObject});
                SaveServiceHelper.save(new DynamicObject[] {mainObject});

                // 清除未集齐的数据
                clearUncheckInvoice(mainObject);
                String resource = invoiceJson.getString("resource");
                String originalState = mainObject.getString("original_state");

                // An invoice whose main record is marked as original ("1") is reported through
                // ExpenseCallBackService with the flag "1".
                if ("1".equals(originalState)) {
                    ExpenseCallBackService.signInvoice(serialNo, "1");
                }
                // 设置返回结果
                result.setNewFlag(newFlag);
                result.setInvoiceEntity(invoiceObject.getDynamicObjectType().getName());
                result.setInvoiceType(invoiceType);
                result.setSerialNo(serialNo);
                result.setAwsSerialNo(awsSerialNo);
                // 发票明细记录ID
                result.setInvoiceId(invoiceObject.get("id"));
                // 发票主记录ID
                result.setMainId(mainObject.get("id"));
                result.setTenantNo(invoiceObject.getString("tenant_no"));
                result.setInvoiceInfo(mainObject.getString("invoice_info"));

                // 保存后回调
                ekService.afterSave(result);

                logger.info(invoiceJson.getString("fileName") + "第" + invoiceJson.getString("fileIndex") + "页，InvoiceSaveService.save统计信息:" + result.getSerialNo() + ",耗时："
                        + (System.currentTimeMillis() - start));
                // 记录日志
                JSONObject logInfo = new JSONObject();
                // 主表发票id
                logInfo.put("mainId", result.getMainId());
                // 发票id
                logInfo.put("invId", result.getInvoiceId());
                logInfo.put("trace", RequestContext.get().getTraceId());
                Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(mainObject.get("org"));
                // The log row records both ids and the request trace id under the "save" action,
                // with the org read from the main record.
                InvoiceLog.insert("save", serialNo, logInfo.toJSONString(), orgId, resource, invoiceJson.getString("collect_type"));
                // 最后启动下载
                if (startDown) {
                    FileHandleService.startDownAwsFile("0");
                }
                return result;
            } catch (Throwable e) {
                logger.error("发票保存失败", e);
                txHandle.markRollback();
                throw e;
            }
        }
    }

    /**
     * 设置发票的状态
     * 
     * @param invoiceType
     * @param invoiceJson
     * @param mainObject
     */
    private void setDiscountInfo(Long invoiceType, JSONObject invoiceJson, DynamicObject mainObject) {

        // Electronic air tickets: invoiceStatus "0" makes the record deductible with
        // effective_tax_amount taken from the JSON's taxAmount; any other status, including a
        // missing one, sets deduction_flag to "0" and leaves the amount as it was. Other types are
        // not changed by this method.
        if (InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)) { // 电子客运航空运输
            String invoiceStatus = invoiceJson.getString("invoiceStatus");
            if ("0".equals(invoiceStatus)) {
                mainObject.set("deduction_flag", "1");
                BigDecimal taxAmount = invoiceJson.getBigDecimal("taxAmount");
                mainObject.set("effective_tax_amount", taxAmount);
            } else {
                mainObject.set("deduction_flag", "0");
            }
        }

        // Electronic rail tickets always get invoice_status "0". A business type of 售 (sale) makes
        // them deductible with the JSON's taxAmount; 退 (refund) makes them non-deductible; any
        // other value leaves deduction_flag unchanged.
        if (InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType)) { // 电子铁路
            // 业务类型：售 / 退
            String businessType = invoiceJson.getString("businessType");
            mainObject.set("invoice_status", "0");
            if ("售".equals(businessType)) {
                mainObject.set("deduction_flag", "1");
                BigDecimal taxAmount = invoiceJson.getBigDecimal("taxAmount");
                mainObject.set("effective_tax_amount", taxAmount);
            }
            if ("退".equals(businessType)) {
                mainObject.set("deduction_flag", "0");
            }
        }

    }

    /**
     * Records an invoice that is not verified. It looks for an existing main record by tenant,
     * code, number and type. With no match it creates an unverified record, a main record, history
     * rows and a detail record (new branch). With a match it updates the unverified record and the
     * main record in place (update branch). The recource argument is stored as "resource". The
     * result always carries the serial, mainId and unCheckId; invoiceId is set only when a detail
     * record was saved.
     */
    public InvoiceSaveResult saveUncheckInvoice(JSONObject invoiceJson, String recource) {
        try (TXHandle txHandle = TX.required()) {
            try {
                logger.info("发票save的saveUncheckInvoice：" + invoiceJson);
                long start = System.currentTimeMillis();
                // Must run before getOrgId on the next lines, which reads the "replaceorg" key
                // this sets.
                setReplaceOrgFlag(invoiceJson);
                InvoiceSaveResult saveResult = new InvoiceSaveResult();
                String tenantNo = TenantUtils.getTenantNo();
                Long orgId = getOrgId(invoiceJson);
                String userId = RequestContext.get().getUserId();

                // A new generated serial is the default. When "xbrlType" is present the JSON's
                // serialNo is used instead; in the update branch the existing main record's serial
                // replaces either value.
                String serialNo = UUID.randomUUIDZero();
                // xbrl回填流水号
                if (StringUtils.isNotEmpty(invoiceJson.getString("xbrlType"))) {
                    serialNo = invoiceJson.getString("serialNo");
                }
                boolean newFlag = false;
                String invoiceCode = invoiceJson.getString("invoiceCode");
                String invoiceNo = invoiceJson.getString("invoiceNo");
                String awsType = invoiceJson.getString("invoiceType");
                // Overwrites the instance's invoiceType with the type from this JSON, so every
                // later step, and later calls on this instance, use this type.
                invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(awsType);
                // 查询发票主表是否已存在
                QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
                QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceCode);
                // “全电普票”或者“全电专票”无需判断发票代码，根据唯一的发票号码即可进行采集去重。
                if (InputInvoiceTypeEnum.isEleInvoice(invoiceType)) {
                    invoiceCodeFilter = null;
                }
                QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);
                QFilter typeFilter = new QFilter("invoice_type", "=", invoiceType);
                // Up to 100 matching main ids are fetched, but the update branch only uses the
                // first loaded record.
                List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_invoice", new QFilter[] {tenantFilter, invoiceCodeFilter, invoiceNoFilter, typeFilter}, null, 100);
                // 查验结果
                String check_result = CheckContant.getCheckResultDesc(invoiceJson.getString("errcode"));
                if (StringUtils.isEmpty(check_result) && StringUtils.isNotEmpty(invoiceJson.getString("description"))) {
                    check_result = invoiceJson.getString("description");
                }
                check_result = "[" + StringUtils.trimToEmpty(invoiceJson.getString("errcode")) + "]" + check_result;
                String file_name = invoiceJson.getString("fileName");
                // Long file names keep only their last 50 characters, so the extension survives; a
                // 60-character name loses its first 10.
                if (StringUtils.isNotEmpty(file_name) && file_name.length() > 50) {
                    file_name = file_name.substring(file_name.length() - 50);
                }
                // The stored check result is capped at 300 characters, including the bracketed
                // prefix.
                check_result = StringUtils.substring(check_result, 0, 300);
                // New-invoice branch: no main record exists yet for this tenant, code, number and
                // type.
                if (CollectionUtils.isEmpty(idList)) {
                    /**
                     * 开始保存 未查验表
                     */
                    newFlag = true;
                    DynamicObject invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_uncheck");
                    invoiceDynamicObject.set("tenant_no", tenantNo);
                    invoiceDynamicObject.set("org", orgId);
                    invoiceDynamicObject.set("creater", userId);

                    invoiceDynamicObject.set("serial_no", serialNo);
                    invoiceDynamicObject.set("invoice_type", invoiceType);
                    invoiceDynamicObject.set("invoice_code", invoiceCode);
                    invoiceDynamicObject.set("invoice_no", invoiceNo);
                    invoiceDynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));
                    invoiceDynamicObject.set("check_code", invoiceJson.getString("checkCode"));
                    invoiceDynamicObject.set("invoice_amount", invoiceJson.getString("invoiceAmount"));
                    invoiceDynamicObject.set("total_tax_amount", invoiceJson.getString("totalTaxAmount"));
                    invoiceDynamicObject.set("total_amount", invoiceJson.getString("totalAmount"));
                    invoiceDynamicObject.set("saler_name", invoiceJson.getString("salerName"));
                    invoiceDynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
                    invoiceDynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
                    invoiceDynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
                    invoiceDynamicObject.set("check_result", check_result);

                    // 未查验 费用状态为未使用
                    invoiceDynamicObject.set("expense_status", "1");
                    String checkStatus = invoiceJson.getString("checkStatus");
                    // A missing checkStatus defaults to "2", the same value the update branch uses
                    // for "unverified".
                    if (StringUtils.isEmpty(checkStatus)) {
                        checkStatus = "2";
                    }

                    invoiceDynamicObject.set("check_status", checkStatus);
                    invoiceDynamicObject.set("resource", recource);
                    invoiceDynamicObject.set("collect_type", invoiceJson.getString("collect_type"));
                    // The caller's delete value is used when given; otherwise "1" is stored.
                    if (StringUtils.isNotEmpty(invoiceJson.getString("delete"))) {
                        invoiceDynamicObject.set("delete", invoiceJson.getString("delete"));
                    } else {
                        invoiceDynamicObject.set("delete", "1");
                    }
                    invoiceDynamicObject.set("create_time", new Date());
                    invoiceDynamicObject.set("update_time", new Date());
                    // A seal flag in the JSON wins; otherwise an empty seal is stored as "0",
                    // which is always the case for a freshly created object.
                    if (StringUtils.isNotEmpty(invoiceJson.getString("companySeal"))) {
                        invoiceDynamicObject.set("company_seal", invoiceJson.getString("companySeal"));
                    } else {
                        String company_seal = invoiceDynamicObject.getString("company_seal");
                        if (StringUtils.isEmpty(company_seal)) {
                            invoiceDynamicObject.set("company_seal", "0");
                        }
                    }
                    // continuous_no is normalised to exactly "1" or "0"; any value other than "1",
                    // including a missing key, becomes "0".
                    if ("1".equals(invoiceJson.getString("continuousNo"))) {
                        invoiceDynamicObject.set("continuous_no", "1");
                    } else {
                        invoiceDynamicObject.set("continuous_no", "0");
                    }
                    if (StringUtils.isNotEmpty(file_name)) {
                        invoiceDynamicObject.set("file_name", file_name);
                    }
                    // The JSON marks a modified invoice with isRevise "2", which is stored as
                    // is_revise "1"; otherwise an unset value becomes "0".
                    if ("2".equals(invoiceJson.getString("isRevise"))) {
                        invoiceDynamicObject.set("is_revise", "1");
                        // 0 原始发票 1修改发票
                    } else if (invoiceDynamicObject.get("is_revise") == null) {
                        invoiceDynamicObject.set("is_revise", "0");
                    }

                    String page_no = invoiceJson.getString("fileIndex");

                    // page_no is only written when fileIndex is present, so an existing page
                    // number is not cleared by a JSON without it.
                    if (StringUtils.isNotEmpty(page_no)) {
                        invoiceDynamicObject.set("page_no", invoiceJson.getInteger("fileIndex"));
                    }

                    setDeductionFieldValue(this.invoiceType, invoiceDynamicObject, invoiceJson);
                    // The tag is built from the unverified record's own fields. Because
                    // setMainInvoiceInfo always emits an or_ part, "1" in originalState can
                    // upgrade "or_0" to "or_1", for example "ex_1,ch_2,or_0," becomes
                    // "ex_1,ch_2,or_1,".
                    setMainInvoiceInfo(invoiceDynamicObject);
                    String invoice_info = invoiceDynamicObject.getString("invoice_info");
                    String originalState = invoiceJson.getString("originalState");
                    if (StringUtils.isNotEmpty(invoice_info) && "1".equals(originalState)) {
                        invoice_info = invoice_info.replaceAll("or_0", "or_1");
                        invoiceDynamicObject.set("invoice_info", invoice_info);
                    }
                    // History rows for the unverified record are built from its state at this
                    // point, before invoice_detail_tag and the final invoice_info are set further
                    // down.
                    Map<String, String> oldMap = InvoiceHisSaveService.dynamicObjectToMap(invoiceDynamicObject);
                    List<DynamicObject> hisList = InvoiceHisSaveService.createDynamicObject(oldMap, invoiceDynamicObject);
                    /**
                     * 开始保存发票
                     */
                    DynamicObject mainDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice");
                    mainDynamicObject.set("tenant_no", tenantNo);
                    mainDynamicObject.set("org", orgId);
                    mainDynamicObject.set("serial_no", serialNo);
                    mainDynamicObject.set("invoice_type", invoiceType);
                    mainDynamicObject.set("createtime", new Date());
                    mainDynamicObject.set("modifytime", new Date());
                    mainDynamicObject.set("invoice_code", invoiceCode);
                    mainDynamicObject.set("invoice_no", invoiceNo);
                    mainDynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));
                    mainDynamicObject.set("invoice_amount", invoiceJson.getString("invoiceAmount"));
                    mainDynamicObject.set("total_tax_amount", invoiceJson.getString("totalTaxAmount"));
                    mainDynamicObject.set("total_amount", invoiceJson.getString("totalAmount"));
                    mainDynamicObject.set("saler_name", invoiceJson.getString("salerName"));
                    mainDynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
                    mainDynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
                    mainDynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
                    // 费用状态默认未使用
                    mainDynamicObject.set("expense_status", "1");
                    // 是否是销货清单发票
                    String isSaleListInvoice = invoiceJson.getString("isSaleListInvoice");
                    // As in saveInvoice, only sale-list invoices may be left without a complete
                    // flag.
                    if (!"1".equals(isSaleListInvoice)) {
                        mainDynamicObject.set("salelist_complete", "1");
                    }
                    mainDynamicObject.set("check_result", check_result);
                    String mainCheckStatus = invoiceJson.getString("checkStatus");
                    if (StringUtils.isEmpty(mainCheckStatus)) {
                        mainCheckStatus = "2";
                    }
                    mainDynamicObject.set("check_status", mainCheckStatus);
                    mainDynamicObject.set("resource", recource);
                    // 稽核状态默认值
                    mainDynamicObject.set("audit_result", "0");
                    if (StringUtils.isNotEmpty(invoiceJson.getString("delete"))) {
                        mainDynamicObject.set("delete", invoiceJson.getString("delete"));
                    } else {
                        mainDynamicObject.set("delete", "1");
                    }

                    // 0 原始发票 1修改发票
                    if ("2".equals(invoiceJson.getString("isRevise"))) {
                        mainDynamicObject.set("is_revise", "1");
                    } else if (mainDynamicObject.get("is_revise") == null) {
                        mainDynamicObject.set("is_revise", "0");
                    }
                    // Adds or updates the collect_user_entry and collect_org_entry rows, then
                    // setMainFieldValue overwrites dates, amounts, names, tax numbers, delete and
                    // original state with typed values from the JSON, so those assignments above
                    // only survive where the fill leaves a field alone.
                    setUserAndOrg(userId, orgId + "", getRimUser(invoiceJson), mainDynamicObject, needUserRelation(invoiceJson));
                    /**
                     * 填充发票主表字段
                     */
                    setMainFieldValue(invoiceJson, mainDynamicObject);
                    // 发票状态
                    mainDynamicObject.set("invoice_status", invoiceJson.getString("invoiceStatus"));
                    // The new main record has no id yet, so one is generated now; the history map
                    // and the result's mainId then carry the real key before the record is saved.
                    // Both branches take the same map.
                    Map<String, String> oldMap1 = null;

                    if (checkIdIsNull(mainDynamicObject.getPkValue())) {
                        mainDynamicObject.set("id", ORM.create().genLongId(mainDynamicObject.getDataEntityType().getName()));
                        oldMap1 = InvoiceHisSaveService.dynamicObjectToMap(mainDynamicObject);
                    } else {
                        oldMap1 = InvoiceHisSaveService.dynamicObjectToMap(mainDynamicObject);
                    }
                    // Deduction fields come first, then the JSON is updated with expense and
                    // transport state, because setDeductionFlag reads those from the JSON.
                    setDeductionFieldValue(invoiceType, mainDynamicObject, invoiceJson);
                    String expense_status = mainDynamicObject.getString("expense_status");
                    invoiceJson.put("expenseStatus", expense_status);
                    invoiceJson.put("transportDeduction", mainDynamicObject.getString("transport_deduction"));
                    setDeductionFlag(invoiceJson, mainDynamicObject);
                    mainDynamicObject.set("modifytime", new Date());
                    setMainInvoiceInfo(mainDynamicObject);
                    // The final tag is put into the JSON for the caller and for the result built
                    // after the branches.
                    invoiceJson.put("invoice_info", mainDynamicObject.getString("invoice_info"));
                    // 主表发票id
                    saveResult.setMainId(mainDynamicObject.get("id"));
                    saveResult.setInvoiceInfo(invoiceJson.getString("invoice_info"));
                    // History rows for the main record are appended to the unverified record's
                    // rows and saved together after the main record.
                    hisList.addAll(InvoiceHisSaveService.createDynamicObject(oldMap1, mainDynamicObject));
                    String snapshotUrl = invoiceJson.getString("snapshotUrl");
                    boolean createGen = false;
                    String xmlUrl = invoiceJson.getString("xmlUrl");
                    // 无快照时生成底账
                    if (StringUtils.isEmpty(snapshotUrl)) {
                        createGen = true;
                    }
                    // Unlike saveInvoice, an http snapshot download is started immediately here
                    // instead of at the end.
                    boolean sucCovert = synConvert(invoiceJson, serialNo);
                    // 未同步转换时处理文件
                    if (!sucCovert) {
                        if (StringUtils.isNotEmpty(snapshotUrl) || StringUtils.isNotEmpty(xmlUrl)) {
                            if (snapshotUrl != null && snapshotUrl.startsWith("http")) {
                                FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_DOWN);
                                service.insert(serialNo, invoiceJson);
                                FileHandleService.startDownAwsFile("0");
                            } else {
                                FileSaveTask fileSaveTask = new FileSaveTask(RequestContext.get(), serialNo, invoiceJson);
                                fileSaveTask.call();
                            }
                        }
                    }
                    // && binds before ||, and createGen is true exactly when snapshotUrl is empty.
                    // The whole condition therefore reduces to "snapshotUrl is empty", and a
                    // generation row with the raw JSON is queued in that case.
                    if (createGen || StringUtils.isEmpty(snapshotUrl) && StringUtils.isEmpty(xmlUrl)) {
                        FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_GEN);
                        service.insert(serialNo, invoiceJson);
                    }
                    // 设置状态
                    setDiscountInfo(invoiceType, invoiceJson, mainDynamicObject);

                    // The main record is saved before its history rows and before the detail
                    // record, all within the transaction opened above.
                    SaveServiceHelper.save(new DynamicObject[] {mainDynamicObject});
                    SaveServiceHelper.save(hisList.toArray(new DynamicObject[hisList.size()]));
                    /**
                     * 开始保存发票
                     */
                    DynamicObject invoiceObject = getInvoiceDynamicObject(invoiceJson);
                    // The detail record is looked up by code and number in the type's entity, or
                    // created with a serial from the main record or the JSON, and then filled.
                    setInvoiceFieldValue(invoiceJson, invoiceObject);
                    setDeductionFieldValue(invoiceType, invoiceObject, invoiceJson);
                    // Both the reference fields and their *_id columns are set on the detail
                    // record, with the same org and user values.
                    invoiceObject.set("org", orgId);
                    invoiceObject.set("creator", userId);
                    invoiceObject.set("org_id", orgId);
                    invoiceObject.set("creator_id", userId);

                    // Syncs serials so the detail follows the main record's serial.
                    setSerialNo(mainDynamicObject, invoiceObject);
                    // invoice_detail_tag stores one JSON text with two parts: "detail", the full
                    // detail record as a map, and "file", the incoming file references and image
                    // parameters.
                    Map<String, Object> detailMap = DynamicObjectUtil.dynamicObjectToMap(invoiceObject);
                    JSONObject detailMapJson = new JSONObject();
                    JSONObject fileMap = new JSONObject();
                    fileMap.put("pdf_url", invoiceJson.getString("pdfUrl"));
                    fileMap.put("ofd_url", invoiceJson.getString("ofdUrl"));
                    fileMap.put("image_url", invoiceJson.getString("imageUrl"));
                    fileMap.put("snapshot_url", invoiceJson.getString("snapshotUrl"));
                    fileMap.put("original_type", invoiceJson.getString("fileType"));
                    fileMap.put("xml_url", invoiceJson.getString("xmlUrl"));
                    fileMap.put("region", invoiceJson.get("region"));
                    fileMap.put("rotation_angle", invoiceJson.get("rotationAngle"));
                    fileMap.put("pixel", invoiceJson.get("pixel"));

                    detailMapJson.put("detail", detailMap);
                    detailMapJson.put("file", fileMap);
                    invoiceDynamicObject.set("invoice_detail_tag", detailMapJson.toJSONString());
                    // Replaces the unverified record's own tag (and any or_1 rewrite above) with
                    // the main record's final invoice_info.
                    invoiceDynamicObject.set("invoice_info", mainDynamicObject.getString("invoice_info"));
                    // The unverified record is saved before the detail record; both ids are then
                    // copied into the result.
                    SaveServiceHelper.save(new DynamicObject[] {invoiceDynamicObject});
                    SaveServiceHelper.save(new DynamicObject[] {invoiceObject});

                    saveResult.setUnCheckId(invoiceDynamicObject.get("id"));
                    saveResult.setInvoiceEntity(invoiceObject.getDynamicObjectType().getName());
                    saveResult.setInvoiceId(invoiceObject.get("id"));
                }
                // 查验重复并更新
                else {

                    /**
                     * 更新未查验表和发票主表
                     */
                    DynamicObject[] mainDynamicObjectsTemp = BusinessDataServiceHelper.load(idList.toArray(), EntityMetadataCache.getDataEntityType("rim_invoice"));
                    DynamicObject mainInvoice = mainDynamicObjectsTemp[0];
                    String isSaleListInvoice = invoiceJson.getString("isSaleListInvoice");
                    String salelist_complete = mainInvoice.getString("salelist_complete");
                    // 可能先采集销货 然后再采集发票明细 从未查验单边到匹配状态
                    if (StringUtils.isEmpty(salelist_complete) && !"1".equals(isSaleListInvoice)) {
                        mainInvoice.set("salelist_complete", "1");
                    }
                    // From here on the existing main record's serial replaces the generated or
                    // xbrl serial, so file work, the unverified-record lookup and the result all
                    // use it.
                    serialNo = mainInvoice.getString("serial_no");
                    // Unlike getMainDynamicObject, the user and org relation rows are updated here
                    // without checking overrideOrg.
                    setUserAndOrg(userId, orgId + "", getRimUser(invoiceJson), mainInvoice, needUserRelation(invoiceJson));
                    // History rows for the main record are taken before any of the updates below
                    // are applied.
                    Map<String, String> oldMap = InvoiceHisSaveService.dynamicObjectToMap(mainInvoice);
                    List<DynamicObject> hisList = InvoiceHisSaveService.createDynamicObject(oldMap, mainInvoice);
                    QFilter serialNoFilter = new QFilter("serial_no", "=", mainInvoice.getString("serial_no"));
                    // The unverified record is found by tenant and the main record's serial; a
                    // main record without one gets a new unverified record.
                    List<Object> uncheckIdList =
                            QueryServiceHelper.queryPrimaryKeys("rim_invoice_uncheck", new QFilter[] {tenantFilter, serialNoFilter}, null, 100);
                    // 可能有发票代码号码相同 流水号不同的情况
                    DynamicObject uncheckInvoice = null;
                    if (CollectionUtils.isEmpty(uncheckIdList)) {
                        uncheckInvoice = BusinessDataServiceHelper.newDynamicObject("rim_invoice_uncheck");
                    } else {
                        DynamicObject[] uncheckDynamicObjectsTemp = BusinessDataServiceHelper.load(uncheckIdList.toArray(), EntityMetadataCache.getDataEntityType("rim_invoice_uncheck"));
                        uncheckInvoice = uncheckDynamicObjectsTemp[0];
                    }

                    uncheckInvoice.set("tenant_no", tenantNo);
                    // overrideOrg keeps the stored org when the JSON says not to override or when
                    // the invoice is already used, and replaces it otherwise.
                    if (overrideOrg(uncheckInvoice, invoiceJson)) {
                        uncheckInvoice.set("org", orgId);
                    }
                    uncheckInvoice.set("creater", userId);

                    uncheckInvoice.set("serial_no", serialNo);
                    uncheckInvoice.set("invoice_type", invoiceType);
                    uncheckInvoice.set("invoice_code", invoiceCode);
                    uncheckInvoice.set("invoice_no", invoiceNo);
                    uncheckInvoice.set("invoice_date", invoiceJson.getDate("invoiceDate"));
                    uncheckInvoice.set("check_code", invoiceJson.getString("checkCode"));
                    uncheckInvoice.set("invoice_amount", invoiceJson.getString("invoiceAmount"));
                    uncheckInvoice.set("total_tax_amount", invoiceJson.getString("totalTaxAmount"));
                    uncheckInvoice.set("total_amount", invoiceJson.getString("totalAmount"));
                    uncheckInvoice.set("saler_name", invoiceJson.getString("salerName"));
                    uncheckInvoice.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
                    uncheckInvoice.set("buyer_name", invoiceJson.getString("buyerName"));
                    uncheckInvoice.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
                    // The default expense status "1" is replaced by the main record's status
                    // whenever that one is non-empty.
                    uncheckInvoice.set("expense_status", "1");
                    if (!StringUtils.isEmpty(mainInvoice.getString("expense_status"))) {
                        uncheckInvoice.set("expense_status", mainInvoice.getString("expense_status"));
                    }
                    // The unverified record always ends with check_status "2" on this branch,
                    // whatever the JSON says.
                    uncheckInvoice.set("check_result", check_result);

                    // 状态设置为 未查验
                    uncheckInvoice.set("check_status", "2");
                    uncheckInvoice.set("resource", recource);
                    uncheckInvoice.set("collect_type", invoiceJson.getString("collect_type"));
                    // A stored delete of "1" is never replaced by the JSON value; an empty JSON
                    // value forces "1". For example, stored "2" with JSON "3" gives "3", while
                    // stored "1" with JSON "3" stays "1".
                    if (StringUtils.isNotEmpty(invoiceJson.getString("delete"))) {
                        String delete = uncheckInvoice.getString("delete");
                        if (!"1".equals(delete)) {
                            uncheckInvoice.set("delete", invoiceJson.getString("delete"));
                        }
                    } else {
                        uncheckInvoice.set("delete", "1");
                    }

                    // 时间依据最新的更新时间

                    uncheckInvoice.set("update_time", new Date());
                    // create_time is only written the first time; update_time is refreshed on
                    // every call.
                    if (uncheckInvoice.get("create_time") == null) {
                        uncheckInvoice.set("create_time", new Date());
                    }
                    if (StringUtils.isNotEmpty(invoiceJson.getString("companySeal"))) {
                        uncheckInvoice.set("company_seal", invoiceJson.getString("companySeal"));
                    } else {
                        String company_seal = uncheckInvoice.getString("company_seal");
                        if (StringUtils.isEmpty(company_seal)) {
                            uncheckInvoice.set("company_seal", "0");
                        }
                    }
                    if ("1".equals(invoiceJson.getString("continuousNo"))) {
                        uncheckInvoice.set("continuous_no", "1");
                    } else {
                        uncheckInvoice.set("continuous_no", "0");
                    }
                    // 0 原始发票 1修改发票
                    if ("2".equals(invoiceJson.getString("isRevise"))) {
                        uncheckInvoice.set("is_revise", "1");
                    } else if (uncheckInvoice.get("is_revise") == null) {
                        uncheckInvoice.set("is_revise", "0");
                    }

                    if (StringUtils.isNotEmpty(file_name)) {
                        uncheckInvoice.set("file_name", file_name);
                    }

                    String page_no = invoiceJson.getString("fileIndex");

                    if (StringUtils.isNotEmpty(page_no)) {
                        uncheckInvoice.set("page_no", invoiceJson.getInteger("fileIndex"));
                    }
                    setDeductionFieldValue(invoiceType, uncheckInvoice, invoiceJson);
                    setMainInvoiceInfo(uncheckInvoice);
                    // Same or_0 to or_1 rewrite as in the new branch, later replaced again by the
                    // main record's tag before saving.
                    String invoice_info = uncheckInvoice.getString("invoice_info");
                    String originalState = invoiceJson.getString("originalState");
                    if (StringUtils.isNotEmpty(invoice_info) && "1".equals(originalState)) {
                        invoice_info = invoice_info.replaceAll("or_0", "or_1");
                        uncheckInvoice.set("invoice_info", invoice_info);
                    }
                    String snapshotUrl = invoiceJson.getString("snapshotUrl");
                    String xmlUrl = invoiceJson.getString("xmlUrl");
                    // 如果已经查验了则采集发票不在此处做处理
                    if (!"1".equals(mainInvoice.getString("check_status"))) {
                        boolean createGen = false;
                        boolean sucCovert = synConvert(invoiceJson, serialNo);
                        // 未同步转换时处理文件
                        if (!sucCovert) {
                            if (StringUtils.isNotEmpty(snapshotUrl) || StringUtils.isNotEmpty(xmlUrl)) {
                                // An XML reference without a snapshot asks for a generated ledger
                                // copy in addition to running FileSaveTask.
                                if (StringUtils.isNotEmpty(xmlUrl) && StringUtils.isEmpty(snapshotUrl)) {
                                    createGen = true;
                                }
                                if (snapshotUrl != null && snapshotUrl.startsWith("http")) {
                                    FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_DOWN);
                                    service.insert(serialNo, invoiceJson);
                                    FileHandleService.startDownAwsFile("0");
                                } else {
                                    FileSaveTask fileSaveTask = new FileSaveTask(RequestContext.get(), serialNo, invoiceJson);
                                    fileSaveTask.call();
                                }
                            }
                        }

                        // The generation row is queued whenever snapshotUrl is empty, except when
                        // an XML reference is present and synchronous conversion ran; in that case
                        // createGen stayed false.
                        if (createGen || StringUtils.isEmpty(snapshotUrl) && StringUtils.isEmpty(xmlUrl)) {
                            FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_GEN);
                            service.insert(serialNo, invoiceJson);
                        }
                    }
                    /**
                     * 更新发票主表
                     */
                    mainInvoice.set("tenant_no", tenantNo);
                    // Main-record fields are refreshed from the JSON with the same org rule as the
                    // unverified record.
                    if (overrideOrg(mainInvoice, invoiceJson)) {
                        mainInvoice.set("org", orgId);
                    }
                    mainInvoice.set("serial_no", serialNo);
                    mainInvoice.set("invoice_type", invoiceType);
                    mainInvoice.set("invoice_code", invoiceCode);
                    mainInvoice.set("invoice_no", invoiceNo);
                    mainInvoice.set("invoice_date", invoiceJson.getDate("invoiceDate"));
                    mainInvoice.set("invoice_amount", invoiceJson.getString("invoiceAmount"));
                    mainInvoice.set("total_tax_amount", invoiceJson.getString("totalTaxAmount"));
                    mainInvoice.set("total_amount", invoiceJson.getString("totalAmount"));
                    mainInvoice.set("saler_name", invoiceJson.getString("salerName"));
                    mainInvoice.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
                    mainInvoice.set("buyer_name", invoiceJson.getString("buyerName"));
                    mainInvoice.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
                    // An existing expense status is kept, so a used invoice stays used; only an
                    // empty one becomes "1".
                    if (StringUtils.isEmpty(mainInvoice.getString("expense_status"))) {
                        mainInvoice.set("expense_status", "1");
                    }
                    mainInvoice.set("check_result", check_result);
                    mainInvoice.set("resource", recource);

                    // delete 不为1时刷新创建时间并按传入值更新
                    if (!"1".equals(mainInvoice.get("delete"))) {
                        // The main record's delete is not "1" here: createtime is refreshed and
                        // the JSON value (or "1") is taken. A main record already at "1" keeps "1"
                        // and its createtime.
                        mainInvoice.set("createtime", new Date());
                        if (StringUtils.isNotEmpty(invoiceJson.getString("delete"))) {
                            mainInvoice.set("delete", invoiceJson.getString("delete"));
                        } else {
                            mainInvoice.set("delete", "1");
                        }

                    } else {
                        mainInvoice.set("delete", "1");
                    }
                    mainInvoice.set("modifytime", new Date());

                    // 0 原始发票 1修改发票
                    if ("2".equals(invoiceJson.getString("isRevise"))) {
                        mainInvoice.set("is_revise", "1");
                    } else if (mainInvoice.get("is_revise") == null) {
                        mainInvoice.set("is_revise", "0");
                    }
                    if (StringUtils.isNotEmpty(invoiceJson.getString("companySeal"))) {
                        mainInvoice.set("company_seal", invoiceJson.getString("companySeal"));
                    } else {
                        String company_seal = mainInvoice.getString("company_seal");
                        if (StringUtils.isEmpty(company_seal)) {
                            mainInvoice.set("company_seal", "0");
                        }
                    }
                    if ("1".equals(invoiceJson.getString("continuousNo"))) {
                        mainInvoice.set("continuous_no", "1");
                    } else {
                        mainInvoice.set("continuous_no", "0");
                    }
                    // The electronic number, source and risk fields, deduction flag, deduction
                    // fields and tag are recomputed in that order, so the tag sees the final flag
                    // values.
                    setEtaxInvoiceNo(invoiceJson, mainInvoice);
                    setSourceAndRiskLevel(invoiceJson, mainInvoice);
                    setDeductionFlag(invoiceJson, mainInvoice);
                    setDeductionFieldValue(invoiceType, mainInvoice, invoiceJson);
                    setMainInvoiceInfo(mainInvoice);
                    // 发票待查验设置状态
                    DynamicObject invoiceObject = getInvoiceDynamicObject(invoiceJson);
                    // The detail record is built and filled on both paths, but it is only saved
                    // below when the main record is not verified yet.
                    setInvoiceFieldValue(invoiceJson, invoiceObject);
                    setDeductionFieldValue(invoiceType, invoiceObject, invoiceJson);

                    invoiceObject.set("org", orgId);
                    invoiceObject.set("creator", userId);
                    invoiceObject.set("org_id", orgId);
                    invoiceObject.set("creator_id", userId);

                    // Same detail/file JSON as in the new branch, stored on the unverified record.
                    Map<String, Object> detailMap = DynamicObjectUtil.dynamicObjectToMap(invoiceObject);
                    JSONObject detailMapJson = new JSONObject();
                    JSONObject fileMap = new JSONObject();
                    fileMap.put("pdf_url", invoiceJson.getString("pdfUrl"));
                    fileMap.put("ofd_url", invoiceJson.getString("ofdUrl"));
                    fileMap.put("image_url", invoiceJson.getString("imageUrl"));
                    fileMap.put("snapshot_url", invoiceJson.getString("snapshotUrl"));
                    fileMap.put("original_type", invoiceJson.getString("fileType"));
                    fileMap.put("xml_url", invoiceJson.getString("xmlUrl"));
                    fileMap.put("region", invoiceJson.get("region"));
                    fileMap.put("rotation_angle", invoiceJson.get("rotationAngle"));
                    fileMap.put("pixel", invoiceJson.get("pixel"));
                    detailMapJson.put("detail", detailMap);
                    detailMapJson.put("file", fileMap);
                    uncheckInvoice.set("invoice_detail_tag", detailMapJson.toJSONString());
                    uncheckInvoice.set("invoice_info", mainInvoice.getString("invoice_info"));
                    // The unverified record is always saved, even when the main record is already
                    // verified; its history rows are added after the save.
                    SaveServiceHelper.save(new DynamicObject[] {uncheckInvoice});
                    saveResult.setUnCheckId(uncheckInvoice.get("id"));
                    // 历史记录
                    Map<String, String> oldMap1 = InvoiceHisSaveService.dynamicObjectToMap(uncheckInvoice);
                    hisList.addAll(InvoiceHisSaveService.createDynamicObject(oldMap1, uncheckInvoice));
                    // 已经查验的不再更新发票主表
                    if (!"1".equals(mainInvoice.getString("check_status"))) {
                        // Only a main record that is not verified is marked "2" and saved together
                        // with the detail record. For a verified main record, all in-memory
                        // changes made above are discarded and invoiceId stays unset.
                        mainInvoice.set("check_status", "2");
                        mainInvoice.set("modifytime", new Date());
                        setDiscountInfo(invoiceType, invoiceJson, mainInvoice);
                        SaveServiceHelper.save(new DynamicObject[] {mainInvoice});
                        setDiscountInfo(invoiceType, invoiceJson, invoiceObject);
                        SaveServiceHelper.save(new DynamicObject[] {invoiceObject});
                        saveResult.setInvoiceEntity(invoiceObject.getDynamicObjectType().getName());
                        saveResult.setInvoiceId(invoiceObject.get("id"));
                    }
                    // Reads the in-memory tag of the main record even when it was not saved above.
                    invoiceJson.put("invoice_info", mainInvoice.getString("invoice_info"));
                    saveResult.setInvoiceInfo(invoiceJson.getString("invoice_info"));
                    // 主表发票id
                    saveResult.setMainId(mainInvoice.get("id"));
                    // History rows for both records are saved last, in one call.
                    SaveServiceHelper.save(hisList.toArray(new DynamicObject[hisList.size()]));

                }
                // The resolved serial is written back into the JSON, so the caller sees the
                // existing serial when the update branch ran.
                saveResult.setSerialNo(serialNo);
                saveResult.setNewFlag(newFlag);
                saveResult.setTenantNo(tenantNo);
                saveResult.setInvoiceType(invoiceType);
                invoiceJson.put("serialNo", serialNo);
                saveResult.setInvoiceInfo(invoiceJson.getString("invoice_info"));
                saveResult.setInvoiceJson(invoiceJson);
                logger.info(invoiceJson.getString("fileName") + "第" + invoiceJson.getString("fileIndex") + "页，InvoiceSaveService.saveUncheckInvoice统计信息:" + serialNo + ",耗时："
                        + (System.currentTimeMillis() - start));

                // The log row uses the fixed text 未查验 (unverified) instead of JSON ids.
                InvoiceLog.insert("save", serialNo, "未查验", orgId, invoiceJson.getString("resource"), invoiceJson.getString("collect_type"));
                // When synchronous conversion was requested, the download run is started once at
                // the very end, after both branches.
                if ("true".equals(invoiceJson.getString("synConvert"))) {
                    FileHandleService.startDownAwsFile("0");
                }
                return saveResult;
            } catch (Throwable e) {
                logger.error("发票保存失败", e);
                txHandle.markRollback();
                throw e;
            }
        }
    }

    /**
     * Resolves a serial and reports whether any rim_invoice in the tenant carries it. With a
     * checkStatus other than "1", the serial comes from a main record matched by code, number and
     * type, and the code condition is kept for every type. Otherwise getInvoiceDynamicObject
     * supplies it; that call may query rim_invoice and build an unsaved detail record, but saves
     * nothing.
     */
    public boolean isInvoiceExists(JSONObject invoiceJson) {
        String tenantNo = TenantUtils.getTenantNo();
        // 获取流水号
        String serialNo = "";

        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        // Only a present checkStatus that is not "1" takes the code/number lookup; an empty or "1"
        // status uses the detail lookup.
        if (StringUtils.isNotEmpty(invoiceJson.getString("checkStatus")) && !"1".equals(invoiceJson.getString("checkStatus"))) {// 发票查验
            QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceJson.getString("invoiceCode"));
            QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);
            QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceJson.getString("invoiceNo"));
            DynamicObject idObject = QueryServiceHelper.queryOne("rim_invoice", "id,serial_no", new QFilter[] {tenantFilter, invoiceCodeFilter, invoiceNoFilter, invoiceTypeFilter});
            if (null != idObject) {
                serialNo = idObject.getString("serial_no");
            }
        } else {
            // For a new invoice this object is not saved; its serial is either a main record's
            // serial or one taken from or generated for the JSON.
            DynamicObject invoiceObject = getInvoiceDynamicObject(invoiceJson);
            serialNo = invoiceObject.getString("serial_no");
        }
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_invoice", new QFilter[] {tenantFilter, serialFilter}, null, 100);
        if (!CollectionUtils.isEmpty(idList)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same serial resolution as isInvoiceExists. It returns "1" when the first main
     * record with that serial has delete "1", and "2" otherwise, including when no record is
     * found.
     */
    public String setInvoiceFiled(JSONObject invoiceJson) {
        String tenantNo = TenantUtils.getTenantNo();
        // 获取流水号
        String serialNo = "";

        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        if (StringUtils.isNotEmpty(invoiceJson.getString("checkStatus")) && !"1".equals(invoiceJson.getString("checkStatus"))) {// 发票查验
            QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceJson.getString("invoiceCode"));
            QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);
            QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceJson.getString("invoiceNo"));
            DynamicObject idObject = QueryServiceHelper.queryOne("rim_invoice", "id,serial_no", new QFilter[] {tenantFilter, invoiceCodeFilter, invoiceNoFilter, invoiceTypeFilter});
            if (null != idObject) {
                serialNo = idObject.getString("serial_no");
            }
        } else {
            DynamicObject invoiceObject = getInvoiceDynamicObject(invoiceJson);
            serialNo = invoiceObject.getString("serial_no");
        }
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_invoice", new QFilter[] {tenantFilter, serialFilter}, null, 100);
        // Only the first loaded record decides the answer when several share the serial.
        if (!CollectionUtils.isEmpty(idList)) {
            // 根据删除状态返回
            DynamicObject[] invoiceArray = BusinessDataServiceHelper.load(idList.toArray(), EntityMetadataCache.getDataEntityType("rim_invoice"));
            if (ArrayUtils.isNotEmpty(invoiceArray)) {
                String delete = invoiceArray[0].getString("delete");
                return "1".equals(delete) ? "1" : "2";
            }
        }
        return "2";
    }

    /**
     * Uses the same serial resolution, except that fully electric types match on number and type
     * only. It returns true only when the current user already appears in collect_user_entry of
     * the first matching main record, so another user's earlier capture gives false.
     */
    public boolean checkInvoiceExists(JSONObject invoiceJson) {
        String tenantNo = TenantUtils.getTenantNo();
        String userId = RequestContext.get().getUserId();
        // 获取流水号
        String serialNo = "";

        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        if (StringUtils.isNotEmpty(invoiceJson.getString("checkStatus")) && !"1".equals(invoiceJson.getString("checkStatus"))) {// 发票查验
            // 全电发票仅根据发票号码进行判断
            String invoiceNo = invoiceJson.getString("invoiceNo");
            QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceJson.getString("invoiceCode"));
            // Fully electric ordinary and special invoices drop the code condition and match on
            // number and type only.
            if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType) || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
                logger.info("全电发票校验是否已采集过该发票,{}", invoiceNo);
                invoiceCodeFilter = null;
            }
            QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);
            QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);
            DynamicObject idObject = QueryServiceHelper.queryOne("rim_invoice", "id,serial_no,delete", new QFilter[] {tenantFilter, invoiceCodeFilter, invoiceNoFilter, invoiceTypeFilter});
            if (null != idObject) {
                logger.info("已采集过，流水号：{}", idObject.getString("serial_no"));
                serialNo = idObject.getString("serial_no");
            }
        } else {
            DynamicObject invoiceObject = getInvoiceDynamicObject(invoiceJson);
            serialNo = invoiceObject.getString("serial_no");
        }
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_invoice", new QFilter[] {tenantFilter, serialFilter}, null, 100);
        // No main record with the resolved serial means the invoice was never collected, so the
        // user check is skipped.
        if (CollectionUtils.isEmpty(idList)) {
            return false;
        }
        // 判断当前用户是否已采集
        DynamicObject[] mainDynamicObjectsTemp = BusinessDataServiceHelper.load(idList.toArray(), EntityMetadataCache.getDataEntityType("rim_invoice"));
        DynamicObject invoice = mainDynamicObjectsTemp[0];
        DynamicObjectCollection userEntry = invoice.getDynamicObjectCollection("collect_user_entry");
        for (DynamicObject userObj : userEntry) {
            DynamicObject user = userObj.getDynamicObject("collect_user");
            if (null != user) {
                // User ids are compared as strings; rim_user is not part of this check, unlike in
                // setUserAndOrg.
                String pk = user.getPkValue() + "";
                if (pk.equals(userId)) {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Returns the rim_invoice record for the detail's tenant and serial, creating an unsaved one
     * with defaults when none exists. It also prepares status and org relations. As side effects
     * it writes "prev_check_status" and possibly "delete" into invoiceJson, which later deduction
     * and field steps rely on.
     */
    public DynamicObject getMainDynamicObject(DynamicObject invoiceObject, JSONObject invoiceJson) {
        String userId = RequestContext.get().getUserId();
        // The org comes from "org_id", then "org", then the request's org; only a missing key
        // (null) falls through, so an empty string is kept as the org.
        String orgId = invoiceJson.getString("org_id");
        if (orgId == null) {
            orgId = invoiceJson.getString("org");
            if (orgId == null) {
                orgId = RequestContext.get().getOrgId() + "";
            }
        }
        String tenantNo = invoiceObject.getString("tenant_no");
        String serialNo = invoiceObject.getString("serial_no");
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        // The main record is matched by tenant and serial, not by code and number, so a detail
        // with a new serial always gets a new main record.
        List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_invoice", new QFilter[] {tenantFilter, serialFilter}, null, 100);

        DynamicObject mainDynamicObject = null;
        // 判断发票主数据是否新增
        Boolean newFlag = Boolean.FALSE;
        Date createTime = getDate(invoiceJson, "billCreateTime1");
        // A new main record starts in bill status "C" with expense status "1", original_state "0",
        // audit_result "0", the JSON checkStatus, and a createtime from billCreateTime1 or the
        // current time.
        if (CollectionUtils.isEmpty(idList)) {
            newFlag = Boolean.TRUE;
            mainDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice");
            mainDynamicObject.set("tenant_no", tenantNo);
            mainDynamicObject.set("org", orgId);
            mainDynamicObject.set("serial_no", serialNo);
            mainDynamicObject.set("billstatus", "C");
            mainDynamicObject.set("invoice_type", invoiceType);
            mainDynamicObject.set("expense_status", "1");
            mainDynamicObject.set("check_status", invoiceJson.getString("checkStatus"));
            if (StringUtils.isNotEmpty(invoiceJson.getString("resource"))) {
                mainDynamicObject.set("resource", invoiceJson.get("resource"));
            }
            mainDynamicObject.set("original_state", "0");
            mainDynamicObject.set("createtime", createTime);
            mainDynamicObject.set("audit_result", "0");

        } else {
            mainDynamicObject = BusinessDataServiceHelper.loadSingle(idList.get(0), "rim_invoice");
            // The previous check status is kept in the JSON before it is changed below;
            // setDeductionFlag and setDeductionFieldValue compare against it.
            invoiceJson.put("prev_check_status", mainDynamicObject.getString("check_status"));

            // A stored delete "1" is pushed into the JSON so that setInvoiceValue keeps the record
            // in that state.
            String delete = mainDynamicObject.getString("delete");
            if ("1".equals(delete)) {
                invoiceJson.put("delete", "1");
            }
            // Moving from unverified ("2") to verified ("1") refreshes createtime to the current
            // time.
            if ("2".equals(invoiceJson.getString("prev_check_status")) && "1".equals(invoiceJson.getString("checkStatus"))) {
                // 由未查验转为查验成功时刷新创建时间
                mainDynamicObject.set("createtime", new Date());
            }
        }
        // 0 原始发票 1修改发票
        if ("2".equals(invoiceJson.getString("isRevise"))) {
            mainDynamicObject.set("is_revise", "1");
        } else if (mainDynamicObject.get("is_revise") == null) {
            mainDynamicObject.set("is_revise", "0");
        }
        String checkStatus = invoiceJson.getString("checkStatus");
        // Status "1" or "4" is written and the old check_result is cleared. For "1" on types that
        // need verification, check_time is set only once and is_revise is reset to "0", overriding
        // the revise handling just above.
        if ("1".equals(checkStatus) || "4".equals(checkStatus)) {
            mainDynamicObject.set("check_status", checkStatus);
            mainDynamicObject.set("check_result", "");
            if ("1".equals(checkStatus) && InputInvoiceTypeEnum.needCheck(invoiceType)) {
                if (null == mainDynamicObject.get("check_time")) {
                    mainDynamicObject.set("check_time", new Date());
                }
                // 如果有修改发票就重置
                mainDynamicObject.set("is_revise", "0");
            }
        } else {
            // Any other incoming status only fills an empty check_status, so an existing status is
            // not downgraded by it.
            String preCheckStatus = mainDynamicObject.getString("check_status");
            if (StringUtils.isEmpty(preCheckStatus) && StringUtils.isNotEmpty(checkStatus)) {
                mainDynamicObject.set("check_status", checkStatus);
            }
        }
        // Relation rows are added for new records always; for existing records only when
        // "overrideOrg" is not "0" (a missing key counts as override).
        if (newFlag || !"0".equals(invoiceJson.getString("overrideOrg"))) {
            setUserAndOrg(userId, orgId, getRimUser(invoiceJson), mainDynamicObject, needUserRelation(invoiceJson));
        }
        // 最新更新时间
        mainDynamicObject.set("modifytime", new Date());
        return mainDynamicObject;
    }


    /**
     * Computes deduction_flag and default companion fields for the given record from the JSON and
     * the record's org. Two type groups (electronic ordinary, and train/air/transport/boat) get a
     * flag from DeductionConstant, with effective_tax_amount equal to total_tax_amount when the
     * flag is "1" and zero otherwise. Types accepted by canDeduction then get a second,
     * independent flag decision that overwrites the first for any type in both sets.
     */
    public void setDeductionFlag(JSONObject invoiceJson, DynamicObject mainDynamicObject) {

        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(mainDynamicObject.get("org"));

        // Electronic ordinary and fully electric ordinary invoices use the ordinary rule; an empty
        // transport_deduction defaults to "0".
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType) || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            String deduction_flag = DeductionConstant.canBeDeductionForOrdinary(invoiceJson, orgId);
            mainDynamicObject.set(InvoiceSaveConstant.FIELD_DEDUCTION_FLAG, deduction_flag);
            if (StringUtils.isEmpty(mainDynamicObject.getString("transport_deduction"))) {
                mainDynamicObject.set("transport_deduction", "0");
            }
            // With flag "1" the full tax is deductible; any other flag stores zero. For example,
            // total_tax_amount 13.00 gives 13.00 or 0.
            if ("1".equals(deduction_flag)) {
                mainDynamicObject.set("effective_tax_amount", mainDynamicObject.get("total_tax_amount"));
            } else {
                mainDynamicObject.set("effective_tax_amount", BigDecimal.ZERO);
            }
        } else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType) || InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType) || InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)) {

            String deduction_flag = DeductionConstant.canBeDeductionForTransport(invoiceJson, orgId);
            mainDynamicObject.set(InvoiceSaveConstant.FIELD_DEDUCTION_FLAG, deduction_flag);
            if (StringUtils.isEmpty(mainDynamicObject.getString("transport_deduction"))) {
                mainDynamicObject.set("transport_deduction", "0");
            }
            if ("1".equals(deduction_flag)) {
                mainDynamicObject.set("effective_tax_amount", mainDynamicObject.get("total_tax_amount"));
            } else {
                mainDynamicObject.set("effective_tax_amount", BigDecimal.ZERO);
            }
        }
        if (InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            // A used invoice keeps its flag once it had been verified successfully before; for an
            // unused invoice, or one not previously verified ("1"), the flag is recalculated.
            String deduction_flag = DeductionConstant.canBeDeductionForTaxInvoice(invoiceJson);
            // 未使用，或此前未查验成功时，更新是否可抵扣
            if (!ExpenseConstant.isUsed(mainDynamicObject.getString("expense_status"))) {
                mainDynamicObject.set(InvoiceSaveConstant.FIELD_DEDUCTION_FLAG, deduction_flag);
            } else if (!"1".equals(invoiceJson.getString("prev_check_status"))) {
                mainDynamicObject.set(InvoiceSaveConstant.FIELD_DEDUCTION_FLAG, deduction_flag);
            }
            // authenticate_flag is only defaulted to "0" when empty; existing authentication
            // states are left as they are.
            String authenticateFlag = mainDynamicObject.getString("authenticate_flag");
            if (StringUtils.isEmpty(authenticateFlag)) {
                mainDynamicObject.set("authenticate_flag", "0");
            }
        }

    }

    /**
     * Keeps one collect_user_entry row per user and rim_user pair, and one collect_org_entry row
     * per org. A matching row gets the latest org or user written into it; otherwise a new row is
     * added with the current time. For example, user "100" with rimUser 0 and an existing row for
     * user 100 with rim_user 5 does not match, so a second row is added.
     */
    private void setUserAndOrg(String userId, String orgId, Long rimUser, DynamicObject mainDynamicObject, boolean saveUserRelation) {

        /**
         * 设置领用人关系
         */
        if (saveUserRelation) {
            // User rows are skipped entirely when the JSON's needUserRelation is "0"; org rows are
            // always maintained.
            DynamicObjectCollection userEntry = mainDynamicObject.getDynamicObjectCollection("collect_user_entry");

            Boolean curUserFlag = Boolean.FALSE;
            if (!CollectionUtils.isEmpty(userEntry)) {
                for (DynamicObject userObj : userEntry) {
                    DynamicObject user = userObj.getDynamicObject("collect_user");
                    if (null != user) {
                        String pk = user.getPkValue() + "";
                        Long rim_user = userObj.getLong("rim_user");
                        // Both the user id string and the rim_user value must match; the first
                        // match is updated and the loop stops, so later duplicates are not
                        // touched.
                        if (pk.equals(userId) && rim_user.equals(rimUser)) {
                            // 替换为最新的组织
                            userObj.set("collect_user_org", orgId);
                            curUserFlag = Boolean.TRUE;
                            break;
                        }
                    }
                }
            }

            if (!curUserFlag) {
                DynamicObject item = userEntry.addNew();
                item.set("collect_user", userId);
                item.set("rim_user", rimUser);
                item.set("collect_user_org", orgId);
                item.set("collect_user_time", new Date());
            }
        }


        DynamicObjectCollection orgEntry = mainDynamicObject.getDynamicObjectCollection("collect_org_entry");
        Boolean curOrgFlag = Boolean.FALSE;
        if (!CollectionUtils.isEmpty(orgEntry)) {
            for (DynamicObject orgObj : orgEntry) {
                DynamicObject org = orgObj.getDynamicObject("collect_org");
                if (org != null) {
                    String pk = org.getPkValue() + "";
                    // Org rows match on the org's key printed as a string against orgId, so a null
                    // orgId appears as the text "null" and matches no row.
                    if (pk.equals(orgId)) {
                        orgObj.set("collect_org_user", userId);
                        curOrgFlag = Boolean.TRUE;
                        break;
                    }
                }

            }
        }
        if (!curOrgFlag) {
            DynamicObject item = orgEntry.addNew();
            item.set("collect_org_user", userId);
            item.set("collect_org", orgId);
            item.set("collect_org_time", new Date());
        }
    }

    /**
     * Only the string "0" disables user relations; a missing key or any other value, including a
     * numeric 0, enables them.
     */
    private boolean needUserRelation(JSONObject invoiceJson) {
        return !"0".equals(invoiceJson.get("needUserRelation"));
    }

    /**
     * 获取发票数据
     * 
     * @return 发票数据
     */
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        // The detail entity comes from invoiceType, which must be set (by newInstance or an
        // earlier call) before this runs.
        String entityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        String tenantNo = TenantUtils.getTenantNo();

        String invoiceNo = invoiceJson.getString("invoiceNo");

        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);
        QFilter invoiceCodeFilter = null;
        // “全电普票”或者“全电专票”无需判断发票代码，根据唯一的发票号码即可进行采集去重。
        if (!InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType) && !InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
            invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceJson.getString("invoiceCode"));
        }
        QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);
        DynamicObject idObject = null;
        String serialNo = null;
        // The main record is looked up by tenant, code (omitted for fully electric types), number
        // and type only to borrow its serial_no for the detail record.
        DynamicObject serialObject =
                QueryServiceHelper.queryOne("rim_invoice", "serial_no,delete", new QFilter[] {tenantFilter, invoiceCodeFilter, invoiceNoFilter, invoiceTypeFilter});
        if (serialObject != null) {
            serialNo = serialObject.getString("serial_no");
        }
        // The detail record is looked up in the type's entity by tenant, code and number, without
        // a type condition, so types that share an entity can match each other's records.
        idObject = QueryServiceHelper.queryOne(entityId, "id", new QFilter[] {tenantFilter, invoiceCodeFilter, invoiceNoFilter});
        // 发票代码号码存在就修改对应的发票
        DynamicObject invoiceDynamicObject = null;
        // A new detail record gets tenant, number, code (except fully electric types) and a
        // serial, either the main record's or one from setSerialNo; invoice_type is filled later
        // by setInvoiceValue.
        if (null == idObject) {
            invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject(entityId);
            String invoice_no = invoiceJson.getString("invoiceNo");

            invoiceDynamicObject.set("tenant_no", tenantNo);
            if (!InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType) && !InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
                invoiceDynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
            }
            invoiceDynamicObject.set("invoice_no", invoice_no);

            // 设置发票流水号
            if (StringUtils.isEmpty(serialNo)) {
                setSerialNo(invoiceJson, invoiceDynamicObject);
            } else {
                invoiceDynamicObject.set("serial_no", serialNo);
            }
        } else {
            // An existing detail record takes the main record's serial when one was found, and its
            // invoice_type is set to the current type.
            invoiceDynamicObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"), entityId);
            if (StringUtils.isNotEmpty(serialNo)) {
                invoiceDynamicObject.set("serial_no", serialNo);
            }
            // 发票类型id
            invoiceDynamicObject.set("invoice_type", invoiceType);
        }
        return invoiceDynamicObject;
    }

    /**
     * Builds the comma-separated invoice_info tag from the record's fields, in this order: ty_
     * (external type), vc_1 (a rim_invoice_voucher row exists for the serial), st_ (mapped
     * status), ex_, ch_, or_, au_, td_, mo_1. Each part ends with a comma. For example, expense
     * "1", check "2", original "0", authenticate "0", no status and no voucher give
     * "ty_<type>,ex_1,ch_2,or_0,au_0,".
     */
    public void setMainInvoiceInfo(DynamicObject invoiceObject) {
        Map<String, Object> invoiceMap = DynamicObjectUtil.dynamicObjectToMap(invoiceObject);
        String invoiceStatus = (String) invoiceMap.get("invoice_status");
        String expenseStatus = (String) invoiceMap.get("expense_status");
        String checkStatus = (String) invoiceMap.get("check_status");
        String originalState = (String) invoiceMap.get("original_state");
        // Any original_state other than "1" is tagged as "or_0"; the field is only written back
        // when the entity has it, so the or_ part is always present.
        if (!"1".equals(originalState)) {
            originalState = "0";
            if (invoiceMap.containsKey("original_state")) {
                invoiceObject.set("original_state", "0");
            }
        }
        String authenticateFlag = invoiceObject.getString("authenticate_flag");
        String transportDeduction = (String) invoiceMap.get("transport_deduction");

        StringBuilder infoString = new StringBuilder();
        // Overwrites the instance's invoiceType with this record's type; later calls on the
        // instance use it.
        invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(invoiceObject.get("invoice_type"));
        String awsType = InputInvoiceTypeEnum.getAwsType(invoiceType);
        if (StringUtils.isNotEmpty(awsType)) {
            infoString.append("ty_").append(awsType).append(',');
        }
        // 是否有底账
        DynamicObject voucherObject = QueryServiceHelper.queryOne("rim_invoice_voucher", "id", new QFilter[] {new QFilter("serial_no", "=", invoiceObject.getString("serial_no"))});
        // Only the existence of a voucher row for the serial is checked; its contents are not
        // read.
        if (voucherObject != null) {
            infoString.append("vc_1").append(',');
        }

        if (StringUtils.isNotEmpty(invoiceStatus)) {
            // A non-empty status text is mapped through getInvoiceStateByCN before tagging.
            invoiceStatus = TaxInvoiceConvertUtil.getInvoiceStateByCN(invoiceStatus);
            infoString.append("st_").append(invoiceStatus).append(',');
        }
        // An empty expense status is tagged as "ex_1" but is not written to the record.
        if (StringUtils.isNotEmpty(expenseStatus)) {
            infoString.append("ex_").append(expenseStatus).append(',');
        } else {
            infoString.append("ex_").append('1').append(',');
        }
        // Types that need verification carry a ch_ part when a status exists; every other type is
        // forced to check_status "1" and gets no ch_ part.
        if (InputInvoiceTypeEnum.needCheck(invoiceType)) {
            if (StringUtils.isNotEmpty(checkStatus)) {
                infoString.append("ch_").append(checkStatus).append(',');
            }
        } else {
            invoiceObject.set("check_status", "1");
        }
        if (StringUtils.isNotEmpty(originalState)) {
            infoString.append("or_").append(originalState).append(',');
        }
        if (StringUtils.isNotEmpty(authenticateFlag)) {
            infoString.append("au_").append(authenticateFlag).append(',');
        }
        if (StringUtils.isNotEmpty(transportDeduction)) {
            infoString.append("td_").append(transportDeduction).append(',');
        }
        // Only is_revise "1" adds "mo_1"; any other value is normalised to "0" when the field
        // exists.
        String is_revise = (String) invoiceMap.get("is_revise");
        if ("1".equals(is_revise)) {
            infoString.append("mo_1").append(',');
        } else if (invoiceMap.containsKey("is_revise")) {
            invoiceObject.set("is_revise", "0");
        }
        invoiceObject.set("invoice_info", infoString.toString());

    }


    public void clearUncheckInvoice(DynamicObject invoiceDynamic) {
        // 未集齐的数据
        if (InvoiceConvertUtils.isVatInvoiceType(invoiceType) && StringUtils.isNotEmpty(invoiceDynamic.getString("serial_no"))) {
            // Deletes unfinished collection data by code and number, and only for VAT types with a
            // serial.
            InvoiceCollectService invoiceCollectService = new InvoiceCollectService();
            invoiceCollectService.deleteUncheckInvoice(invoiceDynamic.getString("invoice_code"), invoiceDynamic.getString("invoice_no"));
        }
    }


    /**
     * Creates or updates the rim_invoice_file record for a serial from the JSON's file references.
     * It may return early when existing files should be kept. It then publishes the pending file
     * record in the cache and hands the final work to a background task: a generated ledger copy
     * when there is no snapshot, otherwise re-uploaded files. An empty serial does nothing.
     */
    public void saveFileSync(String tenantNo, String serialNo, JSONObject invoiceJson, boolean override) {
        if (StringUtils.isEmpty(serialNo)) {
            return;
        }
        String snapshotUrl = invoiceJson.getString("snapshotUrl");
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        // Only the main record's original-state, original-time, continuity and seal fields are
        // read here; they are copied into the JSON when existing files are kept.
        DynamicObject mainDynamicObject = QueryServiceHelper.queryOne("rim_invoice", "original_state,original_time,continuous_no,company_seal", new QFilter[] {tenantFilter, serialFilter});
        DynamicObject fileIdDynamicObject = QueryServiceHelper.queryOne("rim_invoice_file", "id,original_state,snapshot_url", new QFilter[] {tenantFilter, serialFilter});
        // A missing file record is created unsaved; an existing one is reloaded in full so the
        // later save updates it.
        if (fileIdDynamicObject == null) {
            fileIdDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file");
            // 租户编号
            fileIdDynamicObject.set("tenant_no", tenantNo);
            // 发票流水号
            fileIdDynamicObject.set("serial_no", serialNo);
            // 创建和修改日期
            fileIdDynamicObject.set("create_time", new Date());
            fileIdDynamicObject.set("update_time", new Date());
        } else {
            fileIdDynamicObject = BusinessDataServiceHelper.loadSingle(fileIdDynamicObject.get("id"), "rim_invoice_file");
            // 创建和修改日期
            fileIdDynamicObject.set("update_time", new Date());
        }


        String fileState = fileIdDynamicObject.getString("original_state");
        String originalState = "0";
        if (mainDynamicObject != null) {
            originalState = mainDynamicObject.getString("original_state");
        }
        String fileSnapshotUrl = fileIdDynamicObject.getString("snapshot_url");

        // 无快照但文件已有快照时，不进行文件处理
        if (StringUtils.isEmpty(snapshotUrl)) {
            // No incoming snapshot while the file record already has one: the stored files are
            // kept, the JSON is given the main record's original state, time, continuity and seal,
            // and nothing else happens.
            if (!StringUtils.isEmpty(fileSnapshotUrl)) {
                if (mainDynamicObject != null) {
                    invoiceJson.put("originalState", mainDynamicObject.getString("original_state"));
                    invoiceJson.put("originalTime",
                            DynamicObjectUtil.fieldToString(mainDynamicObject.get("original_time"),
                                    "yyyy-MM-dd HH:mm:ss"));
                    invoiceJson.put("continuousNo", mainDynamicObject.getString("continuous_no"));
                    invoiceJson.put("companySeal", mainDynamicObject.getString("company_seal"));
                }
                return;
            }
        } else if ("1".equals(originalState) && !StringUtils.isEmpty(fileSnapshotUrl)) {
            // When the main record is original and a stored snapshot exists, processing continues
            // only if the file record is not original and the JSON marks it original. For example,
            // file "0" with JSON "1" proceeds, while file "0" with JSON "0" returns.
            boolean stateFlag = "1".equals(fileState);
            String invoiceOriginalState = invoiceJson.getString("originalState");
            boolean stateFlag_2 = !"1".equals(fileState) && !"1".equals(invoiceOriginalState);
            if (stateFlag || stateFlag_2) {
                // 原件状态已经设置为原件 并且文件快照已存在
                if (mainDynamicObject != null) {
                    invoiceJson.put("originalState", mainDynamicObject.getString("original_state"));
                    invoiceJson.put("originalTime",
                            DynamicObjectUtil.fieldToString(mainDynamicObject.get("original_time"),
                                    "yyyy-MM-dd HH:mm:ss"));
                    invoiceJson.put("continuousNo", mainDynamicObject.getString("continuous_no"));
                    invoiceJson.put("companySeal", mainDynamicObject.getString("company_seal"));
                }
                return;

            }
        }

        // 保存文件地址
        String fileType = invoiceJson.getString("fileType");
        // A missing fileType defaults to "2", which falls into the image branch below.
        if (StringUtils.isEmpty(fileType)) {
            fileType = "2";
        }
        fileIdDynamicObject.set("rotation_angle", invoiceJson.getBigDecimal("rotationAngle"));
        fileIdDynamicObject.set("region", invoiceJson.getString("region"));
        fileIdDynamicObject.set("pixel", invoiceJson.getString("pixel"));
        // "kdcloudUrl" is preferred and "localUrl" is the fallback; the chosen reference goes to
        // pdf_url, ofd_url or image_url according to fileType.
        String kdCloudUrlTemp = invoiceJson.getString("kdcloudUrl");
        if (StringUtils.isEmpty(kdCloudUrlTemp)) {
            kdCloudUrlTemp = invoiceJson.getString("localUrl");
        }
        if (StringUtils.isNotEmpty(kdCloudUrlTemp) && fileType.equals("pdf")) {
            fileIdDynamicObject.set("pdf_url", kdCloudUrlTemp);
        } else if (StringUtils.isNotEmpty(kdCloudUrlTemp) && fileType.equals("ofd")) {
            fileIdDynamicObject.set("ofd_url", kdCloudUrlTemp);
        } else {
            fileIdDynamicObject.set("image_url", kdCloudUrlTemp);
        }
        fileIdDynamicObject.set("snapshot_url", invoiceJson.getString("snapshotUrl"));
        // Explicit ofdUrl, pdfUrl and imageUrl values override whatever the fileType routing put
        // into the same fields.
        String ofdUrlTemp = invoiceJson.getString("ofdUrl");
        if (StringUtils.isNotEmpty(ofdUrlTemp)) {
            fileIdDynamicObject.set("ofd_url", ofdUrlTemp);
        }
        String pdfUrlTemp = invoiceJson.getString("pdfUrl");
        if (StringUtils.isNotEmpty(pdfUrlTemp)) {
            fileIdDynamicObject.set("pdf_url", pdfUrlTemp);
        }

        String imageUrlTemp = invoiceJson.getString("imageUrl");
        if (StringUtils.isNotEmpty(imageUrlTemp)) {
            fileIdDynamicObject.set("image_url", imageUrlTemp);
        }
        // 设置文件类型
        setFileType(fileIdDynamicObject);

        // The pending file record is cached as JSON under "FileCache:" plus the serial for 300,
        // before the background task runs; the task removes the entry after saving.
        CacheHelper.put("FileCache:" + serialNo, JSON.toJSONString(DynamicObjectUtil.dynamicObject2Map(fileIdDynamicObject)), 300);

        DynamicObject finalFileIdDynamicObject = fileIdDynamicObject;
        // A cached "FileType" value of "1" means an earlier task for this serial stored an
        // original state of "1" and has not finished, so this call skips the background work.
        String cacheFileType = CacheHelper.get("FileType" + serialNo);
        if ("1".equals(cacheFileType)) {
            return;
        }
        // The task captures the JSON and the file record and runs with the request context; it
        // marks its start in the "FileType" key for 20.
        ThreadPools.executeOnceIncludeRequestContext("InvoiceSaveService.saveFileSync", () -> {

            // A missing originalState is cached as "0"; the file record itself gets the raw JSON
            // value, possibly null, until generation overrides it.
            String fileOriginalState = StringUtils.isEmpty(invoiceJson.getString("originalState")) ? "0" : invoiceJson.getString("originalState");

            CacheHelper.put("FileType" + serialNo, fileOriginalState, 20);
            finalFileIdDynamicObject.set("original_state", invoiceJson.getString("originalState"));

            // No snapshot: a ledger PDF is generated from the saved detail record, and its
            // references replace the file references in both the JSON and the file record.
            if (StringUtils.isEmpty(snapshotUrl)) {// 没有生成底账
                try {
                    FileConvertResult fileConvertResult = generatePdf(tenantNo, serialNo);
                    // generatePdf returns null for types it does not handle, when its lock is
                    // busy, or when no detail record exists. The task then ends without saving,
                    // and both cache keys stay until they expire.
                    if (fileConvertResult == null) {
                        return;
                    }
                    logger.info("生成底账数据{},{},{}", serialNo, fileConvertResult.getPdfUrl(), fileConvertResult.getImageUrl());
                    invoiceJson.put("imageUrl", fileConvertResult.getImageUrl());
                    invoiceJson.put("ofdUrl", fileConvertResult.getOfdUrl());
                    invoiceJson.put("pdfUrl", fileConvertResult.getPdfUrl());
                    invoiceJson.put("snapshotUrl", fileConvertResult.getSnapshotUrl());
                    invoiceJson.put("localUrl", fileConvertResult.getPdfUrl());
                    invoiceJson.put("kdcloudUrl", fileConvertResult.getPdfUrl());
                    invoiceJson.put("downloadUrl", fileConvertResult.getPdfUrl());
                    // 底账生成成功覆盖原始状态
                    invoiceJson.put("originalState", "2");
                    // A successful generation stores original_state "2" on the file record and in
                    // the JSON, replacing any earlier value.
                    finalFileIdDynamicObject.set("pdf_url", fileConvertResult.getPdfUrl());
                    finalFileIdDynamicObject.set("image_url", fileConvertResult.getImageUrl());
                    finalFileIdDynamicObject.set("snapshot_url", fileConvertResult.getSnapshotUrl());
                    finalFileIdDynamicObject.set("original_state", "2");
                } catch (Exception e) {
                    logger.error("生成底账数据失败{}", serialNo, e);
                    return;
                }

            } else {

                // Snapshot present: ofd, snapshot and main file references are taken from the file
                // record and the JSON, then optionally re-uploaded under names built from the
                // serial.
                String ofdUrl = finalFileIdDynamicObject.getString("ofd_url");
                String kdCloudUrl = invoiceJson.getString("kdcloudUrl");
                if (StringUtils.isEmpty(kdCloudUrl)) {
                    kdCloudUrl = invoiceJson.getString("localUrl");
                }
                String snapshot = finalFileIdDynamicObject.getString("snapshot_url");

                // 转存文件 参数为0时 不进行转存
                boolean downFile = !"0".equals(RimConfigUtils.getConfig("down_invoice_file"));
                // Re-upload is skipped only when the "down_invoice_file" config is "0"; the
                // uploaded names end in "_ofd", "_snap" and "_kd".
                if (downFile) {
                    if (!StringUtils.isEmpty(ofdUrl)) {
                        ofdUrl = FileUtils.downLoadAndUpload(ofdUrl, serialNo + "_ofd");
                    }
                    snapshot = FileUtils.downLoadAndUpload(snapshot, serialNo + "_snap");
                    kdCloudUrl = FileUtils.downLoadAndUpload(kdCloudUrl, serialNo + "_kd");

                }
                // With no snapshot, main file or ofd reference left, nothing is saved and the
                // cache keys remain until they expire.
                if (StringUtils.isEmpty(snapshot) && StringUtils.isEmpty(kdCloudUrl) && StringUtils.isEmpty(ofdUrl)) {
                    return;
                }
                // 保存其他文件
                if (StringUtils.isNotEmpty(kdCloudUrl) && kdCloudUrl.endsWith("pdf")) {
                    // The main reference is routed by its suffix: "pdf" goes to pdf_url and "ofd"
                    // to ofd_url, both with the snapshot as image; anything else becomes the
                    // image, and the JSON's imageUrl wins over it.
                    finalFileIdDynamicObject.set("pdf_url", kdCloudUrl);
                    finalFileIdDynamicObject.set("image_url", snapshot);
                } else if (StringUtils.isNotEmpty(kdCloudUrl) && kdCloudUrl.endsWith("ofd")) {
                    finalFileIdDynamicObject.set("ofd_url", kdCloudUrl);
                    finalFileIdDynamicObject.set("image_url", snapshot);
                } else if (StringUtils.isNotEmpty(kdCloudUrl)) {
                    finalFileIdDynamicObject.set("image_url", kdCloudUrl);
                    if (StringUtils.isNotEmpty(invoiceJson.getString("imageUrl"))) {
                        finalFileIdDynamicObject.set("image_url", invoiceJson.getString("imageUrl"));
                    }
                }
                // 设置文件类型
                setFileType(finalFileIdDynamicObject);
                finalFileIdDynamicObject.set("snapshot_url", snapshot);

                // 图片地址为空时使用快照
                if (StringUtils.isEmpty(finalFileIdDynamicObject.getString("image_url"))) {
                    finalFileIdDynamicObject.set("image_url", snapshot);
                }
                // An ofd reference forces original_type "4", matching what setFileType gives
                // whenever ofd_url is set.
                if (StringUtils.isNotEmpty(ofdUrl)) {
                    finalFileIdDynamicObject.set("original_type", "4");
                    finalFileIdDynamicObject.set("ofd_url", ofdUrl);
                }

            }

            logger.info("异步上传和保存文件{},{},{},{}", serialNo, finalFileIdDynamicObject.getString("snapshot_url"), finalFileIdDynamicObject.getString("image_url"),
                    finalFileIdDynamicObject.getString("pdf_url"));
            // The file record is saved from the background task, and only then are both cache keys
            // removed.
            SaveServiceHelper.save(new DynamicObject[] {finalFileIdDynamicObject});

            CacheHelper.remove("FileCache:" + serialNo);
            CacheHelper.remove("FileType" + serialNo);

        });

    }


    /**
     * Priority is ofd ("4"), then pdf ("1"), then image ("2"), so a record with both ofd and pdf
     * is typed as ofd.
     */
    private void setFileType(DynamicObject fileObject) {
        if (!StringUtils.isEmpty(fileObject.getString("ofd_url"))) {
            fileObject.set("original_type", "4");
        } else if (!StringUtils.isEmpty(fileObject.getString("pdf_url"))) {
            fileObject.set("original_type", "1");
        } else {
            fileObject.set("original_type", "2");
        }
    }



    /**
     * Updates authentication and deduction fields on a record in three independent blocks. The
     * first resets the effective tax for deductible types. The second copies the authentication
     * state when "allowDeduction" is "1". The third handles freight deduction. An early return in
     * the second block also skips the third.
     */
    public void setDeductionFieldValue(Long invoiceType, DynamicObject dynamicObject, JSONObject invoiceJson) {
        // Deductible types reset effective_tax_amount to total_tax_amount only when all of these
        // hold: the flag is "1", the record is new or moves from not-verified to a success status,
        // and it is not authenticated yet (authenticate_flag empty or "0").
        if (InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            String deductionFlag = DeductionConstant.canBeDeductionForTaxInvoiceByInv(invoiceJson);
            String authenticate_flag = dynamicObject.getString("authenticate_flag");
            Boolean newInvoice = checkIdIsNull(dynamicObject.getPkValue());
            String prevCheckStatus = invoiceJson.getString("prev_check_status");
            String checkStatus = invoiceJson.getString("checkStatus");
            // For example, a record with prev_check_status "2" and checkStatus in the success list
            // qualifies, while one previously at "1" only qualifies if it is new.
            boolean over = newInvoice || (!"1".equals(prevCheckStatus) && Arrays.asList(CheckContant.getSuccessStatus()).contains(checkStatus));
            // 可抵扣且未抵扣当期 可以重置
            if ("1".equals(deductionFlag) && over && ("0".equals(authenticate_flag) || StringUtils.isEmpty(authenticate_flag))) {
                // The effective tax is copied from the record's own total_tax_amount, so that
                // field must already be filled from the JSON.
                dynamicObject.set("effective_tax_amount", dynamicObject.get("total_tax_amount"));
            }
        }

        // "allowDeduction" of "1" is required for both the authentication block and the freight
        // block below.
        String allowDeduction = invoiceJson.getString("allowDeduction");
        if ("1".equals(allowDeduction) && InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            // An empty authenticateFlag means no new authentication state: the stored flag is only
            // defaulted to "0" and the method returns, so the freight block is skipped too.
            String authenticateFlag = invoiceJson.getString("authenticateFlag");

            // 如果未更新抵扣状态
            if (StringUtils.isEmpty(authenticateFlag)) {
                // 原值为空时设为默认值
                if (StringUtils.isEmpty(dynamicObject.getString("authenticate_flag"))) {
                    dynamicObject.set("authenticate_flag", "0");
                }
                return;
            }

            // 实际发票认证时间
            Date authenticateTime = invoiceJson.getDate("authenticateTime");
            // Without an explicit authenticateTime, flag "2" falls back to selectAuthenticateTime
            // and flag "3" to scanAuthenticateTime; other flags leave it null.
            if (authenticateTime == null) {
                if ("2".equals(authenticateFlag)) {
                    authenticateTime = invoiceJson.getDate("selectAuthenticateTime");
                } else if ("3".equals(authenticateFlag)) {
                    authenticateTime = invoiceJson.getDate("scanAuthenticateTime");
                }
            }
            // Authenticated states copy times and the tax period. The period is parsed with
            // pattern yyyyMM from "taxPeriod", falling back to "tax_period". Absent values leave
            // the stored fields unchanged.
            if (!"0".equals(authenticateFlag)) {
                if (authenticateTime != null) {
                    dynamicObject.set("authenticate_time", authenticateTime);
                }
                if (invoiceJson.getDate("selectTime") != null) {
                    dynamicObject.set("select_time", invoiceJson.getDate("selectTime"));
                }
                if (!StringUtils.isEmpty(invoiceJson.getString("taxPeriod"))) {
                    dynamicObject.set("tax_period", DateUtils.stringToDate(invoiceJson.getString("taxPeriod"), "yyyyMM"));
                }
                // 兼容 tax_period 字段
                else if (!StringUtils.isEmpty(invoiceJson.getString("tax_period"))) {
                    dynamicObject.set("tax_period", DateUtils.stringToDate(invoiceJson.getString("tax_period"), "yyyyMM"));
                }

                // 抵扣用途
                String deductionPurpose = invoiceJson.getString("deductionPurpose");
                // A deduction purpose is only written when present; a missing one keeps the stored
                // purpose.
                if (StringUtils.isNotEmpty(deductionPurpose)) {
                    dynamicObject.set("deduction_purpose", deductionPurpose);
                }

                // 不抵扣原因
                if ("2".equals(deductionPurpose)) {
                    // Purpose "2" keeps or sets the not-deductible reason; any other purpose,
                    // including a missing one, clears the stored reason.
                    if (StringUtils.isNotEmpty(invoiceJson.getString("notDeductibleType"))) {
                        dynamicObject.set("not_deductible_type", invoiceJson.getString("notDeductibleType"));
                    }
                } else {
                    dynamicObject.set("not_deductible_type", null);
                }
            } else {
                // 当未认证时 清除抵扣信息
                if ("0".equals(authenticateFlag)) {
                    // Flag "0" clears the authentication details, except when the stored flag is
                    // "4".
                    String oldAuthenticateFlag = dynamicObject.getString("authenticate_flag");
                    // 原状态为4时 不清除抵扣信息
                    if ("4".equals(oldAuthenticateFlag)) {
                        // Returning here keeps the stored "4" and its details, and also skips the
                        // effective tax, flag and freight updates below.
                        return;
                    }
                    // Time, select time and period are nulled; the purpose is set to an empty
                    // string and the reason to null.
                    dynamicObject.set("authenticate_time", null);

                    dynamicObject.set("select_time", null);
                    dynamicObject.set("tax_period", null);
                    dynamicObject.set("deduction_purpose", "");
                    dynamicObject.set("not_deductible_type", null);
                }
            }
            // 实际抵扣税额
            if (StringUtils.isNotEmpty(invoiceJson.getString("effectiveTaxAmount"))) {
                // An explicit effectiveTaxAmount overrides any amount set earlier in this method.
                dynamicObject.set("effective_tax_amount", invoiceJson.getBigDecimal("effectiveTaxAmount"));
            }
            // The new flag is written after the details, so the "4" check above still sees the
            // stored value.
            dynamicObject.set("authenticate_flag", authenticateFlag);
            String manageStatus = invoiceJson.getString("manageStatus");
            if (StringUtils.isNotEmpty(manageStatus)) {
                dynamicObject.set("manage_status", invoiceJson.getString("manageStatus"));
            }
        }

        // 货运是否可以勾选
        if ("1".equals(allowDeduction) && InputInvoiceTypeEnum.canTransportDeduction(invoiceType)) {
            // Freight deduction applies to types accepted by canTransportDeduction and uses the
            // JSON's "transportDeduction".
            String transportDeduction = invoiceJson.getString("transportDeduction");

            // An empty incoming value keeps a stored non-empty one (the method returns); otherwise
            // it becomes "0".
            if (StringUtils.isEmpty(transportDeduction)) {
                // 原值不为空时保留，否则设为默认值
                if (StringUtils.isNotEmpty(dynamicObject.getString("transport_deduction"))) {
                    return;
                } else {
                    transportDeduction = "0";
                }
            }
            dynamicObject.set("transport_deduction", transportDeduction);
            // A non-zero freight state stamps authenticate_time with the current time and takes
            // the tax period and the JSON's totalTaxAmount as the effective tax.
            if (!"0".equals(transportDeduction)) {
                dynamicObject.set("authenticate_time", new Date());
                if (!StringUtils.isEmpty(invoiceJson.getString("taxPeriod"))) {
                    dynamicObject.set("tax_period", DateUtils.stringToDate(invoiceJson.getString("taxPeriod"), "yyyyMM"));
                }
                // 兼容 tax_period 字段
                else if (!StringUtils.isEmpty(invoiceJson.getString("tax_period"))) {
                    dynamicObject.set("tax_period", DateUtils.stringToDate(invoiceJson.getString("tax_period"), "yyyyMM"));
                }
                dynamicObject.set("effective_tax_amount", invoiceJson.getBigDecimal("totalTaxAmount"));
            } else {
                // State "0" clears time, period and effective tax, so a later recount starts from
                // nothing.
                dynamicObject.set("authenticate_time", null);
                dynamicObject.set("tax_period", null);
                dynamicObject.set("effective_tax_amount", null);
            }
        }
    }

    /**
     * 获取单据号
     * 
     * @param invoiceJson 发票数据
     * @return 单据号
     */
    public String getBillNo(JSONObject invoiceJson) {
        // A non-blank code gives "code-number", for example "123" and "456" give "123-456";
        // otherwise the number alone is used.
        String invoiceCode = invoiceJson.getString("invoiceCode");
        if (StringUtils.isNotBlank(invoiceCode)) {
            return invoiceCode + "-" + invoiceJson.getString("invoiceNo");
        } else {
            return invoiceJson.getString("invoiceNo");
        }
    }

    /**
     * Subclass hook for detail records; the base version applies only the shared fields from
     * setInvoiceValue.
     */
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        setInvoiceValue(invoiceJson, dynamicObject);
    }

    /**
     * Empty hook for line items; subclasses that store items override it.
     */
    public void setInvoiceItemsValue(JSONObject invoiceJson, DynamicObject dynamicObject) {}

    /**
     * Fills a main record: shared fields from setInvoiceValue first, then amounts, parties, seal,
     * continuity, original-state details, electronic number, source and risk, and area fields.
     * Later assignments win over earlier ones in the same call.
     */
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        setInvoiceValue(invoiceJson, dynamicObject);
        // 销货清单完整性
        String salelistComplete = invoiceJson.getString("salelistComplete");
        if (StringUtils.isNotEmpty(salelistComplete)) {
            dynamicObject.set("salelist_complete", invoiceJson.getString("salelistComplete"));
        }
        // A missing salelistSum is stored as 0, so the count is reset whenever the JSON omits it.
        Integer salelistSum = invoiceJson.getInteger("salelistSum");
        if (salelistSum != null) {
            dynamicObject.set("salelist_sum", salelistSum);
        } else {
            dynamicObject.set("salelist_sum", 0);
        }

        dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));

        // Only types accepted by isInvoiceAmountInvoiceType store an invoice amount, taken from
        // "invoiceAmount" or, if that is empty, from "amount"; every other type stores zero.
        if (InvoiceConvertUtils.isInvoiceAmountInvoiceType(invoiceType)) {
            if (StringUtils.isNotEmpty(invoiceJson.getString("invoiceAmount"))) {
                dynamicObject.set("invoice_amount", getObject(invoiceJson, "invoiceAmount", BigDecimal.class));
            } else {
                dynamicObject.set("invoice_amount", getObject(invoiceJson, "amount", BigDecimal.class));
            }
        } else {
            dynamicObject.set("invoice_amount", BigDecimal.ZERO);
        }
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        // 发票状态
        dynamicObject.set("invoice_status", invoiceJson.getString("invoiceStatus"));
        // The tax total comes from "totalTaxAmount" or, if that is empty, from "taxAmount".
        // getObject turns a missing, unparsable or oversized value into zero.
        if (StringUtils.isNotEmpty(invoiceJson.getString("totalTaxAmount"))) {
            dynamicObject.set("total_tax_amount", getObject(invoiceJson, "totalTaxAmount", BigDecimal.class));
        } else {
            dynamicObject.set("total_tax_amount", getObject(invoiceJson, "taxAmount", BigDecimal.class));
        }
        dynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
        // 购货单位税号
        dynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
        // An empty buyer tax number is replaced by the buyer ID number; the seller follows the
        // same rule below.
        if (StringUtils.isEmpty(invoiceJson.getString("buyerTaxNo"))) {
            // 税号为空时使用证件号
            dynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerIdNo"));
        }
        dynamicObject.set("saler_name", invoiceJson.getString("salerName"));
        // 销售单位税号
        dynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
        if (StringUtils.isEmpty(invoiceJson.getString("salerTaxNo"))) {
            dynamicObject.set("saler_tax_no", invoiceJson.getString("salerIdNo"));
        }
        // 总金额
        dynamicObject.set("total_amount", getObject(invoiceJson, "totalAmount", BigDecimal.class));
        // is_revise is only defaulted to "0" when empty, so a stored "1" survives this fill.
        if (StringUtils.isEmpty(dynamicObject.getString("is_revise"))) {
            dynamicObject.set("is_revise", "0");
        }
        if (StringUtils.isNotEmpty(invoiceJson.getString("companySeal"))) {
            dynamicObject.set("company_seal", invoiceJson.getString("companySeal"));
        } else {
            String company_seal = dynamicObject.getString("company_seal");
            if (StringUtils.isEmpty(company_seal)) {
                dynamicObject.set("company_seal", "0");
            }
        }

        if ("1".equals(invoiceJson.getString("continuousNo"))) {
            dynamicObject.set("continuous_no", "1");
        } else {
            dynamicObject.set("continuous_no", "0");
        }

        // 如果之前的状态已经是原件 且原件时间不为空 则用数据库已经存储的时间 否则插入原件标记时间
        String originalState = dynamicObject.getString("original_state");
        Date original_time = dynamicObject.getDate("original_time");
        // original_state was set by setInvoiceValue at the start of this method. For originals, an
        // existing original_time is kept; otherwise it comes from "originalTime", or the current
        // time when that key is empty or unparsable. The receiver is set from the request user
        // when absent.
        if ("1".equals(originalState)) {
            if (original_time == null) {
                dynamicObject.set("original_time", getDate(invoiceJson, "originalTime"));
            }
            // 领取人ID
            Object receiver = dynamicObject.get("receiver");
            // The request's user id is parsed as a long, so it must be numeric for originals
            // without a stored receiver.
            if (receiver == null) {
                RequestContext request = RequestContext.get();
                dynamicObject.set("receiver", Long.parseLong(request.getUserId()));
            }
        } else {
            // A non-original record loses its original time, and its receiver is set to 0.
            dynamicObject.set("original_time", null);
            dynamicObject.set("receiver", 0);
        }
        // 全电发票号码
        setEtaxInvoiceNo(invoiceJson, dynamicObject);
        // The electronic number, source and risk level are filled from the JSON only under the
        // rules of their own helpers, so empty JSON values do not erase stored ones.
        setSourceAndRiskLevel(invoiceJson, dynamicObject);
        // 代开标识
        dynamicObject.set("proxy_mark", invoiceJson.getString("proxyMark"));
        dynamicObject.set("dest_area", invoiceJson.getString("destArea"));
        dynamicObject.set("source_area", invoiceJson.getString("sourceArea"));

        dynamicObject.set("collect_type", invoiceJson.getString("collect_type"));
    }

    /**
     * 设置发票来源/风险等级
     *
     * @param invoiceJson
     * @param mainDynamicObject
     */
    public void setSourceAndRiskLevel(JSONObject invoiceJson, DynamicObject mainDynamicObject) {
        // Each value overwrites the record only when non-empty; an empty JSON leaves both fields
        // unchanged.
        String invoiceSource = invoiceJson.getString("invoiceSource");
        String invoiceRiskLevel = invoiceJson.getString("invoiceRiskLevel");
        if (StringUtils.isNotEmpty(invoiceSource)) {
            mainDynamicObject.set("invoice_source", invoiceSource);
        }
        if (StringUtils.isNotEmpty(invoiceRiskLevel)) {
            mainDynamicObject.set("invoice_risk_level", invoiceRiskLevel);
        }
    }

    public void setEtaxInvoiceNo(JSONObject invoiceJson, DynamicObject mainDynamicObject) {
        // "etaxInvoiceNo" is preferred and "electronicNo" is the fallback.
        String electronicNo = getJSONValue(invoiceJson, String.class, "etaxInvoiceNo", "electronicNo");
        Long id = mainDynamicObject.getLong("id");
        // A record without an id (0) always takes the value, even null; an existing record only
        // takes a non-empty one when collect_type is the PC_SHUIPAN code.
        if (id == 0) {
            mainDynamicObject.set("electronic_no", electronicNo);
        } else {
            String collectType = invoiceJson.getString("collect_type");
            if (CollectTypeEnum.PC_SHUIPAN.getCode().equals(collectType) && !StringUtils.isEmpty(electronicNo)) {
                mainDynamicObject.set("electronic_no", electronicNo);
            }
        }
    }

    /**
     * Applies the fields shared by detail and main records: org, tax org, type, creator, bill
     * number, external serial, createtime, original state, expense status, resource and delete. A
     * null record is ignored.
     */
    public void setInvoiceValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        if (dynamicObject == null) {
            return;
        }
        // The org is resolved once and applied only when overrideOrg allows it; the tax org below
        // may still use it.
        Long orgId = getOrgId(invoiceJson);
        if (overrideOrg(dynamicObject, invoiceJson)) {
            dynamicObject.set("org", orgId);
        }
        // An explicit "tax_org" wins. Otherwise types that need verification resolve the tax org
        // from the buyer tax number, and the rest resolve it from the org.
        Long taxOrg = invoiceJson.getLong("tax_org");
        if (taxOrg != null){
            dynamicObject.set("tax_org", taxOrg);
        }else{
            if (InputInvoiceTypeEnum.needCheck(invoiceType)){
                dynamicObject.set("tax_org", TenantUtils.getTaxOrgId(null, invoiceJson.getString("buyerTaxNo")));
            }else{
                dynamicObject.set("tax_org", TenantUtils.getTaxOrgId(orgId));
            }
        }
        dynamicObject.set("invoice_type", invoiceType);
        dynamicObject.set("creator", RequestContext.get().getUserId());
        dynamicObject.set("billstatus", "C");
        dynamicObject.set("modifytime", new Date());

        // 帐单号
        dynamicObject.set("billno", getBillNo(invoiceJson));
        // aws_serial_no stores the serial sent in the JSON, which can differ from the record's
        // serial_no when setSerialNo had to generate a new one.
        dynamicObject.set("aws_serial_no", invoiceJson.getString("serialNo"));

        // createtime is only filled when empty here; the delete handling below can still refresh
        // it.
        if (dynamicObject.get("createtime") == null) {
            dynamicObject.set("createtime", getDate(invoiceJson, "billCreateTime1"));
        }
        // 原件状态 1为原件 0为非原件
        String originalState = invoiceJson.getString("originalState");
        // The original state can only be raised to "1" here, never lowered; an empty value becomes
        // "0".
        if ("1".equals(originalState)) {
            dynamicObject.set("original_state", "1");
        }
        if (StringUtils.isEmpty(dynamicObject.getString("original_state"))) {
            dynamicObject.set("original_state", "0");
        }


        // The JSON key spelled "expendStatus" only fills an empty expense status, so a used
        // invoice cannot be reset by it.
        if (StringUtils.isEmpty(dynamicObject.getString("expense_status"))) {
            if (StringUtils.isNotEmpty(invoiceJson.getString("expendStatus"))) {
                dynamicObject.set("expense_status", invoiceJson.getString("expendStatus"));
            } else {
                dynamicObject.set("expense_status", "1");
            }
        }

        // resource is written only once. A non-null "sourceSys", even an empty one, is preferred
        // over "resource".
        if (StringUtils.isEmpty(dynamicObject.getString("resource"))) {
            // 优先使用 sourceSys，否则使用 resource
            String sourceSys = invoiceJson.getString("sourceSys");
            if(sourceSys != null){
                dynamicObject.set("resource", sourceSys);
            }
            else{
                dynamicObject.set("resource", invoiceJson.getString("resource"));
            }


        }
        // 本地采集的一张发票 保存的时间依据最新的时间
        Date createTime = getDate(invoiceJson, "billCreateTime1");
        // Delete rules, in order: a valid caller value is used; otherwise an empty stored value
        // becomes "1"; otherwise "99" keeps the stored value; anything else becomes "1".
        String oldDelete = dynamicObject.getString("delete");
        String userDelete = invoiceJson.getString("delete");
        // 传入的删除状态有效时直接使用
        if (StringUtils.isNotEmpty(userDelete) && InputInvoiceConstant.checkDeleteValidity(userDelete)) {
            // Whether a value counts as valid is decided by checkDeleteValidity; "99" reaches its
            // own branch only when that check rejects it and a stored value exists.
            dynamicObject.set("delete", userDelete);
        } else if (StringUtils.isEmpty(oldDelete)) {
            dynamicObject.set("delete", "1");
        }else if("99".equals(userDelete)) {
            // 传入99时保留原删除状态
            dynamicObject.set("delete", oldDelete);
        } else {
            dynamicObject.set("delete", "1");
        }


        // A stored delete that is not "1" lets createtime be refreshed from billCreateTime1 or the
        // current time. A stored "1" is restored over whatever was set above, so such a record
        // keeps "1" and its createtime.
        if (!"1".equals(oldDelete)) {
            dynamicObject.set("createtime", createTime);
        } else {
            dynamicObject.set("delete", oldDelete);
        }

        dynamicObject.set("modifier", RequestContext.get().getUserId());
    }

    /**
     * Resolves the org for a JSON. With replaceorg "1" and a buyer tax number, a positive org
     * found by that tax number wins. Otherwise an empty "org_id" gives the request's org, a
     * numeric one is parsed, and a non-numeric one such as "abc" gives null.
     */
    public Long getOrgId(JSONObject invoiceJson) {
        // 配置了替换组织时 按购方税号匹配组织
        String buyerTaxNo = invoiceJson.getString("buyerTaxNo");
        String replaceOrg = invoiceJson.getString("replaceorg");
        if (!StringUtils.isEmpty(buyerTaxNo) && "1".equals(replaceOrg)) {
            Long orgId = TenantUtils.getOrgByNumberOrTaxNo(null, buyerTaxNo);
            if (orgId > 0) {
                return orgId;
            }
        }


        String org_id = invoiceJson.getString("org_id");
        // 组织id
        Long orgId = null;
        if (StringUtils.isEmpty(org_id)) {
            orgId = RequestContext.get().getOrgId();
        } else {
            if (StringUtils.isNumeric(org_id)) {
                orgId = Long.parseLong(org_id);
            }
        }
        return orgId;
    }

    /**
     * Treats null and an id whose text parses to int 0 as "no id". Any other value returns false,
     * including non-numeric text and ids too large for an int, such as an 18-digit key.
     */
    public Boolean checkIdIsNull(Object id) {
        if (id == null) {
            return true;
        }
        try {
            return Integer.parseInt(id.toString()) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    // 是否覆盖组织
    private Boolean overrideOrg(DynamicObject dynamicObject, JSONObject invoiceJson) {

        // Decides whether a record's org may be replaced, checking in order: a null record, or a
        // stored org of 0 or less, is always replaced.
        if (dynamicObject == null) {
            return true;
        }
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(dynamicObject.get("org"));
        // 空组织 直接强制改
        if (orgId <= 0) {
            return true;
        }

        // 配置了按购方税号替换组织
        if ("1".equals(invoiceJson.getString("replaceorg"))) {
            // When orgs are replaced by buyer tax number, the stored org is always replaced.
            return true;
        }


        // 使用发票配置 强制不覆盖组织
        if ("0".equals(invoiceJson.getString("overrideOrg")) && orgId > 0) {
            // "overrideOrg" of "0" keeps any positive stored org.
            return false;
        }


        // 获取报销状态
        Object expense_status = DynamicObjectUtil.getValue(dynamicObject, "expense_status");
        // A used invoice (by ExpenseConstant.isUsed) keeps its org; all remaining cases return
        // true. For example, org 5 with an unused status and no config is replaced.
        Boolean isUsed = ExpenseConstant.isUsed(expense_status);
        logger.info("orgId:{},isUsed:{}", orgId, isUsed);
        if (orgId > 0 && isUsed) {
            // 已使用的发票保留原组织
            return false;
        }
        return true;


    }



    /**
     * Called by newInstance; callers that build a service without the factory must call it before
     * any lookup.
     */
    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * A missing "rim_user" gives 0; any present value must parse as a long.
     */
    private Long getRimUser(JSONObject invoiceJson) {
        Object rim_user = invoiceJson.get("rim_user");
        if (rim_user == null) {
            return 0L;
        }
        return Long.parseLong(rim_user.toString());
    }

    /**
     * Uses the JSON serial unless some rim_invoice already has it, in any tenant, since no tenant
     * condition is applied; in that case, or when the JSON serial is blank, a new generated serial
     * is used.
     */
    public void setSerialNo(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // 优先使用传入的流水号
        String awsSerial = invoiceJson.getString("serialNo");
        if (!StringUtils.isBlank(awsSerial)) {
            QFilter serialNoFilter = new QFilter("serial_no", "=", awsSerial);
            DynamicObject idObject = QueryServiceHelper.queryOne("rim_invoice", "id,serial_no", new QFilter[] {serialNoFilter});
            if (null != idObject) {
                // 如果当前表单中已经存在旧的流水号 则生成一个新的流水号
                dynamicObject.set("serial_no", UUID.randomUUIDZero());
            } else {
                // 设置为传入的流水号
                dynamicObject.set("serial_no", awsSerial);
            }
        }
        // 生成默认流水号
        else {
            dynamicObject.set("serial_no", UUID.randomUUIDZero());
        }
    }

    /**
     * 设置发票流水号
     * 
     * @param mainObject 发票主表对象
     * @param invoiceObject 发票明细对象
     */
    private static void setSerialNo(DynamicObject mainObject, DynamicObject invoiceObject) {
        // 设置主表流水号
        String serailNo = mainObject.getString("serial_no");
        // The main record's serial takes priority over the detail's, then a generated one; both
        // records end with the same value.
        if (StringUtils.isBlank(serailNo)) {
            serailNo = invoiceObject.getString("serial_no");
        }
        // 无流水号设置为零值
        if (StringUtils.isBlank(serailNo)) {
            serailNo = UUID.randomUUIDZero();
        }
        mainObject.set("serial_no", serailNo);
        invoiceObject.set("serial_no", serailNo);
    }

    /**
     * 删除领用人与增值发票关系
     *
     * @param mainId 单据ID
     * @param collectUser 用户ID
     */
    public void deleteRelation(Long mainId, Long collectUser, Long rimUser) {
        // Deletes the collect_user_entry rows of one main record for a user. rimUser above 0
        // limits this to that rim_user; 0 or less deletes every row of the user.
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_invoice");
        Map<String, EntityType> entity = mainEntityType.getAllEntities();
        EntityType collectUserType = entity.get("collect_user_entry");
        QFilter filter = new QFilter("id", "=", mainId);
        QFilter userFilter = new QFilter("collect_user_entry.collect_user", "=", collectUser);
        QFilter[] qFilters;
        if (rimUser > 0) {
            QFilter rimFilter = new QFilter("collect_user_entry.rim_user", "=", rimUser);
            qFilters = new QFilter[] {filter, userFilter, rimFilter};
        } else {
            qFilters = new QFilter[] {filter, userFilter};
        }
        // Entry row ids are collected through a query on the entry's "id" field and then deleted
        // by entry type.
        DynamicObjectCollection collect = QueryServiceHelper.query("rim_invoice", "collect_user_entry.id as id", qFilters);
        List<Long> idList = new ArrayList<>(collect.size());
        for (DynamicObject obj : collect) {
            idList.add(obj.getLong("id"));
        }
        DeleteServiceHelper.delete(collectUserType, idList.toArray());
    }

    public Long getInvoiceType() {
        return invoiceType;
    }



    /**
     * Reads a date from the JSON and falls back to the current time when the key is empty or its
     * value cannot be parsed.
     */
    public static Date getDate(JSONObject invoiceJson, String key) {

        String billCreateTime1 = invoiceJson.getString(key);
        // Only a JSONException is caught here; an empty value never reaches the parser.
        if (!StringUtils.isEmpty(billCreateTime1)) {
            try {
                return invoiceJson.getDate(key);
            } catch (JSONException e) {

            }
        }
        return new Date();
    }

    /**
     * Sets or removes one key in the record's ext_info JSON text. An empty or unparsable ext_info
     * starts from an empty object, which drops its old content. For example, stored {"a":"1"} with
     * key "b" and value "2" ends with both keys.
     */
    public static void setExtInfo(DynamicObject main, String extKey, String extValue) {
        String extInfo = main.getString("ext_info");

        JSONObject extObject = null;
        if (StringUtils.isEmpty(extInfo)) {
            extObject = new JSONObject();
        } else {
            try {
                extObject = JSONObject.parseObject(extInfo);
            } catch (Exception e) {
                extObject = new JSONObject();
            }
        }

        // An empty value removes the key instead of storing an empty string.
        if (StringUtils.isEmpty(extValue)) {
            extObject.remove(extKey);
        } else {
            extObject.put(extKey, extValue);
        }
        main.set("ext_info", extObject.toJSONString());
    }

    /**
     * 获取指定key的json值
     * 
     * @param invoiceJson
     * @param clazz
     * @param keys
     * @param <T>
     * @return
     */
    public <T> T getJSONValue(JSONObject invoiceJson, Class<T> clazz, String... keys) {
        // Returns the first non-null value among the keys, in order, converted to clazz; for
        // example, a missing "etaxInvoiceNo" and an "electronicNo" of "X" give "X". No match gives
        // null.
        for (String key : keys) {
            T value = invoiceJson.getObject(key, clazz);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Renders a ledger PDF from the saved detail record for the ordinary, special and toll
     * subclasses only. Other subclasses get null.
     */
    private FileConvertResult generatePdf(String tenantId, String serialNo) {

        // 普票、专票、通行费发票
        if (this instanceof OrdinarySaveService || this instanceof SpecialSaveService || this instanceof TollSaveService) {
            // One lock name is shared by every serial, and tryLock does not wait, so concurrent
            // generations for other invoices also return null.
            try (DLock lock = DLock.create("generatePdfLock", "generatePdfLock")) {
                if (lock.tryLock()) {
                    String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
                    String tenantNo = TenantUtils.getTenantNo();
                    // The detail record is loaded by serial from the type's entity, converted into
                    // ledger JSON, rendered to PDF bytes and turned into stored file references.
                    DynamicObject[] detail = InvoiceQueryService.loadBySerialNo(entity, tenantNo, new String[] {serialNo});
                    if (detail != null && detail.length > 0) {
                        Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(detail[0]);
                        // 底账数据转换
                        InvoiceConvertService convertService = InvoiceConvertService.newInstance(invoiceType);
                        JSONObject result = convertService.convert(mainMap);
                        // 生成底账
                        PdfHandleService pdfService = new PdfHandleService();
                        byte[] pdfByte = pdfService.generate(result);
                        return FileConvertUtils.convert(pdfByte, "pdf");
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    private static void setDefaultValue(JSONObject invoiceJson) {
        // 代开标识默认值 1是代开 0是非代开

        if (!"1".equals(invoiceJson.getString("proxyMark"))) {
            // Any proxy mark other than "1", including a missing one, is normalised to "0"
            // (non-proxy).
            invoiceJson.put("proxyMark", "0");
        }
    }

    /**
     * 设置是否替换组织
     * 
     * @param invoiceJson
     */
    private static void setReplaceOrgFlag(JSONObject invoiceJson) {
        // The replaceorg config is copied into the JSON only when a buyer tax number exists,
        // because getOrgId and overrideOrg use it only to match an org by that tax number.
        String buyerTaxNo = invoiceJson.getString("buyerTaxNo");
        if (!StringUtils.isEmpty(buyerTaxNo)) {
            // 如果配置了替换 则替换成购方税号的组织,否则还是用领用人的组织
            String isShowUncheck = RimConfigUtils.getConfig("rim_config", "replaceorg");
            // 1 替换 0不替换
            invoiceJson.put("replaceorg", isShowUncheck);
        }
    }

    /** 金额上限 */
    private static BigDecimal maxAmount = new BigDecimal("9999999999999.9999999999");

    /**
     * Maps goods name to goods code for rows that have both; with duplicate names the last row
     * wins, and a null collection gives an empty map.
     */
    protected Map<String, String> getGoodsCodeMap(DynamicObjectCollection itemCollect) {
        if (itemCollect != null) {
            Map<String, String> nameMap = new HashMap<>(itemCollect.size());
            for (DynamicObject item : itemCollect) {
                String goods_code = item.getString("goods_code");
                String goods_name = item.getString("goods_name");
                if (StringUtils.isNotBlank(goods_code) && StringUtils.isNotBlank(goods_name)) {
                    nameMap.put(goods_name, goods_code);
                }
            }
            return nameMap;
        }
        return new HashMap<>(0);
    }

    /**
     * An explicit goodsCode wins. Otherwise the code is looked up by goods name, and an unmatched
     * name stores null; a blank name leaves the field as it is.
     */
    protected void setGoodsCode(DynamicObject itemObject, Map<String, String> nameMap, JSONObject itemJson) {
        // 优先使用传入的商品编码
        String goods_code = itemJson.getString("goodsCode");
        if (StringUtils.isNotBlank(goods_code)) {
            itemObject.set("goods_code", goods_code);
        } else {
            // 按商品名称匹配商品编码
            String goodsName = itemJson.getString("goodsName");
            if (StringUtils.isNotBlank(goodsName)) {
                itemObject.set("goods_code", nameMap.get(goodsName));
            }
        }
    }

    /**
     * 按类型获取字段值
     */
    protected <T> T getObject(JSONObject json, String fieldKey, Class<T> clazz) {

        // Numbers larger than the cap of 9999999999999.9999999999 are stored as zero; for example,
        // 10000000000000 becomes 0, while negative values pass unchanged.
        if (BigDecimal.class.isAssignableFrom(clazz)) {
            try {
                // A missing key yields null, whose compareTo throws; that exception and parse
                // errors are caught and give zero.
                BigDecimal big = json.getBigDecimal(fieldKey);
                // 值无法解析时返回0
                if (big.compareTo(maxAmount) <= 0) {
                    return (T) big;
                }
                return (T) BigDecimal.ZERO;
            } catch (Exception e) {
                return (T) BigDecimal.ZERO;
            }
        }
        // A Date that cannot be parsed gives null instead of an exception.
        if (Date.class.isAssignableFrom(clazz)) {
            try {
                return (T) json.getDate(fieldKey);
            } catch (Exception e) {
                return null;
            }
        }
        // Other types return the raw JSON value with an unchecked cast, so a wrong clazz fails
        // only where the caller uses the value.
        return (T) json.get(fieldKey);
    }

    /***** 处理合计和详见清单 *********/
    public static boolean ignoreGoodsName(String goodsName, BigDecimal num, String unit, BigDecimal unitPrice) {
        // 合计或者详见清单
        return StringUtils.isNotEmpty(goodsName)
                && !goodsName.contains("*")
                && BigDecimal.ZERO.compareTo(num) == 0
                && StringUtils.isEmpty(unit)
                && BigDecimal.ZERO.compareTo(unitPrice) == 0
                && (goodsName.contains("合计") || (goodsName.contains("详见") && goodsName.contains("清单")));

    }

    /**
     * 购方税号全为0时置为空，并去除购销方名称首尾空格
     *
     * @param invoiceJson
     */
    private void toEmptyAll0BuyerTaxNo(JSONObject invoiceJson) {
        // 将无意义的购方税号去除
        if (InputInvoiceTypeEnum.needCheck(invoiceType)) {
            // For types that need verification, a buyer tax number made only of zeros (and blanks)
            // is cleared; for example, "000000000000000" becomes empty, while "0100" is kept.
            String buyerTaxNo = invoiceJson.getString("buyerTaxNo");
            if (!StringUtils.isEmpty(buyerTaxNo)) {
                buyerTaxNo = buyerTaxNo.replace("0", "");
                if (StringUtils.isBlank(buyerTaxNo)) {
                    invoiceJson.put("buyerTaxNo", "");
                }
            }
        }
        // 去除名称首尾空格
        trimString(invoiceJson, "buyerName", "salerName");
    }

    /**
     * Trims each present value in place; missing keys are left absent, not added as null.
     */
    private void trimString(JSONObject invoiceJson, String... keys) {
        for (String key : keys) {
            String value = invoiceJson.getString(key);
            if (value != null) {
                invoiceJson.put(key, value.trim());
            }
        }
    }

    private boolean synConvert(JSONObject invoiceJson, String serialNo) {
        // 同步转换
        boolean synConvert = "true".equals(invoiceJson.getString("synConvert"));
        // Runs only when the JSON's synConvert is "true", and the return value tells callers
        // whether file handling already happened.
        if (synConvert) {
            SnapshotService snapshotService = new SnapshotService();
            // A stored conversion result for the file hash is merged into the JSON, overwriting
            // same-named keys and linking the serial. Without one, the snapshot service is
            // started.
            JSONObject fileResult = snapshotService.getResultAndUpdateSerial(invoiceJson.getString("fileHash"), serialNo);
            if (!fileResult.isEmpty()) {
                invoiceJson.putAll(fileResult);
            } else {
                snapshotService.start();
            }
            // FileSaveTask runs in this thread in both cases, so the file record reflects whatever
            // the JSON holds at this point.
            FileSaveTask fileSaveTask = new FileSaveTask(RequestContext.get(), serialNo, invoiceJson);
            fileSaveTask.call();
        }
        return synConvert;
    }

    /**
     * Cuts strings at maxLength characters, for example "abcdef" with 4 gives "abcd"; shorter
     * strings and null are returned unchanged.
     */
    protected static String subString(String str, int maxLength) {
        if (str != null && str.length() >= maxLength) {
            return str.substring(0, maxLength);
        }
        return str;
    }

    /**
     * Concatenates type, code and number; a null part appears as "null", for example type 10 with
     * a null code and number "B2" gives "10nullB2".
     */
    public String getLockKey(JSONObject invoiceJson) {
        return invoiceType + invoiceJson.getString("invoiceCode") + invoiceJson.getString("invoiceNo");
    }
}
