/*
 * Collects the string keys for the invoice collection entry points and their operations on PC and
 * on mobile, grouped into invoice, attachment, oversea and contract sets. It also builds lookups
 * keyed by those strings. The default operation arrays list the keys a model offers by default.
 * The icon and permission maps give a key a CSS background value or a permission code.
 * getOperateName and getOperateTips turn a key into localized text. Tips pass through
 * getOperateTip, so a value configured under rim_fpzs for the same key replaces the built-in text.
 */
package kd.imc.rim.common.constant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.rim.common.utils.RimConfigUtils;

/**
 * Has only static members, and no method keeps state between calls.
 */
public class FpzsConstant {

    /**
     * The three attach operation keys each have an entry in default_attach_operate, both maps,
     * getOperateName and getOperateTips.
     */
    public static final String PC_ATTACH = "pc_attach";
    public static final String OPERATE_ATTACH_QRCODE = "operate_attach_qrcode";
    public static final String OPERATE_TYPE_ATTACH_UPLOAD = "operate_attach_upload";
    public static final String OPERATE_ATTACH_SCANNER = "operate_attach_scanner";
    public static final String PC_ATTACH_COMPANY = "pc_attach_company";
    public static final String PC_ATTACH_PERSON = "pc_attach_person";

    /**
     * Callers pass these values to the maps and text methods, so stored or configured keys must
     * match these strings exactly, including operate_san_gun for the scan gun.
     */
    public static final String PC_INVOICE = "pc_invoice";
    public static final String OPERATE_TYPE_UPLOAD = "operate_upload";
    /**
     * Has a name and a tip, but no icon or permission code, and it is not in default_operate.
     */
    public static final String OPERATE_TYPE_MULTI_UPLOAD = "operate_multi_upload";
    public static final String OPERATE_TYPE_QRCODE = "operate_qrcode";
    public static final String OPERATE_TYPE_ENTER = "operate_enter";
    public static final String OPERATE_TYPE_SCAN_GUN = "operate_san_gun";
    public static final String OPERATE_TYPE_SCANNER = "operate_scanner";
    public static final String OPERATE_TYPE_COMPANY_INVOICE = "operate_company_invoice";
    public static final String OPERATE_TYPE_PRESON_INVOICE = "operate_person_invoice";
    /**
     * Has no icon, permission code, name or tip, so getOperateName and getOperateTips return an
     * empty string for it.
     */
    public static final String OPERATE_EXCEL_IMPORT = "operate_excel_import";

    /**
     * Oversea operations have icons, permission codes and names, but getOperateTips has no case
     * for them and returns an empty string.
     */
    public static final String PC_OVERSEA = "pc_oversea";
    public static final String PC_OVERSEA_FILE_UPLOAD = "pc_oversea_file_upload";
    public static final String PC_OVERSEA_PHONE_UPLOAD = "pc_oversea_phone_upload";
    public static final String PC_OVERSEA_SCANNER = "pc_oversea_scanner";
    public static final String PC_OVERSEA_COMPANY = "pc_oversea_company";
    public static final String PC_OVERSEA_PERSON = "pc_oversea_person";

    /**
     * Contract operations appear only in default_contract_operate. Only PC_CONTRACT has a
     * permission code, so the text methods return empty names and tips for these keys.
     */
    public static final String PC_CONTRACT = "pc_contract";
    public static final String PC_CONTRACT_FILE_UPLOAD = "pc_contract_file_upload";
    public static final String PC_CONTRACT_PHONE_UPLOAD = "pc_contract_phone_upload";
    public static final String PC_CONTRACT_SCANNER = "pc_contract_scanner";
    public static final String PC_CONTRACT_COMPANY = "pc_contract_company";
    public static final String PC_CONTRACT_PERSON = "pc_contract_person";

    public static final String VIEW_INDEX = "viewIndex";

    public static final String PERSON_KEY = "isPerson";

