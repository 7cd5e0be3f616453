/*
 * Names the messages sent to the remote invoice services and resolves them through two private
 * lookup tables. getUrl turns a message name into a request path, and getEventType turns it into a
 * numeric event code held as a string. Both tables are filled once during class initialization:
 * URL_MAP by the instance initializer of an anonymous HashMap subclass, and EVENTTYPE_MAP by the
 * static block. After that they are only read. The two tables cover different sets of names, so a
 * name may resolve to a path, a code, both or neither, and a miss returns null. The REQUEST_PATH_
 * and *_URL constants are plain paths that neither table holds.
 */
package kd.imc.rim.common.constant;

import java.util.HashMap;
import java.util.Map;

//凤鸣鸥接口使用
public class AwsFpyConstant {

    // 登录
    public static final String MSG_FPDK_FIRST_LOGIN = "fpdk_first_login";
    // 二次登录（使用手机APP进行二次验证）
    public static final String MSG_FPDK_SECOND_LOGIN = "fpdk_second_login";
    // 已抵扣统计查询
    public static final String MSG_FPDK_DKTJCX = "fpdk_dkgx_dktjcx";
    // 未抵扣统计查询
    public static final String MSG_FPDK_WKTJCX = "fpdk_dkgx_wktjcx";
    // 选择抵扣
    public static final String MSG_FPDK_DKGX = "fpdk_dkgx_gxInvoices";

    // 选择不抵扣
    public static final String MSG_FPDK_BDKGX = "fpdk_bdkgx_gxInvoices";
    // 生成不抵扣统计表
    public static final String MSG_FPDK_SCDKTJBB = "fpdk_scdktjbb";
    // 取消不抵扣统计表
    public static final String MSG_FPDK_QXDKTJBB = "fpdk_qxdktjbb";
    // 查询发票在税务局的抵扣状态
    public static final String MSG_FPDK_QUERYINVOICE = "fpdk_queryInvoice";
    // 抵扣申请提交
    public static final String MSG_FPDK_GXCONFIRM = "fpdk_gxConfirm";
    // 登录
    public static final String MSG_NEW_FPDK_LOGIN = "new_fpdk_login";
    // 已抵扣统计查询
    public static final String MSG_NEW_FPDK_DKTJCX = "new_fpdk_dkgx_dktjcx";
    // 未抵扣统计查询
    public static final String MSG_NEW_FPDK_WKTJCX = "new_fpdk_dkgx_wktjcx";
    // 选择抵扣
    public static final String MSG_NEW_FPDK_DKGX = "new_fpdk_gxInvoices";
    // 选择不抵扣
    public static final String MSG_NEW_NOT_FPDK_DKGX = "new_not_fpdk_gxInvoices";

    // 自定义票种选择抵扣
    public static final String MSG_NEW_FPDK_CUSTOM_DKGX = "new_fpdk_custom_gxInvoices";
    // 自定义票种选择不抵扣
    public static final String MSG_NEW_NOT_FPDK_CUSTOM_DKGX = "new_not_fpdk_custom_gxInvoices";
    // 生成不抵扣统计表
    public static final String MSG_NEW_FPDK_SCDKTJBB = "new_fpdk_scdktjbb";
    // 取消不抵扣统计表
    public static final String MSG_NEW_FPDK_QXDKTJBB = "new_fpdk_qxdktjbb";
    // 抵扣申请提交
    public static final String MSG_NEW_FPDK_GXCONFIRM = "new_fpdk_gxConfirm";
    // 查询发票在税务局的抵扣状态
    public static final String MSG_NEW_FPDK_QUERYINVOICE = "new_fpdk_queryInvoice";
    // 查询自定义票种发票在税务局的抵扣状态
    public static final String MSG_NEW_FPDK_QUERY_CUSTOM_INVOICE = "new_fpdk_queryCustomInvoice";

    // 非当前税期查询发票在税务局的抵扣状态
    public static final String MSG_NEW_FPDK_TEXPERIOD_QUERYINVOICE = "new_fpdk_texperiod_queryInvoice";
    // 非当前税期查询自定义票种发票在税务局的抵扣状态
    public static final String MSG_NEW_FPDK_QUERY_TEXPERIOD_CUSTOM_INVOICE = "new_fpdk_texperiod_queryCustomInvoice";
    // 获取申请税期
    public static final String MSG_NEW_FPDK_GET_TAX_PERIOD = "new_fpdk_gettaxperiod";


