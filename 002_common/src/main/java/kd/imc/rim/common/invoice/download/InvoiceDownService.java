/*
 * Base for invoice download services: subclasses implement the four-argument invoiceDown, and the
 * shared methods turn downloaded invoice JSON into staging rows and download logs. Each invoice
 * becomes one rim_down_account row keyed by batch, serial number, direction and type, and one
 * rim_down_input row keyed across batches, where old and new deduction data are merged.
 * insertHeaderSyncAccount and insertInputOutDataToTmp feed arrays through getAccountDynamicObject
 * and getInputTplDynamicObject and save both lists in one transaction. applyInvoiceFile can then
 * request cloud files for a batch's electric invoices and record that request as a new
 * rim_down_log row.
 */
package kd.imc.rim.common.invoice.download;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.lang3.tuple.Pair;

public abstract class InvoiceDownService {

    private static Log logger = LogFactory.getLog(InvoiceDownService.class);
    protected boolean login = false;


    /**
     * 当前税号的发票下载
     * @param dynamicObject 当前税号的下载参数
     * @param requestContext 请求上下文
     * @return 下载结果
     */
    public JSONObject invoiceDown(DynamicObject dynamicObject, RequestContext requestContext){
        // The org reference on the parameter object is reduced to its id, and the tax number is
        // read from the same object before delegating to the subclass.
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(dynamicObject.get("org"));
        return invoiceDown(dynamicObject, requestContext, orgId, dynamicObject.getString("tax_no"));
    }

    /**
     * 当前组织下当前税号的发票下载
     * @param dynamicObject 当前税号的下载参数
     * @param requestContext 请求上下文
     * @param orgId 当前税号所属的组织
     * @param taxNo 当前税号
     * @return 下载结果
     */
    public abstract JSONObject invoiceDown(DynamicObject dynamicObject, RequestContext requestContext,
                                           Long orgId, String taxNo);

