/*
 * Drives bulk invoice selection and cancel-selection for deduction. Invoices are grouped by buyer
 * tax number, optionally split by invoice date, and cut into chunks by selectSize. Each chunk goes
 * to a DeductService that the concrete subclass picks by org. moreTaxNoInvoiceSelect calls
 * batchSelectInvoices once per tax number, which calls selectForGroups, which calls selectedResult
 * once per chunk, and counts and messages are summed on the way back up. selectedResult sends each
 * service reply either to updateInvoiceStatus, which writes per-invoice status and ledger rows, or
 * to insertSelectAccount, which records the whole chunk as failed. One paramJson object is shared
 * and rewritten along this path, so each call sees the taxNo, orgId, invoices and requestId set
 * just before it.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.ListUtils;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.ViewUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Concrete subclasses supply the DeductService through getDeductServiceImpl and may set
 * selectSize; the grouping, chunking, result counting and ledger writing are shared here.
 */
public abstract class DeductSelectService {
    private static Log LOGGER = LogFactory.getLog(DeductSelectService.class);

    /**
     * Threshold for one service call: selectForGroups sends a list at or under this size in a
     * single call and splits a larger one. No value is assigned in this class, so it is 0 unless a
     * subclass sets it.
     */
    protected int selectSize;

    // 批量勾选多个税号的发票
    public JSONObject moreTaxNoInvoiceSelect(JSONObject paramJson) {
        // Returns a success object whose errcode is replaced by the errcode of any failing
        // tax-number group, with the last failing group winning. successNum, failNum and message
        // are summed across groups, and sync comes from the last group handled.
        JSONObject result = ResultContant.createSuccessJSONObject();
        LOGGER.info("勾选参数:{}", paramJson);
        // A blank parameter object or an empty invoices array stops here with errcode 0201, before
        // any grouping or service call.
        if (StringUtils.isBlank(paramJson)) {
            result.put("errcode", "0201");
            result.put("description", ResManager.loadKDString("参数错误", "DeductSelectService_0", "imc-rim-common"));
            return result;
        }
        if (CollectionUtils.isEmpty(paramJson.getJSONArray("invoices"))) {
            result.put("errcode", "0201");
            result.put("description", ResManager.loadKDString("勾选数据不能为空", "DeductSelectService_1", "imc-rim-common"));
            return result;
        }
        // A taskNo made here is set before grouping, so every tax-number group reuses it and all
        // their log records share one task.
        if (StringUtils.isEmpty(paramJson.getString("taskNo"))) {
            paramJson.put("taskNo", UUID.randomUUID());
        }
        JSONArray invoices = paramJson.getJSONArray("invoices");
        // Reparsing the serialized array gives fresh JSONObject copies, so removing buyerTaxNo and
        // orgId below leaves the objects in the caller's invoices array unchanged.
        List<JSONObject> list = JSONArray.parseArray(invoices.toJSONString(), JSONObject.class);
        // Invoices without a buyerTaxNo are dropped without a count. For example, five invoices
        // with tax numbers A, A, B, empty and B form two groups of two, and the fifth is neither
        // sent nor counted in successNum or failNum.
        Map<String, List<JSONObject>> invoiceGroupMap =
                list.stream().filter(s -> StringUtils.isNotEmpty(s.getString("buyerTaxNo")))
                        .collect(Collectors.groupingBy(s -> s.getString("buyerTaxNo")));
        if (CollectionUtils.isEmpty(invoiceGroupMap)) {
            result.put("errcode", "0201");
            result.put("description",
                    ResManager.loadKDString("勾选数据没有传入购方税号", "DeductSelectService_2", "imc-rim-common"));
            return result;
        }

        int successNum = 0;
        int failNum = 0;
        String sync = "1";
        StringBuilder message = new StringBuilder();
        Set<Map.Entry<String, List<JSONObject>>> entrySet = invoiceGroupMap.entrySet();
        for (Map.Entry<String, List<JSONObject>> entry : entrySet) {
            Long orgId = null;
            // paramJson is reused for every group, so taxNo, orgId and invoices are overwritten
            // before each batchSelectInvoices call and hold the last group's values after the
            // loop.
            paramJson.put("taxNo", entry.getKey());
            List<JSONObject> invoiceList = entry.getValue();
            for (JSONObject invoice : invoiceList) {
                invoice.remove("buyerTaxNo");
                // orgId keeps the first non-empty value found in the group. If every invoice lacks
                // one, it stays null and batchSelectInvoices falls back to the request context
                // org.
                if (ObjectUtils.isEmpty(orgId)) {
                    orgId = invoice.getLong("orgId");
                }
                // buyerTaxNo and orgId are stripped from each invoice because they now travel on
                // paramJson as taxNo and orgId.
                invoice.remove("orgId");
            }
            paramJson.put("orgId", orgId);
            paramJson.put("invoices", invoiceList);
            JSONObject selectRtn = batchSelectInvoices(paramJson);
            sync = selectRtn.getString("sync");
            if (!ResultContant.isSuccess(selectRtn)) {
                result.put("errcode", selectRtn.get("errcode"));
            }
            // getIntValue returns 0 for a missing key, so a group result without successNum or
            // failNum adds nothing here.
            successNum += selectRtn.getIntValue("successNum");
            failNum += selectRtn.getIntValue("failNum");
            message.append(selectRtn.get("message"));
        }

        result.put("successNum", successNum);
        result.put("failNum", failNum);
        result.put("message", message.toString());
        result.put("sync", sync);

        return result;
    }


