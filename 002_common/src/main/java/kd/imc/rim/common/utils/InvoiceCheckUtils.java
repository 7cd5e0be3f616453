/*
 * Checks and reshapes invoice data held as fastjson objects. checkMust turns the invoiceType text
 * into a numeric type through InputInvoiceTypeEnum and picks one of the required-key sets below,
 * by type and by the edit flag. checkHaveNull then fails on the first absent or blank key; a null
 * ApiResult means the invoice passed. checkFieldFormat is meant to run after that and checks the
 * date pattern and whether the amount fields convert to BigDecimal. encodeIDNumber masks part of
 * an ID number in place, and conver copies camelCase keys into a new object under snake_case keys,
 * choosing key groups by invoice type through small helpers that all end in copyValue.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.collector.InvoiceCollectField;

/**
 * Holds only static members. Every method works on the object passed in, so calls share no state
 * beyond the fixed key sets.
 */
public class InvoiceCheckUtils {

	/**
	 * Base keys for every VAT and used-car type that gets past the type-specific checks in
	 * checkMust. Each set is wrapped unmodifiable, so it cannot change after the class loads.
	 */
	private static final Set<String> SPECIAL_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate"));

	/**
	 * Used for both the general paper and the general electronic type, with the edit flag ignored.
	 */
	private static final Set<String> GENERAL_PAPER_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount"));

	/**
	 * Edit-time taxi keys; compared with TAXI_INVOICE_MUST_INPUT, the only extra key is place.
	 */
	private static final Set<String> TAXI_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount", "place"));