    // 进项采集勾选结果查询
    public static final String MSG_NEW_FPDK_INPUT_DOWNLOAD_QUERY = "new_fpdk_inputDownloadQuery";
    // 获取文件申请
    public static final String MSG_NEW_FPDK_INPUT_DOWNLOAD_FILE_APPLY = "new_fpdk_inputDownloadFileApply";
    // 查询文件申请
    public static final String MSG_NEW_FPDK_INPUT_DOWNLOAD_FILE_QUERY = "new_fpdk_inputDownloadFileQuery";
    // 发票全量单独下载
    public static final String MSG_NEW_FPDK_FULL_INVOICE_DOWNLOAD_APPLY = "new_fpdk_fullInvoiceDownloadApply";
    // 发票全量单独下载
    public static final String MSG_NEW_FPDK_FULL_INVOICE_DOWNLOAD_QUERY = "new_fpdk_fullInvoiceDownloadQuery";





    // 解析xbrl报文
    public static final String MSG_XBRL_ANALYSIS = "xbrl_analysis";

    //取当前操作税期
    public static final String REQUEST_PATH_GET_TAX_PERIOD = "/fpdk/getSkssq";

    //查询进项信息
    public static final String REQUEST_PATH_QUERY_INVOICES = "/fpdk/queryInvoice";
    /**
     * Custom-bill counterpart of the query path above. The same tail appears in URL_MAP under
     * MSG_NEW_FPDK_QUERY_CUSTOM_INVOICE, with the prefix /fpdk-gov and the suffix ?fpdk_type=4.
     */
    public static final String REQUEST_PATH_QUERY_CUSTOM_INVOICES = "/fpdk/customBill/query";

    //查询非当前勾选所属期以外的发票
    public static final String REQUEST_PATH_TEXPERIOD_QUERYINVOICE = "/fpdk/query/ygxInvoices";
    /**
     * Custom-bill variant of the previous-period query. URL_MAP holds it as
     * /fpdk-gov/fpdk/query/ygxCustomBill?fpdk_type=4 under
     * MSG_NEW_FPDK_QUERY_TEXPERIOD_CUSTOM_INVOICE.
     */
    public static final String REQUEST_PATH_QUERY_TEXPERIOD_CUSTOM_INVOICE = "/fpdk/query/ygxCustomBill";

    //勾选
    public static final String REQUEST_PATH_FPDK_DKGX = "/fpdk/dkgx/gxInvoices";

    //不勾选
    public static final String REQUEST_PATH_NOT_FPDK_DKGX = "/fpdk/bdkgx/gxInvoices";

    //自定义票种勾选
    public static final String REQUEST_PATH_FPDK_CUSTOM_DKGX = "/fpdk/customBill/dkgx";
    //自定义票种不勾选
    public static final String REQUEST_PATH_NOT_FPDK_CUSTOM_DKGX = "/fpdk/customBill/bdkgx";


    //查询已抵扣统计
    public static final String REQUEST_PATH_FPDK_DKTJCX = "/fpdk/dkgx/dqtjcx";
    //查询未勾选统计
    public static final String REQUEST_PATH_FPDK_WKTJCX = "/fpdk/dkgx/wqtjcx";
    //生成不抵扣勾选统计表
    public static final String REQUEST_PATH_FPDK_SCDKTJBB = "/fpdk/dkgx/scdktjbb";
    //取消不抵扣勾选统计表
    public static final String REQUEST_PATH_FPDK_QXDKTJBB = "/fpdk/dkgx/qxdktjbb";
    //抵扣确认
    public static final String REQUEST_PATH_FPDK_GXCONFIRM = "/fpdk/dkgx/gxConfirm";
    //进项采集勾选结果查询
    public static final String REQUEST_PATH_FPDK_INPUT_DOWNLOAD_QUERY = "/fpdk/queryFullInvoices";

    //勾选时同输比对
    public static final String REQUEST_PATH_FPDK_TSGX = "/fpdk/tsgx/gxInvoices";
    //获取同输核对任务
    public static final String REQUEST_PATH_FPDK_TSGX_QUERYTSYTB = "/fpdk/tsgx/querytsytb";
    //同输任务核对
    public static final String REQUEST_PATH_FPDK_TSGX_TSYTCOMFIRM = "/fpdk/tsgx/tsytComfirm";

