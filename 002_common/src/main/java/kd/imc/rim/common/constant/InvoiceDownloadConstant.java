/*
 * Collects the codes, cache keys, lock prefixes and status values used by invoice download, plus
 * small helpers. A status can be tested against the allowed-download list, a page size can be read
 * from the rim_deduction configuration with a fallback, and a tax bureau document type can be
 * mapped to an internal invoice type. SHOW_TIPS1 is filled once by a static initializer when the
 * class loads.
 */
package kd.imc.rim.common.constant;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.utils.RimConfigUtils;

public class InvoiceDownloadConstant {

    private static final Log LOGGER = LogFactory.getLog(InvoiceDownloadConstant.class);

    /**
     * Set during class initialization through getSHOW_TIPS1, so the text is loaded once and every
     * later read returns that same string.
     */
    public static final String SHOW_TIPS1 = getSHOW_TIPS1();

    private static String getSHOW_TIPS1() {
        return ResManager.loadKDString("当前组织没有配置对应的纳税人识别号或名称", "InvoiceDownloadConstant_0", "imc-rim-common");
    }

    public static final String TAXPAYERNAME = "tax_name";
    public static final String TAXPAYERNO = "tax_no";


    public static final String DATA_TYPE_INPUT = "1";
    public static final String DATA_TYPE_OUTPUT = "2";
    /**
     * DATA_TYPE_INPUTTABLE below reuses this "3".
     */
    public static final String DATA_TYPE_HEADER = "3";
    //增量下载
    public static final String DATA_TYPE_INPUT_INCREMENT = "4";
    public static final String DATA_TYPE_OUTPUT_INCREMENT = "5";
    //初始化下载
    public static final String DATA_TYPE_INPUT_INIT = "6";
    //进销项任务下载
    public static final String DATA_TYPE_INPUT_DOWN_FILE = "7";
    //销项任务下载
    public static final String DATA_TYPE_OUTPUT_DOWN_FILE = "8";
    //发票抬头下载
    public static final String DATA_TYPE_INPUTTABLE= "3";

    //1：同步数据成功 2：本地数据比平台多，不需要同步 0：同步数据失败
    public static final String SYNC_STATUS_YES = "1";
    public static final String SYNC_STATUS_NO = "2";
    public static final String SYNC_STATUS_FAIL = "0";



    //主要针对发票台账下载 1:快速下载，未勾选发票  2 下载完整版，返回的是所有发票信息（勾选+未勾选）
    public static final String DATA_TYPE_HEAD = "1";
    public static final String DATA_TYPE_LACK = "2";
    public static final String DATA_TYPE_COMPLETE = "3";
    public static final String DATA_TYPE_FILE = "4";

    public static final String INVOICE_HEAD_CACHE_KEY = "invoice_head_down_cache";
    public static final String INVOICE_FULL_CACHE_KEY = "invoice_full_down_cache";
    public static final String INVOICE_FULL_RPA_CACHE_KEY = "invoice_full_down_rpa_cache";//智能抬头、全量下载rpa使用
    public static final String INVOICE_FULL_INIT_CACHE_KEY = "invoice_down_init_cache";  //增值税智能抬头、全量下载初始化使用
    public static final String ASYNC_DEDUCT_CACHE_KEY = "async_deduct_cache";            //异步抵扣使用
    public static final String INVOICE_INCREMENT_CACHE_KEY = "invoice_increment_down_cache";//增值税智能抬头增量下载rpa使用

    //异步下载发票业务批次类型：发票抬头智能下载，发票全量下载，发票台账下载，销项任务下载
    public static final String DOWN_BATCH_PREFIX = "DOWN";
    public static final String DOWN_TYPE_HEAD = "head";
    public static final String DOWN_TYPE_TAXPERIOD = "taxperiod";
    public static final String DOWN_TYPE_INOUTPUT = "in_output";
    public static final String DOWN_TYPE_INPUT_INIT_APPLY = "input_init_apply";
    public static final String DOWN_TYPE_INPUT_INIT = "input_init_down";

    public static final String DOWN_TYPE_INVOICE_FILE_DOWN = "invoice_file_down";

    /**
     * 默认发票抬头下载频率
     */
    public static final String DEFAULT_DOWN_FREQUENCY = "5;10;15;20;26";
    //销项和进销项任务下载失败报错之后的缓存Key
    public static final String DOWN_CHECK_CONFIG_KEY ="down_check_config_key";
    public static final String DOWN_CONFIG_ORG_TAXNO_KEY ="down_org_taxno_key";

