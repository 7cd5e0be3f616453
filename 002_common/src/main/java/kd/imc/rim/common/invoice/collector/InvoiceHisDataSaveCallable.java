/*
 * Saves one invoice from a JSON payload inside a copied request context, then rebuilds its expense
 * and voucher relations and picks an org for it. call drives the flow: it may sync expense images,
 * skips unused invoices after clearing their relations, saves the invoice through
 * InvoiceSaveService, and then writes the deduction fields, the chosen org and the tax org onto
 * the saved records. saveExpenseAndVouch replaces the "aws" relation rows and ranks expense
 * entries by status and time to choose an org, with getOrgByClientId as the fallback. Expense
 * heads and a shared list of pending expense ids are kept in the cache, guarded by a distributed
 * lock in setCache, and deleteExpenseFromCache drains them into rim_expense rows.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ExpenseConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.expense.service.ExpenseService;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 查验历史数据保存
 */
public class InvoiceHisDataSaveCallable implements Callable<InvoiceSaveResult> {
    private static final Log logger = LogFactory.getLog(InvoiceHisDataSaveCallable.class);
    /**
     * Request context of the submitting thread, installed on the worker thread at the start of
     * call.
     */
    private RequestContext rc;
    /**
     * The payload is changed in place by call (flags, org_id, invoiceType) before it is passed to
     * the save service, so the caller's object carries those changes afterwards.
     */
    private JSONObject invoiceJson;

    public InvoiceHisDataSaveCallable(RequestContext rc, JSONObject invoiceJson) {
        this.rc = rc;
        this.invoiceJson = invoiceJson;
    }

