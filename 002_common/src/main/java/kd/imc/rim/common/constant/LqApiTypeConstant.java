package kd.imc.rim.common.constant;

/**
 * @Description api类型常量
 */
public class LqApiTypeConstant {
    /**
     * 批量下载申请
     */
    public static final String INVOICE_DOWNLOAD = "PLFPXZSQ";

    /**
     * 批量下载申请结果反馈
     */
    public static final String INVOICE_FEEDBACK = "PLFPXZSQFK";

    /**
     * 查询增量发票信息
     */
    public static final String INVOICE_INCREMENT_QUERY = "CXZLXZFPXX";

    /**
     * 查询发票风险信息
     */
    public static final String INVOICE_RISK_QUERY = "FPTSTXXXCX";

    /**
     * 查询发票最新状态信息
     */
    public static final String INVOICE_STATUS_QUERY = "FPZTXXCX";

    /**
     * 根据申请获取发票文件数据;
     */
    public static final String INVOICE_XML_DOWNLOAD = "FPWJSQXZ";

    /**
     * 根据发票申请获取反馈结果;
     */
    public static final String INVOICE_XML_FEEDBACK = "FPWJSQJGFK";

    /**
     * 查询纳税人的出口退税发票或代开的增值税专用发票信息
     */
    public static final String EXPORT_DOMESTIC_QUERY = "PLCKZNXFPXXCX";

    /**
     * 查询纳税人出口退税的海关缴款书信息
     */
    public static final String EXPORT_DOMESTIC_CUSTOM_QUERY = "PLCKZNXHGJKSXXCX";

    /**
     * 增值税抵扣待抵扣完税凭证下载申请
     */
    public static final String VAT_WITHHOLD_DOWNLOAD = "PLZZSDKDJWSPZXZSQ";

    /**
     * 增值税待抵扣完税凭证下载申请结果反馈
     */
    public static final String VAT_WITHHOLD_FEEDBACK = "PLZZSDKDJWSPZXZSQFK";

    /**
     * 查询增量增值税抵扣待抵扣完税凭证信息
     */
    public static final String VAT_WITHHOLD_QUERY = "CXZLXZZZSDKDJWSPZXX";

    /**
     * 消费税抵扣待抵扣完税凭证下载申请
     */
    public static final String EXCISE_WITHHOLD_DOWNLOAD = "PLXFSDKDJWSPZXZSQ";

    /**
     * 消费税抵扣待抵扣完税凭证下载申请结果反馈
     */
    public static final String EXCISE_WITHHOLD_FEEDBACK = "PLXFSDKDJWSPZXZSQFK";

    /**
     * 查询增量消费税抵扣待抵扣完税凭证信息
     */
    public static final String EXCISE_WITHHOLD_QUERY = "CXZLXZXFSDKDJWSPZXX";

    /**
     * 海关缴款书下载
     */
    public static final String CUSTOM_DOWNLOAD = "PLHGJKSXZSQ";

    /**
     * 海关缴款书下载结果反馈
     */
    public static final String CUSTOM_FEEDBACK = "PLHGJKSXZSQFK";

    /**
     * 查询增量海关缴款书信息
     */
    public static final String CUSTOM_INCREMENT_QUERY = "CXZLXZHGJKSXX";

    /**
     * 纳税申报期征期状态信息查询
     */
    public static final String TAX_PERIOD_STATUS = "HQDQSKSSQYDQSKSSQTJZT";

    /**
     * 发票抵扣勾选
     */
    public static final String DEDUCT_INVOICE = "PLFPDKGX";

    /**
     * 查询发票抵扣勾选处理结果
     */
    public static final String DEDUCT_INVOICE_QUERY = "CXFPDKGXCLJG";

    /**
     * 海关缴款书抵扣勾选
     */
    public static final String DEDUCT_CUSTOM = "PLHGJKSDKGX";

    /**
     * 查询海关缴款书抵扣勾选处理结果
     */
    public static final String DEDUCT_CUSTOM_QUERY = "CXHGJKSDKGXCLJG";

    /**
     * 申请查询抵扣统计信息
     */
    public static final String APPLY_DEDUCT_STATISTICS = "SQCXDKTJ";

    /**
     * 查询抵扣统计处理结果
     */
    public static final String QUERY_DEDUCT_STATISTICS = "CXTJCLJG";

    /**
     * 申请查询勾选确认统计信息
     */
    public static final String APPLY_CONFIRM_STATISTICS = "SQQRDKTJ";

    /**
     * 查询勾选确认统计处理结果
     */
    public static final String QUERY_CONFIRM_STATISTICS = "CXQRTJCLJG";

    /**
     * 获取当前税款所属期发票抵扣勾选处理结果
     */
    public static final String TAX_PERIOD_DEDUCT_RESULT = "HQDQSKSSQFPDKGXCLJG";

    /**
     * 获取当前税款所属期海关缴款书抵扣勾选处理结果
     */
    public static final String TAX_PERIOD_CUSTOM_RESULT = "HQDQSKSSQHGJKSDKGXCLJG";

    /**
     * 未勾选数据初始化当前申请当月下载待抵扣勾选
     */
    public static final String UNDEDUCT_INIT_DOWN = "WGXSJCSHQDXZSQDKGX";

    /**
     * 未勾选数据初始化当前申请当月下载待抵扣勾选反馈
     */
    public static final String UNDEDUCT_INIT_FEEDBACK = "WGXSJCSHQDXZSQFKDKGX";
}
