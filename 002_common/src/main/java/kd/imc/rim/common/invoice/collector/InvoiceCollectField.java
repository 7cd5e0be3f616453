/*
 * Static lookup tables for collected invoices, keyed by a Long invoice-type id: a CSS icon url per
 * type, a list name per type, and, per type, an ordered map from source field names to column
 * names. getInvoiceField picks one field map by comparing the id with InputInvoiceTypeEnum codes
 * in a fixed else-if chain. getAllInvoiceField merges the column names of every field map, and
 * getAmountField lists the source names that carry amounts. encryptField uses a column name and an
 * edit flag to decide whether the column is one of the identity-number columns. All state is
 * static and built once at class initialization, and the getters return the shared maps themselves
 * rather than copies.
 */
package kd.imc.rim.common.invoice.collector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

/**
 * Holds only static members. Same-package code and subclasses can read the protected tables
 * directly; other code goes through the public static methods.
 */
public class InvoiceCollectField {

    /**
     * Icon value per type id, stored as a CSS url(...) expression string. Capacity 19 rounds up to
     * a 32-slot table with a resize threshold of 24, so its 22 entries fit without a resize. Some
     * ids share one icon file; for example 1153677132925255680 and 961643098478273536 both point
     * at fpy_wszm.
     */
    protected static final Map<Long, String> ICON_MAP = new HashMap<Long, String>(19);
    /**
     * List name per type id, filled in the second static block. It is a blank static final, so
     * that block must assign it exactly once. All 19 of its keys also appear in ICON_MAP, but
     * three ICON_MAP ids (961643098478273536, 1289853151331127296, 1289853364628262912) have no
     * entry here, and getInvoicemap().get on them yields null.
     */
    protected static final Map<Long, String> invoiceMap;