    /**
     * Returns the save result, or null when the invoice is skipped as unused or when anything
     * throws. Every Throwable is logged and swallowed, so the return value alone can't tell a skip
     * from a failure.
     */
    @Override
    public InvoiceSaveResult call() throws Exception {
        // Copies rc onto this thread so the service helper calls below run under the submitter's
        // request context.
        RequestContext.copyAndSet(this.rc);
        try {
            invoiceJson.put("needUserRelation", "0");

            // The incoming serial number is kept apart because the save may assign a different
            // one; saveSerialNo maps the two at the end.
            String awsSerialNo = invoiceJson.getString("serialNo");

            String invoiceType = invoiceJson.getString("invoiceType");

            JSONArray expenseArray = invoiceJson.getJSONArray("expenseArray");
            // An image sync failure is only logged, so it never blocks saving the invoice.
            try {
                syncImage(expenseArray);
            } catch (Exception e) {
                logger.error("影像同步失败", e);
            }
            JSONArray vouchArray = invoiceJson.getJSONArray("vouchArray");

            // 处理未用发票
            if ("11".equals(invoiceType) && CollectionUtils.isEmpty(expenseArray) && CollectionUtils.isEmpty(vouchArray)) {
                // Type "11" with no expense and no voucher entry is not stored.
                // saveExpenseAndVouch still runs with the empty arrays, so it only deletes this
                // serial number's aws relations and adds none.
                String serialNo = invoiceJson.getString("serialNo");
                if (StringUtils.isNotEmpty(serialNo)) {
                    saveExpenseAndVouch(serialNo, expenseArray, vouchArray);
                }
                logger.info("其他发票未用不入库{}", awsSerialNo);
                return null;
            }

            // Any value of down_invoice_file other than "0", including a missing one, turns on
            // file insertion.
            boolean downFile = !"0".equals(RimConfigUtils.getConfig("down_invoice_file"));
            if (downFile) {
                invoiceJson.put("insertAwsFile", "1");
            }

            // 处理未用发票
            if (!"1".equals(RimConfigUtils.getConfig("synchis_all")) && CollectionUtils.isEmpty(expenseArray) && CollectionUtils.isEmpty(vouchArray)) {
                // Unless synchis_all is "1", any type with no expense and no voucher entry is
                // skipped the same way; type "11" was already skipped above whatever that setting
                // is.
                String serialNo = invoiceJson.getString("serialNo");
                if (StringUtils.isNotEmpty(serialNo)) {
                    saveExpenseAndVouch(serialNo, expenseArray, vouchArray);
                }
                logger.info("未用发票不入库{}", awsSerialNo);
                return null;
            }

            // The service is chosen by the raw payload type; its own getInvoiceType replaces the
            // payload's type further down.
            InvoiceSaveService saveService = InvoiceSaveService.newInstance(invoiceType);
            if ("1".equals(RimConfigUtils.getConfig("his_deduct"))) {
                invoiceJson.put("allowDeduction", "1");
            }

            // aws 调用过来的参数
            Long awsOrgId = getOrgBySkyOrgId();
            // Zero means starrySkyOrgId gave no org, so the payload's own org_id is left as it is.
            if (awsOrgId > 0) {
                invoiceJson.put("org_id", awsOrgId);
            }

            String checkStatus = invoiceJson.getString("checkStatus");
            // The payload type is replaced before saving, so the save sees the same type that
            // decides between checked and unchecked saving.
            invoiceJson.put("invoiceType", saveService.getInvoiceType());

            InvoiceSaveResult saveResult = null;
            // Types that need checking and aren't marked checkStatus "1" go through
            // saveUncheckInvoice. Checked invoices and types that need no check go through save.
            if (!"1".equals(checkStatus) && InputInvoiceTypeEnum.needCheck(saveService.getInvoiceType())) {
                saveResult = saveService.saveUncheckInvoice(invoiceJson, "");

            } else {
                saveResult = saveService.save(invoiceJson);
            }

            String entryAmount = invoiceJson.getString("entryAmount");
            String outputReason = invoiceJson.getString("outputReason");
            String outputAmount = invoiceJson.getString("outputAmount");
            // 处理报销信息
            Long org1 = saveExpenseAndVouch(saveResult.getSerialNo(), expenseArray, vouchArray);

            // Loads the rim_invoice head by the main id from the save, so the fields below are set
            // and saved on top of what the save wrote.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadHead(saveResult.getMainId(), EntityMetadataCache.getDataEntityType("rim_invoice"));

            // 处理不可抵扣原因 转出原因 转出金额 存到每条发票上
            dynamicObject.set("output_reason", outputReason);
            dynamicObject.set("entry_amount", BigDecimalUtil.transDecimal(entryAmount));
            dynamicObject.set("output_amount", BigDecimalUtil.transDecimal(outputAmount));

            //处理发票可抵扣信息
            Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(dynamicObject.get("org"));
            // A computed flag of "1" is lowered to "0" when the payload says canBeDeduction is
            // "0"; any other result is stored as computed.
            String deduction_flag = DeductionConstant.getDeductionFlag(invoiceJson, orgId);
            if (deduction_flag.equals("1") && "0".equals(invoiceJson.getString("canBeDeduction"))) {
                deduction_flag = "0";
                dynamicObject.set("deduction_flag", deduction_flag);
            } else {
                dynamicObject.set("deduction_flag", deduction_flag);
            }

            // The org is taken from expenses only when no starrySkyOrgId org above 1 was found.
            // Client ids are the fallback when no expense entry gave an org.
            if (awsOrgId <= 1) {
                if (org1 < 1) {
                    org1 = getOrgByClientId(expenseArray);
                }

                if (org1 > 0) {
                    dynamicObject.set("org", org1);
                }
            }

            // This first save writes the deduction fields and the org. The head is saved again
            // below after tax_org may have been set on it.
            SaveServiceHelper.save(new DynamicObject[]{dynamicObject});

            // The type-specific invoice record is updated only when the save result names its
            // entity and there is an org or a deduction flag to copy. org1 is applied here
            // whatever awsOrgId was.
            if (!StringUtils.isEmpty(saveResult.getInvoiceEntity()) && (org1 > 0 || !StringUtils.isEmpty(deduction_flag))) {
                DynamicObject invoiceDynamicObject = BusinessDataServiceHelper.loadHead(saveResult.getInvoiceId(), EntityMetadataCache.getDataEntityType(saveResult.getInvoiceEntity()));
                if (org1 > 0) {
                    invoiceDynamicObject.set("org", org1);
                    // Tax org is set only for types that need no check, and it goes on both the
                    // type record and the head.
                    if (!InputInvoiceTypeEnum.needCheck(saveResult.getInvoiceType())) {
                        Long taxOrg = TenantUtils.getTaxOrgId(org1);
                        invoiceDynamicObject.set("tax_org", taxOrg);
                        dynamicObject.set("tax_org", taxOrg);
                    }
                }
                if (!StringUtils.isEmpty(deduction_flag)) {
                    invoiceDynamicObject.set("deduction_flag", deduction_flag);
                }
                SaveServiceHelper.save(new DynamicObject[]{invoiceDynamicObject});
            }

            // Second save of the head, carrying the tax_org set in the block above.
            SaveServiceHelper.save(new DynamicObject[]{dynamicObject});

            // The serial mapping is recorded only after every record above is saved.
            saveSerialNo(awsSerialNo, saveResult);

            return saveResult;
        } catch (Throwable e) {
            logger.error("发票保存失败", e);
        }
        return null;
    }

