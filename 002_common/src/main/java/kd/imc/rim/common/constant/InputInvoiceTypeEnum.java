/*
 * Defines the input invoice types this module handles and the mappings between their identifiers.
 * Each constant carries a long id code, a localized display name, a model class and a short string
 * type code (awsType). Static helpers translate between the long code, the string code, an entity
 * name, an item class and two other external code schemes, and test a code against fixed type sets
 * (deduction, transport, check, items, PDF). getInvoiceType(String) runs through
 * getInvoiceTypeByAwsType and then getInvoiceType(Long). getInvoiceTypeFormBaseData merges the
 * enum names with names loaded from the bd_invoicetype base data cache.
 */
package kd.imc.rim.common.constant;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.invoice.model.type.AirEleInvoice;
import kd.imc.rim.common.invoice.model.type.AirInvoice;
import kd.imc.rim.common.invoice.model.type.CustomInvoice;
import kd.imc.rim.common.invoice.model.type.ElectricInvoice;
import kd.imc.rim.common.invoice.model.type.FinancialInvoice;
import kd.imc.rim.common.invoice.model.type.GeneralInvoice;
import kd.imc.rim.common.invoice.model.type.MotorInvoice;
import kd.imc.rim.common.invoice.model.type.OrdinaryInvoice;
import kd.imc.rim.common.invoice.model.type.OtherInvoice;
import kd.imc.rim.common.invoice.model.type.OverSeaInvoice;
import kd.imc.rim.common.invoice.model.type.QuotaInvoice;
import kd.imc.rim.common.invoice.model.type.SpecialInvoice;
import kd.imc.rim.common.invoice.model.type.TaxProofInvoice;
import kd.imc.rim.common.invoice.model.type.TaxiInvoice;
import kd.imc.rim.common.invoice.model.type.TollInvoice;
import kd.imc.rim.common.invoice.model.type.TrainEleInvoice;
import kd.imc.rim.common.invoice.model.type.TrainInvoice;
import kd.imc.rim.common.invoice.model.type.TrainRefundInvoice;
import kd.imc.rim.common.invoice.model.type.TransportInvoice;
import kd.imc.rim.common.invoice.model.type.UsedCarInvoice;
import kd.imc.rim.common.invoice.model.type.items.AirEleItems;
import kd.imc.rim.common.invoice.model.type.items.AirItems;
import kd.imc.rim.common.invoice.model.type.items.CustomItems;
import kd.imc.rim.common.invoice.model.type.items.ElectricItems;
import kd.imc.rim.common.invoice.model.type.items.FinancialItems;
import kd.imc.rim.common.invoice.model.type.items.OrdinaryItems;
import kd.imc.rim.common.invoice.model.type.items.SpecialItems;
import kd.imc.rim.common.invoice.model.type.items.TollItems;
import kd.imc.rim.common.model.MultiLangEnumBridge;

public enum InputInvoiceTypeEnum {

