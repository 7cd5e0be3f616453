/*
 * Names the storage entities of the receipt side as string keys: the main, history, unchecked and
 * file invoice tables, one entity per invoice kind, plus expense, voucher, attachment and download
 * tables. Each constant holds only the key, so the rest of the program passes it where an entity
 * name is wanted, and changing a value moves every user to another entity at once. Values must
 * match the entity keys defined on the platform.
 */
package kd.imc.rim.common.constant;

/**
 * Fields in an interface are implicitly public static final, so the explicit modifiers below
 * change nothing and any class can implement this interface to use the bare names.
 */
public interface InputEntityConstant {
    /**
     * 发票主表
     */
    public static final String INVOICE_MAIN = "rim_invoice";
    /**
     * 发票历史表
     */
    public static final String INVOICE_HIS = "rim_invoice_his";
    /**
     * 发票待查验表
     */
    public static final String INVOICE_UNCHECK = "rim_invoice_uncheck";
    /**
     * 发票文件表
     */
    public static final String INVOICE_FILE = "rim_invoice_file";
    /**
     * 手工录入账户表
     */
    public static final String INVOICE_SELECT_ACCOUNT = "rim_select_account";
    /**
     * 发票勾选追溯凭证表
     */
    public static final String INVOICE_VOUCHER = "rim_invoice_voucher";
    /**
     * 发票勾选日志表
     */
    public static final String INVOICE_SELECT_LOG = "rim_select_log";
    /**
     * 税盘登陆信息表
     */
    public static final String SHUIPAN_LOGIN = "rim_shuipan_passwd";
    /**
     * 增值税普通发票
     */
    public static final String INVOICE_ORDINARY = "rim_inv_ordinary";
    /**
     * 增值税专用发票
     */
    public static final String INVOICE_SPECIAL = "rim_inv_special";
    /**
     * 航空运输电子客票行程单
     */
    public static final String INVOICE_AIR = "rim_inv_air";
    /**
     * 通行费电子票据
     */
    public static final String INVOICE_TOLL = "rim_inv_toll";
    /**
     * 机动车销售发票
     */
    public static final String INVOICE_MOTOR = "rim_inv_motor";
    /**
     * 二手车发票
     */
    public static final String INVOICE_USEDCAR = "rim_inv_usedcar";
    /**
     * 通用机打发票
     */
    public static final String INVOICE_GENERAL = "rim_inv_general";
    /**
     * 火车票
     */
    public static final String INVOICE_TRAIN = "rim_inv_train";
    /**
     * 汽车票
     */
    public static final String INVOICE_TRANSPORT = "rim_inv_transport";
    /**
     * 出租车发票
     */
    public static final String INVOICE_TAXI = "rim_inv_taxi";
    /**
     * 定额发票
     */
    public static final String INVOICE_QUOTA = "rim_inv_quota";
    /**
     * 其他发票
     */
    public static final String INVOICE_OTHER = "rim_inv_other";
    /**
     * 完税凭证
     */
    public static final String INVOICE_TAX_PROOF = "rim_inv_tax_proof";
    /**
     * 海关缴款书
     */
    public static final String INVOICE_CUSTOM = "rim_inv_custom";
    /**
     * 火车票退票单
     */
    public static final String TRAIN_REFUND = "rim_inv_train_refund";
    /**
     * 金融发票
     */
    public static final String FINANCIAL_INVOICE = "rim_inv_financial";
    /**
     * 电子发票（增值税普通）
     */
    public static final String INVOICE_ELECTRIC = "rim_inv_electric";
    /**
     * Kept as its own entity key beside the other invoice kinds; it has no doc comment, so go by
     * the key itself.
     */
    public static final String INVOICE_OVERSEA = "rim_inv_oversea";
    /**
     * 航空运输电子客票行程单
     */
    public static final String AIR_ELE_INVOICE = "rim_inv_air_ele";
    /**
     * 电子发票铁路电子客票
     */
    public static final String TRAIN_ELE_INVOICE = "rim_inv_train_ele";
    /**
     * 单据编号管理
     */
    public static final String INVOICE_SERIAL = "rim_invoice_serial";
    /**
     * 合同/验收单管理
     **/
    public static final String VERIFY = "rim_verify";

    /**
     * 报销单
     **/
    public static final String INVOICE_EXPENSE = "rim_expense";

    /**
     * 报销单凭证关联信息
     **/
    public static final String INVOICE_EXPENSE_RELATION = "rim_expense_relation";
    //附单关联单据
    public static final String COVER_EXPENSE_RELATION = "rim_cover_relation";

    //附单
    public static final String COVER = "rim_cover";
    /**
     * Sits beside COVER_EXPENSE_RELATION; ATTACH and COVER carry the same Chinese comment yet are
     * different entities with their own relation tables.
     */
    public static final String ATTACH_EXPENSE_RELATION = "rim_attach_relation";

    //附单
    public static final String ATTACH = "rim_attach";
    /**
     * Paired with VOUCH_RELATION below, following the same entity-plus-relation pattern as the
     * expense, cover and attach keys.
     */
    public static final String VOUCH = "rim_vouch";
    public static final String VOUCH_RELATION = "rim_vouch_relation";

    /**
     * 查验统计表
     **/
    public static final String VERIFY_STATISTICS = "rim_verify_statistics";

    /**
     * 单据删除修改状态日志表
     **/
    public static final String EXPENSE_STATUS_LOG = "rim_expense_status_log";
    //跟蓝票app相关的表
    //初始化发票下载配置
    public static final String DOWN_INIT = "rim_down_init";
    /**
     * Grouped with the download initialisation keys under the comment about the app tables.
     */
    public static final String DOWN_ACCOUNT = "rim_down_account";
    //发票下载日志
    public static final String DOWN_LOG = "rim_down_log";
    /**
     * Another download entity key in the same group as DOWN_LOG and DOWN_APPLY_LOG.
     */
    public static final String DOWN_INPUT = "rim_down_input";
    //初始化发票下载申请记录
    public static final String DOWN_APPLY_LOG = "rim_down_apply_log";

    //app对应组织授权表
    public static final String APP_AUTHORIZATION = "rim_app_authorization";

    //app用户列表
    public static final String RIM_USER = "rim_user";

    //下载中心
    public static final String DOWNLOAD_CENTER = "bdm_download_center";

    /**
     * Sits beside INVOICE_FILE under its own key, so the two file tables stay separate.
     */
    public static final String INVOICE_FILE_AWS = "rim_invoice_file_aws";

    //发票操作日志表
    public static final String EXPENSE_LOG = "rim_expense_log";

    //自动抵扣数据存根表
    public static final String BATCH_DEDUCT = "rim_batch_deduct";
}