    static {
        // Static initializers run in textual order, after ICON_MAP's own field initializer has
        // created the map, so these puts always find a map to fill.
        ICON_MAP.put(961634333825754112L, "url(\"icons/pc/other/fpy_ptdzfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961639304377984000L, "url(\"icons/pc/other/fpy_zpdzfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961639799666521088L, "url(\"icons/pc/other/fpy_ptzzfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961640097369875456L, "url(\"icons/pc/other/fpy_zyzzfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961640365939504128L, "url(\"icons/pc/other/fpy_ptzzjp_56_56.png?v=1.0\")");
        ICON_MAP.put(961640584051745792L, "url(\"icons/pc/other/fpy_tyjdzzfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961640786812744704L, "url(\"icons/pc/other/fpy_dsp_56_56.png?v=1.0\")");
        ICON_MAP.put(961640926684439552L, "url(\"icons/pc/other/fpy_hcp_56_56.png?v=1.0\")");
        ICON_MAP.put(961641064953820160L, "url(\"icons/pc/other/fpy_fjp_56_56.png?v=1.0\")");
        ICON_MAP.put(961641254855173120L, "url(\"icons/pc/other/fpy_qt_56_56.png?v=1.0\")");
        ICON_MAP.put(961641829533496320L, "url(\"icons/pc/other/fpy_jdcfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961641980209718272L, "url(\"icons/pc/other/fpy_esc_56_56.png?v=1.0\")");
        ICON_MAP.put(961642274356212736L, "url(\"icons/pc/other/fpy_defp_56_56.png?v=1.0\")");
        ICON_MAP.put(961642468384760832L, "url(\"icons/pc/other/fpy_txffp_56_56.png?v=1.0\")");
        ICON_MAP.put(961642651029877760L, "url(\"icons/pc/other/fpy_kyfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961642798694589440L, "url(\"icons/pc/other/fpy_glgqf_56_56.png?v=1.0\")");
        ICON_MAP.put(1153677132925255680L, "url(\"icons/pc/other/fpy_wszm_56_56.png?v=1.0\")");
        ICON_MAP.put(961642939052733440L, "url(\"icons/pc/other/fpy_lcp_56_56.png?v=1.0\")");
        ICON_MAP.put(1064297140039193600L, "url(\"icons/pc/other/fpy_tyjddzfp_56_56.png?v=1.0\")");
        ICON_MAP.put(961643098478273536L, "url(\"icons/pc/other/fpy_wszm_56_56.png?v=1.0\")");
        ICON_MAP.put(1289853151331127296L, "url(\"icons/pc/other/fpy_hcp_56_56.png?v=1.0\")");
        ICON_MAP.put(1289853364628262912L, "url(\"icons/pc/other/fpy_tyjddzfp_56_56.png?v=1.0\")");
    }

    static {
        // This is the single assignment of the blank final. Any static code above this block that
        // read invoiceMap before it would fail to compile.
        invoiceMap = new HashMap<Long, String>(19);
        invoiceMap.put(961634333825754112L, "ele_ordinary_list");
        invoiceMap.put(961639304377984000L, "ele_special_list");
        invoiceMap.put(961639799666521088L, "ordinary_list");
        invoiceMap.put(961640097369875456L, "special_list");
        invoiceMap.put(961640365939504128L, "roll_ordinary_list");
        invoiceMap.put(961640584051745792L, "general_machine_list");
        invoiceMap.put(961640786812744704L, "taxi_list");
        invoiceMap.put(961640926684439552L, "train_list");
        invoiceMap.put(961641064953820160L, "air_list");
        invoiceMap.put(961641254855173120L, "other_list");
        invoiceMap.put(961641829533496320L, "motorvehicle_list");
        invoiceMap.put(961641980209718272L, "usedcar_list");
        invoiceMap.put(961642274356212736L, "quota_list");
        invoiceMap.put(961642468384760832L, "toll_list");
        invoiceMap.put(961642651029877760L, "highway_bus_list");
        invoiceMap.put(961642798694589440L, "road_bridge_list");
        invoiceMap.put(1153677132925255680L, "tax_paid_proof_list");
        invoiceMap.put(961642939052733440L, "boat_list");
        invoiceMap.put(1064297140039193600L, "general_ele_list");
    }

    /**
     * Column map that getInvoiceField returns for ORDINARY_ELECTRON. Each anonymous LinkedHashMap
     * subclass fills itself in an instance initializer, so iteration follows the put order:
     * serialno_1 comes first and checkcode_1 last. A key can join several source names with
     * commas, as in invoiceAmount,amount, which both feed invoiceamount_1; getAmountField lists
     * those names one by one. The _1 suffix keeps these columns apart from other types' columns
     * when getAllInvoiceField merges them.
     */
    protected static final Map<String, String> invoiceField_1 = new LinkedHashMap<String, String>(11){
        // The anonymous subclass inherits Serializable from LinkedHashMap, which is why each of
        // these maps declares its own serialVersionUID.
        private static final long serialVersionUID = -2012333430055776732L;
        {
            put("serialNo", "serialno_1");
            put("invoiceMessage", "invoicemessage_1");
            put("invoiceCode", "invoicecode_1");
            put("invoiceNo", "invoiceno_1");
            put("totalAmount", "totalamount_1");
            put("invoiceDate", "invoicedate_1");
            put("invoiceAmount,amount", "invoiceamount_1");
            put("totalTaxAmount,taxAmount", "totaltaxamount_1");
            put("salerName", "salername_1");
            put("salerTaxNo", "salertaxno_1");
            put("buyerName", "buyername_1");
            put("buyerTaxNo", "buyertaxno_1");
            put("checkCode", "checkcode_1");
        }
    };

    /**
     * Used for SPECIAL_ELECTRON. It has the same entries as invoiceField_1 with the _2 suffix,
     * minus checkCode, so its last column is buyertaxno_2.
     */
    protected static final Map<String, String> invoiceField_2 = new LinkedHashMap<String, String>(10){
        private static final long serialVersionUID = 6570157140340761882L;
        {
            put("serialNo", "serialno_2");
            put("invoiceMessage", "invoicemessage_2");
            put("invoiceCode", "invoicecode_2");
            put("invoiceNo", "invoiceno_2");
            put("totalAmount", "totalamount_2");
            put("invoiceDate", "invoicedate_2");
            put("invoiceAmount,amount", "invoiceamount_2");
            put("totalTaxAmount,taxAmount", "totaltaxamount_2");
            put("salerName", "salername_2");
            put("salerTaxNo", "salertaxno_2");
            put("buyerName", "buyername_2");
            put("buyerTaxNo", "buyertaxno_2");
        }
    };
    /**
     * Used for ORDINARY_PAPER. It has the same 13 entries as invoiceField_1, including the check
     * code, with the _3 suffix.
     */
    protected static final Map<String, String> invoiceField_3 = new LinkedHashMap<String, String>(11){
        private static final long serialVersionUID = -66694043192430337L;
        {
            put("serialNo", "serialno_3");
            put("invoiceMessage", "invoicemessage_3");
            put("invoiceCode", "invoicecode_3");
            put("invoiceNo", "invoiceno_3");
            put("totalAmount", "totalamount_3");
            put("invoiceDate", "invoicedate_3");
            put("invoiceAmount,amount", "invoiceamount_3");
            put("totalTaxAmount,taxAmount", "totaltaxamount_3");
            put("salerName", "salername_3");
            put("salerTaxNo", "salertaxno_3");
            put("buyerName", "buyername_3");
            put("buyerTaxNo", "buyertaxno_3");
            put("checkCode", "checkcode_3");
        }
    };
    /**
     * Used for SPECIAL_PAPER. It mirrors invoiceField_2, ending at buyertaxno_4 with no check
     * code.
     */
    protected static final Map<String, String> invoiceField_4 = new LinkedHashMap<String, String>(10){
        private static final long serialVersionUID = 7673253722902185711L;
        {
            put("serialNo", "serialno_4");
            put("invoiceMessage", "invoicemessage_4");
            put("invoiceCode", "invoicecode_4");
            put("invoiceNo", "invoiceno_4");
            put("totalAmount", "totalamount_4");
            put("invoiceDate", "invoicedate_4");
            put("invoiceAmount,amount", "invoiceamount_4");
            put("totalTaxAmount,taxAmount", "totaltaxamount_4");
            put("salerName", "salername_4");
            put("salerTaxNo", "salertaxno_4");
            put("buyerName", "buyername_4");
            put("buyerTaxNo", "buyertaxno_4");
        }
    };
    /**
     * Used for ORDINARY_ROLL. It follows invoiceField_1's layout with the _5 suffix.
     */
    protected static final Map<String, String> invoiceField_5 = new LinkedHashMap<String, String>(11){
        private static final long serialVersionUID = 7385700312677238386L;
        {
            put("serialNo", "serialno_5");
            put("invoiceMessage", "invoicemessage_5");
            put("invoiceCode,", "invoicecode_5");
            put("invoiceNo", "invoiceno_5");
            put("totalAmount", "totalamount_5");
            put("invoiceDate", "invoicedate_5");
            put("invoiceAmount,amount", "invoiceamount_5");
            put("totalTaxAmount,taxAmount", "totaltaxamount_5");
            put("salerName", "salername_5");
            put("salerTaxNo", "salertaxno_5");
            put("buyerName", "buyername_5");
            put("buyerTaxNo", "buyertaxno_5");
            put("checkCode", "checkcode_5");
        }
    };
    /**
     * Used for GENERAL_PAPER. It carries parties and totals only: no separate invoice-amount or
     * tax column and no check code.
     */
    protected static final Map<String, String> invoiceField_7 = new LinkedHashMap<String, String>(8){
        private static final long serialVersionUID = 2654571844620539963L;
        {
            put("serialNo", "serialno_7");
            put("invoiceMessage", "invoicemessage_7");
            put("invoiceCode", "invoicecode_7");
            put("invoiceNo", "invoiceno_7");
            put("totalAmount", "totalamount_7");
            put("invoiceDate", "invoicedate_7");
            put("salerName", "salername_7");
            put("salerTaxNo", "salertaxno_7");
            put("buyerName", "buyername_7");
            put("buyerTaxNo", "buyertaxno_7");
        }
    };
    /**
     * Used for GENERAL_ELECTRON. It has the same ten source names as invoiceField_7, with the _23
     * suffix.
     */
    protected static final Map<String, String> invoiceField_23 = new LinkedHashMap<String, String>(8){
        private static final long serialVersionUID = 2937051217084308090L;
        {
            put("serialNo", "serialno_23");
            put("invoiceMessage", "invoicemessage_23");
            put("invoiceCode", "invoicecode_23");
            put("invoiceNo", "invoiceno_23");
            put("totalAmount", "totalamount_23");
            put("invoiceDate", "invoicedate_23");
            put("salerName", "salername_23");
            put("salerTaxNo", "salertaxno_23");
            put("buyerName", "buyername_23");
            put("buyerTaxNo", "buyertaxno_23");
        }
    };
    /**
     * Taxi layout. After the shared serial, message, code, number, total and date entries come
     * boarding and alighting times, mileage and place; there are no party or tax columns.
     */
    protected static final Map<String, String> invoiceField_8 = new LinkedHashMap<String, String>(8){
        private static final long serialVersionUID = -5653697279311597047L;
        {
            put("serialNo", "serialno_8");
            put("invoiceMessage", "invoicemessage_8");
            put("invoiceCode", "invoicecode_8");
            put("invoiceNo", "invoiceno_8");
            put("totalAmount", "totalamount_8");
            put("invoiceDate", "invoicedate_8");
            put("timeGetOn", "timegeton_8");
            put("timeGetOff", "timegetoff_8");
            put("mileage", "mileage_8");
            put("place", "place_8");
        }
    };
    /**
     * Train layout. printingSequenceNo and trainNum take the place of invoice code and number.
     * businessType maps to business_type_9, the only column in this map with an underscore inside
     * its stem.
     */
    protected static final Map<String, String> invoiceField_9 = new LinkedHashMap<String, String>(10){
        private static final long serialVersionUID = -2441121463734825930L;
        {
            put("serialNo", "serialno_9");
            put("invoiceMessage", "invoicemessage_9");
            put("printingSequenceNo", "printingsequenceno_9");
            put("trainNum", "trainnum_9");
            put("totalAmount", "totalamount_9");
            put("invoiceDate", "invoicedate_9");
            put("travelDate", "traveldate_9");
            put("totalTaxAmount", "totaltaxamount_9");
            put("stationGetOn", "stationgeton_9");
            put("stationGetOff", "stationgetoff_9");
            put("passengerName", "passengername_9");
            put("customerIdentityNum", "customeridentitynum_9");
            put("seat", "seat_9");
            put("businessType", "business_type_9");
        }
    };
    /**
     * Air ticket layout. customerName and passengerName both feed customername_10, and
     * seatGradeName goes to seatname_10, so key and column stems do not always match. The fee
     * entries here, such as airportConstructionFee, fuelSurcharge, insurancePremium and
     * otherTotalTaxAmount, are names getAmountField reports as amounts.
     */
    protected static final Map<String, String> invoiceField_10 = new LinkedHashMap<String, String>(16){
        private static final long serialVersionUID = 6904463165982976423L;
        {
            put("serialNo", "serialno_10");
            put("invoiceMessage", "invoicemessage_10");
            put("electronicTicketNum", "electronicticketnum_10");
            put("printNum", "printnum_10");
            put("totalAmount", "totalamount_10");
            put("invoiceDate", "invoicedate_10");
            put("totalTaxAmount", "totaltaxamount_10");
            put("placeOfDeparture", "placeofdeparture_10");
            put("fillingUnit", "fillingunit_10");
            put("destination", "destination_10");
            put("customerName,passengerName", "customername_10");
            put("customerIdentityNum", "customeridentitynum_10");
            put("seatGrade", "seatgrade_10");
            put("seatGradeName", "seatname_10");
            put("airportConstructionFee", "airportconstructionfee_10");
            put("fuelSurcharge", "fuelsurcharge_10");
            put("invoiceAmount", "invoiceamount_10");
            put("otherTotalTaxAmount", "othertotaltaxamount_10");
            put("insurancePremium", "insurancepremium_10");
            put("flightNum", "flightnum_10");
            put("internationalFlag", "internationalflag_10");
            put("airNum", "airnum_10");
        }
    };
    /**
     * Used for MOTOR_INVOICE. It is laid out like invoiceField_2, but the tax column accepts a
     * third source name, taxAccount.
     */
    protected static final Map<String, String> invoiceField_12 = new LinkedHashMap<String, String>(10){
        private static final long serialVersionUID = 6224039663332467301L;
        {
            put("serialNo", "serialno_12");
            put("invoiceMessage", "invoicemessage_12");
            put("invoiceCode", "invoicecode_12");
            put("invoiceNo", "invoiceno_12");
            put("totalAmount", "totalamount_12");
            put("invoiceDate", "invoicedate_12");
            put("invoiceAmount,amount", "invoiceamount_12");
            put("totalTaxAmount,taxAmount,taxAccount", "totaltaxamount_12");
            put("salerName", "salername_12");
            put("salerTaxNo", "salertaxno_12");
            put("buyerName", "buyername_12");
            put("buyerTaxNo", "buyertaxno_12");
        }
    };
    /**
     * Used-car layout. Each id column also accepts the matching tax-number name, and the seller
     * key lists salerIdNo and salerIdNO as two distinct spellings. buyeridno_13 and saleridno_13
     * are both columns that encryptField flags.
     */
    protected static final Map<String, String> invoiceField_13 = new LinkedHashMap<String, String>(8){
        private static final long serialVersionUID = -3802705135998752686L;
        {
            put("serialNo", "serialno_13");
            put("invoiceMessage", "invoicemessage_13");
            put("invoiceCode", "invoicecode_13");
            put("invoiceNo", "invoiceno_13");
            put("totalAmount", "totalamount_13");
            put("invoiceDate", "invoicedate_13");
            put("buyerName", "buyername_13");
            put("buyerIdNo,buyerTaxNo", "buyeridno_13");
            put("salerName", "salername_13");
            put("salerIdNo,salerIdNO,salerTaxNo", "saleridno_13");
        }
    };
    /**
     * Quota layout. Besides the shared serial and message entries it has only code, number, total
     * and place, with no date.
     */
    protected static final Map<String, String> invoiceField_14 = new LinkedHashMap<String, String>(4){
        private static final long serialVersionUID = -9098313853824652289L;
        {
            put("serialNo", "serialno_14");
            put("invoiceMessage", "invoicemessage_14");
            put("invoiceCode", "invoicecode_14");
            put("invoiceNo", "invoiceno_14");
            put("totalAmount", "totalamount_14");
            put("place", "place_14");
        }
    };
    /**
     * Used for TOLL_ELECTRON. It has the same 13 entries as invoiceField_1 with the _15 suffix.
     */
    protected static final Map<String, String> invoiceField_15 = new LinkedHashMap<String, String>(11){
        private static final long serialVersionUID = -7284695498195639371L;
        {
            put("serialNo", "serialno_15");
            put("invoiceMessage", "invoicemessage_15");
            put("invoiceCode", "invoicecode_15");
            put("invoiceNo", "invoiceno_15");
            put("totalAmount", "totalamount_15");
            put("invoiceDate", "invoicedate_15");
            put("invoiceAmount,amount", "invoiceamount_15");
            put("totalTaxAmount,taxAmount", "totaltaxamount_15");
            put("salerName", "salername_15");
            put("salerTaxNo", "salertaxno_15");
            put("buyerName", "buyername_15");
            put("buyerTaxNo", "buyertaxno_15");
            put("checkCode", "checkcode_15");
        }
    };
    /**
     * Passenger transport layout with stations, passenger, currency, time, insurance premium and
     * an identity number. customeridentitynum_16 is one of the columns encryptField flags.
     */
    protected static final Map<String, String> invoiceField_16 = new LinkedHashMap<String, String>(11){
        private static final long serialVersionUID = -3352392941766666502L;
        {
            put("serialNo", "serialno_16");
            put("invoiceMessage", "invoicemessage_16");
            put("invoiceCode", "invoicecode_16");
            put("invoiceNo", "invoiceno_16");
            put("totalAmount", "totalamount_16");
            put("invoiceDate", "invoicedate_16");
            put("totalTaxAmount", "totaltaxamount_16");
            put("stationGetOn", "stationgeton_16");
            put("stationGetOff", "stationgetoff_16");
            put("passengerName", "passengername_16");
            put("currency", "currency_16");
            put("time", "time_16");
            put("insurancePremium", "insurancepremium_16");
            put("customerIdentityNum", "customeridentitynum_16");
        }
    };
    /**
     * Road and bridge layout with entrance, exit and place. Both ftime and time feed time_17.
     */
    protected static final Map<String, String> invoiceField_17 = new LinkedHashMap<String, String>(8){
        private static final long serialVersionUID = 5519799707899669279L;
        {
            put("serialNo", "serialno_17");
            put("invoiceMessage", "invoicemessage_17");
            put("invoiceCode", "invoicecode_17");
            put("invoiceNo", "invoiceno_17");
            put("totalAmount", "totalamount_17");
            put("invoiceDate", "invoicedate_17");
            put("entrance", "entrance_17");
            put("exit", "exit_17");
            put("ftime,time", "time_17");
            put("place", "place_17");
        }
    };
    /**
     * Tax-payment-proof layout. taxPaidProofNo replaces code and number, and the only party column
     * is the buyer tax number.
     */
    protected static final Map<String, String> invoiceField_19 = new LinkedHashMap<String, String>(5){
        private static final long serialVersionUID = -5805951841765427585L;
        {
            put("serialNo", "serialno_19");
            put("invoiceMessage", "invoicemessage_19");
            put("buyerTaxNo", "buyertaxno_19");
            put("taxPaidProofNo", "taxpaidproofno_19");
            put("totalAmount", "totalamount_19");
            put("invoiceDate", "invoicedate_19");
            put("taxAuthorityName", "taxauthorityname_19");
        }
    };
    /**
     * Boat layout with stations, passenger and currency. Unlike invoiceField_16 it has no
     * identity-number column.
     */
    protected static final Map<String, String> invoiceField_20 = new LinkedHashMap<String, String>(9){
        private static final long serialVersionUID = 3460372694476494754L;
        {
            put("serialNo", "serialno_20");
            put("invoiceMessage", "invoicemessage_20");
            put("invoiceCode", "invoicecode_20");
            put("invoiceNo", "invoiceno_20");
            put("totalAmount", "totalamount_20");
            put("invoiceDate", "invoicedate_20");
            put("totalTaxAmount", "totaltaxamount_20");
            put("stationGetOn", "stationgeton_20");
            put("stationGetOff", "stationgetoff_20");
            put("passengerName", "passengername_20");
            put("currency", "currency_20");
        }
    };
    /**
     * Used for HGJKS. The source customDeclarationNo feeds invoiceno_21, so the number column
     * keeps the common stem. There is no invoiceMessage entry, and the three department columns
     * carry no _21 suffix.
     */
    protected static final Map<String, String> invoiceField_21 = new LinkedHashMap<String, String>(9){
        private static final long serialVersionUID = 3460372694476494754L;
        {
            put("serialNo", "serialno_21");
            put("invoiceDate", "invoicedate_21");
            put("customDeclarationNo", "invoiceno_21");
            put("totalAmount", "totalamount_21");
            put("totalTaxAmount", "totaltaxamount_21");
            put("deptName", "dept_name");
            put("deptTaxNo", "dept_tax_no");
            put("secondDeptName", "second_dept_name");
        }
    };

    /**
     * Four entries. The source name number feeds invoiceno_24.
     */
    protected static final Map<String, String> invoiceField_24 = new LinkedHashMap<String, String>(4){
        private static final long serialVersionUID = 3460372694476494755L;
        {
            put("serialNo", "serialno_24");
            put("invoiceDate", "invoicedate_24");
            put("number", "invoiceno_24");
            put("totalAmount", "totalamount_24");
        }
    };

    /**
     * Financial layout with code and name pairs for the invoicing party and the payer party. It
     * has no message or tax columns.
     */
    protected static final Map<String, String> invoiceField_25 = new LinkedHashMap<String, String>(4){
        private static final long serialVersionUID = 3460372694476494756L;
        {
            put("serialNo", "serialno_25");
            put("invoiceCode", "invoicecode_25");
            put("invoiceDate", "invoicedate_25");
            put("invoiceNo", "invoiceno_25");
            put("totalAmount", "totalamount_25");
            put("invoicingPartyCode", "invoicingpartycode_25");
            put("invoicingPartyName", "invoicingpartyname_25");
            put("payerPartyCode", "payerpartycode_25");
            put("payerPartyName", "payerpartyname_25");
        }
    };
    /**
     * Used for ELECTRIC_ORDINARY. It is like invoiceField_1 with the _26 suffix but has no
     * invoiceCode entry.
     */
    protected static final Map<String, String> invoiceField_26 = new LinkedHashMap<String, String>(11){
        private static final long serialVersionUID = 3460372694476494757L;
        {
            put("serialNo", "serialno_26");
            put("invoiceMessage", "invoicemessage_26");
            put("invoiceNo", "invoiceno_26");
            put("totalAmount", "totalamount_26");
            put("invoiceDate", "invoicedate_26");
            put("invoiceAmount,amount", "invoiceamount_26");
            put("totalTaxAmount,taxAmount", "totaltaxamount_26");
            put("salerName", "salername_26");
            put("salerTaxNo", "salertaxno_26");
            put("buyerName", "buyername_26");
            put("buyerTaxNo", "buyertaxno_26");
            put("checkCode", "checkcode_26");
        }
    };
    /**
     * Used for ELECTRIC_SPECIAL. It is like invoiceField_26 without checkCode, so it ends at
     * buyertaxno_27.
     */
    protected static final Map<String, String> invoiceField_27 = new LinkedHashMap<String, String>(10){
        private static final long serialVersionUID = 3460372694476494758L;
        {
            put("serialNo", "serialno_27");
            put("invoiceMessage", "invoicemessage_27");
            put("invoiceNo", "invoiceno_27");
            put("totalAmount", "totalamount_27");
            put("invoiceDate", "invoicedate_27");
            put("invoiceAmount,amount", "invoiceamount_27");
            put("totalTaxAmount,taxAmount", "totaltaxamount_27");
            put("salerName", "salername_27");
            put("salerTaxNo", "salertaxno_27");
            put("buyerName", "buyername_27");
            put("buyerTaxNo", "buyertaxno_27");
        }
    };
    /**
     * Used for OTHER_INVOICE: serial, number, code, message, total and a remark column. Here the
     * number precedes the code, and the LinkedHashMap keeps that order when iterated.
     */
    protected static final Map<String, String> invoiceField_11 = new LinkedHashMap<String, String>(2){
        private static final long serialVersionUID = 104616318076364897L;
        {
            put("serialNo", "serialno_11");
            put("invoiceNo", "invoiceno_11");
            put("invoiceCode", "invoicecode_11");
            put("invoiceMessage", "invoicemessage_11");
            put("totalAmount", "totalamount_11");
            put("remark", "remark_11");
        }
    };

    /**
     * Overseas layout with order number, due date and currency id. It has no code, message or tax
     * columns.
     */
    protected static final Map<String, String> invoiceField_30 = new LinkedHashMap<String, String>(2){
        private static final long serialVersionUID = 104616318076364898L;
        {
            put("serialNo", "serialno_30");
            put("invoiceNo", "invoiceno_30");
            put("invoiceDate", "invoicedate_30");
            put("totalAmount", "totalamount_30");
            put("salerName", "salername_30");
            put("buyerName", "buyername_30");
            put("orderNo", "orderno_30");
            put("dueDate", "duedate_30");
            put("currencyId", "currencyid_30");
        }
    };


    /**
     * Columns here are snake_case with an underscore before the suffix; for example
     * departureStation maps to departure_station_31. There is no serialNo entry, so iteration
     * starts at invoice_no_31. originalInvoiceNo feeds original_invoice_num_31, and id_number_31
     * is an encryptField column.
     */
    protected static final Map<String, String> invoiceField_31 = new LinkedHashMap<String, String>(2){
        private static final long serialVersionUID = 104616318076364811L;
        {
            put("invoiceNo", "invoice_no_31");
            put("invoiceDate", "invoice_date_31");
            put("businessType", "business_type_31");
            put("departureStation", "departure_station_31");
            put("destinationStation", "destination_station_31");
            put("trainNum", "train_num_31");
            put("trainTime", "train_time_31");
            put("seatLevel", "seat_level_31");
            put("totalAmount", "total_amount_31");
            put("eleTicketNumber", "ele_ticket_number_31");
            put("idNumber", "id_number_31");
            put("passengerName", "passenger_name_31");
            put("detailAmount", "detail_amount_31");
            put("taxRate", "tax_rate_31");
            put("taxAmount", "tax_amount_31");
            put("originalInvoiceNo", "original_invoice_num_31");
        }
    };

    /**
     * Electronic air ticket layout in the same snake_case style as invoiceField_31, also without a
     * serial entry. airportConstructionFee feeds air_construction_fee_32, and
     * customer_identity_num_32 is an encryptField column.
     */
    protected static final Map<String, String> invoiceField_32 = new LinkedHashMap<String, String>(2){
        private static final long serialVersionUID = 104616318076364111L;
        {
            put("internationalFlag", "international_flag_32");
            put("gpOrderNo", "gp_order_no_32");
            put("invoiceNo", "invoice_no_32");
            put("customerName", "customer_name_32");
            put("customerIdentityNum", "customer_identity_num_32");
            put("placeOfDeparture", "place_of_departure_32");
            put("destination", "destination_32");
            put("flightNum", "flight_num_32");
            put("seatGrade", "seat_grade_32");
            put("carrierDate", "carrier_date_32");
            put("invoiceAmount", "invoice_amount_32");
            put("fuelSurcharge", "fuel_surcharge_32");
            put("taxRate", "tax_rate_32");
            put("taxAmount", "tax_amount_32");
            put("airportConstructionFee", "air_construction_fee_32");
            put("otherTotalTaxAmount", "other_total_tax_amount_32");
            put("totalAmount", "total_amount_32");
            put("electronicTicketNum", "electronic_ticket_num_32");
            put("insurancePremium", "insurance_premium_32");
            put("issueDate", "issue_date_32");
        }
    };
    /**
     * Returns TRUE only when field is non-null, editFlag is false, and field is one of the seven
     * identity-number columns in the switch; every other case yields FALSE. Whenever field is
     * non-null, editFlag is unboxed for the negation, so a null editFlag then throws
     * NullPointerException. Example: ("saleridno_13", false) gives TRUE, ("saleridno_13", true)
     * gives FALSE, and ("customer_identity_num_31", false) gives FALSE.
     */
    public static final Boolean encryptField(String field,Boolean editFlag){
        if(field!=null && !editFlag){
            // A switch on a String compares with equals, so the match is exact and case-sensitive.
            // Columns that are not listed below get FALSE.
            switch (field) {
                //火车票-身份证号码
                case "customeridentitynum_9":
                case "id_number_31":
                //机票-身份证号码
                case "customeridentitynum_10":
                case "customer_identity_num_32":
                case "customeridentitynum_16":
                // 二手车-身份证号
                case "buyeridno_13":
                case "saleridno_13":
                    // Every case label above falls through to this single return.
                    return Boolean.TRUE;
                default:
                    return Boolean.FALSE;
            }
        }
        // Reached when field is null or editFlag is true, before any column name is examined.
        return Boolean.FALSE;
    }

    /**
     * Returns the static map itself, so any put or remove by a caller is seen by every later
     * caller. An id without an entry gives null from get.
     */
    public static Map<Long, String> getInvoicemap() {
        return invoiceMap;
    }

    /**
     * A plain HashMap lookup that returns null for an unknown or null id. Three ids here have an
     * icon but no invoiceMap entry.
     */
    public static final String getIconUrl(Long invoiceType) {
        return ICON_MAP.get(invoiceType);
    }

    /**
     * Walks InputInvoiceTypeEnum codes in a fixed order and returns the first field map whose code
     * equals invoiceType. equals is false for a null argument, so a null id matches no branch. The
     * map returned is the shared static instance, not a copy. Example: TRAIN_INVOICE's code
     * returns invoiceField_9, whose businessType key maps to business_type_9.
     */
    public static Map<String, String> getInvoiceField(Long invoiceType) {
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)) {
            return invoiceField_1;
        } else if (InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)) {
            return invoiceField_2;
        } else if (InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)) {
            return invoiceField_3;
        } else if (InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)) {
            return invoiceField_4;
        } else if (InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)) {
            return invoiceField_5;
        } else if (InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(invoiceType)) {
            return invoiceField_7;
        } else if (InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoiceType)) {
            // GENERAL_ELECTRON gets invoiceField_23, so a map's suffix does not follow its
            // position in this chain.
            return invoiceField_23;
        } else if (InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_8;
        } else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_9;
        } else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_10;
        } else if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceType)) {
            // OTHER_INVOICE gets invoiceField_11, which is declared after invoiceField_27.
            return invoiceField_11;
        } else if (InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_12;
        } else if (InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_13;
        } else if (InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_14;
        } else if (InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)) {
            return invoiceField_15;
        } else if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_16;
        } else if (InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoiceType)) {
            return invoiceField_17;
        } else if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(invoiceType)) {
            return invoiceField_19;
        } else if (InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_20;
        } else if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
            return invoiceField_21;
        } else if (InputInvoiceTypeEnum.TRAIN_REFUND.getCode().equals(invoiceType)) {
            return invoiceField_24;
        } else if (InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_25;
        } else if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            return invoiceField_26;
        }else if (InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
            return invoiceField_27;
        } else if (InputInvoiceTypeEnum.OVERSEA_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_30;
        } else if(InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_31;
        } else if(InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)) {
            return invoiceField_32;
        }

        // Ids outside the chain, and null, end here, so callers must handle a null map.
        return null;
    }

    /**
     * Builds a new HashSet on every call from the values of all 27 field maps. Callers may change
     * it freely, and its iteration order is unspecified. Any column name present in more than one
     * map would be kept only once.
     */
    public static final Set<String> getAllInvoiceField() {
        Set<String> set = new HashSet<>();
        set.addAll(invoiceField_1.values());
        set.addAll(invoiceField_2.values());
        set.addAll(invoiceField_3.values());
        set.addAll(invoiceField_4.values());
        set.addAll(invoiceField_5.values());
        set.addAll(invoiceField_7.values());
        set.addAll(invoiceField_8.values());
        set.addAll(invoiceField_9.values());
        set.addAll(invoiceField_10.values());
        set.addAll(invoiceField_11.values());
        set.addAll(invoiceField_12.values());
        set.addAll(invoiceField_13.values());
        set.addAll(invoiceField_14.values());
        set.addAll(invoiceField_15.values());
        set.addAll(invoiceField_16.values());
        set.addAll(invoiceField_17.values());
        set.addAll(invoiceField_19.values());
        set.addAll(invoiceField_20.values());
        // A HashSet ignores insertion order, so adding invoiceField_23 out of numeric sequence has
        // no effect on the result.
        set.addAll(invoiceField_23.values());
        set.addAll(invoiceField_21.values());
        set.addAll(invoiceField_24.values());
        set.addAll(invoiceField_25.values());
        set.addAll(invoiceField_26.values());
        set.addAll(invoiceField_27.values());
        set.addAll(invoiceField_30.values());
        set.addAll(invoiceField_31.values());
        set.addAll(invoiceField_32.values());
        return set;
    }

    /**
     * 根据各发票采集字段中的内容，获取整个采集过程发票中的所有有金额属性的字段名
     */
    public static final List<String> getAmountField() {
        // These are source field names, not column names: they match the comma-separated pieces of
        // the field-map keys, such as invoiceAmount and amount from invoiceAmount,amount. Each
        // call builds a new list. The list holds 12 entries but only 10 distinct names, because
        // invoiceAmount and otherTotalTaxAmount are each added twice. Membership tests are
        // unaffected, but size- or index-based use sees the repeats.
        List<String> amountField = new ArrayList<>();
        amountField.add("invoiceAmount");
        amountField.add("amount");

        amountField.add("totalTaxAmount");
        amountField.add("taxAmount");

        amountField.add("totalAmount");

        amountField.add("invoiceAmount");
        // taxAccount appears only as the third alias of the tax column in invoiceField_12.
        amountField.add("taxAccount");

        // These are the air-ticket fee names used as keys in invoiceField_10 and invoiceField_32.
        amountField.add("airportConstructionFee");
        amountField.add("fuelSurcharge");

        amountField.add("otherTotalTaxAmount");

        // insurancePremium is a key in invoiceField_10, invoiceField_16 and invoiceField_32.
        amountField.add("insurancePremium");
        amountField.add("otherTotalTaxAmount");

        return amountField;
    }
}