    /**
     * Stands for "all types" and has code 0L, no model class and an empty awsType, so getClazz
     * returns null for it. getInvoiceTypeByAwsType returns 0L for empty or unmatched input, which
     * getInvoiceType(Long) then resolves to this constant.
     */
    ALL_INVOICE(0L, new MultiLangEnumBridge("全部", "InputInvoiceTypeEnum_0", "imc-rim-common"),null,""),
    ORDINARY_ELECTRON(961634333825754112L, new MultiLangEnumBridge("电子普通发票", "InputInvoiceTypeEnum_1", "imc-rim-common"), OrdinaryInvoice.class, "1"),
    SPECIAL_ELECTRON(961639304377984000L, new MultiLangEnumBridge("电子专用发票", "InputInvoiceTypeEnum_2", "imc-rim-common"), SpecialInvoice.class, "2"),
    /**
     * ELECTRIC_ORDINARY and ELECTRIC_SPECIAL share ElectricInvoice.class, so the model class alone
     * cannot tell them apart; only the code or the awsType ("26" versus "27") can. The same holds
     * for the ordinary trio, the special pair, GENERAL_PAPER/GENERAL_ELECTRON/ROAD_BRIDGE and
     * TRANSPORT_INVOICE/BOAT_INVOICE.
     */
    ELECTRIC_ORDINARY(1376129501813207040L, new MultiLangEnumBridge("数电票（普通发票）", "InputInvoiceTypeEnum_3", "imc-rim-common"), ElectricInvoice.class, "26"),
    ELECTRIC_SPECIAL(1376129725579325440L, new MultiLangEnumBridge("数电票（增值税专用发票）", "InputInvoiceTypeEnum_4", "imc-rim-common"), ElectricInvoice.class, "27"),
    AIR_ELE_INVOICE(1715266493832248320L, new MultiLangEnumBridge("数电票（航空运输电子客票)", "InputInvoiceTypeEnum_5", "imc-rim-common"), AirEleInvoice.class, "28"),
    TRAIN_ELE_INVOICE(1715267177252499456L, new MultiLangEnumBridge("数电票（铁路电子客票)", "InputInvoiceTypeEnum_6", "imc-rim-common"), TrainEleInvoice.class, "29"),
    ORDINARY_PAPER(961639799666521088L, new MultiLangEnumBridge("纸质普通发票", "InputInvoiceTypeEnum_7", "imc-rim-common"), OrdinaryInvoice.class, "3"),
    SPECIAL_PAPER(961640097369875456L, new MultiLangEnumBridge("纸质专用发票", "InputInvoiceTypeEnum_8", "imc-rim-common"), SpecialInvoice.class, "4"),
    ORDINARY_ROLL(961640365939504128L, new MultiLangEnumBridge("普通纸质卷票", "InputInvoiceTypeEnum_9", "imc-rim-common"), OrdinaryInvoice.class, "5"),
    TOLL_ELECTRON(961642468384760832L, new MultiLangEnumBridge("通行费电子发票", "InputInvoiceTypeEnum_10", "imc-rim-common"), TollInvoice.class, "15"),
    GENERAL_PAPER(961640584051745792L, new MultiLangEnumBridge("通用机打纸质发票", "InputInvoiceTypeEnum_11", "imc-rim-common"), GeneralInvoice.class, "7"),
    GENERAL_ELECTRON(1064297140039193600L, new MultiLangEnumBridge("通用机打电子发票", "InputInvoiceTypeEnum_12", "imc-rim-common"), GeneralInvoice.class, "23"),
    MOTOR_INVOICE(961641829533496320L, new MultiLangEnumBridge("机动车销售发票", "InputInvoiceTypeEnum_13", "imc-rim-common"), MotorInvoice.class, "12"),
    USEDCAR_INVOICE(961641980209718272L, new MultiLangEnumBridge("二手车销售发票", "InputInvoiceTypeEnum_14", "imc-rim-common"), UsedCarInvoice.class, "13"),
    TRAIN_INVOICE(961640926684439552L, new MultiLangEnumBridge("火车/高铁票", "InputInvoiceTypeEnum_15", "imc-rim-common"), TrainInvoice.class, "9"),
    AIR_INVOICE(961641064953820160L, new MultiLangEnumBridge("飞机行程单", "InputInvoiceTypeEnum_16", "imc-rim-common"), AirInvoice.class, "10"),
    TRANSPORT_INVOICE(961642651029877760L, new MultiLangEnumBridge("公路汽车票", "InputInvoiceTypeEnum_17", "imc-rim-common"), TransportInvoice.class, "16"),
    BOAT_INVOICE(961642939052733440L, new MultiLangEnumBridge("轮船票", "InputInvoiceTypeEnum_18", "imc-rim-common"), TransportInvoice.class, "20"),
    TAXI_INVOICE(961640786812744704L, new MultiLangEnumBridge("出租车票", "InputInvoiceTypeEnum_19", "imc-rim-common"), TaxiInvoice.class, "8"),
    QUOTA_INVOICE(961642274356212736L, new MultiLangEnumBridge("定额发票", "InputInvoiceTypeEnum_20", "imc-rim-common"), QuotaInvoice.class, "14"),
    ROAD_BRIDGE(961642798694589440L, new MultiLangEnumBridge("过路桥费发票", "InputInvoiceTypeEnum_21", "imc-rim-common"), GeneralInvoice.class, "17"),
    TAX_PROOF(1153677132925255680L, new MultiLangEnumBridge("完税证明", "InputInvoiceTypeEnum_22", "imc-rim-common"), TaxProofInvoice.class, "19"),
    HGJKS(961643098478273536L, new MultiLangEnumBridge("海关缴款书", "InputInvoiceTypeEnum_23", "imc-rim-common"), CustomInvoice.class, "21"),
    TRAIN_REFUND(1289853151331127296L, new MultiLangEnumBridge("火车票退票凭证", "InputInvoiceTypeEnum_24", "imc-rim-common"), TrainRefundInvoice.class, "24"),
    FINANCIAL_INVOICE(1289853364628262912L, new MultiLangEnumBridge("财政电子票据", "InputInvoiceTypeEnum_25", "imc-rim-common"), FinancialInvoice.class, "25"),
    OVERSEA_INVOICE(1508663424216008704L, new MultiLangEnumBridge("海外发票", "InputInvoiceTypeEnum_26", "imc-rim-common"), OverSeaInvoice.class, "30"),
    OTHER_INVOICE(961641254855173120L, new MultiLangEnumBridge("其他票", "InputInvoiceTypeEnum_27", "imc-rim-common"), OtherInvoice.class, "11");