    /**
     * 获取组织id
     */
    private Long getOrgBySkyOrgId() {
        // Resolves starrySkyOrgId by trying, in order, a third-party org mapping by number, an org
        // by number, and an org by id when the value is positive. Returns 0 when the id is empty,
        // nothing matches or a query throws.
        Long awsOrgId = 0L;
        String starrySkyOrgId = invoiceJson.getString("starrySkyOrgId");
        if (!StringUtils.isEmpty(starrySkyOrgId)) {
            try {
                QFilter idFilter = new QFilter("third_org_no", "=", starrySkyOrgId);
                DynamicObject thirdOrg = QueryServiceHelper.queryOne("bdm_third_org", "id,third_org_no,org_no,orgid", new QFilter[]{idFilter});
                if (thirdOrg != null) {
                    // A mapping row returns its orgid at once, without trying the org lookups.
                    awsOrgId = thirdOrg.getLong("orgid");
                    return awsOrgId;
                }
                QFilter idFilter1 = new QFilter("number", "=", starrySkyOrgId);
                DynamicObject[] org = BusinessDataServiceHelper.load("bos_org", "id, number, name", new QFilter[]{idFilter1});
                if (org != null && org.length > 0) {
                    return org[0].getLong("id");
                }
                // A value of zero or below stops here, so "0" or "-5" returns 0 without the id
                // lookup.
                if (BigDecimal.ZERO.compareTo(BigDecimalUtil.transDecimal(starrySkyOrgId)) >= 0) {
                    return awsOrgId;
                }
                QFilter idFilter11 = new QFilter("id", "=", BigDecimalUtil.transDecimal(starrySkyOrgId));
                DynamicObject[] org1 = BusinessDataServiceHelper.load("bos_org", "id, number, name", new QFilter[]{idFilter11});
                if (org1 != null && org1.length > 0) {
                    return org1[0].getLong("id");
                }
            } catch (Exception e) {
                logger.info("根据星空组织获取组织id失败");
            }
        }
        return awsOrgId;
    }

    /**
     * 保存流水号关系
     */
    private void saveSerialNo(String awsSerialNo, InvoiceSaveResult saveResult) {
        try {
            // Nothing is written when the incoming serial number is empty or equals the saved one.
            // The mapping is keyed on aws_serial_no: a missing row is inserted, and an existing
            // row is rewritten only when it points at another serial number.
            if (!StringUtils.isEmpty(awsSerialNo) && !saveResult.getSerialNo().equals(awsSerialNo)) {
                QFilter filter = new QFilter("aws_serial_no", "=", awsSerialNo);
                DynamicObject obj = QueryServiceHelper.queryOne("rim_invoice_serial", "id,serial_no", new QFilter[]{filter});
                if (obj == null) {
                    obj = BusinessDataServiceHelper.newDynamicObject("rim_invoice_serial");
                    obj.set("aws_serial_no", awsSerialNo);
                    obj.set("serial_no", saveResult.getSerialNo());
                    obj.set("create_time", new Date());
                    SaveServiceHelper.save(new DynamicObject[]{obj});
                } else if (!saveResult.getSerialNo().equals(obj.getString("serial_no"))) {
                    // The query gives only a field row, so the record is loaded by id before it is
                    // changed and saved.
                    obj = BusinessDataServiceHelper.loadSingle(obj.get("id"), "rim_invoice_serial");
                    obj.set("aws_serial_no", awsSerialNo);
                    obj.set("serial_no", saveResult.getSerialNo());
                    obj.set("create_time", new Date());
                    SaveServiceHelper.save(new DynamicObject[]{obj});

                }
            }
        } catch (Exception e) {
            logger.info("保存流水号关系报错{}-{},{}", awsSerialNo, saveResult, e.getMessage());
        }
    }

