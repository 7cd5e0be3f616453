/*
 * Static helpers shared across the module. They cover typed lookup over JSON maps with key
 * fallbacks, comma-list splitting, and organisation subtree lookup with optional permission
 * filtering. Others join and compare invoice codes and numbers, mask strings for logs, look up
 * unit-test replies in the cache, fill missing keys with empty strings, check whether an invoice
 * was saved, and collect future results in batches. The methods keep no state of their own; each
 * works only on its arguments, the platform query services, configuration or the cache.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

import org.apache.commons.compress.utils.Lists;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 从参数列表中获取指定的元素
     *
     * @param param  参数列表
     * @param clazz  类型
     * @param keys   依次查找的字段key
     * @param <I>    获取的数据类型
     *
     * @return 对应的值 ， 未获取到返回null
     */
    public static <I> I getJsonValue(Map<String, Object> param, Class<I> clazz, String... keys) {
        return getJsonValue(param, clazz, false, keys);
    }

    /**
     * 从参数列表中获取指定的元素
     *
     * @param param   参数列表
     * @param clazz   类型
     * @param isCheck 是否检查字符串为空
     * @param keys    依次查找的字段key
     * @param <I>     获取的数据类型
     *
     * @return 对应的值 ， 未获取到返回null
     */
    public static <I> I getJsonValue(Map<String, Object> param, Class<I> clazz, boolean isCheck, String... keys) {
        // Keys are tried in the given order, and the first value that casts to a non-null clazz
        // wins. With isCheck and a String target, blank strings are skipped too, so keys ("a","b")
        // with a = "  " and b = "x" return "x". If no key yields a value, the result is null.
        for(String key : keys){
            Object val = param.get(key);
            /**
             * 转换为对应类型
             */
            I item = TypeUtils.castToJavaBean(val, clazz);
            if(item != null){
                // 如果是字符串则校验
                if(isCheck && String.class.equals(clazz)) {
                    if(StringUtils.isNotBlank((String)item)){
                        return item;
                    }
                }else {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Splits on commas and drops empty pieces, so "a,,b" gives [a, b]. Null or empty input gives
     * an empty list, not null.
     */
    public static List<String> getMultiValues(String assistantContent) {
        List<String> items = Lists.newArrayList();
        if (StringUtils.isNotEmpty(assistantContent)) {
            String[] vals = assistantContent.split(",");
            for (String val : vals) {
                if (StringUtils.isNotEmpty(val)) {
                    items.add(val);
                }
            }
        }
        return items;
    }


    /**
     * 获取子组织id集合
     *
     * @param orgId
     * @return
     */
    public static List<Long> getChildrenOrgIds(long orgId, boolean containOwn) {
        return getChildrenOrgIds(orgId, containOwn, false);
    }

    /**
     * 获取子组织id集合
     *
     * @param orgId
     * @param containOwn 是否包含自身
     * @param isCheckPerm 是否检查权限
     * @return
     */
    public static List<Long> getChildrenOrgIds(Long orgId, boolean containOwn, boolean isCheckPerm) {
        // Descendants are found by long-number prefix. For an org with long number 01.02, the
        // filter 01.02.% matches 01.02.03 and deeper levels but not 01.02 itself, which is added
        // only when containOwn is set.
        DynamicObject dyOrg = QueryServiceHelper.queryOne("bdm_org", "longnumber", new QFilter("id", "=", orgId).toArray());
        // An org that is not found still yields itself when containOwn is true, and no permission
        // filtering is applied on this path.
        if(dyOrg == null){
            if(containOwn){
                return Collections.singletonList(orgId);
            }else{
                return new ArrayList<>();
            }
        }

        QFilter childFilter = new QFilter("longnumber", "like", dyOrg.getString("longnumber") + ".%");
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("bdm_org", "id", childFilter.toArray());

        List<Long> childrenOrgIds = Stream.of(dynamicObjects).map(obj -> obj.getLong("id")).collect(Collectors.toList());
        if (containOwn) {
            childrenOrgIds.add(orgId);
        }

        if(isCheckPerm){
            // Only ids that are also in the current user's permitted org list are kept; this drops
            // the org itself too if it is not permitted.
            Long userId = Long.parseLong(RequestContext.get().getUserId());
            HasPermOrgResult result = PermissionServiceHelper.getUserHasPermOrgs(userId);
            List<Long> hasPermOrgs = result.getHasPermOrgs();
            childrenOrgIds.retainAll(hasPermOrgs);
        }
        return childrenOrgIds;
    }

    /**
     * 组装发票代码+号码
     *
     * @param invoiceCode 发票代码
     * @param invoiceNo   发票号码
     * @return 发票号码
     */
    public static String getInvoiceCodeNoGroup(String invoiceCode, String invoiceNo) {
        // A code of "144" and number "123" give "144-123"; an empty or null code returns the
        // number unchanged.
        if (StringUtils.isNotEmpty(invoiceCode)) {
            invoiceNo = invoiceCode + "-" + invoiceNo;
        }
        return invoiceNo;
    }

    /**
     * Masks the middle of a string for logging by keeping len characters at each end, where len is
     * a third of the length capped at 4. Length 10 keeps 3 at each side ("abcdefghij" becomes
     * "abc****hij"), and length 20 keeps 4. Strings of four characters or fewer, and non-strings,
     * are returned unchanged.
     */
    public static Object encrypt(Object object) {
        if (object instanceof String) {
            String str = (String) object;
            int length = str.length();
            if (length > 4) {
                int len = length / 3;
                if (len > 4) {
                    len = 4;
                }
                if (len > 0) {
                    // The pattern's two kept groups and the skipped middle add up to the string's
                    // full length.
                    return str.replaceAll("(.{" + len + "}).{" + (str.length() - len * 2) + "}(.{" + len + "})","$1****$2");
                }
            }
        }
        return object;
    }

    public static boolean compareInvoiceCodeNo(JSONObject item1, JSONObject item2) {
        // Numbers fall back from invoiceNo to customDeclarationNo. A missing code counts as empty,
        // so a null code and an empty one compare equal.
        String no1 = getJsonValue(item1, String.class, "invoiceNo", "customDeclarationNo");
        String no2 = getJsonValue(item2, String.class, "invoiceNo", "customDeclarationNo");

        String code1 = item1.getString("invoiceCode");
        String code2 = item2.getString("invoiceCode");
        if(code1 == null){
            code1 = "";
        }
        if(code2 == null){
            code2 = "";
        }
        return Objects.equals(code1, code2) && Objects.equals(no1, no2);
    }

    /**
     * 是否取单元测试结果
     *
     * @param prefix
     * @param cacheKey
     * @return
     */
    public static String getUnitTestResult(String prefix, String cacheKey) {
        // A cached reply is returned only when unit-test mode is configured and both prefix and
        // key are non-empty; otherwise the result is null. BwService treats null as the signal to
        // make the real call.
        boolean unitTestOpen = RimConfigUtils.isUnitTest(); // 是单元测试
        String cacheValue = null;
        if (unitTestOpen && StringUtils.isNotEmpty(prefix) && StringUtils.isNotEmpty(cacheKey)) {
            cacheValue = CacheHelper.get(prefix + cacheKey);
        }
        return cacheValue;
    }

    public static void jsonNullToEmptyString(JSONObject partnerRs, String ...keys){
        if(partnerRs ==null|| ObjectUtils.isEmpty(keys)){
            return;
        }
        // 如果不存在，就设置为空字符串
        for(String key : keys){
            if(StringUtils.isNotEmpty(key)){
                // getString yields null both for an absent key and for an explicit null, so both
                // become empty strings; existing values, including empty ones, are kept.
                if (partnerRs.getString(key) == null) {
                    partnerRs.put(key, "");
                }
            }
        }
    }

    /**
     * 发票未保存
     *
     * @param invoice
     * @return
     */
    public static boolean isNotSaveInvoice(JSONObject invoice) {
        // An invoice counts as unsaved when it is null or has neither a mainId nor an unCheckId.
        if (invoice == null) {
            return true;
        }
        String mainId = invoice.getString("mainId");
        String unCheckId = invoice.getString("unCheckId");

        return StringUtils.isEmpty(mainId) && StringUtils.isEmpty(unCheckId);
    }

    /**
     * 每隔多少次执行取结果
     *
     *
     */
    public static <T> List<T> futureWait(List<Future<T>> futureList, int stepNum, int loopNum) {
        // Results are collected only on every stepNum-th loop. With stepNum 10, loopNum 20 waits
        // on all futures, while loopNum 25 or a stepNum of 0 returns an empty list and leaves the
        // input untouched.
        if(CollectionUtils.isEmpty(futureList)){
            return Lists.newArrayList();
        }
        if(stepNum <= 0 || loopNum%stepNum != 0){
            return Lists.newArrayList();
        }
        List<T> resultList = new ArrayList<>(futureList.size());
        for (Future<T> feature : futureList) {
            try {
                // get blocks until each future completes. Failed futures are skipped, so the
                // result can be shorter than the input.
                T item = feature.get();
                resultList.add(item);
            } catch (Exception e) {
            }
        }
        // The input list is emptied so the next collecting round sees only futures added after
        // this one.
        futureList.clear();
        return resultList;
    }
}