    /**
     * Mobile invoice keys have permission codes only: they have no icons, and their names and tips
     * are empty.
     */
    public static final String MOBILE_INVOICE = "mobile_invoice";
    public static final String MOB_INVOICE_CAMERAE = "mob_invoice_camera";
    public static final String MOB_INVOICE_SCAN_QRCODE = "mob_invoice_scan_qrcode";
    public static final String MOB_INVOICE_HAND_ADD = "mob_invoice_hand_add";
    public static final String MOB_INVOICE_MESSAGE = "mob_invoice_message";
    public static final String MOB_INVOICE_EMAIL = "mob_invoice_email";
    public static final String MOB_INVOICE_POCKET = "mob_invoice_pocket";
    public static final String MOB_INVOICE_WECHAT = "mob_invoice_wxcard";

    public static final String MOBILE_ATTACH = "mobile_attach";
    public static final String MOB_ATTACH_CAMERA = "mob_attach_camera";
    public static final String MOB_ATTACH_POCKET = "mob_attach_pocket";

    public static final String MOBILE_OVERSEA = "mobile_oversea";

    public static final String MOBILE_CONTRACT = "mobile_contract";

    // 系统认可的最大的发票金额
    public static final BigDecimal sysMaxAmount = BigDecimal.valueOf(9999999999.99);

    public static final String CACHE_LINKKEY = "linkkey";
    public static final String CUSTOM_SOCKET = "custom_socket";

    /**
     * Show-type flags are strings, not numbers, so compare them with equals against these values.
     */
    public static final String SHOW_TYPE_YES = "1";
    public static final String SHOW_TYPE_NO = "0";
    public static final String SHOW_TYPE_AUTH = "2";

    // 模型默认包含的操作按钮
    public static final String[] default_operate = {OPERATE_TYPE_UPLOAD,
            OPERATE_TYPE_QRCODE,
            OPERATE_TYPE_ENTER, OPERATE_TYPE_SCANNER, OPERATE_TYPE_SCAN_GUN,
            OPERATE_TYPE_COMPANY_INVOICE, OPERATE_TYPE_PRESON_INVOICE};

    /**
     * Each of these three keys has an icon, a permission code, a name and a tip.
     */
    public static final String[] default_attach_operate = {OPERATE_TYPE_ATTACH_UPLOAD,
            OPERATE_ATTACH_QRCODE,
            OPERATE_ATTACH_SCANNER};

    /**
     * Leaves out PC_OVERSEA_PHONE_UPLOAD, which still has an icon, a permission code and a name,
     * while default_contract_operate below does include its phone upload key.
     */
    public static final String[] default_oversea_operate = {PC_OVERSEA_FILE_UPLOAD, PC_OVERSEA_SCANNER,
            PC_OVERSEA_COMPANY, PC_OVERSEA_PERSON};

    public static final String[] default_contract_operate = {PC_CONTRACT_FILE_UPLOAD, PC_CONTRACT_PHONE_UPLOAD, PC_CONTRACT_SCANNER,
            PC_CONTRACT_COMPANY, PC_CONTRACT_PERSON};
    /**
     * Leaves out MOB_INVOICE_POCKET, which has a permission code.
     */
    public static final String[] default_mob_invoice_operate = {MOB_INVOICE_CAMERAE, MOB_INVOICE_SCAN_QRCODE, MOB_INVOICE_HAND_ADD,
            MOB_INVOICE_MESSAGE, MOB_INVOICE_EMAIL, MOB_INVOICE_WECHAT};
    /**
     * Holds only the camera key; MOB_ATTACH_POCKET is left out although it has a permission code.
     */
    public static final String[] default_mob_attach_operate = {MOB_ATTACH_CAMERA};

