/*
 * Maps a toll invoice record, given as a map of stored field names to values, onto the JSON
 * invoice-query result. setMainField adds status, authentication, deduction, period, file, source
 * and risk fields after the base class has written its own. setDetailField adds the invoice
 * header, seller and buyer parties, amounts and a sign-based type, then rebuilds the line items
 * from the nested "items" list into string maps. Both methods write into the same result object,
 * and a later put replaces an earlier value under the same key.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;

import static kd.imc.rim.common.utils.DynamicObjectUtil.fieldToString;

public class TollConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        // Unlike the taxi and proof converters, checkStatus here comes from the record's own
        // check_status rather than a fixed value.
        result.put("checkStatus", fieldToString(fileObject.get("check_status")));
        result.put("authenticateFlag", fieldToString(fileObject.get("authenticate_flag")));
        result.put("authenticateTime", fieldToString(fileObject.get("authenticate_time")));
        result.put("deductionPurpose", fieldToString(fileObject.get("deduction_purpose")));
        // The tax period is passed with the pattern "yyyy-MM", so only year and month are kept.
        result.put("taxPeriod", fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
        result.put("selectTime", fieldToString(fileObject.get("select_time")));
        result.put("effectiveTaxAmount", fieldToString(fileObject.get("effective_tax_amount")));
        result.put("fileName", fieldToString(fileObject.get("file_name")));
        result.put("fileIndex", fieldToString(fileObject.get("page_no")));
        result.put("invoiceStatus", fieldToString(fileObject.get("invoice_status")));

        // A missing or empty deduction flag is stored as "0", so consumers always see a value.
        String deduction_flag = fieldToString(fileObject.get("deduction_flag"));
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);

        result.put("invoiceSource", fieldToString(fileObject.get("invoice_source")));
        result.put("invoiceRiskLevel", fieldToString(fileObject.get("invoice_risk_level")));
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceCode", fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", fieldToString(fileObject.get("invoice_date")));
        result.put("invoiceAmount", fieldToString(fileObject.get("invoice_amount")));
        // invoiceAmount, invoiceMoney and, further down, amount are all copies of the same
        // invoice_amount field, which is the amount excluding tax.
        result.put("invoiceMoney", fieldToString(fileObject.get("invoice_amount")));

        result.put("checkCode", fieldToString(fileObject.get("check_code")));

        result.put("salerName", fieldToString(fileObject.get("saler_name")));
        result.put("salerTaxNo", fieldToString(fileObject.get("saler_tax_no")));
        result.put("salerAddressPhone", fieldToString(fileObject.get("saler_address_phone")));
        result.put("salerAccount", fieldToString(fileObject.get("saler_account")));

        result.put("buyerName", fieldToString(fileObject.get("buyer_name")));
        result.put("buyerTaxNo", fieldToString(fileObject.get("buyer_tax_no")));
        result.put("buyerAddressPhone", fieldToString(fileObject.get("buyer_address_phone")));
        result.put("buyerAccount", fieldToString(fileObject.get("buyer_account")));

        result.put("amount", fieldToString(fileObject.get("invoice_amount")));        //金额 非含税金额
        result.put("taxAmount", fieldToString(fileObject.get("total_tax_amount")));
        result.put("totalAmount", fieldToString(fileObject.get("total_amount")));
        result.put("totalAmountCn", "");
        String total_amount = fieldToString(fileObject.get("total_amount"));
        // type is "1" only for a non-empty, negative total_amount. For example, "-50.00" gives
        // "1", while "50.00" or an empty value gives "0". A non-empty value that BigDecimal cannot
        // parse throws NumberFormatException.
        if (StringUtils.isNotEmpty(total_amount) && new BigDecimal(total_amount).compareTo(BigDecimal.ZERO) < 0) {
            result.put("type", "1");    //负数
        } else {
            result.put("type", "0");    //正数
        }
        result.put("invoiceStatus", fieldToString(fileObject.get("invoice_status")));
        result.put("remark", fieldToString(fileObject.get("remark")));
        result.put("proxyMark", fieldToString(fileObject.get("proxy_mark")));
        // Runs after proxyMark has been stored, so the result it is given already holds that
        // value.
        setProxyMark(result);
        result.put("drawer", fieldToString(fileObject.get("drawer")));
        result.put("reviewer", fieldToString(fileObject.get("reviewer")));
        result.put("payee", fieldToString(fileObject.get("payee")));
        result.put("invalidDate", fieldToString(fileObject.get("invalid_date")));
        result.put("machineNo", fieldToString(fileObject.get("machine_no")));
        result.put("originalInvoiceCode", fieldToString(fileObject.get("original_invoice_code")));
        result.put("originalInvoiceNo", fieldToString(fileObject.get("original_invoice_no")));

        // 明细信息
        List<Map<String, String>> items = new ArrayList<>(8);
        // The nested "items" value must be a list of maps, or the cast fails. A null or empty list
        // leaves items empty, and an empty list is still put into the result.
        List<Map<String, Object>> list = (List<Map<String, Object>>) fileObject.get("items");
        if (!CollectionUtils.isEmpty(list)) {
            Map<String, String> item;
            for (Map<String, Object> map : list) {
                item = new HashMap<>(16);
                item.put("goodsName", fieldToString(map.get("goods_name")));
                // Unit price, quantity and tax rate are passed patterns that allow at most 16, 10
                // and 3 fraction digits, with one integer digit minimum.
                item.put("unitPrice", fieldToString(map.get("unit_price"), "#0.################"));
                item.put("num", fieldToString(map.get("num"), "#0.##########"));
                item.put("seq", fieldToString(map.get("seq")));
                item.put("taxRate", fieldToString(map.get("tax_rate"), "#0.###"));
                item.put("unit", fieldToString(map.get("unit")));
                item.put("detailAmount", fieldToString(map.get("detail_amount")));
                item.put("specModel", fieldToString(map.get("spec_model")));
                item.put("taxAmount", fieldToString(map.get("tax_amount")));
                item.put("goodsCode", fieldToString(map.get("goods_code")));
                item.put("startDate", fieldToString(map.get("start_date")));
                item.put("endDate", fieldToString(map.get("end_date")));
                item.put("vehPlate", fieldToString(map.get("veh_plate")));
                item.put("zeroTaxRateFlag", fieldToString(map.get("zerotaxrate_flag")));
                // As with deductionFlag, an empty discount type defaults to "0".
                String discountType = fieldToString(map.get("discount_type"));
                if (StringUtils.isEmpty(discountType)) {
                    discountType = "0";
                }
                item.put("discountType", discountType);
                item.put("preferentialPolicy", fieldToString(map.get("preferential_policy")));
                item.put("vatException", fieldToString(map.get("vat_exception")));
                item.put("versionNo", fieldToString(map.get("version_no")));
                items.add(item);
            }
        }

        // items is replaced with a new list on every call, so any items the base class wrote are
        // discarded.
        result.put("items", items);

        if ("4".equals(getResource())) {
        }

    }
}
