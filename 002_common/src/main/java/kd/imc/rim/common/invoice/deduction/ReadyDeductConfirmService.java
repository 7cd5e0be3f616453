/*
 * Computes invoice counts, summed effective tax amounts and id lists for a tax period's
 * input-invoice deduction screens, and sends chosen invoices to the tax-bureau selection service.
 * Each get...NumAndAmount method calls two or four query methods and copies their result maps into
 * one map with new keys. Every query reads rim_invoice through QueryServiceHelper with a tenant
 * filter and a fixed delete value, and returns its count, amount and ids. The last two methods
 * take ids chosen from those lists and pass them on to DeductSelectService or
 * DeductInvoiceOperateService.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.compress.utils.Lists;

public class ReadyDeductConfirmService {

    private static Log LOGGER = LogFactory.getLog(ReadyDeductConfirmService.class);

    /**
     * Authentication flag values that count as confirmed in queryDeductSelected and
     * queryUnDeductSelected. The matching pending queries instead match the single value "4", so a
     * row falls into at most one of the two groups.
     */
    private static final String[] AUTHENTICATE_FLAG_LIST = {"1", "2", "3"};

    /**
     * 获取预勾选已确认、预勾选待确认发票的数量和金额
     *
     * @param orgId
     * @param taxOrgId
     * @param taxNo
     * @param taxPeriod
     * @return
     */
    public Map<String, Object> getDeductNumAndAmount(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod) {
        // Returns null, not an empty map, when both ids are empty. Callers must check for null
        // before reading any key.
        if (ObjectUtils.isEmpty(orgId) && ObjectUtils.isEmpty(taxOrgId)) {
            return null;
        }
        //已经勾选确认--普票，专票
        Map<String, Object> deductSelected = queryDeductSelected(orgId, taxOrgId, taxNo, taxPeriod, null);
        //预勾选待确认--普票，专票
        Map<String, Object> deductReadySelect = queryDeductReadySelect(orgId, taxOrgId, taxNo, taxPeriod, null);
        //已经勾选确认--海关缴款书
        Map<String, Object> customSelected = queryDeductSelected(orgId, taxOrgId, taxNo, taxPeriod, InputInvoiceTypeEnum.HGJKS.getCode());
        //预勾选待确认--海关缴款书
        Map<String, Object> customReadySelect = queryDeductReadySelect(orgId, taxOrgId, taxNo, taxPeriod, InputInvoiceTypeEnum.HGJKS.getCode());
        // Keys without a suffix hold the pending results (authenticate_flag "4"). Keys ending in
        // "1" hold the confirmed results (flags 1 to 3). The id lists follow the same split:
        // selectIds and customSelectIds are confirmed, ids and customIds are pending.
        Map<String, Object> result = Maps.newHashMap();
        //已经勾选确认--普票，专票
        int deductSelectedNum = (int) deductSelected.get("deduct_selected_num");
        //预勾选待确认--普票，专票
        int deductReadySelectNum = (int) deductReadySelect.get("deduct_ready_select_num");
        result.put("selected_deduct_num", deductReadySelectNum);
        result.put("selected_deduct_num1", deductSelectedNum);
        int customSelectedNum = (int) customSelected.get("deduct_selected_num");
        //预勾选待确认--海关缴款书
        int customReadySelectedNum = (int) customReadySelect.get("deduct_ready_select_num");
        result.put("custom_selected_num", customReadySelectedNum);
        result.put("custom_selected_num1", customSelectedNum);
        BigDecimal deductSelectedAmount = (BigDecimal) deductSelected.get("deduct_selected_amount");
        BigDecimal deductReadySelectAmount = (BigDecimal) deductReadySelect.get("deduct_ready_select_amount");
        result.put("selected_deduct_amount", deductReadySelectAmount);
        result.put("selected_deduct_amount1", deductSelectedAmount);

        BigDecimal customSelectedAmount = (BigDecimal) customSelected.get("deduct_selected_amount");
        BigDecimal customReadySelectAmount = (BigDecimal) customReadySelect.get("deduct_ready_select_amount");
        result.put("custom_selected_amount", customReadySelectAmount);
        result.put("custom_selected_amount1", customSelectedAmount);

        result.put("selectIds", deductSelected.get("ids"));
        result.put("ids", deductReadySelect.get("ids"));

        result.put("customSelectIds", customSelected.get("ids"));
        result.put("customIds", customReadySelect.get("ids"));

        return result;
    }

    /**
     * 查询已经勾选确认--普票，专票
     *
     * @param orgId
     * @param taxOrgId
     * @param taxNo
     * @param taxPeriod
     * @param invoiceType
     * @return
     */
    public Map<String, Object> queryDeductSelected(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod, Long invoiceType) {
        // Stays null when orgId is empty. The null slot is still placed in the filter array below,
        // so the org condition depends only on whether orgId was given.
        QFilter orgfilter = null;
        if (!ObjectUtils.isEmpty(orgId)) {
            orgfilter = new QFilter("org", "=", orgId);
        }
        // Formatting today as yyyyMM and parsing it back drops the day and the time. The
        // tax_period equality filter is therefore compared with a month-level value.
        if (taxPeriod == null) {
            String currentYearMonth = DateUtils.format(new Date(), "yyyyMM");
            taxPeriod = DateUtils.stringToDate(currentYearMonth, "yyyyMM");
        }
        //勾选计入实体
        QFilter taxOrgFilter = null;
        if (taxOrgId != null) {
            taxOrgFilter = new QFilter("tax_org", "=", taxOrgId);
        }
        QFilter periodfilter = new QFilter("tax_period", "=", taxPeriod);
        // Only invoices with a positive total_tax_amount are counted. Zero and negative totals are
        // left out of both the count and the sum.
        QFilter taxAmountFilter = new QFilter("total_tax_amount", ">", BigDecimal.ZERO);
        QFilter flagFilter = new QFilter("authenticate_flag", "in", AUTHENTICATE_FLAG_LIST);
        QFilter purposeFilter = new QFilter("deduction_purpose", "=", "1");
        QFilter dtflagFilter = new QFilter("deduction_flag", "=", "1"); //勾选
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo()); //租户标识
        QFilter delFilter = new QFilter("delete", "=", "1"); //已删除
        QFilter checkFilter = null;
        // A blank show_uncheck setting or "0" adds a filter that keeps only rows whose
        // check_status is in the success set. Any other value, such as "1", adds no check-status
        // condition, so unchecked invoices are counted too.
        String showUncheckConfig = RimConfigUtils.getConfig("show_uncheck");
        Boolean needShow = true;
        if (StringUtils.isBlank(showUncheckConfig) || "0".equals(showUncheckConfig)) {
            needShow = false;
        }
        if (!needShow) {
            checkFilter = new QFilter("check_status", "in", CheckContant.getSuccessStatus()); //查验状态
        }
        // By default every VAT type is matched. A non-null invoiceType replaces this with a
        // single-type equality, which getDeductNumAndAmount uses with the HGJKS code for the
        // customs figures.
        QFilter typeFilter = new QFilter("invoice_type", "in", InputInvoiceTypeEnum.getVatTypes());
        if (invoiceType != null) {
            typeFilter = new QFilter("invoice_type", "=", invoiceType);
        }
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "id, effective_tax_amount",
                new QFilter[]{orgfilter, taxAmountFilter, periodfilter, flagFilter, purposeFilter, dtflagFilter, taxOrgFilter, tenantFilter, delFilter, checkFilter, typeFilter});
        Map<String, Object> result = Maps.newHashMap();
        List<Long> ids = Lists.newArrayList();
        // Each row's effective_tax_amount is added to the total. For example, rows carrying 10.50
        // and 3.20 give a num of 2 and an amount of 13.70. An empty result gives 0 and
        // BigDecimal.ZERO, so callers can cast both values without a null check.
        if (!CollectionUtils.isEmpty(collection)) {
            result.put("deduct_selected_num", collection.size());
            BigDecimal amount = BigDecimal.ZERO;
            for (DynamicObject obj : collection) {
                ids.add(obj.getLong("id"));
                BigDecimal tax_amount = (BigDecimal) obj.get("effective_tax_amount");
                amount = amount.add(tax_amount);
            }
            result.put("deduct_selected_amount", amount);
        } else {
            result.put("deduct_selected_num", 0);
            result.put("deduct_selected_amount", BigDecimal.ZERO);
        }
        // The ids list is always put, and is empty when nothing matched. getDeductNumAndAmount
        // exposes it as selectIds or customSelectIds.
        result.put("ids", ids);
        return result;
    }

    /**
     * 查询预抵扣待确认--普票，专票
     *
     * @param orgId
     * @param taxOrgId
     * @param taxNo
     * @param taxPeriod
     * @param invoiceType
     * @return
     */
    private Map<String, Object> queryDeductReadySelect(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod, Long invoiceType) {
        // Builds the same filters as queryDeductSelected except authenticate_flag, which must
        // equal "4". This keeps the pending set and the confirmed set disjoint for the same
        // period, organisation and type.
        QFilter orgfilter = null;
        if (!ObjectUtils.isEmpty(orgId)) {
            orgfilter = new QFilter("org", "=", orgId);
        }
        if (taxPeriod == null) {
            String currentYearMonth = DateUtils.format(new Date(), "yyyyMM");
            taxPeriod = DateUtils.stringToDate(currentYearMonth, "yyyyMM");
        }
        //勾选计入实体
        QFilter taxOrgFilter = null;
        if (taxOrgId != null) {
            taxOrgFilter = new QFilter("tax_org", "=", taxOrgId);
        }
        QFilter periodfilter = new QFilter("tax_period", "=", taxPeriod);
        QFilter taxAmountFilter = new QFilter("total_tax_amount", ">", BigDecimal.ZERO);
        QFilter flagFilter = new QFilter("authenticate_flag", "=", "4");
        QFilter purposeFilter = new QFilter("deduction_purpose", "=", "1");
        QFilter dtflagFilter = new QFilter("deduction_flag", "=", "1"); //勾选
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo()); //租户标识
        QFilter delFilter = new QFilter("delete", "=", "1"); //已删除
        QFilter checkFilter = null; //查验状态
        // The show_uncheck setting is read again on each call. Blank or "0" restricts the rows to
        // successful check statuses, exactly as in queryDeductSelected.
        String showUncheckConfig = RimConfigUtils.getConfig("show_uncheck");
        Boolean needShow = true;
        if (StringUtils.isBlank(showUncheckConfig) || "0".equals(showUncheckConfig)) {
            needShow = false;
        }
        if (!needShow) {
            checkFilter = new QFilter("check_status", "in", CheckContant.getSuccessStatus()); //查验状态
        }
        QFilter typeFilter = new QFilter("invoice_type", "in", InputInvoiceTypeEnum.getVatTypes());
        if (invoiceType != null) {
            typeFilter = new QFilter("invoice_type", "=", invoiceType);
        }
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "id, effective_tax_amount",
                new QFilter[]{orgfilter, taxAmountFilter, periodfilter, flagFilter, purposeFilter, dtflagFilter, taxOrgFilter, tenantFilter, delFilter, checkFilter, typeFilter});
        Map<String, Object> result = Maps.newHashMap();
        List<Long> ids = Lists.newArrayList();
        // Sums effective_tax_amount in the same way as queryDeductSelected but writes under the
        // deduct_ready_select_* keys. getDeductNumAndAmount reads it back under those names.
        if (!CollectionUtils.isEmpty(collection)) {
            result.put("deduct_ready_select_num", collection.size());
            BigDecimal amount = BigDecimal.ZERO;
            for (DynamicObject obj : collection) {
                ids.add((Long) obj.get("id"));
                BigDecimal tax_amount = (BigDecimal) obj.get("effective_tax_amount");
                amount = amount.add(tax_amount);
            }
            result.put("deduct_ready_select_amount", amount);
        } else {
            result.put("deduct_ready_select_num", 0);
            result.put("deduct_ready_select_amount", BigDecimal.ZERO);
        }
        result.put("ids", ids);
        return result;
    }


    /**
     * 获取预确认已确认、预确认待确认发票的数量和金额
     *
     * @param orgId
     * @param taxOrgId
     * @param taxPeriod
     * @return
     */
    public Map<String, Object> getUndeductNumAndAmount(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod) {
        // Same null return as getDeductNumAndAmount when neither orgId nor taxOrgId is given.
        if (ObjectUtils.isEmpty(orgId) && ObjectUtils.isEmpty(taxOrgId)) {
            return null;
        }
        //已经确认--普票，专票
        Map<String, Object> unDeductSelected = queryUnDeductSelected(orgId, taxOrgId, taxNo, taxPeriod, null);
        //预确认待确认--普票，专票
        Map<String, Object> unDeductReadySelect = queryUnDeductReadySelect(orgId, taxOrgId, taxNo, taxPeriod, null);

        //已经确认--海关缴款书
        Map<String, Object> customUnDeductSelected = queryUnDeductSelected(orgId, taxOrgId, taxNo, taxPeriod, InputInvoiceTypeEnum.HGJKS.getCode());
        //预确认待确认--海关缴款书
        Map<String, Object> customUnDeductReadySelect = queryUnDeductReadySelect(orgId, taxOrgId, taxNo, taxPeriod, InputInvoiceTypeEnum.HGJKS.getCode());

        // Follows the same key pattern as getDeductNumAndAmount. The plain keys carry pending
        // counts and amounts, and the "1" keys carry confirmed ones. The customs figures go under
        // the custom_undeduct_* keys.
        Map<String, Object> result = Maps.newHashMap();

        int undeductSelectedNum = (int) unDeductSelected.get("undeduct_selected_num");
        int undeductReadySelectNum = (int) unDeductReadySelect.get("undeduct_ready_select_num");
        result.put("selected_undeduct_num", undeductReadySelectNum);
        result.put("selected_undeduct_num1", undeductSelectedNum);

        int customSelectedNum = (int) customUnDeductSelected.get("undeduct_selected_num");
        int customReadySelectNum = (int) customUnDeductReadySelect.get("undeduct_ready_select_num");
        result.put("custom_undeduct_num", customReadySelectNum);
        result.put("custom_undeduct_num1", customSelectedNum);

        BigDecimal undeductSelectedAmount = (BigDecimal) unDeductSelected.get("undeduct_selected_amount");
        BigDecimal undeductReadySelectAmount = (BigDecimal) unDeductReadySelect.get("undeduct_ready_select_amount");
        result.put("selected_undeduct_amount", undeductReadySelectAmount);
        result.put("selected_undeduct_amount1", undeductSelectedAmount);

        BigDecimal customSelectedAmount = (BigDecimal) customUnDeductSelected.get("undeduct_selected_amount");
        BigDecimal customReadySelectAmount = (BigDecimal) customUnDeductReadySelect.get("undeduct_ready_select_amount");
        result.put("custom_undeduct_amount", customReadySelectAmount);
        result.put("custom_undeduct_amount1", customSelectedAmount);

        result.put("selectIds", unDeductSelected.get("ids"));
        result.put("ids", unDeductReadySelect.get("ids"));

        result.put("customSelectIds", customUnDeductSelected.get("ids"));
        result.put("customIds", customUnDeductReadySelect.get("ids"));

        return result;
    }

    /**
     * 查询不抵扣已经确认--普票，专票
     *
     * @param orgId
     * @param taxOrgId
     * @param taxNo
     * @param taxPeriod
     * @param invoiceType
     * @return
     */
    public Map<String, Object> queryUnDeductSelected(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod, Long invoiceType) {
        // Differs from queryDeductSelected in two filters: deduction_purpose is "2" rather than
        // "1", and the check-status filter is always applied whatever show_uncheck says.
        QFilter orgfilter = null;
        if (!ObjectUtils.isEmpty(orgId)) {
            orgfilter = new QFilter("org", "=", orgId);
        }
        if (taxPeriod == null) {
            String currentYearMonth = DateUtils.format(new Date(), "yyyyMM");
            taxPeriod = DateUtils.stringToDate(currentYearMonth, "yyyyMM");
        }

        QFilter taxOrgFilter = null;
        if (taxOrgId != null) {
            taxOrgFilter = new QFilter("tax_org", "=", taxOrgId);
        }
        QFilter periodfilter = new QFilter("tax_period", "=", taxPeriod);
        QFilter taxAmountFilter = new QFilter("total_tax_amount", ">", BigDecimal.ZERO);
        QFilter flagFilter = new QFilter("authenticate_flag", "in", AUTHENTICATE_FLAG_LIST);
        // Purpose "2" separates these non-deducting confirmations from the deducting ones, which
        // query purpose "1" over the same flags and period.
        QFilter purposeFilter = new QFilter("deduction_purpose", "=", "2");
        QFilter dtflagFilter = new QFilter("deduction_flag", "=", "1"); //勾选
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo()); //租户标识
        QFilter delFilter = new QFilter("delete", "=", "1"); //已删除
        // Always built here, so unchecked invoices never appear in the undeduct figures even when
        // the deduct figures include them.
        QFilter checkFilter = new QFilter("check_status", "in", CheckContant.getSuccessStatus()); //查验状态
        QFilter typeFilter = new QFilter("invoice_type", "in", InputInvoiceTypeEnum.getVatTypes());
        if (invoiceType != null) {
            typeFilter = new QFilter("invoice_type", "=", invoiceType);
        }
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "id, effective_tax_amount",
                new QFilter[]{orgfilter, taxAmountFilter, periodfilter, flagFilter, purposeFilter, dtflagFilter, taxOrgFilter, tenantFilter, delFilter, checkFilter, typeFilter});
        Map<String, Object> result = Maps.newHashMap();
        List<Long> ids = Lists.newArrayList();
        // The rows are totalled into the undeduct_selected_* keys. An empty result yields a count
        // of 0 and an amount of BigDecimal.ZERO.
        if (!CollectionUtils.isEmpty(collection)) {
            result.put("undeduct_selected_num", collection.size());
            BigDecimal amount = BigDecimal.ZERO;
            for (DynamicObject obj : collection) {
                ids.add(obj.getLong("id"));
                BigDecimal tax_amount = (BigDecimal) obj.get("effective_tax_amount");
                amount = amount.add(tax_amount);
            }
            result.put("undeduct_selected_amount", amount);
        } else {
            result.put("undeduct_selected_num", 0);
            result.put("undeduct_selected_amount", BigDecimal.ZERO);
        }
        result.put("ids", ids);
        return result;
    }

    /**
     * 查询不抵扣确认待确认--普票，专票
     *
     * @param orgId
     * @param taxOrgId
     * @param taxNo
     * @param taxPeriod
     * @param invoiceType
     * @return
     */
    private Map<String, Object> queryUnDeductReadySelect(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod, Long invoiceType) {
        // Pending counterpart of queryUnDeductSelected: authenticate_flag "4" with
        // deduction_purpose "2". It also always applies the check-status filter.
        QFilter orgfilter = null;
        if (!ObjectUtils.isEmpty(orgId)) {
            orgfilter = new QFilter("org", "=", orgId);
        }
        if (taxPeriod == null) {
            String currentYearMonth = DateUtils.format(new Date(), "yyyyMM");
            taxPeriod = DateUtils.stringToDate(currentYearMonth, "yyyyMM");
        }
        QFilter taxOrgFilter = null;
        if (taxOrgId != null) {
            taxOrgFilter = new QFilter("tax_org", "=", taxOrgId);
        }
        QFilter periodfilter = new QFilter("tax_period", "=", taxPeriod);
        QFilter taxAmountFilter = new QFilter("total_tax_amount", ">", BigDecimal.ZERO);
        QFilter flagFilter = new QFilter("authenticate_flag", "=", "4");
        QFilter purposeFilter = new QFilter("deduction_purpose", "=", "2");
        QFilter dtflagFilter = new QFilter("deduction_flag", "=", "1"); //勾选
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo()); //租户标识
        QFilter delFilter = new QFilter("delete", "=", "1"); //已删除
        QFilter checkFilter = new QFilter("check_status", "in", CheckContant.getSuccessStatus()); //查验状态
        QFilter typeFilter = new QFilter("invoice_type", "in", InputInvoiceTypeEnum.getVatTypes());
        if (invoiceType != null) {
            typeFilter = new QFilter("invoice_type", "=", invoiceType);
        }
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "id, effective_tax_amount",
                new QFilter[]{orgfilter, periodfilter, taxAmountFilter, flagFilter, purposeFilter, dtflagFilter, taxOrgFilter, tenantFilter, delFilter, checkFilter, typeFilter});
        Map<String, Object> result = Maps.newHashMap();
        List<Long> ids = Lists.newArrayList();
        // Each matching id is collected and each effective_tax_amount summed into the
        // undeduct_ready_select_* keys. The ids list is put in both branches.
        if (!CollectionUtils.isEmpty(collection)) {
            result.put("undeduct_ready_select_num", collection.size());
            BigDecimal amount = BigDecimal.ZERO;
            for (DynamicObject obj : collection) {
                ids.add((Long) obj.get("id"));
                BigDecimal tax_amount = (BigDecimal) obj.get("effective_tax_amount");
                amount = amount.add(tax_amount);
            }
            result.put("undeduct_ready_select_amount", amount);
        } else {
            result.put("undeduct_ready_select_num", 0);
            result.put("undeduct_ready_select_amount", BigDecimal.ZERO);
        }
        result.put("ids", ids);
        return result;
    }

    /**
     * 获取预提计算已确认、预提计算待确认发票的数量和金额
     *
     * @param orgId
     * @param taxOrgId
     * @param taxNo
     * @param taxPeriod
     * @return
     */
    public Map<String, Object> getCalcNumAndAmount(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod) {
        // Returns null when neither id is given. Otherwise it makes four queries: ordinary and
        // other types, each with transport_deduction "1" (already calculated) and "2" (pending).
        if (ObjectUtils.isEmpty(orgId) && ObjectUtils.isEmpty(taxOrgId)) {
            return null;
        }
        //已计算抵扣--普通计算抵扣
        Map<String, Object> deductedCalcOrdinary = queryDeductCalcOrdinary(orgId, taxOrgId, taxNo, taxPeriod, "1");
        //已计算抵扣--其他计算抵扣
        Map<String, Object> deductedCalcOthers = queryDedutCalcOthers(orgId, taxOrgId, taxPeriod, "1");
        //预提待计算--普通计算抵扣
        Map<String, Object> readyDeductCalcOrdinary = queryDeductCalcOrdinary(orgId, taxOrgId, taxNo, taxPeriod, "2");
        //预提待计算--其他计算抵扣
        Map<String, Object> readyDeductCalcOthers = queryDedutCalcOthers(orgId, taxOrgId, taxPeriod, "2");

        // The ordinary and other results share key names within their own maps, so the same key is
        // read from both the "1" and the "2" map.
        int calcOrdinaryDeductNum = (int) deductedCalcOrdinary.get("calc_ordinary_deduct_num");
        int calcOthersDeductNum = (int) deductedCalcOthers.get("calc_others_deduct_num");
        int rdcy = (int) readyDeductCalcOrdinary.get("calc_ordinary_deduct_num");
        int rdco = (int) readyDeductCalcOthers.get("calc_others_deduct_num");

        BigDecimal calcOrdinaryDeductAmount = (BigDecimal) deductedCalcOrdinary.get("calc_ordinary_deduct_amount");
        BigDecimal calcOthersDeductAmount = (BigDecimal) deductedCalcOthers.get("calc_others_deduct_amount");
        BigDecimal coda = (BigDecimal) readyDeductCalcOrdinary.get("calc_ordinary_deduct_amount");
        BigDecimal ctda = (BigDecimal) readyDeductCalcOthers.get("calc_others_deduct_amount");

        Map<String, Object> result = Maps.newHashMap();
        // Pending totals are the sums of the ordinary and other results. For example, 3 ordinary
        // rows totalling 30.00 and 2 others totalling 12.00 give ready_calc_num 5 and
        // ready_calc_amount 42.00. The "1" keys add the already-calculated pair in the same way.
        result.put("ready_calc_num", rdcy + rdco);
        result.put("ready_calc_num1", calcOrdinaryDeductNum + calcOthersDeductNum);
        result.put("ready_calc_amount", coda.add(ctda));
        result.put("ready_calc_amount1", calcOrdinaryDeductAmount.add(calcOthersDeductAmount));

        // addAll changes the list returned by readyDeductCalcOrdinary in place. This works because
        // each query call builds a new list.
        List<Long> rdcyIds = (List<Long>) readyDeductCalcOrdinary.get("ids");
        List<Long> rdcoIds = (List<Long>) readyDeductCalcOthers.get("ids");
        rdcyIds.addAll(rdcoIds);
        // The two "1" queries collect ids only when transportDeduction is "2", so both lists are
        // empty here and selectIds is always an empty list.
        List<Long> ids = (List<Long>) deductedCalcOrdinary.get("ids");
        List<Long> sids = (List<Long>) deductedCalcOthers.get("ids");
        ids.addAll(sids);
        result.put("ids", rdcyIds);
        result.put("selectIds", ids);

        return result;
    }

    /**
     * 查询已经计算抵扣--普通计算抵扣
     *
     * @param orgId
     * @param taxOrgId
     * @param taxNo
     * @param taxPeriod
     * @param transportDeduction
     * @return
     */
    public Map<String, Object> queryDeductCalcOrdinary(Long orgId, Long taxOrgId, String taxNo, Date taxPeriod, String transportDeduction) {
        // Unlike the confirmation queries, no authenticate_flag, deduction_purpose or check-status
        // filter is used. Rows are picked by the two electronic ordinary types, the
        // transport_deduction value, deduction_flag, tenant and delete.
        QFilter orgfilter = null;
        if (!ObjectUtils.isEmpty(orgId)) {
            orgfilter = new QFilter("org", "=", orgId);
        }
        if (taxPeriod == null) {
            String currentYearMonth = DateUtils.format(new Date(), "yyyyMM");
            taxPeriod = DateUtils.stringToDate(currentYearMonth, "yyyyMM");
        }
        //勾选计入实体
        QFilter taxOrgFilter = null;
        if (taxOrgId != null) {
            taxOrgFilter = new QFilter("tax_org", "=", taxOrgId);
        }
        QFilter periodfilter = new QFilter("tax_period", "=", taxPeriod);
        QFilter taxAmountFilter = new QFilter("total_tax_amount", ">", BigDecimal.ZERO);
        QFilter ordinaryFilter = new QFilter("invoice_type", "in", new Long[]{InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode(), InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode()});
        // The caller's transportDeduction is matched exactly. getCalcNumAndAmount passes "1" for
        // already-calculated rows and "2" for pending ones.
        QFilter purposeFilter = new QFilter("transport_deduction", "=", transportDeduction);
        QFilter dtflagFilter = new QFilter("deduction_flag", "=", "1"); //勾选
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo()); //租户标识
        QFilter delFilter = new QFilter("delete", "=", "1"); //已删除
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "id, effective_tax_amount",
                new QFilter[]{orgfilter, taxOrgFilter, taxAmountFilter, periodfilter, ordinaryFilter, purposeFilter, dtflagFilter, tenantFilter, delFilter});
        Map<String, Object> result = Maps.newHashMap();
        List<Long> ids = Lists.newArrayList();
        // Count and amount cover every matching row. Ids are gathered only for "2", so a "1" call
        // returns an empty ids list even when its count is positive.
        if (!CollectionUtils.isEmpty(collection)) {
            result.put("calc_ordinary_deduct_num", collection.size());
            BigDecimal amount = BigDecimal.ZERO;
            for (DynamicObject obj : collection) {
                if ("2".equals(transportDeduction)) {
                    ids.add((Long) obj.get("id"));
                }
                BigDecimal tax_amount = (BigDecimal) obj.get("effective_tax_amount");
                amount = amount.add(tax_amount);
            }
            result.put("calc_ordinary_deduct_amount", amount);
        } else {
            result.put("calc_ordinary_deduct_num", 0);
            result.put("calc_ordinary_deduct_amount", BigDecimal.ZERO);
        }
        result.put("ids", ids);
        return result;
    }

    /**
     * 查询其他计算抵扣
     *
     * @param orgId
     * @param taxOrgId
     * @param taxPeriod
     * @param transportDeduction
     * @return
     */
    public Map<String, Object> queryDedutCalcOthers(Long orgId, Long taxOrgId, Date taxPeriod, String transportDeduction) {
        // Same shape as queryDeductCalcOrdinary but takes no taxNo. It matches the train, air,
        // transport and boat invoice types instead of the electronic ordinary ones.
        QFilter orgfilter = null;
        if (!ObjectUtils.isEmpty(orgId)) {
            orgfilter = new QFilter("org", "=", orgId);
        }
        if (taxPeriod == null) {
            String currentYearMonth = DateUtils.format(new Date(), "yyyyMM");
            taxPeriod = DateUtils.stringToDate(currentYearMonth, "yyyyMM");
        }
        //勾选计入实体
        QFilter taxOrgFilter = null;
        if (taxOrgId != null) {
            taxOrgFilter = new QFilter("tax_org", "=", taxOrgId);
        }
        QFilter periodfilter = new QFilter("tax_period", "=", taxPeriod);
        // The four type codes are collected into a list and passed as a single "in" condition.
        List<Long> invoiceTypeList = Lists.newArrayList();
        invoiceTypeList.add(InputInvoiceTypeEnum.TRAIN_INVOICE.getCode());
        invoiceTypeList.add(InputInvoiceTypeEnum.AIR_INVOICE.getCode());
        invoiceTypeList.add(InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode());
        invoiceTypeList.add(InputInvoiceTypeEnum.BOAT_INVOICE.getCode());
        QFilter othersFilter = new QFilter("invoice_type", "in", invoiceTypeList);
        QFilter taxAmountFilter = new QFilter("total_tax_amount", ">", BigDecimal.ZERO);
        QFilter purposeFilter = new QFilter("transport_deduction", "=", transportDeduction);
        QFilter dtflagFilter = new QFilter("deduction_flag", "=", "1"); //勾选
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo()); //租户标识
        QFilter delFilter = new QFilter("delete", "=", "1"); //已删除
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "id, effective_tax_amount",
                new QFilter[]{orgfilter, taxOrgFilter, taxAmountFilter, periodfilter, othersFilter, purposeFilter, dtflagFilter, tenantFilter, delFilter});
        Map<String, Object> result = Maps.newHashMap();
        List<Long> ids = Lists.newArrayList();
        // Ids are again kept only when transportDeduction is "2". The amount is summed for both
        // values.
        if (!CollectionUtils.isEmpty(collection)) {
            result.put("calc_others_deduct_num", collection.size());
            BigDecimal amount = BigDecimal.ZERO;
            for (DynamicObject obj : collection) {
                if ("2".equals(transportDeduction)) {
                    ids.add((Long) obj.get("id"));
                }
                BigDecimal tax_amount = (BigDecimal) obj.get("effective_tax_amount");
                amount = amount.add(tax_amount);
            }
            result.put("calc_others_deduct_amount", amount);
        } else {
            result.put("calc_others_deduct_num", 0);
            result.put("calc_others_deduct_amount", BigDecimal.ZERO);
        }
        result.put("ids", ids);
        return result;
    }

    /**
     * 批量认证抵扣和推送
     *
     * @param taxNo          税号
     * @param deductIds      勾选的认证发票ID
     * @param deductibleMode 认证抵扣方式
     * @param orgId
     * @param invoiceType
     * @return
     */
    public JSONObject getBatchSelectDeductAndPush(String taxNo, String deductIds, String deductibleMode, Long orgId, Long invoiceType) {
        // A null or empty id string or deduction mode returns result code "0001" before any
        // parsing or query.
        if (StringUtils.isEmpty(deductIds) || StringUtils.isEmpty(deductibleMode)) {
            return ResultContant.createJSONObject("0001", ResManager.loadKDString("勾选确认参数为空...", "ReadyDeductConfirmService_0", "imc-rim-common"));
        }
        JSONObject result = new JSONObject();
        List<Long> idList = Lists.newArrayList();
        // Splitting "12,34," gives "12" and "34", because String.split drops trailing empty
        // strings. "12,,34" yields an empty middle part, and Long.valueOf throws
        // NumberFormatException on it, as it does on any non-numeric or space-padded part.
        String[] ids = deductIds.split(",");
        for (String id : ids) {
            idList.add(Long.valueOf(id));
        }
        QFilter filte = new QFilter("id", "in", idList);
        // Only invoices still at authenticate_flag "4" are loaded. Ids that are already confirmed
        // or unknown are dropped without notice, and the request goes ahead with whatever remains.
        QFilter flagfilte = new QFilter("authenticate_flag", "=", "4");
        DynamicObjectCollection invoiceCollection = QueryServiceHelper.query("rim_invoice",
                "id,serial_no,invoice_type,invoice_code,invoice_no,invoice_date,invoice_amount,total_tax_amount,total_amount,authenticate_flag," +
                        "effective_tax_amount,buyer_tax_no,org,isvoucher,invoice_status,deduction_flag,deduction_purpose,not_deductible_type," +
                        "saler_name,saler_tax_no,output_type,remark,electronic_no,createtime", new QFilter[]{filte, flagfilte});

        JSONObject param = new JSONObject();
        JSONArray invoices = new JSONArray();
        param.put("deductibleMode", deductibleMode);
        param.put("taxNo", taxNo);
        param.put("orgId", orgId);
        // billType is "1" only when invoiceType equals the HGJKS code. A null invoiceType makes
        // equals return false, so it stays "0".
        String billType = "0";
        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
            billType = "1";
        }
        param.put("billType", billType);
        param.put("selectOperationType", "1");
        // Each loaded row is turned into a request entry by DeductionConstant.createSelectJson.
        // The channel is chosen from the tax number only after the list is built.
        if (!CollectionUtils.isEmpty(invoiceCollection)) {
            for (DynamicObject object : invoiceCollection) {
                invoices.add(DeductionConstant.createSelectJson(object));
            }
            param.put("invoices", invoices);
            //根据税号获取抵扣通道类型
            String dkType = DeductionConstant.getDkType(taxNo);
            DeductSelectService invoiceDeductService = DeductServiceFactory.newInstanceForDeductSelect(dkType);
            // A null service from the factory means no channel is set up for this tax number's
            // type. It returns code "0010" with a configuration message, and nothing is sent.
            if (invoiceDeductService == null) {
                result.put("errcode", "0010");
                result.put("description", ResManager.loadKDString("税局接口配置错误", "ReadyDeductConfirmService_1", "imc-rim-common"));
                return result;
            }
            // The service's response replaces the local result object, so nothing put into it
            // earlier reaches the caller.
            result = invoiceDeductService.moreTaxNoInvoiceSelect(param);
        } else {
            // When none of the given ids is still pending, the same "0010" code is returned with a
            // refresh message instead of calling the service.
            result.put("errcode", "0010");
            result.put("description", ResManager.loadKDString("未找到预勾选数据,请刷新列表再尝试..", "ReadyDeductConfirmService_2", "imc-rim-common"));
        }
        return result;
    }

    /**
     * 发票预抵扣数据
     *
     * @param idList             勾选的ID数组
     * @param transportDeduction
     * @param taxPeriod
     * @return
     */
    public JSONObject transportDeduct(List<Long> idList, String transportDeduction, Date taxPeriod) {
        // Keeps only the given ids whose transport_deduction is "2", the pending value counted by
        // getCalcNumAndAmount. Only serial_no is used afterwards.
        QFilter idFilter = new QFilter("id", "in", idList);
        QFilter tranFilter = new QFilter("transport_deduction", "=", "2");
        DynamicObjectCollection mainCollection = QueryServiceHelper.query("rim_invoice", "serial_no,transport_deduction", new QFilter[]{idFilter, tranFilter});
        JSONObject result;
        if (!CollectionUtils.isEmpty(mainCollection)) {
            // Rows are passed on by serial number, not by id. The transportDeduction and taxPeriod
            // arguments go unchanged to transportDeductBySerialNo with the fixed values "6" and
            // "1".
            List<String> serialNoList = mainCollection.stream().map(s -> s.getString("serial_no")).collect(Collectors.toList());
            DeductInvoiceOperateService dios = new DeductInvoiceOperateService();
            result = dios.transportDeductBySerialNo(serialNoList, transportDeduction, taxPeriod, "6", "1");
        } else {
            // When none of the ids is still pending, it returns "0010" with a refresh message and
            // skips the operate service.
            result = ResultContant.createJSONObject("0010", ResManager.loadKDString("未查询到预抵扣的发票,请刷新列表再尝试..", "ReadyDeductConfirmService_3", "imc-rim-common"));
        }
        return result;
    }

}
