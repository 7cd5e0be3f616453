package kd.imc.rim.common.expense.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.message.exception.MsgException;

/**
 * 凭证服务
 *
 * Links accounting vouchers to invoices: one rim_vouch_relation row per invoice (billid = serial
 * number, bill_type "2") and voucher (vouchid, vouch_no, account_date, account_time) and source
 * (resource). After a change the voucher summary of the invoices (vouch_no, account_date on
 * rim_invoice) is refreshed through ExpenseService.updateInvoiceMain.
 *
 * The parameter of saveVoucher/deleteVoucher is {voucherInfo: {vouchId, vouchNo, accountDate,
 * businessDate, resource}, serialNoArray: [serial numbers], resoureseAPI: "1" when it comes from the
 * import API}. Dates may be "yyyyMMdd", "yyyy-MM-dd" (with or without a time) or a Date.
 */
public class VoucherService {

    private static final Log LOGGER = LogFactory.getLog(VoucherService.class);

    private static final String VOUCH_RELATION = "rim_vouch_relation";

    /**
     * bill_type of an invoice link
     */
    private static final String BILL_TYPE_INVOICE = "2";

    /**
     * resource of the links written by the import API
     */
    private static final String RESOURCE_API = "api";

    /**
     * resource of the links written back by the accounting platform
     */
    private static final String RESOURCE_DAP = "dap";

