/*
 * Copies one special-invoice record, keyed by snake_case column names, into a JSONObject with
 * camelCase keys, letting the superclass fill the result first in each of the two passes.
 * setMainField adds verification, authentication, deduction, period, file, status, source and risk
 * values. setDetailField adds the header, seller and buyer, amounts, signatories, red-letter
 * references and line items. It follows the ordinary-invoice conversion but sets no blockChain
 * flag and does no database lookup for purchaseTicket.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

/**
 * 专票，转换服务类
 *
*/
public class SpecialConvertService extends InvoiceConvertService {
    public SpecialConvertService() {
    }

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);

        // Keys written here replace any the superclass set under the same name. taxPeriod is given
        // the pattern yyyy-MM, so only year and month are kept, while authenticateTime and
        // selectTime are converted without a pattern.
        result.put("checkStatus", DynamicObjectUtil.fieldToString(fileObject.get("check_status")));
        result.put("authenticateFlag", DynamicObjectUtil.fieldToString(fileObject.get("authenticate_flag")));
        result.put("authenticateTime", DynamicObjectUtil.fieldToString(fileObject.get("authenticate_time")));
        result.put("deductionPurpose", DynamicObjectUtil.fieldToString(fileObject.get("deduction_purpose")));
        result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
        result.put("selectTime", DynamicObjectUtil.fieldToString(fileObject.get("select_time")));
        result.put("effectiveTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("effective_tax_amount")));
        result.put("fileName", DynamicObjectUtil.fieldToString(fileObject.get("file_name")));
        result.put("fileIndex", DynamicObjectUtil.fieldToString(fileObject.get("page_no")));
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));

        // 收款方式【半电字段】
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // An empty deduction_flag is replaced by "0", so deductionFlag is never blank; non-empty
        // codes pass through as given.
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);
        result.put("invoiceSource", DynamicObjectUtil.fieldToString(fileObject.get("invoice_source")));
        result.put("invoiceRiskLevel", DynamicObjectUtil.fieldToString(fileObject.get("invoice_risk_level")));

    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        // The superclass fill runs first, so every put below wins over a value it set under the
        // same key.
        super.setDetailField(result, fileObject);

        result.put("invoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        // invoiceAmount, invoiceMoney and amount all come from invoice_amount, taxAmount from
        // total_tax_amount and totalAmount from total_amount. A record holding 200, 26 and 226
        // therefore yields 200 under three keys.
        result.put("invoiceAmount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));

        result.put("invoiceMoney", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        result.put("checkCode", DynamicObjectUtil.fieldToString(fileObject.get("check_code")));
        result.put("salerName", DynamicObjectUtil.fieldToString(fileObject.get("saler_name")));
        result.put("salerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("saler_tax_no")));
        result.put("salerAddressPhone", DynamicObjectUtil.fieldToString(fileObject.get("saler_address_phone")));
        result.put("salerAccount", DynamicObjectUtil.fieldToString(fileObject.get("saler_account")));
        result.put("buyerName", DynamicObjectUtil.fieldToString(fileObject.get("buyer_name")));
        result.put("buyerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("buyer_tax_no")));
        result.put("buyerAddressPhone", DynamicObjectUtil.fieldToString(fileObject.get("buyer_address_phone")));
        result.put("buyerAccount", DynamicObjectUtil.fieldToString(fileObject.get("buyer_account")));
        result.put("amount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        result.put("taxAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_tax_amount")));

        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        // totalAmountCn is put as an empty string rather than built from totalAmount.
        result.put("totalAmountCn", "");

        result.put("type", DynamicObjectUtil.fieldToString(fileObject.get("type")));
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));

        result.put("remark", DynamicObjectUtil.fieldToString(fileObject.get("remark")));
        // 是否是代开发票：Y 为代开，N 为非代开
        result.put("proxyMark", DynamicObjectUtil.fieldToString(fileObject.get("proxy_mark")));
        // 处理代开标记
        setProxyMark(result);
        result.put("drawer", DynamicObjectUtil.fieldToString(fileObject.get("drawer")));
        result.put("reviewer", DynamicObjectUtil.fieldToString(fileObject.get("reviewer")));
        result.put("payee", DynamicObjectUtil.fieldToString(fileObject.get("payee")));
        result.put("invalidDate", DynamicObjectUtil.fieldToString(fileObject.get("invalid_date")));
        result.put("machineNo", DynamicObjectUtil.fieldToString(fileObject.get("machine_no")));
        // The referenced invoice's code and number are copied as text, and nothing here checks
        // that they are present.
        result.put("originalInvoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("original_invoice_code")));
        result.put("originalInvoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("original_invoice_no")));
        result.put("type", DynamicObjectUtil.fieldToString(fileObject.get("type")));

        // Line items become string-only maps, and items is put into result even when the source
        // list is empty, so consumers always find a list.
        List<Map<String, String>> items = new ArrayList<>(8);

        // Unchecked cast: the items entry must be a list of maps with snake_case keys, otherwise a
        // ClassCastException is thrown here or while iterating.
        List<Map<String, Object>> list = (List<Map<String, Object>>) fileObject.get("items");
        if (!CollectionUtils.isEmpty(list)) {
            for (Map<String, Object> map : list
            ) {
                // A new map per line keeps values from leaking between lines. detailAmount and
                // taxAmount come from the line's own detail_amount and tax_amount, not from the
                // header totals.
                Map<String, String> item = new HashMap<>(16);
                // goodsName, unitPrice, num, taxRate, specModel, taxAmount, goodsCode, unit, discountType,preferentialPolicy,vatException,zeroTaxRateFlag
                // item -> goosName  -> item_goods_name
                item.put("goodsName", DynamicObjectUtil.fieldToString(map.get("goods_name")));
                // unit_price -> item_unit_price
                item.put("unitPrice", DynamicObjectUtil.fieldToString(map.get("unit_price"), "#0.################"));
                // num -> item_num
                item.put("num", DynamicObjectUtil.fieldToString(map.get("num"), "#0.##########"));
                // TaxRate -> item_tax_rate
                item.put("taxRate", DynamicObjectUtil.fieldToString(map.get("tax_rate"), "#0.###"));
                item.put("unit", DynamicObjectUtil.fieldToString(map.get("unit")));
                item.put("detailAmount", DynamicObjectUtil.fieldToString(map.get("detail_amount")));
                item.put("specModel", DynamicObjectUtil.fieldToString(map.get("spec_model")));
                item.put("taxAmount", DynamicObjectUtil.fieldToString(map.get("tax_amount")));
                // goodsCode and zeroTaxRateFlag are copied without defaults, so an absent value
                // stays as fieldToString renders it.
                item.put("goodsCode", DynamicObjectUtil.fieldToString(map.get("goods_code")));
                item.put("zeroTaxRateFlag", DynamicObjectUtil.fieldToString(map.get("zerotaxrate_flag")));
                String discountType = DynamicObjectUtil.fieldToString(map.get("discount_type"));
                // A blank discount_type defaults to "0", so discountType is never empty.
                if (StringUtils.isEmpty(discountType)) {
                    discountType = "0";
                }
                item.put("discountType", discountType);
                item.put("preferentialPolicy", DynamicObjectUtil.fieldToString(map.get("preferential_policy")));
                item.put("vatException", DynamicObjectUtil.fieldToString(map.get("vat_exception")));
                // versionNo and seq are copied as text; item order follows the source list, not
                // seq.
                item.put("versionNo", DynamicObjectUtil.fieldToString(map.get("version_no")));
                item.put("seq", DynamicObjectUtil.fieldToString(map.get("seq")));
                items.add(item);
            }
        }
        result.put("items", items);

        if ("4".equals(this.getResource())) {
        }
    }

}
