package kd.imc.rim.common.invoice.query;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;

/**
 * 单据附件查询服务
 *
 * The attachments of an expense bill. They are either linked for good (rim_attach_relation rows
 * with the bill's expense_id, pointing at rim_attach) or, while the bill is being edited, held in a
 * cache under CACHE_INVOICE_ATTACH + bill id until the bill is saved. Each attachment is given as
 * {attachId, attachNo, attachName, attachType, attachUrl, remark, serialNo (the invoice it belongs
 * to, if any), snapshotUrl, attachIcon, attachCategory, originalFileName, fileExtension,
 * createTime}.
 */
public class AttachQueryService {

    private static final Log LOGGER = LogFactory.getLog(AttachQueryService.class);

    private static final String CACHE_INVOICE_ATTACH = "CACHE_INVOICE_ATTACH";

    /**
     * The cache lives for a day.
     */
    private static final int CACHE_SECONDS = 24 * 3600;

    private static final String ATTACH_FIELDS = "id,attach_no,attach_name,attach_type,attach_url,remark,snapshot_url,"
            + "icon_url,attach_category,original_name,file_extension,create_time";

    /**
     * The attachments of a bill.
     *
     * @param all false: only the cached attachments (null when nothing is cached); true: the
     *            cached attachments, or, when nothing is cached, the linked ones (never null)
     */
    public JSONArray queryFpzsAttach(String expenseId, String entityId, String resource, boolean all) {
        // The cache is read first, so attachments changed during editing take precedence over the
        // saved links. entityId and resource play no part in the lookup.
        JSONArray cached = getCache(expenseId);
        if (!all) {
            return cached;
        }
        // An empty cached array counts as nothing cached, so this falls back to the linked
        // attachments.
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        return queryLinkedAttach(expenseId);
    }

    /**
     * Keeps attachs as the bill's attachment cache; null clears it.
     */
    public void cacheFpzsAttach(String expenseId, String entityId, String resource, JSONArray attachs) {
        // Without a bill id there is no cache key, so nothing is stored or removed.
        if (StringUtils.isEmpty(expenseId)) {
            return;
        }
        String key = CACHE_INVOICE_ATTACH + expenseId;
        if (attachs == null) {
            CacheHelper.remove(key);
        } else {
            // The array is stored as JSON text and parsed anew on every read. Changes to a
            // returned array therefore reach the cache only through this method.
            CacheHelper.put(key, attachs.toJSONString(), CACHE_SECONDS);
        }
    }

    /**
     * Removes the given attachments (by id or number) from the bill: their links and their cached
     * entries. Run it in a transaction.
     */
    public void deleteFpzsAttach(String billId, String entityId, String resource, List<String> attachIds) {
        if (StringUtils.isEmpty(billId) || attachIds == null || attachIds.isEmpty()) {
            return;
        }
        // The set drops repeated values and keeps the given order for the log line.
        Set<String> ids = new LinkedHashSet<>(attachIds);
        // attachment numbers given instead of ids
        DynamicObjectCollection byNo = QueryServiceHelper.query("rim_attach", "id",
                new QFilter[]{new QFilter("attach_no", "in", attachIds)});
        // The set now holds the given values plus the ids resolved from numbers. A given value
        // that is not an id simply matches no attach_id.
        for (DynamicObject row : byNo) {
            ids.add(row.getString("id"));
        }
        QFilter billFilter = new QFilter("expense_id", "=", billId);
        QFilter idFilter = new QFilter("attach_id", "in", new ArrayList<>(ids));
        // Only this bill's relation rows are deleted. The rim_attach rows, and links from other
        // bills, stay.
        DeleteServiceHelper.delete("rim_attach_relation", new QFilter[]{billFilter, idFilter});
        LOGGER.info("删除单据附件关系：{}-{}", billId, ids);

        JSONArray cached = getCache(billId);
        // With nothing cached, there is nothing to trim.
        if (cached != null) {
            JSONArray rest = new JSONArray();
            for (int i = 0; i < cached.size(); i++) {
                JSONObject attach = cached.getJSONObject(i);
                // A cached entry is dropped when its id is in the set, or its number is among the
                // given values.
                if (!ids.contains(attach.getString("attachId")) && !attachIds.contains(attach.getString("attachNo"))) {
                    rest.add(attach);
                }
            }
            // An empty rest is stored as an empty array rather than removed, so the cache key
            // stays.
            cacheFpzsAttach(billId, entityId, resource, rest);
        }
    }