    /**
     * Replaces this serial number's aws expense and voucher relations with those in the arrays and
     * refreshes the invoice main record through ExpenseService. Returns the org chosen from
     * expense entries, or 0. A null array only deletes the old relations of that kind.
     */
    private Long saveExpenseAndVouch(String serialNo, JSONArray expenseArray, JSONArray vouchArray) {
        long start = System.currentTimeMillis();
        Long returnOrg = 0L;
        // Queues the old and new expense ids for deleteExpenseFromCache and deletes the serial's
        // aws expense relations, even when expenseArray is null.
        cacheDeleteExpense(serialNo, expenseArray);

        QFilter resourceFilet = new QFilter("resource", "=", "aws");
        // 报销信息
        if (expenseArray != null) {
            QFilter serialFilet = new QFilter("serial_no", "=", serialNo);
            DeleteServiceHelper.delete("rim_expense_relation", new QFilter[]{serialFilet, resourceFilet});
            // Rows left after the aws delete come from other sources. Their entityid_expense_id
            // keys seed the set, so an incoming expenseId equal to such a key is skipped.
            DynamicObjectCollection collect = QueryServiceHelper.query("rim_expense_relation", "expense_id,entityid,reimbursingid", new QFilter[]{serialFilet});
            Set<String> expenseIdSet = new HashSet<>(8);
            if (!CollectionUtils.isEmpty(collect)) {
                for (DynamicObject obj : collect) {
                    String entityid = obj.getString("entityid");
                    if (!StringUtils.isEmpty(entityid)) {
                        expenseIdSet.add(obj.getString("entityid") + "_" + obj.getString("expense_id"));
                    }
                }
            }
            List<DynamicObject> list = new ArrayList<>(expenseArray.size());
            // expenseStatus and minDate track the best entry so far: a higher status wins, and on
            // equal status a later createTime wins. Both start below any real entry, at status -1
            // and a date 30 years back.
            int expenseStatus = -1;
            Date minDate = DateUtils.addYear(new Date(), -30);
            Date minDefDate = DateUtils.addYear(new Date(), -30);
            for (int i = 0; i < expenseArray.size(); i++) {
                JSONObject json = expenseArray.getJSONObject(i);
                String status = json.getString("status");

                String expenseId = json.getString("expenseId");
                // Ids starting with "rim_invoice" are skipped, and the set add also drops ids
                // repeated within the array. A null id passes the prefix test.
                if ((expenseId == null || !expenseId.startsWith("rim_invoice")) && expenseIdSet.add(expenseId)) {
                    String expenseNum = json.getString("expenseNum");
                    String reimbursingId = json.getString("reimbursingId");

                    // 查验历史，原始的对照关系，
                    String entityId = ExpenseConstant.getExpenseEntityId(expenseId, null);
                    // Only ap_invoice and ap_finapbill entries, or entries whose status is set and
                    // isn't "1", become relations. Other entries are still marked as seen in the
                    // set.
                    if ("ap_invoice".equals(entityId) || "ap_finapbill".equals(entityId) || (!StringUtils.isEmpty(status) && !"1".equals(status))) {
                        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("rim_expense_relation");
                        obj.set("serial_no", serialNo);
                        obj.set("resource", "aws");
                        obj.set("expense_num", expenseNum);
                        obj.set("expense_id", expenseId);
                        obj.set("status", status);
                        obj.set("reimbursingid", reimbursingId);
                        obj.set("deduction_flag", json.getString("canBeDeduction"));
                        obj.set("deduction_amount", BigDecimalUtil.transDecimal(json.getString("entryAmount")));
                        obj.set("output_amount", BigDecimalUtil.transDecimal(json.getString("outputAmount")));
                        obj.set("output_reason", json.getString("outputReason"));

                        // ap_invoice maps to type "1" and ap_finapbill to "4"; any other entity
                        // stores its entity id as the type.
                        String expense_type = "";
                        if ("ap_invoice".equals(entityId)) {
                            expense_type = "1";
                        } else if ("ap_finapbill".equals(entityId)) {
                            expense_type = "4";
                        } else {
                            expense_type = entityId;
                        }
                        obj.set("expense_type", expense_type);

                        obj.set("entityid", entityId);

                        // 没有传reimbursingId  通过单号去查询
                        if (!StringUtils.isEmpty(entityId) && StringUtils.isEmpty(reimbursingId)) {
                            reimbursingId = ExpenseConstant.getExpenseReimbursingid(expenseId, entityId);
                            obj.set("reimbursingid", reimbursingId);
                        }

                        Date expenseTime = null;
                        if (StringUtils.isNotEmpty(json.getString("createTime"))) {
                            expenseTime = json.getDate("createTime");
                            obj.set("create_time", json.getDate("createTime"));
                        } else {
                            obj.set("create_time", new Date());
                            // Without createTime the relation stores the current time, but the
                            // entry ranks with the 30-years-back default, so it loses a tie
                            // against a dated best entry.
                            expenseTime = minDefDate;
                        }
                        // The org is queried only when this entry could win, and the best entry
                        // moves only when an org is found. Example: status 2 with org 100, then
                        // status 3 with no org, then status 3 with org 200 returns 200; the middle
                        // entry never changes the best status.
                        int curStatus = BigDecimalUtil.transDecimal(json.getString("status")).intValue();
                        if (expenseStatus < curStatus) {
                            Long org1 = getExpenseOrg(entityId, reimbursingId);
                            // For ap_invoice and ap_finapbill, a missing org is retried on the
                            // other of the two entities with the same id.
                            if ("ap_invoice".equals(entityId) && org1 < 1) {
                                org1 = getExpenseOrg("ap_finapbill", reimbursingId);
                            }
                            if ("ap_finapbill".equals(entityId) && org1 < 1) {
                                org1 = getExpenseOrg("ap_invoice", reimbursingId);
                            }
                            if (org1 > 0) {
                                expenseStatus = curStatus;
                                minDate = expenseTime;
                                returnOrg = org1;
                            }
                        } else if (expenseStatus == curStatus && expenseTime.compareTo(minDate) > 0) {
                            Long org1 = getExpenseOrg(entityId, reimbursingId);
                            if ("ap_invoice".equals(entityId) && org1 < 1) {
                                org1 = getExpenseOrg("ap_finapbill", reimbursingId);
                            }
                            if ("ap_finapbill".equals(entityId) && org1 < 1) {
                                org1 = getExpenseOrg("ap_invoice", reimbursingId);
                            }
                            if (org1 > 0) {
                                expenseStatus = curStatus;
                                minDate = expenseTime;
                                returnOrg = org1;
                            }
                        }

                        list.add(obj);

                        // Caches this entry's head with returnOrg as it stands after this entry,
                        // which is the best org found so far and not necessarily this entry's own.
                        cacheHead(json, returnOrg, expense_type, entityId);
                    }
                }
            }
            SaveServiceHelper.save(list.toArray(new DynamicObject[0]));
        }
        QFilter serialFilet1 = new QFilter("billid", "=", serialNo);
        QFilter serialFilet2 = new QFilter("bill_type", "=", "2");
        // Old aws voucher relations of bill type "2" are deleted even when vouchArray is null.
        DeleteServiceHelper.delete("rim_vouch_relation", new QFilter[]{serialFilet1, serialFilet2, resourceFilet});
        // 凭证信息
        if (vouchArray != null) {
            List<DynamicObject> list = new ArrayList<>(vouchArray.size());
            for (int i = 0; i < vouchArray.size(); i++) {
                JSONObject json = vouchArray.getJSONObject(i);
                DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("rim_vouch_relation");
                obj.set("billid", serialNo);
                obj.set("bill_type", "2");
                obj.set("resource", "aws");
                // When gl_voucher has the voucher, its id, number and dates replace the payload's;
                // otherwise the payload values are stored as given.
                JSONObject vouchInfo = getVouchInfo(json.getString("vouchId"));
                if (vouchInfo != null) {
                    obj.set("vouchid", vouchInfo.getString("vouchId"));
                    obj.set("vouch_no", vouchInfo.getString("vouchNo"));
                    obj.set("account_date", vouchInfo.getDate("accountDate"));
                    obj.set("account_time", vouchInfo.getDate("businessDate"));
                } else {
                    obj.set("vouchid", json.getString("vouchId"));
                    obj.set("vouch_no", json.getString("vouchNo"));
                    obj.set("account_date", json.getDate("accountDate"));
                    obj.set("account_time", json.getDate("businessDate"));
                }
                list.add(obj);
            }
            SaveServiceHelper.save(list.toArray(new DynamicObject[0]));
        }
        ExpenseService expenseService = new ExpenseService();
        List<String> serialList = new ArrayList<>(1);
        serialList.add(serialNo);
        // Refreshes the invoice main record for this one serial number after its relations are
        // rewritten, on the unused-invoice path too.
        expenseService.updateInvoiceMain(serialList, null);
        logger.info("处理报销信息耗时：{}", System.currentTimeMillis() - start);
        return returnOrg;
    }

