/*
 * Finds the configured account for a tax number in the bdm_einvoice_account entity. getAllEaccount
 * first tries a cache keyed by tax number, then falls back to getAllEaccountAndCity, which loads
 * one record through the cached entity loader. getInputAccounts does the same for many tax numbers
 * in one query. Both take, for each record, the first entry row that isInputAccount accepts, and
 * report the tax number, city name and account.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.collections.CollectionUtils;

/**
 * 全电发票工具类
 */
public class AllEleAuthUtil {
    private static Log LOGGER = LogFactory.getLog(AllEleAuthUtil.class);
    private static final String ACCOUNT_CACHE = "rim_aws_fpy_account:";

    private static final String BDM_EINVOICE = "bdm_einvoice_account";
    private static final String BDM_FIELDS = "taxno,cityname,entryentity.isdefault,entryentity.accounttype,entryentity.isenable,entryentity.defaultbusiness,entryentity.account";

    /**
     * 优先从缓存获取账号，否则从账号配置中获取
     *
     * @param taxNo 税号
     */
    public static String getAllEaccount(String taxNo) {
        // This class only reads the cache under this key; a non-empty value skips the entity
        // lookup.
        String cacheKey = ACCOUNT_CACHE + taxNo;
        String account = CacheHelper.get(cacheKey);
        if (StringUtils.isNotEmpty(account)) {
            return account;
        }

        JSONObject accountAndCity = getAllEaccountAndCity(taxNo);
        if (accountAndCity != null) {
            return accountAndCity.getString("account");
        }
        // Returns an empty string, not null, when no record or no qualifying row exists.
        return "";
    }

    /**
     * 获取查验账号和城市
     *
     * @return {taxNo:xxx, account:xxx, city:xxx}
     */
    public static JSONObject getAllEaccountAndCity(String taxNo) {
        // An empty tax number returns null without querying.
        if (StringUtils.isEmpty(taxNo)) {
            return null;
        }
        QFilter qFilter = new QFilter("taxno", "=", taxNo);

        DynamicObject accountObj = BusinessDataServiceHelper.loadSingleFromCache(BDM_EINVOICE, BDM_FIELDS, qFilter.toArray());
        if (accountObj == null) {
            return null;
        }

        DynamicObjectCollection items = accountObj.getDynamicObjectCollection("entryentity");
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }

        // Stays null when rows exist but none qualifies.
        JSONObject account = null;
        for (DynamicObject item : items) {
            if (!isInputAccount(item)) {
                continue;
            }

            account = new JSONObject();
            account.put("taxNo", accountObj.getString("taxno"));
            account.put("city", accountObj.getString("cityname"));
            account.put("account", item.getString("account"));
            // The first qualifying row wins, even if later rows also qualify.
            break;
        }
        LOGGER.info("获取全电账号结果:{},{}", taxNo, account);
        return account;
    }

    /**
     * 获取已配置的查验账号，每个税号取第一个有效的查验分录
     */
    public static List<JSONObject> getInputAccounts(List<String> taxNos) {
        // Returns an empty list, never null, for empty input or no matching records.
        List<JSONObject> accounts = new ArrayList<>(8);
        if (CollectionUtils.isEmpty(taxNos)) {
            return accounts;
        }
        // Loads every tax number in one "in" query rather than one lookup per number.
        QFilter qFilter = new QFilter("taxno", "in", taxNos);
        DynamicObject[] accountObjs = BusinessDataServiceHelper.load(BDM_EINVOICE, BDM_FIELDS, qFilter.toArray());
        if (ObjectUtils.isEmpty(accountObjs)) {
            return accounts;
        }

        // Records without a qualifying row add nothing, so the result can be shorter than taxNos
        // and follows the order of the loaded records.
        for (DynamicObject accountObj : accountObjs) {
            DynamicObjectCollection items = accountObj.getDynamicObjectCollection("entryentity");
            if (CollectionUtils.isEmpty(items)) {
                continue;
            }

            for (DynamicObject item : items) {
                if (!isInputAccount(item)) {
                    continue;
                }

                JSONObject json = new JSONObject();
                json.put("taxNo", accountObj.getString("taxno"));
                json.put("city", accountObj.getString("cityname"));
                json.put("account", item.getString("account"));
                accounts.add(json);
                break;
            }
        }
        return accounts;
    }

    /**
     * 判断BDM_EINVOICE该分录是否有效的查验分录(判断是否启用、是否默认、业务及账号类型是否为查验)
     */
    private static boolean isInputAccount(DynamicObject item) {
        // A row without an account is rejected before any flag is read.
        if (item == null || StringUtils.isEmpty(item.getString("account"))) {
            return false;
        }
        String isEnable = item.getString("isenable");
        String isDefault = item.getString("isdefault");
        String defaultBusiness = item.getString("defaultbusiness");
        String accountType = item.getString("accounttype");
        // isenable and isdefault must both be "1".
        if (!("1".equals(isEnable) && "1".equals(isDefault))) {
            return false;
        }
        // Both defaultbusiness and accounttype must be "2" or "3". For example, defaultbusiness
        // "3" with accounttype "1" is rejected.
        boolean inputBusiness = "2".equals(defaultBusiness) || "3".equals(defaultBusiness);
        boolean inputAuth = "2".equals(accountType) || "3".equals(accountType);
        return inputBusiness && inputAuth;
    }


}
