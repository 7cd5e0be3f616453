package kd.imc.rim.common.invoice.query.config;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Builds maps from field keys to localized display names for invoice ticket pool exports.
 */
public class ListFieldNameSevice {
    /**
     * Each call builds and returns a new map, so a caller can add or remove entries without
     * affecting later calls. Holds 27 entries, so the initial capacity of 16 (resize threshold 12
     * at the default load factor of 0.75) is outgrown twice: to 32 at the 13th put and to 64 at
     * the 25th.
     */
    public Map<String, String> ticket_pool_export961643098478273536() {
        // HashMap does not keep insertion order, so this map only supplies display names; the
        // order of export columns cannot come from the order of these puts.
        Map<String, String> nameMap = new HashMap<>(16);
        // The third argument is the resource project every label is looked up in. The second is
        // the resource id, so the same id must always carry the same default text, since a
        // translation is keyed by id.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        //海关缴款书
        nameMap.put("dynamictext_custom_declaration_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));//缴款书号码
        nameMap.put("dynamictext_invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));//填发日期
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));//缴款单位一名称
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));//缴款单位二名称
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));//运输工具号
        nameMap.put("dynamictext_apply_dept_no", ResManager.loadKDString("申请单位编号", "ListFieldNameSevice_158", "imc-rim-common", new Object[0]));//申请单位编号
        nameMap.put("dynamictext_delivery_no", ResManager.loadKDString("提运单号", "ListFieldNameSevice_159", "imc-rim-common", new Object[0]));//提运单号
        nameMap.put("dynamictext_get_office", ResManager.loadKDString("收入机关", "ListFieldNameSevice_160", "imc-rim-common", new Object[0]));//收入机关
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));//缴款期限
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));//报关单编号
        nameMap.put("dynamictext_mode_trade", ResManager.loadKDString("贸易方式", "ListFieldNameSevice_161", "imc-rim-common", new Object[0]));//贸易方式
        nameMap.put("dynamictext_code_collection_treasury", ResManager.loadKDString("收款国库代码", "ListFieldNameSevice_162", "imc-rim-common", new Object[0]));//收款国库代码
        nameMap.put("dynamictext_budget_account_code", ResManager.loadKDString("预算科目代码", "ListFieldNameSevice_163", "imc-rim-common", new Object[0]));//预算科目代码
        nameMap.put("dynamictext_dept_bank", ResManager.loadKDString("缴款单位开户银行", "ListFieldNameSevice_164", "imc-rim-common", new Object[0]));//缴款单位开户银行
        nameMap.put("dynamictext_deal_goods_no", ResManager.loadKDString("提/装货单号", "ListFieldNameSevice_165", "imc-rim-common", new Object[0]));//提/装货单号
        nameMap.put("dynamictext_total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));//税款金额合计
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));//合同批文号
        nameMap.put("dynamictext_dept_account", ResManager.loadKDString("缴款单位账号", "ListFieldNameSevice_166", "imc-rim-common", new Object[0]));//缴款单位账号
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));//业务单据
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));//使用状态
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));//签收状态
        // Dotted keys such as "org.name" are stored as written; whatever reads this map has to
        // look them up with the dot included.
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        // The tenant label follows every other entry here and in the three methods below; putting
        // the same key twice would keep only the later label.
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Reuses the ids of the first method's shared fields, such as _1, _85, _74, _116, _29, _2 and
     * _30, so those columns read the same across both exports.
     */
    public Map<String, String> ticket_pool_export1289853151331127296() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // For this export invoice_no takes the label under id _149. Another method maps the same
        // key under id _4, so each export keeps its own wording for this key.
        nameMap.put("invoice_no", ResManager.loadKDString("收据号码", "ListFieldNameSevice_149", "imc-rim-common", new Object[0]));//收据号码
        // Id _130 is shared by the plain amount label here, in the _1508663424216008704 export,
        // and by items.detail_amount in both item exports. Retexting that id changes all of them.
        nameMap.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));//金额
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));//业务单据
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));//使用状态
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));//签收状态
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Holds 17 entries, so the map resizes once from 16 to 32 when the 13th is put.
     */
    public Map<String, String> ticket_pool_export1289853364628262912() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("票据代码", "ListFieldNameSevice_150", "imc-rim-common", new Object[0]));//票据代码
        nameMap.put("invoice_no", ResManager.loadKDString("票据号码", "ListFieldNameSevice_151", "imc-rim-common", new Object[0]));//票据号码
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));//开票时间
        // total_amount here uses id _152 instead of _130, so it can be translated apart from the
        // plain amount label.
        nameMap.put("total_amount", ResManager.loadKDString("总金额", "ListFieldNameSevice_152", "imc-rim-common", new Object[0]));//总金额
        nameMap.put("dynamictext_invoicing_party_code", ResManager.loadKDString("开票单位代码", "ListFieldNameSevice_153", "imc-rim-common", new Object[0]));//开票单位代码
        nameMap.put("dynamictext_invoicing_party_name", ResManager.loadKDString("开票单位名称", "ListFieldNameSevice_154", "imc-rim-common", new Object[0]));//开票单位名称
        nameMap.put("dynamictext_payer_party_code", ResManager.loadKDString("交款人代码", "ListFieldNameSevice_155", "imc-rim-common", new Object[0]));//交款人代码
        nameMap.put("dynamictext_payer_party_name", ResManager.loadKDString("交款人名称", "ListFieldNameSevice_156", "imc-rim-common", new Object[0]));//交款人名称
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));//业务单据
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));//使用状态
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));//签收状态
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Holds 18 entries and resizes once, at the 13th put. It is the only header map here with
     * account_time, account_date, vouch_no, original_time, resource and receiver.name.
     */
    public Map<String, String> ticket_pool_export1508663424216008704() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));//发票号码
        nameMap.put("invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));//开票日期
        nameMap.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));//金额
        nameMap.put("dynamictext_due_date", ResManager.loadKDString("付款到期日期", "ListFieldNameSevice_135", "imc-rim-common", new Object[0]));//付款到期日期
        nameMap.put("dynamictext_currency_name", ResManager.loadKDString("币别", "ListFieldNameSevice_136", "imc-rim-common", new Object[0]));//币别
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));//业务单据
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));//入账时间
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));//会计属期
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));//凭证号
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));//签收时间
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));//数据来源
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));//签收人
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Line-item export: every detail field is keyed with the "items." prefix. Only invoice_code
     * and invoice_no identify the parent invoice, and there is no createtime entry.
     */
    public Map<String, String> ticket_pool_exportitem961634333825754112() {
        Map<String, String> nameMap = new HashMap<>(16);
        // The header keys come first, so each exported item row can be tied back to its invoice.
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        // The displayed text reads "goods or taxable service name", while the trailing note reads
        // "goods name"; the label comes from id _167, not from the note.
        nameMap.put("items.goods_name", ResManager.loadKDString("货物或应税劳务名称", "ListFieldNameSevice_167", "imc-rim-common", new Object[0]));//货物名称
        nameMap.put("items.goods_code", ResManager.loadKDString("税收分类编码", "ListFieldNameSevice_168", "imc-rim-common", new Object[0]));//税收分类编码
        nameMap.put("items.spec_model", ResManager.loadKDString("规格型号", "ListFieldNameSevice_169", "imc-rim-common", new Object[0]));//规格型号
        nameMap.put("items.unit", ResManager.loadKDString("单位", "ListFieldNameSevice_170", "imc-rim-common", new Object[0]));//单位
        nameMap.put("items.num", ResManager.loadKDString("数量", "ListFieldNameSevice_171", "imc-rim-common", new Object[0]));//数量
        nameMap.put("items.unit_price", ResManager.loadKDString("单价", "ListFieldNameSevice_172", "imc-rim-common", new Object[0]));//单价
        nameMap.put("items.detail_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));//金额
        nameMap.put("items.tax_rate", ResManager.loadKDString("税率", "ListFieldNameSevice_173", "imc-rim-common", new Object[0]));//税率
        nameMap.put("items.tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));//税额
        return nameMap;
    }

    /**
     * Same fields as the item map above, plus the vehicle plate and start and end dates. That
     * gives 14 entries, so it resizes once, at the 13th put.
     */
    public Map<String, String> ticket_pool_exportitem15() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("items.goods_name", ResManager.loadKDString("货物或应税劳务名称", "ListFieldNameSevice_167", "imc-rim-common", new Object[0]));//货物名称
        nameMap.put("items.goods_code", ResManager.loadKDString("税收分类编码", "ListFieldNameSevice_168", "imc-rim-common", new Object[0]));//税收分类编码
        nameMap.put("items.spec_model", ResManager.loadKDString("规格型号", "ListFieldNameSevice_169", "imc-rim-common", new Object[0]));//规格型号
        nameMap.put("items.unit", ResManager.loadKDString("单位", "ListFieldNameSevice_170", "imc-rim-common", new Object[0]));//单位
        // The vehicle fields sit between unit and quantity. As with every map here, that placement
        // sets no column order.
        nameMap.put("items.veh_plate", ResManager.loadKDString("车牌号码", "ListFieldNameSevice_174", "imc-rim-common", new Object[0]));//车牌号码
        nameMap.put("items.start_date", ResManager.loadKDString("起始日期", "ListFieldNameSevice_175", "imc-rim-common", new Object[0]));//起始日期
        nameMap.put("items.end_date", ResManager.loadKDString("结束日期", "ListFieldNameSevice_176", "imc-rim-common", new Object[0]));//结束日期
        nameMap.put("items.num", ResManager.loadKDString("数量", "ListFieldNameSevice_171", "imc-rim-common", new Object[0]));//数量
        nameMap.put("items.unit_price", ResManager.loadKDString("单价", "ListFieldNameSevice_172", "imc-rim-common", new Object[0]));//单价
        nameMap.put("items.detail_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));//金额
        nameMap.put("items.tax_rate", ResManager.loadKDString("税率", "ListFieldNameSevice_173", "imc-rim-common", new Object[0]));//税率
        nameMap.put("items.tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));//税额
        return nameMap;
    }
}
