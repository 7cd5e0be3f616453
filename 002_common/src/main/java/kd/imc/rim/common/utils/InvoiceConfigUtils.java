/*
 * Loads the buyer tax numbers and names that are set up for an invoice organization, either from
 * one per-organization record or from all group records visible to the organization. The choice
 * depends on a value in standard configuration. Both paths return a JSON object with parallel
 * lists under "buyer_tax_no" and "buyer_name", or null when no enabled record exists. Also reports
 * whether the current request language is Chinese.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.lang.Lang;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;


public class InvoiceConfigUtils {

    /**
     * Only the trimmed value "2" selects the group path; a missing, blank or any other value uses
     * the per-organization record.
     */
    public static JSONObject getInvoiceConfig(Long invoiceOrgId) {
        String result = InvoiceConfigUtils.get("invoicecloud.configpattern");
        if(result != null && org.apache.commons.lang3.StringUtils.equals(result.trim(),"2")) {
            return getGroupConfig(invoiceOrgId);
        }
        return getOrgConfig(invoiceOrgId);
    }

    /**
     * Returns null both when no row matches the key and when the stored value is blank, so callers
     * see one "not set" case.
     */
    private static String get(String key) {
        DynamicObject queryOne = QueryServiceHelper.queryOne("er_stdconfig",
                "value", new QFilter[] {new QFilter("key", "=", key)});
        if (queryOne == null) {
            return null;
        } else {
            String value = queryOne.getString("value");
            if (value != null && !value.trim().equals(""))
                return value;
        }
        return null;
    }

    /**
     * Each list holds one element, and that element may be null when the field is empty.
     */
    public static JSONObject getOrgConfig(Long invoiceOrgId) {
        QFilter[] filters = new QFilter[] {new QFilter("org.id", "=", invoiceOrgId), new QFilter("enable", "=", true)};
        DynamicObject config =
            BusinessDataServiceHelper.loadSingleFromCache("er_bd_kdinvoicecloudcfg", filters);
        if (config == null)
            return null;
        JSONObject cfg = new JSONObject();
        cfg.put("buyer_tax_no", Lists.newArrayList(config.getString("taxregnum")));
        cfg.put("buyer_name", Lists.newArrayList(config.getString("firmname")));
        return cfg;
    }

    /**
     * Both lists are built from the same values collection in its iteration order, so index i of
     * each list belongs to the same record. A blank field becomes "", which keeps the two lists
     * the same length.
     */
    public static JSONObject getGroupConfig(Long invoiceOrgId) {
        QFilter baseDataFilter =
            BaseDataServiceHelper.getBaseDataFilter("er_bd_kdinvoicecloudcfgct", invoiceOrgId);
        QFilter enableQFilter = new QFilter("enable", "=", true);
        Map<Object, DynamicObject> configMap = BusinessDataServiceHelper.loadFromCache(
            "er_bd_kdinvoicecloudcfgct", new QFilter[] {baseDataFilter, enableQFilter});
        if (configMap == null || configMap.isEmpty())
            return null;
        Collection<DynamicObject> configs = configMap.values();
        JSONObject cfg = new JSONObject();
        List<String> taxRegNums = configs.stream().map(
            config -> org.apache.commons.lang3.StringUtils.defaultIfBlank(config.getString("taxregnum"), "")).collect(
            Collectors.toList());
        List<String> firmnames = configs.stream().map(
            config -> org.apache.commons.lang3.StringUtils.defaultIfBlank(config.getString("firmname"), "")).collect(
            Collectors.toList());
        cfg.put("buyer_tax_no", taxRegNums);
        cfg.put("buyer_name", firmnames);
        return cfg;
    }
    
	/**
	 * Compares by language name, so both simplified and traditional Chinese count as Chinese. This
	 * requires a current RequestContext.
	 */
	public static boolean isZhCn() {
		Lang current = RequestContext.get().getLang();
		if (Lang.zh_CN.name().equals(current.name())
				|| Lang.zh_TW.name().equals(current.name())) {
			return true;
		}
		return false;
	}
	
	public static boolean showInvoiceInfo() {
        return true;
	}

}