    // 批量勾选
    public JSONObject batchSelectInvoices(JSONObject paramJson) {
        // Handles one tax number. taxNo is required, and without it the call returns errcode 0201
        // with no counts. orgId and taskNo are filled from the request context or a new UUID when
        // absent, and orgId decides which DeductService the subclass returns.
        JSONObject result = ResultContant.createSuccessJSONObject();
        String taxNo = paramJson.getString("taxNo");
        if (StringUtils.isBlank(taxNo)) {
            result.put("errcode", "0201");
            result.put("description",
                    ResManager.loadKDString("请先配置当前组织税号", "DeductSelectService_3", "imc-rim-common"));
            return result;
        }

        Long orgId = paramJson.getLong("orgId");
        // userId is always overwritten with the current user, whatever the caller passed.
        paramJson.put("userId", RequestContext.get().getUserId());
        if (ObjectUtils.isEmpty(orgId)) {
            orgId = RequestContext.get().getOrgId();
            paramJson.put("orgId", orgId);
        }
        if (StringUtils.isEmpty(paramJson.getString("taskNo"))) {
            paramJson.put("taskNo", UUID.randomUUID());
        }

        DeductService service = getDeductServiceImpl(orgId);

        int successNum = 0;
        int failNum = 0;
        String sync = "1";
        StringBuilder message = new StringBuilder();

        JSONArray invoices = paramJson.getJSONArray("invoices");
        // The invoices are reparsed into a list so they can be split and chunked. selectForGroups
        // later overwrites paramJson's invoices with each chunk.
        List<JSONObject> invoiceList = JSONObject.parseArray(invoices.toJSONString(), JSONObject.class);
        // Collects batch numbers from every chunk across all date groups and is handed to
        // queryAsyncSelectResult once at the end.
        List<String> batchNoList = new ArrayList<>(8);
        String dkType = DeductionConstant.getDkType(taxNo);
        String dateSplit = RimConfigUtils.getConfig("rim_deduction", "all_type_split");
        // Date splitting applies when the rim_deduction config all_type_split is "1" or the tax
        // number's dkType is "1" or "4". With dkType "2" and the config unset, every invoice goes
        // to selectForGroups as one list. When splitting applies, each list from splitListToMonth
        // is chunked on its own, so no chunk spans two of those lists.
        boolean isDateSplit = "1".equals(dateSplit) || "1".equals(dkType) || "4".equals(dkType);
        if (isDateSplit) {
            Map<String, List<JSONObject>> listToMonth = ListUtils.splitListToMonth(invoiceList, "invoiceDate");
            // If splitting yields no lists, nothing is sent, and the result reports zero counts
            // with the default sync "1".
            if (!CollectionUtils.isEmpty(listToMonth)) {
                for (List<JSONObject> list : listToMonth.values()) {
                    JSONObject resultMap = selectForGroups(list, paramJson, batchNoList, service);
                    // The casts hold because selectForGroups always stores successNum and failNum
                    // as int values.
                    successNum += (Integer) resultMap.get("successNum");
                    failNum += (Integer) resultMap.get("failNum");
                    message.append(resultMap.get("message"));
                    sync = (String) resultMap.get("sync");
                }
            }
        } else {
            JSONObject resultMap = selectForGroups(invoiceList, paramJson, batchNoList, service);
            successNum += (Integer) resultMap.get("successNum");
            failNum += (Integer) resultMap.get("failNum");
            message.append(resultMap.get("message"));
            sync = (String) resultMap.get("sync");
        }

        result.put("successNum", successNum);
        result.put("failNum", failNum);
        result.put("message", message.toString());
        result.put("sync", sync);
        // Runs after all chunks, even when batchNoList is empty. The method's body is empty in
        // this class, so it acts only in a subclass that overrides it.
        queryAsyncSelectResult(batchNoList);

        return result;
    }

