/*
 * Holds two fixed lookup tables that turn spreadsheet column header text into field names, one for
 * invoice-level columns and one for line-item columns. Both are filled once in the static
 * initializer, keyed by the text ResManager.loadKDString returns for each resource id, and handed
 * out through the two getters. A header read from a sheet can be looked up in the matching table
 * to find the field its column fills.
 */
package kd.imc.rim.common.invoice.collector;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class TaxExcelResolverConstant {

    /**
     * Invoice-level table, filled by 27 puts, each mapping header text to an invoice field name.
     */
    private static final Map<String, String> VAT_ELE_ORDINARY_MAPPING = new HashMap<>(8);

    /**
     * Line-item table, filled by 13 puts; several reuse header ids from the invoice table but map
     * them to different names, for example TaxExcelResolverConstant_11 gives detailAmount here and
     * invoiceAmount there.
     */
    private static final Map<String, String> VAT_ELE_ORDINARY_ITEM_MAPPING = new HashMap<>(8);


    static {
        // Keys are resolved once, when the class is initialized, so they stay in whatever language
        // loadKDString returned at that moment. A later put whose key equals an earlier one
        // replaces that value instead of adding a row.
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("序号", "TaxExcelResolverConstant_0", "imc-rim-common"), "seq");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("发票票种", "TaxExcelResolverConstant_1", "imc-rim-common"), "invoiceType");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("发票代码", "TaxExcelResolverConstant_2", "imc-rim-common"), "invoiceCode");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("发票号码", "TaxExcelResolverConstant_3", "imc-rim-common"), "invoiceNo");
        // Both names are stored as a single key that contains a comma, so a plain get matches only
        // that full text, not either name alone.
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("数电票号码,全电发票号码", "TaxExcelResolverConstant_4", "imc-rim-common"), "eleInvoiceNo");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("开票日期", "TaxExcelResolverConstant_5", "imc-rim-common"), "invoiceDate");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("发票状态", "TaxExcelResolverConstant_6", "imc-rim-common"), "invoiceStatus");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("销方识别号", "TaxExcelResolverConstant_7", "imc-rim-common"), "salerTaxNo");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("销方名称", "TaxExcelResolverConstant_8", "imc-rim-common"), "salerName");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("购方识别号", "TaxExcelResolverConstant_9", "imc-rim-common"), "buyerTaxNo");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("购买方名称", "TaxExcelResolverConstant_10", "imc-rim-common"), "buyerName");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("金额", "TaxExcelResolverConstant_11", "imc-rim-common"), "invoiceAmount");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("税额", "TaxExcelResolverConstant_12", "imc-rim-common"), "totalTaxAmount");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("价税合计", "TaxExcelResolverConstant_13", "imc-rim-common"), "totalAmount");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("校验码", "TaxExcelResolverConstant_14", "imc-rim-common"), "checkCode");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("销售方地址、电话", "TaxExcelResolverConstant_15", "imc-rim-common"), "salerAddressPhone");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("销售方开户行及账号", "TaxExcelResolverConstant_16", "imc-rim-common"), "salerAccount");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("购买方地址、电话", "TaxExcelResolverConstant_17", "imc-rim-common"), "buyerAddressPhone");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("购买方开户行及账号", "TaxExcelResolverConstant_18", "imc-rim-common"), "buyerAccount");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("密码区", "TaxExcelResolverConstant_19", "imc-rim-common"), "cipherArea");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("备注", "TaxExcelResolverConstant_20", "imc-rim-common"), "remark");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("机器编号", "TaxExcelResolverConstant_21", "imc-rim-common"), "machineNo");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("开票人", "TaxExcelResolverConstant_22", "imc-rim-common"), "drawer");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("收款人", "TaxExcelResolverConstant_23", "imc-rim-common"), "payee");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("复核人", "TaxExcelResolverConstant_24", "imc-rim-common"), "reviewer");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("发票来源", "TaxExcelResolverConstant_25", "imc-rim-common"), "invoiceSource");
        VAT_ELE_ORDINARY_MAPPING.put(ResManager.loadKDString("发票风险等级", "TaxExcelResolverConstant_26", "imc-rim-common"), "invoiceRiskLevel");

        // The same sequence header id maps to xh here but to seq in the invoice table, so which
        // table a caller looks in decides the field name it gets.
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("序号", "TaxExcelResolverConstant_0", "imc-rim-common"), "xh");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("发票代码", "TaxExcelResolverConstant_2", "imc-rim-common"), "invoiceCode");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("发票号码", "TaxExcelResolverConstant_3", "imc-rim-common"), "invoiceNo");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("数电票号码,全电发票号码", "TaxExcelResolverConstant_4", "imc-rim-common"), "eleInvoiceNo");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("货物或应税劳务名称", "TaxExcelResolverConstant_27", "imc-rim-common"), "goodsName");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("税收分类编码", "TaxExcelResolverConstant_28", "imc-rim-common"), "goodsCode");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("规格型号", "TaxExcelResolverConstant_29", "imc-rim-common"), "specModel");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("单位", "TaxExcelResolverConstant_30", "imc-rim-common"), "unit");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("数量", "TaxExcelResolverConstant_31", "imc-rim-common"), "num");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("单价", "TaxExcelResolverConstant_32", "imc-rim-common"), "unitPrice");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("金额", "TaxExcelResolverConstant_11", "imc-rim-common"), "detailAmount");
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("税率", "TaxExcelResolverConstant_33", "imc-rim-common"), "taxRate");
        // TaxExcelResolverConstant_12 maps to taxAmount here but to totalTaxAmount in the invoice
        // table.
        VAT_ELE_ORDINARY_ITEM_MAPPING.put(ResManager.loadKDString("税额", "TaxExcelResolverConstant_12", "imc-rim-common"), "taxAmount");
    }


    /**
     * Returns the shared map itself, not a copy, so a put or remove by any caller changes the
     * result of every later lookup.
     */
    public static Map<String, String> getInvoiceResolver() {
        return VAT_ELE_ORDINARY_MAPPING;
    }

    /**
     * Returns the shared line-item map itself, not a copy, so changes made through it are seen by
     * every later caller.
     */
    public static Map<String, String> getInvoiceResolverItem() {
        return VAT_ELE_ORDINARY_ITEM_MAPPING;
    }

}