    //同输异途查询进项勾选
    public static final String REQUEST_PATH_FPDK_TSGX_QUERYINVOICES = "/fpdk/tsgx/queryInvoices";

    //勾选非当前所属期的发票
    public static final String REQUEST_PATH_FPDK_TSGX_YGXINVOICES = "/fpdk/tsyt/ygxInvoices";

    //切换税期
    public static final String REQUEST_PATH_FPDK_CHANGE_TAXPERIOD = "/fpdk/taxPeriod";

    // 查询登录状态
    public static final String REQUEST_PATH_FPDK_LOGIN_STATUS = "/fpdk/etax/login/status";



    //增值税发票勾选对应国税平台接口
    public static final String MSG_FPDK_CERT_GET_TAX_PERIOD="fpdk_getTaxPeriod";
    /**
     * Like the tax-period name above, each of these certification names appears in both tables.
     * URL_MAP gives a holytax path under /m3/bill/firmament/img, and EVENTTYPE_MAP gives event
     * codes "2" to "9" in declaration order.
     */
    public static final String MSG_FPDK_CERT_QUERY_INVOICES="fpdk_queryInvoices";
    public static final String MSG_FPDK_CERT_GET_STATISTIC_TABLE="fpdk_getStatisticTable";
    public static final String MSG_FPDK_CERT_CREATE_STATISTIC_TABLE="fpdk_createStatisticTable";
    public static final String MSG_FPDK_CERT_CANCEL_STATISTIC_TABLE="fpdk_cancelStatisticTable";
    public static final String MSG_FPDK_CERT_CONFIRM_STATISTIC_TABLE="fpdk_confirmStatisticTable";
    public static final String MSG_FPDK_CERT_SELECT_IINVOICES="fpdk_selectInvoices";
    public static final String MSG_FPDK_CERT_DOWNLOAD_INVOICES_APPLY="fpdk_downloadInvoicesApply";
    public static final String MSG_FPDK_CERT_DOWNLOAD_INVOICES_QUERY="fpdk_downloadInvoicesQuery";

    // 退税
    public static final String MSG_FPDK_CERT_GET_DRAWBACK_STATISTIC_QUERY = "fpdk_drawbackStatisticQuery";
    /**
     * The two drawback names have paths under /m6/bill/sync/invoices/drawback but no event code,
     * so getEventType returns null for them.
     */
    public static final String MSG_FPDK_CERT_DRAWBACK_CONFIRM_STATISTIC = "fpdk_drawbackConfirmStatistic";


    //黑名单下载
    public static final String MSG_BLACK_LIST_DOWNLOAD = "download_blackList";


    //飞票云接口使用
    public static final String MSG_CHECK = "aws_check";
    /**
     * Resolves to /m3/bill/firmament/img/invoice/recognition/check and to event code "10".
     */
    public static final String MSG_RECOGNITION = "msg_recognition";

    //星汉报销图片识别接口
    public static final String PURE_RECOGNITION = "pure_recognition";


    /**
     * Resolves to the invoice place query path and to event code "12".
     */
    public static final String MSG_PLACEMAP = "msg_placemap";

    /**
     * The link-key and user-key names resolve to paths under /m4/fpzs and to event codes "14" and
     * "15".
     */
    public static final String MSG_GET_LINK_KEY = "get_link_key";
    public static final String MSG_GET_USER_KEY = "get_user_key";
    public static final String MSG_QR_CODE = "get_qrcode";
    /**
     * Has a mini-program URL-scheme path in URL_MAP but no event code, unlike the QR-code name
     * above, which maps to "16".
     */
    public static final String MSG_URL_SCHEME = "get_url_scheme";
    /**
     * Resolves to /m6/bill/invoice/query/v2 and to event code "17".
     */
    public static final String MSG_QUERY_INVOICE = "query_invoice";
    
    /**
     * Has event code "18" but no entry in URL_MAP, so getUrl returns null for it.
     */
    public static final String MSG_BLOCK_CHAIN_CHECK = "block_chain_check";