    public static final String DOWN_FILE_TAXNO_KEY ="down_file_taxno_key";

    //发票抬头下载流程锁
    public static final String DOWN_INVOICE_LOCK = "rim.collectinvoicedata-";
    //下载申请流程锁
    public static final String APPLY_INVOICE_LOCK = "InvoiceDownApplyLock-";

    //RPA导入账户锁
    public static final String RPA_ACCOUNT_LOCK = "rim.account-";
    //RPA登录税局锁
    public static final String DOWN_LOGIN_LOCK = "e_down_login_";

    //'处理状态：1：查验成功。 2：未查验，待查验。 3：发票过期查验停止。 4：抵扣失败 5：进销项下载 6：查验失败
    //'7：抬头发票下载(含已抹零、保底金额)',
    public static final String HANDLE_STATUS_SUCC = "1";
    public static final String HANDLE_STATUS_UNCHECK = "2";
    public static final String HANDLE_STATUS_OVERDUE = "3";
    public static final String HANDLE_STATUS_LESS_DEDUCT = "4";
    public static final String HANDLE_STATUS_INOUT_DOWN = "5";
    public static final String HANDLE_STATUS_CHECK_FAIL = "6";
    public static final String HANDLE_STATUS_INVOICE_FILE_DOWN = "7";

    //'状态：1：成功。2：进销项任务下载。3：抬头下载成功。4：重复下载。5：进销项下载失败。
    //'6：进销项下载中。7：进销项申请下载失败。8：进销项待下载。9：进销项未开票',
    public static final String GOV_STATUS_SUCC = "1";
    public static final String GOV_STATUS_INOUT_UNFINISH = "2";
    public static final String GOV_STATUS_HEADER_SUCC = "3";
    public static final String GOV_STATUS_INOUT_FAIL = "5";
    public static final String GOV_STATUS_INOUT_HANDLING = "6";
    public static final String GOV_STATUS_INOUT_APPLY_FAIL = "7";
    public static final String GOV_STATUS_INOUT_DOWNLOAD = "8";
    public static final String GOV_STATUS_INOUT_NON_INVOICE = "9";
    /**
     * Mixes handle and gov status constants, giving the values "2", "3" and "8".
     */
    public static final String[] UPDATE_STATUS = {HANDLE_STATUS_UNCHECK, GOV_STATUS_HEADER_SUCC, GOV_STATUS_INOUT_DOWNLOAD};
    /**
     * Allows download for "2" (unchecked) and "6" (check failed).
     */
    public static final String[] ALLOW_DOWN_STATUS = {HANDLE_STATUS_UNCHECK, HANDLE_STATUS_CHECK_FAIL };

    public static boolean isAllowDownStatus(String status) {
        // Wraps the array each call and tests it with equals; null or any status outside "2" and
        // "6" returns false.
        List<String> list = Arrays.asList(ALLOW_DOWN_STATUS);
        return list.contains(status);
    }

    /**
     * Reads configKey from the rim_deduction configuration; for example " 200 " is trimmed and
     * gives 200, while "abc" is logged with its key and the passed initPageSize is returned
     * unchanged. An empty setting also returns initPageSize.
     */
    public static int getPageSizeFromConfig(int initPageSize, String configKey) {
        String pageSize = RimConfigUtils.getConfig("rim_deduction", configKey);
        if (StringUtils.isNotEmpty(pageSize)) {
            try {
                initPageSize = Integer.parseInt(pageSize.trim());
            } catch (NumberFormatException e) {
                LOGGER.error("进销项下载大小设置错误" + configKey + pageSize, e);
            }
        }
        return initPageSize;
    }

    /**
     * 通过航信单据类型判断发票类型
     *
     * @param invoiceWssb
     */
    public static long getInvoiceTypeByAwsType(String invoiceWssb) {
        long i_invoice_type;
        // "85" and "86" are resolved here before the enum lookup, giving special paper and
        // ordinary paper; every other value, null included, is passed to
        // InputInvoiceTypeEnum.getInvoiceTypeByAwsType.
        if ("85".equals(invoiceWssb)) {
            i_invoice_type = InputInvoiceTypeEnum.SPECIAL_PAPER.getCode();
        } else if ("86".equals(invoiceWssb)) {
            i_invoice_type = InputInvoiceTypeEnum.ORDINARY_PAPER.getCode();
        } else {
            i_invoice_type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceWssb);
        }

        return i_invoice_type;
    }
}
