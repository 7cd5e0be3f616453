/*
 * Holds permission item identifiers as string constants and has no behavior of its own. The
 * generic ITEM_* entries cover common actions, and the rim_* entries cover separate entry and
 * upload channels on PC and App. Each field is a static final String set from a literal, so Java
 * inlines it into the classes that use it at compile time. A changed value only reaches those
 * classes after they are recompiled. Several values repeat literals held by RimPermItemEnum, so an
 * edit made in one place does not carry over to the other.
 */
package kd.imc.rim.common.constant;

/**
 * 权限点常量
 *
 *
 */
public class PermItemConst {

    /**
     * ITEM_VIEW, ITEM_NEW, ITEM_MODIFY, ITEM_DELETE, ITEM_DISABLE, ITEM_AUDIT, ITEM_ENABLE,
     * ITEM_PRINT, ITEM_SUBMIT, ITEM_UNSUBMIT and ITEM_DOWNLOAD carry the same literals as the
     * RimPermItemEnum constants of the same name. For example, both ITEM_VIEW values are
     * "47150e89000000ac". ITEM_OPENMAINPAGE, ITEM_ASSIGN, ITEM_UNASSIGN, ITEM_IMPORT and
     * ITEM_EXPORT have no counterpart there.
     */
    public static final String ITEM_VIEW = "47150e89000000ac";
    public static final String ITEM_NEW = "47156aff000000ac";
    public static final String ITEM_MODIFY = "4715a0df000000ac";
    public static final String ITEM_DELETE = "4715e1f1000000ac";
    public static final String ITEM_DISABLE = "47160c2b000000ac";
    public static final String ITEM_AUDIT = "47162f66000000ac";
    public static final String ITEM_UNAUDIT = "47165e8e000000ac";
    public static final String ITEM_ENABLE = "4730fc5d000000ac";
    public static final String ITEM_OPENMAINPAGE = "4730fc9d000000ac";
    public static final String ITEM_PRINT = "4730fc9e000000ac";
    public static final String ITEM_SUBMIT = "804f6478000000ac";
    public static final String ITEM_UNSUBMIT = "80513207000000ac";
    public static final String ITEM_ASSIGN = "80513208000000ac";
    public static final String ITEM_UNASSIGN = "80513209000000ac";
    public static final String ITEM_DOWNLOAD = "4730fc9f000007ae";
    public static final String ITEM_IMPORT = "4730fc9f000003ae";
    public static final String ITEM_EXPORT = "4730fc9f000004ae";
    /**
     * 扫描抵扣管理
     */
    public static final String rim_deduction_cx = "1JF922TYAB3O";
    public static final String rim_tax_deduction_cx = "1JF94HMHM=C5";
    /**
     * 查询操作
     */
    public static final String rim_rim_deduction = "1JF99PN24IWY";
    /**
     * PC端-图片扫描仪采集权限点
     */
    public static final String rim_pc_scanner = "1PAF9M===5VG";
    /**
     * PC端-扫码枪采集（发票代码+号码）权限点
     */
    public static final String rim_pc_scan_gun = "1PAFDMU3AIX/";
    /**
     * PC端-从excel导入权限点
     */
    public static final String rim_pc_excel = "1PAFGP5MO1NU";
    /**
     * 发票云入账单模板
     */
    public static final String rim_inv_check_temp = "232T7GFDOWDW";
    /**
     * PC端-文件上传权限
     */
    public static final String rim_pc_upload = "1PAF60J9M7WZ";
    /**
     * PC端—用户在进行依税务数据导入功能中，进入税务单据管理列表查看税务已入账单据
     */
    public static final String rim_import_tax_excel = "2KWI8JKKG+35";
    /**
     * 电子发票云-PC端-（生成单据）-电子发票录入
     */
    public static final String rim_pc_input = "1PAF7SR=C+7R";
    /**
     * App端-电子发票录入-录入
     */
    public static final String rim_mobile_input = "1PAFLXB8W=PY";
    /**
     * 电子发票云-PC端-（生成单据）-纸质发票入账（除税票、定额发票）
     */
    public static final String rim_paper_receipt = "1VXP9=N6T3O6";
    /**
     * （生成单据）-纸质发票入账(增值税发票)企票权限点
     */
    public static final String rim_company_invoice = "1PAM=A8AGPM5";
    /**
     * （生成单据）-纸质发票入账(增值税发票)非企票权限点
     */
    public static final String rim_person_invoice = "1PAMBWYHD5D6";
    /**
     * 电子发票云-PC端-发票导入
     */
    public static final String rim_invoice_import = "251PPI92VIL5";
    /**
     * （生成单据）-纸质发票入账(增值税发票)
     */
    public static final String rim_paper_unsign = "2633TNGWR5RK";
    /**
     * 电子发票云-PC端-全部单据
     */
    public static final String rim_view_inv_import = "263VK6XB31JH";

