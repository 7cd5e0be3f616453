package kd.imc.rim.common.invoice.query;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * 商品编码（税收分类编码）查询
 *
 * Finds the tax classification code (bdm_taxrate_code.number) of a goods name. A goods name such
 * as "*餐饮服务*餐费" carries the short name of its classification between the asterisks; a name
 * without them is looked up by its whole text. Answers, including "none", are cached for an hour,
 * since the lookup runs for every invoice line.
 */
public class GoodsCodeQueryService {

    private static final String CACHE_KEY = "rim_goods_code_";

    private static final int CACHE_SECONDS = 3600;

    /**
     * @return the tax classification code, or null when none is known for the name
     */
    public static String getGoodsCodeByName(String goodsName) {
        if (StringUtils.isBlank(goodsName)) {
            return null;
        }
        // The short name is the cache key. "*餐饮服务*餐费" and "*餐饮服务*住宿" therefore share one entry.
        String name = getShortName(goodsName.trim());
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        String cached = CacheHelper.get(CACHE_KEY + name);
        // An empty cached string is a remembered miss. A null from the cache means the name has
        // not been looked up yet.
        if (cached != null) {
            return cached.isEmpty() ? null : cached;
        }
        // The short-name column is tried first, then the full name column.
        String goodsCode = queryGoodsCode("simplecodename", name);
        if (StringUtils.isEmpty(goodsCode)) {
            goodsCode = queryGoodsCode("name", name);
        }
        // A miss is cached as "", so the same name is not queried again for an hour.
        CacheHelper.put(CACHE_KEY + name, goodsCode == null ? "" : goodsCode, CACHE_SECONDS);
        return goodsCode;
    }

    /**
     * "*餐饮服务*餐费" gives "餐饮服务"; a name without a pair of asterisks is kept.
     */
    private static String getShortName(String goodsName) {
        if (goodsName.startsWith("*")) {
            int end = goodsName.indexOf('*', 1);
            // end > 1 rejects "**…", where the pair encloses nothing. "*abc" without a closing
            // asterisk is returned whole, leading asterisk included.
            if (end > 1) {
                return goodsName.substring(1, end).trim();
            }
        }
        return goodsName;
    }

    private static String queryGoodsCode(String field, String value) {
        DynamicObjectCollection rows = QueryServiceHelper.query("bdm_taxrate_code", "number",
                new QFilter[]{new QFilter(field, "=", value)}, "number");
        for (DynamicObject row : rows) {
            String number = row.getString("number");
            if (StringUtils.isNotEmpty(number)) {
                return number;
            }
        }
        return null;
    }
}
