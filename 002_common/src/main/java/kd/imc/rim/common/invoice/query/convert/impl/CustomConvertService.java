/*
 * Fills a result JSONObject for a customs payment notice from a field map, on top of the base
 * class's main and detail population. setMainField adds certification, deduction and tax-period
 * fields. It formats the tax period as year and month and defaults an empty deduction flag to 0.
 * setDetailField copies payment, payee, declaration, trade and customs fields one to one as
 * strings, with remark stored under signRemark.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

/**
 * 海关缴款书
 */
public class CustomConvertService extends InvoiceConvertService {

    /**
     * Runs the base population first, so keys set here replace same-named keys from it.
     * Authentication, selection time and effective tax amount are passed through as converted
     * strings with no defaults.
     */
    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        //是否认证标识
        result.put("authenticateFlag",DynamicObjectUtil.fieldToString(fileObject.get("authenticate_flag")));
        //认证时间
        result.put("authenticateTime",DynamicObjectUtil.fieldToString(fileObject.get("authenticate_time")));
        //抵扣目的
        result.put("deductionPurpose",DynamicObjectUtil.fieldToString(fileObject.get("deduction_purpose")));
        //税款所属期
        result.put("taxPeriod",DynamicObjectUtil.fieldToString(fileObject.get("tax_period"),"yyyy-MM"));
        //勾选时间
        result.put("selectTime",DynamicObjectUtil.fieldToString(fileObject.get("select_time")));
        //有效抵扣税额
        result.put("effectiveTaxAmount",DynamicObjectUtil.fieldToString(fileObject.get("effective_tax_amount")));
        //抵扣勾选标志
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // An empty converted deduction flag is reported as 0; any other value passes through
        // unchanged.
        if(StringUtils.isEmpty(deduction_flag)){
            deduction_flag = "0";
        }
        result.put("deductionFlag",deduction_flag);
    }

    /**
     * Each detail key reads exactly one map field and no key is written twice or read back, so the
     * order of these puts has no effect on the output.
     */
    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        //开票日期
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        //海关缴款书号码
        result.put("customDeclarationNo", DynamicObjectUtil.fieldToString(fileObject.get("custom_declaration_no")));
        //发票号码
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        //收款人名称
        result.put("deptName", DynamicObjectUtil.fieldToString(fileObject.get("dept_name")));
        //收款人账号
        result.put("deptAccount", DynamicObjectUtil.fieldToString(fileObject.get("dept_account")));
        //收款人银行
        result.put("deptBank", DynamicObjectUtil.fieldToString(fileObject.get("dept_bank")));
        //进口报关单号码
        result.put("declareNo", DynamicObjectUtil.fieldToString(fileObject.get("declare_no")));
        //税额合计
        result.put("totalTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_tax_amount")));
        //完税价格合计
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        //申请单位编号
        result.put("applyDeptNo", DynamicObjectUtil.fieldToString(fileObject.get("apply_dept_no")));
        //合同号
        result.put("contractNo", DynamicObjectUtil.fieldToString(fileObject.get("contract_no")));
        //运输工具名称及编号
        result.put("transToolNo", DynamicObjectUtil.fieldToString(fileObject.get("trans_tool_no")));
        //缴款期限
        result.put("payLimitDate", DynamicObjectUtil.fieldToString(fileObject.get("pay_limit_date")));

        // dealGoodsNo and getOffice are copied the same way as the commented keys, each from the
        // snake_case map field of the same name.
        result.put("dealGoodsNo", DynamicObjectUtil.fieldToString(fileObject.get("deal_goods_no")));
        result.put("getOffice", DynamicObjectUtil.fieldToString(fileObject.get("get_office")));
        //贸易方式
        result.put("modeTrade", DynamicObjectUtil.fieldToString(fileObject.get("mode_trade")));

        //预算科目代码
        result.put("budgetAccountCode", DynamicObjectUtil.fieldToString(fileObject.get("budget_account_code")));
        //收缴国库
        result.put("codeCollectionTreasury", DynamicObjectUtil.fieldToString(fileObject.get("code_collection_treasury")));

        //提/装货单号
        result.put("deliveryNo", DynamicObjectUtil.fieldToString(fileObject.get("delivery_no")));
        // deptTaxNo reads dept_tax_no, sharing the dept_ prefix with the payee name, account and
        // bank keys. The paying unit's name and code come from the second_ fields below.
        result.put("deptTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("dept_tax_no")));
        //交款单位名称
        result.put("secondDeptName", DynamicObjectUtil.fieldToString(fileObject.get("second_dept_name")));
        //交款单位代码
        result.put("secondDeptTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("second_dept_tax_no")));

        //口岸代码
        result.put("portCode", DynamicObjectUtil.fieldToString(fileObject.get("port_code")));
        //海关名称
        result.put("customsName", DynamicObjectUtil.fieldToString(fileObject.get("customs_name")));
        //数据来源
        result.put("dataSource", DynamicObjectUtil.fieldToString(fileObject.get("data_source")));
        // 备注
        result.put("signRemark", DynamicObjectUtil.fieldToString(fileObject.get("remark")));


    }
}