    /**
     * Supplies the localized name. getName reads it on each call, so the name follows the current
     * language rather than being fixed when the enum is loaded.
     */
    private MultiLangEnumBridge bridge = null;
    /**
     * Long id of the type. getInvoiceTypeFormBaseData looks up the bd_invoicetype rows by this
     * value, and every static helper compares against it with equals, so a null argument gives
     * false or no match instead of an exception.
     */
    private Long code;
    private String name;
    /**
     * Raw Class of the invoice model; null only for ALL_INVOICE.
     */
    private Class entityClazz;
    /**
     * Short string type code. getAwsType(Object) and getInvoiceTypeByAwsType repeat these same
     * literals in their own branches, so a change here must be made in all three places.
     */
    private String awsType;

    InputInvoiceTypeEnum(Long code, MultiLangEnumBridge bridge, Class entityClazz, String awsType) {
        this.code = code;
        this.bridge = bridge;
        this.entityClazz = entityClazz;
        this.awsType = awsType;
    }

    /**
     * Builds the display name through loadKDString each time it is called. Use
     * getInvoiceTypeFormBaseData when a name configured in the base data should take precedence.
     */
    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Never returns null: empty or unknown codes become 0L, which matches ALL_INVOICE. For example
     * "12" gives MOTOR_INVOICE, "6" gives ALL_INVOICE, and a numeric string equal to a long code
     * such as "961641829533496320" also gives MOTOR_INVOICE through the default branch of
     * getInvoiceTypeByAwsType.
     */
    public static InputInvoiceTypeEnum getInvoiceType(String awsType) {
        Long invoiceType = getInvoiceTypeByAwsType(awsType);
        return getInvoiceType(invoiceType);
    }

    /**
     * Linear scan over values(), comparing each constant's code with equals. Returns null when
     * nothing matches, including for a null code.
     */
    public static InputInvoiceTypeEnum getInvoiceType(Long code) {
        for (InputInvoiceTypeEnum invoiceType : InputInvoiceTypeEnum.values()) {
            if (invoiceType.getCode().equals(code)) {
                return invoiceType;
            }
        }
        return null;
    }

    /**
     * Returns a fresh array of 11 types on each call, so a caller may modify it without affecting
     * other callers.
     */
    public static InputInvoiceTypeEnum[] getDetialType() {
        return new InputInvoiceTypeEnum[] {ORDINARY_ELECTRON, SPECIAL_ELECTRON, ELECTRIC_ORDINARY, ELECTRIC_SPECIAL, ORDINARY_PAPER, SPECIAL_PAPER,
                ORDINARY_ROLL, TOLL_ELECTRON, MOTOR_INVOICE, USEDCAR_INVOICE, HGJKS};
    }

    public static Boolean canDeduction(Long code) {
        // Same six types as getDeductionTypes and getDeductionTypeEnums, listed in a different
        // order; the three must be changed together.
        return SPECIAL_PAPER.code.equals(code) || SPECIAL_ELECTRON.code.equals(code)
                || MOTOR_INVOICE.code.equals(code)
                || TOLL_ELECTRON.code.equals(code) || HGJKS.code.equals(code) || ELECTRIC_SPECIAL.code.equals(code);
    }

    /**
     * Returns a new array of the six codes that canDeduction accepts.
     */
    public static Long[] getDeductionTypes() {
        return new Long[] {SPECIAL_ELECTRON.getCode(), SPECIAL_PAPER.getCode(), MOTOR_INVOICE.getCode(), TOLL_ELECTRON.getCode(), HGJKS.getCode(), ELECTRIC_SPECIAL.code};
    }

    public static InputInvoiceTypeEnum[] getDeductionTypeEnums() {
        return new InputInvoiceTypeEnum[] {SPECIAL_ELECTRON, SPECIAL_PAPER, MOTOR_INVOICE, TOLL_ELECTRON, HGJKS, ELECTRIC_SPECIAL};
    }

    /**
     * The deduction set without HGJKS, giving five codes.
     */
    public static Long[] getVatDeductionTypes() {
        return new Long[] {SPECIAL_ELECTRON.getCode(), SPECIAL_PAPER.getCode(), MOTOR_INVOICE.getCode(), TOLL_ELECTRON.getCode(), ELECTRIC_SPECIAL.code};
    }

    public static Long[] getVatDrawbackTypes() {
        // Only the three special types. allowDrawbackType also accepts HGJKS, which this list does
        // not contain.
        return new Long[] {SPECIAL_ELECTRON.code, SPECIAL_PAPER.code, ELECTRIC_SPECIAL.code};

    }

    public static Boolean canTransportDeduction(Long code) {
        // Same six types that getTransportTypes returns.
        return ORDINARY_ELECTRON.code.equals(code) || ELECTRIC_ORDINARY.code.equals(code)
                || TRAIN_INVOICE.code.equals(code) || AIR_INVOICE.code.equals(code) || TRANSPORT_INVOICE.code.equals(code)
                || BOAT_INVOICE.code.equals(code);
    }

