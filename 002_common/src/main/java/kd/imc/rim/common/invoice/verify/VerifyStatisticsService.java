/*
 * Turns a batch of checked invoice JSON objects into rim_verify_statistics records and saves them
 * in one call. Each record carries the org, creator, type, amount, serial number and a compliance
 * flag, plus one item row per verify result. asyncSaveVerifyStatistics runs the same work on a
 * thread pool with the caller's request context.
 */
package kd.imc.rim.common.invoice.verify;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.VerifyNameEnum;
import kd.imc.rim.common.invoice.fpzs.FpzsMainService;

public class VerifyStatisticsService {

	private static Log LOGGER = LogFactory.getLog(VerifyStatisticsService.class);

	/**
	 * Returns at once; the work runs as a pooled task named "AsynSaveVerifyStatisticsRun". The
	 * request context is carried over because saveVerifyStatistics reads RequestContext.get() for
	 * the org and user fallbacks.
	 */
	public static void asyncSaveVerifyStatistics(JSONArray invoiceArray, Long orgId, String userId) {
		ThreadPools.executeOnceIncludeRequestContext("AsynSaveVerifyStatisticsRun", () -> {
			saveVerifyStatistics(invoiceArray, orgId, userId);
		});
	}

	/**
	 * 保存合规性校验结果
	 */
	public static void saveVerifyStatistics(JSONArray invoiceArray, Long orgId, String userId) {
		LOGGER.info("保存合规性校验结果{},orgId:{},userId:{}",invoiceArray, orgId, userId);
		// A null or empty array saves nothing.
		if (CollectionUtils.isEmpty(invoiceArray)) {
			return;
		}
		List<DynamicObject> dynamicObjects = new ArrayList<>();

		Long loginOrg = null;

		// The login org is used only as the last org fallback. The context user replaces a null or
		// empty userId.
		RequestContext requestContext = RequestContext.get();
		loginOrg = requestContext.getOrgId();
		if (StringUtils.isEmpty(userId)) {
			userId = requestContext.getUserId();
		}

		DynamicObject dao = null;

		for (int i = 0; i < invoiceArray.size(); i++) {
			JSONObject invoice = invoiceArray.getJSONObject(i);
			String serialNo = invoice.getString("serialNo");
			// Invoices with no serial number, or with notInDB equal to "1", get no record.
			if (StringUtils.isEmpty(serialNo) || "1".equals(invoice.get("notInDB"))) {
				continue;
			}
			dao = BusinessDataServiceHelper.newDynamicObject("rim_verify_statistics");

			// Org resolution: a given orgId of 1 or more is used directly. Otherwise the org comes
			// from the rim_invoice row with this serial number, and if there is none, from the
			// login org. For example, orgId 0 triggers the lookup.
			if (orgId != null && orgId >= 1L) {
				dao.set("org", orgId);
			} else {
				QFilter qFilter = new QFilter("serial_no", "=", serialNo);
				DynamicObject invoiceObj = QueryServiceHelper.queryOne("rim_invoice", "org_id as org", qFilter.toArray());
				if (invoiceObj != null) {
					dao.set("org", invoiceObj.getLong("org"));
				} else {
					dao.set("org", loginOrg);
				}
			}
			dao.set("creator", userId);
			// The invoice type string is converted to an internal type id through the enum.
			Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType"));
			dao.set("invoice_type", invoiceType);
			dao.set("total_amount", invoice.get("totalAmount"));
			dao.set("serial_no", serialNo);
			dao.set("createtime", new Date());

			// Invoices for which FpzsMainService.isFilter returns true get compliance "0" and
			// possibly item rows. All others get "1" and no rows.
			if (FpzsMainService.isFilter(invoice)) {
				dao.set("compliance", "0");

				JSONArray verifyJsonArr = invoice.getJSONArray("verifyResult");
				if (!CollectionUtils.isEmpty(verifyJsonArr)) {
					dao.set("compliance", "0");

					DynamicObjectCollection items = dao.getDynamicObjectCollection("items");
					for (int j = 0; j < verifyJsonArr.size(); j++) {
						JSONObject verify = verifyJsonArr.getJSONObject(j);
						DynamicObject rowObj = items.addNew();
						// Rows are numbered from 1 in verify-result order. The name, description
						// and risk grade all derive from configType.
						rowObj.set("seq", j + 1);
						rowObj.set("verify_name", verify.getString("configType"));
						rowObj.set("verify_description", verify.getString("configType"));
						rowObj.set("risk_grade", VerifyNameEnum.getRiskGradeByCode(verify.getString("configType")));
					}
				}
			} else {
				dao.set("compliance", "1");
			}
			dynamicObjects.add(dao);
		}
		// All records go to one batch save, and nothing is saved when every invoice was skipped.
		if (!CollectionUtils.isEmpty(dynamicObjects)) {
			SaveServiceHelper.save(dynamicObjects.toArray(new DynamicObject[dynamicObjects.size()]));
		}
	}
}
