/*
 * Resolves organization ids, tax organization ids, tax numbers and company names from platform
 * entities, and builds tax-info maps for an organization and its descendants. getTaxOrgId turns an
 * org id into a tax number through getTaxNoByOrgId, then into a tax organization through
 * getTaxOrgIdByTaxNo. getCompanyNameAndTaxNoByOrgId is the shared lookup. It reads a cache entry
 * keyed by org id first, then queries the org, and when the org has no tax number it inherits one
 * from the ancestors named in its longnumber path. Lookups that find nothing return 0L, an empty
 * string, an empty map or null, depending on the method, and several catch query exceptions and
 * fall back to those defaults.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.encrypt.EncrypterFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class TenantUtils {

	private static final Log logger = LogFactory.getLog(TenantUtils.class);

	/**
	 * Both getTenantNo overloads return this constant; the org id argument is never consulted.
	 */
	public static final String DEF_TENANT_NO = " ";

	/**
	 * Cache key prefix; getCompanyNameAndTaxNoByOrgId appends the org id, so org 100 uses key
	 * cache_org_taxinfo100.
	 */
	private static String cache_org_taxinfo = "cache_org_taxinfo";
	/**
	 * Expiry value 300 (5 * 60) passed with every org tax-info cache entry.
	 */
	private static int cache_time_out = 5 * 60;

	/**
	 * 获取租户标识
	 */
	public static final String getTenantNo(Long orgId) {
		return DEF_TENANT_NO;
	}

	/**
	 * 获取租户标识
	 */
	public static final String getTenantNo() {
		return DEF_TENANT_NO;
	}

	/**
	 * 根据组织编码或者税号查询组织
	 */
	public static final Long getOrgByNumberOrTaxNo(String orgNumber, String taxNo) {
		logger.info("根据组织编码或者税号获取组织{},{}", orgNumber, taxNo);
		// The org number is tried first; a miss or an exception there falls through to the
		// tax-number lookup instead of returning.
		if (!StringUtils.isEmpty(orgNumber)) {
			try {
				QFilter filter = new QFilter("number", "=", orgNumber);
				// At most two keys are fetched but only the first is used, so a duplicated org
				// number resolves to whichever key the query returns first.
				List<Object> pks = QueryServiceHelper.queryPrimaryKeys("bos_org", new QFilter[] { filter }, null, 2);
				if (!CollectionUtils.isEmpty(pks)) {
					return (Long) pks.get(0);
				} else {
					logger.info("组织编码{}不存在", orgNumber);
				}
			} catch (Exception e) {
				logger.info("组织编码{}查询组织失败:{}", orgNumber, e.getMessage());
			}
		}

		// Unlike the org-number branch, this query has no try/catch, so its exceptions reach the
		// caller.
		if (!StringUtils.isEmpty(taxNo)) {
			QFilter filter = new QFilter("number", "=", taxNo);
			DynamicObjectCollection collection = QueryServiceHelper.query("bdm_enterprise_baseinfo", "org_id",
					new QFilter[] { filter });
			if (!CollectionUtils.isEmpty(collection)) {
				// org_id is converted through BigDecimalUtil, and only a positive id is returned;
				// otherwise the miss is logged and 0L follows.
				long orgId = BigDecimalUtil.transDecimal(collection.get(0).get("org_id")).longValue();
				if (orgId > 0) {
					return orgId;
				}
			}
			logger.info("税号没有对应组织:{}", taxNo);
		}
		return 0L;
	}

	/**
	 * 根据外部组织编码查询组织
	 */
	public static final Long getOrgByThirdOrgNo(String thirdOrg) {
		// Any exception from either query is logged and turns into the 0L result.
		try {
			if (!StringUtils.isEmpty(thirdOrg)) {
				QFilter idFilter = new QFilter("third_org_no", "=", thirdOrg);
				DynamicObject thirdOrgObject = QueryServiceHelper.queryOne("bdm_third_org",
						"id,third_org_no,org_no,orgid", new QFilter[] { idFilter });
				if (thirdOrgObject != null) {
					Long orgid = thirdOrgObject.getLong("orgid");
					// A null or non-positive orgid on the mapping row means the row is resolved
					// through its org_no against bos_org instead, keeping the first of at most two
					// keys.
					if (null == orgid || orgid <= 0) {
						String orgNumber = thirdOrgObject.getString("org_no");
						QFilter filter = new QFilter("number", "=", orgNumber);
						List<Object> pks = QueryServiceHelper.queryPrimaryKeys("bos_org", new QFilter[] { filter }, null,
								2);
						if (!CollectionUtils.isEmpty(pks)) {
							return (Long) pks.get(0);
						} else {
							logger.info("组织编码{}不存在", orgNumber);
						}
					} else {
						return orgid;
					}
				}
			}
		} catch (Exception e) {
			logger.info("外部组织编码{}查询组织失败:{}", thirdOrg, e.getMessage());
		}
		return 0L;
	}

	/**
	 * True when loadFromCache returns a non-empty map.
	 */
	public static final Boolean useNewTaxOrg() {
		QFilter f1 = new QFilter("fnumber", "=", "40");
		Map<Object, DynamicObject> orgBizMap = BusinessDataServiceHelper.loadFromCache("bos_org_biz",
				"id,fnumber,fname", new QFilter[] { f1 }, null);
		return orgBizMap != null && !orgBizMap.isEmpty();
	}

	/**
	 * 获取税务组织id. 优先使用购方税号对应的税务组织, 否则使用当前组织税号对应的税务组织
	 * 
	 * @param buyerTaxNo 购方税号
	 * @return org id
	 */
	public static final Long getTaxOrgId(Long orgId, String buyerTaxNo) {

		// Example: buyer tax number A maps to tax org 7, so 7 is returned without reading orgId;
		// if A maps to 0, the org's own tax number is tried next.
		if (StringUtils.isNotEmpty(buyerTaxNo)) {
			Long org = TenantUtils.getTaxOrgIdByTaxNo(buyerTaxNo);
			if (org > 0L) {
				return org;
			}
		}
		String orgTaxNo = getTaxNoByOrgId(orgId);
		// When the org's tax number equals a non-empty buyerTaxNo it was already tried and gave 0,
		// so it is not queried again; a null orgTaxNo also ends in 0L.
		if (null!=orgTaxNo && !orgTaxNo.equals(buyerTaxNo)) {
			return TenantUtils.getTaxOrgIdByTaxNo(orgTaxNo);
		}
		return 0L;
	}

	/**
	 * Same result as the two-argument form without a buyer tax number: the org's own tax number,
	 * from the cached org lookup, is mapped to its tax organization, or 0L when that number is
	 * empty.
	 */
	public static final Long getTaxOrgId(Long orgId) {
		String orgTaxNo = getTaxNoByOrgId(orgId);
		if (StringUtils.isNotEmpty(orgTaxNo)) {
			return TenantUtils.getTaxOrgIdByTaxNo(orgTaxNo);
		}		
		return 0L;
	}

	public static final Long getTaxOrgIdByTaxNo(String taxNo) {
		Long orgId = 0L;
		try {
			if (StringUtils.isNotEmpty(taxNo)) {
				// The metadata check means that when bastax_taxorg is absent the method logs and
				// returns 0L rather than querying it; when it exists, queryOne supplies the org of
				// one matching row.
				if (MetadataUtil.exists("bastax_taxorg")) {
					QFilter filter = new QFilter("unifiedsocialcode", "=", taxNo);
					DynamicObject list = QueryServiceHelper.queryOne("bastax_taxorg", "org",
							new QFilter[] { filter });
					if (list != null) {
						orgId = DynamicObjectUtil.getDynamicObjectLongValue(list.get("org"));
					}
					logger.info("获取税务组织{}税号{}", orgId, taxNo);
				} else {
					logger.info("获取税务组织失败:bastax_taxorg不存在," + taxNo);
				}
			}
			return orgId;
		} catch (Exception e) {
			logger.error("获取税务组织失败:" + taxNo, e);
		}
		return orgId;
	}

	/**
	 * Reverse of getTaxOrgIdByTaxNo; a null id, no matching row and any exception all yield an
	 * empty string.
	 */
	public static final String getTaxNoByTaxOrgId(Long taxOrgId) {
		try {

			if (taxOrgId == null) {
				return "";
			}
			QFilter filter = new QFilter("org", "=", taxOrgId);
			DynamicObject list = QueryServiceHelper.queryOne("bastax_taxorg", "unifiedsocialcode",
					new QFilter[] { filter });
			if (list == null) {
				return "";
			}
			return list.getString("unifiedsocialcode");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The taxNo and name keys are filled only when a tax organization row matches; a null id, a
	 * miss or an exception leaves the map empty.
	 */
	public static Map<String, String> getCompanyNameAndTaxNoByTaxOrgId(Long taxOrgId) {
		Map<String, String> map = new HashMap<String, String>(4);
		try {
			if (taxOrgId != null) {
				QFilter filter = new QFilter("org", "=", taxOrgId);
				DynamicObject list = QueryServiceHelper.queryOne("bastax_taxorg", "taxpayer,unifiedsocialcode",
						new QFilter[] { filter });
				if (list != null) {
					map.put("taxNo", list.getString("unifiedsocialcode"));
					map.put("name", list.getString("taxpayer"));
				}
			}
		} catch (Exception e) {

		}
		return map;
	}
	/**
	 * A null orgId and an org with no tax info both give null, the latter because the map then
	 * lacks taxNo; an org whose ancestors carry no tax number gives an empty string.
	 */
	public static final String getTaxNoByOrgId(Long orgId) {

		if (orgId == null) {
			return null;
		}
		Map<String, String> map = getCompanyNameAndTaxNoByOrgId(orgId);
		String taxNo = map.get("taxNo");
		logger.info("获取组织{}税号{}", orgId, taxNo);
		return taxNo;
	}

	public static Map<String, String> getCompanyNameAndTaxNoByOrgId(Long orgId) {
		Map<String, String> map = new HashMap<String, String>(4);
		String str = CacheHelper.get(cache_org_taxinfo + orgId);
		// A cached JSON entry skips both queries; it holds the same three keys this method builds.
		if (StringUtils.isNotEmpty(str)) {
			JSONObject json = JSONObject.parseObject(str);
			map.put("taxNo", json.getString("taxNo"));
			map.put("name", json.getString("name"));
			map.put("dkType", json.getString("dkType"));
			return map;
		}
		QFilter filter = new QFilter("id", "=", orgId);
		DynamicObjectCollection collection = QueryServiceHelper.query("bdm_org",
				"id,longnumber,epinfo.name as name,epinfo.number as tax_no,epinfo.authtype as authtype", new QFilter[] { filter });
		if (!CollectionUtils.isEmpty(collection)) {
			DynamicObject obj = collection.get(0);
			String taxNo = obj.getString("tax_no");
			if (StringUtils.isNotEmpty(taxNo)) {
				map.put("taxNo", taxNo);
				map.put("name", obj.getString("name"));
				map.put("dkType", obj.getString("authtype"));
			} else {
				String longnumber = obj.getString("longnumber");
				// A longnumber without a dot has no ancestor path, so the map stays empty and
				// nothing is cached.
				if (StringUtils.isNotEmpty(longnumber) && longnumber.indexOf('.') != -1) {
					// Each segment is parsed as an org id, so 1.5.9 queries ids 1, 5 and 9,
					// including the org itself; a non-numeric segment makes Long.parseLong throw
					// out of this method.
					String[] orgs = longnumber.split("\\.");
					Long[] longNumbers = new Long[orgs.length];
					int i = 0;
					for (String org : orgs) {
						longNumbers[i++] = Long.parseLong(org);
					}
					QFilter ancestorFilter = new QFilter("id", "in", longNumbers);
					DynamicObjectCollection ancestors = QueryServiceHelper.query("bdm_org",
							"id,longnumber,epinfo.name as name,epinfo.number as tax_no,epinfo.authtype as authtype", new QFilter[] { ancestorFilter }, "longnumber");
					int longNumberLength = 0;
					// Reset to empty strings so the map records empty values, not null, when no
					// ancestor has a tax number.
					taxNo = "";
					String taxName = "";
					String dkType = "";
					// The deepest ancestor with a non-empty tax number wins, judged by the longest
					// longnumber. For "1.5.9", an ancestor at "1.5" beats one at "1".
					for (DynamicObject ancestor : ancestors) {
						String ancestorTaxNo = ancestor.getString("tax_no");
						int ancestorLength = ancestor.getString("longnumber").length();
						if (StringUtils.isNotEmpty(ancestorTaxNo) && ancestorLength > longNumberLength) {
							longNumberLength = ancestorLength;
							taxNo = ancestorTaxNo;
							taxName = ancestor.getString("name");
							dkType = ancestor.getString("authtype");
						}
					}
					map.put("taxNo", taxNo);
					map.put("name", taxName);
					map.put("dkType", dkType);
				}
			}
		}
		// Only results with both a tax number and a name are cached, so a miss or a partial map is
		// queried again on the next call.
		if (StringUtils.isNotEmpty(map.get("taxNo")) && StringUtils.isNotEmpty(map.get("name"))) {
			CacheHelper.put(cache_org_taxinfo + orgId, SerializationUtils.toJsonString(map),
					cache_time_out);
		}
		return map;
	}

	public static final List<Map<String, String>> queryChildOrgList(Long orgId) {
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>(16);
		Map<String, String> map = getCompanyNameAndTaxNoByOrgId(orgId);
		// orgId is put before the emptiness check, so the map is never empty there and the org
		// plus its whole subtree is always listed, even without tax info.
		map.put("orgId", orgId + "");
		if (!CollectionUtils.isEmpty(map)) {
			resultList.add(map);
			child(orgId, map, resultList);
		}
		return resultList;
	}

	/**
	 * Keeps only subtree entries whose taxNo equals the tax organization's tax number; when that
	 * number is empty the list is returned unfiltered.
	 */
	public static final List<Map<String, String>> queryChildOrgList(Long orgId, Long taxOrgId) {
		List<Map<String, String>> orgMap = TenantUtils.queryChildOrgList(orgId);		
		String taxNo = TenantUtils.getTaxNoByTaxOrgId(taxOrgId);
		if (!CollectionUtils.isEmpty(orgMap) && StringUtils.isNotEmpty(taxNo)) {			
			orgMap.removeIf(map -> !StringUtils.equals(map.get("taxNo"), taxNo));
		}
		return orgMap;
	}

	/**
	 * Appends each direct child of parentId, ordered by longnumber, followed at once by that
	 * child's own subtree, so the list ends up in depth-first preorder.
	 */
	private static void child(Long parentId, Map<String, String> parentTaxInfo,
			List<Map<String, String>> resultList) {
		QFilter filter = new QFilter("parent", "=", String.valueOf(parentId));
		DynamicObjectCollection collection = QueryServiceHelper.query("bdm_org",
				"id,longnumber,epinfo.name as name,epinfo.number as tax_no", new QFilter[] { filter }, "longnumber");
		if (!CollectionUtils.isEmpty(collection)) {
			for (DynamicObject obj : collection) {
				Map<String, String> map = new HashMap<String, String>(4);
				Long orgId = obj.getLong("id");
				map.put("orgId", orgId + "");
				String taxNo = obj.getString("tax_no");
				if (StringUtils.isNotEmpty(taxNo)) {
					map.put("taxNo", taxNo);
					map.put("name", obj.getString("name"));
				} else {
					// A child without its own tax number copies the values resolved for its
					// parent, which may themselves be inherited, so they pass down through any
					// number of untaxed levels.
					map.put("taxNo", parentTaxInfo.get("taxNo"));
					map.put("name", parentTaxInfo.get("name"));
				}
				resultList.add(map);
				child(orgId, map, resultList);
			}
		}
	}

	/**
	 * 获取登录信息
	 */
	public static Map<String, String> getTaxInfo(String taxNo) {
		if (StringUtils.isNotEmpty(taxNo)) {
			try {
				QFilter filter = new QFilter("number", "=", taxNo);
				DynamicObject obj = BusinessDataServiceHelper.loadSingleFromCache("bdm_enterprise_baseinfo",
						"number,authtype,taxusername,taxpassword", new QFilter[] { filter });
				// No matching enterprise row, any exception and an empty tax number all give null.
				if (obj == null) {
					return null;
				}
				Map<String, String> result = new HashMap<String, String>(4);
				result.put("taxNo", obj.getString("number"));
				result.put("dkType", obj.getString("authtype"));

				// userName starts as the stored value and is replaced by its decoded form when
				// non-empty; passWord is present only when a stored password exists.
				result.put("userName", obj.getString("taxusername"));
				String taxusername = obj.getString("taxusername");
				String taxpassword = obj.getString("taxpassword");
				if (StringUtils.isNotEmpty(taxusername)) {
					String userName = EncrypterFactory.getEncrypter().decode(taxusername);
					result.put("userName", userName);
				}
				if (StringUtils.isNotEmpty(taxpassword)) {
					String passwd = EncrypterFactory.getEncrypter().decode(taxpassword);
					result.put("passWord", passwd);
				}
				return result;
			} catch (Exception e) {
				logger.info("获取企业信息失败:" + taxNo + e.getMessage());
			}
		}
		return null;
	}

	public static String getCompanyNameByTaxNo(String taxNo) {
		if (StringUtils.isNotEmpty(taxNo)) {
			try {
				QFilter filter = new QFilter("number", "=", taxNo);
				DynamicObject obj = QueryServiceHelper.queryOne("bdm_enterprise_baseinfo", "number,name",
						new QFilter[] { filter });
				// A miss, an exception and an empty tax number all give an empty string.
				if (obj == null) {
					return "";
				}
				return obj.getString("name");
			} catch (Exception e) {
				logger.info("获取企业信息失败:" + taxNo + e.getMessage());
			}
		}
		return "";
	}
	public static DynamicObjectCollection getAllAddrPhoneAccoutByOrgId(long orgId) {
		return getAllAddrPhoneAccoutByTaxNo(TenantUtils.getTaxNoByOrgId(orgId));
	}
    public static DynamicObjectCollection getAllAddrPhoneAccoutByTaxNo(String taxNo) {
        QFilter addrFilter = new QFilter("taxno", "=", taxNo);
        String fields = "id,taxno,invoiceaddr,openuserbank,ischeck";
        // Sorting by ischeck descending puts checked rows first.
        return QueryServiceHelper.query("sim_invoice_setting", fields, addrFilter.toArray(), " ischeck desc");
    }
    public static Map<String,String> getDefaultAddrPhoneAccoutByOrgId(long orgId) {
        return getDefaultAddrPhoneAccoutByTaxNo(TenantUtils.getTaxNoByOrgId(orgId));
    }
    public static Map<String,String> getDefaultAddrPhoneAccoutByTaxNo(String taxNo) {
        DynamicObjectCollection allAddrPhoneAccoutByTaxNo = getAllAddrPhoneAccoutByTaxNo(taxNo);
        // Returns the address and bank of the first row whose ischeck is "1", or null when no row
        // has it.
        for (DynamicObject dynamicObject : allAddrPhoneAccoutByTaxNo) {
            String ischeck = dynamicObject.getString("ischeck");
            if(StringUtils.equals(ischeck,"1")){
                Map<String,String> map = Maps.newHashMapWithExpectedSize(2);
                map.put("invoiceaddr",dynamicObject.getString("invoiceaddr"));
                map.put("openuserbank",dynamicObject.getString("openuserbank"));
                return map;
            }
        }
        return null;
    }
}