    public static Long[] getTransportTypes() {
        return new Long[] {ORDINARY_ELECTRON.getCode(), ELECTRIC_ORDINARY.code, TRAIN_INVOICE.getCode(), AIR_INVOICE.getCode(), TRANSPORT_INVOICE.getCode(), BOAT_INVOICE.getCode()};
    }

    public static Long[] getVatTypes() {
        // Nine codes: the ordinary, special and ELECTRIC pairs plus ORDINARY_ROLL, MOTOR_INVOICE
        // and TOLL_ELECTRON.
        return new Long[] {SPECIAL_ELECTRON.getCode(), SPECIAL_PAPER.getCode(), ORDINARY_ELECTRON.getCode(),
                ORDINARY_PAPER.getCode(), ORDINARY_ROLL.getCode(), MOTOR_INVOICE.getCode(), TOLL_ELECTRON.getCode(), ELECTRIC_SPECIAL.code, ELECTRIC_ORDINARY.code};
    }

    public static boolean isElectricInvoice(Long code) {
        // Seven types. Unlike isEleInvoice, it excludes AIR_ELE_INVOICE and TRAIN_ELE_INVOICE but
        // includes the older electronic types, GENERAL_ELECTRON and FINANCIAL_INVOICE.
        return ORDINARY_ELECTRON.code.equals(code) || SPECIAL_ELECTRON.code.equals(code) || TOLL_ELECTRON.code.equals(code)
                || GENERAL_ELECTRON.code.equals(code) || FINANCIAL_INVOICE.code.equals(code)
                || ELECTRIC_ORDINARY.code.equals(code) || ELECTRIC_SPECIAL.code.equals(code);
    }
    public static boolean isCheckOriginalFile(Long code) {
        // Five types: three electronic ones plus the air and train ELE types.
        return ORDINARY_ELECTRON.code.equals(code) || SPECIAL_ELECTRON.code.equals(code) || TOLL_ELECTRON.code.equals(code)
                || AIR_ELE_INVOICE.code.equals(code) || TRAIN_ELE_INVOICE.code.equals(code);
    }

    public static Long[] getPaperTypes() {
        // Seventeen codes. It leaves out every electronic type, FINANCIAL_INVOICE, OVERSEA_INVOICE
        // and ALL_INVOICE, and counts MOTOR_INVOICE, USEDCAR_INVOICE and HGJKS as paper.
        return new Long[] {ORDINARY_PAPER.code, SPECIAL_PAPER.code, ORDINARY_ROLL.code, GENERAL_PAPER.code, MOTOR_INVOICE.code, TRAIN_INVOICE.code,
                AIR_INVOICE.code, TRANSPORT_INVOICE.code, TAXI_INVOICE.code, QUOTA_INVOICE.code, ROAD_BRIDGE.code, OTHER_INVOICE.code, TAX_PROOF.code, HGJKS.code,
                BOAT_INVOICE.code, TRAIN_REFUND.code, USEDCAR_INVOICE.code};
    }

    public static Boolean needCheck(Long code) {
        // Twelve types, the same ones needCheckAws tests by string code. Keep the two lists
        // aligned.
        return SPECIAL_PAPER.code.equals(code) || SPECIAL_ELECTRON.code.equals(code)
                || MOTOR_INVOICE.code.equals(code)
                || TOLL_ELECTRON.code.equals(code) || USEDCAR_INVOICE.code.equals(code)
                || ORDINARY_ELECTRON.code.equals(code) || ORDINARY_PAPER.code.equals(code)
                || ORDINARY_ROLL.code.equals(code)
                || ELECTRIC_SPECIAL.code.equals(code)
                || ELECTRIC_ORDINARY.code.equals(code)
                || AIR_ELE_INVOICE.code.equals(code)
                || TRAIN_ELE_INVOICE.code.equals(code);
    }

    public static Boolean needCheckAws(String code) {
        // Compares against each constant's awsType rather than its long code. needCheckAws("4") is
        // true (SPECIAL_PAPER), but passing a long code as text, such as "961640097369875456", is
        // false.
        return SPECIAL_PAPER.getAwsType().equals(code) || SPECIAL_ELECTRON.getAwsType().equals(code)
                || MOTOR_INVOICE.getAwsType().equals(code)
                || TOLL_ELECTRON.getAwsType().equals(code) || USEDCAR_INVOICE.getAwsType().equals(code)
                || ORDINARY_ELECTRON.getAwsType().equals(code) || ORDINARY_PAPER.getAwsType().equals(code)
                || ORDINARY_ROLL.getAwsType().equals(code)
                || ELECTRIC_SPECIAL.getAwsType().equals(code)
                || ELECTRIC_ORDINARY.getAwsType().equals(code)
                || AIR_ELE_INVOICE.getAwsType().equals(code)
                || TRAIN_ELE_INVOICE.getAwsType().equals(code);
    }