    /**
     * 填充功能图标
     */
    static public Map<String, String> createIconMap() {
        // A new map is built on each call, so changes one caller makes to it are not seen by
        // others.
        Map<String, String> myMap = new HashMap<String, String>(8);
        // PC端
        myMap.put(OPERATE_TYPE_UPLOAD, "url(\"icons/pc/other/fpy_bdsc_24_24.png?v=1.0\")");
        // Each value is a full CSS url() expression, with the quotes and a version query included.
        myMap.put(OPERATE_TYPE_QRCODE, "url(\"icons/pc/other/fpy_sjsc_24_24.png?v=1.0\")");
        myMap.put(OPERATE_TYPE_ENTER, "url(\"icons/pc/other/fpy_sdlr_24_24.png?v=1.0\")");
        myMap.put(OPERATE_TYPE_SCANNER, "url(\"icons/pc/other/fpy_smylr_24_24.png?v=1.0\")");
        myMap.put(OPERATE_TYPE_SCAN_GUN, "url(\"icons/pc/other/fpy_smqlr_24_24.png?v=1.0\")");
        myMap.put(OPERATE_TYPE_COMPANY_INVOICE, "url(\"icons/pc/other/fpy_qyfp_24_24.png?v=1.0\")");
        myMap.put(OPERATE_TYPE_PRESON_INVOICE, "url(\"icons/pc/other/fpy_grfp_24_24.png?v=1.0\")");

        myMap.put(OPERATE_TYPE_ATTACH_UPLOAD, "url(\"icons/pc/other/fpy_scfj_24_24.png?v=1.0\")");
        // Attach and oversea keys reuse the invoice image files; for example OPERATE_ATTACH_QRCODE
        // and PC_OVERSEA_PHONE_UPLOAD get the same value as OPERATE_TYPE_QRCODE.
        myMap.put(OPERATE_ATTACH_QRCODE, "url(\"icons/pc/other/fpy_sjsc_24_24.png?v=1.0\")");
        myMap.put(OPERATE_ATTACH_SCANNER, "url(\"icons/pc/other/fpy_smylr_24_24.png?v=1.0\")");

        myMap.put(PC_OVERSEA_FILE_UPLOAD, "url(\"icons/pc/other/fpy_bdsc_24_24.png?v=1.0\")");
        myMap.put(PC_OVERSEA_PHONE_UPLOAD, "url(\"icons/pc/other/fpy_sjsc_24_24.png?v=1.0\")");
        myMap.put(PC_OVERSEA_SCANNER, "url(\"icons/pc/other/fpy_smylr_24_24.png?v=1.0\")");
        myMap.put(PC_OVERSEA_COMPANY, "url(\"icons/pc/other/fpy_qyfp_24_24.png?v=1.0\")");
        myMap.put(PC_OVERSEA_PERSON, "url(\"icons/pc/other/fpy_grfp_24_24.png?v=1.0\")");
        // Keys with no entry, such as the contract and mobile ones, give null from get.
        return myMap;
    }

    /**
     * 填充功能权限编码
     */
    static public Map<String, String> createPermMap() {
        // Built anew on each call, like the icon map. Entry point keys such as PC_OVERSEA and
        // MOBILE_ATTACH sit next to the operation keys.
        Map<String, String> myMap = new HashMap<String, String>(8);
        // PC端
        myMap.put(PC_INVOICE, "2V028XVEL=BE");
        // Codes are used as given and nothing here checks them, so keep each one paired with its
        // key when adding entries.
        myMap.put(OPERATE_TYPE_UPLOAD, "1PAF60J9M7WZ");
        myMap.put(OPERATE_TYPE_QRCODE, "1PAFLXB8W=PY");
        myMap.put(OPERATE_TYPE_ENTER, "1PAF7SR=C+7R");
        myMap.put(OPERATE_TYPE_SCANNER, "1PAF9M===5VG");
        myMap.put(OPERATE_TYPE_SCAN_GUN, "1PAFDMU3AIX/");
        myMap.put(OPERATE_TYPE_COMPANY_INVOICE, "1PAM=A8AGPM5");
        myMap.put(OPERATE_TYPE_PRESON_INVOICE, "1PAMBWYHD5D6");

        myMap.put(PC_OVERSEA, "2V023RWTG3GO");
        myMap.put(PC_OVERSEA_PERSON, "2V02HPSE7AGA");
        myMap.put(PC_OVERSEA_COMPANY, "2V02GK/BBYRJ");
        myMap.put(PC_OVERSEA_SCANNER, "2V02F7J10X/W");
        myMap.put(PC_OVERSEA_PHONE_UPLOAD, "2V02DSSXYZE2");
        myMap.put(PC_OVERSEA_FILE_UPLOAD, "2V02=F2VFXC/");

        // Only the contract entry point has a code here; its operations have none.
        myMap.put(PC_CONTRACT, "2V02J5HYVQMX");

        myMap.put(PC_ATTACH, "2V02Q0K5CRVZ");
        myMap.put(OPERATE_TYPE_ATTACH_UPLOAD, "1MG7VC679AW5");
        myMap.put(OPERATE_ATTACH_SCANNER, "2VK856A7BY50");
        myMap.put(OPERATE_ATTACH_QRCODE, "2VK83M97B5Y7");

        // 移动端
        myMap.put(MOBILE_INVOICE, "2V02R21X9BZ=");
        myMap.put(MOB_INVOICE_CAMERAE, "2V02RZGF97HS");
        myMap.put(MOB_INVOICE_SCAN_QRCODE, "2VJYQ1F5XMY6");
        myMap.put(MOB_INVOICE_HAND_ADD, "2VJYV7=4R15=");
        myMap.put(MOB_INVOICE_MESSAGE, "2VJYWXXM0YZL");
        myMap.put(MOB_INVOICE_EMAIL, "2VJYY7B7V5LS");
        myMap.put(MOB_INVOICE_POCKET, "2VJZ+AFK7RKV");
        myMap.put(MOB_INVOICE_WECHAT, "34KSE51+66IU");

        myMap.put(MOBILE_ATTACH, "2V030AI4TV34");
        myMap.put(MOB_ATTACH_CAMERA, "2V031VW2NS9Q");
        myMap.put(MOB_ATTACH_POCKET, "2V03303Z+/X2");

        myMap.put(MOBILE_OVERSEA, "2V02ZG8+22N5");
        myMap.put(MOBILE_CONTRACT, "2VFRDCWOI8OQ");

        // OPERATE_TYPE_MULTI_UPLOAD and OPERATE_EXCEL_IMPORT have no entry, so get returns null
        // for them.
        return myMap;
    }

