/*
 * Runs configurable compliance checks on one invoice, and separately finds invoices with
 * consecutive numbers across a batch. getVerfifyConfig picks the best-scoring rim_verify
 * configuration for an org and bill type and merges blacklist and sensitive-word lists into it.
 * getVerifyItem turns each configured key into a VerifyItem whose VerifyQFilter conditions
 * describe the failing case. compare(VerifyItem, ...) evaluates those conditions against an
 * invoice map and returns a VerifyResultDto with plain and HTML messages when the invoice fails,
 * or null when it passes. verifySequenceNo looks for neighbouring numbers within the batch and in
 * the database, then rewrites each invoice's verifyResult, errorLevel and validateMessage fields,
 * which getResultMsg and getResultMsgHtml render.
 */
package kd.imc.rim.common.invoice.verify;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.html.HtmlEscapers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.filter.CompareTypeEnum;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.filter.FilterValue;
import kd.bos.entity.filter.SimpleFilterRow;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.ExpenseConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.VerifyConstant;
import kd.imc.rim.common.invoice.verify.dto.VerifyItem;
import kd.imc.rim.common.invoice.verify.dto.VerifyQFilter;
import kd.imc.rim.common.invoice.verify.dto.VerifyResultDto;
import kd.imc.rim.common.service.InvoiceCollectEditService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DBUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.ScriptUtils;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.lang3.tuple.Pair;

/**
 * All members are static, and the logger is the only field, so calls share no state beyond what
 * callers pass in through their maps and JSON objects.
 */
public class VerifyService {
    private static Log LOGGER = LogFactory.getLog(VerifyService.class);

    /**
     * Returns a failure record, or null when the check passes. Filters are written as failure
     * conditions, so a result of "true" means the invoice breaks the rule. For example,
     * check_status NOTIN the success statuses is true for an unverified invoice. When there are
     * several filters, invoiceValue and compareValue end up holding the last filter's values, and
     * those are what setMsg shows.
     */
    public static VerifyResultDto compare(VerifyItem item, Map<String, Object> param, Map<String, Object> invoiceMap) {
        List<VerifyQFilter> filterList = item.getFilterList();
        StringBuilder resutSb = new StringBuilder();
        // 结果
        String result = "false";
        Object invoiceValue = null;
        Object compareValue = null;
        if (filterList.size() == 1) {
            VerifyQFilter filter = filterList.get(0);
            invoiceValue = getInvoiceValue(filter.getFilterName(), invoiceMap, filter.getProperty());
            compareValue = filter.getValue();
            // word_like is the operator that getVerifyItem uses for sensitive words. compareLike
            // also returns the words that matched, and that text replaces compareValue so the
            // message lists only the hits. With words [A, B, C] and goods names containing A and
            // C, the message shows "A,C".
            if ("word_like".equals(filter.getCp())) {
                Pair<Boolean, String> pair = compareLike(invoiceValue, compareValue);
                result = pair.getLeft().toString();
                compareValue = pair.getRight();
            } else {
                result = compare(invoiceValue, filter.getCp(), compareValue, invoiceMap).toString();
            }
        } else {
            // Each filter adds its optional left bracket, its boolean text, its optional right
            // bracket and then an operator. Logic "0" adds &&, "1" adds ||, and any other value
            // adds nothing. For example, filters evaluating to true (logic "0"), false (logic "1")
            // and true, wrapped in outer brackets, produce "(true&&false||true)".
            for (VerifyQFilter filter : filterList) {
                if (StringUtils.isNotEmpty(filter.getLeftBracket())) {
                    resutSb.append(filter.getLeftBracket());
                }
                invoiceValue = getInvoiceValue(filter.getFilterName(), invoiceMap, filter.getProperty());
                compareValue = filter.getValue();
                resutSb.append(compare(invoiceValue, filter.getCp(), compareValue, invoiceMap));
                if (StringUtils.isNotEmpty(filter.getRightBracket())) {
                    resutSb.append(filter.getRightBracket());
                }
                if ("0".equals(filter.getLogic())) {
                    resutSb.append("&&");
                }
                if ("1".equals(filter.getLogic())) {
                    resutSb.append("||");
                }
            }
            String resutlStr = resutSb.toString();
            // The last filter usually carries a logic value too, so the dangling operator is cut
            // off before the expression is evaluated.
            if (resutlStr.endsWith("&&") || resutlStr.endsWith("||")) {
                resutlStr = resutlStr.substring(0, resutlStr.length() - 2);
            }
            // A malformed expression (unbalanced brackets or a missing operator) is logged and
            // treated as "false", so the check counts as passed.
            try {
                LOGGER.info("compare_scriptEngine:" + resutlStr);
                result = ScriptUtils.eval(resutlStr).toString();
            } catch (Exception e) {
                LOGGER.error("compare异常:" + resutlStr + e);
                result = "false";
            }
        }
        // Runs after evaluation so the former-name rule can turn a pass into a failure for the
        // combined buyer name and tax number check.
        result = secondCompare(result, item, invoiceMap);
        if ("true".equals(result)) {
            //校验不过
            VerifyResultDto dto = new VerifyResultDto(item.getConfigType(), item.getConfig());
            dto.setKey(item.getKey());

            // dealCompareValue removes former-name keys from the comparison list, so the message
            // shows only the enterprise's current name and tax number pairs.
            setMsg(dto, invoiceValue, dealCompareValue(item, compareValue), invoiceMap);
            // For repeat_expense, an expense_status match alone is not enough. queryExpenseNum
            // must find relation rows that belong to bills other than the current ones, and it
            // also fills in the message text.
            if ("repeat_expense".equals(item.getConfigType())) {
                Boolean flag = queryExpenseNum(param, invoiceMap.get("serial_no"), dto);
                if (!flag) {
                    // 报销单中没有发现自己所对应的单据号，则判断为不重复
                    return null;
                }
            } else if ("custom_config".equals(item.getConfigType())) {
                dto.setName(item.getName());
                dto.setMsg(item.getMsg());
            }
            return dto;
        }
        return null;
    }

    /**
     * 发票抬头税号为企业曾用名，且曾用名日期早于开票日期时，判定为不一致
     */
    private static String secondCompare(String firstResult, VerifyItem item, Map<String, Object> invoiceMap) {
        if ("buyer_name_and_tax_no".equals(item.getConfigType())) {
            try {
                Object nameKey = getInvoiceValue("buyer_name_and_tax_no", invoiceMap, "");
                if (item.getExtParam() == null || nameKey == null) {
                    return firstResult;
                }
                Map<String, Date> usedNameMap = (Map<String, Date>) (item.getExtParam());
                Object invoiceDate = invoiceMap.get("invoice_date");
                Date date = usedNameMap.get(nameKey);
                if (date == null || invoiceDate == null) {
                    return firstResult;
                }
                if (date.compareTo((Date) invoiceDate) < 0) {
                    return "true";
                }
                return firstResult;
            } catch (Exception e) {
                return firstResult;
            }
        }
        return firstResult;
    }

    /**
     * The list is only filtered when getVerifyItem attached a former-name map. In that case
     * compareValue is the List of "name-taxno" strings built there. Order is kept, and only
     * entries that are keys of the former-name map are dropped.
     */
    private static Object dealCompareValue(VerifyItem item, Object compareValue) {
        // 展示用：比较值中去掉曾用名
        if (item.getExtParam() != null && "buyer_name_and_tax_no".equals(item.getConfigType())) {
            List<String> newList = new ArrayList<>(8);
            List<String> nameList = (List<String>) compareValue;
            Map<String, Date> usedNameMap = (Map<String, Date>) (item.getExtParam());
            for (String name : nameList) {
                if (!usedNameMap.containsKey(name)) {
                    newList.add(name);
                }
            }
            return newList;
        }
        return compareValue;
    }

    /**
     * Adapter for array input. Invoices are indexed by their trimmed serial number (serialNo,
     * falling back to serial_no), the keyed version runs, and each position is then refilled from
     * the keyed result. Invoices that share a serial number collapse into one entry: the later one
     * wins, and both positions receive that same object.
     */
    public static JSONArray verifySequenceNo(Map<String, Object> customParam, JSONArray dataJson) {
        JSONObject invoiceMap = new JSONObject(dataJson.size());
        for (int i = 0; i < dataJson.size(); i++) {
            JSONObject invoice = dataJson.getJSONObject(i);
            String serialNo = StringUtils.trimToEmpty(verifySequenceNoGetValue(invoice, "serialNo", "serial_no"));
            invoiceMap.put(serialNo, invoice);
        }
        invoiceMap = verifySequenceNo(customParam, invoiceMap);
        for (int i = 0; i < dataJson.size(); i++) {
            JSONObject invoice = dataJson.getJSONObject(i);
            String serialNo = StringUtils.trimToEmpty(verifySequenceNoGetValue(invoice, "serialNo", "serial_no"));
            dataJson.set(i, invoiceMap.get(serialNo));
        }
        return dataJson;
    }

    /**
     * Reads the camelCase key first and falls back to the snake_case key when the value is empty
     * or the literal text "null". Invoice types longer than two characters are mapped through
     * getAwsType, so the returned type has the form matched against the sequence_type list and
     * used in querySequenceNo keys.
     */
    private static String verifySequenceNoGetValue(JSONObject invoice, String key1, String key2) {
        String val = invoice.getString(key1);
        if (StringUtils.isEmpty(val) || "null".equals(val)) {
            val = invoice.getString(key2);
        }
        if (!StringUtils.isEmpty(val) && val.length() > 2 && "invoiceType".equals(key1)) {
            return InputInvoiceTypeEnum.getAwsType(val);
        }
        return val;
    }

    /**
     * Works only when the config has non-empty sequence_type and sequence_no values and
     * sequence_no is not "3". Pass one matches neighbours inside the batch (seqType "1"). Pass two
     * matches neighbours found in the database (seqType "2"). Both passes append to seqInvoiceMap,
     * keyed by the checked invoice's serial number, before the message pass rewrites each invoice.
     * dataJson is changed in place and also returned.
     */
    public static JSONObject verifySequenceNo(Map<String, Object> customParam, JSONObject dataJson) {
        JSONObject config = VerifyService.getVerfifyConfig(customParam);
        if (null != config) {
            String configValue = config.getString("sequence_no");
            String seqinvoiceType = config.getString("sequence_type");
            if (StringUtils.isNotEmpty(seqinvoiceType) && StringUtils.isNotEmpty(configValue)) {
                if (!"3".equals(configValue)) {
                    // sequence_size is how far on each side to look. The default of 1 checks only
                    // the numbers directly above and below.
                    Integer seqinvoiceSize = config.getInteger("sequence_size");
                    if (seqinvoiceSize == null) {
                        seqinvoiceSize = 1;
                    }
                    Iterator<String> it = dataJson.keySet().iterator();
                    List<Map<String, Object>> existInvoiceList = new ArrayList<>(dataJson.size());
                    List<Map<String, Object>> afterFirstCheckInvoiceList = new ArrayList<>(dataJson.size());
                    Map<String, String> existMap = new HashMap<>(dataJson.size());
                    while (it.hasNext()) {
                        String serialNo = it.next();
                        JSONObject invoice = dataJson.getJSONObject(serialNo);
                        // Invoices flagged notInDB "1" are neither checked nor used as neighbours.
                        // The message pass skips them as well.
                        if ("1".equals(invoice.getString("notInDB"))) {
                            continue;
                        }
                        String invoiceCode = StringUtils.trimToEmpty(verifySequenceNoGetValue(invoice, "invoiceCode", "invoice_code"));
                        String invoiceNo = verifySequenceNoGetValue(invoice, "invoiceNo", "invoice_no");
                        String invoiceType = verifySequenceNoGetValue(invoice, "invoiceType", "invoice_type");
                        // Membership is tested by searching for ",type," inside the configured
                        // text. An entry only matches if it is comma-delimited on both sides in
                        // sequence_type, including the first and last entries.
                        if (seqinvoiceType.indexOf(String.format(",%s,", invoiceType)) < 0) {
                            continue;
                        }
                        Map<String, Object> invoiceInfo = new HashMap<>(8);
                        // invoiceKey is type + code + number with no separator.
                        // setVerifySequenceNoResult builds lookup keys the same way, and
                        // querySequenceNo builds its result keys the same way, so all three must
                        // stay in step.
                        String invoiceKey = invoiceType + invoiceCode + invoiceNo;
                        invoiceInfo.put("invoiceCode", invoiceCode);
                        invoiceInfo.put("invoiceNo", invoiceNo);
                        invoiceInfo.put("invoiceType", invoiceType);
                        invoiceInfo.put("invoiceKey", invoiceKey);
                        invoiceInfo.put("serialNo", serialNo);
                        // 本号码前后各seqinvoiceSize个号码
                        List<String> list = getSequenceNoList(invoiceNo, seqinvoiceSize);
                        // The neighbour list is empty only for an invoice with no number. Such an
                        // invoice is not checked and is left out of existMap, so other invoices
                        // cannot match it either.
                        if (null != list && !list.isEmpty()) {
                            invoiceInfo.put("seqNoList", list);
                            existInvoiceList.add(invoiceInfo);
                            existMap.put(invoiceKey, serialNo);
                        }
                    }
                    Map<String, List<String>> queryInvoiceMap = new HashMap<>(dataJson.size());
                    Map<String, List<Map<String, String>>> seqInvoiceMap = new HashMap<>(dataJson.size());
                    // Pass one runs per invoice against existMap. At the same time, neighbour
                    // numbers are grouped per "type|code" for the database query. The '|' lets
                    // querySequenceNo split type from code. Numbers are not de-duplicated when
                    // several invoices share a code.
                    for (Map<String, Object> map : existInvoiceList) {
                        setVerifySequenceNoResult(map, configValue, existMap, dataJson, seqInvoiceMap, "1");
                        List<String> seqNolist = (List) map.get("seqNoList");
                        String code = map.get("invoiceType").toString() + '|' + map.get("invoiceCode");
                        List<String> list = queryInvoiceMap.get(code);
                        if (list == null) {
                            list = new ArrayList<>(seqNolist.size());
                        }
                        list.addAll(seqNolist);
                        queryInvoiceMap.put(code, list);
                        afterFirstCheckInvoiceList.add(map);
                    }
                    // Pass two reuses the same neighbour lists but looks them up in the database
                    // result map, so a hit there is tagged seqType "2".
                    if (!afterFirstCheckInvoiceList.isEmpty()) {
                        Map<String, String> invocieMap = querySequenceNo(queryInvoiceMap);
                        for (Map<String, Object> map : afterFirstCheckInvoiceList) {
                            setVerifySequenceNoResult(map, configValue, invocieMap, dataJson, seqInvoiceMap, "2");
                        }
                    }
                    // Runs even when no neighbours were found, so stale sequence_no results from
                    // an earlier run are removed from each invoice.
                    setVerifySequenceNoResultMsg(customParam, dataJson, seqInvoiceMap, configValue);
                }
            }
        }
        return dataJson;
    }