    /**
     * Links the voucher to the invoices, replacing an earlier link of the same voucher and source.
     * Without an account date the business date is taken.
     *
     * @throws MsgException when the voucher, its dates or the invoices are missing
     */
    public void saveVoucher(Map<String, Object> param) {
        JSONObject voucherInfo = getVoucherInfo(param);
        List<String> serialList = getSerialList(param);
        String vouchId = voucherInfo.getString("vouchId");
        String vouchNo = voucherInfo.getString("vouchNo");
        // Either the id or the number is enough. An empty invoice list is rejected here, though
        // deleteVoucher accepts one.
        if ((StringUtils.isEmpty(vouchId) && StringUtils.isEmpty(vouchNo)) || serialList.isEmpty()) {
            throw new MsgException(ErrorType.PARAM_NULL.getCode(),
                    ResManager.loadKDString("凭证信息或发票流水号为空", "VoucherService_0", "imc-rim-common"));
        }
        // When resoureseAPI is "1", the source is forced to "api". Otherwise a missing source
        // becomes "", which adds no source filter to the delete below.
        String resource = getResource(param, voucherInfo);
        Date accountDate = toDate(voucherInfo.get("accountDate"));
        Date businessDate = toDate(voucherInfo.get("businessDate"));
        if (accountDate == null) {
            // account_time always takes the business date, even when that is null and the account
            // date was given.
            accountDate = businessDate;
        }
        // the invoice summary orders the vouchers by account date, so every link needs one
        if (accountDate == null) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("凭证记账日期为空或格式不正确", "VoucherService_2", "imc-rim-common"));
        }
        LOGGER.info("保存凭证关系：{}-{}", voucherInfo, serialList);
        try (TXHandle h = TX.required()) {
            try {
                // Delete and insert run in one transaction, so repeating the call replaces the
                // links instead of duplicating them. Only these invoices are touched, so the
                // voucher's links to other invoices stay.
                DeleteServiceHelper.delete(VOUCH_RELATION, getVoucherFilters(serialList, vouchId, vouchNo, resource));
                List<DynamicObject> rows = new ArrayList<>(serialList.size());
                for (String serialNo : serialList) {
                    DynamicObject row = BusinessDataServiceHelper.newDynamicObject(VOUCH_RELATION);
                    row.set("billid", serialNo);
                    row.set("bill_type", BILL_TYPE_INVOICE);
                    row.set("resource", resource);
                    row.set("vouchid", vouchId);
                    row.set("vouch_no", vouchNo);
                    row.set("account_date", accountDate);
                    row.set("account_time", businessDate);
                    rows.add(row);
                }
                SaveServiceHelper.save(rows.toArray(new DynamicObject[0]));
                // The summary refresh runs inside the transaction, so it rolls back together with
                // the links.
                updateInvoiceMain(toJSONArray(serialList));
            } catch (Throwable e) {
                // Throwable is caught so that errors also mark the rollback before the handle
                // closes.
                h.markRollback();
                throw e;
            }
        }
    }

    /**
     * Removes the voucher's links (to the given invoices only, when serialNoArray is given).
     *
     * @throws MsgException when the voucher is missing
     */
    public void deleteVoucher(Map<String, Object> param) {
        JSONObject voucherInfo = getVoucherInfo(param);
        String vouchId = voucherInfo.getString("vouchId");
        String vouchNo = voucherInfo.getString("vouchNo");
        if (StringUtils.isEmpty(vouchId) && StringUtils.isEmpty(vouchNo)) {
            throw new MsgException(ErrorType.PARAM_NULL.getCode(),
                    ResManager.loadKDString("凭证信息为空", "VoucherService_1", "imc-rim-common"));
        }
        List<String> serialList = getSerialList(param);
        String resource = voucherInfo.getString("resource");
        // Unlike getResource, a missing source stays null here, so links of the voucher from every
        // source match.
        if ("1".equals(String.valueOf(param.get("resoureseAPI")))) {
            resource = RESOURCE_API;
        }
        QFilter[] filters = getVoucherFilters(serialList, vouchId, vouchNo, resource);
        // Matching links are read first so that only the invoices that really lose a link get
        // refreshed; when nothing matches, no transaction is opened.
        DynamicObjectCollection rows = QueryServiceHelper.query(VOUCH_RELATION, "id,billid", filters);
        if (rows.isEmpty()) {
            return;
        }
        // One invoice may hold links of the voucher from several sources; the set keeps each
        // serial number once, in query order.
        Set<String> serials = new LinkedHashSet<>(rows.size());
        for (DynamicObject row : rows) {
            serials.add(row.getString("billid"));
        }
        LOGGER.info("删除凭证关系：{}-{}", voucherInfo, serials);
        try (TXHandle h = TX.required()) {
            try {
                DeleteServiceHelper.delete(VOUCH_RELATION, filters);
                updateInvoiceMain(toJSONArray(serials));
            } catch (Throwable e) {
                h.markRollback();
                throw e;
            }
        }
    }

    /**
     * Removes the links the import API wrote for one invoice.
     */
    public void deleteVoucherOfAPI(String serialNo) {
        if (StringUtils.isEmpty(serialNo)) {
            return;
        }
        // There is no transaction here, so the delete stays in place even if the refresh below
        // fails.
        DeleteServiceHelper.delete(VOUCH_RELATION, new QFilter[]{new QFilter("billid", "=", serialNo),
                new QFilter("bill_type", "=", BILL_TYPE_INVOICE), new QFilter("resource", "=", RESOURCE_API)});
        JSONArray serialList = new JSONArray();
        serialList.add(serialNo);
        updateInvoiceMain(serialList);
    }

    /**
     * Builds the saveVoucher/deleteVoucher parameters of the vouchers the accounting platform made
     * from bills: one per bill, linking the voucher (read from gl_voucher when it still exists) to
     * the invoices of the bill.
     *
     * @param billPkMap bill id to voucher id
     */
    public List<JSONObject> getVoucherInfoList(Map<Long, Long> billPkMap) {
        List<JSONObject> list = new ArrayList<>(billPkMap == null ? 0 : billPkMap.size());
        if (billPkMap == null) {
            return list;
        }
        for (Map.Entry<Long, Long> entry : billPkMap.entrySet()) {
            Object billId = entry.getKey();
            Object vouchId = entry.getValue();
            // Entries with a null bill or voucher id are skipped instead of failing the whole
            // batch.
            if (billId == null || vouchId == null) {
                continue;
            }
            DynamicObjectCollection relations = QueryServiceHelper.query("rim_expense_relation", "serial_no",
                    new QFilter[]{new QFilter("expense_id", "=", String.valueOf(billId))});
            JSONArray serialNoArray = new JSONArray();
            for (DynamicObject relation : relations) {
                String serialNo = relation.getString("serial_no");
                if (StringUtils.isNotEmpty(serialNo) && !serialNoArray.contains(serialNo)) {
                    serialNoArray.add(serialNo);
                }
            }
            // Bills without invoices are skipped, because saveVoucher rejects an empty serial
            // list.
            if (serialNoArray.isEmpty()) {
                continue;
            }
            JSONObject voucherInfo = new JSONObject();
            // Stored as text because the filters compare vouchid against a string.
            voucherInfo.put("vouchId", String.valueOf(vouchId));
            voucherInfo.put("resource", RESOURCE_DAP);
            DynamicObject voucher = QueryServiceHelper.queryOne("gl_voucher", "id, billno, bizdate, bookeddate",
                    new QFilter[]{new QFilter("id", "=", vouchId)});
            // Without a gl_voucher row, the parameter has no dates, so saveVoucher rejects it;
            // deleteVoucher still works with the id alone.
            if (voucher != null) {
                voucherInfo.put("vouchNo", voucher.getString("billno"));
                voucherInfo.put("accountDate", voucher.getDate("bookeddate"));
                voucherInfo.put("businessDate", voucher.getDate("bizdate"));
            }
            JSONObject param = new JSONObject();
            param.put("voucherInfo", voucherInfo);
            param.put("serialNoArray", serialNoArray);
            list.add(param);
        }
        return list;
    }

    /**
     * The voucher links of the invoices (billid, vouch_no, account_date, account_time), newest
     * account date first.
     */
    public DynamicObjectCollection queryVouchRelationBySerialNos(List<String> serialNos) {
        if (serialNos == null || serialNos.isEmpty()) {
            return new DynamicObjectCollection();
        }
        return QueryServiceHelper.query(VOUCH_RELATION, "billid,vouchid,vouch_no,account_date,account_time,resource",
                new QFilter[]{new QFilter("billid", "in", serialNos), new QFilter("bill_type", "=", BILL_TYPE_INVOICE)},
                "account_date desc");
    }

    /**
     * Refreshes the voucher and expense summary of the invoices.
     */
    public void updateInvoiceMain(JSONArray serialList) {
        if (serialList == null || serialList.isEmpty()) {
            return;
        }
        // Empty entries are dropped; if none remain, the expense summary is not touched.
        List<String> serials = new ArrayList<>(serialList.size());
        for (int i = 0; i < serialList.size(); i++) {
            String serialNo = serialList.getString(i);
            if (StringUtils.isNotEmpty(serialNo)) {
                serials.add(serialNo);
            }
        }
        if (!serials.isEmpty()) {
            new ExpenseService().updateInvoiceMain(serials, null);
        }
    }

    private static JSONObject getVoucherInfo(Map<String, Object> param) {
        if (param == null || param.get("voucherInfo") == null) {
            throw new MsgException(ErrorType.PARAM_NULL.getCode(),
                    ResManager.loadKDString("凭证信息为空", "VoucherService_1", "imc-rim-common"));
        }
        Object voucherInfo = param.get("voucherInfo");
        if (voucherInfo instanceof JSONObject) {
            return (JSONObject) voucherInfo;
        }
        // Other map types are turned into a JSONObject by a JSON round trip.
        return JSON.parseObject(JSON.toJSONString(voucherInfo));
    }

    private static List<String> getSerialList(Map<String, Object> param) {
        // A missing array gives an empty list; empty and repeated serial numbers are dropped, and
        // first-seen order is kept.
        List<String> serialList = new ArrayList<>(8);
        Object serialNoArray = param.get("serialNoArray");
        if (serialNoArray == null) {
            return serialList;
        }
        JSONArray array = serialNoArray instanceof JSONArray ? (JSONArray) serialNoArray
                : JSON.parseArray(JSON.toJSONString(serialNoArray));
        for (int i = 0; i < array.size(); i++) {
            String serialNo = array.getString(i);
            if (StringUtils.isNotEmpty(serialNo) && !serialList.contains(serialNo)) {
                serialList.add(serialNo);
            }
        }
        return serialList;
    }

    private static String getResource(Map<String, Object> param, JSONObject voucherInfo) {
        if ("1".equals(String.valueOf(param.get("resoureseAPI")))) {
            return RESOURCE_API;
        }
        String resource = voucherInfo.getString("resource");
        return resource == null ? "" : resource;
    }

    /**
     * The links of the voucher (by id, or by number when there is no id) and source, to the given
     * invoices when there are any.
     */
    private static QFilter[] getVoucherFilters(List<String> serialList, String vouchId, String vouchNo, String resource) {
        List<QFilter> filters = new ArrayList<>(4);
        filters.add(new QFilter("bill_type", "=", BILL_TYPE_INVOICE));
        // The number is used only when the id is empty; with both given, a link with the same id
        // but another number still matches.
        if (StringUtils.isNotEmpty(vouchId)) {
            filters.add(new QFilter("vouchid", "=", vouchId));
        } else {
            filters.add(new QFilter("vouch_no", "=", vouchNo));
        }
        if (StringUtils.isNotEmpty(resource)) {
            filters.add(new QFilter("resource", "=", resource));
        }
        // Without invoices, the filter covers every invoice link of the voucher.
        if (serialList != null && !serialList.isEmpty()) {
            filters.add(new QFilter("billid", "in", serialList));
        }
        return filters.toArray(new QFilter[0]);
    }

    private static JSONArray toJSONArray(Iterable<String> serials) {
        JSONArray array = new JSONArray();
        for (String serialNo : serials) {
            array.add(serialNo);
        }
        return array;
    }

    /**
     * A Date, or a text date: "yyyyMMdd", "yyyy-MM-dd", "yyyy/MM/dd" (with or without a time) or a period
     * "yyyyMM" / "yyyy-MM".
     */
    private static Date toDate(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        String text = String.valueOf(value).trim();
        if (text.isEmpty()) {
            return null;
        }
        // Cuts a time part off a dashed date: the 19 characters of "yyyy-MM-dd HH:mm:ss" become
        // the 10 of "yyyy-MM-dd".
        if (text.length() > 10) {
            text = text.substring(0, 10);
        }
        // With the separators removed, 8 digits read as a day and 6 digits as an accounting
        // period; any other length gives null.
        String digits = text.replace("-", "").replace("/", "");
        String pattern;
        if (digits.length() == 8) {
            pattern = "yyyyMMdd";
        } else if (digits.length() == 6) {
            // an accounting period: its first day
            pattern = "yyyyMM";
        } else {
            LOGGER.info("凭证日期格式错误：{}", value);
            return null;
        }
        // A new format is built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Strict parsing rejects a month of 13 or a day of 32 instead of rolling it over; the
        // method then returns null, which saveVoucher reports as a missing or badly formed date.
        format.setLenient(false);
        try {
            // A period parses to midnight on the first day of the month in the default time zone.
            return format.parse(digits);
        } catch (ParseException e) {
            LOGGER.info("凭证日期格式错误：{}", value);
            return null;
        }
    }
}