    /**
     * Sends one list through the service in chunks. It returns summed successNum and failNum, the
     * joined message, and the sync of the last chunk. Batch numbers from each result are appended
     * to the caller's batchNoList, where a comma-separated value such as "b1,b2" adds two entries.
     */
    private JSONObject selectForGroups(List<JSONObject> invoiceList, JSONObject paramJson, List<String> batchNoList,
                                       DeductService service) {
        int successNum = 0;
        int failNum = 0;
        // sync stays empty only when the split branch produces no sublists.
        String sync = "";
        StringBuilder message = new StringBuilder();

        // Example with selectSize 100: 80 invoices take this branch and make one call with one
        // requestId. 250 invoices go to the split branch, which makes one call per sublist from
        // ListUtils.splitList, each with its own requestId. An empty list also lands here when
        // selectSize is zero or more, giving one call with no invoices.
        if (invoiceList.size() <= selectSize) {
            // 生成单笔RequestId
            paramJson.put("requestId", UUID.randomUUID());
            paramJson.put("invoices", invoiceList);
            Map<String, Object> resultMap = selectedResult(service, paramJson);
            successNum += (Integer) resultMap.get("successNum");
            failNum += (Integer) resultMap.get("failNum");
            message.append(resultMap.get("message"));
            String batchNo = (String) resultMap.get("batchNo");
            sync = (String) resultMap.get("sync");
            if (StringUtils.isNotEmpty(batchNo)) {
                if (batchNo.contains(",")) {
                    batchNoList.addAll(Arrays.asList(batchNo.split(",")));
                } else {
                    batchNoList.add(batchNo);
                }
            }
        } else {
            // Each sublist is written into the shared paramJson in turn, so after the loop
            // paramJson holds the last sublist and its requestId.
            List<List<JSONObject>> groups = ListUtils.splitList(invoiceList, selectSize);
            if (!CollectionUtils.isEmpty(groups)) {
                for (List<JSONObject> array : groups) {
                    // 生成单笔RequestId
                    paramJson.put("requestId", UUID.randomUUID());
                    paramJson.put("invoices", array);
                    Map<String, Object> resultMap = selectedResult(service, paramJson);
                    // sync is overwritten each pass, so it ends as the value from the last
                    // sublist.
                    sync = (String) resultMap.get("sync");
                    successNum += (Integer) resultMap.get("successNum");
                    failNum += (Integer) resultMap.get("failNum");
                    message.append(resultMap.get("message"));
                    String batchNo = (String) resultMap.get("batchNo");
                    if (StringUtils.isNotEmpty(batchNo)) {
                        if (batchNo.contains(",")) {
                            batchNoList.addAll(Arrays.asList(batchNo.split(",")));
                        } else {
                            batchNoList.add(batchNo);
                        }
                    }
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("successNum", successNum);
        result.put("failNum", failNum);
        result.put("message", message.toString());
        result.put("sync", sync);
        return result;
    }

    // 获取抵扣服务实现
    public abstract DeductService getDeductServiceImpl(Long orgId);

    // 处理勾选结果
    public Map<String, Object> selectedResult(DeductService service, JSONObject paramJson) {
        // Calls gxInvoices once for the chunk in paramJson and turns the reply into counts and a
        // message. When paramJson already carries an errcode, the service is not called; that
        // errcode and description become the reply, which fails every invoice in the chunk.
        // Because paramJson is shared, such an errcode also applies to later chunks in the same
        // run.
        Map<String, Object> result = Maps.newHashMap();
        int successNum = 0;
        int failNum = 0;
        String taxNo = paramJson.getString("taxNo");
        // 调用勾选
        JSONObject gxInvoicesRtn = null;
        if (StringUtils.isNotEmpty(paramJson.getString("errcode"))) {
            gxInvoicesRtn = ResultContant.createJSONObject(paramJson.getString("errcode"),
                    paramJson.getString("description"));
        } else {
            gxInvoicesRtn = service.gxInvoices(paramJson);
        }

        // 当前批次号
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        StringBuilder message = new StringBuilder();
        JSONObject resultData = gxInvoicesRtn.getJSONObject("data");
        String deductibleMode = paramJson.getString("deductibleMode");
        Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductibleMode);
        // The left value of the purpose pair is the authenticate flag. "1" labels messages as
        // selection, and any other value labels them as cancel-selection.
        String operateName = "1".equals(deductionPurposeMap.getLeft()) ? "勾选" : "撤销勾选";
        // Per-invoice handling needs a data object with both success and fail keys, even if one of
        // them is empty. Any other reply, including one with no data, counts the whole chunk as
        // failed. For example, a 10006 reply for 30 invoices gives failNum 30, thirty message
        // lines and thirty ledger rows with select_result 33.
        if ((resultData != null) && (resultData.get("success") != null) && (resultData.get("fail") != null)) {
            updateInvoiceStatus(paramJson, resultData, batchNo, message, "1");
            successNum = resultData.getJSONArray("success").size();
            JSONArray failArray = resultData.getJSONArray("fail");
            failNum = failArray.size();
        } else {
            // 没有申请软证书，特殊处理
            if (Objects.equals("10006", gxInvoicesRtn.getString("errcode"))) {
                // 更新勾选日志与账户
                insertSelectAccount(paramJson, "10006", "没有申请软证书", batchNo, "1", "2");
                failNum = paramJson.getJSONArray("invoices").size();
                setFailMessage(paramJson, String.format(
                        ResManager.loadKDString("税号:%1$s 没有申请软证书。", "DeductSelectService_4", "imc-rim-common"),
                        taxNo), message);
            } else {
                // 更新勾选日志与账户
                insertSelectAccount(paramJson, gxInvoicesRtn.getString("errcode"),
                        gxInvoicesRtn.getString("description"), batchNo, "1", "2");
                failNum = paramJson.getJSONArray("invoices").size();
                setFailMessage(paramJson, String.format(
                        ResManager.loadKDString("%1$s失败:%2$s", "DeductSelectService_5", "imc-rim-common"),
                        operateName, gxInvoicesRtn.getString("description")), message);
            }
        }

        // sync is always "1" from this method. errcode is the service's own code, which callers
        // ignore when summing counts.
        result.put("errcode", gxInvoicesRtn.getString("errcode"));
        result.put("successNum", successNum);
        result.put("failNum", failNum);
        result.put("message", message.toString());
        result.put("sync", "1");
        return result;
    }

    // 更新发票勾选状态
    public void updateInvoiceStatus(JSONObject paramJson, JSONObject resultData, String batchNo, StringBuilder message,
                                    String selectType) {
        // 回写发票认证状态
        LOGGER.info("更新发票认证状态");
        // Each success or fail entry from the service is matched to the first request invoice with
        // the same code and number. Entries with no match are ignored, and a request invoice no
        // entry matches gets no ledger row here. The search makes up to (entries times request
        // invoices) comparisons.
        JSONArray invoiceParams = paramJson.getJSONArray("invoices");
        JSONArray successArray = resultData.getJSONArray("success");
        JSONArray failArray = resultData.getJSONArray("fail");
        JSONArray selectAccountList = new JSONArray();
        // The log's taxPeriod comes from the reply data as a whole, while each invoice's
        // tax_period comes from its own success entry.
        String taxPeriod = resultData.getString("taxPeriod");
        String deductibleMode = paramJson.getString("deductibleMode");
        Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductibleMode);
        JSONObject selectAccount = null;
        JSONObject param = null;
        DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
        String selectOperationType = paramJson.getString("selectOperationType");
        // selectOperationType defaults to "1" and is written to both the invoice updates and the
        // ledger rows.
        if (StringUtils.isEmpty(selectOperationType)) {
            selectOperationType = "1";
        }
        String operateName = "1".equals(deductionPurposeMap.getLeft()) ? "勾选" : "撤销勾选";
        JSONArray updateSelectInvoiceArray = new JSONArray();
        if (!CollectionUtils.isEmpty(successArray)) {
            JSONObject success = null;
            JSONObject example = null;
            for (int i = 0; i < successArray.size(); i++) {
                success = successArray.getJSONObject(i);
                for (int j = 0; j < invoiceParams.size(); j++) {
                    param = invoiceParams.getJSONObject(j);
                    if (!CommonUtils.compareInvoiceCodeNo(success, param)) {
                        continue;
                    }
                    String serialNo = param.getString("serialNo");
                    String invoiceTypeStr = param.getString("invoiceType");
                    Long invoiceType = getInvoiceType(invoiceTypeStr);
                    // 流水号为空时按发票代码号码查询数据库
                    if (StringUtils.isEmpty(serialNo)) {
                        // When this lookup runs, its invoice type replaces the parsed one. If no
                        // rim_invoice row matches, the type becomes 0 and serialNo stays null.
                        Pair<String, Long> serialNoPair = querySerialNoByCodeNo(param.getString("invoiceCode"),
                                param.getString("invoiceNo"));
                        serialNo = serialNoPair.getLeft();
                        invoiceType = serialNoPair.getRight();
                    }
                    // 不可抵扣类型优先取勾选结果
                    String notDeductibleType = success.getString("notDeductibleType");
                    // A notDeductibleType from the service reply wins; the request's value is used
                    // only when the reply leaves it empty.
                    if (StringUtils.isEmpty(notDeductibleType)) {
                        notDeductibleType = param.getString("notDeductibleType");
                    }

                    // Only invoices with a serial number get a status update row, but a ledger row
                    // is built for every matched invoice either way.
                    if (StringUtils.isNotEmpty(serialNo)) {
                        example = new JSONObject();
                        example.put("serial_no", serialNo);
                        example.put("invoice_type", invoiceType);
                        String deductionPurpose = success.getString("deductiblePurpose");
                        // 未返回抵扣用途时取当前操作对应的用途
                        if (StringUtils.isEmpty(deductionPurpose)) {
                            deductionPurpose = deductionPurposeMap.getRight();
                        }
                        example.put("deduction_purpose", deductionPurpose);
                        example.put("effective_tax_amount", success.getBigDecimal("effectiveTaxAmount"));
                        example.put("tax_period", success.getString("taxPeriod"));
                        // 认证状态
                        example.put("authenticate_flag", deductionPurposeMap.getLeft());
                        example.put("select_time", success.getString("selectDate"));
                        example.put("cancel_select_type", selectOperationType);
                        example.put("not_deductible_type", notDeductibleType);
                        updateSelectInvoiceArray.add(example);
                    }
                    // 组装勾选台账
                    selectAccount = getBaseSelectAccount(batchNo, serialNo, param, selectOperationType, deductibleMode,
                            deductionPurposeMap.getLeft(), invoiceType);
                    selectAccount.put("not_deductible_type", notDeductibleType);
                    selectAccount.put("effective_tax_amount", success.getBigDecimal("effectiveTaxAmount"));
                    selectAccount.put("select_time", success.getString("selectDate"));
                    // Successful rows get select_result and handle_status "1"; the fail loop below
                    // uses handle_status "2" and the reply's result code.
                    selectAccount.put("select_result", "1");
                    selectAccount.put("handle_status", "1");
                    selectAccount.put("description", ResManager.loadKDString("成功", "DeductSelectService_6", "imc-rim-common"));
                    selectAccountList.add(selectAccount);
                    // Breaking after the first match means that if the request repeats a code and
                    // number, only the first copy is updated for each reply entry.
                    break;
                }
            }
        }

        if (!CollectionUtils.isEmpty(failArray)) {
            long failStartTime = System.currentTimeMillis();
            JSONObject fail = null;
            for (int i = 0; i < failArray.size(); i++) {
                fail = failArray.getJSONObject(i);
                for (int j = 0; j < invoiceParams.size(); j++) {
                    param = invoiceParams.getJSONObject(j);
                    if (!CommonUtils.compareInvoiceCodeNo(fail, param)) {
                        continue;
                    }
                    String serialNo = param.getString("serialNo");
                    String invoiceTypeStr = param.getString("invoiceType");
                    Long invoiceType = getInvoiceType(invoiceTypeStr);
                    if (StringUtils.isEmpty(serialNo)) {
                        Pair<String, Long> failSerialNoPair = querySerialNoByCodeNo(param.getString("invoiceCode"),
                                param.getString("invoiceNo"));
                        serialNo = failSerialNoPair.getLeft();
                        invoiceType = failSerialNoPair.getRight();
                    }

                    // 组装勾选台账
                    selectAccount = getBaseSelectAccount(batchNo, serialNo, param, selectOperationType, deductibleMode,
                            deductionPurposeMap.getLeft(), invoiceType);
                    // Failed rows take notDeductibleType and effectiveTaxAmount from the request
                    // invoice, unlike success rows, which read the reply.
                    selectAccount.put("not_deductible_type", param.getString("notDeductibleType"));
                    selectAccount.put("pre_authenticate_flag", param.get("preAuthenticateFlag"));
                    selectAccount.put("effective_tax_amount", param.getBigDecimal("effectiveTaxAmount"));
                    String selectResult = fail.getString("selectResult");
                    // Result codes starting with "8-" collapse to "8", so a value like "8-xyz" is
                    // stored as "8" and its combo name is looked up as "8".
                    if (StringUtils.isNotEmpty(selectResult)
                            && selectResult.startsWith("8-")) {
                        selectResult = "8";
                    }
                    selectAccount.put("select_result", selectResult);
                    selectAccount.put("handle_status", "2");
                    selectAccountList.add(selectAccount);
                    String msg = fail.getString("description");
                    // A result of "2" on an invoice dated today is rewritten to "37" with a fixed
                    // message. The check compares against the start of today, so it fires only
                    // when invoiceDate equals that exact instant, as a date without a time part
                    // does.
                    if ("2".equals(selectResult)) {
                        Date invoiceDate = param.getDate("invoiceDate");
                        Date nowDate = DateUtils.getDayStart(new Date());
                        if (invoiceDate != null && nowDate.compareTo(invoiceDate) == 0) {
                            msg = ResManager.loadKDString("当天开具的发票不能勾选,请第二天再操作",
                                    "DeductSelectService_7", "imc-rim-common");
                            selectResult = "37";
                            selectAccount.put("select_result", selectResult);
                        }
                    }
                    // When the reply gives no description, the text falls back to the
                    // rim_select_account select_result combo name for the final code.
                    if (StringUtils.isEmpty(msg)) {
                        msg = MetadataUtil.getComboItemName("rim_select_account", "select_result", selectResult);
                    }
                    selectAccount.put("description", msg);
                    // Adds one message line per failed invoice, in the order of the fail entries.
                    message.append(String
                            .format(ResManager.loadKDString("发票:%1$s %2$s失败:%3$s。", "DeductSelectService_8", "imc-rim-common"),
                                    CommonUtils.getInvoiceCodeNoGroup(param.getString("invoiceCode"),
                                            param.getString("invoiceNo")),
                                    operateName, msg))
                            .append(ViewUtil.LINE_SEPARATOR);
                    break;
                }
            }
            LOGGER.info("组装失败的数据耗时:{}", System.currentTimeMillis() - failStartTime);
        }

        // 批量更新发票勾选信息
        deductInvoiceOperateService.updateBatchSelectedInvoice(updateSelectInvoiceArray, deductibleMode);

        SelectAccountService saService = new SelectAccountService();
        JSONObject logParam = getSelectLog(paramJson, batchNo, selectType, taxPeriod, deductibleMode, selectOperationType, "1");
        saService.asyncSaveSelectLogAndAccount(logParam, selectAccountList);
    }

    /**
     * Builds the log header shared by one batch's ledger rows. orgId falls back to the request
     * context when missing or 0, and asyncFlag falls back to "0" when missing or empty.
     */
    private JSONObject getSelectLog(JSONObject paramJson, String batchNo, String selectType, String taxPeriod,
                                    String deductibleMode, String selectOperationType, String selectStatusSuccess) {
        JSONObject logParam = new JSONObject();
        logParam.put("taskNo", paramJson.getString("taskNo"));
        logParam.put("taxPeriod", taxPeriod);
        Long orgId = paramJson.getLong("orgId");
        if (orgId == null || orgId == 0) {
            orgId = RequestContext.get().getOrgId();
        }
        logParam.put("orgId", orgId);
        logParam.put("taxNo", paramJson.getString("taxNo"));
        logParam.put("batchNo", batchNo);
        String asyncFlag = Optional.ofNullable(paramJson.getString("asyncFlag"))
                .filter(StringUtils::isNotEmpty)
                .orElse("0");
        logParam.put("asyncFlag", asyncFlag);
        logParam.put("selectType", selectType);
        logParam.put("billType", paramJson.getString("billType"));
        logParam.put("selectOperaType", selectOperationType);
        logParam.put("deductibleMode", deductibleMode);
        logParam.put("handleStatus", selectStatusSuccess);
        return logParam;
    }

    /**
     * Turns the request's invoice type text into a number. Text longer than six characters is
     * parsed directly, and shorter text goes through InputInvoiceTypeEnum.getInvoiceTypeByAwsType.
     * Empty text, a parse failure or a mapping exception gives 0, and a failure is only logged.
     */
    private Long getInvoiceType(String invoiceTypeStr) {
        Long invoiceType = 0L;
        if (StringUtils.isEmpty(invoiceTypeStr)) {
            return invoiceType;
        }
        try {
            if (invoiceTypeStr.length() > 6) {
                invoiceType = Long.parseLong(invoiceTypeStr);
            } else {
                invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceTypeStr);
            }
        } catch (Exception e) {
            LOGGER.info("发票类型格式转换失败:" + e);
        }
        return invoiceType;
    }