    /**
     * Collects the serial numbers of neighbours found in the database and looks up their used
     * expense relations. Each serial maps to its expense numbers, comma-joined, de-duplicated in
     * first-seen order. Relations that belong to the current bill are skipped. A serial whose only
     * rows were skipped does not appear in the result, so that neighbour produces no message.
     * billId comes from String.valueOf, so a missing value becomes the text "null".
     */
    private static Map<String, String> querySerialExpense(Map<String, List<Map<String, String>>> seqInvoiceMap, Map<String, Object> customParam) {
        List<String> seqNoList = new ArrayList<>(seqInvoiceMap.size());
        for (Map.Entry<String, List<Map<String, String>>> entry : seqInvoiceMap.entrySet()) {
            List<Map<String, String>> mapList = entry.getValue();
            for (Map<String, String> map : mapList) {
                if ("2".equals(map.get("seqType"))) {
                    seqNoList.add(map.get("serialNo"));
                }
            }
        }
        Map<String, String> resultMap = new HashMap<>(seqNoList.size());
        if (!seqNoList.isEmpty()) {
            QFilter filter = new QFilter("serial_no", "in", seqNoList);
            QFilter statusfilter = new QFilter("status", "in", ExpenseConstant.getUsedStatus());
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_expense_relation", "expense_num,expense_id,status,serial_no,reimbursingid,resource", new QFilter[] { filter, statusfilter});
            String billId = String.valueOf(customParam.get("billId"));
            if (!CollectionUtils.isEmpty(collection)) {
                Map<String, LinkedHashSet<String>> expenseMap = new HashMap<>(collection.size());
                for (DynamicObject expense : collection) {
                    String serialNo = expense.getString("serial_no");
                    LinkedHashSet<String> list = expenseMap.get(serialNo);
                    if (list == null) {
                        list = new LinkedHashSet<>(4);
                    }
                    String expenseId = expense.getString("expense_id");
                    String reimbursingid = expense.getString("reimbursingid");
                    String resource = expense.getString("resource");
                    // && binds tighter than ||. A row is skipped when resource is "aws" and
                    // reimbursingid is the current bill, or when expense_id is the current bill,
                    // whatever the resource.
                    if ("aws".equals(resource) && billId.equals(reimbursingid) || billId.equals(expenseId)) {
                        continue;
                    }
                    list.add(expense.getString("expense_num"));
                    expenseMap.put(serialNo, list);
                }
                for (Map.Entry<String, LinkedHashSet<String>> entry : expenseMap.entrySet()) {
                    resultMap.put(entry.getKey(), String.join(",", entry.getValue()));
                }
            }
        }
        return resultMap;
    }

