/*
 * Converts stored invoice records, given as platform entity objects or plain field maps, into a
 * flat JSON object for an external invoice-save format, with one subclass per invoice type chosen
 * by the newInstance factory. The convert methods fill the JSON in stages (main fields, file
 * fields, detail fields), and later stages read keys written by earlier ones, such as serialNo and
 * downloadUrl. Instance state is the resource code and organisation type set before conversion;
 * resource "4" switches on extra flag, revise and area handling across several stages. Static
 * helpers cover masking, merging maps, summary fields and air-invoice amounts.
 */
package kd.imc.rim.common.invoice.query.convert;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceSaveConstant;
import kd.imc.rim.common.ek.EkServiceFactory;
import kd.imc.rim.common.invoice.query.convert.impl.AirConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.AirEleConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.CustomConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.ElectricConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.FinancialConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.GeneralConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.MotorConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.OrdinaryConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.OtherConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.OverSeaConverService;
import kd.imc.rim.common.invoice.query.convert.impl.QuotaConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.SpecialConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.TaxProofConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.TaxiConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.TollConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.TrainConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.TrainEleConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.TrainRefundConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.TransportProofConvertService;
import kd.imc.rim.common.invoice.query.convert.impl.UsedCarConvertService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * rim_original_invoice -> AwsInviceSave
 */
public class InvoiceConvertService {

	/**
	 * Source code of the request; the value "4" changes check and authentication flags, the
	 * isRevise code, area output and originalGraphUrl.
	 */
	protected String resource;

	protected Long invoiceType;

	/**
	 * When "1", getOrgNumber first tries the third-party organisation number before the platform
	 * one.
	 */
	protected String orgType;

	/**
	 * Sets the resource only when a converter exists, so an unknown or null type still returns
	 * null rather than failing.
	 */
	public static InvoiceConvertService newInstance(Long type, String resource) {
		InvoiceConvertService invoiceConvertService = newInstance(type);
		if (invoiceConvertService != null) {
			invoiceConvertService.setResource(resource);
		}
		return invoiceConvertService;
	}

