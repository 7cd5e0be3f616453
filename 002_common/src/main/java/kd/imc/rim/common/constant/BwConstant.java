/*
 * Lists the message names exchanged with an input-invoice service. They cover deduction selection,
 * drawback selection, non-deduction statistics, tax-period lookup and invoice data sync. The class
 * only declares string constants and has no lookup or other behaviour.
 */
package kd.imc.rim.common.constant;

/**
 * Most request names pair with a reply name formed by appending lowercase "result", for example
 * InputDeductionApply and InputDeductionApplyresult. The drawback cancel pair instead ends in
 * "Poivcancelresult". The tax-period, status and statistics-table names have no reply constant.
 */
public class BwConstant {
    //进项引用-勾选
    public static final String INVOICE_DEDUCTION_APPLY = "InputDeductionApply";
    //进项引用-勾选结果返回
    public static final String INVOICE_DEDUCTION_APPLY_RESULT = "InputDeductionApplyresult";
    //进项引用-退税勾选发票申请
    public static final String INPUT_DEDUCTION_POIV_APPLY = "InputDeductionPoivapply";
    //进项引用-退税勾选发票申请返回
    public static final String INPUT_DEDUCTION_POIV_RESULT = "InputDeductionPoivresult";
    //取消勾选
    public static final String INVOICE_DEDUCTION_CANCEL = "InputDeductionCancel";
    //取消勾选请求返回
    public static final String INVOICE_DEDUCTION_CANCEL_RESULT = "InputDeductionCancelresult";
    //退税勾选发票申请撤销
    public static final String INPUT_DEDUCTION_POIV_APPLYCANCEL = "InputDeductionPoivapplycancel";
    //退税勾选发票申请撤销返回
    public static final String INPUT_DEDUCTION_POIV_CANCELRESULT = "InputDeductionPoivcancelresult";
    //获取申请税期
    public static final String INPUT_TAXPERIOD_QUERY = "InputTaxperiodQuery";
    //进项-不抵扣-抵扣申请,取消申请
    public static final String INPUT_DEDUCTION_APPLYORCANCEL_NON = "InputDeductionApplyorcancelnon";
    //进项-不抵扣-抵扣申请,取消申请返回
    public static final String INPUT_DEDUCTION_APPLYORCANCEL_NONRESULT = "InputDeductionApplyorcancelnonresult";
    //进项-不抵扣-获取申请状态
    public static final String INPUT_DEDUCTION_GETSTATISTATUS = "InputDeductionGetstatistatus";
    //进项-不抵扣-生成/撤销不抵扣统计表
    public static final String INPUT_DEDUCTION_RSTAT_CREATEORCANCEL = "InputDeductionRstatcreateorcancel";
    //进项-不抵扣-确定/取消不抵扣统计表
    public static final String INPUT_DEDUCTION_RSTAT_CONFIRMORCANCEL = "InputDeductionRstatconfirmorcancel";

    //目录接口
    //增值税抵扣
    public static final String INPUT_INVOICE_VAT_DEDUCTIONLIST = "InputInvoiceVatdeductionlist";
    //退税发票
    public static final String INPUT_INVOICE_POIV_DEDUCTIONLIST = "InputInvoicePoivdeductionlist";
    //进项发票数据同步
    public static final String INPUT_INVOICE_DATASYNC = "InputInvoicedataSync";
    //进项发票数据同步返回
    public static final String INPUT_INVOICE_DATASYNC_RESULT = "InputInvoicedataSyncresult";

}
