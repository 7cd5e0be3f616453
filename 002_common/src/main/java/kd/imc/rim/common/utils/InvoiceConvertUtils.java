/*
 * Classifies invoices into the type categories other code branches on, using string and enum
 * comparisons with no shared state. checkInvoiceType derives a type string from the shape of an
 * invoice code and number, and it runs isBlockChainType and isYunNanBlockchain before its other
 * rules. Most other methods test a Long type id against fixed sets of InputInvoiceTypeEnum codes.
 * checkShowItems combines the item count with checkOriginalState, which reuses the two blockchain
 * tests. isCompanySealInvoice is the only method that reads external configuration.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.orm.util.CollectionUtils;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

import org.apache.commons.lang3.tuple.Pair;

public class InvoiceConvertUtils {

    /**
     * Returns a type string chosen from the code's length and fixed character positions. Every
     * value it can return except "26" is one that isVatInvoiceTypeForAws accepts. Input that
     * matches no rule ends at the default "3", including null, a code of another length, or a
     * number with no code.
     */
    public static String checkInvoiceType(String fpDm, String fpHm) {

        if (StringUtils.isNotEmpty(fpDm) && StringUtils.isNotEmpty(fpHm)) {
            if (fpDm.length() == 12) {
                String twoStr = fpDm.substring(fpDm.length() - 2);
                String oneStr = fpDm.substring(0, 1);
                String sixthStr = fpDm.substring(5, 6);
                String eighthStr = fpDm.substring(7, 8);
                // The blockchain checks run before the prefix and suffix rules. So a 12-digit code
                // that starts "14403" with '9' in the ninth position returns "1", even if its
                // suffix would match a later rule.
                if (isBlockChainType(fpDm, fpHm) || isYunNanBlockchain(fpDm, fpHm)) {
                    return "1";
                }
                else if (oneStr.equals("0") && twoStr.equals("12")) {
                    return "15";
                }
                else if (oneStr.equals("0") && twoStr.equals("11")) {
                    return "1";
                }
                else if (oneStr.equals("0") && twoStr.equals("06")) {
                    return "5";
                }
                else if (oneStr.equals("0") && twoStr.equals("07")) {
                    return "5";
                }
                else if (oneStr.equals("0") && twoStr.equals("17")) {
                    return "13";
                }
                else if ((sixthStr.equals("1") || sixthStr.equals("2")) && eighthStr.equals("2")) {
                    return "12";
                }
                else if (oneStr.equals("0") && twoStr.equals("13")) {
                    return "2";
                }
            }
            else if (fpDm.length() == 10) {
                // For example, "1234567130" ends in "130" and gives "4", while "1234567120" gives
                // "3".
                String threeStr = fpDm.substring(fpDm.length() - 3);
                if (threeStr.equals("130") || threeStr.equals("140") || threeStr.equals("160") || threeStr.equals("170")) {
                    return "4";
                }
                else {
                    return "3";
                }
            }
        }
        else if (StringUtils.isEmpty(fpDm) && StringUtils.isNotEmpty(fpHm)) {
            if (fpHm.length() == 20) {
                return "26";
            }
        }
        // default type
        return "3";
    }

    /**
     * Empty input and "CNY" both become "RMB". "HKD" and "USD" map to themselves, as does any
     * other code, so only empty or "CNY" input is changed.
     */
    public static String changeCurrency(String bb) {
        String bblx = "";
        if (StringUtils.isEmpty(bb)) {
            bblx = "RMB";
        }
        else if ("CNY".equals(bb)) {
            bblx = "RMB";
        }
        else if ("HKD".equals(bb)) {
            bblx = "HKD";
        }
        else if ("USD".equals(bb)) {
            bblx = "USD";
        }
        else {
            bblx = bb;
        }
        return bblx;
    }

    /**
     * 是否普通发票或增值税 一般和专用发票
     * 
     * @param invoicetype
     * @return
     */
    public static boolean isVatInvoiceType(Long invoicetype) {
        // The null check covers only the first eight enum tests. The ELECTRIC_SPECIAL and
        // ELECTRIC_ORDINARY tests sit outside that parenthesis and are evaluated on their own.
        if (null != invoicetype && (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoicetype)
				|| InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoicetype)
				|| InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoicetype)
				|| InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoicetype)
                        || InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoicetype)
						|| InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoicetype)
						|| InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoicetype)
						|| InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoicetype))
    		|| InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoicetype)
			|| InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoicetype)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isVatInvoiceType, this set includes GENERAL_ELECTRON and leaves out the paper, roll,
     * motor and electric types.
     */
    public static boolean isEleInvoiceType(Long invoicetype) {
        if (null != invoicetype
                && (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoicetype)
                        || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoicetype)
                        || InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoicetype)
                        || InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoicetype))) {
            return true;
        }
        return false;
    }

    /**
     * 是否是报销发票种类，带金额
     * @param invoiceType
     * @return
     */
    public static boolean isInvoiceAmountInvoiceType(Long invoiceType) {
        // Covers the twelve listed types, including the air and train electronic types that
        // isVatInvoiceType does not accept.
        return   InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType);
    }

    public static boolean isCompanySealInvoice(Long invoiceType) {
        /**
         * 印章校验配置 sealvatonly 为1时只校验增值发票
         */
        String rim_verify = RimConfigUtils.getConfig("rim_verify", "sealvatonly");
        if ("1".equals(rim_verify)) {
            return InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType);
        } else {
            return InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(invoiceType);
        }
    }

    /**
     * Takes the string type codes that checkInvoiceType produces, not enum ids. An empty or
     * unlisted string, such as "26", returns false.
     */
    public static boolean isVatInvoiceTypeForAws(String typr) {
        if (StringUtils.isNotEmpty(typr) && ("1".equals(typr) || "2".equals(typr) || "3".equals(typr)
                || "4".equals(typr) || "5".equals(typr) || "12".equals(typr) || "13".equals(typr) || "15".equals(typr))) {
            return true;
        }
        return false;
    }

    /**
     * 是否是区块链发票
     * 
     * @param invoiceCode
     * @param invoiceNo
     * @return true：是
     */
    public static boolean isBlockChainType(String invoiceCode, String invoiceNo) {
        // Requires both values present, with a 12-character code and an 8-character number, before
        // any positions are read; this also keeps the substring calls in range.
        if (StringUtils.isNotEmpty(invoiceCode) && StringUtils.isNotEmpty(invoiceNo) && invoiceCode.length() == 12
                && invoiceNo.length() == 8) {
            // 防伪码类型（第9位）为区块链
            if ("14403".equals(invoiceCode.substring(0, 5)) && "9".equals(invoiceCode.substring(8, 9))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 云南省区块链电子普通发票
     * 
     * @param invoiceCode
     * @param invoiceNo
     * @return
     */
    public static boolean isYunNanBlockchain(String invoiceCode, String invoiceNo) {
        if (StringUtils.isEmpty(invoiceCode) || StringUtils.isEmpty(invoiceNo)) {
            return false;
        } else if (invoiceCode.length() != 12 || invoiceNo.length() != 8) {
            return false;
        } else {
            // Positions 2 to 5 must read "5300" and positions 8 to 9 must read "09" or "19"; the
            // first character is not checked. For example, "053001009000" matches.
            if ("5300".equals(invoiceCode.substring(1, 5))
                    && ("09".equals(invoiceCode.substring(7, 9)) || "19".equals(invoiceCode.substring(7, 9)))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 比较fileType的优先级：相同返回0，fileType1为4时返回1，fileType1数值更大时返回-1，否则返回1；
     * fileType1为空时返回-1
     * 
     * @param fileType1
     * @param fileType2
     * @return
     */
    public static int compareFilePriority(String fileType1, String fileType2) {
        // Equal values give 0, and "4" as the first argument always gives 1. Otherwise both values
        // are parsed as integers, so a null or non-numeric value throws NumberFormatException. For
        // example, ("3","2") gives -1, ("2","3") gives 1 and ("4","1") gives 1.
        if (StringUtils.isNotEmpty(fileType1)) {
            if (fileType1.equals(fileType2)) {
                return 0;
            }
            if (fileType1.equals("4")) {
                return 1;
            }
            Integer fileTypePre = Integer.parseInt(fileType1);
            Integer fileTypeNext = Integer.parseInt(fileType2);
            if (fileTypePre > fileTypeNext) {
                return -1;
            }
            return 1;
        }
        return -1;
    }

    /**
     *  过路桥发票且发票代码和出口均为空时返回true
     * @param invoice
     * @return
     */
    public static boolean checkRoadBridgeMustInput(JSONObject invoice) {
        // The invoice must not be null. Here invoiceType is read as a Long id, while
        // checkShowItems reads it as a string and converts it through getInvoiceTypeByAwsType.
        if (InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoice.getLong("invoiceType")) && StringUtils.isEmpty(invoice.getString("invoiceCode")) && StringUtils.isEmpty(invoice.getString("exit"))) {
            return true;
        }
        return false;
    }

    /**
     * 检查显示明细标志
     * @param invoice
     * @return 1：是否显示明细  2：备注填写值
     */
    public static Pair<Boolean, String> checkShowItems(JSONObject invoice) {
        // These defaults are what a null invoice, or one with eight or fewer items, gets back:
        // (false, "0").
        boolean isShowFpmx = false;
        String remark = "0";
        if (invoice != null) {
            Long invoiceTypeId = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType"));
            String originalState = invoice.getString("originalState");

            //明细超过8行才会显示“详见发票明细”
            JSONArray items = invoice.getJSONArray("items");
            if (!CollectionUtils.isEmpty(items) && items.size() > 8) {
                isShowFpmx = true;
                // The remark becomes "1" only when the type passes checkOriginalState and
                // originalState is "1". For example, nine items on a special electronic invoice
                // give (true, "1") with originalState "1" and (true, "0") with originalState "0".
                if (checkOriginalState(invoiceTypeId, invoice.getString("invoiceCode"), invoice.getString("invoiceNo"))
                        && "1".equals(originalState)) {
                    remark = "1";
                }
            }
        }

        return Pair.of(isShowFpmx, remark);
    }

    /**
     * An ordinary electronic invoice counts only when neither blockchain test matches its code and
     * number. Special and toll electronic types count whatever their code.
     */
    public static boolean checkOriginalState(Long invoiceTypeId, String invoiceCode, String invoiceNo) {
        return (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceTypeId) &&
                !InvoiceConvertUtils.isBlockChainType(invoiceCode, invoiceNo) && !InvoiceConvertUtils.isYunNanBlockchain(invoiceCode, invoiceNo))
                || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceTypeId)
                || InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceTypeId);
    }

    /**
     * 发票代码只能是10位或者12位(海关缴款书直接返回true)
     * @param invoiceTypeId
     * @param invoiceCode
     * @return
     */
    public static boolean isValidVatInvoiceCode(Long invoiceTypeId, String invoiceCode) {
        // Customs payment slips (HGJKS) pass even with an empty code. For every other type only
        // the length is checked, not the content.
        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceTypeId)) {
            return true;
        }
        if (StringUtils.isNotEmpty(invoiceCode)) {
            int length = invoiceCode.length();
            if (length == 10 || length == 12) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是可以开清单的发票类型
     * @param invoiceType
     * @return
     */
    public static boolean isSaleListInvoiceType(Long invoiceType) {
        // This is the set from isInvoiceAmountInvoiceType without the roll, air, motor, air
        // electronic and train electronic types.
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            return true;
        }
        return false;
    }

    /**
     * The separator is added only when both parts are non-empty. For example, ("123","456","-")
     * gives "123-456", (null,"456","-") gives "456", and two empty parts give "".
     */
    public static String getInvoiceCodeAndNo(String code, String no, String spitChar){
        StringBuilder codeAndNo = new StringBuilder();
        if (!StringUtils.isEmpty(code)) {
            codeAndNo.append(code);
        }
        if (!StringUtils.isEmpty(no)) {
            if( codeAndNo.length() >0 ) {
                codeAndNo.append(spitChar);
            }
            codeAndNo.append(no);
        }
        return codeAndNo.toString();

    }


}
