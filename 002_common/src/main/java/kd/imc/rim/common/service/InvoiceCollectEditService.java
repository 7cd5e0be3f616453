/*
 * Maps camelCase invoice field keys to the display names of an entity's properties. getFieldMap
 * builds a map from property name to localized display name for one entity. getModifyName looks up
 * a key in that map, first through a fixed table of keys that don't follow the naming rule and
 * otherwise through camelCase-to-underscore conversion.
 */
package kd.imc.rim.common.service;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

public class InvoiceCollectEditService {

	/**
	 * 获取实体中带显示名称的字段的map
	 * @param entityName 实体名称
	 */
	public static Map<String, String> getFieldMap(String entityName) {

		// A null entity type yields an empty map rather than null, and properties without a
		// display name are left out.
		MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityName);
		Map<String, String> filedMap = Maps.newHashMap();
		if(dataEntityType!=null){
			DataEntityPropertyCollection properties = dataEntityType.getProperties();
			for (IDataEntityProperty property : properties) {
				if(property.getDisplayName()!=null){
					filedMap.put(property.getName(),property.getDisplayName().getLocaleValue());
				}
			}
		}

		return filedMap;
	}

	/**
	 * 获取发票字段对应实体字段名称
	 * @param key 字段key
	 * @param filedMap 字段map
	 */
	public static String getModifyName(String key, Map<String, String> filedMap){
		String convertKey = getConvertKey(key);
		if(convertKey!=null){
			return filedMap.get(convertKey);
		}
		// Keys without a table entry are converted, for example "invoiceCode" to "invoice_code",
		// and a name with no matching property gives null.
		return filedMap.get(humpToLine(key));
	}

	/**
	 * 驼峰字符串转下画线字符串
	 * @param str 字符串
	 */
	public static String humpToLine(String str){
		// Each uppercase ASCII letter becomes an underscore plus its lowercase form, so a leading
		// capital gives a leading underscore, for example "BuyerName" to "_buyer_name".
		Pattern humpPattern = Pattern.compile("[A-Z]");
		Matcher matcher = humpPattern.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(sb, "_"+matcher.group(0).toLowerCase());
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 获取无法按驼峰规则转换的发票字段对应的实体字段，无对应时返回null
	 * @param key 字段key
	 */
	public static String getConvertKey(String key){
		// The table is rebuilt on every call, and "seat" and "seatNo" both map to "seat_grade".
		HashMap<String, String> map = Maps.newHashMap();
		map.put("electronicTicketNum","eticket_no");
		map.put("otherTotalTaxAmount","other_amount");
		map.put("customerIdentityNum","customer_id_no");
		map.put("buyerIdNo","buyer_cardno");
		map.put("certificateNo","certificate_num");
		map.put("commodityInspectionNo","commodity_inspection_num");
		map.put("engineNo","engine_num");
		map.put("amount","invoice_amount");
		map.put("limitedCount","limite_people");
		map.put("ftime","time");
		map.put("produceArea","producing_area");
		map.put("vehicleIdentificationNo","vehicle_identification_code");
		map.put("seat","seat_grade");
		map.put("printingSequenceNo","sequence_no");
		map.put("seatNo","seat_grade");
		if(map.keySet().contains(key)){
			return map.get(key);
		}
		return null;
	}
}