    /**
     * Returns the voucher id, number, period and formatted booked and business dates for a
     * positive numeric vouchId. Returns null when the id isn't positive, no voucher matches or the
     * query throws.
     */
    private JSONObject getVouchInfo(String vouchId) {
        Long longId = BigDecimalUtil.transDecimal(vouchId).longValue();
        if (longId < 1) {
            return null;
        }
        // 查询凭证的详情
        try {
            QFilter qFilter = new QFilter("id", "=", longId);
            DynamicObjectCollection vouchers = QueryServiceHelper.query("gl_voucher", "id, billno, period.number, bizdate, bookeddate", new QFilter[]{qFilter});
            if (vouchers == null || vouchers.isEmpty()) {
                return null;
            }
            DynamicObject voucher = vouchers.get(0);
            String vouchNo = voucher.getString("billno");
            String period = voucher.getString("period.number");

            JSONObject voucherInfo = new JSONObject();
            voucherInfo.put("vouchId", longId);
            voucherInfo.put("vouchNo", vouchNo);
            voucherInfo.put("period", period);
            // Dates are stored as formatted strings, and the caller reads them back with getDate.
            voucherInfo.put("accountDate", DateUtils.format(voucher.getDate("bookeddate")));
            voucherInfo.put("businessDate", DateUtils.format(voucher.getDate("bizdate")));
            return voucherInfo;
        } catch (Exception e) {
            logger.info("查询凭证详情失败{}", vouchId);
        }
        return null;
    }

