/*
 * Copies one ordinary-invoice record, given as a map keyed by snake_case column names, into a
 * JSONObject with camelCase keys, in two passes that each let the superclass fill the result
 * first. setMainField adds status, file, period, source and risk values. setDetailField adds the
 * invoice header, seller and buyer, amounts, signatories, red-letter references and a list of line
 * items. The detail pass reads invoiceType and serialNo back out of result, so they must already
 * be there, and it makes two database reads against rim_inv_ordinary to fill purchaseTicket.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;

/**
 * 普票，转换服务类
 *
 */
public class OrdinaryConvertService extends InvoiceConvertService {
    public OrdinaryConvertService() {
    }

    /**
     * Calls the superclass first, so every key written below replaces any value it put under the
     * same key. Every value goes through DynamicObjectUtil.fieldToString, and taxPeriod is given
     * the pattern yyyy-MM so only year and month are kept.
     */
    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);

        // ● 审核状态： 1验证通过；2验证不通过；3未验证；6已使用；7锁定中； 92常规发票冲红标志 95待风控检验 99发票重复使用
        result.put("checkStatus", DynamicObjectUtil.fieldToString(fileObject.get("check_status")));
        // ● 文件名
        result.put("fileName", DynamicObjectUtil.fieldToString(fileObject.get("file_name")));
        // ● 文件页码： 0代表整个文件（电子发票）， 1-imcId的页码
        result.put("fileIndex", DynamicObjectUtil.fieldToString(fileObject.get("page_no")));
        // ● 发票状态：0 正常，1 作废，2 红冲，3 异常
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));
        // ● 货物运输标识： 1表示True，代表是；0表示False，代表不是；
        result.put("transportDeduction", DynamicObjectUtil.fieldToString(fileObject.get("transport_deduction")));
        // ● 所属期：发票所属申报期
        result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
        // ● 收款方式：1-现汇；2-非现汇；3-内部借款、内部转款；4-其他
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // An empty deduction_flag becomes "0", which is not one of the listed codes 1 to 4, so
        // consumers get a non-blank value; a real code passes through unchanged.
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);
        // ● 发票来源
        result.put("invoiceSource", DynamicObjectUtil.fieldToString(fileObject.get("invoice_source")));
        // ● 风险风险等级：S-100，A-80，B-60，C-40，D-20，E-0
        result.put("invoiceRiskLevel", DynamicObjectUtil.fieldToString(fileObject.get("invoice_risk_level")));
    }

    /**
     * invoiceAmount, invoiceMoney and amount are all copied from the same invoice_amount column,
     * while taxAmount comes from total_tax_amount and totalAmount from total_amount. A record with
     * invoice_amount 100 and total_tax_amount 13 therefore yields 100 under three keys and 13
     * under taxAmount.
     */
    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        String invoiceCode = DynamicObjectUtil.fieldToString(fileObject.get("invoice_code"));
        //● 发票代码
        result.put("invoiceCode", invoiceCode);
        String invoiceNo = DynamicObjectUtil.fieldToString(fileObject.get("invoice_no"));
        //● 发票号码
        result.put("invoiceNo", invoiceNo);

        // invoiceType is read from result, not from fileObject, so it must have been written
        // earlier. When it is not the ordinary-electronic type, blockChain is left out entirely
        // rather than set to "0".
        String awsInvoiceType = result.getString("invoiceType");
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getAwsType().equals(awsInvoiceType)) {
            // The blockchain check uses only the invoice code and number, and the outcome is
            // stored as the text "1" or "0".
            boolean isBlockChain = InvoiceConvertUtils.isBlockChainType(invoiceCode, invoiceNo);
            result.put("blockChain", isBlockChain ? "1" : "0");
        }
        //● 开票日期
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        //● 发票金额
        result.put("invoiceAmount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        //　-> invoiceAmount

        result.put("invoiceMoney", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));

        //● 校验码
        result.put("checkCode", DynamicObjectUtil.fieldToString(fileObject.get("check_code")));
        //　销方信息
        //　-> 销售方名称
        result.put("salerName", DynamicObjectUtil.fieldToString(fileObject.get("saler_name")));
        //　-> 销售方纳税人识别号
        result.put("salerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("saler_tax_no")));
        //　-> 销售方地址、电话
        result.put("salerAddressPhone", DynamicObjectUtil.fieldToString(fileObject.get("saler_address_phone")));
        //　-> 销售方开户行及账号
        result.put("salerAccount", DynamicObjectUtil.fieldToString(fileObject.get("saler_account")));
        //　购方信息
        //　-< 购方名称
        result.put("buyerName", DynamicObjectUtil.fieldToString(fileObject.get("buyer_name")));
        //　-< 购方税号
        result.put("buyerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("buyer_tax_no")));
        //　-< 购方地址、电话
        result.put("buyerAddressPhone", DynamicObjectUtil.fieldToString(fileObject.get("buyer_address_phone")));
        //　-< 购方账号
        result.put("buyerAccount", DynamicObjectUtil.fieldToString(fileObject.get("buyer_account")));
        //　-> 不含税金额
        result.put("amount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        //　-> 总税额
        result.put("taxAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_tax_amount")));

        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        // totalAmountCn is put as an empty string, not derived from totalAmount.
        result.put("totalAmountCn", "");
        //　-> 发票类型



        result.put("type", DynamicObjectUtil.fieldToString(fileObject.get("type")));
        //　-> 发票状态 
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));
      //　-> 备注 
        result.put("remark", DynamicObjectUtil.fieldToString(fileObject.get("remark")));
        //　-> 是否是代开发票：Y 为代开，N 为非代开
        result.put("proxyMark", DynamicObjectUtil.fieldToString(fileObject.get("proxy_mark")));
        // Called only after proxyMark has been put, so whatever it reads or changes in result sees
        // the raw value copied from proxy_mark.
        setProxyMark(result);
        //　-> 开票人 
        result.put("drawer", DynamicObjectUtil.fieldToString(fileObject.get("drawer")));
        //　-> 复核
        result.put("reviewer", DynamicObjectUtil.fieldToString(fileObject.get("reviewer")));
        //　-> 收款人
        result.put("payee", DynamicObjectUtil.fieldToString(fileObject.get("payee")));
        //　-> 发票作废日期
        result.put("invalidDate", DynamicObjectUtil.fieldToString(fileObject.get("invalid_date")));
        //　-> 发票机器号
        result.put("machineNo", DynamicObjectUtil.fieldToString(fileObject.get("machine_no")));
        //　-> 红字信息表
        result.put("originalInvoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("original_invoice_code")));
        result.put("originalInvoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("original_invoice_no")));

        result.put("type", DynamicObjectUtil.fieldToString(fileObject.get("type")));

        // Line items are rebuilt as string-only maps, and result always receives a list, which is
        // empty when the record's items list is empty.
        List<Map<String, String>> items = new ArrayList<>(8);

        // Unchecked cast: the items entry must be a list of maps keyed by snake_case names,
        // otherwise a ClassCastException is thrown here or while iterating.
        List<Map<String, Object>> list = (List<Map<String, Object>>) fileObject.get("items");
        if (!CollectionUtils.isEmpty(list)) {
            for (Map<String, Object> map : list
            ) {
                // A fresh map per line keeps values from leaking between lines. detailAmount and
                // taxAmount come from the line's own detail_amount and tax_amount, not from the
                // header totals.
                Map<String, String> item = new HashMap<>(16);
                // goodsName, unitPrice, num, taxRate, specModel, taxAmount, goodsCode, unit, discountType,preferentialPolicy,vatException,zeroTaxRateFlag
                // item -> goosName  -> item_goods_name//　-> 货物名称
                item.put("goodsName", DynamicObjectUtil.fieldToString(map.get("goods_name")));
                // unit_price -> item_unit_price//　-> 单价
                item.put("unitPrice", DynamicObjectUtil.fieldToString(map.get("unit_price"), "#0.################"));
                // num -> item_num // 　-> 数量
                item.put("num", DynamicObjectUtil.fieldToString(map.get("num"), "#0.##########"));
                // TaxRate -> item_tax_rate //　-> tax_rate
                item.put("taxRate", DynamicObjectUtil.fieldToString(map.get("tax_rate"), "#0.###"));
                //单位 unit
                item.put("unit", DynamicObjectUtil.fieldToString(map.get("unit")));
                //detail_amount
                item.put("detailAmount", DynamicObjectUtil.fieldToString(map.get("detail_amount")));
                // specModel
                item.put("specModel", DynamicObjectUtil.fieldToString(map.get("spec_model")));
                // taxAmount
                item.put("taxAmount", DynamicObjectUtil.fieldToString(map.get("tax_amount")));
                // goods_code 商品编码
                String goodsCode = DynamicObjectUtil.fieldToString(map.get("goods_code"));
                item.put("goodsCode", goodsCode);
                item.put("zeroTaxRateFlag", DynamicObjectUtil.fieldToString(map.get("zerotaxrate_flag")));
                // An empty discount_type defaults to "0", following the same rule as
                // deductionFlag, so discountType is never blank.
                String discountType = DynamicObjectUtil.fieldToString(map.get("discount_type"));
                if (StringUtils.isEmpty(discountType)) {
                    discountType = "0";
                }
                item.put("discountType", discountType);
                item.put("preferentialPolicy", DynamicObjectUtil.fieldToString(map.get("preferential_policy")));
                item.put("vatException", DynamicObjectUtil.fieldToString(map.get("vat_exception")));
                item.put("versionNo", DynamicObjectUtil.fieldToString(map.get("version_no")));
                item.put("seq", DynamicObjectUtil.fieldToString(map.get("seq")));
                // Items keep the order of the source list; seq is copied alongside as text.
                items.add(item);
            }
        }
        result.put("items", items);

        // 以SerialNo为条件查询普票单据，获取购进凭证费用类型
        String serialNo = result.getString("serialNo");
        // 默认 0
        result.put("purchaseTicket", "0");
        // purchaseTicket has just been defaulted to "0" and is replaced only when a
        // rim_inv_ordinary record with the same serial_no exists. serialNo is taken from result,
        // so it must already be there.
        QFilter qFilter = new QFilter("serial_no", "=", serialNo);
        // The first read fetches only the id of one matching record; if several records share the
        // serial number, only the one returned is used.
        DynamicObject idObject = QueryServiceHelper.queryOne("rim_inv_ordinary", "id", new QFilter[]{qFilter});
        if (idObject != null) {
            // The second read loads that record with just the purchase_ticket field, and its value
            // replaces the default even when it is empty.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"), "rim_inv_ordinary", "purchase_ticket");
            result.put("purchaseTicket", dynamicObject.getString("purchase_ticket"));
        }


        if ("4".equals(this.getResource())) {
        }
    }

}
