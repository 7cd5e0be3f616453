/*
 * Copies selected fields of a raw invoice JSON object into a new object that uses the program's
 * own field names. convertInvoiceMainInfo picks the number, code and date fields according to
 * awsInvoiceType. It then adds the status from getInvoiceStatus, the effective tax amount, a
 * reformatted date and a risk label from getRiskLevel.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Optional;

import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

public class LqConvertUtil {

    /**
     * 获取发票状态
     * 
     * @param fpzt
     * @param hzsdbs
     * @return
     */
    public static String getInvoiceStatus(String fpzt, String hzsdbs) {
        // A "Y" in hzsdbs overrides whatever fpzt holds, so ("0","Y") gives "6". Any other hzsdbs,
        // including null, passes fpzt through unchanged.
        if ("Y".equals(hzsdbs)) {
            return "6";
        } else {
            return fpzt;
        }
    }

    /**
     * "1" stays "1", "2" becomes "3", and "4" and "6" both become "2". Anything else, including
     * null, yields null.
     */
    public static String getDeductionPurpose(String fpyt) {
        if ("1".equals(fpyt)) {
            return "1";
        } else if ("2".equals(fpyt)) {
            return "3";
        } else if ("4".equals(fpyt) || "6".equals(fpyt)) {
            return "2";
        } else {
            return null;
        }
    }

    public static JSONObject convertInvoiceMainInfo(JSONObject invoice, String awsInvoiceType) {
        JSONObject newInvoice = new JSONObject();
        // An empty or null source gives back an empty object, without even invoiceType.
        if (!ObjectUtils.isEmpty(invoice)) {
            newInvoice.put("invoiceType", awsInvoiceType);
            // Electric types have no code, so invoiceCode is set to "" and the number is taken
            // straight from fphm.
            if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getAwsType().equals(awsInvoiceType)
                    || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getAwsType().equals(awsInvoiceType)) {
                newInvoice.put("invoiceCode", "");
                newInvoice.put("invoiceNo", invoice.getString("fphm"));
                newInvoice.put("invoiceDate", invoice.getString("kprq"));
            } else if (InputInvoiceTypeEnum.HGJKS.getAwsType().equals(awsInvoiceType)) {
                // 海关缴款书
                newInvoice.put("invoiceNo", invoice.getString("hgjkshm"));
                // 填发日期
                newInvoice.put("invoiceDate", invoice.getString("tfrq"));
            } else {
                // zzfpDm and zzfphm take precedence; fpdm and fphm are read only when those are
                // absent.
                String invoiceCode = Optional.ofNullable(invoice.getString("zzfpDm"))
                        .orElseGet(() -> invoice.getString("fpdm"));
                String invoiceNo = Optional.ofNullable(invoice.getString("zzfphm"))
                        .orElseGet(() -> invoice.getString("fphm"));
                // Type "85" is rewritten to the special-paper type, and electronicNo is kept only
                // when fphm has 20 characters.
                if ("85".equals(awsInvoiceType)) {
                    // 按专票的字段处理
                    newInvoice.put("invoiceType", InputInvoiceTypeEnum.SPECIAL_PAPER.getAwsType());
					String hgjkshm = invoice.getString("fphm");
					if (StringUtils.isNotEmpty(hgjkshm) && hgjkshm.length() == 20) {
						newInvoice.put("electronicNo", hgjkshm);
					}
				}
				if ("86".equals(awsInvoiceType)) {
					String hgjkshm = invoice.getString("fphm");
					if (StringUtils.isNotEmpty(hgjkshm) && hgjkshm.length() == 20) {
						newInvoice.put("electronicNo", hgjkshm);
					}
					// 按普票的字段处理，还需要将电子票号放到全电上
					newInvoice.put("electronicNo", invoice.getString("fphm"));
                    // Type "86" is rewritten to the ordinary-paper type.
                    newInvoice.put("invoiceType", InputInvoiceTypeEnum.ORDINARY_PAPER.getAwsType());
                }
                newInvoice.put("invoiceCode", invoiceCode);
                newInvoice.put("invoiceNo", invoiceNo);
                newInvoice.put("invoiceDate", invoice.getString("kprq"));
            }
            String fpzt = getInvoiceStatus(invoice.getString("fpzt"), invoice.getString("hzsdbs"));
            newInvoice.put("invoiceStatus", fpzt);
            // The raw value is copied rather than its string form, and only when that string form
            // is non-empty.
            if (StringUtils.isNotEmpty(invoice.getString("yxdkse"))) {
                newInvoice.put("effectiveTaxAmount", invoice.get("yxdkse"));
            }
            // getDate parses the stored string back into a Date so that DateUtils.format can
            // normalise it. A source with no date skips this step.
            if (newInvoice.get("invoiceDate") != null) {
                newInvoice.put("invoiceDate", DateUtils.format(newInvoice.getDate("invoiceDate")));
            }
            newInvoice.put("invoiceRiskLevel", getRiskLevel(invoice.getString("ycpzzt")));
        }
        return newInvoice;
    }

    /**
     * Empty or unknown codes give "", so the invoiceRiskLevel key is always written.
     */
    public static String getRiskLevel(String ycpzzt) {
        if (StringUtils.isEmpty(ycpzzt)) {
            return "";
        }
        switch (ycpzzt) {
            case "01":
                return "正常";
            case "02":
                return "异常凭证";
            case "03":
                return "疑点发票";
            default:
                return "";
        }
    }
}