    /**
     * 获取操作名称
     */
    public static final String getOperateName(String type) {
        // A null type throws NullPointerException, because a Java switch on a String dereferences
        // it. Unknown keys fall through to default and yield an empty string.
        switch (type) {
            // 电脑上传
            case OPERATE_TYPE_UPLOAD:
            case PC_OVERSEA_FILE_UPLOAD:
                return ResManager.loadKDString("电脑上传", "FpzsConstant_0", "imc-rim-common");
            // Uses the same resource key FpzsConstant_0 as the case above, so both return the same
            // text.
            case OPERATE_TYPE_ATTACH_UPLOAD:
                return ResManager.loadKDString("电脑上传", "FpzsConstant_0", "imc-rim-common");
            // Shares FpzsConstant_1 with its tip in getOperateTips, so the name and the default
            // tip read alike.
            case OPERATE_TYPE_MULTI_UPLOAD:
                return ResManager.loadKDString("多页pdf上传", "FpzsConstant_1", "imc-rim-common");
            case OPERATE_ATTACH_QRCODE:
            case OPERATE_TYPE_QRCODE:
            case PC_OVERSEA_PHONE_UPLOAD:
                return ResManager.loadKDString("手机上传", "FpzsConstant_2", "imc-rim-common");
            // 手动录入
            case OPERATE_TYPE_ENTER:
                return ResManager.loadKDString("手动录入", "FpzsConstant_3", "imc-rim-common");
            // 扫码枪采集
            case OPERATE_TYPE_SCAN_GUN:
                return ResManager.loadKDString("扫描枪录入", "FpzsConstant_4", "imc-rim-common");
            // 扫描仪录入
            case OPERATE_TYPE_SCANNER:
            case OPERATE_ATTACH_SCANNER:
            // Invoice, attach and oversea scanner keys all resolve to the FpzsConstant_5 text.
            case PC_OVERSEA_SCANNER:
                return ResManager.loadKDString("扫描仪录入", "FpzsConstant_5", "imc-rim-common");
            // 企业发票
            case OPERATE_TYPE_COMPANY_INVOICE:
            case PC_OVERSEA_COMPANY:
                return ResManager.loadKDString("企业发票", "FpzsConstant_6", "imc-rim-common");
            // 个人发票
            case OPERATE_TYPE_PRESON_INVOICE:
            case PC_OVERSEA_PERSON:
                return ResManager.loadKDString("个人发票", "FpzsConstant_7", "imc-rim-common");
            default:
                break;
        }
        // Reached for the contract, mobile and excel import keys, among others.
        return "";
    }