    /**
     * From here the names follow rim_pc_<category> for a category entry and
     * rim_pc_<category>_<channel> for its channels. The oversea group has five channels: file
     * upload, phone upload, scanner, company and person.
     */
    public static final String rim_pc_invoice = "2V028XVEL=BE";
    public static final String rim_pc_oversea = "2V023RWTG3GO";
    public static final String rim_pc_oversea_file_upload = "2V02=F2VFXC/";
    public static final String rim_pc_oversea_phone_upload = "2V02DSSXYZE2";
    public static final String rim_pc_oversea_scanner = "2V02F7J10X/W";
    public static final String rim_pc_oversea_company = "2V02GK/BBYRJ";
    public static final String rim_pc_oversea_person = "2V02HPSE7AGA";

    /**
     * The contract category declares the same five channel suffixes as the oversea group.
     */
    public static final String rim_pc_contract = "2V02J5HYVQMX";

    public static final String rim_pc_contract_file_upload = "";
    public static final String rim_pc_contract_phone_upload = "";
    public static final String rim_pc_contract_scanner = "";
    public static final String rim_pc_contract_company = "";
    public static final String rim_pc_contract_person = "";

    /**
     * 电子发票流文件上传 权限
     * rim_attach
     */
    public static final String rim_pc_attach = "2V02Q0K5CRVZ";
    /**
     * The attach channels cover upload, phone upload and scanner only, with no company or person
     * variants as in the oversea and contract groups.
     */
    public static final String rim_pc_attach_upload = "1MG7VC679AW5";
    public static final String rim_pc_attach_phone_upload = "2VK83M97B5Y7";
    public static final String rim_pc_attach_scanner = "2VK856A7BY50";

    /**
     * 电子发票云-App端-发票录入
     */
    public static final String rim_mobile_invoice = "2V02R21X9BZ=";
    /**
     * 电子发票云-App端-发票拍照录入
     */
    public static final String rim_mob_invoice_camera = "2V02RZGF97HS";
    /**
     * 电子发票云-App端-发票扫码录入
     */
    public static final String rim_mob_invoice_scan_qrcode = "2VJYQ1F5XMY6";
    /**
     * 电子发票云-App端-发票手工录入
     */
    public static final String rim_mob_invoice_hand_add = "2VJYV7=4R15=";
    /**
     * 电子发票云-App端-短信获取发票
     */
    public static final String rim_mob_invoice_message = "2VJYWXXM0YZL";
    /**
     * 电子发票云-App端-邮件获取发票
     */
    public static final String rim_mob_invoice_email = "2VJYY7B7V5LS";
    /**
     * 电子发票云-App端-口袋报销获取发票
     */
    public static final String rim_mob_invoice_pocket = "2VJZ+AFK7RKV";
    /**
     * 电子发票云-App端-微信卡包获取发票
     */
    public static final String rim_mob_invoice_wxcard = "34KSE51+66IU";
    /**
     * 电子发票云-App端-财务云票据录入
     */
    public static final String rim_mobile_oversea = "2V02ZG8+22N5";
    /**
     * On the App side the oversea category lists only camera and pocket channels, the same pair
     * the attach category uses just below.
     */
    public static final String rim_mob_oversea_camera = "2V03+GI=OYGZ";
    public static final String rim_mob_oversea_pocket = "2V03/BKJ5EH3";

    public static final String rim_mobile_attach = "2V030AI4TV34";
    public static final String rim_mob_attach_camera = "2V031VW2NS9Q";
    public static final String rim_mob_attach_pocket = "2V03303Z+/X2";

    /**
     * The App contract category declares no channel constants, unlike the App oversea and attach
     * categories.
     */
    public static final String rim_mobile_contract = "2VFRDCWOI8OQ";

}