	/**
	 * Edit-time train keys. They ask for printingSequenceNo and both stations, while the entry set
	 * asks for sequenceNo and passengerName instead.
	 */
	private static final Set<String> TRAIN_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "trainNum",
			"printingSequenceNo", "invoiceDate", "totalAmount","stationGetOn","stationGetOff"));

	/**
	 * Edit-time air keys use electronicTicketNum, while the entry set and conver use eticketNo.
	 */
	private static final Set<String> AIR_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "electronicTicketNum",
			"printNum", "invoiceDate", "invoiceAmount", "totalAmount", "otherTotalTaxAmount", "placeOfDeparture", "destination"));

	/**
	 * Quota invoices need no invoiceDate in either the edit or the entry set.
	 */
	private static final Set<String> QUOTA_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "totalAmount", "place"));

	private static final Set<String> TRANSPORT_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount", "stationGetOn", "stationGetOff"));

	private static final Set<String> ROAD_BRIDGE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount"));

	/**
	 * Tax proofs use this one set for both edit and entry.
	 */
	private static final Set<String> TAX_PROOF_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "buyerTaxNo",
			"taxPaidProofNo", "invoiceDate", "totalAmount"));

	private static final Set<String> BOAT_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount", "stationGetOn", "stationGetOff"));

	/**
	 * The loosest set: only the type and the total amount.
	 */
	private static final Set<String> OTHER_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "totalAmount"));

	private static final Set<String> HGJKS_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceNo",
			"invoiceDate", "totalAmount"));
	
	/**
	 * Train refunds are identified by "number" rather than by a code and number pair.
	 */
	private static final Set<String> TRAIN_REFUND_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "number",
			"totalAmount"));
	
	private static final Set<String> FINANCIAL_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "totalAmount", "invoiceDate"));

	/**
	 * The two electric types are checked against this set instead of SPECIAL_MUST, so they need no
	 * invoiceCode.
	 */
	private static final Set<String> ELECTRIC_INVOICE_MUST = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceNo",
			"invoiceDate", "totalAmount"));

	// 录入发票必填字段
	private static final Set<String> TAXI_INVOICE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount"));

	/**
	 * Entry-time train keys, chosen when isEdit is false.
	 */
	private static final Set<String> TRAIN_INVOICE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "trainNum",
			"sequenceNo", "invoiceDate", "totalAmount", "passengerName"));

	private static final Set<String> AIR_INVOICE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "eticketNo",
			"printNum", "totalAmount", "invoiceDate", "customerName"));

	private static final Set<String> QUOTA_INVOICE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "totalAmount"));

	private static final Set<String> TRANSPORT_INVOICE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType",
			"invoiceCode", "invoiceNo", "invoiceDate", "totalAmount"));

	private static final Set<String> ROAD_BRIDGE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount"));

	private static final Set<String> BOAT_INVOICE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "invoiceCode",
			"invoiceNo", "invoiceDate", "totalAmount"));

	/**
	 * Entry-time customs keys use customDeclarationNo and totalTaxAmount, while the edit set uses
	 * invoiceNo and totalAmount.
	 */
	private static final Set<String> HGJKS_INVOICE_MUST_INPUT = Collections.unmodifiableSet(Sets.newHashSet("invoiceType", "customDeclarationNo",
			"invoiceDate", "totalTaxAmount"));


	/**
	 * Each of these public code sets contains the empty string, so a contains test accepts a blank
	 * value as well as the listed codes.
	 */
	public static final Set<String> EXPENSE_STATUS_CHECK = Collections.unmodifiableSet(Sets.newHashSet("1", "30", "60", "65", ""));

	/**
	 * Accepts "0" through "4" or blank.
	 */
	public static final Set<String> ZERO_FOUR_CHECK = Collections.unmodifiableSet(Sets.newHashSet("0", "1","2","3","4", ""));

	/**
	 * Accepts "1" through "5" or blank.
	 */
	public static final Set<String> ONE_FIVE_CHECK = Collections.unmodifiableSet(Sets.newHashSet("1", "2","3","4","5", ""));
	
	public static final Set<String> ONE_TWO_CHECK = Collections.unmodifiableSet(Sets.newHashSet("1", "2", ""));
	
	public static final Set<String> ZERO_ONE_CHECK = Collections.unmodifiableSet(Sets.newHashSet("1", "0", ""));
	
	/**
	 * Accepts "0", "1", "2" or blank.
	 */
	public static final Set<String> ZERO_TWO_CHECK = Collections.unmodifiableSet(Sets.newHashSet("0","1","2",""));




	/**
	 * Passes needCheckCode as true, so the four ordinary and toll types must carry checkCode.
	 */
	public static ApiResult checkMust(JSONObject invoice, boolean isEdit) {
		return checkMust(invoice, isEdit, true);
	}

	/**
	 * 校验增值税以及特殊发入库的必填字段
	 */
	public static ApiResult checkMust(JSONObject invoice, boolean isEdit, boolean needCheckCode) {
		// invoiceType arrives as text. A blank value fails at once with "2001", the same code used
		// for a missing key.
		String awsType = invoice.getString("invoiceType");
		if (StringUtils.isBlank(awsType)) {
			return ApiResult.fail(ResManager.loadKDString("发票类型为空", "InvoiceCheckUtils_0", "imc-rim-common"),
					"2001");
		}
		// Every branch below compares against this numeric code. A value that matches no branch
		// ends in the "2002" failure at the end of the method.
		Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(awsType);
		// 增值税发票统一校验
		if (Arrays.asList(InputInvoiceTypeEnum.getVatTypes()).contains(invoiceType) || InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType)) {
			// The enum entry is used only for its display name in error messages.
			InputInvoiceTypeEnum type = InputInvoiceTypeEnum.getInvoiceType(invoiceType);
			// 数电票票面信息特殊校验
			if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType) || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
				// Electric types return here, so the check-code rule, the invoiceAmount rule and
				// SPECIAL_MUST never apply to them.
				return checkHaveNull(ELECTRIC_INVOICE_MUST, invoice, ResManager.loadKDString("数电发票","InvoiceCheckUtils_1", "imc-rim-common"));
			}
			// 校验码特殊校验
			if (needCheckCode && (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType))) {
				// A one-key set. For example, an ordinary paper invoice with checkCode "  " fails
				// with "2001" naming checkCode before SPECIAL_MUST is reached. With needCheckCode
				// false, this step is skipped entirely.
				ApiResult result = checkHaveNull(Sets.newHashSet("checkCode"), invoice, type.getName());
				if (result != null) {
					return result;
				}
			}
			// 专票和机动车发票校验金额字段invoiceAmount
			if (InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType) || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType)) {
				// Special and motor-vehicle invoices must also carry invoiceAmount, checked before
				// the base keys.
				ApiResult result = checkHaveNull(Sets.newHashSet("invoiceAmount"), invoice, type.getName());
				if (result != null) {
					return result;
				}
			}

			if (InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType)) {
				// Used-car invoices must also carry totalAmount.
				ApiResult result = checkHaveNull(Sets.newHashSet("totalAmount"), invoice, type.getName());
				if (result != null) {
					return result;
				}
			}

			// This is the last gate for the remaining VAT and used-car types. The label is the
			// generic VAT name even for a used-car invoice.
			return checkHaveNull(SPECIAL_MUST, invoice, ResManager.loadKDString("增值税发票","InvoiceCheckUtils_2", "imc-rim-common"));
		}
		// Both general kinds report errors under the general paper name.
		if (InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(invoiceType) || InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoiceType)) {
			return checkHaveNull(GENERAL_PAPER_MUST, invoice, InputInvoiceTypeEnum.GENERAL_PAPER.getName());
		}
		if (InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(invoiceType)) {
			// isEdit picks the edit set, and false picks the entry set. Train, air, quota,
			// transport, road-bridge, boat and customs follow the same pattern below.
			if (isEdit) {
				return checkHaveNull(TAXI_INVOICE_MUST, invoice, InputInvoiceTypeEnum.TAXI_INVOICE.getName());
			} else {
				return checkHaveNull(TAXI_INVOICE_MUST_INPUT, invoice, InputInvoiceTypeEnum.TAXI_INVOICE.getName());
			}
		}
		if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
			if (isEdit) {
				return checkHaveNull(TRAIN_INVOICE_MUST, invoice, InputInvoiceTypeEnum.TRAIN_INVOICE.getName());
			} else {
				return checkHaveNull(TRAIN_INVOICE_MUST_INPUT, invoice, InputInvoiceTypeEnum.TRAIN_INVOICE.getName());
			}
		}
		if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
			if (isEdit) {
				return checkHaveNull(AIR_INVOICE_MUST, invoice, InputInvoiceTypeEnum.AIR_INVOICE.getName());
			} else {
				return checkHaveNull(AIR_INVOICE_MUST_INPUT, invoice, InputInvoiceTypeEnum.AIR_INVOICE.getName());
			}
		}
		if (InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(invoiceType)) {
			if (isEdit) {
				return checkHaveNull(QUOTA_INVOICE_MUST, invoice, InputInvoiceTypeEnum.QUOTA_INVOICE.getName());
			} else {
				return checkHaveNull(QUOTA_INVOICE_MUST_INPUT, invoice, InputInvoiceTypeEnum.QUOTA_INVOICE.getName());
			}
		}
		if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)) {
			if (isEdit) {
				return checkHaveNull(TRANSPORT_INVOICE_MUST, invoice, InputInvoiceTypeEnum.TRANSPORT_INVOICE.getName());
			} else {
				return checkHaveNull(TRANSPORT_INVOICE_MUST_INPUT, invoice, InputInvoiceTypeEnum.TRANSPORT_INVOICE.getName());
			}
		}
		if (InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoiceType)) {
			if (isEdit) {
				return checkHaveNull(ROAD_BRIDGE_MUST, invoice, InputInvoiceTypeEnum.ROAD_BRIDGE.getName());
			} else {
				return checkHaveNull(ROAD_BRIDGE_MUST_INPUT, invoice, InputInvoiceTypeEnum.ROAD_BRIDGE.getName());
			}
		}
		// Tax proofs ignore isEdit.
		if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(invoiceType)) {
			return checkHaveNull(TAX_PROOF_MUST, invoice, InputInvoiceTypeEnum.TAX_PROOF.getName());
		}
		if (InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)) {
			if (isEdit) {
				return checkHaveNull(BOAT_INVOICE_MUST, invoice, InputInvoiceTypeEnum.BOAT_INVOICE.getName());
			} else {
				return checkHaveNull(BOAT_INVOICE_MUST_INPUT, invoice, InputInvoiceTypeEnum.BOAT_INVOICE.getName());
			}
		}
		if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceType)) {
			// Other invoices also ignore isEdit.
			return checkHaveNull(OTHER_INVOICE_MUST, invoice, InputInvoiceTypeEnum.OTHER_INVOICE.getName());
		}
		if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
			if (isEdit) {
				return checkHaveNull(HGJKS_INVOICE_MUST, invoice, InputInvoiceTypeEnum.HGJKS.getName());
			} else {
				return checkHaveNull(HGJKS_INVOICE_MUST_INPUT, invoice, InputInvoiceTypeEnum.HGJKS.getName());
			}
		}
		// Financial invoices and train refunds also ignore isEdit.
		if(InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(invoiceType)) {
			return checkHaveNull(FINANCIAL_INVOICE_MUST, invoice, InputInvoiceTypeEnum.FINANCIAL_INVOICE.getName());
		}
		if(InputInvoiceTypeEnum.TRAIN_REFUND.getCode().equals(invoiceType)) {
			return checkHaveNull(TRAIN_REFUND_INVOICE_MUST, invoice, InputInvoiceTypeEnum.TRAIN_REFUND.getName());
		}
		// Reached only when the numeric type matched none of the branches above.
		return ApiResult.fail(ResManager.loadKDString("发票类型不在标准范围","InvoiceCheckUtils_3", "imc-rim-common"),
				"2002");
	}

	/**
	 * Iterates a HashSet, so the order follows hashing rather than the order the keys were
	 * written. When several keys are missing, which one gets reported is not tied to that written
	 * order. A non-string value such as the number zero counts as present. A string that is empty
	 * or whitespace counts as missing.
	 */
	private static ApiResult checkHaveNull(Set<String> fields, JSONObject data, String invoiceTypeName) {
		for (String field : fields) {
			Object value = data.get(field);
			if (Objects.isNull(value)) {
				return ApiResult.fail(
						String.format(ResManager.loadKDString("%1$s缺少必录参数：%2$s","InvoiceCheckUtils_4", "imc-rim-common"), invoiceTypeName, field),
						"2001");
			}
			if (value instanceof String && StringUtils.isBlank((String) value)) {
				return ApiResult.fail(
						String.format(ResManager.loadKDString("%1$s缺少必录参数：%2$s","InvoiceCheckUtils_4", "imc-rim-common"), invoiceTypeName, field),
						"2001");
			}
		}
		// Null is the pass signal that checkMust returns straight to its caller.
		return null;
	}

	/**
	 * 必填字段校验通过后的格式校验
	 *
	 */
	public static ApiResult checkFieldFormat(JSONObject invoice) {
		// A blank date skips the date check here, because presence is left to checkMust.
		String invoiceDate = invoice.getString("invoiceDate");
		// 如果 发票日期为非空且格式错误
		if (StringUtils.isNotBlank(invoiceDate)) {
			// A new formatter is made on every call because SimpleDateFormat is not thread-safe.
			// It is lenient by default and reads only a leading match, so out-of-range fields roll
			// over and trailing text is ignored. Only text that cannot be read as yyyy-MM-dd at
			// all fails.
			SimpleDateFormat dataFormater = new SimpleDateFormat("yyyy-MM-dd");
			ParseException ex = null;
			try {
				// The parsed Date is discarded; only whether parsing throws matters.
				dataFormater.parse(invoiceDate);
			} catch (ParseException e) {
				ex = e;
			}
			if (ex != null) {
				return ApiResult.fail(ResManager.loadKDString("发票日期格式错误","InvoiceCheckUtils_5", "imc-rim-common"), "2002");
			}
		}

		// 逐个将金额字段解析为BigDecimal
		try {
			// Each listed amount key is converted and the result thrown away. fastjson returns
			// null for an absent key, so a missing amount is not an error here.
			List<String> amountFields = InvoiceCollectField.getAmountField();
			for (String amountField : amountFields) {
				invoice.getBigDecimal(amountField);
			}
		} catch (Exception e) {
			// The first value that fails to convert stops the loop, and the message does not name
			// the field.
			return ApiResult.fail(ResManager.loadKDString("金额字段格式错误","InvoiceCheckUtils_6", "imc-rim-common"), "2002");
		}
		return null;
	}

	public static void enIDNum(DynamicObject invoice) {
	}

	/**
	 * 身份证号码脱敏
	 * 
	 * @param invoice 发票信息
	 * @param key     身份证号码在原JSON中的key
	 */
	public static void encodeIDNumber(JSONObject invoice, String key, int enlenth) {
		// A null invoice is left alone and nothing is written.
		if (invoice == null) {
			return;
		}
		String start = "";
		String end = "";
		String middleOriginal = ""; // 中间加密部分原始值
		String customerIdNo = invoice.getString(key);
		String middle = "";
		// 18位号码：enlenth为4时保留前10位并替换中间4位，为8时保留前6位并替换中间8位；其他长度替换末2位
		if (StringUtils.isNotBlank(customerIdNo) && customerIdNo.length() >= 2) {
			if (customerIdNo.length() == 18) {
				// For an 18-character value with enlenth 4, characters 1 to 10 are kept, 11 to 14
				// become "****" and 15 to 18 are kept. With enlenth 8, characters 1 to 6 are kept
				// and 7 to 14 are masked. Any other enlenth leaves all three parts empty, so the
				// key is written back as an empty string.
				if (enlenth == 4) {
					start = customerIdNo.substring(0, 10);
					end = customerIdNo.substring(14, 18);
					middleOriginal = customerIdNo.substring(10, 14);
					middle = "****";
				} else if (enlenth == 8) {
					start = customerIdNo.substring(0, 6);
					end = customerIdNo.substring(14, 18);
					middleOriginal = customerIdNo.substring(6, 14);
					middle = "********";
				}
			} else {
				// For any other length, the last two characters are masked. For example, a
				// 15-character value keeps its first 13 and gains "**", and end stays empty.
				start = customerIdNo.substring(0, customerIdNo.length() - 2);
				middleOriginal = customerIdNo.substring(customerIdNo.length() - 2);
				middle = "**";
			}
			// 未脱敏过的号码，将被替换的中间原始数据放入原数据中
			if (!customerIdNo.contains("*")) {
				invoice.put("idNumMiddle", middleOriginal);
			}
			customerIdNo = start + middle + end;
		}
		// The put always runs, so the key ends up holding the masked text or the value as read.
		invoice.put(key, customerIdNo);
	}

	/**
	 * 数据转化
	 *
	 * @param source 旧的json
	 * @return 新的数据
	 */
	public static JSONObject conver(JSONObject source) {
		// Builds a fresh object, so the source is never modified. Keys absent from the source stay
		// absent in the result because copyValue skips nulls.
		JSONObject result = new JSONObject();

		Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(source.getString("invoiceType"));
		// invoice_type is always written, holding whatever the lookup returned.
		result.put("invoice_type", invoiceType);
		// 特殊
		copyValue(source, result, "invoiceIndex", "invoiceIndex");
		copyValue(source, result, "expenseInfo", "expenseInfo");
		copyValue(source, result, "voucherInfo", "voucherInfo");
		// 标签
		copyValue(source, result, "tag", "tag");
		// 费用
		convertExpense(source, result);
		// 传票
		convertVouch(source, result);
		// Non-VAT types are handled here; VAT and used-car invoices go to the else branch further
		// down.
		if (!Arrays.asList(InputInvoiceTypeEnum.getVatTypes()).contains(invoiceType)
				&& !InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType)) {
			// General invoices reuse the head, party and organisation groups that VAT invoices
			// use, but they get no items, check code or offset data.
			if (InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(invoiceType)) {
				// 合计税额
				copyValue(source, result, "totalTaxAmount", "total_tax_amount");
				converHead(source, result);
				convertTaxAndName(source, result);
				convertOrg(source, result);
			} else if (InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(invoiceType)) {
				// 上车时间
				copyValue(source, result, "timeGetOn", "time_get_on");
				// 下车时间
				copyValue(source, result, "timeGetOff", "time_get_off");
				// 里程
				copyValue(source, result, "mileage", "mileage");
				// 电子发票原始状态
				convertOriginalState(source, result);
				// 发票头
				converHead(source, result);
				convertOrg(source, result);
			} else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
				// 车次
				copyValue(source, result, "trainNum", "train_num");
				// 序号
				copyValue(source, result, "sequenceNo", "sequence_no");
				// 席别
				convertSeatGrade(source, result);
				// 电子发票原始状态
				convertOriginalState(source, result);
				// 公共
				converDateAndAmount(source, result);
				// 合计税额
				convertTaxAmount(source, result);
				// 起讫站和旅客
				convertStationAndPassenger(source, result);
				// 运输
				convertTransportOffset(source, result);

				convertOrg(source, result);
			} else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
				// 电子客票号码
				copyValue(source, result, "eticketNo", "eticket_no");
				// 印刷序号
				copyValue(source, result, "printNum", "print_num");
				// 乘机人
				copyValue(source, result, "customerName", "customer_name");
				// 金额
				copyValue(source, result, "invoiceAmount", "invoice_amount");
				// 始发站
				copyValue(source, result, "placeOfDeparture", "place_of_departure");
				// 终点站
				copyValue(source, result, "destination", "destination");
				// 旅客身份证号码
				copyValue(source, result, "customerIdNo", "customer_id_no");
				// 民航发展基金、燃油附加费、保险费
				convertAirOther(source, result);
				//席别
				convertSeatGrade(source, result);
				//公共
				converDateAndAmount(source, result);
				//电子发票原始状态
				convertOriginalState(source, result);
				//运输
				convertTransportOffset(source, result);
				//合计税额
				convertTaxAmount(source, result);

				convertOrg(source, result);
			} else if (InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(invoiceType)) {
				// 发票代码
				copyValue(source, result, "invoiceCode", "invoice_code");
				// 发票号码
				copyValue(source, result, "invoiceNo", "invoice_no");
				// 合计金额
				copyValue(source, result, "totalAmount", "total_amount");
				// 所在地
				copyValue(source, result, "place", "place");
				// 电子发票原始状态
				convertOriginalState(source, result);

				convertOrg(source, result);
			} else if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)) {
				// 旅客身份证号码
				copyValue(source, result, "customerIdNo", "customer_id_no");
				// Transport and boat invoices share one mapping. Unlike train and air, they copy
				// the invoice code and number through converHead.
				convertTransportOffset(source, result);
				convertTaxAmount(source, result);
				convertStationAndPassenger(source, result);
				converHead(source, result);
				convertOriginalState(source, result);

				convertOrg(source, result);
			} else if (InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoiceType)) {
				// 入口
				copyValue(source, result, "entrance", "entrance");
				// 出口
				copyValue(source, result, "exit", "exit");
				// 通行日期
				copyValue(source, result, "time", "time");

				converHead(source, result);

				convertOriginalState(source, result);

				convertOrg(source, result);
			} else if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(invoiceType)) {
				// 完税凭证号
				copyValue(source, result, "taxPaidProofNo", "tax_paid_proof_no");

				// Tax proofs copy only the buyer tax number, not the seller or buyer names.
				convertBuyerTaxNo(source, result);

				converDateAndAmount(source, result);

				convertOriginalState(source, result);

				convertOrg(source, result);
			} 
			else if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
				//海关缴款书特有字段 
				copyValue(source, result, "customDeclarationNo", "custom_declaration_no");
				copyValue(source, result, "deptName", "dept_name");
				copyValue(source, result, "effectiveTaxAmount", "effective_tax_amount");
				
				
				converDateAndAmount(source, result);

				convertInvoiceOffset(source, result);

				convertOriginalState(source, result);

				convertOrg(source, result);
			}
			else if (InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(invoiceType)) {
				// Financial invoices map the issuing and paying party codes and names, plus the
				// shared head keys.
				copyValue(source, result, "invoicingPartyCode", "invoicing_party_code");
				copyValue(source, result, "invoicingPartyName", "invoicing_party_name");
				copyValue(source, result, "payerPartyCode", "payer_party_code");
				copyValue(source, result, "payerPartyName", "payer_party_name");
				converHead(source, result);
				convertOriginalState(source, result);
				convertOrg(source, result);
			}
			else if(InputInvoiceTypeEnum.TRAIN_REFUND.getCode().equals(invoiceType)) {
			}
		} else {
			// VAT and used-car invoices take the fullest mapping: items, head, parties,
			// organisation, both offset groups and the original state.
			copyValue(source, result, "checkCode", "check_code");
			copyValue(source, result, "invoiceAmount", "invoice_amount");
			copyValue(source, result, "invoiceStatus", "invoice_status");

			// 明细和税
			convertItems(source, result);
			converHead(source, result);
			convertTaxAndName(source, result);

			convertOrg(source, result);

			convertTransportOffset(source, result);
			convertInvoiceOffset(source, result);
			convertOriginalState(source, result);

		}

		return result;
	}

	/**
	 * Code and number first, then the total amount and the date through converDateAndAmount.
	 */
	private static void converHead(JSONObject source, JSONObject result) {
		copyValue(source, result, "invoiceCode", "invoice_code");
		copyValue(source, result, "invoiceNo", "invoice_no");

		converDateAndAmount(source, result);
	}

	private static void converDateAndAmount(JSONObject source, JSONObject result) {
		copyValue(source, result, "totalAmount", "total_amount");
		copyValue(source, result, "invoiceDate", "invoice_date");
	}

	private static void convertOriginalState(JSONObject source, JSONObject result) {
		copyValue(source, result, "originalState", "original_state");
	}
	//席别
	private static void convertSeatGrade(JSONObject source, JSONObject result) {
		copyValue(source, result, "seatGrade", "seat_grade");
	}


	/**
	 * Copies both party names and tax numbers. The buyer tax number goes through its own helper,
	 * which tax proofs also reuse.
	 */
	private static void convertTaxAndName(JSONObject source, JSONObject result) {
		// 销方名称
		copyValue(source, result, "salerName", "saler_name");
		// 销方税号
		copyValue(source, result, "salerTaxNo", "saler_tax_no");
		// 购方名称
		copyValue(source, result, "buyerName", "buyer_name");
		convertBuyerTaxNo(source, result);

	}

	private static void convertBuyerTaxNo(JSONObject source, JSONObject result) {
		// 购方税号
		copyValue(source, result, "buyerTaxNo", "buyer_tax_no");
	}

	/**
	 * 默认组织
	 */
	private static void convertOrg(JSONObject source, JSONObject result) {
		// tax_org is already snake_case in the source and is copied under the same key. The
		// expense and voucher helpers do the same.
		copyValue(source, result, "resource", "resource");
		copyValue(source, result, "org", "org");
		copyValue(source, result, "tax_org", "tax_org");
	}

	// 航空其他
	private static void convertAirOther(JSONObject source, JSONObject result) {
		copyValue(source, result, "airportConstructionFee", "airport_construction_fee");
		copyValue(source, result, "fuelSurcharge", "fuel_surcharge");
		copyValue(source, result, "insurancePremium", "insurance_premium");
	}

	/**
	 * 抵扣价税
	 */
	private static void convertTransportOffset(JSONObject source, JSONObject result) {
		copyValue(source, result, "transportDeduction", "transport_deduction");
		copyValue(source, result, "effectiveTaxAmount", "effective_tax_amount");
	}

	/**
	 * 起讫站、乘客信息
	 */
	private static void convertStationAndPassenger(JSONObject source, JSONObject result) {
		copyValue(source, result, "stationGetOn", "station_get_on");
		copyValue(source, result, "stationGetOff", "station_get_off");
		copyValue(source, result, "passengerName", "passenger_name");
	}

	/**
	 * 抵扣属性
	 */
	private static void convertInvoiceOffset(JSONObject source, JSONObject result) {
		copyValue(source, result, "deductionFlag", "deduction_flag");
		copyValue(source, result, "deductionPurpose", "deduction_purpose");
		copyValue(source, result, "notDeductibleType", "not_deductible_type");
		// authenticateTlag与authenticateFlag都映射到authenticate_flag
		copyValue(source, result, "authenticateTlag", "authenticate_flag");
		copyValue(source, result, "authenticateFlag", "authenticate_flag");
		copyValue(source, result, "selectTime", "select_time");
		copyValue(source, result, "authenticateTime", "authenticate_time");
		convertTaxAmount(source, result);
	}

	/**
	 * 合计税额和税款所属期
	 */
	private static void convertTaxAmount(JSONObject source, JSONObject result) {
		// 合计税额
		copyValue(source, result, "totalTaxAmount", "total_tax_amount");
		// 税款所属期
		copyValue(source, result, "taxPeriod", "tax_period");
	}

	/**
	 * 列表
	 */
	private static void convertItems(JSONObject source, JSONObject result) {
		// Items are copied to snake_case keys one by one, so any other keys on an item are
		// dropped.
		JSONArray oldItems = source.getJSONArray("items");
		JSONArray newItems = new JSONArray();
		// needClear is set to true whether or not any items exist.
		result.put("needClear", true);
		if (oldItems != null && !oldItems.isEmpty()) {
			// 老数据有items则走覆盖逻辑
			result.put("items", newItems);
			JSONObject oldItem;
			JSONObject newItem;
			for (int i = 0; i < oldItems.size(); i++) {
				oldItem = oldItems.getJSONObject(i);
				newItem = new JSONObject();
				newItems.add(newItem);
				// 货物或应税劳务名称
				copyValue(oldItem, newItem, "goodsName", "goods_name");
				// 规格型号
				copyValue(oldItem, newItem, "specModel", "spec_model");
				// 单位
				copyValue(oldItem, newItem, "unit", "unit");
				// 数量
				copyValue(oldItem, newItem, "num", "num");
				// 单价
				copyValue(oldItem, newItem, "unitPrice", "unit_price");
				// 金额
				copyValue(oldItem, newItem, "detailAmount", "detail_amount");
				// 税率
				copyValue(oldItem, newItem, "taxRate", "tax_rate");
				// 税额
				copyValue(oldItem, newItem, "taxAmount", "tax_amount");
				// 商品税目代码
				copyValue(oldItem, newItem, "goodsCode", "goods_code");
				// 车牌号
				copyValue(oldItem, newItem, "vehPlate", "veh_plate");
				// 通行费开始日期
				copyValue(oldItem, newItem, "startDate", "start_date");
				// 通行费结束日期
				copyValue(oldItem, newItem, "endDate", "end_date");
			}
		}
	}

	/**
	 * 费用
	 */
	private static void convertExpense(JSONObject source, JSONObject result) {
		copyValue(source, result, "expense_num", "expense_num");
		copyValue(source, result, "expense_status", "expense_status");
	}

	/**
	 * 传票
	 */
	private static void convertVouch(JSONObject source, JSONObject result) {
		copyValue(source, result, "account_date", "account_date");
		copyValue(source, result, "vouch_no", "vouch_no");
	}

	/**
	 * 值拷贝，并且去掉String类型的空格
	 */
	private static void copyValue(JSONObject oldInvoice, JSONObject newInvoice, String oldKey, String newKey) {
		// Skips null values, so an existing key in the target is never overwritten by a missing
		// one. String values are trimmed, so "  AB " is stored as "AB". Other values are stored as
		// the same object.
		Object value = oldInvoice.get(oldKey);
		if (!Objects.isNull(value)) {
			if (value instanceof String) {
				value = ((String) value).trim();
			}

			newInvoice.put(newKey, value);
		}
	}

}