    /**
     * Fallback org lookup by each expense entry's clientId. It uses the same ranking as
     * saveExpenseAndVouch (higher status first, then later time), but over every entry, with no
     * entity or status filter.
     */
    private Long getOrgByClientId(JSONArray expenseArray) {
        long start = System.currentTimeMillis();
        Long returnOrg = 0L;

        String finalClientId = null;
        if (expenseArray != null) {
            int expenseStatus = -1;
            Date minDate = DateUtils.addYear(new Date(), -30);
            Date minDefDate = DateUtils.addYear(new Date(), -30);

            Set<String> expenseIdSet = new HashSet<>(8);

            for (int i = 0; i < expenseArray.size(); i++) {
                JSONObject json = expenseArray.getJSONObject(i);
                String expenseId = json.getString("expenseId");
                String clientId = json.getString("clientId");
                // 查验历史，原始的对照关系，
                if (expenseIdSet.add(expenseId) && expenseIdSet.add(clientId)) {
                    Date expenseTime = null;
                    if (StringUtils.isNotEmpty(json.getString("createTime"))) {
                        expenseTime = json.getDate("createTime");
                    } else {
                        expenseTime = minDefDate;
                    }
                    int curStatus = BigDecimalUtil.transDecimal(json.getString("status")).intValue();
                    // Unlike saveExpenseAndVouch, the best status and time move before the org
                    // query, so a winning entry without an org blocks lower ones. Example: status
                    // 3 with no org, then status 2 with org 100, returns 0.
                    if (expenseStatus < curStatus) {
                        expenseStatus = curStatus;
                        minDate = expenseTime;
                        Long org1 = queryOrg(clientId);
                        if (org1 > 0) {
                            returnOrg = org1;
                            finalClientId = clientId;
                        }
                    } else if (expenseStatus == curStatus && expenseTime.compareTo(minDate) > 0) {
                        expenseStatus = curStatus;
                        minDate = expenseTime;
                        Long org1 = queryOrg(clientId);
                        if (org1 > 0) {
                            returnOrg = org1;
                            finalClientId = clientId;
                        }
                    }
                }

            }
        }
        logger.info("处理getOrgByClientId：{}-{}-{}", finalClientId, returnOrg, System.currentTimeMillis() - start);

        return returnOrg;
    }

    /**
     * Looks for an enabled config row with this client id, first in er_bd_kdinvoicecloudcfg and
     * then in er_bd_kdinvoicecloudcfgct. Returns its org, or 0 when neither matches or a query
     * fails.
     */
    private Long queryOrg(String clientId) {
        try {
            QFilter enableQFilter1 = new QFilter("enable", "=", true);
            QFilter enableQFilter2 = new QFilter("client_id", "=", clientId);
            DynamicObject configResult = QueryServiceHelper.queryOne("er_bd_kdinvoicecloudcfg", "org", new QFilter[]{enableQFilter1, enableQFilter2});
            if (configResult != null) {
                return BigDecimalUtil.transDecimal(configResult.get("org")).longValue();
            }
            DynamicObject groupResult = QueryServiceHelper.queryOne("er_bd_kdinvoicecloudcfgct", "org", new QFilter[]{enableQFilter1, enableQFilter2});
            if (groupResult != null) {
                return BigDecimalUtil.transDecimal(groupResult.get("org")).longValue();
            }
        } catch (Exception e) {
            logger.info("获取组织失败{},{}", clientId, e.getMessage());
        }
        return 0L;
    }

    /**
     * Stores a snapshot of the expense head under "expense_" plus the expense id, with timeout
     * 600, for saveExpenseFormCache to turn into a rim_expense row.
     */
    private JSONObject cacheHead(JSONObject json, Long returnOrg, String expense_type, String entityId) {
        JSONObject expenseHead = new JSONObject();
        String expenseId = json.getString("expenseId");
        expenseHead.put("expense_num", json.getString("expenseNum"));
        expenseHead.put("expense_id", json.getString("expenseId"));
        expenseHead.put("expense_type", expense_type);
        expenseHead.put("status", json.getString("status"));
        expenseHead.put("resource", "aws");

        expenseHead.put("entityid", entityId);
        expenseHead.put("orgid", returnOrg);
        // The payload's reimbursingId is cached, not a value looked up when it was missing.
        expenseHead.put("reimbursing_id", json.getString("reimbursingId"));
        if (StringUtils.isNotEmpty(json.getString("createTime"))) {
            Date tempTime = json.getDate("createTime");
            // This pattern must match the one saveExpenseFormCache parses with.
            expenseHead.put("create_time", DateUtils.format(tempTime, "yyyy-MM-dd HH:mm:ss"));
        }
        CacheHelper.put("expense_" + expenseId, expenseHead.toJSONString(), 600);
        return expenseHead;
    }

    /**
     * Reads the org of the record whose id is reimbursingid: org.id for ap_finapbill and
     * ap_invoice, company.id for er_checkingpaybill, costcompany.id for anything else. Returns 0
     * for an empty entity, a non-positive id, no row or a failed query.
     */
    private Long getExpenseOrg(String entityId, String reimbursingid) {
        Long pk = BigDecimalUtil.transDecimal(reimbursingid).longValue();
        if (StringUtils.isEmpty(entityId) || pk < 1) {
            return 0L;
        }
        try {
            QFilter filter = new QFilter("id", "=", pk);
            String orgField = "costcompany.id as org";
            if ("ap_finapbill".equals(entityId) || "ap_invoice".equals(entityId)) {
                orgField = "org.id as org";
            } else if ("er_checkingpaybill".equals(entityId)) {
                orgField = "company.id as org";
            } else {
                orgField = "costcompany.id as org";
            }
            DynamicObject obj = QueryServiceHelper.queryOne(entityId, orgField, new QFilter[]{filter});
            if (obj != null) {
                return obj.getLong("org");
            }
        } catch (Exception e) {
            return 0L;
        }
        return 0L;
    }