    //邮件服务
    public static final String SEND_VERIFY_CODE = "send_verify_code";
    /**
     * Together with SEND_VERIFY_CODE, these mail-service names carry event codes "22" to "28" in
     * declaration order and have no path in URL_MAP.
     */
    public static final String BIND_MAIL = "bind_mail";
    public static final String MYMAIL_LIST = "mymail_list";
    public static final String UNBAND_MAIL = "unbind_mail";
    public static final String MAIL_TASK = "mail_task";
    public static final String MAIL_RETRYTASK = "mail_retrytask";
    public static final String MAIL_DELTASK = "mail_deltask";

    /**
     * The three yunpiao names resolve only to event codes "19", "20" and "21"; getUrl returns null
     * for them.
     */
    public static final String MSG_YUNPIAO_VALIDATE_CODE = "yunpiao_validatecode";
    public static final String MSG_YUNPIAO_AUTHORIZATION = "yunpiao_authorization";
    public static final String MSG_YUNPIAO_QUERY_INVOICE = "yunpiao_query_invoice";

    /**
     * Resolves only to event code "29"; it has no path.
     */
    public static final String MSG_CREATE_INVOICE_PDF = "create_invoice_pdf";

    /**
     * Resolves only to event code "30"; it has no path.
     */
    public static final String MSG_COLLECT_CONFIRM = "msg_collect_confirm";

    //任务堆栈
    public static final String MSG_TASK_LIST = "msg_task_list";
    /**
     * The task names around here resolve only to event codes: list "31", retry "32", delete "33",
     * serial query "34".
     */
    public static final String MSG_TASK_RETRY = "msg_task_retry";
    public static final String MSG_TASK_DEL = "msg_task_del";
    public static final String MSG_QUERY_SERIALNO = "msg_query_serial";
    /**
     * Polling and receipt work the other way round: they have /polling paths in URL_MAP but no
     * event code.
     */
    public static final String MSG_POLLING = "msg_polling";
    public static final String MSG_RECEIPT = "msg_receipt";
    /**
     * Resolves to /m4/bill/fpzs/expense/status/update and has no event code.
     */
    public static final String MSG_STATUS_UPDATE = "msg_status_update";
    /**
     * This name and the _id variant below resolve to the same expenseId/thirdparty path tail,
     * under /m4 and /m6 respectively. Neither has an event code.
     */
    public static final String MSG_GET_INVOICE_BY_EXPENSE = "msg_getInvoiceByExpense";
    public static final String MSG_GET_INVOICE_BY_EXPENSE_ID = "msg_getInvoiceByExpense_id";

    //智能合同
	public static final String MSG_CONTRACT = "msg_contract";


    /**
     * Its path ends in ?fpdk_type=1, the only URL_MAP entry with that value; the new-style names
     * use ?fpdk_type=4.
     */
    public static final String MSG_SHUIPAN = "msg_shuipan";
    //消息跳转类型
    public static final String EVENT_TYPE_URL = "/m3/bill/firmament/img/handle";
    /**
     * These three paths are used as they stand and are keys of neither table. ALL_E_INVOICE_URL
     * differs from the MSG_SHUIPAN path by its /v2 segment.
     */
    public static final String ALL_E_INVOICE_URL = "/bill-websocket/v2/invoicewebsocket/push";
    public static final String WX_CARD_URL = "/m4-web/thirdApp/wap/getTicket";