    /**
     * 获取操作提示语
     */
    public static final String getOperateTips(String type) {
        // Follows the same null rule as getOperateName. Each case builds the built-in text first
        // and passes it with the type to getOperateTip, which may swap it for configured text.
        switch (type) {
            // 电脑上传
            case OPERATE_TYPE_UPLOAD:
                return getOperateTip(ResManager.loadKDString(
                        "从电脑本地选择发票（增值税电子/纸质发票、火车汽车飞机票、定额发票等）上传，支持文件格式PDF、OFD、图片、EXCEL",
                        "FpzsConstant_8", "imc-rim-common"),
                        type);
            case OPERATE_TYPE_ATTACH_UPLOAD:
                return getOperateTip(ResManager.loadKDString(
                        "从电脑本地选择附件上传，包含但不限于：垫付证明、快递明细、合同等，支持采集文件格式PDF/WORD/EXCEL/图片",
                        "FpzsConstant_9", "imc-rim-common"),
                        type);
            // The default tip reuses the name text FpzsConstant_1.
            case OPERATE_TYPE_MULTI_UPLOAD:
                return getOperateTip(
                        ResManager.loadKDString("多页pdf上传", "FpzsConstant_1", "imc-rim-common"),
                        type);
            // The attach and invoice QR keys share tip FpzsConstant_10, while the two upload keys
            // above have separate texts.
            case OPERATE_ATTACH_QRCODE:
            case OPERATE_TYPE_QRCODE:
                return getOperateTip(ResManager.loadKDString("使用手机扫描二维码，打开手机移动端采集发票、附件",
                        "FpzsConstant_10", "imc-rim-common"),
                        type);
            // 手动录入
            case OPERATE_TYPE_ENTER:
                return getOperateTip(
                        ResManager.loadKDString("手工录入发票信息", "FpzsConstant_11",
                                "imc-rim-common"),
                        type);
            // 扫码枪采集
            case OPERATE_TYPE_SCAN_GUN:
                return getOperateTip(ResManager.loadKDString(
                        "通过扫描枪扫描发票二维码采集上传发票，包含增值税专用发票和非增值税发票",
                        "FpzsConstant_12", "imc-rim-common"),
                        type);
            // 扫描仪录入
            case OPERATE_TYPE_SCANNER:
                return getOperateTip(
                        ResManager.loadKDString("通过外接扫描仪扫描上传发票，包含但不限于：增值税纸质、电子发票，定额发票、过路费、火车/飞机/汽车票等",
                                "FpzsConstant_13", "imc-rim-common"),
                        type);
            // 企业发票
            case OPERATE_TYPE_COMPANY_INVOICE:
                return getOperateTip(
                        ResManager.loadKDString("从企业票夹勾选导入发票", "FpzsConstant_14",
                                "imc-rim-common"),
                        type);
            // 个人发票
            case OPERATE_TYPE_PRESON_INVOICE:
                return getOperateTip(
                        ResManager.loadKDString("从个人票夹勾选导入发票", "FpzsConstant_15",
                                "imc-rim-common"),
                        type);
            case OPERATE_ATTACH_SCANNER:
                return getOperateTip(ResManager.loadKDString(
                        "通过外接扫描仪扫描上传附件，包含但不限于：垫付证明、快递明细、合同等", "FpzsConstant_16",
                        "imc-rim-common"),
                        type);
            // Oversea and contract keys land here as well. Because getOperateTip is never called
            // for them, even a configured tip is not shown.
            default:
                break;
        }
        return "";
    }

    /**
     * Looks up operateType in the rim_fpzs group; any non-null configured value takes the place of
     * tip.
     */
    public static String getOperateTip(String tip, String operateType) {
        String configTips = RimConfigUtils.getConfig("rim_fpzs", operateType);

        // With no configuration the built-in text is kept; for example operate_enter without a
        // setting returns the FpzsConstant_11 text.
        if (configTips == null) {
            return tip;
        } else if ("".equals(configTips)) {
            return "";
        } else {
            return configTips;
        }
    }
}