    /**
     * Queues this serial's current aws expense ids and the incoming ones into the shared pending
     * list, then deletes the serial's aws relations. Existing ids get "0" and incoming ids "1",
     * and the incoming value wins on overlap. When the array is null or empty, nothing is queued
     * but the relations are still deleted.
     */
    public static void cacheDeleteExpense(String serialNo, JSONArray expenseArray) {
        QFilter serialFilet = new QFilter("serial_no", "=", serialNo);
        QFilter resourceFilet = new QFilter("resource", "=", "aws");

        if (expenseArray != null && expenseArray.size() > 0) {
            JSONObject array = new JSONObject();
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_expense_relation", "expense_id", new QFilter[]{serialFilet, resourceFilet});
            if (!CollectionUtils.isEmpty(collection)) {
                collection.forEach(obj -> array.put(obj.getString("expense_id"), "0"));
            }
            for (int i = 0; i < expenseArray.size(); i++) {
                JSONObject json = expenseArray.getJSONObject(i);
                String expenseId = json.getString("expenseId");
                array.put(expenseId, "1");
            }
            if (!array.isEmpty()) {
                setCache(array, "add");
            }
        }
        DeleteServiceHelper.delete("rim_expense_relation", new QFilter[]{serialFilet, resourceFilet});
    }

    /**
     * Drains the pending list. Each queued expense is first upserted into rim_expense from its
     * cached head. Then aws rim_expense rows are deleted for ids no aws relation still references.
     * Finally the ids read here are removed from the list, so ids added meanwhile by other calls
     * stay queued.
     */
    public static void deleteExpenseFromCache() {
        String cache = CacheHelper.get("cacheDeleteExpenseList");
        if (cache != null) {
            JSONObject list = JSONObject.parseObject(cache);
            List<String> expenseList = new ArrayList<>(8);
            if (!list.isEmpty()) {
                for (Map.Entry<String, Object> entry : list.entrySet()) {
                    // Runs for every queued id, including ids whose row is deleted again below.
                    saveExpenseFormCache(entry.getKey());
                    expenseList.add(entry.getKey());
                }
            }
            QFilter idFilter = new QFilter("expense_id", "in", expenseList);
            QFilter resourceFilter = new QFilter("resource", "=", "aws");
            // 仍有关联关系的报销单不删除
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_expense_relation", "expense_id", new QFilter[]{resourceFilter, idFilter});
            for (DynamicObject object : collection) {
                String id = object.getString("expense_id");
                list.remove(id);
            }
            // 清理rim_expense
            if (list.size() > 0) {
                expenseList = new ArrayList<>(8);
                for (Map.Entry<String, Object> entry : list.entrySet()) {
                    expenseList.add(entry.getKey());
                }
                idFilter = new QFilter("expense_id", "in", expenseList);
                DeleteServiceHelper.delete("rim_expense", new QFilter[]{resourceFilter, idFilter});
            }
            // The original snapshot is reparsed because list has had the still-referenced ids
            // removed; every id read at the start is dropped from the shared list.
            setCache(JSONObject.parseObject(cache), "delete");
        }
    }