    /**
     * Does nothing unless four checks pass in order: the log is for an electric ordinary or
     * special invoice, inout is "1" or "4", the deduction channel type for the tax number is "4",
     * and the rim_down_init setting allows file download. Only then are the batch's account rows
     * read.
     */
    public void applyInvoiceFile(DynamicObject downLog, String inout, String  taxNo, Long orgId) {
        // 申请云文件
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("invoice_type"));
        if (!InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType) &&
                !InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
            return;
        }
        if (!"1".equals(inout) && !"4".equals(inout)) {
            return;
        }
        String dkType = DeductionConstant.getDkType(taxNo);
        if (!"4".equals(dkType)) {
            return;
        }
        // 是否需要申请云文件
        if (!isDownFile(taxNo)) {
            return;
        }
        // Candidates are the account rows written for this download batch in the same direction as
        // the request.
        String batchNo = downLog.getString("batch_no");
        QFilter batchNoFilter = new QFilter("batch_no", "=", batchNo);
        QFilter inoutFilter = new QFilter("data_type_tb", "=", inout);
        DynamicObjectCollection accountCollection = QueryServiceHelper.query("rim_down_account",
                "invoice_code,invoice_no,invoice_date", new QFilter[]{batchNoFilter, inoutFilter});
        if (CollectionUtils.isEmpty(accountCollection)) {
            return;
        }
        // Numbers that already exist in rim_inv_electric are mapped to their serial numbers. All
        // rows sharing those serial numbers are then reloaded so original_state can be checked.
        Object[] invoiceNos =  accountCollection.stream().map(s -> s.getString("invoice_no")).toArray();
        QFilter invoiceNosFilter = new QFilter("invoice_no", "in", invoiceNos);
        DynamicObjectCollection serialNoCollection = QueryServiceHelper.query("rim_inv_electric", "serial_no", invoiceNosFilter.toArray());
        Set<String> notDownInvoiceNos = new HashSet<>(8);
        if (!CollectionUtils.isEmpty(serialNoCollection)) {
            Object[] serialNos = serialNoCollection.stream().map(s -> s.getString("serial_no")).toArray();
            QFilter serialNosFilter = new QFilter("serial_no", "in", serialNos);
            DynamicObjectCollection mainCollection = QueryServiceHelper.query("rim_inv_electric", "serial_no,original_state,invoice_no", serialNosFilter.toArray());
            if (!CollectionUtils.isEmpty(mainCollection)) {
                // Any stored invoice whose original_state is "1" has its number put in the skip
                // set, so no file is requested for it again.
                notDownInvoiceNos = mainCollection.stream().filter(s -> "1".equals(s.getString("original_state")))
                        .map(k -> k.getString("invoice_no")).collect(Collectors.toSet());
            }
        }
        JSONArray invoices = new JSONArray();
        for (DynamicObject account : accountCollection) {
            // 原始状态为1的发票不申请
            String invoiceNo = account.getString("invoice_no");
            if (notDownInvoiceNos.contains(invoiceNo)) {
                continue;
            }
            JSONObject json = new JSONObject();
            json.put("invoiceNo", account.getString("invoice_no"));
            json.put("fileType", "1,2,3");
            // The invoice date is sent as text in yyyy-MM-dd HH:mm:ss form, read from the account
            // row.
            json.put("invoiceDate", DateUtils.format(account.getDate("invoice_date"), "yyyy-MM-dd HH:mm:ss"));
            invoices.add(json);
        }
        // If every candidate was skipped, no request is sent and no log is written.
        if (CollectionUtils.isEmpty(invoices)) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("invoices", invoices);
        // An empty or null task number means the request failed or was not accepted, and nothing
        // is recorded.
        String applyTaskNo = getApplyFileResult(param, orgId, dkType);
        if (StringUtils.isNotEmpty(applyTaskNo)) {
            String applyBatchNo = getDownBatchNo();
            // The file request gets its own batch number and a log with zero total. The sync type
            // and invoice type are taken from the triggering log, and the log is then marked with
            // gov_status "6" and error code "0".
            DynamicObject fileLog = getDownLogDynamicObject(applyBatchNo, applyTaskNo, orgId, taxNo, 0, downLog.getString("sync_type"), invoiceType);
            fileLog.set("gov_status", "6");
            fileLog.set("download_errcode", "0");
            fileLog.set("aws_invoice_type", InputInvoiceTypeEnum.getAwsType(invoiceType));
            String inout2 = "2".equals(inout) ? "8" : "7";
            fileLog.set("inout", inout2);
            // The new log keeps the same invoice date window as the download it came from.
            fileLog.set("invoice_startdate", downLog.get("invoice_startdate"));
            fileLog.set("invoice_enddate", downLog.get("invoice_enddate"));
            SaveServiceHelper.save(new DynamicObject[]{fileLog});
        }
    }

    /**
     * The deduction service is created from the channel type and org. The batchNo inside the
     * success payload's data object is used as the task number. Any exception is logged with the
     * tax number and gives null, and so does a success result without a data object, since that
     * ends in the same catch block.
     */
    private String getApplyFileResult(JSONObject param, Long orgId, String dkType) {
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);
        try {
            // 申请下载文件接口
            JSONObject resultJson = deductService.applyInvoiceFile(param);
            if (resultJson != null && ResultContant.isSuccess(resultJson)) {
                JSONObject data = resultJson.getJSONObject("data");
                String taskNo = data.getString("batchNo");
                return taskNo;
            }
        } catch (Exception e) {
            logger.error(param.getString("taxNo") + "申请下载文件失败", e);
        }
        return null;
    }

    /**
     * The flag is cached per tax number as the text "true" or "false", so a cached "false" also
     * skips the query. When no rim_down_init row matches, false is returned without caching, so
     * the query repeats on the next call.
     */
    private boolean isDownFile(String taxNo) {
        String cacheKey = "down_file_taxno_key" + taxNo;
        String cacheValue = CacheHelper.get(cacheKey);
        if (StringUtils.isNotEmpty(cacheValue)) {
            return "true".equals(cacheValue);
        }
        QFilter qFilter = new QFilter("userorg.taxpayer_tax_no", "=", taxNo);
        DynamicObject downInitObj = QueryServiceHelper.queryOne("rim_down_init", "down_file", qFilter.toArray());
        if (downInitObj == null) {
            return false;
        }
        boolean isDownFile = downInitObj.getBoolean("down_file");
        // Minutes come from the down_file_mins setting, with 60 passed alongside the key. They are
        // multiplied by 60 for the cache expiry, so 60 becomes 3600.
        int mins = InvoiceDownloadConstant.getPageSizeFromConfig(60, "down_file_mins");
        CacheHelper.put(cacheKey, String.valueOf(isDownFile), mins * 60);
        return isDownFile;
    }

    /**
     * Default answer for subclasses that do not override it: downloading is not switched off.
     */
    public boolean checkOffFlag() {
        return false;
    }

    /**
     * Reads rim_deduction setting down_off_flag_ plus type. Only the value "1" counts as switched
     * off, and that case is logged.
     */
    public boolean checkOffFlag(String type) {
        String offFlag = RimConfigUtils.getConfig("rim_deduction", "down_off_flag_" + type);
        if ("1".equals(offFlag)) {
            logger.info("下载已配置关闭,请重新配置" + type);
            return true;
        }
        return false;
    }


    /**
     * Stores a header download: each invoice gets buyer info added, an account row with status "2"
     * in direction "1", and an input row with data type "1". The log gets the count. Passing
     * startDate here enables the overdue-period check in getAccountDynamicObject.
     */
    public void insertHeaderSyncAccount(DynamicObject downLog,
                                        Date startDate,
                                        JSONArray dataArray) {
        String batchNo = downLog.getString("batch_no");
        String taxNo = downLog.getString("tax_no");
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("org"));
        List<DynamicObject> syncAccountList = new ArrayList<>(16);
        List<DynamicObject> syncInputTplList = new ArrayList<>(16);
        String addFlag = RimConfigUtils.getConfig("rim_deduction", "add_buyer_info");
        String companyName = TenantUtils.getCompanyNameByTaxNo(taxNo);
        Integer totalNum = 0;
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject invoice = dataArray.getJSONObject(i);
            DeductionUtils.addBuyerInfo(invoice, taxNo, companyName, addFlag);
            // A missing total is rebuilt as amount plus tax, e.g. invoiceAmount 100 and
            // totalTaxAmount 13 give totalAmount 113.
            if (ObjectUtils.isEmpty(invoice.get("totalAmount"))) {
                BigDecimal totalAmount = BigDecimalUtil.transDecimal(invoice.get("invoiceAmount")).add(BigDecimalUtil.transDecimal(invoice.get("totalTaxAmount")));
                invoice.put("totalAmount", totalAmount);
            }
            DynamicObject account = getAccountDynamicObject(invoice, batchNo,
                    "2",
                    "1",
                    startDate,
                    orgId
            );
            syncAccountList.add(account);
            DynamicObject inputTpl = getInputTplDynamicObject(invoice, "1",
                    "1", orgId);
            syncInputTplList.add(inputTpl);
            totalNum ++;
        }
        // The log is only touched and saved when at least one invoice came in; an empty array
        // leaves it unchanged.
        if (!CollectionUtils.isEmpty(syncAccountList)) {
            downLog.set("total_num", totalNum);
            // Account rows, input rows and the log are saved in one transaction. Any failure marks
            // it for rollback and rethrows, so a partial batch is not kept.
            try(TXHandle h = TX.required()) {
                try {
                    SaveServiceHelper.save(syncAccountList.toArray(new DynamicObject[syncAccountList.size()]));
                    SaveServiceHelper.save(syncInputTplList.toArray(new DynamicObject[syncInputTplList.size()]));
                    SaveServiceHelper.save(new DynamicObject[]{downLog});
                } catch (Throwable e) {
                    h.markRollback();
                    throw e;
                }
            }
        }
    }

    /**
     * Uses a starting count of 0 and the default status and data type. The log is then saved on
     * its own, after the invoice rows were committed in their own transaction.
     */
    public void insertInputOutDataSyncLog(DynamicObject downLog, JSONObject dataJson, String inout) {
        insertInputOutDataToTmp(downLog, dataJson, inout, 0);
        SaveServiceHelper.save(new DynamicObject[]{downLog});
    }

    /**
     * Default status "5" and data type "3" apply to the data array. The unFinishData array always
     * uses status "4" and data type "2".
     */
    public void insertInputOutDataToTmp(DynamicObject downLog, JSONObject dataJson, String inout, int totalNum) {
        insertInputOutDataToTmp(downLog, dataJson, inout, totalNum,
                "5",
                "3");
    }

    /**
     * Updates the log only in memory; callers other than insertInputOutDataSyncLog must save it.
     * totalNum is a running count, e.g. 10 passed in plus 30 full and 5 unfinished gives 45. When
     * both arrays are present, gov_status ends as "2" because the unfinished block runs last.
     */
    public void insertInputOutDataToTmp(DynamicObject downLog, JSONObject dataJson, String inout, int totalNum, String status, String dataType) {
        JSONArray  fullDataArray = dataJson.getJSONArray("data");
        JSONArray  unFinishDataArray = dataJson.getJSONArray("unFinishData");
        String batchNo = downLog.getString("batch_no");
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("org"));
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("invoice_type"));
        if (!CollectionUtils.isEmpty(fullDataArray)) {
            downLog.set("gov_status", "8");
            totalNum += fullDataArray.size();
            // The invoice type is filled in before the rows are built, because both row builders
            // read invoiceType from the JSON.
            addInvoiceType(invoiceType, dataType, fullDataArray);
            insertSyncInputOutDataAccount(fullDataArray, batchNo,
                    status,
                    dataType, orgId, inout);
        }
        if (!CollectionUtils.isEmpty(unFinishDataArray)) {
            totalNum += unFinishDataArray.size();
            // The caller's dataType is passed here too, not "2", so unfinished invoices are only
            // tagged when the caller asked for data type "4".
            addInvoiceType(invoiceType, dataType, unFinishDataArray);
            insertSyncInputOutDataAccount(unFinishDataArray, batchNo,
                    "4",
                    "2", orgId, inout);
            downLog.set("gov_status", "2");
        }
        downLog.set("total_num", totalNum);
        downLog.set("modifytime", new Date());
    }

    /**
     * Overwrites invoiceType on each JSON object in place with the log's type in its external code
     * form. That changes what getInputTplDynamicObject later stores as invoice_json_tag.
     */
    private void addInvoiceType(Long invoiceType, String dataType, JSONArray invoices) {
        // 数据类型为4时，按下载日志的发票类型补充每张发票的invoiceType
        if (!"4".equals(dataType) || CollectionUtils.isEmpty(invoices)) {
            return;
        }
        String awsType = InputInvoiceTypeEnum.getAwsType(invoiceType);
        for (int i = 0; i < invoices.size(); i++) {
            invoices.getJSONObject(i).put("invoiceType", awsType);
        }
    }

    /**
     * Builds one account and one input row per non-empty invoice and saves both lists in one
     * transaction. A failure rolls back both lists and rethrows. The account row gets no
     * startDate, so the overdue check never runs on this path.
     */
    public void insertSyncInputOutDataAccount(JSONArray dataArray,
                                                 String batchNo,
                                                 String status,
                                                 String dataType,
                                                 Long orgId, String inout) {
        List<DynamicObject> syncAccountList = new ArrayList<>(8);
        List<DynamicObject> syncInputTplList = new ArrayList<>(8);
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject invoice = dataArray.getJSONObject(i);
            if (!ObjectUtils.isEmpty(invoice)) {
                // The pair's left value becomes the account status and its right value becomes the
                // input row's data type.
                Pair<String, String> statusPair = checkunFinishStatus(inout, status, dataType, invoice);
                DynamicObject account = getAccountDynamicObject(invoice, batchNo,
                        statusPair.getLeft(),
                        inout,
                        null,
                        orgId);
                syncAccountList.add(account);
                DynamicObject inputTpl = getInputTplDynamicObject(invoice, inout,
                        statusPair.getRight(), orgId);
                syncInputTplList.add(inputTpl);
            }
        }
        if (!CollectionUtils.isEmpty(syncAccountList)) {
            try(TXHandle h = TX.required()) {
                try {
                    SaveServiceHelper.save(syncAccountList.toArray(new DynamicObject[syncAccountList.size()]));
                    SaveServiceHelper.save(syncInputTplList.toArray(new DynamicObject[syncInputTplList.size()]));
                } catch (Throwable e) {
                    h.markRollback();
                    throw e;
                }
            }
        }
    }

    /**
     * Applies only to incoming unfinished invoices (inout "1", status "4", data type "2") whose
     * type can be deducted. When the deduction check does not return "1", such an invoice is
     * downgraded to status "5" and data type "3"; every other case keeps the given pair.
     */
    private Pair<String, String> checkunFinishStatus(String inout, String status, String dataType, JSONObject invoice) {
        // 只检查inout为1、状态4、数据类型2的未完成发票
        if (!"1".equals(inout)
        || !"4".equals(status)
        || !"2".equals(dataType)) {
            return Pair.of(status, dataType);
        }
        Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType"));
        if (!InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            return Pair.of(status, dataType);
        }
        String flag = DeductionConstant.canBeDeductionForTaxInvoiceByInv(invoice);
        if (!"1".equals(flag)) {
            // 不可抵扣时改用状态5、数据类型3
            return Pair.of("5", "3");
        }
        // 允许抵扣发票
        return Pair.of(status, dataType);
    }

    /**
     * Upserts one rim_down_input row per serial number, direction and invoice type, across
     * batches. For incoming invoices it merges deduction fields between stored and new JSON, and
     * may keep the stored JSON or change the data type first. The row is returned unsaved.
     */
    public DynamicObject getInputTplDynamicObject(JSONObject invoice, String inout, String dataType, Long orgId) {
        Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType"));
        String invoiceCode = invoice.getString("invoiceCode");
        String invoiceNo = CommonUtils.getJsonValue(invoice, String.class, "invoiceNo", "jkshm", "customDeclarationNo");
        // The serial number is derived from code and number together, so two invoices that differ
        // only in code get different rows.
        String serialNo = CommonUtils.getInvoiceCodeNoGroup(invoiceCode, invoiceNo);
        QFilter serialNoFilter = new QFilter("serial_no", "=", serialNo);
        QFilter dataTypeFilter = new QFilter("inout", "=", inout);
        QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);

        DynamicObject inputTplObject = QueryServiceHelper.queryOne("rim_down_input", "id",
                new QFilter[]{serialNoFilter, dataTypeFilter, invoiceTypeFilter});
        if (inputTplObject != null) {
            // The query only returns the id, so the full entity is loaded to update the existing
            // row instead of inserting a duplicate.
            inputTplObject = BusinessDataServiceHelper.loadSingle(inputTplObject.get("id"), "rim_down_input");
            JSONObject oldJson = JSONObject.parseObject(inputTplObject.getString("invoice_json_tag"));
            String syncStatus = inputTplObject.getString("sync_status");
            String oldDataType = inputTplObject.getString("data_type");
            String oldfpySerialNo = inputTplObject.getString("fpy_serial_no");
            if ("1".equals(inout)) {
                // A new unfinished record meeting a stored full record that has no fpy serial
                // number takes the stored deduction fields and is saved as data type "3".
                if ("2".equals(dataType)) {
                    // 用旧数据的抵扣信息更新新数据
                    if ("1".equals(oldDataType) && StringUtils.isEmpty(oldfpySerialNo)) {
                        updateNewDeductData(invoice, oldJson);
                        dataType = "3";
                    }
                } else if ("1".equals(dataType)
                        && !"1".equals(oldDataType)) {
                    // 用新数据的抵扣信息更新旧数据并沿用旧数据
                    if(InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                            || InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)
                            || !"1".equals(syncStatus)){
                        // For toll electronic or customs invoices, or when the stored row's
                        // sync_status is not "1", the stored JSON receives the new deduction
                        // fields and replaces the incoming one. The row then becomes data type
                        // "3".
                        updateNewDeductData(oldJson, invoice);
                        dataType = "3";
                        invoice = oldJson;
                    }
                } else if ("1".equals(dataType) && "1".equals(oldDataType)) {
                    // 数据重复, 沿用旧数据并更新抵扣信息
                    updateNewDeductData(oldJson, invoice);
                    // Both full records: the stored JSON is kept, refreshed with the new deduction
                    // fields, and data type stays "1".
                    invoice = oldJson;
                } else if ("3".equals(dataType) && "1".equals(oldDataType)
                    && StringUtils.isEmpty(oldfpySerialNo) && InputInvoiceTypeEnum.canDeduction(invoiceType) && invoice.get("authenticateFlag") == null) {
                    // 新数据无认证标志时用旧数据的抵扣信息补充
                    updateNewDeductData(invoice, oldJson);
                }
            }
        } else {
            inputTplObject = BusinessDataServiceHelper.newDynamicObject("rim_down_input");
        }

        // Key fields and type are rewritten on every call. handle_num goes back to 0 and
        // sync_status to "2" for new and existing rows alike.
        inputTplObject.set("serial_no", serialNo);
        inputTplObject.set("org", orgId);
        inputTplObject.set("invoice_type", invoiceType);
        inputTplObject.set("data_type", dataType);
        inputTplObject.set("inout", inout);
        inputTplObject.set("handle_num", 0);
        inputTplObject.set("sync_status", "2");
        if ("1".equals(inout)) {
            // For incoming invoices cipherArea is dropped from the JSON before it is serialised
            // into invoice_json_tag.
            invoice.remove("cipherArea");
        }
        inputTplObject.set("invoice_json_tag", invoice.toString());
        // createtime is only set when empty, so a reloaded row keeps its first creation time while
        // modifytime is refreshed.
        if (inputTplObject.getDate("createtime") == null) {
            inputTplObject.set("createtime", new Date());
        }
        inputTplObject.set("modifytime", new Date());
        return inputTplObject;
    }

    /**
     * 用新数据更新旧数据
     * @param invoiceTag json格式发票数据
     * @param invoiceNew 用于更新的数据
     */
    public void updateNewDeductData(JSONObject invoiceTag, JSONObject invoiceNew) {
        // The first argument is the target and the second the source; getInputTplDynamicObject
        // calls it both ways. Each listed key is copied only when the source has a non-null value,
        // so existing target values are never cleared.
        Optional.ofNullable(invoiceNew.getString("checkFlag")).ifPresent(s -> invoiceTag.put("checkFlag", s));
        Optional.ofNullable(invoiceNew.getString("authenticateFlag")).ifPresent(s -> invoiceTag.put("authenticateFlag", s));
        Optional.ofNullable(invoiceNew.getString("checkAuthenticateFlag")).ifPresent(s -> invoiceTag.put("checkAuthenticateFlag", s));
        Optional.ofNullable(invoiceNew.getString("scanAuthenticateFlag")).ifPresent(s -> invoiceTag.put("scanAuthenticateFlag", s));
        Optional.ofNullable(invoiceNew.getString("selectTime")).ifPresent(s -> invoiceTag.put("selectTime", s));
        Optional.ofNullable(invoiceNew.getString("scanAuthenticateTime")).ifPresent(s -> invoiceTag.put("scanAuthenticateTime", s));
        Optional.ofNullable(invoiceNew.getString("selectAuthenticateTime")).ifPresent(s -> invoiceTag.put("selectAuthenticateTime", s));
        Optional.ofNullable(invoiceNew.getString("invoiceStatus")).ifPresent(s -> invoiceTag.put("invoiceStatus", s));
        Optional.ofNullable(invoiceNew.getString("effectiveTaxAmount")).ifPresent(s -> invoiceTag.put("effectiveTaxAmount", s));
        Optional.ofNullable(invoiceNew.getString("deductionPurpose")).ifPresent(s -> invoiceTag.put("deductionPurpose", s));
        Optional.ofNullable(invoiceNew.getString("manageStatus")).ifPresent(s -> invoiceTag.put("manageStatus", s));
        Optional.ofNullable(invoiceNew.getString("taxPeriod")).ifPresent(s -> invoiceTag.put("taxPeriod", s));
        Optional.ofNullable(invoiceNew.getString("notDeductibleType")).ifPresent(s -> invoiceTag.put("notDeductibleType", s));
        // 购方信息为空时用新数据补充
        if (StringUtils.isEmpty(invoiceTag.getString("buyerTaxNo"))) {
            // Buyer tax number and name are filled only when the target's is blank, and the
            // source's value is copied even if it is null.
            invoiceTag.put("buyerTaxNo", invoiceNew.getString("buyerTaxNo"));
        }
        if (StringUtils.isEmpty(invoiceTag.getString("buyerName"))) {
            invoiceTag.put("buyerName", invoiceNew.getString("buyerName"));
        }
        Optional.ofNullable(invoiceNew.getString("invoiceSource")).ifPresent(s -> invoiceTag.put("invoiceSource", s));
        Optional.ofNullable(invoiceNew.getString("invoiceRiskLevel")).ifPresent(s -> invoiceTag.put("invoiceRiskLevel", s));
    }

    /**
     * Upserts the rim_down_account row for one invoice within a batch. A repeat of the same serial
     * number, direction and type in the same batch overwrites it, while another batch gets a new
     * row. Deduction fields and the overdue status are set only for inout "1". The row is returned
     * unsaved.
     */
    public DynamicObject getAccountDynamicObject(JSONObject invoice,
                                                 String batchNo,
                                                 String status,
                                                 String inout,
                                                 Date startDate,
                                                 Long orgId) {
        DynamicObject accountObject = null;
        Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType"));
        String invoiceCode = invoice.getString("invoiceCode");
        String invoiceNo = CommonUtils.getJsonValue(invoice, String.class, "invoiceNo", "jkshm", "customDeclarationNo");
        String serialNo = CommonUtils.getInvoiceCodeNoGroup(invoiceCode, invoiceNo);

        QFilter batchNoFilter = new QFilter("batch_no", "=", batchNo);
        QFilter serialNoFilter = new QFilter("serial_no", "=", serialNo);
        QFilter dataTypeFilter = new QFilter("data_type_tb", "=", inout);
        QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);

        DynamicObject query = QueryServiceHelper.queryOne("rim_down_account", "id",
                new QFilter[]{batchNoFilter, serialNoFilter, dataTypeFilter, invoiceTypeFilter});
        if (query != null) {
            accountObject = BusinessDataServiceHelper.loadSingle(query.get("id"), "rim_down_account");
        } else {
            accountObject = BusinessDataServiceHelper.newDynamicObject("rim_down_account");
        }
        accountObject.set("org",orgId);
        accountObject.set("batch_no",batchNo);
        accountObject.set("serial_no",serialNo);
        accountObject.set("data_type_tb",inout);
        accountObject.set("invoice_type",invoiceType);
        accountObject.set("invoice_code",invoiceCode);
        accountObject.set("invoice_no",invoiceNo);
        Object date = invoice.get("invoiceDate");
        // invoiceDate may arrive as epoch milliseconds (Long), which is wrapped directly; any
        // other form is left to fastjson's getDate conversion.
        if (date instanceof Long) {
            accountObject.set("invoice_date",new Date((long)date));
        } else {
            accountObject.set("invoice_date",invoice.getDate("invoiceDate"));
        }
        accountObject.set("invoice_amount", BigDecimalUtil.transDecimal(invoice.get("invoiceAmount")));
        BigDecimal totalTaxAmount = BigDecimalUtil.transDecimal(invoice.get("totalTaxAmount"));
        // A tax amount equal to zero by compareTo, so 0.00 counts too, is replaced by the skje
        // value.
        if (BigDecimal.ZERO.compareTo(totalTaxAmount) == 0) {
            totalTaxAmount = BigDecimalUtil.transDecimal(invoice.get("skje"));
        }
        accountObject.set("tax_amount", totalTaxAmount);
        String invoiceStatus = invoice.getString("invoiceStatus");
        accountObject.set("invoice_status", invoiceStatus);

        accountObject.set("invoice_source", invoice.getString("invoiceSource"));
        accountObject.set("invoice_risk_level",invoice.getString("invoiceRiskLevel"));
        accountObject.set("status",status);
        if ("1".equals(inout)) {
            accountObject.set("effective_tax_amount", invoice.getBigDecimal("effectiveTaxAmount"));
            // Later checks overwrite earlier ones, so the highest matching flag wins. For example,
            // checkFlag "1" and scanAuthenticateFlag "1" together give "3", and none of the three
            // flags gives "0".
            accountObject.set("authenticate_flag", "0");
            if(StringUtils.isNotEmpty(invoice.getString("checkFlag")) && "1".equals(invoice.getString("checkFlag"))){
                accountObject.set("authenticate_flag", "1");
            }
            if(StringUtils.isNotEmpty(invoice.getString("checkAuthenticateFlag")) && "1".equals(invoice.getString("checkAuthenticateFlag"))){
                accountObject.set("authenticate_flag", "2");
            }
            if(StringUtils.isNotEmpty(invoice.getString("scanAuthenticateFlag")) && "1".equals(invoice.getString("scanAuthenticateFlag"))){
                accountObject.set("authenticate_flag", "3");
            }
            // Each date field is null when its source text is blank. selectTime is parsed as
            // yyyy-MM-dd and taxPeriod as yyyyMM; the two authenticate times use DateUtils'
            // default pattern.
            accountObject.set("select_time",StringUtils.isEmpty(invoice.getString("selectTime")) ? null :
                    DateUtils.stringToDate(invoice.getString("selectTime"),"yyyy-MM-dd"));
            accountObject.set("select_authenticate_time",StringUtils.isEmpty(invoice.getString("selectAuthenticateTime")) ? null :
                    DateUtils.stringToDate(invoice.getString("selectAuthenticateTime")));
            accountObject.set("scan_authenticate_time", StringUtils.isEmpty(invoice.getString("scanAuthenticateTime")) ? null :
                    DateUtils.stringToDate(invoice.getString("scanAuthenticateTime")));
            accountObject.set("tax_period",StringUtils.isEmpty(invoice.getString("taxPeriod")) ? null :
                    DateUtils.stringToDate(invoice.getString("taxPeriod"),"yyyyMM"));
            String deductionPurpose = invoice.getString("deductionPurpose");
            accountObject.set("deduction_purpose",deductionPurpose);
            // not_deductible_type is only written for deduction purpose "2". A reloaded row with
            // another purpose keeps whatever value it had.
            if ("2".equals(deductionPurpose)) {
                accountObject.set("not_deductible_type",invoice.getString("notDeductibleType"));
            }
            accountObject.set("manage_status",invoice.getString("manageStatus"));
			// Runs only on the header path, where status is "2" and startDate is given. An invoice
			// with authenticate flag 2 or 3 and a taxPeriod that DateUtils.isOverdue judges past
			// startDate is moved to status "3".
			if("2".equals(status) && startDate != null) {
				String taxPeriod = invoice.getString("taxPeriod");
				if (Integer.parseInt(accountObject.getString("authenticate_flag")) > 1
						&& StringUtils.isNotEmpty(taxPeriod)
						&& DateUtils.isOverdue(DateUtils.stringToDate(taxPeriod, "yyyyMM"), startDate)) {
					accountObject.set("status", "3");
				}
			}
        }
        if (accountObject.getDate("createtime") == null) {
            accountObject.set("createtime", new Date());
        }
        accountObject.set("modifytime",new Date());
        return accountObject;
    }


    /**
     * Default for subclasses that do not override it; returns null.
     */
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId){
        return null;
    }


    /**
     * Each call makes a new batch number via UUID.getBatchNo with the DOWN tag; it is used to
     * group account rows and logs.
     */
    public String getDownBatchNo(){
        return UUID.getBatchNo("DOWN");
    }

    /**
     * Same as the longer form with invoice type 0.
     */
    public DynamicObject getDownLogDynamicObject(String batchNo, String taskNo, Long orgId, String taxNo,
                                                 Integer totalNum, String syncType) {
        return getDownLogDynamicObject(batchNo, taskNo, orgId, taxNo, totalNum, syncType, 0L);
    }

    /**
     * Builds an unsaved rim_down_log with gov_status "3", inout "3" and all three timestamps set
     * to now. Callers such as applyInvoiceFile overwrite status and direction before saving.
     */
    public DynamicObject getDownLogDynamicObject(String batchNo, String taskNo, Long orgId, String taxNo,
                                                 Integer totalNum, String syncType, Long invoiceType) {
        DynamicObject downLogDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_down_log");
        downLogDynamicObject.set("batch_no",batchNo);
        downLogDynamicObject.set("taskno",taskNo);
        downLogDynamicObject.set("org", orgId);
        downLogDynamicObject.set("tax_no",taxNo);
        downLogDynamicObject.set("sync_type",syncType);
        downLogDynamicObject.set("invoice_type",invoiceType);
        downLogDynamicObject.set("gov_status","3");
        downLogDynamicObject.set("inout","3");
        downLogDynamicObject.set("total_num",totalNum);
        downLogDynamicObject.set("apply_date",new Date());
        downLogDynamicObject.set("createtime",new Date());
        downLogDynamicObject.set("modifytime",new Date());
        return downLogDynamicObject;
    }

    /**
     * Prefixes the given key so download locks share one namespace; the argument is turned into
     * text by string concatenation, so null becomes "null".
     */
    public String getLockKey(Object lockKey){
        return "rim.collectinvoicedata-" + lockKey ;
    }

    /**
     * A null result leaves the description unchanged; a result without a description field sets it
     * to null.
     */
    public void setDescription(DynamicObject downLog, JSONObject resultJson) {
        if (resultJson != null) {
            String description = resultJson.getString("description");
            setDescription(downLog, description);
        }
    }

    /**
     * Text longer than 100 characters is cut to its first 100, e.g. 150 characters become 100.
     * Null or empty values are stored as given.
     */
    public void setDescription(DynamicObject downLog, String description) {
        if (StringUtils.isNotEmpty(description)) {
            if (description.length() > 100) {
                description = description.substring(0, 100);
            }
        }
        downLog.set("description", description);
    }

    /**
     * Stores the failure count as text under the given key. The expiry comes from the
     * e_login_fail_times setting, with 3600 passed alongside the key.
     */
    protected void cacheLoginFail(String loginKey, int failTimes) {
        int loginFailTimes = InvoiceDownloadConstant.getPageSizeFromConfig(3600, "e_login_fail_times");
        CacheHelper.put(loginKey, String.valueOf(failTimes), loginFailTimes);
    }
}