    public static Boolean isEleInvoice(Long code) {
        // Only the four types whose model is ElectricInvoice, AirEleInvoice or TrainEleInvoice.
        return ELECTRIC_SPECIAL.code.equals(code) || TRAIN_ELE_INVOICE.code.equals(code) ||
                ELECTRIC_ORDINARY.code.equals(code) || AIR_ELE_INVOICE.code.equals(code);
    }

    public static Boolean needItems(Long code) {
        // Nine types. MOTOR_INVOICE is excluded even though getDetialType lists it, and
        // AIR_INVOICE, FINANCIAL_INVOICE and AIR_ELE_INVOICE are excluded although
        // getItemClazzByCode gives them an item class.
        return SPECIAL_PAPER.code.equals(code) || SPECIAL_ELECTRON.code.equals(code)
                || TOLL_ELECTRON.code.equals(code) || HGJKS.code.equals(code)
                || ORDINARY_ELECTRON.code.equals(code) || ORDINARY_PAPER.code.equals(code)
                || ORDINARY_ROLL.code.equals(code)
                || ELECTRIC_SPECIAL.code.equals(code)
                || ELECTRIC_ORDINARY.code.equals(code);
    }


    public static Boolean canGeneratePdf(Long code){
        // Seven types: the ordinary pair, the special pair, the ELECTRIC pair and TOLL_ELECTRON.
        // ORDINARY_ROLL is not included.
        return ORDINARY_PAPER.getCode().equals(code)||ORDINARY_ELECTRON.getCode().equals(code)||TOLL_ELECTRON.getCode().equals(code)
        ||SPECIAL_PAPER.getCode().equals(code)||SPECIAL_ELECTRON.getCode().equals(code) || ELECTRIC_ORDINARY.getCode().equals(code)
                || ELECTRIC_SPECIAL.getCode().equals(code);
    }
    /**
     * Chained equality tests that return the entity name for a code; several codes share one
     * entity. For example ORDINARY_ROLL gives "rim_inv_ordinary" and BOAT_INVOICE gives
     * "rim_inv_transport". ALL_INVOICE (0L) maps to "rim_invoice", and an unknown or null code
     * falls through to an empty string.
     */
    public static String getEntity(Long code) {
        if (ORDINARY_ELECTRON.code.equals(code) || ORDINARY_PAPER.code.equals(code) || ORDINARY_ROLL.code.equals(code)) {
            return "rim_inv_ordinary";
        } else if (SPECIAL_PAPER.code.equals(code) || SPECIAL_ELECTRON.code.equals(code)) {
            return "rim_inv_special";
        } else if (ELECTRIC_ORDINARY.code.equals(code) || ELECTRIC_SPECIAL.code.equals(code)) {
            return "rim_inv_electric";
        } else if (AIR_INVOICE.code.equals(code)) {
            return "rim_inv_air";
        } else if (TOLL_ELECTRON.code.equals(code)) {
            return "rim_inv_toll";
        } else if (MOTOR_INVOICE.code.equals(code)) {
            return "rim_inv_motor";
        } else if (USEDCAR_INVOICE.code.equals(code)) {
            return "rim_inv_usedcar";
        } else if (GENERAL_PAPER.code.equals(code) || GENERAL_ELECTRON.code.equals(code)
                || ROAD_BRIDGE.code.equals(code)) {
            return "rim_inv_general";
        } else if (TRAIN_INVOICE.code.equals(code)) {
            return "rim_inv_train";
        } else if (TRANSPORT_INVOICE.code.equals(code) || BOAT_INVOICE.code.equals(code)) {
            return "rim_inv_transport";
        } else if (TAXI_INVOICE.code.equals(code)) {
            return "rim_inv_taxi";
        } else if (QUOTA_INVOICE.code.equals(code)) {
            return "rim_inv_quota";
        } else if (OTHER_INVOICE.code.equals(code)) {
            return "rim_inv_other";
        } else if (TAX_PROOF.code.equals(code)) {
            return "rim_inv_tax_proof";
        } else if (ALL_INVOICE.code.equals(code)) {
            return "rim_invoice";
        } else if (HGJKS.code.equals(code)) {
            return "rim_inv_custom";
        } else if (TRAIN_REFUND.code.equals(code)) {
            return "rim_inv_train_refund";
        } else if (FINANCIAL_INVOICE.code.equals(code)) {
            return "rim_inv_financial";
        } else if (OVERSEA_INVOICE.code.equals(code)) {
            return "rim_inv_oversea";
        } else if (AIR_ELE_INVOICE.code.equals(code)) {
            return "rim_inv_air_ele";
        } else if (TRAIN_ELE_INVOICE.code.equals(code)) {
            return "rim_inv_train_ele";
        }
        return "";
    }