    /**
     * Merges ("add") or removes (any other type) keys in the shared pending list under a
     * distributed lock, trying up to 20 times with tryLock(100). If the lock is never obtained,
     * nothing is written. The try-with-resources closes the lock on exit.
     */
    private static void setCache(JSONObject array, String type) {
        try (DLock lock = DLock.create("cacheDeleteExpense", "缓存需要删除")) {
            int times = 0;
            while (times < 20) {
                times++;
                if (lock.tryLock(100)) {
                    String cache = CacheHelper.get("cacheDeleteExpenseList");
                    if ("add".equals(type)) {
                        if (cache == null) {
                            cache = array.toJSONString();
                        } else {
                            // Values already cached win over new ones for the same key, and the
                            // caller's array object is changed by this merge.
                            array.putAll(JSONObject.parseObject(cache));
                            cache = array.toJSONString();
                        }
                        // Each add rewrites the whole list with timeout 300.
                        CacheHelper.put("cacheDeleteExpenseList", cache, 300);
                        break;
                    } else {
                        if (cache != null) {
                            JSONObject obj = JSONObject.parseObject(cache);
                            for (Map.Entry<String, Object> entry : array.entrySet()) {
                                obj.remove(entry.getKey());
                            }
                            // An emptied list is removed rather than stored.
                            if (obj.isEmpty()) {
                                CacheHelper.remove("cacheDeleteExpenseList");
                            } else {
                                CacheHelper.put("cacheDeleteExpenseList", obj.toJSONString(), 300);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Upserts one aws rim_expense row from the cached head and then drops the cache entry. When
     * the head is no longer cached, nothing is written for that id.
     */
    private static void saveExpenseFormCache(String expenseId) {
        String bodyCache = CacheHelper.get("expense_" + expenseId);
        if (bodyCache != null) {
            JSONObject bodyObject = JSONObject.parseObject(bodyCache);
            QFilter resourceFilet = new QFilter("resource", "=", "aws");
            QFilter idfilter = new QFilter("expense_id", "=", expenseId);
            List<Object> expenselist = QueryServiceHelper.queryPrimaryKeys("rim_expense", new QFilter[]{idfilter, resourceFilet}, "id", 5);
            DynamicObject expenseObject = null;
            if (!CollectionUtils.isEmpty(expenselist)) {
                Object pk = expenselist.get(0);
                // Keeps the first of up to 5 matching rows and deletes the other "aws" rows with
                // this expense id, so one row remains per expense.
                if (expenselist.size() > 1) {
                    QFilter pkfilter = new QFilter("id", "!=", pk);
                    DeleteServiceHelper.delete("rim_expense", new QFilter[]{idfilter, pkfilter, resourceFilet});
                }
                // An existing row keeps its create_time unless the cache has one; update_time is
                // set to now.
                expenseObject = BusinessDataServiceHelper.loadSingle(pk, "rim_expense");
                expenseObject.set("update_time", new Date());
            } else {
                expenseObject = BusinessDataServiceHelper.newDynamicObject("rim_expense");
                expenseObject.set("create_time", new Date());
                expenseObject.set("update_time", new Date());
            }

            expenseObject.set("expense_num", bodyObject.getString("expense_num"));
            expenseObject.set("expense_id", expenseId);
            expenseObject.set("expense_type", bodyObject.getString("expense_type"));
            expenseObject.set("status", bodyObject.getString("status"));
            expenseObject.set("resource", "aws");
            expenseObject.set("entityid", bodyObject.getString("entityid"));
            expenseObject.set("orgid", bodyObject.getLong("orgid"));

            expenseObject.set("reimbursing_id", bodyObject.getString("reimbursing_id"));
            String time = bodyObject.getString("create_time");
            if (StringUtils.isNotEmpty(time)) {
                // Parsed with the same pattern that cacheHead formatted it with.
                expenseObject.set("create_time", DateUtils.stringToDate(time, "yyyy-MM-dd HH:mm:ss"));
            }

            SaveServiceHelper.save(new DynamicObject[]{expenseObject});

            CacheHelper.remove("expense_" + expenseId);
        }

    }

    /**
     * Only runs when "sync_image" is exactly "1". An entry with a null expense id throws and stops
     * the remaining sync.
     */
    public void syncImage(JSONArray expenseArray) {
        String sync = RimConfigUtils.getConfig("sync_image");
        if (!"1".equals(sync)) {
            logger.info("未开启同步影像配置");
            return;
        }
        if (expenseArray == null) {
            return;
        }
        for (int i = 0; i < expenseArray.size(); i++) {
            JSONObject json = expenseArray.getJSONObject(i);
            String expenseId = json.getString("expenseId");

            // The part after the last "_" is used as the bill id, so "a_b_42" gives "42"; an id
            // without "_" is used whole.
            int lastIndex = expenseId.lastIndexOf("_");
            if (lastIndex != -1) {
                expenseId = expenseId.substring(lastIndex + 1);
            }

            String selectField = "billtype,imagenumber,billnumber,billid";

            // Only entries with an image maintenance record for that bill id are sent; others are
            // just logged.
            DynamicObject billimagemaintain = BusinessDataServiceHelper.loadSingle("billimagemaintain", selectField,
                    new QFilter[]{new QFilter("billid", "=", expenseId)});
            if (billimagemaintain != null) {
                JSONObject param = new JSONObject();
                param.put("fscanBillNo", billimagemaintain.getString("imagenumber"));
                param.put("fbillId", expenseId);
                param.put("fbillTypeCode", billimagemaintain.getString("billtype"));
                param.put("billNo", billimagemaintain.getString("billnumber"));
                param.put("syncInvoice", "0");

                String reimbursingId = json.getString("expenseId");
                // The entity comes from the full expense id, while the org lookup uses the
                // stripped bill id as the record id, with the same ap_invoice/ap_finapbill
                // fallback as saveExpenseAndVouch.
                String entityId = ExpenseConstant.getExpenseEntityId(reimbursingId, null);

                Long org = getExpenseOrg(entityId, expenseId);
                if ("ap_invoice".equals(entityId) && org < 1) {
                    org = getExpenseOrg("ap_finapbill", expenseId);
                }
                if ("ap_finapbill".equals(entityId) && org < 1) {
                    org = getExpenseOrg("ap_invoice", expenseId);
                }
                // orgId is sent only when an org was found.
                if (org > 0) {
                    param.put("orgId", org);
                }
                logger.info("【影像同步】：{}", param);

                // The result is not read; any failure propagates to the caller.
                Map<String, Object> map = (Map<String, Object>) DispatchServiceHelper.
                        invokeBizService("imc", "bds", "YXZSService", "syncInvoice",
                                new Object[]{param});
            } else {
                logger.info("【影像同步】，未找到对应单据的影像编码：{}", json.toJSONString());
            }
        }
    }
}