    // 插入勾选记录
    public void insertSelectAccount(JSONObject paramJson, String errcode, String batchNo, String selectType,
                                    String handleStatus) {
        // Passes a null description, so each row's description becomes the combo name of its
        // select_result. Saving is asynchronous.
        insertSelectAccount(paramJson, errcode, null, batchNo, selectType, handleStatus, true);
    }

    // 插入勾选记录
    public void insertSelectAccount(JSONObject paramJson, String errcode, String description, String batchNo,
                                    String selectType, String handleStatus) {
        // Keeps the caller's description and saves asynchronously.
        insertSelectAccount(paramJson, errcode, description, batchNo, selectType, handleStatus, true);
    }

    // 插入勾选记录
    public void insertSelectAccount(JSONObject paramJson, String errcode, String description, String batchNo,
                                    String selectType,
                                    String handleStatus, boolean isAsyncSave) {
        // Records every invoice in paramJson with one select_result chosen from errcode. 10006
        // gives 33, the handling-status code gives 35, the e-login failure code gives 36, and any
        // other code gives 34. handle_status is whatever the caller passes; selectedResult passes
        // "2".
        JSONArray selectAccountList = new JSONArray();
        String deductibleMode = paramJson.getString("deductibleMode");
        Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductibleMode);
        JSONArray invoiceParams = paramJson.getJSONArray("invoices");
        JSONObject param;
        JSONObject selectAccount;
        for (int j = 0; j < invoiceParams.size(); j++) {
            param = invoiceParams.getJSONObject(j);
            String selectOperationType = paramJson.getString("selectOperationType");
            if (StringUtils.isEmpty(selectOperationType)) {
                selectOperationType = "1";
            }
            String serialNo = param.getString("serialNo");
            String invoiceTypeStr = param.getString("invoiceType");
            Long invoiceType = getInvoiceType(invoiceTypeStr);
            // Without a serial number, rim_invoice is queried by code and number. If no row is
            // found, serialNo stays null and the parsed invoice type is kept.
            if (StringUtils.isEmpty(serialNo)) {
                QFilter invoiceCodeNoFilter = new QFilter("invoice_code", "=", param.getString("invoiceCode"))
                        .and("invoice_no", "=", param.getString("invoiceNo"));
                DynamicObject dbInvoiceObj = QueryServiceHelper.queryOne("rim_invoice",
                        "invoice_type, serial_no", invoiceCodeNoFilter.toArray());
                if (dbInvoiceObj != null) {
                    serialNo = dbInvoiceObj.getString("serial_no");
                    invoiceType = dbInvoiceObj.getLong("invoice_type");
                }
            }
            selectAccount = getBaseSelectAccount(batchNo, serialNo, param, selectOperationType, deductibleMode,
                    deductionPurposeMap.getLeft(), invoiceType);
            selectAccount.put("not_deductible_type", param.getString("notDeductibleType"));
            selectAccount.put("effective_tax_amount", param.getBigDecimal("effectiveTaxAmount"));
            // 按错误码设置勾选结果
            if ("10006".equals(errcode)) {
                selectAccount.put("select_result", "33");
            } else if (ErrorType.STATUS_HANDLING.getCode().equals(errcode)) {
                selectAccount.put("select_result", "35");
            } else if (ErrorType.ALl_E_LOGIN_FAIL.getCode().equals(errcode)) {
                selectAccount.put("select_result", "36");
            } else {
                selectAccount.put("select_result", "34");
            }
            selectAccount.put("handle_status", handleStatus);
            // A fallback description is stored back into description, so later invoices reuse it.
            // Since all rows share one errcode, they would get the same text anyway.
            if (StringUtils.isEmpty(description)) {
                description = MetadataUtil.getComboItemName("rim_select_account", "select_result",
                        selectAccount.getString("select_result"));
            }

            selectAccount.put("description", description);
            selectAccountList.add(selectAccount);
        }
        String taxNo = paramJson.getString("taxNo");
        String taxPeriod = paramJson.getString("taxPeriod");
        // The request's taxPeriod is used when present; otherwise DeductionConstant.getSkssq
        // derives one from the tax number.
        if (StringUtils.isEmpty(taxPeriod)) {
            taxPeriod = DeductionConstant.getSkssq(taxNo);
        }
        SelectAccountService saService = new SelectAccountService();
        String selectOperationType = paramJson.getString("selectOperationType");
        if (StringUtils.isEmpty(selectOperationType)) {
            selectOperationType = "1";
        }
        JSONObject logParam = getSelectLog(paramJson, batchNo, selectType, taxPeriod, deductibleMode, selectOperationType,
                handleStatus);
        // isAsyncSave picks between the asynchronous save and the synchronous
        // saveSelectLogAndAccount.
        if (isAsyncSave) {
            saService.asyncSaveSelectLogAndAccount(logParam, selectAccountList);
        } else {
            saService.saveSelectLogAndAccount(logParam, selectAccountList);
        }
    }

    public void setFailMessage(JSONObject paramJson, String failResult, StringBuilder message) {
        // Appends one line per invoice, each carrying the same failResult text; three invoices add
        // three lines.
        JSONArray invoiceParams = paramJson.getJSONArray("invoices");
        JSONObject invoice;
        for (int i = 0; i < invoiceParams.size(); i++) {
            invoice = invoiceParams.getJSONObject(i);
            message.append(String.format(
                    ResManager.loadKDString("发票:%1$s %2$s。", "DeductSelectService_9", "imc-rim-common"),
                    CommonUtils.getInvoiceCodeNoGroup(invoice.getString("invoiceCode"), invoice.getString("invoiceNo")),
                    failResult)).append(ViewUtil.LINE_SEPARATOR);
        }
    }

    public void queryAsyncSelectResult(List<String> batchNoList) {
    }

    /**
     * Passes serial-number-to-status pairs to DeductInvoiceOperateService. An empty map does
     * nothing.
     */
    public void updateInvoiceSelecting(Map<String, String> serialNoStatusMap) {

        if (!CollectionUtils.isEmpty(serialNoStatusMap)) {
            LOGGER.info("更新发票勾选状态:{}", serialNoStatusMap);
            DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
            operateService.updateMainInvoiceSelecting(serialNoStatusMap);
        }
    }

    /**
     * Looks up a single rim_invoice row by code and number. When none is found, it returns a null
     * serial number with type 0.
     */
    private Pair<String, Long> querySerialNoByCodeNo(String invoiceCode, String invoiceNo) {
        String serialNo = null;
        Long invoiceType = 0L;

        QFilter invoiceCodeNoFilter =
                new QFilter("invoice_code", "=", invoiceCode).and("invoice_no", "=", invoiceNo);
        DynamicObject dbInvoiceObj = QueryServiceHelper.queryOne("rim_invoice", "invoice_type, serial_no",
                invoiceCodeNoFilter.toArray());
        if (dbInvoiceObj != null) {
            serialNo = dbInvoiceObj.getString("serial_no");
            invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(dbInvoiceObj.get("invoice_type"));
        }
        return Pair.of(serialNo, invoiceType);
    }

    /**
     * Builds the ledger fields shared by success and fail rows from the request invoice.
     * deduction_purpose holds the request's deductibleMode as passed, and select_status holds the
     * authenticate flag; callers then add the fields specific to each result.
     */
    private JSONObject getBaseSelectAccount(String batchNo, String serialNo, JSONObject param, String selectOperationType,
                                            String deductibleMode, String selectStatus, Long invoiceType) {
        JSONObject selectAccount;
        selectAccount = new JSONObject();
        selectAccount.put("batch_no", batchNo);
        selectAccount.put("serial_no", serialNo);
        selectAccount.put("invoice_code", param.getString("invoiceCode"));
        selectAccount.put("invoice_no", param.getString("invoiceNo"));
        selectAccount.put("electronic_no", param.getString("etaxInvoiceNo"));
        selectAccount.put("invoice_type", invoiceType);
        selectAccount.put("select_opera_type", selectOperationType);
        selectAccount.put("pre_authenticate_flag", param.get("preAuthenticateFlag"));
        selectAccount.put("deduction_purpose", deductibleMode);
        selectAccount.put("total_tax_amount", param.getBigDecimal("totalTaxAmount"));
        selectAccount.put("invoice_amount", param.getBigDecimal("invoiceAmount"));
        selectAccount.put("invoice_date", param.get("invoiceDate"));
        selectAccount.put("select_status", selectStatus);
        return selectAccount;
    }

}