    /**
     * Takes an Object so that a Long or a numeric String can be passed. Null gives "". A value
     * whose toString is not a valid long makes Long.parseLong throw NumberFormatException.
     */
    public static String getAwsType(Object invoiceType) {
        if (invoiceType == null) {
            return "";
        }
        // Example: "961641829533496320" parses to MOTOR_INVOICE's code and returns "12". 0L
        // matches no branch and returns "", the same value as ALL_INVOICE's awsType.
        Long type = Long.parseLong(invoiceType.toString());
        if (OTHER_INVOICE.code.equals(type)) {
            return "11";
        }
        if (MOTOR_INVOICE.code.equals(type)) {
            return "12";
        }
        if (GENERAL_ELECTRON.code.equals(type)) {
            return "23";
        }
        if (USEDCAR_INVOICE.code.equals(type)) {
            return "13";
        }
        if (QUOTA_INVOICE.code.equals(type)) {
            return "14";
        }
        if (TOLL_ELECTRON.code.equals(type)) {
            return "15";
        }
        if (TRANSPORT_INVOICE.code.equals(type)) {
            return "16";
        }
        if (ROAD_BRIDGE.code.equals(type)) {
            return "17";
        }
        if (ORDINARY_ELECTRON.code.equals(type)) {
            return "1";
        }
        if (SPECIAL_ELECTRON.code.equals(type)) {
            return "2";
        }
        if (ORDINARY_PAPER.code.equals(type)) {
            return "3";
        }
        if (SPECIAL_PAPER.code.equals(type)) {
            return "4";
        }
        if (ORDINARY_ROLL.code.equals(type)) {
            return "5";
        }
        if (GENERAL_PAPER.code.equals(type)) {
            return "7";
        }
        if (TAXI_INVOICE.code.equals(type)) {
            return "8";
        }
        if (TRAIN_INVOICE.code.equals(type)) {
            return "9";
        }
        if (BOAT_INVOICE.code.equals(type)) {
            return "20";
        }
        if (AIR_INVOICE.code.equals(type)) {
            return "10";
        }
        if (TAX_PROOF.code.equals(type)) {
            return "19";
        }
        if (HGJKS.code.equals(type)) {
            return "21";
        }
        if (TRAIN_REFUND.code.equals(type)) {
            return "24";
        }
        if (FINANCIAL_INVOICE.code.equals(type)) {
            return "25";
        }
        if (ELECTRIC_ORDINARY.code.equals(type)) {
            return "26";
        }
        if (ELECTRIC_SPECIAL.code.equals(type)) {
            return "27";
        }
        if (OVERSEA_INVOICE.code.equals(type)) {
            return "30";
        }
        if (AIR_ELE_INVOICE.code.equals(type)) {
            return "28";
        }
        if (TRAIN_ELE_INVOICE.code.equals(type)) {
            return "29";
        }
        return "";
    }

    /**
     * Inverse of getAwsType. Empty input gives 0L, the ALL_INVOICE code, rather than null.
     */
    public static Long getInvoiceTypeByAwsType(String awsType) {
        if (StringUtils.isEmpty(awsType)) {
            return 0L;
        }
        switch (awsType) {
            case "11":
                return OTHER_INVOICE.code;
            case "12":
                return MOTOR_INVOICE.code;
            case "23":
                return GENERAL_ELECTRON.code;
            case "13":
                return USEDCAR_INVOICE.code;
            case "14":
                return QUOTA_INVOICE.code;
            case "15":
                return TOLL_ELECTRON.code;
            case "16":
                return TRANSPORT_INVOICE.code;
            case "17":
                return ROAD_BRIDGE.code;
            case "1":
                return ORDINARY_ELECTRON.code;
            case "2":
                return SPECIAL_ELECTRON.code;
            case "3":
                return ORDINARY_PAPER.code;
            case "4":
                return SPECIAL_PAPER.code;
            case "5":
                return ORDINARY_ROLL.code;
            case "7":
                return GENERAL_PAPER.code;
            case "8":
                return TAXI_INVOICE.code;
            case "9":
                return TRAIN_INVOICE.code;
            case "20":
                return BOAT_INVOICE.code;
            case "10":
                return AIR_INVOICE.code;
            case "19":
                return TAX_PROOF.code;
            case "21":
                return HGJKS.code;
            case "24":
                return TRAIN_REFUND.code;
            case "25":
                return FINANCIAL_INVOICE.code;
            case "26":
                return ELECTRIC_ORDINARY.code;
            case "27":
                return ELECTRIC_SPECIAL.code;
            case "30":
                return OVERSEA_INVOICE.code;
            case "28":
                return AIR_ELE_INVOICE.code;
            case "29":
                return TRAIN_ELE_INVOICE.code;
            default:
                // Accepts a long code passed as text. "961640926684439552" resolves to
                // TRAIN_INVOICE's code. A numeric string that is neither a case label nor a code,
                // such as "6", finds no constant and falls to 0L, and non-numeric text skips the
                // lookup and gives 0L as well.
                if(StringUtils.isNumeric(awsType)) {
                    InputInvoiceTypeEnum enu = getInvoiceType(Long.parseLong(awsType));
                    if(enu!=null){
                        return enu.getCode();
                    }
                }
                return 0L;
        }
    }