    //-----------------------------------------------------
    private static final Map<String,String> URL_MAP = new HashMap<String,String>(){
        // HashMap is Serializable, so this anonymous subclass declares its own serialVersionUID.
        // The braces below are an instance initializer that runs once, when the class creates the
        // map.
        private static final long serialVersionUID = 1L;
        {
            //登录
            put(MSG_FPDK_FIRST_LOGIN, "/fpdk-gov/fpdk/firstLogin");
            // 二次登录
            put(MSG_FPDK_SECOND_LOGIN, "/fpdk-gov/fpdk/secondLogin");
            // 已抵扣统计查询
            put(MSG_FPDK_DKTJCX, "/fpdk-gov/fpdk/dkgx/dqtjcx");
            // 未抵扣统计查询
            put(MSG_FPDK_WKTJCX, "/fpdk-gov/fpdk/dkgx/wqtjcx");
            // 选择抵扣
            put(MSG_FPDK_DKGX, "/fpdk-gov/fpdk/dkgx/gxInvoices");
            // 选择不抵扣
            put(MSG_FPDK_BDKGX, "/fpdk-gov/fpdk/bdkgx/gxInvoices");
            // 生成不抵扣统计表
            put(MSG_FPDK_SCDKTJBB, "/fpdk-gov/fpdk/dkgx/scdktjbb");
            // 取消不抵扣统计表
            put(MSG_FPDK_QXDKTJBB, "/fpdk-gov/fpdk/dkgx/qxdktjbb");
            // 查询发票在税务局的抵扣状态
            put(MSG_FPDK_QUERYINVOICE, "/fpdk-gov/fpdk/queryInvoice");
            // 抵扣申请提交
            put(MSG_FPDK_GXCONFIRM, "/fpdk-gov/fpdk/dkgx/gxConfirm");

          //增值税发票勾选对应国税平台接口
            put(MSG_FPDK_CERT_GET_TAX_PERIOD,"/m3/bill/firmament/img/holytax/period/query");
            put(MSG_FPDK_CERT_QUERY_INVOICES,"/m3/bill/firmament/img/holytax/invoices/query");
            put(MSG_FPDK_CERT_GET_STATISTIC_TABLE,"/m3/bill/firmament/img/holytax/statistics/query");
            put(MSG_FPDK_CERT_CREATE_STATISTIC_TABLE,"/m3/bill/firmament/img/holytax/statistics/create");
            put(MSG_FPDK_CERT_CANCEL_STATISTIC_TABLE,"/m3/bill/firmament/img/holytax/statistics/cancel");
            put(MSG_FPDK_CERT_CONFIRM_STATISTIC_TABLE,"/m3/bill/firmament/img/holytax/statistics/confirm");
            put(MSG_FPDK_CERT_SELECT_IINVOICES,"/m3/bill/firmament/img/holytax/invoices/gx");
            put(MSG_FPDK_CERT_DOWNLOAD_INVOICES_APPLY,"/m3/bill/firmament/img/holytax/download/invoices/apply");
            put(MSG_FPDK_CERT_DOWNLOAD_INVOICES_QUERY,"/m3/bill/firmament/img/holytax/download/invoices/query");


            //飞票云校验接口
            put(MSG_RECOGNITION, "/m3/bill/firmament/img/invoice/recognition/check");
            // Resolves to the invoice check path and to event code "11".
            put(MSG_CHECK, "/m3/bill/firmament/img/invoice/check");
            put(MSG_PLACEMAP, "/m3/bill/firmament/img/invoice/place/query");
            // Resolves to the black-list query path and to event code "13".
            put(MSG_BLACK_LIST_DOWNLOAD, "/m3/bill/firmament/img/invoice/blackList/query");
            put(MSG_GET_LINK_KEY, "/m4/fpzs/getLinkKey");
            put(MSG_GET_USER_KEY, "/m4/fpzs/getUserKey");
            put(MSG_QR_CODE, "/m4/fpzs/expense/mini/program/qrcode");
            put(MSG_URL_SCHEME, "/m4/fpzs/expense/mini/program/url/scheme");
            put(MSG_QUERY_INVOICE, "/m6/bill/invoice/query/v2");

            // 凤鸣鸥轮询接口
            put(MSG_POLLING, "/polling/fpzs/invoice/data/v2");
            put(MSG_RECEIPT, "/polling/fpzs/portal/receipt");

            // 占用单据接口
            put(MSG_STATUS_UPDATE, "/m4/bill/fpzs/expense/status/update");
            // 查询单据关联发票信息接口
            put(MSG_GET_INVOICE_BY_EXPENSE, "/m4/bill/expense/message/query/expenseId/thirdparty");
            // Same path tail as the entry above, but under /m6 instead of /m4; which one is used
            // depends only on the key passed to getUrl.
            put(MSG_GET_INVOICE_BY_EXPENSE_ID, "/m6/bill/expense/message/query/expenseId/thirdparty");

            // 新-登录
            put(MSG_NEW_FPDK_LOGIN, "/fpdk-gov/fpdk/firstLogin?fpdk_type=4");
            // 新-已抵扣统计查询
            put(MSG_NEW_FPDK_DKTJCX, "/fpdk-gov/fpdk/dkgx/dqtjcx?fpdk_type=4");
            // 新-未抵扣统计查询
            put(MSG_NEW_FPDK_WKTJCX, "/fpdk-gov/fpdk/dkgx/wqtjcx?fpdk_type=4");
            // 新-选择抵扣
            put(MSG_NEW_FPDK_DKGX, "/fpdk-gov/fpdk/dkgx/gxInvoices?fpdk_type=4");
            // 新-选择不抵扣
            put(MSG_NEW_NOT_FPDK_DKGX, "/fpdk-gov/fpdk/bdkgx/gxInvoices?fpdk_type=4");
            // 新-生成不抵扣统计表
            put(MSG_NEW_FPDK_SCDKTJBB, "/fpdk-gov/fpdk/dkgx/scdktjbb?fpdk_type=4");
            // 新-取消不抵扣统计表
            put(MSG_NEW_FPDK_QXDKTJBB, "/fpdk-gov/fpdk/dkgx/qxdktjbb?fpdk_type=4");
            // 新-抵扣申请提交
            put(MSG_NEW_FPDK_GXCONFIRM, "/fpdk-gov/fpdk/dkgx/gxConfirm?fpdk_type=4");
            // 新-查询发票在税务局的抵扣状态
            put(MSG_NEW_FPDK_QUERYINVOICE, "/fpdk-gov/fpdk/queryInvoice?fpdk_type=4");
            // 获取税期
            put(MSG_NEW_FPDK_GET_TAX_PERIOD, "/fpdk-gov/fpdk/getSkssq?fpdk_type=4");
            // Same tail as REQUEST_PATH_FPDK_INPUT_DOWNLOAD_QUERY, with the /fpdk-gov prefix and
            // the ?fpdk_type=4 suffix added.
            put(MSG_NEW_FPDK_INPUT_DOWNLOAD_QUERY, "/fpdk-gov/fpdk/queryFullInvoices?fpdk_type=4");
            // 新-自定义票种勾选选择抵扣
            put(MSG_NEW_FPDK_CUSTOM_DKGX,"/fpdk-gov/fpdk/customBill/dkgx?fpdk_type=4");
            // 新-自定义票种勾选选择不抵扣
            put(MSG_NEW_NOT_FPDK_CUSTOM_DKGX,"/fpdk-gov/fpdk/customBill/bdkgx?fpdk_type=4");


            // 新-非当前勾选税期以外发票请求
            put(MSG_NEW_FPDK_TEXPERIOD_QUERYINVOICE, "/fpdk-gov/fpdk/query/ygxInvoices?fpdk_type=4");
            // 新-自定义票种非当前勾选税期以外发票请求
            put(MSG_NEW_FPDK_QUERY_TEXPERIOD_CUSTOM_INVOICE, "/fpdk-gov/fpdk/query/ygxCustomBill?fpdk_type=4");

            //新-自定义勾选
            put(MSG_NEW_FPDK_QUERY_CUSTOM_INVOICE, "/fpdk-gov/fpdk/customBill/query?fpdk_type=4");

            // 智能合同-合同识别
            put(MSG_CONTRACT,"/m3/bill/firmament/img/contract-recognition");

            // Drawback query and confirm resolve under /m6/bill/sync/invoices/drawback.
            put(MSG_FPDK_CERT_GET_DRAWBACK_STATISTIC_QUERY,"/m6/bill/sync/invoices/drawback/query");
            put(MSG_FPDK_CERT_DRAWBACK_CONFIRM_STATISTIC,"/m6/bill/sync/invoices/drawback/confirm");


            // 税盘查发票请求
            put(MSG_SHUIPAN, "/bill-websocket/invoicewebsocket/push?fpdk_type=1");


            //xbrl解析
            put(MSG_XBRL_ANALYSIS,"/m3/bill/unencrypted/xbrl/extract-check");

            // 新-发票全量下载-进项采集申请
            put(MSG_NEW_FPDK_INPUT_DOWNLOAD_FILE_APPLY, "/bill-websocket/digitalInvoice/input/download/apply?fpdk_type=4");
            // 新-发票全量下载-进项采集查询
            put(MSG_NEW_FPDK_INPUT_DOWNLOAD_FILE_QUERY, "/bill-websocket/digitalInvoice/input/download/query?fpdk_type=4");
            // 新-发票全量下载-文件下载
            put(MSG_NEW_FPDK_FULL_INVOICE_DOWNLOAD_APPLY, "/bill-websocket/digitalInvoice/apply?fpdk_type=4");
            // The full-download names form two apply/query pairs under
            // /bill-websocket/digitalInvoice: one pair has an /input/download segment and the
            // other does not.
            put(MSG_NEW_FPDK_FULL_INVOICE_DOWNLOAD_QUERY, "/bill-websocket/digitalInvoice/query?fpdk_type=4");
        }
    };
    //消息类型
    private static final Map<String,String> EVENTTYPE_MAP = new HashMap<>();
    
