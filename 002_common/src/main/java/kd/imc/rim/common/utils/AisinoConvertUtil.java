/*
 * Converts invoice records returned by the Aisino interface into the field names used elsewhere in
 * this module. convertInvoiceMainInfo copies each source field into a new JSON object under a new
 * key. It reclassifies the type code through getAlleleAwsInvoiceType, maps the deduction-purpose
 * code through deductionPurposeConvert, and folds the selection and authentication statuses into
 * one flag. getAlleleInvoiceType applies the same number-length rule to Long codes from
 * InputInvoiceTypeEnum. No state is shared; each method works only from its arguments.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

/**
 * @Description 航信数据转换工具
 */
public class AisinoConvertUtil {

    private static Log LOGGER = LogFactory.getLog(AisinoConvertUtil.class);

    /**
     * Switches to the electric ordinary or electric special code only when invoiceNo has exactly
     * 20 characters and invoiceType equals the ordinary or special electronic code. Any other
     * pair, including a null or empty number or a null type, returns invoiceType unchanged.
     */
    public static Long getAlleleInvoiceType(String invoiceNo, Long invoiceType) {
        if (StringUtils.isNotEmpty(invoiceNo) && invoiceNo.length() == 20) {
            if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)) {
                return InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode();
            } else if (InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)) {
                return InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode();
            }
        }
        return invoiceType;
    }
    /**
     * String counterpart for the type codes produced by HolytaxInvoiceTypeEnum. With a
     * 20-character number, "1" becomes "26" and "2" becomes "27". A 12-character number with "1"
     * keeps "1", and other codes pass through.
     */
    public static String getAlleleAwsInvoiceType(String invoiceNo, String awsType) {
        if (StringUtils.isNotEmpty(invoiceNo) && invoiceNo.length() == 20) {
            if ("1".equals(awsType)) {
                return "26";
            } else if ("2".equals(awsType)) {
                return "27";
            }
        }
        return awsType;
    }


    /**
     * Returns null for null input; otherwise it builds a fresh object and leaves the input
     * untouched.
     */
    public static JSONObject convertInvoiceMainInfo(JSONObject invoice) {
        if(invoice==null){
            return null;
        }
        JSONObject resultInvoice = new JSONObject();
        resultInvoice.put("invoiceCode", invoice.getString("fpdm"));
        String invoiceNo = invoice.getString("fphm");
        resultInvoice.put("invoiceNo", invoiceNo);
        // 航信接口返回jkshm字段时，以其作为发票号码
        if (StringUtils.isNotEmpty(invoice.getString("jkshm"))) {
            resultInvoice.put("invoiceNo", invoice.getString("jkshm"));
        }
        String invoiceType = HolytaxInvoiceTypeEnum.getAwsTypeByHolytaxType(invoice.getString("fplx"));
        // The 20-character test runs on the fphm value, not on the jkshm replacement stored above,
        // so the type follows fphm even when invoiceNo was overridden.
        invoiceType = getAlleleAwsInvoiceType(invoiceNo, invoiceType);
        if("26".equals(invoiceType) || "27".equals(invoiceType)){
            // 电子发票代码为空处理
            resultInvoice.put("invoiceCode", "");
        }
        resultInvoice.put("invoiceType", invoiceType);
        resultInvoice.put("invoiceDate", invoice.getString("kprq"));
        resultInvoice.put("buyerTaxNo", invoice.getString("nsrsbh"));
        resultInvoice.put("salerTaxNo", invoice.getString("xfsbh"));
        resultInvoice.put("salerName", invoice.getString("xfnsrmc"));
        resultInvoice.put("buyerName", invoice.getString("buyerName"));
        resultInvoice.put("invoiceAmount", invoice.get("fpje"));
        resultInvoice.put("taxAmount", invoice.get("fpse"));
        resultInvoice.put("totalTaxAmount", invoice.get("fpse"));
        resultInvoice.put("effectiveTaxAmount", invoice.get("yxse"));


        String invoiceStatus = invoice.getString("fpzt");
        resultInvoice.put("invoiceStatus", invoiceStatus);
        resultInvoice.put("selectTime", DateUtils.getStandardDate(invoice.getString("gxsj")));

        String taxPeriod = invoice.getString("ssq");
        if (StringUtils.isNotEmpty(taxPeriod)) {
            // Removes every dash, so a period written as yyyy-MM is stored as yyyyMM; a null or
            // empty period is stored as it came.
            taxPeriod = taxPeriod.replaceAll("-", "");
        }
        resultInvoice.put("taxPeriod", taxPeriod);
        String rzrq = invoice.getString("rzrq");
        String selectAuthenticateTime = DateUtils.getStandardDate(rzrq);
        resultInvoice.put("selectAuthenticateTime", selectAuthenticateTime);
        resultInvoice.put("manageStatus", invoice.get("glzt"));


        String deductionPurpose = deductionPurposeConvert(invoice.getString("rzlx"));
        resultInvoice.put("deductionPurpose", deductionPurpose);
        // deductionPurposeConvert yields "2" only for rzlx "4", so bdkyy is copied only in that
        // case.
        if ("2".equals(deductionPurpose)) {
            // 不可抵扣类型
            resultInvoice.put("notDeductibleType", invoice.getString("bdkyy"));
        }

        String checkFlag;
        String checkAuthenticateFlag;
        // Starts at "0" and checks rzzt before gxzt. When both are "1", the result is "2"; when
        // only gxzt is "1", it is "1".
        String authenticateFlag = "0";
        checkFlag = invoice.getString("gxzt");
        checkAuthenticateFlag = invoice.getString("rzzt");
        if ("1".equals(checkAuthenticateFlag)) {
            // 已抵扣
            authenticateFlag = "2";
        } else if ("1".equals(checkFlag)) {
            // 已勾选
            authenticateFlag = "1";
        }
        resultInvoice.put("checkFlag", checkFlag);
        resultInvoice.put("checkAuthenticateFlag", checkAuthenticateFlag);
        resultInvoice.put("authenticateFlag", authenticateFlag);

        // 发票类型21取yt字段作为用途
        if ("21".equals(invoiceType)) {
            resultInvoice.put("deductionPurpose", invoice.getString("yt"));
        }

        return resultInvoice;
    }

    /**
     * Maps "1" to "1", "2" to "3" and "4" to "2". Any other value, and null or empty input, gives
     * "". The emptiness check comes first because a switch on a null String throws
     * NullPointerException.
     */
    public static String deductionPurposeConvert(String deductionPurposeParam) {
        if(StringUtils.isNotEmpty(deductionPurposeParam)) {
            switch (deductionPurposeParam) {
                case "1":
                    return "1";
                case "2":
                    return "3";
                case "4":
                    return "2";
                default:
                    return "";
            }
        }else {
            return "";
        }
    }


}