    /**
     * Maps a code from another scheme to a long code; the two flag arguments only refine three
     * cases. Each flag counts only when it equals "1", so a null flag behaves like "0". Example:
     * ("10100", "1", x) gives SPECIAL_ELECTRON, ("10100", null, x) gives SPECIAL_PAPER, and
     * ("10102", x, "1") gives TOLL_ELECTRON.
     */
    public static Long getInvoiceTypeByRuiqiType(String ruiqiType, String electronicMark, String transitMark) {
        if (StringUtils.isEmpty(ruiqiType)) {
            // Empty input gives 0L here, while a non-empty unknown code gives OTHER_INVOICE's code
            // in the default branch, so callers can tell missing input from unrecognized input.
            return 0L;
        }
        switch (ruiqiType) {
            case "10100":
                if ("1".equals(electronicMark)){
                    return SPECIAL_ELECTRON.code;
                }
                return SPECIAL_PAPER.code;
            case "10101":
                return ORDINARY_PAPER.code;
            case "10102":
                if ("1".equals(transitMark)){
                    return TOLL_ELECTRON.code;
                }
                return ORDINARY_ELECTRON.code;
            case "10103":
                return ORDINARY_ROLL.code;
            case "10203":
                return TRAIN_REFUND.code;
            case "10104":
                return MOTOR_INVOICE.code;
            case "10105":
                return USEDCAR_INVOICE.code;
            case "10505a":
                return BOAT_INVOICE.code;
            case "10200":
                return QUOTA_INVOICE.code;
            case "10400":
                if ("1".equals(electronicMark)){
                    return GENERAL_ELECTRON.code;
                }
                return GENERAL_PAPER.code;
            case "10500":
                return TAXI_INVOICE.code;
            case "10503":
                return TRAIN_INVOICE.code;
            case "10505":
                return TRANSPORT_INVOICE.code;
            case "10506":
                return AIR_INVOICE.code;
            case "10507":
                return ROAD_BRIDGE.code;
            case "10900":
                return OTHER_INVOICE.code;
            case "10902":
                return TAX_PROOF.code;
            default:
                // No case in this switch returns ELECTRIC_ORDINARY, ELECTRIC_SPECIAL,
                // AIR_ELE_INVOICE, TRAIN_ELE_INVOICE, HGJKS, FINANCIAL_INVOICE or OVERSEA_INVOICE;
                // any unlisted code lands on OTHER_INVOICE.
                return OTHER_INVOICE.code;

        }
    }

    public Long getCode() {
        return code;
    }

    /**
     * Null for ALL_INVOICE. The ELECTRIC pair and the other groups sharing one model return the
     * same class.
     */
    public Class getClazz() {
        return entityClazz;
    }

    public String getAwsType() {
        return awsType;
    }

    /**
     * Same scan as getInvoiceType(Long), but returns the model class. Null when no constant
     * matches and also for ALL_INVOICE, whose class is null.
     */
    public static Class getClazzByCode(Long code) {
        Class name = null;
        for (InputInvoiceTypeEnum entity : InputInvoiceTypeEnum.values()) {
            if (entity.getCode().equals(code)) {
                name = entity.getClazz();
                break;
            }
        }
        return name;
    }

    /**
     * Returns the line-item class for the eight kinds of type that have one. Others, such as
     * MOTOR_INVOICE, TRAIN_ELE_INVOICE or an unknown code, get null, so callers must check before
     * instantiating.
     */
    public static Class getItemClazzByCode(Long code) {
        Class itemClazz = null;
        if (ORDINARY_ELECTRON.getCode().equals(code) || ORDINARY_PAPER.getCode().equals(code) || ORDINARY_ROLL.getCode().equals(code)) {
            itemClazz = OrdinaryItems.class;
        } else if (SPECIAL_ELECTRON.getCode().equals(code) || SPECIAL_PAPER.getCode().equals(code)) {
            itemClazz = SpecialItems.class;
        } else if (ELECTRIC_ORDINARY.getCode().equals(code) || ELECTRIC_SPECIAL.getCode().equals(code)) {
            itemClazz = ElectricItems.class;
        } else if (TOLL_ELECTRON.getCode().equals(code)) {
            itemClazz = TollItems.class;
        } else if (AIR_INVOICE.getCode().equals(code)) {
            itemClazz = AirItems.class;
        } else if (HGJKS.getCode().equals(code)){
            itemClazz = CustomItems.class;
        }else if (FINANCIAL_INVOICE.getCode().equals(code)){
            itemClazz = FinancialItems.class;
        } else if (AIR_ELE_INVOICE.getCode().equals(code)) {
            itemClazz = AirEleItems.class;
        }
        return itemClazz;
    }

