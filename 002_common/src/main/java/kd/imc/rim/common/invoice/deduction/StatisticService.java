/*
 * Keeps per-invoice-type tallies of deductible and non-deductible counts, amounts and tax as JSON
 * rows keyed by awsType. initStatisticMap seeds zero rows, and getStatictMapData adds one item
 * into the row for its type, updating that row in place.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.utils.BigDecimalUtil;

public class StatisticService {

	/**
	 * 获取初始统计数据
	 * 
	 * @return map [awsType=JSONObject]
	 */
	public static Map<String, JSONObject> initStatisticMap() {
		// Insertion order follows getDeductionTypeEnums. ELECTRIC_SPECIAL gets no row because
		// getStatictMapData counts its items under SPECIAL_ELECTRON.
		Map<String, JSONObject> statisticMap = new LinkedHashMap<String, JSONObject>(8);
		InputInvoiceTypeEnum[] types = InputInvoiceTypeEnum.getDeductionTypeEnums();
		for (InputInvoiceTypeEnum invoiceType : types) {
			// 过滤电子发票（专用）
			if (!InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType.getCode())) {
				statisticMap.put(invoiceType.getAwsType(), StatisticService.getStatistJson(invoiceType.getAwsType()));
			}
		}
		return statisticMap;
	}
	
	/**
	 * 统计项初始数据
	 * 
	 * @param invoiceType 发票类型
	 * @return 初始统计项JSON
	 */
	public static JSONObject getStatistJson(String invoiceType) {

		JSONObject itemMap = new JSONObject();
		itemMap.put("invoiceType", invoiceType);
		itemMap.put("deductibleNum", 0);
		itemMap.put("deductibleAmount", BigDecimal.ZERO);
		itemMap.put("deductibleTax", BigDecimal.ZERO);
		itemMap.put("unDeductibleNum", 0);
		itemMap.put("unDeductibleAmount", BigDecimal.ZERO);
		itemMap.put("unDeductibleTax", BigDecimal.ZERO);
		return itemMap;
	}
	
	/**
	 * 设置发票类型统计项
	 * 
	 * @param statisticMap  统计数据集合
	 * @param item  当前所要统计的发票数据
	 * @param invoiceType  发票类型
	 */
	public static void getStatictMapData(Map<String, JSONObject> statisticMap, JSONObject item, String invoiceType) {

		if(InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getAwsType().equals(invoiceType)) {
			invoiceType = InputInvoiceTypeEnum.SPECIAL_ELECTRON.getAwsType();
		}
		// A type missing from the map gets a fresh zero row that is updated but never put into the
		// map. The default row is built on every call, even when the key exists.
		JSONObject itemMap = statisticMap.getOrDefault(invoiceType, getStatistJson(invoiceType));

		String deductionPurpose = item.getString("deductionPurpose");

		// Only purpose "1" counts as deductible; any other value, including null, goes to the
		// non-deductible side. For example, purpose "1" with amount 100 and effective tax 13 adds
		// 1, 100 and 13 to the deductible fields. Tax comes from effectiveTaxAmount, not from
		// total tax.
		if ("1".equals(deductionPurpose)) {
			// 当前用途为抵扣
			itemMap.put("deductibleNum", itemMap.getInteger("deductibleNum") + 1);
			itemMap.put("deductibleAmount", itemMap.getBigDecimal("deductibleAmount")
					.add(BigDecimalUtil.transDecimal(item.get("invoiceAmount"))));
			itemMap.put("deductibleTax", itemMap.getBigDecimal("deductibleTax")
					.add(BigDecimalUtil.transDecimal(item.get("effectiveTaxAmount"))));
		} else {
			itemMap.put("unDeductibleNum", itemMap.getInteger("unDeductibleNum") + 1);
			itemMap.put("unDeductibleAmount", itemMap.getBigDecimal("unDeductibleAmount")
					.add(BigDecimalUtil.transDecimal(item.get("invoiceAmount"))));
			itemMap.put("unDeductibleTax", itemMap.getBigDecimal("unDeductibleTax")
					.add(BigDecimalUtil.transDecimal(item.get("effectiveTaxAmount"))));
		}

	}

}