    /**
     * Builds raw SQL with one OR-ed group per "type|code" key, each group restricted to its
     * neighbour numbers. The query is sent once the running number count passes 30. For groups of
     * 20, 15 and 5 numbers, the first query covers the first two groups (count 35), and the last
     * group goes in the final query. The result maps getAwsType(type) + trimmed code + number to
     * the stored serial number.
     */
    private static Map<String, String> querySequenceNo(Map<String, List<String>> queryInvoiceMap) {
        long start = System.currentTimeMillis();
        Map<String, String> invocieMap = new HashMap<>(16);
        String selectSql = "select fserial_no,finvoice_code,finvoice_no,finvoice_type from t_rim_invoice where fdelete='1' and fexpense_status in('30','60','65','70') and (";
        StringBuilder whereSql = new StringBuilder();
        whereSql.append(selectSql);
        int i = 0;
        int dbTimes = 0;
        for (Map.Entry<String, List<String>> entry : queryInvoiceMap.entrySet()) {
            int splitIndex = entry.getKey().indexOf('|');
            String invoiceTypeAws = entry.getKey().substring(0, splitIndex);
            // The grouping key holds the form produced by verifySequenceNoGetValue. It is
            // converted back to the stored numeric type for the SQL condition.
            Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceTypeAws);
            String invoiceCode = entry.getKey().substring(splitIndex + 1);
            if (i > 0) {
                whereSql.append(" or ");
            }
            whereSql.append(" ( finvoice_type=").append(invoiceType);
            // An empty code is written as a single space. Single quotes in the code are doubled so
            // the literal stays inside its quotes.
            whereSql.append(" and finvoice_code='").append(StringUtils.isEmpty(invoiceCode) ? ' ' : invoiceCode.replace("'", "''")).append("'");
            whereSql.append(" and finvoice_no in(").append(DBUtils.getSqlCondition(entry.getValue())).append("))");
            i = i + entry.getValue().size();
            if (i > 30) {
                whereSql.append(')');
                List<Map<String, Object>> queryList = DBUtils.query(whereSql.toString());
                for (Map<String, Object> invoice : queryList) {
                    // Columns are read with upper-case keys. The key is rebuilt in the same type +
                    // code + number form as existMap, so setVerifySequenceNoResult can look up
                    // both maps the same way.
                    invocieMap.put(InputInvoiceTypeEnum.getAwsType(invoice.get("FINVOICE_TYPE")) + StringUtils.trimToEmpty((String) invoice.get("FINVOICE_CODE")) + invoice.get("FINVOICE_NO"), (String) invoice.get("FSERIAL_NO"));
                }
                i = 0;
                whereSql = new StringBuilder();
                whereSql.append(selectSql);
                dbTimes++;
            }
        }
        // Sends whatever groups are left after the last threshold flush. If nothing accumulated,
        // no query is made.
        if (i > 0) {
            whereSql.append(')');
            List<Map<String, Object>> queryList = DBUtils.query(whereSql.toString());
            for (Map<String, Object> invoice : queryList) {
                invocieMap.put(InputInvoiceTypeEnum.getAwsType(invoice.get("FINVOICE_TYPE")) + StringUtils.trimToEmpty((String) invoice.get("FINVOICE_CODE")) + invoice.get("FINVOICE_NO"), (String) invoice.get("FSERIAL_NO"));
            }
            dbTimes++;
        }
        LOGGER.info("连号判断查询次数{},耗时{}", dbTimes, System.currentTimeMillis() - start);
        return invocieMap;
    }

    /**
     * Looks up each neighbour number as type + code + number in lookupMap, which is existMap in
     * pass one and the database map in pass two. Every hit becomes an entry tagged with seqType.
     * All entries from both passes accumulate under the checked invoice's serial number. Returns
     * whether any neighbour was found in this pass.
     */
    private static boolean setVerifySequenceNoResult(Map<String, Object> invoiceInfo, String configValue, Map<String, String> existMap, JSONObject dataJson, Map<String, List<Map<String, String>>> seqInvoiceMap, String seqType) {
        List<String> seqNolist = (List) invoiceInfo.get("seqNoList");
        boolean isSeq = false;
        String serialNo = (String) invoiceInfo.get("serialNo");
        List<Map<String, String>> seqList = new ArrayList<>(seqNolist.size());
        for (String no : seqNolist) {
            String invoiceCode = invoiceInfo.get("invoiceCode").toString();
            String sqno = existMap.get(invoiceInfo.get("invoiceType").toString() + invoiceCode + no);
            if (sqno != null) {
                Map<String, String> map = new HashMap<>();
                map.put("serialNo", sqno);
                map.put("invoiceCode", invoiceCode);
                map.put("invoiceNo", no);
                map.put("seqType", seqType);
                seqList.add(map);
                isSeq = true;
            }
        }
        if (!seqList.isEmpty()) {
            List<Map<String, String>> exist = seqInvoiceMap.get(serialNo);
            if (null != exist) {
                exist.addAll(seqList);
                seqInvoiceMap.put(serialNo, exist);
            } else {
                seqInvoiceMap.put(serialNo, seqList);
            }
        }
        return isSeq;
    }

    /**
     * For each invoice, finds any existing sequence_no entry in verifyResult. It then replaces
     * that entry in place, appends a new one, or removes it, depending on whether neighbours
     * produced message text. Finally it recomputes errorLevel and regenerates the plain and HTML
     * validation messages from the updated array.
     */
    private static void setVerifySequenceNoResultMsg(Map<String, Object> customParam, JSONObject dataJson, Map<String, List<Map<String, String>>> seqInvoiceMap, String configValue) {
        Map<String, String> expenseMap = querySerialExpense(seqInvoiceMap, customParam);
        Iterator<String> it = dataJson.keySet().iterator();
        while (it.hasNext()) {
            String serialNo = it.next();
            JSONObject invoice = dataJson.getJSONObject(serialNo);
            if ("1".equals(invoice.getString("notInDB"))) {
                continue;
            }
            // Level "3" is the default when the invoice has no earlier errorLevel. It is
            // recalculated below whenever results remain.
            String level = invoice.getString("errorLevel");
            if (StringUtils.isEmpty(level)) {
                level = "3";
            }
            JSONArray array = invoice.getJSONArray("verifyResult");
            int index = -1;
            if (!CollectionUtils.isEmpty(array)) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject verifyResult = array.getJSONObject(i);
                    if ("sequence_no".equals(verifyResult.getString("configType"))) {
                        index = i;
                        break;
                    }
                }
            }
            List<Map<String, String>> seqList = seqInvoiceMap.get(serialNo);
            boolean isseq = false;
            if (seqList != null) {
                // setMsg gives the default sequence text and key. When neighbour text exists, that
                // message is replaced by the composed one below.
                VerifyResultDto dto = new VerifyResultDto("sequence_no", configValue, "sequenceNum");
                setMsg(dto, null, null, new HashMap<>(1));
                StringBuilder msg1 = new StringBuilder();
                StringBuilder msg2 = new StringBuilder();
                List<JSONObject> array1 = new ArrayList<>(4);
                int idx = 0;
                for (Map<String, String> map : seqList) {
                    // Neighbours from the same batch are listed by invoice number after a single
                    // prefix, for example "prefix 00000122,00000124".
                    if ("1".equals(map.get("seqType"))) {
                        if (msg1.length() < 1) {
                            msg1.append(ResManager.loadKDString("本单内存在连号发票：  ", "VerifyService_0", "imc-rim-common")).append(map.get("invoiceNo"));
                        } else {
                            msg1.append(',').append(map.get("invoiceNo"));
                        }
                        isseq = true;
                    }
                    // A neighbour found in the database is reported only when querySerialExpense
                    // found another bill using it. Each reported one is numbered from 1 and shows
                    // the invoice number and its expense numbers.
                    if ("2".equals(map.get("seqType"))) {
                        String expenseNo = expenseMap.get(map.get("serialNo"));
                        if (StringUtils.isEmpty(expenseNo)) {
                            continue;
                        }
                        if (array1.size() == 0) {
                            JSONObject json = new JSONObject();
                            json.put("msg", ResManager.loadKDString("其他单据存在连号发票：", "VerifyService_1", "imc-rim-common"));
                            array1.add(json);
                            msg2.append(ResManager.loadKDString("其他单据存在连号发票：", "VerifyService_1", "imc-rim-common"));
                        }
                        JSONObject json = new JSONObject();
                        StringBuilder mm = new StringBuilder();
                        String s = ResManager.loadKDString(" %1$s.发票%2$s,单据(%3$s)", "VerifyService_54", "imc-rim-common");
                        String msg = String.format(s, ++idx, map.get("invoiceNo"), expenseNo);
                        mm.append(msg);
                        msg2.append(mm);
                        json.put("msg", mm.toString());
                        array1.add(json);
                        isseq = true;
                    }
                }
                // The batch-neighbour line is put first in the HTML items, but only when its text
                // is longer than ten characters.
                if (msg1.length() > 10) {
                    JSONObject json = new JSONObject();
                    json.put("msg", msg1.toString());
                    array1.add(0, json);
                }
                if (isseq) {
                    String mmsg = String.format(ResManager.loadKDString("发票连号,%1$s%2$s", "VerifyService_55", "imc-rim-common"), msg1.toString(), msg2.toString());
                    dto.setMsg(mmsg);
                    dto.setHtmlMsg(getResultHtmlByJsonItem(array1));
                    // Overwrites the existing sequence_no entry in place so the position of the
                    // other results does not change. Without one, the entry is appended.
                    if (array == null) {
                        array = new JSONArray();
                    }
                    if (index > -1) {
                        array.set(index, dto);
                    } else {
                        array.add(dto);
                    }
                } else {
                    if (index > -1) {
                        array.remove(index);
                    }
                }
            } else {
                if (index > -1) {
                    array.remove(index);
                }
            }
            // The level becomes the numerically smallest config among the remaining results. For
            // example, configs "2" and "1" give "1". If the array is empty, the earlier errorLevel
            // (or "3") is written back unchanged.
            if (!CollectionUtils.isEmpty(array)) {
                level = "3";
                for (int i = 0; i < array.size(); i++) {
                    JSONObject verifyResult = array.getJSONObject(i);
                    String config = verifyResult.getString("config");
                    if (Integer.parseInt(config) < Integer.parseInt(level)) {
                        level = config;
                    }
                }
            }
            invoice.put("errorLevel", level);
            invoice.put("verifyResult", array);
            // A null array yields the pass text from getResultMsg and an empty string from
            // getResultMsgHtml.
            invoice.put("validateMessage", VerifyService.getResultMsg(array));
            invoice.put("validateMessage_html", getResultMsgHtml(array));
        }
    }

    /**
     * The keys of the returned object become the check types that getVerifyItem iterates. With a
     * configuration found, the object holds its base_config JSON plus every blacklist name and
     * sensitive word (both queried with no filter) and the raw custom_config_tag JSON. Without
     * one, it holds four checks set to "0", the level that getResultHtmlByJson shows under the
     * import-forbidden heading.
     */
    public static JSONObject getVerfifyConfig(Map<String, Object> param) {
        Object id = getConfigId(param);
        JSONObject config = new JSONObject();
        if (null != id) {
            DynamicObject configObject = BusinessDataServiceHelper.loadSingle(id, "rim_verify");
            String base_config = configObject.getString("base_config");
            if (StringUtils.isNotEmpty(base_config)) {
                JSONObject json = JSONObject.parseObject(base_config);
                config.putAll(json);
            }
            DynamicObjectCollection blackList = QueryServiceHelper.query("bdm_blacklist_config", "name", new QFilter[] {});
            if (!CollectionUtils.isEmpty(blackList)) {
                List<String> blackListWords = new ArrayList<>(blackList.size());
                for (DynamicObject blackListObj: blackList) {
                    blackListWords.add(blackListObj.getString("name"));
                }
                config.put("black_list_value", blackListWords);
            }
            DynamicObjectCollection sensitiveWordsList = QueryServiceHelper.query("bdm_sensitive_wordlist", "name", new QFilter[] {});
            if (!CollectionUtils.isEmpty(sensitiveWordsList)) {
                List<String> sensitiveWords = new ArrayList<>(sensitiveWordsList.size());
                for (DynamicObject sensitiveWord: sensitiveWordsList) {
                    sensitiveWords.add(sensitiveWord.getString("name"));
                }
                config.put("sensitive_word_value", sensitiveWords);
            }
            String customConfig = configObject.getString("custom_config_tag");
            if (StringUtils.isNotEmpty((customConfig))) {
                config.put("custom_config", customConfig);
            }
        } else {
            config.put("repeat_expense", "0");
            config.put("buyer_name", "0");
            config.put("buyer_tax_no", "0");
            config.put("check_status", "0");
        }
        return config;
    }

    /**
     * Considers enabled configurations (status "1") that have scope "1" or list the org in
     * org_entry. The org is taken from the orgId parameter when it is positive, otherwise from the
     * request context. The highest getLevel score wins, and the first row wins a tie. A missing
     * billType becomes ",null,", which matches only a configuration that lists "null".
     */
    private static Object getConfigId(Map<String, Object> param) {
        QFilter filter = new QFilter("scope", "=", "1");
        QFilter statusfilter = new QFilter("status", "=", "1");
        BigDecimal bigDecimal = BigDecimalUtil.transDecimal(param.get("orgId"));
        Long orgId = null;
        if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
            orgId = bigDecimal.longValue();
        } else {
            orgId = RequestContext.get().getOrgId();
        }
        filter = filter.or(new QFilter("org_entry.org", "=", orgId));
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_verify", "id,scope,org_entry.org as org,bill_type", new QFilter[] { statusfilter, filter});

        Object id = null;
        if (!CollectionUtils.isEmpty(collection)) {
            String paramBillType = "," + param.get("billType") + ",";
            Integer level = 0;
            for (DynamicObject obj : collection) {
                String configBillType = null;
                if (StringUtils.isEmpty(obj.getString("bill_type"))) {
                    configBillType = "";
                } else {
                    configBillType = "," + obj.getString("bill_type") + ",";
                }
                String scope = obj.getString("scope");
                Integer templevel = getLevel(scope, configBillType, paramBillType, orgId, DynamicObjectUtil.getDynamicObjectLongValue(obj.get("org")));
                if (templevel > level) {
                    id = obj.get("id");
                    level = templevel;
                }
            }
            if (id == null) {
                id = ((DynamicObject)collection.get(0)).get("id");
            }
        }
        return id;
    }

    /**
     * Scores one candidate configuration. Scope-"1" rows score 15 when the bill type is listed, 13
     * when no bill types are set and 10 otherwise. Rows for the matching org score 25, 23 or 9 in
     * the same cases, and all other rows score 1. So an org row beats a scope row unless it is
     * limited to other bill types. Matching uses comma-wrapped text, so ",A," is not found in
     * ",AB,".
     */
    private static Integer getLevel(String scope, String configBillType, String paramBillType, Object configOrg, Object paramOrg) {
        if ("1".equals(scope)) {
            if (StringUtils.isEmpty(configBillType)) {
                return 13;
            } else if (StringUtils.isNotEmpty(paramBillType) && configBillType.indexOf(paramBillType) >= 0) {
                return 15;
            }
            return 10;
        } else if (paramOrg.equals(configOrg)) {
            if (StringUtils.isEmpty(configBillType)) {
                return 23;
            } else if (StringUtils.isNotEmpty(paramBillType) && configBillType.indexOf(paramBillType) >= 0) {
                return 25;
            }
            return 9;
        }
        return 1;
    }

    /**
     * Builds one VerifyItem per config key, using the key as the type and its value as the level,
     * and adds failure filters that depend on the key and the invoice type. custom_config expands
     * into one item per enabled row instead. Other items are kept only when needVerify accepts
     * their level and they have a filter or a message. Helper keys such as black_list_value
     * therefore fall away unless a message is set.
     */
    public static List<VerifyItem> getVerifyItem(JSONObject config, Map<String, Object> param, Map<String, Object> invoiceMap) {
        List<VerifyItem> list = new ArrayList<>(16);
        Set<String> keySet = config.keySet();
        Iterator<String> it = keySet.iterator();
        // invoice_type must be a Long (or absent), otherwise the cast throws.
        Long invoiceType = (Long) invoiceMap.get("invoice_type");
        Date currentDate = new Date();
        // These two variables live across loop iterations. Whichever of buyer_name and
        // buyer_tax_no comes first may build one combined item. The flag then stops the other key
        // from building a second item.
        boolean isMulNameAndTax = false;
        Map<String, Date> usedNameMap = null;
        while (it.hasNext()) {
            String verifyType = it.next();
            String configValue = config.getString(verifyType);
            VerifyItem item = new VerifyItem(verifyType, configValue);
            // 仅对需要校验的发票类型执行以下校验
            if (InputInvoiceTypeEnum.needCheck(invoiceType)) {
                if ("check_status".equals(verifyType)) {
                    item.addFilter(new VerifyQFilter("check_status", CompareTypeEnum.NOTIN.getId(), CheckContant.getSuccessStatus()));
                } else if ("invalid_invoice".equals(verifyType)) {
                    item.addFilter(new VerifyQFilter("invoice_status", CompareTypeEnum.EQUAL.getId(), "2"));
                } else if ("red_invoice".equals(verifyType)) {
                    item.addFilter(new VerifyQFilter("invoice_status", CompareTypeEnum.IN.getId(), new String[] {"3", "8", "7", "6"}));
                } else if ("black_list".equals(verifyType)) {
                    // black_list_value is absent when the blacklist is empty. A null comparison
                    // value makes IN return false, so the check then passes.
                    item.addFilter(new VerifyQFilter("saler_name", CompareTypeEnum.IN.getId(), config.get("black_list_value")));
                } else if ("tax_blacklist".equals(verifyType)) {
                    // The filter is added only when the invoice carries non-blank blacklist text.
                    // ISNOTNULL is then true, and setMsg uses that text as the message.
                    String taxBlackList = (String) invoiceMap.get("tax_blacklist");
                    if (StringUtils.isNotBlank(taxBlackList)) {
                        item.addFilter(new VerifyQFilter("tax_blacklist", CompareTypeEnum.ISNOTNULL.getId(), "1"));
                    }
                } else if ("original_state".equals(verifyType)) {
                    String invoiceCode = (String) invoiceMap.get("invoice_code");
                    String invoiceNo = (String) invoiceMap.get("invoice_no");
                    // Blockchain invoices, recognised by code and number, and types that do not
                    // need an original file are exempt from the upload check.
                    boolean isBlockChainType = InvoiceConvertUtils.isBlockChainType(invoiceCode, invoiceNo);
                    boolean isYunnanChainType = InvoiceConvertUtils.isYunNanBlockchain(invoiceCode, invoiceNo);
                    if (InputInvoiceTypeEnum.isCheckOriginalFile(invoiceType) && !isBlockChainType && !isYunnanChainType) {
                        item.addFilter(new VerifyQFilter("original_state", CompareTypeEnum.NOTEQUAL.getId(), "1"));
                    }
                } else if ("buyer_name".equals(verifyType) || "buyer_tax_no".equals(verifyType)) {
                    // Runs only when personFlag is explicitly false. A missing flag skips both
                    // buyer checks.
                    Boolean personFlag = (Boolean) invoiceMap.get("personFlag");
                    if (personFlag != null && !personFlag) {
                        if (!InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType)
                                && !InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)
                                && !InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType) && !isMulNameAndTax) {
                            // changeToList goes through trimCompanyName, which rewrites arrays and
                            // lists in param in place. Later readers of param therefore see the
                            // normalised names.
                            List<Object> buyerName = changeToList(param.get("buyer_name"));
                            List<Object> buyerTaxNo = changeToList(param.get("buyer_tax_no"));
                            if (usedNameMap == null) {
                                usedNameMap = queryUsedName(buyerTaxNo, buyerName);
                            }
                            // Several names or tax numbers, or any former names, switch to pair
                            // matching. Name and tax number are then compared together as
                            // "name-taxno" strings instead of separately.
                            if (buyerName.size() > 1 || buyerTaxNo.size() > 1) {
                                isMulNameAndTax = true;
                            }
                            if (!usedNameMap.isEmpty()) {
                                isMulNameAndTax = true;
                            }
                            if (isMulNameAndTax) {
                                // Pairs are made by position, and former-name keys are added after
                                // them. For example, names [A, B] and tax numbers [1, 2] give
                                // ["A-1", "B-2"], plus "C-1" when C is a recorded former name of
                                // 1.
                                List<String> buyerNameAndTaxNoList = concatNameAndTaxNo(trimCompanyName(param.get("buyer_name")),
                                        trimCompanyName(param.get("buyer_tax_no")));
                                for (Map.Entry<String, Date> entry : usedNameMap.entrySet()) {
                                    buyerNameAndTaxNoList.add(entry.getKey());
                                }
                                item.setConfigType("buyer_name_and_tax_no");
                                // 同时配置发票抬头和发票税号的时，取其中配置校验级别较高的
                                String configBuyerTaxNoLevel = config.getString("buyer_tax_no");
                                String configBuyerNameLevel = config.getString("buyer_name");
                                // Picks the lowest level from "0" to "3" set on either key, which
                                // is the more severe one in getResultHtmlByJson's headings.
                                // buyer_name "2" with buyer_tax_no "1" gives "1". If neither key
                                // holds one of these values, the item keeps its own config.
                                List<String> levelList = Lists.newArrayList("0", "1", "2", "3");
                                for (String level : levelList) {
                                    if (StringUtils.equals(configBuyerTaxNoLevel, level) ||
                                            StringUtils.equals(configBuyerNameLevel, level)) {
                                        item.setConfig(level);
                                        break;
                                    }
                                }
                                VerifyQFilter filter = new VerifyQFilter("buyer_name_and_tax_no", CompareTypeEnum.NOTIN.getId(),
                                        buyerNameAndTaxNoList);
                                filter.setFilterName("buyer_name_and_tax_no");
                                item.addFilter(filter);
                                item.setExtParam(usedNameMap);
                            } else if ("buyer_name".equals(verifyType)) {
                                VerifyQFilter filter = new VerifyQFilter("buyer_name", CompareTypeEnum.NOTIN.getId(),
                                        trimCompanyName(param.get("buyer_name")));
                                filter.setFilterName("buyer_name");
                                item.addFilter(filter);
                            } else if ("buyer_tax_no".equals(verifyType)) {
                                VerifyQFilter filter = new VerifyQFilter("buyer_tax_no", CompareTypeEnum.NOTIN.getId(),
                                        trimCompanyName(param.get("buyer_tax_no")));
                                filter.setFilterName("buyer_tax_no");
                                item.addFilter(filter);
                            }
                        }
                    }
                } else if ("sensitive_word".equals(verifyType)) {
                    // compareLike tests each sensitive word as a substring of the text form of the
                    // whole goods-name list.
                    item.addFilter(new VerifyQFilter("items.goods_name", "word_like", config.get("sensitive_word_value")));
                }

            } else {
                if ("modify_invoice".equals(verifyType)) {
                    item.addFilter(new VerifyQFilter("is_revise", CompareTypeEnum.EQUAL.getId(), "1"));
                }
            }
            // For the two special invoice types, address-phone and bank-account are compared with
            // the org's default values. The tax number is used when it is given, otherwise the org
            // id.
            if (InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)) {
                String taxNo = (String) param.get("taxNo");
                long orgId = 0L;
                Object orgIdObj = param.get("orgId");
                // The org id comes from a non-blank String or a non-zero Long. Any other type, or
                // a missing value, falls back to the request org.
                if (orgIdObj instanceof String && orgIdObj != null && StringUtils.isNotBlank(orgIdObj.toString())) {
                    orgId = Long.parseLong(orgIdObj.toString());
                } else if (orgIdObj instanceof Long && orgIdObj != null && (Long) orgIdObj != 0) {
                    orgId = (Long) orgIdObj;
                } else {
                    orgId = RequestContext.get().getOrgId();
                }
                if ("buyer_account".equals(verifyType)) {
                    Map<String, String> addrPhoneAccout;
                    if (StringUtils.isNotBlank(taxNo)) {
                        addrPhoneAccout = TenantUtils.getDefaultAddrPhoneAccoutByTaxNo(taxNo);
                    } else {
                        addrPhoneAccout = TenantUtils.getDefaultAddrPhoneAccoutByOrgId(orgId);
                    }
                    String openuserbank = "";
                    if (addrPhoneAccout != null) {
                        openuserbank = addrPhoneAccout.get("openuserbank");
                    } else {
                        openuserbank = "";
                    }
                    // replaceSpace returns null when no default account exists, and NOTIN with a
                    // null comparison value returns false. The check then passes.
                    VerifyQFilter filter = new VerifyQFilter("buyer_account", CompareTypeEnum.NOTIN.getId(), replaceSpace(openuserbank));
                    filter.setFilterName("buyer_account");
                    item.addFilter(filter);
                } else if ("buyer_address_phone".equals(verifyType)) {
                    Map<String, String> addrPhoneAccout;
                    if (StringUtils.isNotBlank(taxNo)) {
                        addrPhoneAccout = TenantUtils.getDefaultAddrPhoneAccoutByTaxNo(taxNo);
                    } else {
                        addrPhoneAccout = TenantUtils.getDefaultAddrPhoneAccoutByOrgId(orgId);
                    }
                    String invoiceaddr = "";
                    if (addrPhoneAccout != null) {
                        invoiceaddr = addrPhoneAccout.get("invoiceaddr");
                    } else {
                        invoiceaddr = "";
                    }
                    VerifyQFilter filter = new VerifyQFilter("buyer_address_phone", CompareTypeEnum.NOTIN.getId(), replaceSpace(invoiceaddr));
                    filter.setFilterName("buyer_address_phone");
                    item.addFilter(filter);
                }
            }
            if ("person_invoice".equals(verifyType)) {
                // Fails invoices whose personFlag is TRUE.
                item.addFilter(new VerifyQFilter("personFlag", CompareTypeEnum.EQUAL.getId(), Boolean.TRUE));
            }
            if ("company_seal".equals(verifyType)) {
                if (InvoiceConvertUtils.isCompanySealInvoice(invoiceType)) {
                    item.addFilter(new VerifyQFilter("company_seal", CompareTypeEnum.EQUAL.getId(), "0"));
                }
            }
            if ("repeat_expense".equals(verifyType)) {
                // This filter only nominates a candidate. compare(VerifyItem, ...) confirms the
                // repeat through queryExpenseNum before reporting it.
                item.addFilter(new VerifyQFilter("expense_status", CompareTypeEnum.IN.getId(), new String[] {"30", "60", "65", "70"}));
            }
            if ("continuous_no".equals(verifyType)) {
                item.addFilter(new VerifyQFilter("continuous_no", CompareTypeEnum.EQUAL.getId(), "1"));
            }
            // 报销期限及跨年报销校验
            if ("deadline_date".equals(verifyType) || "expense_next_year".equals(verifyType) || "next_year_month".equals(verifyType)) {
                String deadLine = config.getString("expense_deadline");
                Date invoiceDate = (Date) invoiceMap.get("invoice_date");
                Date expenseDate = (Date) param.get("expenseDate");
                if (expenseDate == null) {
                    expenseDate = new Date();
                }
                if (invoiceDate != null) {
                    // All three date checks take expense_deadline as their level and are skipped
                    // for OTHER_INVOICE. They are also skipped when the invoice has no date.
                    if (VerifyConstant.needVerify(deadLine) && !InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceType)) {
                        item.setConfig(deadLine);
                        BigDecimal date = BigDecimalUtil.transDecimal(config.getString("deadline_date"));
                        // lastDate is the expense date minus deadline_date days. With 90, an
                        // invoice dated 90 or more days before the expense date fails. The filter
                        // is added only while the current time is after lastDate.
                        Date lastDate = DateUtils.addDay(expenseDate, 0 - date.intValue());
                        if ("deadline_date".equals(verifyType)) {
                            if (currentDate.compareTo(lastDate) > 0) {
                                item.addFilter(new VerifyQFilter("invoice_date", CompareTypeEnum.LESSOREQUAL.getId(), lastDate));
                            }
                        } else if ("expense_next_year".equals(verifyType)) {
                            String nextYear = config.getString("expense_next_year");
                            Date firstDate = DateUtils.getFirstDateOfYear(expenseDate);
                            // When expense_next_year is "0", any invoice dated before the first
                            // day of the expense date's year fails.
                            if ("0".equals(nextYear)) {
                                item.addFilter(new VerifyQFilter("invoice_date", CompareTypeEnum.LESS.getId(), firstDate));
                            }
                        } else if ("next_year_month".equals(verifyType)) {
                            String nextYear = config.getString("expense_next_year");
                            int newYearMon = BigDecimalUtil.transDecimal(config.getString("next_year_month")).intValue();
                            // When it is "1", invoices from an earlier year get next_year_month
                            // extra months. The variables named Month actually hold years. The
                            // cutoff is the invoice year's start plus 12 + n months. With n = 3,
                            // an expense three months or more into the next year adds invoice_date
                            // ≥ 1970-01-01, which is true for real dates and so forces a failure.
                            // Parse errors add no filter.
                            if ("1".equals(nextYear)) {
                                try {
                                    int invoiceMonth = BigDecimalUtil.transDecimal(DateUtils.format(invoiceDate, "yyyy")).intValue();
                                    int expenseMonth = BigDecimalUtil.transDecimal(DateUtils.format(expenseDate, "yyyy")).intValue();
                                    if (invoiceMonth < expenseMonth) {
                                        Date endExpneseDate = DateUtils.addMonth(DateUtils.getFirstDateOfYear(invoiceDate), 12 + newYearMon);
                                        if (endExpneseDate.compareTo(expenseDate) <= 0) {
                                            item.addFilter(new VerifyQFilter("invoice_date", CompareTypeEnum.GREATEROREQUAL.getId(),
                                                    DateUtils.stringToDate("1970-01-01")));
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if ("custom_config".equals(verifyType)) {
                // custom_config holds a JSON array. Each row with a filter definition and a level
                // that needVerify accepts becomes its own item, keyed "verify_ext_" plus the row
                // index.
                JSONArray custArray = JSONArray.parseArray(configValue);
                for (int i = 0; i < custArray.size(); i++) {
                    JSONObject custom = custArray.getJSONObject(i);
                    String level = custom.getString("custom_level");
                    String customConfig = custom.getString("custom_config");
                    if (StringUtils.isNotEmpty(customConfig) && VerifyConstant.needVerify(level)) {
                        VerifyItem custItem = new VerifyItem(verifyType, level);
                        custItem.setName(custom.getString("custom_name"));
                        custItem.setMsg(custom.getString("custom_name"));
                        custItem.setKey("verify_ext_" + i);

                        String customInvoiceType = custom.getString("custom_invoice_type");
                        // Type codes are mapped to numeric types, and non-positive results are
                        // ignored. The type filter is added first with logic "0", so the
                        // expression becomes "typeMatch&&(rows...)".
                        if (StringUtils.isNotEmpty(customInvoiceType)) {
                            List<Long> invoiceTypeList = new ArrayList<>(8);
                            String[] strs = customInvoiceType.split(",");
                            for (String str : strs) {
                                Long type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(str);
                                if (type > 0) {
                                    invoiceTypeList.add(type);
                                }
                            }
                            if (!invoiceTypeList.isEmpty()) {
                                VerifyQFilter filter = new VerifyQFilter("invoice_type", CompareTypeEnum.IN.getId(), invoiceTypeList);
                                filter.setLogic("0");
                                custItem.addFilter(filter);
                            }
                        }
                        // 构建具体的条件
                        FilterCondition filterCondition = (FilterCondition)SerializationUtils.fromJsonString(customConfig, FilterCondition.class);
                        List<SimpleFilterRow> listFilterRow = filterCondition.getFilterRow();
                        int size = listFilterRow.size();
                        int index = 0;
                        // The first row gets an extra "(" and the last row an extra ")", so all
                        // rows are grouped behind the type condition. A single row gets both.
                        for (SimpleFilterRow row : listFilterRow) {
                            index++;
                            VerifyQFilter rowFilter = new VerifyQFilter();
                            if (index == 1) {
                                rowFilter.setLeftBracket(StringUtils.trimToEmpty(row.getLeftBracket()) + "(");
                            } else {
                                rowFilter.setLeftBracket(row.getLeftBracket());
                            }
                            if (index == size) {
                                rowFilter.setRightBracket(StringUtils.trimToEmpty(row.getRightBracket()) + ")");
                            } else {
                                rowFilter.setRightBracket(row.getRightBracket());
                            }
                            rowFilter.setLogic(row.getLogic());
                            List<FilterValue> filterValueList = row.getValue();
                            if (filterValueList != null) {
                                List<Object> filterValues = new ArrayList<>(filterValueList.size());
                                for (FilterValue value : filterValueList) {
                                    filterValues.add(value.getValue());
                                }
                                rowFilter.setValue(filterValues);
                            }
                            rowFilter.setProperty(row.getFieldName());
                            rowFilter.setCp(row.getCompareType());
                            custItem.addFilter(rowFilter);
                        }
                        list.add(custItem);
                    }
                }
                // The custom_config key itself never becomes an item. Only its expanded rows are
                // returned.
                continue;
            }
            if (!VerifyConstant.needVerify(item.getConfig())) {
                continue;
            }
            // A filterless item is kept only when it carries a message.
            if (!item.getFilterList().isEmpty() || !StringUtils.isEmpty(item.getMsg())) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Fills in name, message, key and, for some types, HTML based on the config type. An unknown
     * type gets a null message. Invoice and comparison values are HTML-escaped, and comparison
     * lists in the HTML show at most five entries. Finally, the name falls back to the message.
     */
    private static void setMsg(VerifyResultDto dto, Object invoiceValue, Object compareValue, Map<String, Object> invoice) {
        String byz = ResManager.loadKDString("不一致", "VerifyService_5", "imc-rim-common");
        if ("check_status".equals(dto.getConfigType())) {
            dto.setKey("checkStatus");
            dto.setMsg(ResManager.loadKDString("查验不通过", "VerifyService_6", "imc-rim-common"));
            dto.setName(ResManager.loadKDString("查验不通过", "VerifyService_6", "imc-rim-common"));
            // getCheckResult expands a bracketed error code such as "[code]..." into
            // "[code]description" when a description is known.
            Object check_result = invoice.get("check_result");
            if (null != check_result) {
                String msg = getCheckResult(check_result.toString());
                if (StringUtils.isNotEmpty(msg)) {
                    dto.setMsg(msg);
                }
            }
        } else if ("repeat_expense".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("重复报销", "VerifyService_7", "imc-rim-common"));
            dto.setName(ResManager.loadKDString("被其他单据在用或已用", "VerifyService_8", "imc-rim-common"));
            dto.setKey("repeat");
        } else if ("original_state".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("未上传原文件", "VerifyService_9", "imc-rim-common"));
            dto.setKey("withoutFile");
        } else if ("invalid_invoice".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("发票已作废", "VerifyService_10", "imc-rim-common"));
            dto.setKey("invalidInvoice");
        } else if ("red_invoice".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("发票已红冲", "VerifyService_11", "imc-rim-common"));
            dto.setKey("redInvoice");
        } else if ("modify_invoice".equals(dto.getConfigType())) {
            // Lists the pre-edit values from rim_verify_modify_his for this serial number. With no
            // history rows, only the generic text remains.
            String serial_no = (String) invoice.get("serial_no");
            LOGGER.info("VerifyService serialNo:" + serial_no);
            StringBuilder sbhtml = new StringBuilder();
            StringBuilder sb = new StringBuilder();
            QFilter qFilter = new QFilter("serial_no", "=", serial_no);
            DynamicObjectCollection modifyInfoCollect = QueryServiceHelper.query("rim_verify_modify_his", "modify_key,modify_name, before_value", new QFilter[] {qFilter});
            if (CollectionUtils.isEmpty(modifyInfoCollect)) {
                sbhtml.append("<div style=\"margin-left: 23px; margin-bottom: 6px;\">");
                sbhtml.append(ResManager.loadKDString("存在手工修改记录", "VerifyService_12", "imc-rim-common"));
                sbhtml.append("</div>");
                sb.append(ResManager.loadKDString("存在手工修改记录", "VerifyService_12", "imc-rim-common"));
            } else {
                String msg = ResManager.loadKDString("存在手工修改记录,原识别信息为：", "VerifyService_13", "imc-rim-common");
                sbhtml.append("<div style=\"margin-left: 23px; margin-bottom: 6px;\">");
                sbhtml.append(msg);
                sbhtml.append("</div>");
                sb.append(msg).append("\n");
            }
            int i = 1;
            // Display names come from the field map of the invoice type's entity. Rows with no
            // resolvable name are skipped, and numbering continues only for the rows that are
            // shown.
            String entityName = InputInvoiceTypeEnum.getEntity(BigDecimalUtil.transDecimal(invoice.get("invoice_type")).longValue());
            Map<String, String> fieldMap = InvoiceCollectEditService.getFieldMap(entityName);
            for (DynamicObject object : modifyInfoCollect) {
                String modifyName = InvoiceCollectEditService.getModifyName(object.getString("modify_key"), fieldMap);
                if (StringUtils.isEmpty(modifyName)) {
                    modifyName = object.getString("modify_name");
                }
                if (StringUtils.isEmpty(modifyName)) {
                    continue;
                }

                sbhtml.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
                sbhtml.append("<p style=\"margin-left: 3px;\"><span>").append(i).append(". ").append(escapeHtml(modifyName));
                sbhtml.append(": ").append(escapeHtml(object.get("before_value"))).append("</span></p>");
                sbhtml.append("</div>");
                // The plain text uses the row's modify_name, while the HTML uses the resolved
                // display name, so the two can differ.
                sb.append(i).append(". ").append(object.getString("modify_name")).append(": ").append((Object) object.get("before_value"))
                        .append('\n');
                i++;
            }
            dto.setHtmlMsg(sbhtml.toString());
            dto.setMsg(sb.toString());
            dto.setKey("change");
        } else if ("buyer_name".equals(dto.getConfigType())) {
            dto.setName(ResManager.loadKDString("发票抬头与企业名称不一致", "VerifyService_14", "imc-rim-common"));
            // The plain message joins every enterprise value with "|". The HTML line stops after
            // five values and adds "等......".
            dto.setMsg(String.format(ResManager.loadKDString("发票抬头[%1$s]与企业名称[%2$s]  不一致", "VerifyService_15", "imc-rim-common"), invoiceValue, join(compareValue, "|")));
            StringBuilder sb = new StringBuilder();
            String name1 = ResManager.loadKDString("发票抬头:", "VerifyService_16", "imc-rim-common");
            String name2 = ResManager.loadKDString("企业名称:", "VerifyService_17", "imc-rim-common");
            sb.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name1).append(" <span>").append(escapeHtml(invoiceValue)).append("</span></p>");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name2).append(" <span>").append(escapeHtml(joinLimitSize(compareValue, "|", 5))).append("</span>");
            sb.append("<span style=\"color: rgb(255, 0, 0); font-weight: bold; margin-left: 10px;\">");
            sb.append(byz);
            sb.append("</span></p>");
            sb.append("</div>");
            dto.setKey("verifyBuyerName");
            dto.setHtmlMsg(sb.toString());
        } else if ("buyer_tax_no".equals(dto.getConfigType())) {
            dto.setName(ResManager.loadKDString("发票税号与企业税号不一致", "VerifyService_18", "imc-rim-common"));
            dto.setMsg(String.format(ResManager.loadKDString("发票税号[%1$s]与企业税号[%2$s]  不一致", "VerifyService_19", "imc-rim-common"), invoiceValue,
                    join(compareValue, "|")));
            StringBuilder sb = new StringBuilder();
            String taxNoMsg1 = ResManager.loadKDString("发票税号:", "VerifyService_20", "imc-rim-common");
            String taxNoMsg2 = ResManager.loadKDString("企业税号:", "VerifyService_21", "imc-rim-common");
            sb.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(taxNoMsg1);
            sb.append(" <span>").append(escapeHtml(invoiceValue)).append("</span></p>");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(taxNoMsg2);
            sb.append(" <span>").append(escapeHtml(joinLimitSize(compareValue, "|", 5))).append("</span>");
            sb.append("<span style=\"color: rgb(255, 0, 0); font-weight: bold; margin-left: 10px;\">");
            sb.append(byz);
            sb.append("</span></p>");
            sb.append("</div>");
            dto.setKey("verifyBuyerTaxNo");
            dto.setHtmlMsg(sb.toString());
        } else if ("buyer_name_and_tax_no".equals(dto.getConfigType())) {
            dto.setName(ResManager.loadKDString("发票抬头税号与企业名称税号不一致", "VerifyService_22", "imc-rim-common"));
            dto.setMsg(String.format(ResManager.loadKDString("发票抬头税号[%1$s]与企业名称税号[%2$s]  不一致", "VerifyService_23",
                    "imc-rim-common"), invoiceValue, join(compareValue, "|")));
            StringBuilder sb = new StringBuilder();
            String name1 = ResManager.loadKDString("发票抬头税号:", "VerifyService_24", "imc-rim-common");
            String name2 = ResManager.loadKDString("企业名称税号:", "VerifyService_25", "imc-rim-common");
            sb.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name1);
            sb.append("<span>").append(escapeHtml(invoiceValue)).append("</span></p>");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name2);
            sb.append(" <span>").append(escapeHtml(joinLimitSize(compareValue, "|", 5))).append("</span>");
            sb.append("<span style=\"color: rgb(255, 0, 0); font-weight: bold; margin-left: 10px;\">");
            sb.append(byz);
            sb.append("</span></p>");
            sb.append("</div>");
            // This key is the same one the separate buyer_name check uses.
            dto.setKey("verifyBuyerName");
            dto.setHtmlMsg(sb.toString());
        } else if ("buyer_address_phone".equals(dto.getConfigType())) {
            dto.setName(ResManager.loadKDString("发票地址电话与企业地址电话不一致", "VerifyService_26", "imc-rim-common"));
            dto.setMsg(String.format(ResManager.loadKDString("发票的地址电话[%1$s]与当前企业的地址电话[%2$s]  不一致", "VerifyService_27", "imc-rim-common"),
                    invoiceValue, compareValue));
            StringBuilder sb = new StringBuilder();
            String name1 = ResManager.loadKDString("发票地址电话:", "VerifyService_28", "imc-rim-common");
            String name2 = ResManager.loadKDString("企业地址电话:", "VerifyService_29", "imc-rim-common");
            sb.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name1);
            sb.append("<span>").append(escapeHtml(invoiceValue)).append("</span></p>");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name2);
            sb.append("<span>").append(escapeHtml(compareValue)).append("</span>");
            sb.append("<span style=\"color: rgb(255, 0, 0); font-weight: bold; margin-left: 10px;\">");
            sb.append(byz);
            sb.append("</span></p>");
            sb.append("</div>");
            dto.setKey("verifyBuyerAddressPhone");
            dto.setHtmlMsg(sb.toString());
        } else if ("buyer_account".equals(dto.getConfigType())) {
            dto.setName(ResManager.loadKDString("发票开户行账号与企业开户行账号不一致", "VerifyService_30", "imc-rim-common"));
            dto.setMsg(String.format(ResManager.loadKDString("发票开户行账号[%1$s]与企业开户行账号[%2$s]  不一致", "VerifyService_31", "imc-rim-common"), invoiceValue,
                    compareValue));
            StringBuilder sb = new StringBuilder();
            String name1 = ResManager.loadKDString("发票开户行账号:", "VerifyService_32", "imc-rim-common");
            String name2 = ResManager.loadKDString("企业开户行账号:", "VerifyService_33", "imc-rim-common");
            sb.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name1);
            sb.append("<span>").append(escapeHtml(invoiceValue)).append("</span></p>");
            sb.append("<p style=\"margin-left: 3px;\">");
            sb.append(name2);
            sb.append("<span>").append(escapeHtml(compareValue)).append("</span>");
            sb.append("<span style=\"color: rgb(255, 0, 0); font-weight: bold; margin-left: 10px;\">");
            sb.append(byz);
            sb.append("</span></p>");
            sb.append("</div>");
            dto.setKey("verifyBuyerAccount");
            dto.setHtmlMsg(sb.toString());
        } else if ("black_list".equals(dto.getConfigType())) {
            dto.setMsg(String.format(ResManager.loadKDString("销方名称%1$s在企业黑名单中", "VerifyService_34", "imc-rim-common"), invoiceValue));
            dto.setName(ResManager.loadKDString("销方名称在黑名单", "VerifyService_35", "imc-rim-common"));
            dto.setKey("verifySalerName");
        } else if ("tax_blacklist".equals(dto.getConfigType())) {
            // 税局涉税黑名单
            dto.setMsg(invoiceValue + "");
            dto.setName(ResManager.loadKDString("销方名称在税局涉税黑名单", "VerifyService_36", "imc-rim-common"));
            dto.setKey("verifyCompanyBlacklist");
        } else if ("sensitive_word".equals(dto.getConfigType())) {
            dto.setMsg(String.format(ResManager.loadKDString("包含敏感词[%1$s]", "VerifyService_37", "imc-rim-common"), compareValue));
            dto.setName(ResManager.loadKDString("含敏感词发票", "VerifyService_38", "imc-rim-common"));
            dto.setKey("verifyKey");
        } else if ("person_invoice".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("个人抬头的发票", "VerifyService_39", "imc-rim-common"));
            dto.setKey("personInvoice");
        } else if ("deadline_date".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("超过企业设置的报销期限", "VerifyService_40", "imc-rim-common"));
            dto.setKey("filterSalerName");
        } else if ("expense_next_year".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("跨年报销", "VerifyService_41", "imc-rim-common"));
            dto.setKey("expenseTwoYear");
        } else if ("next_year_month".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("超过企业设置的报销跨年期限", "VerifyService_42", "imc-rim-common"));
            dto.setKey("twoYearMon");
        } else if ("company_seal".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("无印章发票", "VerifyService_43", "imc-rim-common"));
            dto.setKey("withoutSeal");
        } else if ("continuous_no".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("疑似串号", "VerifyService_44", "imc-rim-common"));
            dto.setKey("errorNumber");
        } else if ("sequence_no".equals(dto.getConfigType())) {
            dto.setMsg(ResManager.loadKDString("发票连号", "VerifyService_45", "imc-rim-common"));
            dto.setName(ResManager.loadKDString("发票连号", "VerifyService_45", "imc-rim-common"));
            dto.setKey("sequenceNum");
        } else {
            dto.setMsg(null);
        }
        if (dto.getName() == null && dto.getMsg() != null) {
            dto.setName(dto.getMsg());
        }
    }

    /**
     * 比较
     */
    public static Boolean compare(Object invoiceValue, String cp, Object compareValue, Map<String, Object> invoiceMap) {
        if (CompareTypeEnum.EQUAL.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            // For list values such as item fields, EQUAL is true when any element equals the
            // comparison value. Matching uses equals, so a Long does not match a String.
            if (invoiceValue instanceof List) {
                List<Object> list = (List<Object>) invoiceValue;
                return list.contains(value);
            }
            Integer result = comare(invoiceValue, value);
            return result != null && result == 0;
        } else if (CompareTypeEnum.NOTEQUAL.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            // NOTEQUAL on a list is true only when no element equals the comparison value.
            if (invoiceValue instanceof List) {
                List<Object> list = (List<Object>) invoiceValue;
                return !list.contains(value);
            }
            Integer result = comare(invoiceValue, value);
            return result != null && result != 0;
        } else if (CompareTypeEnum.IN.getId().equals(cp)) {
            if (null == invoiceValue || compareValue == null) {
                return Boolean.FALSE;
            }

            // An array or List comparison value is tested element by element with equals, and two
            // lists match on any shared element. A scalar falls back to comparing text, so 8 and
            // "8" match here. For example, invoice_status "8" is IN ["3", "8"].
            if (compareValue.getClass().isArray()) {
                Object[] array = (Object[]) compareValue;
                for (Object obj : array) {
                    if (obj.equals(invoiceValue)) {
                        return Boolean.TRUE;
                    }
                }
            } else if (compareValue instanceof List) {
                List<Object> list = (List<Object>) compareValue;
                if (!(invoiceValue instanceof List)) {
                    return list.contains(invoiceValue);
                }
                List<Object> invoicelist = (List<Object>) invoiceValue;
                for (Object obj1 : list) {
                    for (Object obj2 : invoicelist) {
                        if (obj1.equals(obj2)) {
                            return Boolean.TRUE;
                        }
                    }
                }
            } else {
                return invoiceValue.toString().equals(compareValue.toString());
            }
        } else if (CompareTypeEnum.NOTIN.getId().equals(cp)) {
            // A null on either side returns false. Because true means failure, a missing value
            // makes a NOTIN check pass.
            if (null == invoiceValue || compareValue == null) {
                return Boolean.FALSE;
            }
            if (compareValue.getClass().isArray()) {
                Object[] array = (Object[]) compareValue;
                for (Object obj : array) {
                    if (obj.equals(invoiceValue)) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            }
            if (compareValue instanceof List) {
                List<Object> list = (List<Object>) compareValue;
                if (!(invoiceValue instanceof List)) {
                    return !list.contains(invoiceValue);
                }
                List<Object> invoicelist = (List<Object>) invoiceValue;
                for (Object obj1 : list) {
                    for (Object obj2 : invoicelist) {
                        if (obj1.equals(obj2)) {
                            return Boolean.FALSE;
                        }
                    }
                }
                return Boolean.TRUE;
            } else {
                return !invoiceValue.toString().equals(compareValue.toString());
            }
        } else if (CompareTypeEnum.BETWEEN.getId().equals(cp)) {
            // Both ends are inclusive and taken from positions 0 and 1. A scalar comparison value
            // leaves both ends null, so the result is false.
            if (null == invoiceValue || compareValue == null) {
                return Boolean.FALSE;
            }
            Object startValue = null;
            Object endValue = null;
            if (compareValue.getClass().isArray()) {
                Object[] array = (Object[]) compareValue;
                startValue = getCollectionValue(array, 0);
                endValue = getCollectionValue(array, 1);
            } else if (compareValue instanceof List) {
                List<Object> list = (List<Object>) compareValue;
                startValue = getCollectionValue(list, 0);
                endValue = getCollectionValue(list, 1);
            }
            compare(invoiceValue, CompareTypeEnum.GREATEROREQUAL.getId(), startValue, invoiceMap).booleanValue();
            compare(invoiceValue, CompareTypeEnum.LESSOREQUAL.getId(), endValue, invoiceMap).booleanValue();

            return compare(invoiceValue, CompareTypeEnum.GREATEROREQUAL.getId(), startValue, invoiceMap).booleanValue() && compare(invoiceValue, CompareTypeEnum.LESSOREQUAL.getId(), endValue, invoiceMap).booleanValue();
        } else if (CompareTypeEnum.ISNULL.getId().equals(cp)) {
            // Null and empty text both count as empty.
            return null == invoiceValue || "".equals(invoiceValue.toString());
        } else if (CompareTypeEnum.ISNOTNULL.getId().equals(cp)) {
            return null != invoiceValue && !"".equals(invoiceValue.toString());
        } else if (CompareTypeEnum.LIKE.getId().equals(cp)) {
            return compareLike(invoiceValue, compareValue).getLeft();
        } else if (CompareTypeEnum.NOTLIKE.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            // Text search: true when the value's text does not contain the first comparison
            // element.
            return invoiceValue.toString().indexOf(value.toString()) == -1;
        } else if (CompareTypeEnum.LEFTLIKE.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            // For a list, true when any element's text starts with the prefix. Otherwise the text
            // form of the whole value is tested.
            if (invoiceValue instanceof List) {
                List<Object> invoicelist = (List<Object>) invoiceValue;
                for (Object obj1 : invoicelist) {
                    String str = String.valueOf(obj1);
                    if (str.startsWith(value.toString())) {
                        return Boolean.TRUE;
                    }
                }
            }
            return invoiceValue.toString().startsWith(value.toString());
        } else if (CompareTypeEnum.RIGHTLIKE.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            if (invoiceValue instanceof List) {
                List<Object> invoicelist = (List<Object>) invoiceValue;
                for (Object obj1 : invoicelist) {
                    String str = String.valueOf(obj1);
                    if (str.endsWith(value.toString())) {
                        return Boolean.TRUE;
                    }
                }
            }
            return invoiceValue.toString().endsWith(value.toString());
        } else if (CompareTypeEnum.GREATER.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            // comare returns null when a date string cannot be parsed, and every ordering operator
            // then yields false.
            Integer result = comare(invoiceValue, value);
            return result != null && result > 0;
        } else if (CompareTypeEnum.LESS.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            Integer result = comare(invoiceValue, value);
            return result != null && result < 0;
        } else if (CompareTypeEnum.GREATEROREQUAL.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            Integer result = comare(invoiceValue, value);
            return result != null && result >= 0;
        } else if (CompareTypeEnum.LESSOREQUAL.getId().equals(cp)) {
            Object value = getFirst(compareValue);
            if (null == invoiceValue || null == value) {
                return Boolean.FALSE;
            }
            Integer result = comare(invoiceValue, value);
            return result != null && result <= 0;
        } else if (CompareTypeEnum.TODAY.getId().equals(cp)) {
            // 今天
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                return DateUtils.format(new Date()).equals(DateUtils.format(date));
            }
        } else if (CompareTypeEnum.YESTERDAY.getId().equals(cp)) {
            // 昨日
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date date2 = DateUtils.addDay(new Date(), -1);
                return DateUtils.format(date2).equals(DateUtils.format(date));
            }
        } else if (CompareTypeEnum.THISWEEK.getId().equals(cp)) {
            // 本周
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                // DAY_OF_WEEK counts Sunday as 1, so the week runs from Sunday 00:00 up to, but
                // not including, the next Sunday. On a Wednesday (4), it steps back three days.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.add(Calendar.DATE, 1 - week);
                Date start = DateUtils.trunc(calendar.getTime());
                calendar.add(Calendar.DATE, 7);
                Date end = DateUtils.trunc(calendar.getTime());
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.LASTWEEK.getId().equals(cp)) {
            // 上周
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                // Stepping back 6 + day-of-week days lands on the previous Sunday. On a Wednesday
                // that is ten days back.
                calendar.add(Calendar.DATE, -6 - week);
                Date start = DateUtils.trunc(calendar.getTime());
                calendar.add(Calendar.DATE, 7);
                Date end = DateUtils.trunc(calendar.getTime());
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.THISMONTH.getId().equals(cp)) {
            // 本月
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;

                // The range runs from the first to the last date of the current month, both
                // inclusive.
                Date start = DateUtils.getFirstDateOfMonth(new Date());
                Date end = DateUtils.getLastDateOfMonth(start);
                return date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
            }
        } else if (CompareTypeEnum.LASTMONTH.getId().equals(cp)) {
            // 上月
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date firstDate = DateUtils.getFirstDateOfMonth(new Date());
                // Stepping one day back from the first of this month lands in the previous month,
                // whose first and last dates give the range.
                Date start = DateUtils.getFirstDateOfMonth(DateUtils.addDay(firstDate, -1));
                Date end = DateUtils.getLastDateOfMonth(start);
                return date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
            }
        } else if (CompareTypeEnum.LASTTHREEMONTH.getId().equals(cp)) {
            // 最近三个月
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date end = new Date();
                // This range uses the current time, not midnight: from exactly three months ago up
                // to now.
                Date start = DateUtils.addMonth(end, -3);
                return date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
            }
        } else if (CompareTypeEnum.THISQUARTER.getId().equals(cp) || CompareTypeEnum.LASTQUARTER.getId().equals(cp)
                || CompareTypeEnum.NEXTQUARTER.getId().equals(cp)) {
            // 本季度 上季度 下季度
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                // getQuarter gives the first day of the current quarter q. This quarter is [q, q+3
                // months), the next is [q+3, q+6) and the last is [q−3, q).
                Date quarter = getQuarter();
                Date start;
                Date end;
                if (CompareTypeEnum.THISQUARTER.getId().equals(cp)) {
                    end = DateUtils.getFirstDateOfMonth(DateUtils.addMonth(quarter, 3));
                    return date.compareTo(quarter) >= 0 && date.compareTo(end) < 0;
                } else {
                    if (CompareTypeEnum.NEXTQUARTER.getId().equals(cp)) {
                        start = DateUtils.addMonth(quarter, 3);
                        end = DateUtils.addMonth(start, 3);
                        return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
                    } else {
                        start = DateUtils.addMonth(quarter, -3);
                        return date.compareTo(start) >= 0 && date.compareTo(quarter) < 0;
                    }
                }
            }
        } else if (CompareTypeEnum.THISYEAR.getId().equals(cp)) {
            // 本年
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date start = DateUtils.getFirstDateOfYear(new Date());
                // Each year range is half-open: from 1 January up to, but not including, the next
                // 1 January.
                Date end = DateUtils.getFirstDateOfYear(DateUtils.addYear(start, 1));
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.LASTYEAR.getId().equals(cp)) {
            // 上年
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date end = DateUtils.getFirstDateOfYear(new Date());
                Date start = DateUtils.getFirstDateOfYear(DateUtils.addYear(end, -1));
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.TOMORROW.getId().equals(cp)) {
            // 明天
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                // Tomorrow runs from midnight after today up to, but not including, one day later.
                Date start = DateUtils.trunc(DateUtils.addDay(new Date(), 1));
                Date end = DateUtils.addDay(start, 1);
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.NEXTWEEK.getId().equals(cp)) {
            // 下周
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                // Stepping forward 8 − day-of-week days reaches next Sunday. On a Wednesday that
                // is four days ahead.
                calendar.add(Calendar.DATE, 8 - week);
                Date start = DateUtils.trunc(calendar.getTime());
                calendar.add(Calendar.DATE, 7);
                Date end = DateUtils.trunc(calendar.getTime());
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.NEXTMONTH.getId().equals(cp)) {
            // 下月
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date start = DateUtils.getFirstDateOfMonth(DateUtils.addMonth(new Date(), 1));
                Date end = DateUtils.addMonth(start, 1);
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if ("26".equals(cp)) {
            // 未来三个月
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date start = new Date();
                // The window starts at the current moment, not at midnight.
                Date end = DateUtils.addMonth(start, 3);
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.NEXTYEAR.getId().equals(cp)) {
            // 下年
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date start = DateUtils.getFirstDateOfYear(DateUtils.addYear(new Date(), 1));
                Date end = DateUtils.getFirstDateOfYear(DateUtils.addYear(start, 1));
                return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.TODAYBEFORE.getId().equals(cp) || CompareTypeEnum.LESSTHANOREQUALTODAY.getId().equals(cp)) {
            // 今天以前（包含今天）
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                // Anything before tomorrow's midnight counts, so all of today is included.
                Date end = DateUtils.trunc(DateUtils.addDay(new Date(), 1));
                return date.compareTo(end) < 0;
            }
        } else if (CompareTypeEnum.TODAYAFTER.getId().equals(cp) || CompareTypeEnum.MORETHANOREQUALTODAY.getId().equals(cp)) {
            // 今天以后（包含今天）
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                Date start = DateUtils.trunc(new Date());
                return date.compareTo(start) >= 0;
            }
        } else if ("newYearMonth".equals(cp)) {
            if (invoiceValue instanceof Date) {
                Date date = (Date) invoiceValue;
                // True once the current time is past the first day of the year after the invoice,
                // plus n months. For an invoice in year Y with n = 2, that is after the start of
                // March in Y+1.
                Date endDate = DateUtils.getFirstDateOfYear(DateUtils.addYear(date, 1));
                int mon = BigDecimalUtil.transDecimal(compareValue).intValue();
                endDate = DateUtils.addMonth(endDate, mon);
                return new Date().compareTo(endDate) > 0;
            }
        } else if (CompareTypeEnum.FIELDEQUAL.getId().equals(cp)) {
            // The comparison value names another invoice field, whose value becomes the comparison
            // value. A missing field name falls through to false.
            Object field = getFirst(compareValue);
            if (field != null) {
                Object compareValue2 = invoiceMap.get(field.toString());
                return compare(invoiceValue, CompareTypeEnum.EQUAL.getId(), compareValue2, invoiceMap);
            }
        } else if (CompareTypeEnum.FIELDNOTEQUAL.getId().equals(cp)) {
            Object field = getFirst(compareValue);
            if (field != null) {
                Object compareValue2 = invoiceMap.get(field.toString());
                return compare(invoiceValue, CompareTypeEnum.NOTEQUAL.getId(), compareValue2, invoiceMap);
            }
        } else if (CompareTypeEnum.FIELDGREATER.getId().equals(cp)) {
            Object field = getFirst(compareValue);
            if (field != null) {
                Object compareValue2 = invoiceMap.get(field.toString());
                return compare(invoiceValue, CompareTypeEnum.GREATER.getId(), compareValue2, invoiceMap);
            }
        } else if (CompareTypeEnum.FIELDGREATEROREQUAL.getId().equals(cp)) {
            Object field = getFirst(compareValue);
            if (field != null) {
                Object compareValue2 = invoiceMap.get(field.toString());
                return compare(invoiceValue, CompareTypeEnum.GREATEROREQUAL.getId(), compareValue2, invoiceMap);
            }
        } else if (CompareTypeEnum.CHECKBOXEQUAL.getId().equals(cp)) {
            return compare(invoiceValue, CompareTypeEnum.EQUAL.getId(), compareValue, invoiceMap);
        } else if (CompareTypeEnum.CHECKBOXNOTEQUAL.getId().equals(cp)) {
            return compare(invoiceValue, CompareTypeEnum.NOTEQUAL.getId(), compareValue, invoiceMap);
        } else if (CompareTypeEnum.CHECKBOXIN.getId().equals(cp)) {
            return compare(invoiceValue, CompareTypeEnum.IN.getId(), compareValue, invoiceMap);
        } else if (CompareTypeEnum.CHECKBOXNOTIN.getId().equals(cp)) {
            return compare(invoiceValue, CompareTypeEnum.NOTIN.getId(), compareValue, invoiceMap);
        } else if (CompareTypeEnum.COMBOBOXISNULL.getId().equals(cp)) {
            return compare(invoiceValue, CompareTypeEnum.ISNULL.getId(), compareValue, invoiceMap);
        } else if (CompareTypeEnum.COMBOBOXISNOTNULL.getId().equals(cp)) {
            return compare(invoiceValue, CompareTypeEnum.ISNOTNULL.getId(), compareValue, invoiceMap);
        }
        return Boolean.FALSE;
    }

    /**
     * Returns whether a match was found and the text to display. For an array or List, every entry
     * found as a substring of the invoice text is reported, comma-joined. A scalar is tested
     * alone. An empty list gives no first element and so returns (false, "").
     */
    private static Pair<Boolean, String> compareLike(Object invoiceValue, Object compareValue) {
        Object value = getFirst(compareValue);
        if (null == invoiceValue || null == value) {
            return Pair.of(Boolean.FALSE, "");
        }
        if (compareValue.getClass().isArray()) {
            Object[] array = (Object[]) compareValue;
            StringBuilder sb = new StringBuilder();
            for (Object obj : array) {
                if (invoiceValue.toString().indexOf(obj.toString()) >= 0) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(obj.toString());
                }
            }
            return Pair.of(sb.length() > 0, sb.toString());
        } else if (compareValue instanceof List) {
            List<Object> list = (List<Object>) compareValue;
            StringBuilder sb = new StringBuilder();
            for (Object obj : list) {
                if (invoiceValue.toString().indexOf(obj.toString()) >= 0) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(obj.toString());
                }
            }
            return Pair.of(sb.length() > 0, sb.toString());
        }
        return Pair.of(invoiceValue.toString().indexOf(value.toString()) > -1, value.toString());
    }

    /**
     * Calendar months count from 0, so months 0–2 map to January and 3–5 to April, and so on. The
     * first day of that quarter's month is returned.
     */
    private static Date getQuarter() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        if (month <= 2) {
            calendar.set(Calendar.MONTH, 0);
        } else if (month <= 5) {
            calendar.set(Calendar.MONTH, 3);
        } else if (month <= 8) {
            calendar.set(Calendar.MONTH, 6);
        } else {
            calendar.set(Calendar.MONTH, 9);
        }
        return DateUtils.getFirstDateOfMonth(calendar.getTime());
    }

    /**
     * Compares two values. Number types are compared as BigDecimal, and so are two values that
     * StringUtils treats as numeric text, so "9" sorts before "10". A Date is compared with a Date
     * or with a parsed date string; a parse failure returns null. Everything else is compared as
     * text.
     */
    private static Integer comare(Object value1, Object value2) {
        if (value1 == null || value2 == null) {
            return null;
        }
        if (isNumberType(value1)) {
            return BigDecimalUtil.transDecimal(value1).compareTo(BigDecimalUtil.transDecimal(value2));
        }
        if (StringUtils.isNumeric(value1.toString()) && StringUtils.isNumeric(value2.toString())) {
            return BigDecimalUtil.transDecimal(value1).compareTo(BigDecimalUtil.transDecimal(value2));
        }
        if (value1 instanceof Date) {
            Date invoiceDate = (Date) value1;
            Date date = null;
            if (value2 instanceof Date) {
                return invoiceDate.compareTo((Date) value2);
            }
            try {
                date = DateUtils.stringToDate(value2.toString());
                return invoiceDate.compareTo(date);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return value1.toString().compareTo(value2.toString());
    }

    private static Boolean isNumberType(Object value) {
        return value instanceof Integer || value instanceof Long || value instanceof Double || value instanceof Float
                || value instanceof BigDecimal;
    }

    /**
     * Returns the scalar itself, the first element of an array or List, or null when the
     * collection is empty.
     */
    private static Object getFirst(Object compareValue) {
        return getCollectionValue(compareValue, 0);
    }

    /**
     * type is the filter name and fieldId is the property. Properties prefixed "items." or
     * "items$" (both six characters) become a list of that key from every line item, or null when
     * there are no items. Buyer fields are normalised, and the combined type builds its
     * "name-taxno" key or keys.
     */
    private static Object getInvoiceValue(String type, Map<String, Object> invoiceMap, String fieldId) {
        if (fieldId.startsWith("items.") || fieldId.startsWith("items$")) {
            List<Map<String, Object>> items = (List<Map<String, Object>>) invoiceMap.get("items");
            if (!CollectionUtils.isEmpty(items)) {
                List<Object> list = new ArrayList<>(items.size());
                String key = fieldId.substring(6, fieldId.length());
                Map<String, Object> map;
                for (int i = 0; i < items.size(); i++) {
                    map = items.get(i);
                    list.add(map.get(key));
                }
                return list;
            }
            return null;
        } else if ("buyer_name".equals(type) || "buyer_tax_no".equals(type)) {
            return trimCompanyNameOfInvoice(invoiceMap.get(fieldId));
        } else if ("buyer_account".equals(type) || "buyer_address_phone".equals(type)) {
            return replaceSpaceOfInvoice(invoiceMap.get(fieldId));
        } else {
            if (StringUtils.equals("buyer_name_and_tax_no", type)) {
                return trimCompanyNameOrTaxNo(invoiceMap.get("buyer_name"), invoiceMap.get("buyer_tax_no"));
            }

            return invoiceMap.get(fieldId);
        }
    }

    /**
     * The current bill id plus any related expense ids are excluded from the repeat check. Without
     * any of them, the method returns false and no repeat is reported. Otherwise it reads the used
     * relations for this serial number and gets one message per creator. The messages are joined
     * with a full-width semicolon and also shown as one HTML paragraph each.
     */
    private static Boolean queryExpenseNum(Map<String, Object> param, Object serialNo, VerifyResultDto item) {
        Boolean flag = Boolean.FALSE;
        List<String> billIds = Lists.newArrayList();

        if (StringUtils.isNotEmpty((String) param.get("billId"))) {
            billIds.add((String) param.get("billId"));
        }
        List<String> relevanceExpenseId = (List) param.get("relevanceExpenseId");
        if (relevanceExpenseId != null) {
            billIds.addAll(relevanceExpenseId);
        }
        if (!billIds.isEmpty()) {
            QFilter serialFilte = new QFilter("serial_no", "=", serialNo);
            QFilter statusFilte = new QFilter("status", "in", ExpenseConstant.getUsedStatus());
            DynamicObjectCollection collect = QueryServiceHelper.query("rim_expense_relation", "expense_id,expense_num,reimbursingid", new QFilter[] {serialFilte, statusFilte});
            List<String> msgList = getExpenseNumAndUser(collect, billIds);
            if (!CollectionUtils.isEmpty(msgList)) {
                String msg = msgList.stream().collect(Collectors.joining("；"));
                flag = Boolean.TRUE;
                item.setMsg(msg);
                StringBuilder sb = new StringBuilder();
                sb.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
                for (int i = 0; i < msgList.size(); i++) {
                    sb.append("<p style=\"margin-left: 3px;\"><span>").append(escapeHtml(msgList.get(i)));
                    if (i < msgList.size() - 1) {
                        sb.append("；");
                    }
                    sb.append("</span></p>");
                }
                sb.append("</div>");
                item.setHtmlMsg(sb.toString());
            }
        }
        return flag;
    }

    /**
     * Skips relations whose expense_id or reimbursingid is one of the current bills. The remaining
     * expenses are grouped by creator, in first-seen order, and each creator's bill numbers are
     * sorted in a TreeSet. The expense id stands in when a bill has no number. An empty result
     * means no other bill uses the invoice.
     */
    private static List<String> getExpenseNumAndUser(DynamicObjectCollection collect, List<String> billId) {
        if (!CollectionUtils.isEmpty(billId)) {
            List<String> expenseIds = new ArrayList<>(collect.size());
            for (DynamicObject obj : collect) {
                String expense_id = obj.getString("expense_id");
                String reimbursingid = obj.getString("reimbursingid");
                if (billId.contains(expense_id) || billId.contains(reimbursingid)) {
                    continue;
                }
                expenseIds.add(expense_id);
            }

            if (expenseIds.isEmpty()) {
                return Lists.newArrayList();
            }
            String showAllName = ImcConfigUtil.getValue("rim_config", "show_all_name");
            QFilter expenseIdFilte = new QFilter("expense_id", "in", expenseIds);
            DynamicObjectCollection expenseInfoCollect = QueryServiceHelper.query("rim_expense", "expense_id,expense_num,creator_id", new QFilter[] {expenseIdFilte});
            List<Long> creatorIds = expenseInfoCollect.stream().filter(v -> StringUtils.isNotBlank(v.getString("creator_id")))
                    .map(v -> Long.parseLong(v.getString("creator_id"))).collect(Collectors.toList());
            List<Map<String, Object>> creatorUserInfoList = UserServiceHelper.get(creatorIds);
            Map<Long, OrmLocaleValue> userIdNameMap = null;
            if (!CollectionUtils.isEmpty(creatorUserInfoList)) {
                // Collectors.toMap throws if the user service returns the same id twice.
                userIdNameMap = creatorUserInfoList.stream().collect(Collectors.toMap(v -> (Long) v.get("id"), v -> (OrmLocaleValue) v.get("name")));
            } else {
                userIdNameMap = new HashMap<>(1);
            }

            Map<Long, Set<String>> billUserMap = new LinkedHashMap<>(4);
            for (DynamicObject obj : expenseInfoCollect) {
                String expense_id = obj.getString("expense_id");
                String expense_num = obj.getString("expense_num");
                String creator_id = obj.getString("creator_id");
                Long userId = BigDecimalUtil.transDecimal(creator_id).longValue();
                Set<String> list = billUserMap.get(userId);
                if (list == null) {
                    list = new TreeSet<>();
                }
                if (StringUtils.isNotEmpty(expense_num)) {
                    list.add(expense_num);
                } else {
                    list.add(expense_id);
                }
                billUserMap.put(userId, list);
            }
            List<String> msgList = new ArrayList<>(4);
            // rim_config 属性show_all_name
            for (Map.Entry<Long, Set<String>> billInfo : billUserMap.entrySet()) {
                String expenseUserName = getExpenseUser(showAllName, userIdNameMap, billInfo.getKey());
                String expenseInfo = "";
                if (StringUtils.isNotEmpty(expenseUserName)) {
                    expenseInfo = String.format(ResManager.loadKDString("已被单据[%1$s]报销,提单人为%2$s", "VerifyService_59", "imc-rim-common"),
                            String.join(",", billInfo.getValue()), expenseUserName);
                } else {
                    expenseInfo = String.format(ResManager.loadKDString("已被单据[%1$s]报销", "VerifyService_60", "imc-rim-common"), String.join(",", billInfo.getValue()));
                }
                msgList.add(expenseInfo);
            }
            return msgList;
        }
        return Lists.newArrayList();
    }

    /**
     * With show_all_name "1" the full name is shown. Otherwise the first character is kept and the
     * rest masked. "ABCD" becomes "A**D", while "AB" and "A" both become first character plus "*".
     * A missing or non-positive creator gives empty text, and the message then omits the creator.
     */
    private static String getExpenseUser(String showAllName, Map<Long, OrmLocaleValue> userIdNameMap, Long creatorId) {
        StringBuilder sb = new StringBuilder();
        if (null != creatorId && creatorId > 0) {
            OrmLocaleValue userName = userIdNameMap.get(creatorId);
            if (userName != null) {
                if (StringUtils.equals(showAllName, "1")) {
                    sb.append(userName.getLocaleValue());
                } else {
                    String name = replaceNameExt(userName.getLocaleValue());
                    String start = name.substring(0, 1);
                    sb.append(start);
                    if (name.length() <= 2) {
                        sb.append("*");
                    } else {
                        int index = name.length() - 2;
                        for (int i = 0; i < index; i++) {
                            sb.append("*");
                        }
                        String end = name.substring(name.length() - 1, name.length());
                        sb.append(end);
                    }
                }
            }
        }
        return sb.toString();
    }

    private static String replaceNameExt(String name) {
        // 删除姓名中括号里面的文字和点，只留下姓名
        return name.replaceAll("(\uff08|\\(|\\.).*", "");
    }

    /**
     * A limit of −1 joins every element.
     */
    private static String join(Object data, String str) {
        return joinLimitSize(data, str, -1);
    }

    private static String escapeHtml(Object value) {
        // String.valueOf turns null into the text "null" before escaping.
        return HtmlEscapers.htmlEscaper().escape(String.valueOf(value));
    }

    /**
     * Only arrays and Lists are joined. A scalar or null produces empty text. With seven elements
     * and a limit of five, five are joined and "等......" is appended.
     */
    private static String joinLimitSize(Object data, String str, int maxSize) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<Object> list = Lists.newArrayList();
        if (data.getClass().isArray()) {
            Collections.addAll(list, (Object[]) data);
        } else if (data instanceof List) {
            list.addAll((List) data);
        }
        for (int i = 0; i < list.size() && (i < maxSize || maxSize == -1); i++) {
            if (sb.length() > 0) {
                sb.append(str);
            }
            sb.append(list.get(i));
        }
        if (maxSize != -1 && list.size() > maxSize) {
            sb.append(ResManager.loadKDString("等......", "VerifyService_49", "imc-rim-common"));
        }
        return sb.toString();
    }

    /**
     * True when any of the given numbers, with the same type and trimmed code, exists in
     * rim_invoice with a used expense status. An empty list returns false without querying.
     */
    public static Boolean isSequenceNo(Long invoiceType, String invoiceCode, List<String> noList) {
        if (CollectionUtils.isEmpty(noList)) {
            return Boolean.FALSE;
        }

        QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);
        QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", StringUtils.trimToEmpty(invoiceCode));
        QFilter invoiceNoFilter = new QFilter("invoice_no", "in", noList);
        QFilter expenseStausFilter = new QFilter("expense_status", "in", ExpenseConstant.getUsedStatus());
        DynamicObject mainObject = QueryServiceHelper.queryOne("rim_invoice", "id",
                new QFilter[] {invoiceTypeFilter, invoiceCodeFilter, invoiceNoFilter, expenseStausFilter});
        return mainObject != null;
    }

    /**
     * Returns the numbers within ±count of invoiceNo, excluding the number itself and negative
     * values, zero-padded to the original length. "00000123" with count 2 gives 00000121,
     * 00000122, 00000124 and 00000125. "0000001" gives 0000000, 0000002 and 0000003. The padding
     * pattern holds 32 zeros, so longer numbers cannot be formatted.
     */
    public static List<String> getSequenceNoList(String invoiceNo, int count) {
        BigDecimal intvalue = BigDecimalUtil.transDecimal(invoiceNo);
        int start = 0 - count;
        int end = count;
        List<String> list = new ArrayList<>(count * 2);
        if (count <= 0 || StringUtils.isEmpty(invoiceNo)) {
            return list;
        }
        String format = "00000000000000000000000000000000";
        DecimalFormat decimalFormat = new DecimalFormat(format.substring(0, invoiceNo.length()));
        for (int i = start; i <= end; i++) {
            if (i == 0) {
                continue;
            }
            BigDecimal intvalue2 = intvalue.add(new BigDecimal(i));
            if (BigDecimal.ZERO.compareTo(intvalue2) <= 0) {
                list.add(decimalFormat.format(intvalue2));
            }
        }
        return list;
    }

    /**
     * Joins the name of each result with a full-width comma. A null input, or joined text of at
     * most one character, returns the pass text instead.
     */
    public static String getResultMsg(Object list) {
        if (list == null) {
            return ResManager.loadKDString("合规性校验通过", "VerifyService_50", "imc-rim-common");
        }

        String jsonStr = SerializationUtils.toJsonString(list);
        JSONArray resultList = JSONArray.parseArray(jsonStr);
        StringBuilder sb = new StringBuilder();
        int size = resultList.size();
        for (int i = 0; i < size; i++) {
            JSONObject obj = resultList.getJSONObject(i);
            if (i == size - 1) {
                sb.append(obj.getString("name"));
            } else {
                sb.append(obj.getString("name")).append('，');
            }
        }
        if (sb.length() <= 1) {
            return ResManager.loadKDString("合规性校验通过", "VerifyService_50", "imc-rim-common");
        }
        return sb.toString();
    }

    /**
     * Groups results by their config level and renders each group with its heading. The groups sit
     * in a HashMap, so their order in the HTML is not fixed by level.
     */
    public static String getResultMsgHtml(Object listObject) {
        if (null == listObject) {
            return "";
        }
        String jsonStr = SerializationUtils.toJsonString(listObject);
        JSONArray resultList = JSONArray.parseArray(jsonStr);

        StringBuilder sb = new StringBuilder();
        sb.append("<div class=\"content\" id=\"tipTxt0\">");
        Map<String, List<JSONObject>> typeMap = new HashMap<>(4);
        int size = resultList.size();
        for (int i = 0; i < size; i++) {
            JSONObject dto = resultList.getJSONObject(i);
            List<JSONObject> list = (List<JSONObject>) typeMap.get(dto.getString("config"));
            if (list == null) {
                list = new ArrayList<>(8);
            }
            list.add(dto);
            typeMap.put(dto.getString("config"), list);
        }
        for (Map.Entry<String, List<JSONObject>> entry : typeMap.entrySet()) {
            sb.append(getResultHtmlByJson(entry.getKey(), entry.getValue()));
        }
        sb.append("</div> ");

        return sb.toString();
    }

    private static String getResultHtmlByJson(String level, List<JSONObject> list) {
        StringBuilder sb = new StringBuilder();
        // Only levels "0", "1" and "2" get a heading and icon. Items at any other level are
        // rendered without a heading.
        if ("0".equals(level)) {
            sb.append("<div class=\"subTitle\"> <img src=\"./kingdee/imc/datagrid/icons/forbid_icon.png\" width=\"16px\" height=\"16px\" />  ");
            sb.append(ResManager.loadKDString("错误提示（禁止导入）：", "VerifyService_51", "imc-rim-common")).append("</div>");
        } else if ("1".equals(level)) {
            sb.append("<div class=\"subTitle\"> <img src=\"./kingdee/imc/datagrid/icons/err_icon.png\" width=\"16px\" height=\"16px\" />  ");
            sb.append(ResManager.loadKDString("中度警示：", "VerifyService_52", "imc-rim-common"));
            sb.append("</div>");
        } else if ("2".equals(level)) {
            sb.append("<div class=\"subTitle\"> <img src=\"./kingdee/imc/datagrid/icons/waring_icon.png\" width=\"16px\" height=\"16px\" />  ");
            sb.append(ResManager.loadKDString("轻度提醒：", "VerifyService_53", "imc-rim-common"));
            sb.append("</div>");
        }
        sb.append(getResultHtmlByJsonItem(list));
        return sb.toString();
    }

    /**
     * An item's prepared htmlMsg is inserted as it stands. Otherwise its plain msg is escaped and
     * wrapped in the same block layout.
     */
    private static String getResultHtmlByJsonItem(List<JSONObject> list) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject dto : list) {
            if (StringUtils.isEmpty(dto.getString("htmlMsg"))) {
                sb.append("<div style=\"margin-left: 20px; margin-bottom: 6px;\">");
                sb.append("<p style=\"margin-left: 3px;\"><span>").append(escapeHtml(dto.getString("msg"))).append("</span></p>");
                sb.append("</div>");
            } else {
                sb.append(dto.getString("htmlMsg"));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the element at index from an array or List, or null when it is out of range. Any
     * other non-null value is returned as it is, whatever the index.
     */
    private static Object getCollectionValue(Object compareValue, int index) {
        if (null == compareValue) {
            return null;
        }
        if (compareValue.getClass().isArray()) {
            Object[] array = (Object[]) compareValue;
            if (array.length > index) {
                return array[index];
            }
        } else if (compareValue instanceof List) {
            List<Object> list = (List<Object>) compareValue;
            if (list.size() > index) {
                return list.get(index);
            }
        } else {
            return compareValue;
        }
        return null;
    }

    /**
     * An empty value becomes "", not null, so NOTIN still evaluates and fails when "" is not an
     * enterprise value. Arrays and Lists are normalised in place, which also changes the invoice
     * map they came from.
     */
    private static Object trimCompanyNameOfInvoice(Object companyName) {
        if (ObjectUtils.isEmpty(companyName)) {
            return "";
        } else if (companyName instanceof String) {
            return trimSpecialSymbols(companyName.toString());
        } else if (companyName.getClass().isArray()) {
            Object[] array = (Object[]) companyName;
            for (int i = 0; i < array.length; i++) {
                array[i] = trimSpecialSymbols(array[i].toString());
            }
            return array;
        } else if (companyName instanceof List) {
            List list = (List) companyName;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, trimSpecialSymbols(list.get(i)));
            }
            return list;
        }
        return null;
    }

    /**
     * Unlike the invoice-side variant, empty input gives null. That makes the NOTIN comparison
     * value null, and the check then passes.
     */
    private static Object trimCompanyName(Object companyName) {
        if (ObjectUtils.isEmpty(companyName)) {
            return null;
        } else if (companyName instanceof String) {
            return trimSpecialSymbols(companyName.toString());
        } else if (companyName.getClass().isArray()) {
            Object[] array = (Object[]) companyName;
            for (int i = 0; i < array.length; i++) {
                array[i] = trimSpecialSymbols(array[i].toString());
            }
            return array;
        } else if (companyName instanceof List) {
            List list = (List) companyName;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, trimSpecialSymbols(list.get(i)));
            }
            return list;
        }
        return null;
    }

    /**
     * Expands the text between the first "[" and the next "]" through CheckContant. When no
     * description is found, or the brackets are missing, the input is returned unchanged.
     */
    private static String getCheckResult(String checkResult) {
        if (null != checkResult) {
            int rightIndex = checkResult.indexOf(']');
            int leftIndex = checkResult.indexOf('[');
            if (leftIndex >= 0 && rightIndex > leftIndex) {
                String errorCode = checkResult.substring(leftIndex + 1, rightIndex);
                String checkDescription = CheckContant.getCheckResultDesc(errorCode);
                if (!StringUtils.isEmpty(checkDescription)) {
                    return '[' + errorCode + ']' + checkDescription;
                }
            }
        }
        return checkResult;
    }

    /**
     * 1.全角括号转为英文括号
     * 2.去掉零宽空格和不换行空格
     * 3.去掉首尾全角(中文)空格
     * 4.去掉半角空格
     */
    private static String trimSpecialSymbols(Object companyName) {
        if (null != companyName) {
            String str = companyName.toString().trim();
            if (str.indexOf('\uff08') >= 0) {
                str = str.replace('\uff08', '(');
            }
            if (str.indexOf('\uff09') >= 0) {
                str = str.replace('\uff09', ')');
            }
            if (str.indexOf('\ufe59') >= 0) {
                str = str.replace('\ufe59', '(');
            }
            if (str.indexOf('\ufe5a') >= 0) {
                str = str.replace('\ufe5a', ')');
            }
            str = str.replace("\u200b", "").replace("\u00a0", "");
            return str.replaceAll("^[\u3000*| *| *|//s*]*", "").replaceAll("[\u3000*| *| *|//s*]*$", "").replace(" ", "");
        }
        return null;
    }

    /**
     * Normalises the value through trimCompanyName (in place for collections) and wraps it into a
     * new list. A null or empty input gives an empty list.
     */
    private static List<Object> changeToList(Object object) {
        Object trimObject = trimCompanyName(object);
        if (trimObject == null) {
            return new ArrayList<>();
        }
        List<Object> companyNameList = Lists.newArrayList();
        if (trimObject.getClass().isArray()) {
            Collections.addAll(companyNameList, (Object[]) trimObject);
        } else if (trimObject instanceof List) {
            companyNameList.addAll((List) trimObject);
        } else if (trimObject instanceof String) {
            companyNameList.add(trimObject);
        }
        return companyNameList;
    }

    /**
     * Name "A" with tax number "1" gives the single string "A-1". Only a tax number gives "-1".
     * Several pairs return the List, and compare then matches element-wise.
     */
    private static Object trimCompanyNameOrTaxNo(Object companyName, Object taxNo) {
        if (ObjectUtils.isEmpty(companyName) && ObjectUtils.isEmpty(taxNo)) {
            return "";
        }
        List<String> nameAndTaxNoList = concatNameAndTaxNo(trimCompanyNameOfInvoice(companyName),
                trimCompanyNameOfInvoice(taxNo));
        if (nameAndTaxNoList.isEmpty()) {
            return "";
        } else if (nameAndTaxNoList.size() == 1) {
            return nameAndTaxNoList.get(0);
        }
        return nameAndTaxNoList;
    }

    /**
     * Pairs names and tax numbers by position, and the shorter side contributes nothing. [A, B]
     * with [1] gives ["A-1", "B-"].
     */
    private static List<String> concatNameAndTaxNo(Object companyName, Object taxNo) {
        List<Object> companyNameList = Lists.newArrayList();
        if (null != companyName && companyName.getClass().isArray()) {
            Collections.addAll(companyNameList, (Object[]) companyName);
        } else if (companyName instanceof List) {
            companyNameList.addAll((List) companyName);
        } else if (companyName instanceof String) {
            companyNameList.add(companyName);
        }
        List<Object> taxNoList = Lists.newArrayList();
        if (null != taxNo && taxNo.getClass().isArray()) {
            Collections.addAll(taxNoList, (Object[]) taxNo);
        } else if (taxNo instanceof List) {
            taxNoList.addAll((List) taxNo);
        } else if (taxNo instanceof String) {
            taxNoList.add(taxNo);
        }
        int size = companyNameList.size() > taxNoList.size() ? companyNameList.size() : taxNoList.size();
        List<String> nameAndTaxNoList = Lists.newArrayListWithExpectedSize(size);
        for (int i = 0; i < size; i++) {
            String nameAndTaxNo = "";
            if (i < companyNameList.size()) {
                nameAndTaxNo = nameAndTaxNo + companyNameList.get(i);
            }
            nameAndTaxNo = nameAndTaxNo + "-";
            if (i < taxNoList.size()) {
                nameAndTaxNo = nameAndTaxNo + taxNoList.get(i);
            }
            nameAndTaxNoList.add(nameAndTaxNo);
        }
        return nameAndTaxNoList;
    }

    /**
     * Blank input returns null, which makes a NOTIN check pass. Otherwise the text is normalised
     * and the character class that trimSpecialSymbols removes at the ends is removed everywhere.
     */
    private static String replaceSpace(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        String result = trimSpecialSymbols(key);
        if (null != result) {
            return result.replaceAll("[\u3000*| *| *|//s*]*", "");
        }
        return null;
    }

    /**
     * The invoice-side variant returns "" instead of null, so a missing invoice value is still
     * compared.
     */
    private static String replaceSpaceOfInvoice(Object key) {
        if (StringUtils.isBlank(key)) {
            return "";
        }
        String result = trimSpecialSymbols(key);
        if (null != result) {
            return result.replaceAll("[\u3000*| *| *|//s*]*", "");
        }
        return "";
    }

    /**
     * Looks up former names for the given tax numbers. Each former name becomes a "name-taxno" key
     * mapped to its date, except when the key equals one of the current pairs. The buyer lists are
     * normalised again in place. Any query error is logged and leaves the map with whatever was
     * collected, so a failure makes the checks run without former names.
     */
    private static Map<String, Date> queryUsedName(List<Object> taxNoList, List<Object> buyerNameList) {
        Map<String, Date> namemap = new HashMap<>(8);
        if (taxNoList == null || taxNoList.isEmpty()) {
            return namemap;
        }
        try {
            QFilter filter = new QFilter("number", "in", taxNoList);
            DynamicObjectCollection collect = QueryServiceHelper.query("bdm_enterprise_baseinfo",
                    "number,usednameentry.used_name as used_name,usednameentry.used_name_date as used_name_date",
                    filter.toArray());

            List<String> buyerNameAndTaxNoList = concatNameAndTaxNo(trimCompanyName(buyerNameList), trimCompanyName(taxNoList));
            for (DynamicObject obj : collect) {
                String used_name = obj.getString("used_name");
                if (StringUtils.isEmpty(used_name)) {
                    continue;
                }
                String number = obj.getString("number");

                String taxNo = (String) trimCompanyName(number);
                String name = (String) trimCompanyName(used_name);

                String nameAndTaxNo = name + '-' + taxNo;
                if (!buyerNameAndTaxNoList.contains(nameAndTaxNo)) {
                    namemap.put(nameAndTaxNo, obj.getDate("used_name_date"));
                }
            }
        } catch (Exception e) {
            LOGGER.info("获取曾用名失败" + e.getMessage());
        }
        return namemap;
    }

}