    /**
     * Maps twelve types to two-digit codes of a separate scheme that differs from awsType;
     * SPECIAL_PAPER is "01" here but "4" as awsType, so the two must not be mixed. Any other type,
     * or null, gives an empty string.
     */
    public static String getLqInvoiceType(Long invoiceType) {
        String type = "";
        if (SPECIAL_PAPER.getCode().equals(invoiceType)) {
            //增值税专用发票（纸质）
            type = "01";
        } else if (MOTOR_INVOICE.getCode().equals(invoiceType)) {
            //机动车销售发票
            type = "03";
        } else if (SPECIAL_ELECTRON.getCode().equals(invoiceType)) {
            //税控专用发票
            type = "08";
        } else if (TOLL_ELECTRON.getCode().equals(invoiceType)) {
            //通行费电子发票
            type = "14";
        } else if (TRAIN_INVOICE.getCode().equals(invoiceType)) {
            //火车/高铁票
            type = "51";
        } else if (AIR_INVOICE.getCode().equals(invoiceType)) {
            //航空运输电子客票行程单
            type = "61";
        } else if (ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
            //增值税专用发票（电子）
            type = "81";
        } else if (ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            //数电票（普通发票）
            type = "82";
        } else if (ORDINARY_PAPER.getCode().equals(invoiceType)) {
            //增值税普通发票（纸质）
            type = "04";
        } else if (ORDINARY_ELECTRON.getCode().equals(invoiceType)) {
            //税控普通发票
            type = "10";
        } else if (USEDCAR_INVOICE.getCode().equals(invoiceType)) {
            //二手车销售统一发票
            type = "15";
        } else if (ORDINARY_ROLL.getCode().equals(invoiceType)) {
            //增值税普通发票（卷票）
            type = "11";
        }
        return type;
    }

    /**
     * Returns one entry per constant, 28 in all including ALL_INVOICE, in declaration order
     * because of the LinkedHashMap. Each entry starts with the localized enum name and is
     * overwritten when the base data has a name for that code.
     */
    public static Map<Long, String> getInvoiceTypeFormBaseData() {
        // Only enabled base-data rows are loaded, so a disabled type keeps its enum name.
        QFilter filter = new QFilter("enable", "=", "1");
        QFilter[] filters = new QFilter[] {filter};
        // Loads only the id and name fields through the cache helper. The result is keyed by id
        // and is looked up with the enum's Long code below.
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache("bd_invoicetype", "id,name", filters);
        Map<Long, String> retrunMap = new LinkedHashMap<>(32);
        for (InputInvoiceTypeEnum entity : InputInvoiceTypeEnum.values()) {
            // Put first so that every type has a name even when no base-data row exists.
            retrunMap.put(entity.getCode(), entity.getName());
            DynamicObject obj = map.get(entity.getCode());
            // A missing row or an empty name keeps the enum name instead of replacing it with
            // nothing.
            if (obj == null || StringUtils.isEmpty(obj.getString("name"))) {
                continue;
            }
            retrunMap.put(entity.getCode(), obj.getString("name"));
        }
        return retrunMap;
    }

    /**
     * String-code counterpart of allowDrawbackType(Long). It accepts the three special types plus
     * HGJKS, one more than getVatDrawbackTypes.
     */
    public  static boolean allowDrawbackType(String awsType){
        return SPECIAL_ELECTRON.getAwsType().equals(awsType) || SPECIAL_PAPER.getAwsType().equals(awsType)
                || HGJKS.getAwsType().equals(awsType) || ELECTRIC_SPECIAL.getAwsType().equals(awsType);
    }
    /**
     * Same four types as the String overload, compared by long code.
     */
    public  static boolean allowDrawbackType(Long invoiceType){
        return SPECIAL_ELECTRON.getCode().equals(invoiceType) || SPECIAL_PAPER.getCode().equals(invoiceType)
                || HGJKS.getCode().equals(invoiceType) || ELECTRIC_SPECIAL.getCode().equals(invoiceType);
    }

    /**
     * Nine types: the ordinary, special and ELECTRIC pairs, plus TOLL_ELECTRON, GENERAL_ELECTRON
     * and FINANCIAL_INVOICE. ORDINARY_ROLL is not included.
     */
    public static boolean needClassOfInvoice(Long invoiceType){
        return ORDINARY_ELECTRON.getCode().equals(invoiceType)
                || SPECIAL_ELECTRON.getCode().equals(invoiceType)
                || ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                || ELECTRIC_SPECIAL.getCode().equals(invoiceType)
                || ORDINARY_PAPER.getCode().equals(invoiceType)
                || SPECIAL_PAPER.getCode().equals(invoiceType)
                || TOLL_ELECTRON.getCode().equals(invoiceType)
                || GENERAL_ELECTRON.getCode().equals(invoiceType)
                || FINANCIAL_INVOICE.getCode().equals(invoiceType);
    }

}