	/**
	 * Picks the converter subclass by comparing the type code with each enum code in turn; a null
	 * type or a code matching no branch returns null, so callers must check the result. Only the
	 * electric converter receives the type, because it serves two codes.
	 */
	public static InvoiceConvertService newInstance(Long type) {
		if (type == null) {
			return null;
		}
		InvoiceConvertService saveService = null;
		if (InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(type)
				|| InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(type)
				|| InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(type)) {
			saveService = new OrdinaryConvertService();
		} else if (InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(type)
				|| InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(type)) {
			saveService = new SpecialConvertService();
		} else if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(type)
				|| InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(type)) {
			saveService = new ElectricConvertService(type);
		} else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(type)) {
			saveService = new AirConvertService();
		} else if (InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(type)) {
			saveService = new TollConvertService();
		} else if (InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(type)
				|| InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(type)
				|| InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(type)) {
			saveService = new GeneralConvertService();
		} else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(type)) {
			saveService = new TrainConvertService();
		} else if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(type)
				|| InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(type)) {
			saveService = new TransportProofConvertService();
		} else if (InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(type)) {
			saveService = new TaxiConvertService();
		} else if (InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(type)) {
			saveService = new QuotaConvertService();
		} else if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(type)) {
			saveService = new TaxProofConvertService();
		} else if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(type)) {
			saveService = new OtherConvertService();
		} else if (InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(type)) {
			saveService = new MotorConvertService();
		} else if (InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(type)) {
			saveService = new UsedCarConvertService();
		} else if (InputInvoiceTypeEnum.HGJKS.getCode().equals(type)) {
			saveService = new CustomConvertService();
		} else if(InputInvoiceTypeEnum.TRAIN_REFUND.getCode().equals(type)) {
			saveService = new TrainRefundConvertService();
		}  else if(InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(type)) {
			saveService = new FinancialConvertService();
		} else if(InputInvoiceTypeEnum.OVERSEA_INVOICE.getCode().equals(type)){
			saveService = new OverSeaConverService();
		} else if(InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(type)){
			saveService = new AirEleConvertService();
		} else if (InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(type)) {
			saveService = new TrainEleConvertService();
		}
		return saveService;
	}

	/**
	 * rim_original_invoice + rim_file + extInfo to
	 * InviceSaveInfo(AwsInviceSave)
	 */
	public JSONObject convert(DynamicObject mainObject, DynamicObject bodyObject, DynamicObject fileObject) {
		// File fields go in before main fields here, unlike the map overload; both setFileField
		// and the needCheck branch of setMainField can write the area key, so the later call wins.
		JSONObject result = new JSONObject();

		Map<String, Object> fileMap = DynamicObjectUtil.dynamicObjectToMap(fileObject);
		setFileField(result, fileMap);
		Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(mainObject);
		setMainField(result, mainMap);
		Map<String, Object> bodyMap = DynamicObjectUtil.dynamicObjectToMap(bodyObject);
		// Runs after setMainField because the detail step looks up the voucher by the serialNo
		// already in the result.
		setDetailField(result, bodyMap);

		return result;
	}

	public JSONObject convert(Map<String, Object> fileObject) {
		JSONObject result = new JSONObject();

		// Main fields come first so setDetailField can read serialNo, and setFileField then
		// overwrites any area key that setMainField merged from source_area.
		setMainField(result, fileObject);
		setFileField(result, fileObject);
		setDetailField(result, fileObject);
		// For resource "4", authenticateFlag "1" or "2" means checked, with selectTime as the
		// check time; anything else, including empty, gives checkFlag 1 and an empty time.
		if("4".equals(resource)) {
			if(StringUtils.isNotEmpty(result.getString("authenticateFlag")) && ("1".equals(result.getString("authenticateFlag"))||"2".equals(result.getString("authenticateFlag")))) {
				result.put("checkFlag",2);
				result.put("checkTime",result.getString("selectTime"));
			}
			else {
				result.put("checkFlag",1);
				result.put("checkTime","");
			}


			// The string flag is rewritten as a number: "3" and "2" are kept as 3 and 2 with their
			// time, and every other value becomes 1 with an empty time.
			if(StringUtils.isNotEmpty(result.getString("authenticateFlag")) && "3".equals(result.getString("authenticateFlag"))) {
				result.put("authenticateFlag",3);
				result.put("authenticateTime",result.getString("authenticateTime"));
			}
			else if(StringUtils.isNotEmpty(result.getString("authenticateFlag")) && "2".equals(result.getString("authenticateFlag"))){
				result.put("authenticateFlag",2);
				result.put("authenticateTime",result.getString("authenticateTime"));
			}
			else {
				result.put("authenticateFlag",1);
				result.put("authenticateTime","");
			}

		}
		// The extension service gets the raw map and the built result last, so it sees and can
		// change every key set above.
		EkServiceFactory.getInvoiceQueryEkService().convert(fileObject, result);
		return result;
	}

	/**
	 * Merges source into target without overwriting real values: a key is taken from source only
	 * when the target value is null or blank, or when the source value is a positive Long.
	 * Example: target {a:"", b:"x", c:5L} and source {a:"y", b:"z", c:7L} give {a:"y", b:"x",
	 * c:7L}.
	 */
	public static Map<String, Object> putAll(Map<String, Object> target, Map<String, Object> source) {
		if (CollectionUtils.isEmpty(source)) {
			return target;
		}
		// An empty target is replaced by a new HashMap copy of source, so callers must use the
		// returned map, not the one they passed.
		if (CollectionUtils.isEmpty(target)) {
			target = new HashMap<String, Object>(source.size());
			target.putAll(source);
			return target;
		}
		for (Map.Entry<String, Object> entry : source.entrySet()) {
			Object existingValue = target.get(entry.getKey());
			Object newValue = entry.getValue();
			if (existingValue == null || "".equals(existingValue.toString().trim())) {
				target.put(entry.getKey(), entry.getValue());
			} else if (newValue instanceof Long && (Long) newValue > 0) {
				target.put(entry.getKey(), entry.getValue());
			}
		}
		return target;
	}

	/**
	 * rim_original_invoice to AwsInviceSave
	 */
	public void setMainField(JSONObject result, Map<String, Object> fileObject) {
		// Reads snake_case keys from the record map and writes camelCase keys; expense_status
		// feeds both expenseStatus and expendStatus.
		result.put("invoiceStatus", fileObject.get("invoice_status"));
		result.put("invoiceType", InputInvoiceTypeEnum.getAwsType(fileObject.get("invoice_type")));
		result.put("salelistSum", fileObject.get("salelist_sum"));
		String salelist_complete = (String) fileObject.get("salelist_complete");
		if(StringUtils.isNotEmpty(salelist_complete)) {
			result.put("salelistComplete", salelist_complete);
		}
		result.put("serialNo", DynamicObjectUtil.fieldToString(fileObject.get("serial_no")));
		result.put("resource", DynamicObjectUtil.fieldToString(fileObject.get("resource")));
		result.put("expenseStatus", DynamicObjectUtil.fieldToString(fileObject.get("expense_status")));
		result.put("expendStatus", DynamicObjectUtil.fieldToString(fileObject.get("expense_status")));
		result.put("billCreateTime",
				DynamicObjectUtil.fieldToString(fileObject.get("createtime"), "yyyy-MM-dd HH:mm:ss"));
		result.put("updateTime", DynamicObjectUtil.fieldToString(fileObject.get("modifytime"), "yyyy-MM-dd HH:mm:ss"));
		result.put("originalState", DynamicObjectUtil.fieldToString(fileObject.get("original_state")));
		// Original time and receiver are only filled for records whose original_state is "1".
		if("1".equals(result.getString("originalState"))){
			result.put("originalTime",
					DynamicObjectUtil.fieldToString(fileObject.get("original_time"), "yyyy-MM-dd HH:mm:ss"));
			setReceiverInfo(result, (Long) fileObject.get("receiver"));
		}
		result.put("sourceArea", DynamicObjectUtil.fieldToString(fileObject.get("source_area")));
		result.put("destArea", DynamicObjectUtil.fieldToString(fileObject.get("dest_area")));
		result.put("companySeal", DynamicObjectUtil.fieldToString(fileObject.get("company_seal")));
		// An organisation id that is null or below 1 gives an empty orgNumber through
		// getOrgNumber.
		Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(fileObject.get("org_id"));
		result.put("orgNumber", getOrgNumber(orgId));
		// isModify mirrors isRevise and keeps this 0/1 value even when resource "4" recodes
		// isRevise below.
		String isRevise = DynamicObjectUtil.fieldToString(fileObject.get("is_revise"));
		if ("1".equals(isRevise)) {
			result.put("isRevise", "1");
			result.put("isModify", "1");
		}else {
			result.put("isRevise", "0");
			result.put("isModify", "0");
		}
		setInfoFromExtInfo(result, fileObject);
		// For resource "4" isRevise is shifted up by one: a revised record becomes "2" and any
		// other becomes "1".
		if ("4".equals(resource)) {
			if("1".equals(isRevise)) {
				result.put("isRevise", "2");
			}else {
				result.put("isRevise", "1");
			}
			// Types that need checking get province, city and area merged straight into the
			// result; other types get nested departure and destination objects.
			if(InputInvoiceTypeEnum.needCheck(DynamicObjectUtil.getDynamicObjectLongValue(fileObject.get("invoice_type")))) {
				JSONObject sourceObj = getAreaObject(fileObject,"source_area");
				if(sourceObj != null) {
					result.putAll(sourceObj);
				}
			} else {
				JSONObject sourceObj = getAreaObject(fileObject,"source_area");
				if(sourceObj != null) {
					result.put("departurePosition",sourceObj);
				}
				JSONObject destObj = getAreaObject(fileObject,"dest_area");
				if(destObj != null) {
					result.put("destinationPosition",destObj);
				}
			}
		}
	}

	/**
	 * Returns an empty string for ids below 1, for records not found and for any exception thrown
	 * during lookup, so callers never get null.
	 */
	public String getOrgNumber(Long orgId) {
		if (orgId != null && orgId >= 1) {
			try {
				/*组织类型为1时取第三方组织编码*/
				if ("1".equals(orgType)) {
					// The third-party lookup falls through to the platform number when no mapping
					// row exists.
					QFilter filter = new QFilter("orgid", "=", orgId);
					DynamicObject obj = QueryServiceHelper.queryOne("bdm_third_org", "org_no,third_org_no", new QFilter[] { filter });
					if (obj != null) {
						return (String) obj.getString("third_org_no");
					}
				}
				QFilter filter = new QFilter("id", "=", orgId);
				// Tries the cached organisation first and falls back to a direct query only on a
				// cache miss.
				DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(orgId, "bos_org", "number");
				if (dynamicObject == null) {
					dynamicObject = QueryServiceHelper.queryOne("bos_org", "number", new QFilter[] { filter });
				}
				if (dynamicObject == null) {
					return "";
				}
				return dynamicObject.getString("number");
			} catch (Exception e) {
				return "";
			}
		}
		return "";
    }

	/**
     * 将地区字符串按下划线拆分为省、市、区
     */
    private JSONObject getAreaObject(Map<String, Object> invoiceObject , String key){
        // Example: "A_B_C" gives province A, city B, area C; "A_B" omits area and parts past the
        // third are ignored. A value of only underscores splits to an empty array and yields null.
        String areaStr = DynamicObjectUtil.fieldToString(invoiceObject.get(key));
        if (StringUtils.isEmpty(areaStr)){
            return null;
        }
        String areas [] = areaStr.split("_");
		JSONObject obj = null;
		if(areas.length >0) {
			obj = new JSONObject();
			obj.put("province", areas[0]);
			if (areas.length > 1) {
				obj.put("city", areas[1]);
			}
			if (areas.length > 2) {
				obj.put("area", areas[2]);
			}
		}
		return obj;
	}

	/**
	 * ext_info is parsed as JSON text; a parse failure is swallowed and leaves invoiceResource
	 * unset, as does a missing or empty key.
	 */
	private void setInfoFromExtInfo(JSONObject result, Map<String, Object> fileObject) {
		Object ext_info = fileObject.get("ext_info");
		if(ext_info != null) {
			JSONObject extObject = null;
			try {
				extObject = JSONObject.parseObject(ext_info.toString());
			} catch (Exception e) {
			}
			if (extObject != null) {
				String invoiceResource = extObject.getString(InvoiceSaveConstant.EXT_INVOICE_RESOURCE);
				if (StringUtils.isNotEmpty(invoiceResource)) {
					result.put("invoiceResource", invoiceResource);
				}
			}
		}
	}

	/**
	 * rim_original_invoice -> AwsInviceSave detailField
	 */
	public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
		// personFlag is derived from the whole record map by the verify utility.
		result.put("totalTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_tax_amount")));
		result.put("personFlag", VerifyUtil.isPersonInvoice(fileObject));
		String serialNo = result.getString("serialNo");
		String xbrlName = "";
		String xbrlUrl = "";
		String xbrlType = "";
		// Without a serial number no query runs and the three xbrl fields stay empty strings; the
		// same holds when no voucher row matches.
		if (StringUtils.isNotEmpty(serialNo)) {
			DynamicObject voucherObject = QueryServiceHelper.queryOne("rim_invoice_voucher",
					"xbrl_name, xbrl_url, xbrl_type", new QFilter[] { new QFilter("serial_no", "=", serialNo) });
			if (Objects.nonNull(voucherObject)) {
				xbrlName = voucherObject.getString("xbrl_name");
				xbrlUrl = voucherObject.getString("xbrl_url");
				xbrlType = voucherObject.getString("xbrl_type");
			}
		}
		result.put("xbrlName", xbrlName);
		result.put("xbrlUrl", xbrlUrl);
		result.put("xbrlType", xbrlType);
	}

	/**
	 * rim file -> AwsInviceSave file
	 */
	public void setFileField(JSONObject result, Map<String, Object> fileObject) {
		if (fileObject != null) {
			// File type codes pick the download link: "1" PDF, "4" OFD (while pdfurl still comes
			// from pdf_url), "2" image, "9" or "xml" the XML link; other codes leave downloadUrl
			// unset.
			String type = DynamicObjectUtil.fieldToString(fileObject.get("original_type"));
			result.put("fileType", type);
			String pdfUrl = "";
			String original_filename = DynamicObjectUtil.fieldToString(fileObject.get("original_filename"));
			// Types other than "1" and "4" keep the .jpg suffix when building the file name.
			String filepix = ".jpg";
			if ("1".equals(type)) {
				result.put("downloadUrl", fileObject.get("pdf_url"));
				pdfUrl = (String) fileObject.get("pdf_url");
				filepix = ".pdf";
			} else if ("4".equals(type)) {
				result.put("downloadUrl", fileObject.get("ofd_url"));
				pdfUrl = (String) fileObject.get("pdf_url");
				filepix = ".ofd";
			} else if ("2".equals(type)) {
				result.put("downloadUrl", fileObject.get("image_url"));
			} else if ("9".equals(type) || "xml".equals(type)) {
				result.put("downloadUrl", fileObject.get("xml_url"));
			}
			//如果发票原文件名为空，则使用流水号+后缀
			if (StringUtils.isBlank(original_filename)) {
				original_filename = DynamicObjectUtil.fieldToString(fileObject.get("serial_no")) + filepix;
			}

			//根据对应类型选择文件后缀名
			if (StringUtils.isNotBlank(original_filename) && !original_filename.endsWith(filepix)) {
				int pointIndex = original_filename.lastIndexOf(".");
				if (pointIndex != -1) {
					original_filename = original_filename.substring(0, pointIndex) + filepix;
				} else {
					original_filename = original_filename + filepix;
				}
			}

			result.put("originalFileName", original_filename);

			if (StringUtils.isNotBlank(pdfUrl)) {
				result.put("pdfurl", pdfUrl);
			}
			result.put("xmlUrl", DynamicObjectUtil.fieldToString(fileObject.get("xml_url")));
			result.put("imageUrl", DynamicObjectUtil.fieldToString(fileObject.get("image_url")));
			result.put("snapshotUrl", DynamicObjectUtil.fieldToString(fileObject.get("snapshot_url")));
			result.put("pixel", DynamicObjectUtil.fieldToString(fileObject.get("pixel")));

			result.put("area", DynamicObjectUtil.fieldToString(fileObject.get("area")));
			result.put("region", DynamicObjectUtil.fieldToString(fileObject.get("region")));
			result.put("rotationAngle", DynamicObjectUtil.fieldToString(fileObject.get("rotation_angle")));

			// Depends on downloadUrl set earlier in this method; for unmatched types the value is
			// null.
			if ("4".equals(resource)) {
				result.put("originalGraphUrl", result.getString("downloadUrl"));
			}

		}
	}

	/**
	 * 按长度分段脱敏
	 */
    public static Object encrypt(Object value) {
		// Strings of 5 to 12 characters keep the first and last length/3 characters with "****"
		// between; "126789088811" (12) gives "1267****8811". Longer strings keep the first
		// length-12 characters, drop 8, keep the last 4 with "******": 16 characters
		// "1234567890abcdef" give "1234******cdef". Shorter strings and non-strings come back
		// unchanged.
		if (value instanceof String) {
			String str = (String) value;
			int length = str.length();
			if (length > 4 && length <= 12) {
				int avg = length / 3;
				if (avg > 0) {
					return str.replaceAll("(.{" + avg + "}).{" + (str.length() - avg * 2) + "}(.{" + avg + "})", "$1****$2");
				}
			} else if (length > 12) {
				return str.replaceAll("(.{" + (length - 12) + "}).{8}(.{4})", "$1******$2");
			}
		}
		return value;
	}

	/**
	 * rim_original_invoice -> AwsInvoiceinfo main
	 */
	public static JSONObject convertInviceMainInfo(DynamicObject mainObject) {
		// Builds summary fields; invoiceAmount and invoiceMoney share invoice_amount, and
		// taxAmount and totalTaxAmount share total_tax_amount.
		JSONObject result = new JSONObject();
		result.put("invoiceCode", DynamicObjectUtil.fieldToString(mainObject.get("invoice_code")));
		result.put("serialNo", DynamicObjectUtil.fieldToString(mainObject.get("serial_no")));
		result.put("invoiceNo", DynamicObjectUtil.fieldToString(mainObject.get("invoice_no")));
		result.put("invoiceDate", DynamicObjectUtil.fieldToString(mainObject.get("invoice_date")));
		result.put("invoiceAmount", DynamicObjectUtil.fieldToString(mainObject.get("invoice_amount")));
		result.put("invoiceMoney", DynamicObjectUtil.fieldToString(mainObject.get("invoice_amount")));
		result.put("effectiveTaxAmount", DynamicObjectUtil.fieldToString(mainObject.get("effective_tax_amount")));
		String total_tax_amount = DynamicObjectUtil.fieldToString(mainObject.get("total_tax_amount"));
		result.put("taxAmount", total_tax_amount);
		result.put("totalTaxAmount", total_tax_amount);
		result.put("salerName", DynamicObjectUtil.fieldToString(mainObject.get("saler_name")));
		result.put("buyerTaxNo", DynamicObjectUtil.fieldToString(mainObject.get("buyer_tax_no")));
		result.put("buyerName", DynamicObjectUtil.fieldToString(mainObject.get("buyer_name")));
		Long invoiceTypeLong = DynamicObjectUtil.getDynamicObjectLongValue(mainObject.get("invoice_type"));
		result.put("invoiceType", InputInvoiceTypeEnum.getAwsType(invoiceTypeLong));
		result.put("invoiceStatus", DynamicObjectUtil.fieldToString(mainObject.get("invoice_status")));
		result.put("manageStatus", DynamicObjectUtil.fieldToString(mainObject.get("manage_status")));
		result.put("deductionPurpose", DynamicObjectUtil.fieldToString(mainObject.get("deduction_purpose")));
		result.put("taxPeriod", DynamicObjectUtil.fieldToString(mainObject.get("tax_period"), "yyyyMM"));
		result.put("selectTime", DynamicObjectUtil.fieldToString(mainObject.get("select_time")));
		result.put("notDeductibleType", DynamicObjectUtil.fieldToString(mainObject.get("not_deductible_type")));

		// checkFlag: 查验标识，0：未查验，1：已查验
		// checkAuthenticateFlag: 勾选认证标识，0：未勾选认证，1：已勾选认证
		// selectAuthenticateTime: 勾选认证时间
		// scanAuthenticateFlag： 扫描认证标识，0：未扫描认证，1：已扫描认证
		// scanAuthenticateTime: 扫描认证时间

		String checkFlag = "0";
		String checkAuthenticateFlag = "0";
		String scanAuthenticateFlag = "0";
		String selectAuthenticateTime = "";
		String scanAuthenticateTime = "";

		String authenticateTime = DynamicObjectUtil.fieldToString(mainObject.get("authenticate_time"));
		String authenticateFlag = mainObject.getString("authenticate_flag");

	    // authenticate_flag "1" means checked only, "2" checked and select-authenticated, "3"
	    // checked and scan-authenticated; the stored authenticate time goes to whichever
	    // authentication applies, and any other value leaves all flags "0" and times empty.
	    if ("1".equals(authenticateFlag)) {
			checkFlag = "1";
		} else if ("2".equals(authenticateFlag)) {
			checkFlag = "1";
			checkAuthenticateFlag = "1";
			selectAuthenticateTime = authenticateTime;
		} else if ("3".equals(authenticateFlag)) {
			checkFlag = "1";
			scanAuthenticateFlag = "1";
			scanAuthenticateTime = authenticateTime;
		}

	    result.put("checkFlag", checkFlag);
		// The raw flag is passed through unchanged next to the derived flags.
		result.put("authenticateFlag", authenticateFlag);
	    result.put("checkAuthenticateFlag", checkAuthenticateFlag);
	    result.put("selectAuthenticateTime", selectAuthenticateTime);
	    result.put("scanAuthenticateFlag", scanAuthenticateFlag);
	    result.put("scanAuthenticateTime", scanAuthenticateTime);

		return result;
	}

	/**
	 * Prints the masked form of a 12-character sample, which per encrypt is "1267****8811".
	 */
	public static void main(String[] args) {
		System.out.print("ddd:" + encrypt("126789088811"));
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	/**
	 * Upper bound for amounts read through getObject; larger values are replaced by zero.
	 */
	private static BigDecimal maxAmount = new BigDecimal("9999999999999.9999999999");

	@SuppressWarnings("unchecked")
	protected <T> T getObject(Map<String, Object> map, String fieldKey, Class<T> clazz) {
		if (BigDecimal.class.isAssignableFrom(clazz)) {
			try {
				BigDecimal big = BigDecimalUtil.transDecimal(map.get(fieldKey));
				if (big.compareTo(maxAmount) <= 0) {
					return (T) big;
				} else {
					return (T) BigDecimal.ZERO;
				}
			} catch (Exception e) {
				return (T) BigDecimal.ZERO;
			}
		} else if (Date.class.isAssignableFrom(clazz)) {
			try {
				return (T) DateUtils.getStandardDate((String) map.get(fieldKey));
			} catch (Exception e) {
				return null;
			}
		} else {
			return (T) map.get(fieldKey);
		}
	}

	/**
	 * Only air invoices with a non-empty main map are changed: the main amount is first copied to
	 * exclude_tax_amount, then replaced by the body amount when that is non-blank. Reversing these
	 * steps would lose the original main amount.
	 */
	public static void updateAirInvocieAmount(Long invoiceType, Map<String, Object> mainMap,
			Map<String, Object> bodyMap) {
		if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType) && !CollectionUtils.isEmpty(mainMap)) {
			mainMap.put("exclude_tax_amount", mainMap.get("invoice_amount"));
			if (!CollectionUtils.isEmpty(bodyMap)) {
				Object value = bodyMap.get("invoice_amount");
				if (value == null || "".equals(value.toString().trim())) {
				} else {
					mainMap.put("invoice_amount", value);
				}
			}
		}
	}

	/**
	 * 代开赋值
	 */
	public void setProxyMark(JSONObject result) {
		// Sets proxyMark "1" when the seller name holds a tax-office or proxy-issue marker, or the
		// remark holds the proxy-issue marker; otherwise the key is left as it was, never set to
		// "0".
		if (StringUtils.isNotEmpty(result.getString("salerName"))
				&& (result.getString("salerName").contains("国家税务") || result.getString("salerName").contains("代开"))) {
			result.put("proxyMark", "1");
		}
		if(StringUtils.isNotEmpty(result.getString("remark"))
				&& result.getString("remark").contains("代开")) {
			result.put("proxyMark", "1");
		}
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	/**
	 * Ids that are null or not positive are skipped, and lookup errors are swallowed, so receiver
	 * and receiverNumber may simply be absent from the result.
	 */
	private void setReceiverInfo(JSONObject result ,Long receiverId) {
		try {
			if (receiverId == null || receiverId <= 0) {
				return;
			}
			DynamicObject user = BusinessDataServiceHelper.loadSingleFromCache(receiverId, "bos_user");
			if(user != null){
				result.put("receiver", user.getLocaleString("name").getLocaleValue());
				result.put("receiverNumber", user.getString("number"));
			}
		} catch (Exception e){
		}
	}
}