    /**
     * Looks the message name up in URL_MAP, and a name with no entry returns null. For example,
     * getUrl("new_fpdk_dkgx_dktjcx") returns "/fpdk-gov/fpdk/dkgx/dqtjcx?fpdk_type=4", which is
     * the old-style path with the query suffix added.
     */
    public static String getUrl(String type) {
    	return URL_MAP.get(type);
    }

    static {
        // This block relies on EVENTTYPE_MAP already being created by its declaration above,
        // because static initializers run in textual order. The codes are strings numbered in the
        // order of this block, not in the order of URL_MAP.
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_GET_TAX_PERIOD, "1");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_QUERY_INVOICES, "2");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_GET_STATISTIC_TABLE, "3");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_CREATE_STATISTIC_TABLE, "4");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_CANCEL_STATISTIC_TABLE, "5");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_CONFIRM_STATISTIC_TABLE, "6");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_SELECT_IINVOICES, "7");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_DOWNLOAD_INVOICES_APPLY, "8");
        EVENTTYPE_MAP.put(MSG_FPDK_CERT_DOWNLOAD_INVOICES_QUERY, "9");
        // From here the codes continue with names outside the certification group, starting with
        // recognition at "10".
        EVENTTYPE_MAP.put(MSG_RECOGNITION, "10");
        EVENTTYPE_MAP.put(MSG_CHECK, "11");
        EVENTTYPE_MAP.put(MSG_PLACEMAP, "12");
        EVENTTYPE_MAP.put(MSG_BLACK_LIST_DOWNLOAD, "13");
        EVENTTYPE_MAP.put(MSG_GET_LINK_KEY, "14");
        EVENTTYPE_MAP.put(MSG_GET_USER_KEY, "15");
        EVENTTYPE_MAP.put(MSG_QR_CODE, "16");
        EVENTTYPE_MAP.put(MSG_QUERY_INVOICE,"17");
        EVENTTYPE_MAP.put(MSG_BLOCK_CHAIN_CHECK,"18");
        EVENTTYPE_MAP.put(MSG_YUNPIAO_VALIDATE_CODE, "19");
        EVENTTYPE_MAP.put(MSG_YUNPIAO_AUTHORIZATION, "20");
        EVENTTYPE_MAP.put(MSG_YUNPIAO_QUERY_INVOICE, "21");
        EVENTTYPE_MAP.put(SEND_VERIFY_CODE, "22");
        EVENTTYPE_MAP.put(BIND_MAIL, "23");
        EVENTTYPE_MAP.put(MYMAIL_LIST, "24");
        EVENTTYPE_MAP.put(UNBAND_MAIL, "25");
        EVENTTYPE_MAP.put(MAIL_TASK, "26");
        EVENTTYPE_MAP.put(MAIL_RETRYTASK, "27");
        EVENTTYPE_MAP.put(MAIL_DELTASK, "28");
        EVENTTYPE_MAP.put(MSG_CREATE_INVOICE_PDF, "29");
        EVENTTYPE_MAP.put(MSG_COLLECT_CONFIRM, "30");
        EVENTTYPE_MAP.put(MSG_TASK_LIST, "31");
        EVENTTYPE_MAP.put(MSG_TASK_RETRY, "32");
        EVENTTYPE_MAP.put(MSG_TASK_DEL, "33");
        // Code "35" for PURE_RECOGNITION follows below; that name has no URL_MAP entry, so it
        // resolves to a code only.
        EVENTTYPE_MAP.put(MSG_QUERY_SERIALNO, "34");

        //图片识别
        EVENTTYPE_MAP.put(PURE_RECOGNITION, "35");

    }

    /**
     * Looks the message name up in EVENTTYPE_MAP and returns the code string, for example "11" for
     * "aws_check". Names absent from the table, such as the new-style deduction names, give null.
     */
    public static String getEventType(String eventType) {
    	return EVENTTYPE_MAP.get(eventType);
    }


}