    private JSONArray getCache(String expenseId) {
        if (StringUtils.isEmpty(expenseId)) {
            return null;
        }
        String value = CacheHelper.get(CACHE_INVOICE_ATTACH + expenseId);
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        return JSONArray.parseArray(value);
    }

    private JSONArray queryLinkedAttach(String expenseId) {
        JSONArray result = new JSONArray();
        if (StringUtils.isEmpty(expenseId)) {
            return result;
        }
        DynamicObjectCollection relations = QueryServiceHelper.query("rim_attach_relation",
                "attach_id,relation_id,relation_type", new QFilter[]{new QFilter("expense_id", "=", expenseId)});
        if (relations.isEmpty()) {
            return result;
        }
        // Relations with no attach_id, or a non-positive one, are left out of the rim_attach
        // query.
        List<Long> attachIds = new ArrayList<>(relations.size());
        for (DynamicObject relation : relations) {
            Long attachId = DynamicObjectUtil.getDynamicObjectLongValue(relation.get("attach_id"));
            if (attachId != null && attachId > 0) {
                attachIds.add(attachId);
            }
        }
        if (attachIds.isEmpty()) {
            return result;
        }
        DynamicObjectCollection attachs = QueryServiceHelper.query("rim_attach", ATTACH_FIELDS,
                new QFilter[]{new QFilter("id", "in", attachIds)});
        // The rows are looked up by id, so the output follows relation order rather than
        // rim_attach order.
        Map<Long, DynamicObject> attachMap = new HashMap<>(attachs.size());
        for (DynamicObject attach : attachs) {
            attachMap.put(attach.getLong("id"), attach);
        }
        // The key is attachId + "_" + serialNo. For example, attachment 101 linked twice to
        // invoice "A" yields one entry, and linked to "A" and "B" yields two.
        Set<String> added = new LinkedHashSet<>(relations.size());
        for (DynamicObject relation : relations) {
            Long attachId = DynamicObjectUtil.getDynamicObjectLongValue(relation.get("attach_id"));
            DynamicObject attach = attachMap.get(attachId);
            // A relation whose rim_attach row no longer exists is skipped.
            if (attach == null) {
                continue;
            }
            String serialNo = StringUtils.trim(relation.getString("relation_id"));
            // one entry per attachment and invoice
            if (!added.add(attachId + "_" + serialNo)) {
                continue;
            }
            JSONObject json = new JSONObject();
            // The id is given as text, the form deleteFpzsAttach compares against.
            json.put("attachId", String.valueOf(attachId));
            json.put("attachNo", attach.getString("attach_no"));
            json.put("attachName", attach.getString("attach_name"));
            json.put("attachType", attach.getString("attach_type"));
            json.put("attachUrl", attach.getString("attach_url"));
            json.put("remark", attach.getString("remark"));
            // A blank relation_id becomes null, meaning the attachment belongs to no invoice.
            json.put("serialNo", StringUtils.isEmpty(serialNo) ? null : serialNo);
            json.put("snapshotUrl", attach.getString("snapshot_url"));
            json.put("attachIcon", attach.getString("icon_url"));
            json.put("attachCategory", DynamicObjectUtil.getDynamicObjectLongValue(attach.get("attach_category")));
            json.put("originalFileName", attach.getString("original_name"));
            json.put("fileExtension", attach.getString("file_extension"));
            // When create_time is null, createTime is left out of the entry rather than set to
            // null.
            if (attach.getDate("create_time") != null) {
                json.put("createTime", DateUtils.format(attach.getDate("create_time"), "yyyy-MM-dd HH:mm:ss"));
            }
            result.add(json);
        }
        return result;
    }
}
