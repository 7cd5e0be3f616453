package kd.imc.rim.common.invoice.query.config;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Chooses a field-name map for a list or export, keyed by a fixed set of type keys. All keys are
 * listed in one switch. A type key is a family prefix followed by a list template id, a small
 * number, or 0, and in a few cases an extra "_item" suffix.
 */
public class ListFieldNameSevice {

    /**
     * 根据单据模板id和查询fileName获取不同的fieldname，未配置时回退到 ticket_pool 的配置
     */
    public Map<String, String> getFileNameMap(String fileName, String listMetaId) {
        // The lookup key is fileName followed directly by listMetaId, with no separator. For
        // example, "deduction" plus "961639304377984000" gives "deduction961639304377984000".
        // Because there is no separator, any split of the same text finds the same entry, so
        // "ticket_pool" plus "_export0" also matches "ticket_pool_export0". A null argument is
        // turned into the text "null" by the concatenation, so this key is never null and the
        // switch below never sees a null.
        String type = fileName + listMetaId;
        Map<String, String> map = getFileNameMap(type);
        // A null here means the switch matched no case. Only then is the ticket_pool entry for the
        // same listMetaId tried. This happens for every fileName, so an export or deduction name
        // with an unmapped id gets the plain ticket_pool mapping, not an export mapping. If
        // fileName is already "ticket_pool", the retry repeats the same key and gives null again.
        if (map == null) {
            type = "ticket_pool" + listMetaId;
            map = getFileNameMap(type);
        }
        // This can still be null when neither key is mapped, for example an id that has no
        // ticket_pool entry. Callers must handle a null map.
        return map;

    }

    /**
     * 根据不同的类型获取不同的字段配置，未知类型返回 null
     */
    public Map<String, String> getFileNameMap(String type) {
        // Java's switch on a String throws NullPointerException when the value is null. This
        // overload does not guard against that, so a direct caller must never pass null. The
        // public two-argument method above cannot pass null. Case labels must be distinct
        // constants, so adding a key that is already listed fails to compile rather than silently
        // overriding the first entry.
        switch (type) {
            case "ticket_pool0":
                return ticket_pool0();
            case "ticket_pool961634333825754112":
                return ticket_pool961634333825754112();
            case "ticket_pool1376129501813207040":
                return ticket_pool1376129501813207040();
            // Several keys have no builder of their own and return another id's builder. Here
            // 961639799666521088 uses the map for 961634333825754112. A change to a shared builder
            // reaches every key that points at it, so check the aliases before editing one.
            case "ticket_pool961639799666521088":
                return ticket_pool961634333825754112();
            case "ticket_pool961639304377984000":
                return ticket_pool961639304377984000();
            case "ticket_pool1376129725579325440":
                return ticket_pool1376129725579325440();
            // 961641829533496320, 961642468384760832 and 961640097369875456 all share the
            // 961639304377984000 builder, both here and in most of the families below.
            case "ticket_pool961641829533496320":
                return ticket_pool961639304377984000();
            case "ticket_pool961642468384760832":
                return ticket_pool961639304377984000();
            case "ticket_pool961640097369875456":
                return ticket_pool961639304377984000();
            case "ticket_pool961640365939504128":
                return ticket_pool961640365939504128();
            case "ticket_pool961640584051745792":
                return ticket_pool961640584051745792();
            case "ticket_pool1064297140039193600":
                return ticket_pool961640584051745792();
            case "ticket_pool961640786812744704":
                return ticket_pool961640786812744704();
            case "ticket_pool961640926684439552":
                return ticket_pool961640926684439552();
            case "ticket_pool961641064953820160":
                return ticket_pool961641064953820160();
            case "ticket_pool1715266493832248320":
                return ticket_pool1715266493832248320();
            case "ticket_pool961641254855173120":
                return ticket_pool961641254855173120();
            case "ticket_pool1508663424216008704":
                return ticket_pool1508663424216008704();
            case "ticket_pool961641980209718272":
                return ticket_pool961641980209718272();
            case "ticket_pool961642274356212736":
                return ticket_pool961642274356212736();
            case "ticket_pool961642651029877760":
                return ticket_pool961642651029877760();
            case "ticket_pool961642939052733440":
                return ticket_pool961642651029877760();
            case "ticket_pool961642798694589440":
                return ticket_pool961642798694589440();
            case "ticket_pool1153677132925255680":
                return ticket_pool1153677132925255680();
            case "ticket_pool961643098478273536":
                return ticket_pool961643098478273536();
            case "ticket_pool1289853151331127296":
                return ticket_pool1289853151331127296();
            case "ticket_pool1289853364628262912":
                return ticket_pool1289853364628262912();
            case "ticket_pool1715267177252499456":
                return ticket_pool1715267177252499456();
            // The "_export" keys are separate entries from the plain keys with the same id.
            // Changing a plain list mapping does not change what the export for that id returns.
            case "ticket_pool_export0":
                return ticket_pool_export0();
            case "ticket_pool_export961634333825754112":
                return ticket_pool_export961634333825754112();
            case "ticket_pool_export961639799666521088":
                return ticket_pool_export961634333825754112();
            case "ticket_pool_export1376129501813207040":
                return ticket_pool_export1376129501813207040();
            case "ticket_pool_export1376129725579325440":
                return ticket_pool_export1376129725579325440();
            case "ticket_pool_export961639304377984000":
                return ticket_pool_export961639304377984000();
            case "ticket_pool_export961640097369875456":
                return ticket_pool_export961639304377984000();
            case "ticket_pool_export961640365939504128":
                return ticket_pool_export961640365939504128();
            case "ticket_pool_export961641829533496320":
                return ticket_pool_export961639304377984000();
            case "ticket_pool_export961642468384760832":
                return ticket_pool_export961639304377984000();
            case "ticket_pool_export961640584051745792":
                return ticket_pool_export961640584051745792();
            case "ticket_pool_export1064297140039193600":
                return ticket_pool_export961640584051745792();
            case "ticket_pool_export961640786812744704":
                return ticket_pool_export961640786812744704();
            case "ticket_pool_export961640926684439552":
                return ticket_pool_export961640926684439552();
            case "ticket_pool_export961641064953820160":
                return ticket_pool_export961641064953820160();
            case "ticket_pool_export961641254855173120":
                return ticket_pool_export961641254855173120();
            case "ticket_pool_export961641980209718272":
                return ticket_pool_export961641980209718272();
            case "ticket_pool_export961642274356212736":
                return ticket_pool_export961642274356212736();
            case "ticket_pool_export961642651029877760":
                return ticket_pool_export961642651029877760();
            case "ticket_pool_export961642939052733440":
                return ticket_pool_export961642651029877760();
            case "ticket_pool_export961642798694589440":
                return ticket_pool_export961642798694589440();
            case "ticket_pool_export1153677132925255680":
                return ticket_pool_export1153677132925255680();
            case "ticket_pool_export961643098478273536":
                return ticket_pool_export961643098478273536();
            case "ticket_pool_export1289853151331127296":
                return ticket_pool_export1289853151331127296();
            case "ticket_pool_export1289853364628262912":
                return ticket_pool_export1289853364628262912();
            case "ticket_pool_export1508663424216008704":
                return ticket_pool_export1508663424216008704();
            // Two spellings reach the same item builder: "ticket_pool_exportitem" plus the id, and
            // "ticket_pool_export" plus the id plus "_item". The "_item" form only matches through
            // the two-argument method when listMetaId itself ends in "_item", or when this
            // overload is called with the full key.
            case "ticket_pool_exportitem961634333825754112":
                return ticket_pool_exportitem961634333825754112();
            // Every "_item" key in this group returns the 961634333825754112 item map except
            // 961642468384760832, which returns the item map built for 15.
            case "ticket_pool_export961634333825754112_item":
                return ticket_pool_exportitem961634333825754112();
            case "ticket_pool_export961639304377984000_item":
                return ticket_pool_exportitem961634333825754112();
            case "ticket_pool_export961639799666521088_item":
                return ticket_pool_exportitem961634333825754112();
            case "ticket_pool_export961640097369875456_item":
                return ticket_pool_exportitem961634333825754112();
            case "ticket_pool_export961640365939504128_item":
                return ticket_pool_exportitem961634333825754112();
            case "ticket_pool_export1376129501813207040_item":
                return ticket_pool_exportitem961634333825754112();
            case "ticket_pool_export1376129725579325440_item":
                return ticket_pool_exportitem961634333825754112();
            // Small numbers such as 15 here, and 2, 4, 12 and 13 below, are matched as plain text
            // in the key, the same way as the long ids.
            case "ticket_pool_exportitem15":
                return ticket_pool_exportitem15();
            case "ticket_pool_export961642468384760832_item":
                return ticket_pool_exportitem15();
            // The current_period, drawback_period, deduction, drawback, readyselect_deduction and
            // undeduction families each have a 0 entry. The 0 entry is only used when listMetaId
            // is exactly "0". It is not a fallback for unknown ids; unknown ids fall back to
            // ticket_pool instead.
            case "current_period0":
                return current_period0();
            // In these families, the ids 961640097369875456, 961642468384760832,
            // 961641829533496320 and 961641980209718272 share the 961639304377984000 builder.
            // 961643098478273536 keeps a builder of its own.
            case "current_period_export961639304377984000":
                return current_period_export961639304377984000();
            case "current_period_export961640097369875456":
                return current_period_export961639304377984000();
            case "current_period_export961642468384760832":
                return current_period_export961639304377984000();
            case "current_period_export961641829533496320":
                return current_period_export961639304377984000();
            case "current_period_export961641980209718272":
                return current_period_export961639304377984000();
            case "current_period_export0":
                return current_period_export0();
            case "current_period_export961643098478273536":
                return current_period_export961643098478273536();
            case "drawback_period0":
                return drawback_period0();
            case "drawback_period_export961639304377984000":
                return drawback_period_export961639304377984000();
            case "drawback_period_export961640097369875456":
                return drawback_period_export961639304377984000();
            case "drawback_period_export961642468384760832":
                return drawback_period_export961639304377984000();
            case "drawback_period_export961641829533496320":
                return drawback_period_export961639304377984000();
            case "drawback_period_export961641980209718272":
                return drawback_period_export961639304377984000();
            case "drawback_period_export0":
                return drawback_period_export0();
            case "drawback_period_export961643098478273536":
                return drawback_period_export961643098478273536();
            case "deduction0":
                return deduction0();
            case "deduction961639304377984000":
                return deduction961639304377984000();
            case "deduction961640097369875456":
                return deduction961639304377984000();
            case "deduction961642468384760832":
                return deduction961639304377984000();
            case "deduction961641829533496320":
                return deduction961639304377984000();
            case "deduction961641980209718272":
                return deduction961639304377984000();
            case "deduction961643098478273536":
                return deduction961643098478273536();
            case "deduction_export0":
                return deduction_export0();
            case "deduction_export961639304377984000":
                return deduction_export961639304377984000();
            case "deduction_export961640097369875456":
                return deduction_export961639304377984000();
            case "deduction_export961642468384760832":
                return deduction_export961639304377984000();
            case "deduction_export961641829533496320":
                return deduction_export961639304377984000();
            case "deduction_export961641980209718272":
                return deduction_export961639304377984000();
            case "deduction_export961643098478273536":
                return deduction_export961643098478273536();
            case "drawback0":
                return drawback0();
            case "drawback961639304377984000":
                return drawback961639304377984000();
            case "drawback961640097369875456":
                return drawback961639304377984000();
            case "drawback961642468384760832":
                return drawback961639304377984000();
            case "drawback961641829533496320":
                return drawback961639304377984000();
            case "drawback961641980209718272":
                return drawback961639304377984000();
            case "drawback961643098478273536":
                return drawback961643098478273536();
            case "drawback_export0":
                return drawback_export0();
            case "drawback_export961639304377984000":
                return drawback_export961639304377984000();
            case "drawback_export961640097369875456":
                return drawback_export961639304377984000();
            case "drawback_export961642468384760832":
                return drawback_export961639304377984000();
            case "drawback_export961641829533496320":
                return drawback_export961639304377984000();
            case "drawback_export961641980209718272":
                return drawback_export961639304377984000();
            case "drawback_export961643098478273536":
                return drawback_export961643098478273536();
            // The taxdeduction families have no 0 entry, so an id that is not listed here falls
            // back to ticket_pool. 961639799666521088 and 961642939052733440 reuse the builders of
            // 961634333825754112 and 961642651029877760.
            case "taxdeduction961634333825754112":
                return taxdeduction961634333825754112();
            case "taxdeduction961639799666521088":
                return taxdeduction961634333825754112();
            case "taxdeduction1376129501813207040":
                return taxdeduction1376129501813207040();
            case "taxdeduction961640926684439552":
                return taxdeduction961640926684439552();
            case "taxdeduction961641064953820160":
                return taxdeduction961641064953820160();
            case "taxdeduction961642651029877760":
                return taxdeduction961642651029877760();
            case "taxdeduction961642939052733440":
                return taxdeduction961642651029877760();
            case "taxdeduction_export961634333825754112":
                return taxdeduction_export961634333825754112();
            case "taxdeduction_export961639799666521088":
                return taxdeduction_export961634333825754112();
            case "taxdeduction_export1376129501813207040":
                return taxdeduction_export1376129501813207040();
            case "taxdeduction_export961640926684439552":
                return taxdeduction_export961640926684439552();
            case "taxdeduction_export961641064953820160":
                return taxdeduction_export961641064953820160();
            case "taxdeduction_export961642651029877760":
                return taxdeduction_export961642651029877760();
            case "taxdeduction_export961642939052733440":
                return taxdeduction_export961642651029877760();
            case "readyselect_deduction0":
                return readyselect_deduction0();
            case "readyselect_deduction961639304377984000":
                return readyselect_deduction961639304377984000();
            case "readyselect_deduction961640097369875456":
                return readyselect_deduction961639304377984000();
            case "readyselect_deduction961642468384760832":
                return readyselect_deduction961639304377984000();
            case "readyselect_deduction961641829533496320":
                return readyselect_deduction961639304377984000();
            case "readyselect_deduction961641980209718272":
                return readyselect_deduction961639304377984000();
            case "readyselect_deduction961643098478273536":
                return readyselect_deduction961643098478273536();
            case "readyselect_deduction_export0":
                return readyselect_deduction_export0();
            case "readyselect_deduction_export961639304377984000":
                return readyselect_deduction_export961639304377984000();
            case "readyselect_deduction_export961640097369875456":
                return readyselect_deduction_export961639304377984000();
            case "readyselect_deduction_export961642468384760832":
                return readyselect_deduction_export961639304377984000();
            case "readyselect_deduction_export961641829533496320":
                return readyselect_deduction_export961639304377984000();
            case "readyselect_deduction_export961641980209718272":
                return readyselect_deduction_export961639304377984000();
            case "readyselect_deduction_export961643098478273536":
                return readyselect_deduction_export961643098478273536();
            case "readyselect_taxdeduction961634333825754112":
                return readyselect_taxdeduction961634333825754112();
            case "readyselect_taxdeduction961639799666521088":
                return readyselect_taxdeduction961634333825754112();
            case "readyselect_taxdeduction1376129501813207040":
                return readyselect_taxdeduction1376129501813207040();
            case "readyselect_taxdeduction961640926684439552":
                return readyselect_taxdeduction961640926684439552();
            case "readyselect_taxdeduction961641064953820160":
                return readyselect_taxdeduction961641064953820160();
            case "readyselect_taxdeduction961642651029877760":
                return readyselect_taxdeduction961642651029877760();
            case "readyselect_taxdeduction961642939052733440":
                return readyselect_taxdeduction961642651029877760();
            case "readyselect_taxdeduction_export961634333825754112":
                return readyselect_taxdeduction_export961634333825754112();
            case "readyselect_taxdeduction_export961639799666521088":
                return readyselect_taxdeduction_export961634333825754112();
            case "readyselect_taxdeduction_export1376129501813207040":
                return readyselect_taxdeduction_export1376129501813207040();
            case "readyselect_taxdeduction_export961640926684439552":
                return readyselect_taxdeduction_export961640926684439552();
            case "readyselect_taxdeduction_export961641064953820160":
                return readyselect_taxdeduction_export961641064953820160();
            case "readyselect_taxdeduction_export961642651029877760":
                return readyselect_taxdeduction_export961642651029877760();
            case "readyselect_taxdeduction_export961642939052733440":
                return readyselect_taxdeduction_export961642651029877760();
            case "readyselect_undeduction0":
                return readyselect_undeduction0();
            // 2, 4, 15, 12 and 13 all return the map built for 2.
            case "readyselect_undeduction2":
                return readyselect_undeduction2();
            case "readyselect_undeduction4":
                return readyselect_undeduction2();
            case "readyselect_undeduction15":
                return readyselect_undeduction2();
            case "readyselect_undeduction12":
                return readyselect_undeduction2();
            case "readyselect_undeduction13":
                return readyselect_undeduction2();
            case "readyselect_undeduction961643098478273536":
                return readyselect_undeduction961643098478273536();
            case "readyselect_undeduction_export0":
                return readyselect_undeduction_export0();
            case "readyselect_undeduction_export961639304377984000":
                return readyselect_undeduction_export961639304377984000();
            // Unlike the other export families, this one maps 961639799666521088 and has no entry
            // for 961640097369875456. Each family has its own list of ids, so check the exact key
            // rather than assuming the families match.
            case "readyselect_undeduction_export961639799666521088":
                return readyselect_undeduction_export961639304377984000();
            case "readyselect_undeduction_export961642468384760832":
                return readyselect_undeduction_export961639304377984000();
            case "readyselect_undeduction_export961641829533496320":
                return readyselect_undeduction_export961639304377984000();
            case "readyselect_undeduction_export961641980209718272":
                return readyselect_undeduction_export961639304377984000();
            case "readyselect_undeduction_export961643098478273536":
                return readyselect_undeduction_export961643098478273536();
            case "undeduction0":
                return undeduction0();
            // As in the readyselect_undeduction family above, 2, 4, 15, 12 and 13 share the
            // builder for 2.
            case "undeduction2":
                return undeduction2();
            case "undeduction4":
                return undeduction2();
            case "undeduction15":
                return undeduction2();
            case "undeduction12":
                return undeduction2();
            case "undeduction13":
                return undeduction2();
            case "undeduction961643098478273536":
                return undeduction961643098478273536();
            case "undeduction_export0":
                return undeduction_export0();
            case "undeduction_export961639304377984000":
                return undeduction_export961639304377984000();
            case "undeduction_export961640097369875456":
                return undeduction_export961639304377984000();
            case "undeduction_export961642468384760832":
                return undeduction_export961639304377984000();
            case "undeduction_export961641829533496320":
                return undeduction_export961639304377984000();
            case "undeduction_export961641980209718272":
                return undeduction_export961639304377984000();
            case "undeduction_export961643098478273536":
                return undeduction_export961643098478273536();
            // An unknown key returns null, not an empty map. The two-argument method relies on
            // this null to decide when to try the ticket_pool fallback.
            default:
                return null;
        }
    }

	/**
	 * Caption map for the list view. Plain keys name a column; keys prefixed "fname-" name a
	 * filter field, and keys prefixed "fval-" name one value of that field.
	 */
	public Map<String, String> current_period0() {

		// The map holds far more than 16 entries, so it resizes while being filled. Being a
		// HashMap, its iteration order is not the order of the put calls, so column order cannot
		// be taken from it.
		Map<String, String> nameMap = new HashMap<>(16);
		// Each caption is looked up by resource id within the "imc-rim-common" project. The
		// Chinese text is only the default when no translation exists, and the empty array means
		// there are no format arguments.
		nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_type.name",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
		nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		nameMap.put("buyer_name",ResManager.loadKDString("购方名称","ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
		nameMap.put("buyer_tax_no",ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_status",ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_time",ResManager.loadKDString("认证时间","ListFieldNameSevice_22", "imc-rim-common", new Object[0]));
		nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
		nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
		nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		
		// From here on, keys are built as a prefix plus the field name. Filter captions use
		// "fname-" followed by the field; value captions use "fval-" followed by the field and
		// then the raw value, with no separator. For example, field deduction_purpose with value 1
		// gives "fval-deduction_purpose1". A key only matches if the caller builds it the same
		// way.
		nameMap.put("fname-invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		// These suffixes are stored invoice type values, not resource ids, and must match them
		// exactly. The same long number also ends the name of the per-type export method below.
		nameMap.put("fval-invoice_type961639304377984000",ResManager.loadKDString("电子专用发票","ListFieldNameSevice_31", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type961640097369875456",ResManager.loadKDString("纸质专用发票","ListFieldNameSevice_32", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type961641829533496320",ResManager.loadKDString("机动车销售发票","ListFieldNameSevice_33", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type961642468384760832",ResManager.loadKDString("通行费电子发票","ListFieldNameSevice_34", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type1376129725579325440",ResManager.loadKDString("全电专票","ListFieldNameSevice_35", "imc-rim-common", new Object[0]));
		
		nameMap.put("fname-check_status",ResManager.loadKDString("查验状态","ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
		// Because no separator is used, the value is appended straight after the field name. A
		// field name that itself ended in digits could produce the same key as another field and
		// value pair.
		nameMap.put("fval-check_status1",ResManager.loadKDString("通过","ListFieldNameSevice_37", "imc-rim-common", new Object[0]));
		nameMap.put("fval-check_status2",ResManager.loadKDString("不通过","ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
		nameMap.put("fval-check_status3",ResManager.loadKDString("未查验","ListFieldNameSevice_39", "imc-rim-common", new Object[0]));
		
		// This reuses resource id ListFieldNameSevice_24, the same one used by the
		// deduction_purpose column, so both show the same translated text.
		nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
		nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
		nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
		
		
		// The createtime and invoice_date filters share the same four value suffixes and the same
		// resource ids (_42 to _45). A translation change there affects both filters.
		nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		// This filter uses its own resource id (_46), so its caption can differ from the
		// invoice_date column caption, which uses _5.
		nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		
		// Only one value caption is defined for this filter. Any other value of authenticate_time
		// has no entry, and a lookup for it returns null.
		nameMap.put("fname-authenticate_time",ResManager.loadKDString("认证期间", "ListFieldNameSevice_47", "imc-rim-common", new Object[0]));
		nameMap.put("fval-authenticate_time63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		

		return nameMap;

	}

	/**
	 * Export headers for a single invoice type. The method name ends in the same value as the
	 * first "fval-invoice_type" key above. Unlike current_period_export0, it uses the raw
	 * "invoice_type" key rather than "invoice_type.name". It also leaves out invoice_status,
	 * authenticate_time, deduction_purpose, not_deductible_type, isvoucher and resource.
	 */
	public Map<String, String> current_period_export961639304377984000() {

		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
		nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		// The key here is "invoice_type", not "invoice_type.name", so it only labels a column
		// exported under that exact field name.
		nameMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
	
		return nameMap;
	}

	/**
	 * Export headers covering every column of the list view except fseq. It has no "fname-" or
	 * "fval-" filter entries.
	 */
	public Map<String, String> current_period_export0() {

		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_type.name",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_status",ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_time",ResManager.loadKDString("认证时间","ListFieldNameSevice_22", "imc-rim-common", new Object[0]));
		nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
		nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
		nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
		nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		return nameMap;
	}
	

    /**
     * 当期导出
     */
    public Map<String, String> current_period_export961643098478273536(){
        // Returns a new mutable map on every call, so callers can change it without affecting
        // later calls; 16 is only the starting capacity and the map grows to hold all the entries.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each label is looked up with its resource key in the "imc-rim-common" bundle, so the
        // Chinese text is the default and the key decides the translation. Reusing a key, such as
        // ListFieldNameSevice_1 here, keeps the label the same wherever that key appears.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        // This method gives "invoice_no" and "invoice_date" labels under their own keys (48 and
        // 49), while the deduction method uses keys 4 and 5 for the same field names. A change to
        // one list's wording therefore leaves the other list unchanged.
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));
        // In this list "total_tax_amount" uses key 56, while the deduction list labels the same
        // field with key 62. Editing one key does not relabel the other list.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("报销信息", "ListFieldNameSevice_57", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // Dotted keys such as "org.name" name a property reached through a reference field. They
        // must match the list's field path exactly, because a plain lookup on a HashMap finds only
        // the exact key.
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // This list uses "invoice_type.number", while the deduction list uses the bare
        // "invoice_type". A caller looking up one form will not find the other.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }


    /**
     * Builds the deduction list map. Besides plain field labels it holds "fname-" entries for
     * filter field titles and "fval-" entries for filter option labels, all in one flat map.
     */
    public Map<String, String> deduction961639304377984000 (){
        Map<String, String> nameMap = new HashMap<>(16);
        // Plain column keys have no prefix. The "fname-" and "fval-" prefixes added further down
        // keep filter entries from colliding with columns of the same name, such as
        // "invoice_status".
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        //发票状态
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // The status values are not consecutive. 5 has no entry, and 6 and 4 are put after 8.
        // Insertion order does not matter, since a HashMap keeps no order, but a value without an
        // entry gets no label from this map.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        //使用状态
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        // Usage status option values are 1, 30, 60 and 65. The appended number is the stored
        // value, not a position in the list.
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        //勾选状态
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        //抵扣用途
        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose3", ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));
        //采集时间
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // For date filters the appended number is a range option code, not a date. 13, 10, 63 and
        // 24 map to today, this week, this month and the last three months. The same codes are
        // repeated for invoice_date, and account_date uses only 63 and 24.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        //开票日期
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        //会计期间
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * 获取字段说明
     */
    public Map<String, String> deduction0(){
        // Initial capacity 16 is only a sizing hint; the map holds far more entries and grows as
        // needed, so changing it has no effect on the result.
        Map<String, String> nameMap = new HashMap<>(16);
        // 序号
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        // 采集时间
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // 发票类型
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        // 发票代码
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        // 发票号码
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        // 开票时间
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        // 入账时间
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        // 入账税额
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        // 转出金额
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        // 转出原因
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));

        // 会计属期
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        // 是否可抵扣
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        // 可抵扣税额
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        // 价税合计
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        // 不含税金额
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        // 票面税额
        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));

        // 销方名称
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        // 销方纳税识别号
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        // 购方名称
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        // 购方纳税识别号
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        // 发票状态
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        // 勾选状态
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        // 勾选时间
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));

        // 抵扣税期
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        // 抵扣用途
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        // 业务单据
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        // 凭证号
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        // 备注
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        // 签收人
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));

        // 核算组织
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        // 税务组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));


        // 数据来源
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));



        // 发票流水号
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        // 租户
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        // 发票标注
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));

        // 查询对应的名称
        nameMap.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        // The numbers appended to "fval-invoice_type" are record ids of invoice types, not small
        // codes. A lookup only matches if the caller appends the id exactly as written here, so
        // these keys must change together with the stored type ids.
        nameMap.put("fval-invoice_type961639304377984000", ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common"));
        nameMap.put("fval-invoice_type961640097369875456", ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common"));
        nameMap.put("fval-invoice_type961641829533496320", ResManager.loadKDString("机动车销售发票", "ListFieldNameSevice_33", "imc-rim-common"));
        nameMap.put("fval-invoice_type961642468384760832", ResManager.loadKDString("通行费电子发票", "ListFieldNameSevice_34", "imc-rim-common"));
        nameMap.put("fval-invoice_type1376129725579325440", ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common"));

        // "fname-" and "fval-" keys use their own resource ids. Where a caption repeats a column
        // label, it reuses that label's id, for example "ListFieldNameSevice_2" for invoice type,
        // so both show the same translated text.
        nameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        nameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        nameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        nameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        // Codes 5 and above 8 have no entry, and the codes are not put in order. A lookup for a
        // status code without an entry gets no label from this map.
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        // Usage-status codes are spaced out (1, 30, 60, 65), so there is no consecutive range. A
        // new state needs its exact numeric code added as its own key.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        // The order of puts follows the usual selection flow, with 4 and 5 placed between 0 and 1.
        // A HashMap keeps no order, so callers must not rely on the order in which keys were
        // inserted.
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag5", ResManager.loadKDString("勾选中", "ListFieldNameSevice_87", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));

        // 抵扣用途
        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));
        nameMap.put("fval-deduction_purpose3", ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common"));

        // 是否可抵扣
        nameMap.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        // Value 1 means deductible and 0 means not deductible. These match the values that the
        // "deduction_flag" column holds.
        nameMap.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common"));
        nameMap.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common"));



        // The suffixes 13, 10, 63 and 24 are date-range option codes shared by every date filter
        // below. The same code always maps to the same resource id, for example 63 to
        // "ListFieldNameSevice_44", so each caption is translated once.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The filter caption reads "开票日期", while the "invoice_date" column label above reads
        // "开票时间". They come from different resource ids, so changing one does not change the
        // other.
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // 会计期间
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        // The accounting-date and tax-period filters only offer codes 63 and 24. Looking up 13 or
        // 10 for these fields finds nothing.
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // Keys are unique, so every put adds a new entry rather than replacing an earlier one. If
        // a later key repeated an earlier one, only the last label would survive.
        return nameMap;
    }

    // 功能编号:deduction
    public Map<String, String> deduction961643098478273536() {
        // Plain keys hold column labels and "fname-"/"fval-" keys hold filter labels, all in one
        // map. The map is unordered, so callers must look up by key and not rely on iteration
        // order. A second put with the same key silently replaces the first label.
        Map<String, String> fields = new HashMap<>(16);
        // Each label is loaded by resource id from the "imc-rim-common" bundle. The Chinese text
        // is the default for that id, so changing an id detaches the label from its existing
        // translations.
        fields.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        fields.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The column label here uses resource _48 ("填发日期"). The "fname-invoice_date" filter below
        // uses _46 ("开票日期"). The two differ on purpose per id, so editing one does not change the
        // other.
        fields.put("invoice_date",
            ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        // In this map, invoice_no is labelled with resource _49 (payment-document number). The
        // export map uses _4 for the same key, so the two maps are not interchangeable.
        fields.put("invoice_no",
            ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_dept_name",
            ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_second_dept_name",
            ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_declare_no",
            ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_contract_no",
            ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_trans_tool_no",
            ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));
        fields.put("dynamictext_pay_limit_date",
            ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));
        fields.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        fields.put("buyer_tax_no",
            ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        // Resource _56 ("税款金额合计") is specific to this map. The export map labels total_tax_amount
        // with _12 ("税额").
        fields.put("total_tax_amount",
            ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));
        fields.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        fields.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        fields.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        fields.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        fields.put("entry_amount",
            ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        fields.put("output_amount",
            ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        fields.put("output_reason",
            ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        fields.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        fields.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        // Dotted keys such as "receiver.name" and "org.name" name a property of a referenced
        // object. They must match the query field path exactly, or the lookup misses.
        fields.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        fields.put("original_time",
            ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        // The same resource id (_20) is reused for the plain key and the "fname-" key below. Both
        // keys therefore always show the same translated text.
        fields.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        fields.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        fields.put("tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fields.put("deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        fields.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        fields.put("resource",
            ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        fields.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        fields.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        fields.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // This map keys the invoice type by "invoice_type.number". The export map uses plain
        // "invoice_type", so the key must match the field path each caller queries.
        fields.put("invoice_type.number",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        fields.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        fields.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // 使用状态
        fields.put("fname-expense_status",
            ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status1",
            ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status30",
            ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status60",
            ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        fields.put("fval-expense_status65",
            ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        // 勾选状态
        fields.put("fname-authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        // The codes are not sequential in display meaning: 0, 4 and 5 precede 1, 2 and 3 here. The
        // label follows the numeric code, not the position in this list.
        fields.put("fval-authenticate_flag0",
            ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag4",
            ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag5",
            ResManager.loadKDString("勾选中", "ListFieldNameSevice_87", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag1",
            ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag2",
            ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        fields.put("fval-authenticate_flag3",
            ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        // 抵扣用途
        fields.put("fname-deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_purpose1",
            ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_purpose2",
            ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_purpose3",
            ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));
        // 是否可抵扣
        fields.put("fname-deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        // Code 1 means deductible and code 0 means not deductible. This is the reverse of the
        // order the entries are listed in.
        fields.put("fval-deduction_flag1",
            ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));
        fields.put("fval-deduction_flag0",
            ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));
        // 采集时间
        fields.put("fname-createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The date-range codes 13, 10, 63 and 24 are shared by every date filter below, and each
        // code always maps to the same resource id (_42 to _45). A new date filter should reuse
        // these pairs so that its labels stay consistent.
        fields.put("fval-createtime13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fields.put("fval-createtime10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fields.put("fval-createtime63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-createtime24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 开票日期
        fields.put("fname-invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        // Resource ids _42 to _45 are repeated from the createtime block, so one translation
        // covers every date filter.
        fields.put("fval-invoice_date13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fields.put("fval-invoice_date10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fields.put("fval-invoice_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-invoice_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 会计期间
        fields.put("fname-account_date",
            ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        // Only codes 63 and 24 are given for accounting-period and tax-period filters. A lookup
        // for 13 or 10 on these fields finds no entry.
        fields.put("fval-account_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-account_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 抵扣税期
        fields.put("fname-tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fields.put("fval-tax_period63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fields.put("fval-tax_period24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // A new map is built on every call, so callers may modify the result without affecting
        // later calls.
        return fields;
    }

    // 功能编号:deduction_export
    public Map<String, String> deduction_export961639304377984000() {
        // This export map holds only column labels and has no "fname-"/"fval-" filter entries.
        // Looking up a filter key here finds no entry.
        Map<String, String> fields = new HashMap<>(16);
        fields.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        fields.put("invoice_code",
            ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        fields.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        fields.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        fields.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        fields.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        fields.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        fields.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        fields.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        fields.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        // Here total_tax_amount uses _12 ("税额"), while the deduction map uses _56. Keep each id
        // with its own map.
        fields.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        fields.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        fields.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        fields.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        fields.put("buyer_tax_no",
            ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        fields.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        fields.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        fields.put("tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fields.put("deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        fields.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        fields.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        fields.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // This uses plain "invoice_type", not the dotted "invoice_type.number" used in the
        // deduction map.
        fields.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        fields.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return fields;
    }

    /**
     * Returns a new mutable HashMap on every call, so callers may add or remove columns without
     * affecting later calls. HashMap keeps no order, so column order cannot depend on insertion
     * order here.
     */
    public Map<String, String> deduction_export0() {
        // 导出固定字段
        Map<String, String> nameMap = new HashMap<String, String>(16);
        // The second argument of loadKDString is the resource key, shared across methods; the
        // Chinese text is only the fallback. Changing a key loses existing translations, and
        // reusing a key for a different label changes it everywhere that key is used.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        // The resource keys are not sequential with the insertion order (_10 before _13, _11,
        // _12); what matters is that each key stays paired with its text.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        // effective_tax_amount and total_tax_amount are separate columns with separate labels, so
        // they must not be merged.
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        // 勾选时间
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        // 抵扣税期
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        // 抵扣用途
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        // 业务单据
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        // 凭证号
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        // 数据来源
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // 核算组织
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        // 税务组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        // 发票流水号
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // The last put for a given key wins, so a duplicate field key would silently replace the
        // earlier header.
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }


    /**
     * Same contract as deduction_export0 but with a different column set. Shared fields reuse the
     * same resource keys, so their headers match across both exports.
     */
    public Map<String, String> deduction_export961643098478273536() {
        // 导出固定字段
        Map<String, String> nameMap = new HashMap<String, String>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // invoice_date and invoice_no reuse the common field keys but get different labels and
        // resource keys (_48, _49) from deduction_export0. Edit this map separately from the
        // other.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));
        // The dynamictext_ fields appear only in this map, not in deduction_export0.
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));
        // total_tax_amount is labelled with _56 here rather than _12, so the two exports show
        // different headers for the same field.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // This map keys the type column on invoice_type.number, while deduction_export0 uses
        // invoice_type.name. Both share the label key _2, so the headers read the same even though
        // the values come from different sub-fields.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Returns a new map on every call, so callers may change it freely. Plain column keys map to
     * header labels; "fname-" keys name a filter group and "fval-" keys label one of its options.
     */
    public Map<String, String> drawback961639304377984000() {
        // The initial capacity of 16 is only a hint. HashMap grows on its own once there are more
        // entries.
        Map<String, String> fieldNameMap = new HashMap<>(16);

        fieldNameMap.put("fseq",
            ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        fieldNameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_code",
            ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        fieldNameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));

        // The three transfer-out entries use resource keys 59 to 61, out of step with the keys
        // around them. Resource keys only need to be unique within "imc-rim-common"; their order
        // has no effect on lookup.
        fieldNameMap.put("entry_amount",
            ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        fieldNameMap.put("output_amount",
            ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        fieldNameMap.put("output_reason",
            ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));

        fieldNameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        fieldNameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        fieldNameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        fieldNameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        fieldNameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        fieldNameMap.put("total_tax_amount",
            ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        fieldNameMap.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        fieldNameMap.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        fieldNameMap.put("buyer_name",
            ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        fieldNameMap.put("buyer_tax_no",
            ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        fieldNameMap.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        fieldNameMap.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tax_period",
            ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        fieldNameMap.put("remark",
            ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        // Dotted keys such as "receiver.name" name a property reached through a referenced object.
        // Lookups must use the whole dotted string.
        fieldNameMap.put("receiver.name",
            ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        fieldNameMap.put("resource",
            ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // "org.name" and "tax_org.name" are distinct keys for two different organisation
        // references.
        fieldNameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        fieldNameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        fieldNameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        fieldNameMap.put("tag",
            ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        /** 发票状态 */
        fieldNameMap.put("fname-invoice_status",
            ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // Keys of the form "fval-" + field + code label one stored code of that field, so 0 maps
        // the invoice status code 0 to its label. The codes are not contiguous; 5 has no entry
        // here, so a lookup for it returns null.
        fieldNameMap.put("fval-invoice_status0",
            ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status1",
            ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status2",
            ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status3",
            ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status7",
            ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status8",
            ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status6",
            ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_status4",
            ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        /** 使用状态 */
        fieldNameMap.put("fname-expense_status",
            ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        // Expense status codes run 1, 30, 60, 65 and are not positions. A new status needs its
        // exact stored code here, not the next integer.
        fieldNameMap.put("fval-expense_status1",
            ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-expense_status30",
            ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-expense_status60",
            ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-expense_status65",
            ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        /** 勾选状态 */
        fieldNameMap.put("fname-authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        // The "fval-authenticate_flag" entries share their field name with the plain
        // "authenticate_flag" column key. They differ only by prefix, so both can sit in one map
        // without clashing.
        fieldNameMap.put("fval-authenticate_flag0",
            ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-authenticate_flag1",
            ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-authenticate_flag2",
            ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-authenticate_flag3",
            ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        /** 发票用途 */
        fieldNameMap.put("fname-deduction_purpose",
            ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common", new Object[0]));
        // Only code 3 of deduction_purpose gets a label. Any other purpose code returns null when
        // looked up.
        fieldNameMap.put("fval-deduction_purpose3",
            ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));

        /** 采集时间 */
        fieldNameMap.put("fname-createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // These date codes are not ordered by range width: 13, 10, 63 and 24 stand for today, this
        // week, this month and the last three months. The same code must give the same label under
        // each date field, which is why the same resource keys are reused.
        fieldNameMap.put("fval-createtime13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-createtime10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-createtime63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-createtime24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        /** 开票时间 */
        fieldNameMap.put("fname-invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-invoice_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        /** 会计期间 */
        fieldNameMap.put("fname-account_date",
            ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-account_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        fieldNameMap.put("fval-account_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // Each label is resolved by ResManager when this method runs, so the text follows the
        // language in effect at call time. Callers that cache the map keep the labels of that
        // moment.
        return fieldNameMap;
    }

	
	/**
	 * Builds a new map on every call, so callers may change the result freely; each label is
	 * resolved through the resource manager at call time, so the text follows the language in
	 * effect for that call.
	 */
	public Map<String, String> drawback0(){
		// The initial capacity of 16 is only a sizing hint; the map holds far more entries than
		// that and grows as needed, so the number has no effect on which keys end up present.
		Map<String, String> nameMap=new HashMap<>(16);
		// Plain keys are query field paths; a dotted key such as "invoice_type.name" names a
		// property reached through a referenced entity and must match that path exactly to be
		// found.
		nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		// Resource ids are not sequential with field order, and a gap or jump in numbering is
		// expected; each id must stay bound to the same text, since the same id is reused for
		// identical labels further down.
		nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
		nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
		nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
		nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
		nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
		nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
		nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
		nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("deduction_purpose", ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common", new Object[0]));
		nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
		nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
		nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
		nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
		// Keys prefixed "fname-" give the caption of a filter field, and keys prefixed "fval-"
		// join that field name directly to one option value with no separator, so
		// "fval-invoice_status7" is field invoice_status with value 7.
		nameMap.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		// Here the value appended to the field name is a long numeric id rather than a small code,
		// so the lookup key must carry the id digits exactly as the filter produces them.
		nameMap.put("fval-invoice_type961639304377984000", ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type961640097369875456", ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_type1376129725579325440", ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common", new Object[0]));
		// The caption reuses the resource id of the plain "invoice_status" column label, so both
		// keys always show the same text.
		nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
		// Status values need not be consecutive or in numeric order; only the codes listed here
		// get a label, and any other value finds no entry.
		nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));

		nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		// Expense status codes are spread out as 1, 30, 60 and 65, so a lookup must use the exact
		// stored code; 2 or 31 would find nothing.
		nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

		nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
		nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
		nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));

		nameMap.put("fname-deduction_purpose", ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common", new Object[0]));
		nameMap.put("fval-deduction_purpose3", ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));

		nameMap.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		nameMap.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));
		nameMap.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));

		nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		// The same suffix codes 13, 10, 63 and 24 stand for today, this week, this month and the
		// last three months on every date field, so "fval-createtime63" and "fval-invoice_date63"
		// resolve to the same text.
		nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		// The filter caption for invoice_date uses a different resource id and text from the
		// column label for the same field, so the two can be translated independently.
		nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		// Only the month and three-month options are mapped for account_date and tax_period, so
		// the today and this-week codes have no label for these fields.
		nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		// A key that was never put here returns null from the map, so callers need their own
		// fallback for unlisted fields or option values.
		return nameMap;
	}

    /**
     * Builds the label map for this list. Plain keys are column field names, and keys with a dot
     * name a property of a referenced entity, such as "org.name". Each call builds a new map and
     * reloads every label, so it reflects the current locale. Each key is put once, so call order
     * has no effect.
     */
    public Map<String, String> drawback961643098478273536() {
        // The initial capacity of 16 is only a hint. The map resizes as entries are added, so
        // adding keys needs no change here.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each label is looked up by resource id in the "imc-rim-common" project, and the Chinese
        // text is the fallback. Reusing an id elsewhere in this file gives the same localized
        // text.
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Here invoice_date and invoice_no use ids 48 and 49. The export map uses ids 5 and 4 for
        // the same keys, so the two maps can show different labels for one field.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        // Same key as the export map's "total_tax_amount", but it loads id 56, not 12.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        // Uses id 90, while the export map loads id 24 for this key.
        nameMap.put("deduction_purpose", ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // The key carries ".number", so it matches only a column bound to the type's number
        // property, not the bare "invoice_type" used in the export map.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // Keys from here on are prefixed: "fname-<field>" holds a filter's label and
        // "fval-<field><code>" holds the label of one option code. For example,
        // "fval-expense_status30" is option code 30 of expense_status. A lookup joins the prefix,
        // the field name and the code with no separator, so a key breaks if the field or code text
        // changes.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        // The label text and resource id match the column entry "authenticate_flag", so both
        // resolve to the same localized text. The same holds for the other "fname-" entries that
        // reuse a column's id.
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose3", ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));
        nameMap.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The same code suffixes (13, 10, 63, 24) are reused across date fields for the same
        // period labels. Each date field needs its own entries, since lookups use the full key.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // This filter label uses resource id ListFieldNameSevice_46, so it can differ from the
        // "invoice_date" column label above, which uses ListFieldNameSevice_48.
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // account_date and tax_period offer only the codes 63 and 24. A lookup for code 13 or 10
        // on these fields gets null from this map.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Export header map for this list. Its keys are bare field names, including "invoice_type"
     * without the ".number" suffix, so it cannot be swapped with the map above without changing
     * lookups.
     */
    public Map<String, String> drawback_export961639304377984000() {
        // The initial capacity is only a hint. The map grows past 16 entries on its own.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        // In this map total_tax_amount uses id 12, a different resource from the one used for the
        // same key above.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        // In this map deduction_purpose uses id 24, a different resource from the one used for the
        // same key above.
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * 退税导出列表的字段显示名称
     */
    public Map<String, String> drawback_export0() {
        // Keys are field paths as the list uses them. A dotted key such as "org.name" names a
        // property of a referenced entity, not a column of this entity. The map is a HashMap, so
        // insertion order is not kept and column order cannot come from here. A repeated put of
        // the same key silently replaces the earlier name.
        Map<String, String> nameMap = new HashMap<>(16);
        // loadKDString takes the default text, a resource id and the resource project. The same id
        // is reused across methods for the same label, so changing the text or translation of an
        // id changes it in every list that uses it.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        // The ids are not in numeric order and are not contiguous. Pick a new id for a new label
        // rather than the next number after its neighbour.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * 缴款书退税导出列表的字段显示名称
     */
    public Map<String, String> drawback_export961643098478273536() {
        // A new map is built on every call, so callers may change the returned map without
        // affecting other calls.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same field keys as the invoice export carry different labels here. For example,
        // invoice_date is shown as the fill date and invoice_no as the payment-book number. Edit
        // the labels per method rather than sharing them.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common"));
        // The dynamictext_ keys appear only in this variant and have no counterpart in the invoice
        // lists.
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common"));
        nameMap.put("dynamictext_second_dept_name",
            ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common"));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common"));
        nameMap.put("dynamictext_contract_no",
            ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common"));
        nameMap.put("dynamictext_trans_tool_no",
            ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common"));
        nameMap.put("dynamictext_pay_limit_date",
            ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("original_time",
            ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        nameMap.put("authenticate_flag",
            ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time",
            ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("deduction_purpose",
            ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        // This variant keys the type by invoice_type.number, while the other two methods use
        // invoice_type.name. The label is attached only when the list asks for the same path.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * 退税期间列表的字段及过滤项显示名称
     */
    public Map<String, String> drawback_period0() {
        // Unlike the export methods, this map also holds filter captions under "fname-" and
        // "fval-" prefixes, alongside the plain column keys.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        // isvoucher, authenticate_time and not_deductible_type appear only in this list. fseq
        // appears nowhere else either.
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("authenticate_time", ResManager.loadKDString("认证时间", "ListFieldNameSevice_22", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        // Here deduction_purpose uses id _90 with a different text than the exports, which use
        // _24. Keep this id in step with the "fname-deduction_purpose" entry below so the column
        // and the filter show the same caption.
        nameMap.put("deduction_purpose", ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common"));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        //发票类型
        nameMap.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        // "fval-" plus the field key plus an option value, joined with no separator, gives the
        // caption of one filter option. For example, "fval-invoice_type" + "961639304377984000".
        // The appended value must match the option value exactly, or no name is found for it.
        nameMap.put("fval-invoice_type961639304377984000",
            ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common"));
        nameMap.put("fval-invoice_type961640097369875456",
            ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common"));
        nameMap.put("fval-invoice_type1376129725579325440",
            ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common"));

        //抵扣用途
        nameMap.put("fname-deduction_purpose",
            ResManager.loadKDString("发票用途", "ListFieldNameSevice_90", "imc-rim-common"));
        // Only value 3 of deduction_purpose is given a caption in this filter.
        nameMap.put("fval-deduction_purpose3",
            ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common"));

        //采集时间
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same option values 13, 10, 63 and 24 are used for both date filters, each with the
        // same labels. Add or change them in both groups together.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //开票日期
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //认证期间
        nameMap.put("fname-authenticate_time", ResManager.loadKDString("认证期间", "ListFieldNameSevice_47", "imc-rim-common"));
        // Only one option is named for this filter.
        nameMap.put("fval-authenticate_time63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));

        return nameMap;
    }

    /**
     * Returns a new map on every call, so callers may modify it without affecting later calls. The
     * type key here is the bare "invoice_type", while the other two builders use
     * "invoice_type.name" and "invoice_type.number"; a caller looking up one of those paths will
     * get null from this map.
     */
    public Map<String, String> drawback_period_export961639304377984000() {

        // The initial capacity of 16 is only a sizing hint: with 21 entries and the default load
        // factor of 0.75, HashMap resizes once while filling. The map has no defined iteration
        // order, so any column order must come from the caller, not from this map.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each label is fetched through ResManager with a resource key in the "imc-rim-common"
        // project, and the Chinese literal is the fallback text. When a label is edited, its
        // resource key must stay the same, or existing translations stop matching.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date",  ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        // Dotted keys such as "org.name" name a property of a referenced object, so they must
        // match the property path the caller uses, not just the field name.
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * This is the widest of the three maps. It alone adds invoice status, authentication time,
     * deduction purpose, reason for non-deduction, voucher flag and data source to the shared
     * invoice columns.
     */
    public Map<String, String> drawback_period_export0() {
        // Loading 27 entries into a map created with capacity 16 makes it resize once as it fills.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Keyed by the referenced type's "name" path, unlike the bare "invoice_type" key in the
        // first builder.
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_time", ResManager.loadKDString("认证时间", "ListFieldNameSevice_22", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
        // Resource key numbers are not in key order across the map, for example _8 here after _25.
        // Look up labels by key; never assume they are sequential.
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * This builder covers payment-document fields, such as payment units, declaration number,
     * contract number, transport tool number and payment deadline, instead of seller fields.
     * Several keys that appear in the other maps are given different labels here.
     */
    public Map<String, String> drawback_period_export961643098478273536() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The same field keys as in the other maps get different resource keys and labels here:
        // "invoice_date" uses _48 and "invoice_no" uses _49. A label change for one document kind
        // therefore does not carry over to the others.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));
        // Keys with the "dynamictext_" prefix occur only in this map. They must match the caller's
        // column keys exactly, or those columns will have no label.
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));
        // "total_tax_amount" is labelled with _56 here, while the first two builders use _12, so
        // each map has its own label for this amount.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("报销信息", "ListFieldNameSevice_57", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // Keyed by the type's "number" path rather than "name", but it reuses the same label key
        // _2 as the other maps, so two different field paths show the same caption.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * 功能描述: 定义列名的别名<br>
     *
     * @return java.util.Map<java.lang.String, java.lang.String>
     */
    public Map<String, String> readyselect_deduction961639304377984000() {
        // An initial capacity of 16 is below the number of entries, so the map resizes while it is
        // being filled. This changes only speed, not the contents.
        Map<String, String> srcNameMap = new HashMap<>(16);
        srcNameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        srcNameMap.put("createtime",  ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        srcNameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        srcNameMap.put("invoice_no",  ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        srcNameMap.put("invoice_date",  ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        srcNameMap.put("account_time",  ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        srcNameMap.put("entry_amount",  ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        srcNameMap.put("output_amount",  ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        srcNameMap.put("output_reason",  ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));

        // Plain field names from here on are column keys with no prefix.
        srcNameMap.put("account_date",  ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        srcNameMap.put("deduction_flag",  ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        srcNameMap.put("effective_tax_amount",  ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        srcNameMap.put("total_amount",  ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        srcNameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        srcNameMap.put("total_tax_amount",  ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        srcNameMap.put("saler_name",  ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        srcNameMap.put("saler_tax_no",  ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        srcNameMap.put("authenticate_flag",  ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        srcNameMap.put("select_time",  ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        srcNameMap.put("tax_period",  ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        srcNameMap.put("vouch_no",  ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        srcNameMap.put("remark",  ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        // A dotted key names a property of a referenced object and must match the query field path
        // exactly.
        srcNameMap.put("receiver.name",  ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        srcNameMap.put("resource",  ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        srcNameMap.put("serial_no",  ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        srcNameMap.put("invoice_type",  ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));

        srcNameMap.put("tenant_no",  ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        srcNameMap.put("tag",  ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        // Keys are built by convention: "fname-" plus a field gives the filter title, and "fval-"
        // plus the field plus a raw stored value gives the label for that value, e.g.
        // "fval-invoice_status3" labels status 3. Lookups must concatenate with no separator
        // between field and value.
        srcNameMap.put("fname-invoice_status",  ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status0",  ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status1",  ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status2",  ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status3",  ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // Status codes are not contiguous or in order here (7 and 8 come before 6 and 4, and 5 has
        // no label); a lookup for a code without a key returns null from the map, so callers need
        // a fallback.
        srcNameMap.put("fval-invoice_status7",  ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status8",  ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status6",  ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        srcNameMap.put("fval-invoice_status4",  ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));
        srcNameMap.put("fname-expense_status",  ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        srcNameMap.put("fval-expense_status1",  ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Usage status values are 1, 30, 60 and 65, so a key such as "fval-expense_status3" would
        // not match the value 30.
        srcNameMap.put("fval-expense_status30",  ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        srcNameMap.put("fval-expense_status60",  ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        srcNameMap.put("fval-expense_status65",  ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        // Reuses resource id ListFieldNameSevice_20 from the plain "authenticate_flag" column, so
        // both entries always show the same text.
        srcNameMap.put("fname-authenticate_flag",  ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag0",  ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag1",  ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag2",  ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag3",  ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));
        srcNameMap.put("fval-authenticate_flag4",  ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        srcNameMap.put("fname-deduction_purpose",  ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        srcNameMap.put("fval-deduction_purpose1",  ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        srcNameMap.put("fval-deduction_purpose2",  ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));
        // Same resource id as the "createtime" column title, so editing that resource changes both
        // places.
        srcNameMap.put("fname-createtime",  ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The date-range options reuse resources _42 to _45 under several fields; the numeric
        // suffix is the stored option value and must stay the same as the filter's value, not the
        // resource id.
        srcNameMap.put("fval-createtime13",  ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        srcNameMap.put("fval-createtime10",  ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        srcNameMap.put("fval-createtime63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        srcNameMap.put("fval-createtime24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // The filter title uses resource _46, while the "invoice_date" column uses _5, so the two
        // can differ in wording.
        srcNameMap.put("fname-invoice_date",  ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date13",  ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date10",  ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        srcNameMap.put("fval-invoice_date24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // Only the 63 and 24 ranges are labelled for account_date; 13 and 10 have no entry.
        srcNameMap.put("fname-account_date",  ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        srcNameMap.put("fval-account_date63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        srcNameMap.put("fval-account_date24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        return srcNameMap;

    }

    /**
     * 勾选-可用字段集
     */
    public Map<String, String> readyselect_deduction0() {
        // Key naming follows three forms: a plain field path such as "invoice_type.name" labels a
        // list column, "fname-" plus a field labels a filter field, and "fval-" plus a field plus
        // an option value labels one option of that filter. The option value is appended with no
        // separator, so "fval-check_status" with value 1 gives "fval-check_status1". Callers that
        // build these keys must use the same concatenation. The map holds well over 16 entries, so
        // it resizes while filling; the capacity is only a starting size.
        Map<String, String> nameMap = new HashMap<>(16);

        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));

        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));

        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        // Resource keys are not numbered in insertion order; newer entries use higher numbers. A
        // new entry needs an unused key number, not the next one in this list.
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));

        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));

        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // 发票类型

        nameMap.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        // The suffix after "fval-invoice_type" is the id of an invoice type record. Only these ids
        // get a label; an invoice type whose id is missing here has no option label in this map.
        nameMap.put("fval-invoice_type961639304377984000", ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type961640097369875456", ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type961641829533496320", ResManager.loadKDString("机动车销售发票", "ListFieldNameSevice_33", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type961642468384760832", ResManager.loadKDString("通行费电子发票", "ListFieldNameSevice_34", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_type1376129725579325440", ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common", new Object[0]));
        // 查验状态

        nameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common", new Object[0]));

        // 发票状态
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // Option values are not in ascending order and status 5 has no entry. A lookup for a value
        // without an entry returns null from the map, so callers must handle a missing label.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        // 使用状态
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        // Usage status values are sparse (1, 30, 60, 65) and are appended as decimal text, so
        // "fval-expense_status30" and "fval-expense_status3" are different keys.
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        // 勾选状态
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));
        // 抵扣用途

        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));

        // 是否可抵扣
        nameMap.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        // Value 1 means deductible and 0 means not deductible. This differs from deduction_purpose
        // above, where 1 and 2 are the options.
        nameMap.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));

        // 采集日期

        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The numbers after the date field name are date-range option codes, not day counts. The
        // same codes and the same resource keys are used again for invoice_date and, in part, for
        // account_date, so one translation covers all three filters.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 开票日期

        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // 会计期间

        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // A new HashMap is built and returned on every call, so a caller may change it without
        // affecting later calls.
        return nameMap;

    }

    /**
     * Returns a new mutable map on every call, so callers may modify it without affecting later
     * calls. Plain keys map a column field to its header text. Keys prefixed "fname-" give a
     * filter field's caption, and keys prefixed "fval-" give the caption of one filter option: the
     * field name followed directly by the option value with no separator, e.g.
     * "fval-authenticate_flag" plus "4" gives "fval-authenticate_flag4". Lookups must build keys
     * the same way or they miss and get null.
     */
    public Map<String, String> readyselect_deduction961643098478273536() {
        // The initial capacity of 16 is below the number of entries added here, so the map resizes
        // while being filled; this only costs time and does not change the result.
        Map<String, String> nameMap = new HashMap<String, String>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));//序号
        nameMap.put("createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));//采集时间
        // In this map invoice_date and invoice_no carry payment-document captions (resource keys
        // _48 and _49), not the invoice-date and invoice-number captions used by the export map.
        // The same field name can therefore show different headers depending on which method a
        // caller uses.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));//填发日期
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common", new Object[0]));//缴款书号码
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common", new Object[0]));//缴款单位一名称
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common", new Object[0]));//缴款单位二名称
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common", new Object[0]));//报关单编号
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common", new Object[0]));//合同批文号
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common", new Object[0]));//运输工具号
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common", new Object[0]));//缴款期限
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));//购方名称
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common",
                new Object[0]));//购方纳税识别号
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common",
                new Object[0]));//税款金额合计
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));//是否可抵扣
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));//可抵扣税额
        nameMap.put("expense_num",ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));//业务单据
        nameMap.put("account_time",ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));//入账时间
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));//入账税额
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));//转出金额
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));//转出原因
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));//会计属期
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));//凭证号
        // Dotted keys such as "receiver.name", "org.name" and "tax_org.name" name a property of a
        // referenced object, so the key must match the dotted path the caller passes in, not the
        // bare field name.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));//签收人
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));//签收时间
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));//勾选状态
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));//勾选时间
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));//抵扣税期
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));//抵扣用途
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));//备注
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));//数据来源
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        // Here the key is "invoice_type.number", while the export map uses plain "invoice_type".
        // Code switching between the two maps must not assume the same key.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));//租户
        nameMap.put("tag",ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));//发票标注
        // The "fname-" caption can share a resource key with the column header (authenticate_flag
        // and deduction_purpose use _20 and _24 in both places), so editing that resource text
        // changes both. fname-invoice_date uses its own key (_46), separate from the column header
        // for invoice_date.
        nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));//使用状态
        // The expense_status option values are 1, 30, 60 and 65. Any status value without an entry
        // has no caption and looks up as null.
        nameMap.put("fval-expense_status1",ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));//未用
        nameMap.put("fval-expense_status30",ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));//在用
        nameMap.put("fval-expense_status60",ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));//已用
        nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));//已入账
        nameMap.put("fname-authenticate_flag",ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));//勾选状态
        // The option values for authenticate_flag are 0 to 5, listed out of numeric order. Order
        // does not matter in a HashMap, but each value must appear exactly once because a repeated
        // key would silently replace the earlier caption.
        nameMap.put("fval-authenticate_flag0",ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));//未勾选
        nameMap.put("fval-authenticate_flag4",ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));//预勾选
        nameMap.put("fval-authenticate_flag5",ResManager.loadKDString("勾选中", "ListFieldNameSevice_87", "imc-rim-common", new Object[0]));//勾选中
        nameMap.put("fval-authenticate_flag1",ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));//已勾选
        nameMap.put("fval-authenticate_flag2",ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));//已认证
        nameMap.put("fval-authenticate_flag3",ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));//扫描认证
        nameMap.put("fname-deduction_purpose",ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));//抵扣用途
        nameMap.put("fval-deduction_purpose1",ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));//抵扣
        nameMap.put("fval-deduction_purpose2",ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));//不抵扣
        nameMap.put("fval-deduction_purpose3",ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));//退税
        nameMap.put("fname-deduction_flag",ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));//是否可抵扣
        nameMap.put("fval-deduction_flag1",ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common", new Object[0]));//可抵扣
        nameMap.put("fval-deduction_flag0",ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common", new Object[0]));//不可抵扣
        nameMap.put("fname-createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));//采集时间
        // The suffixes 13, 10, 63 and 24 on createtime, invoice_date, account_date and tax_period
        // are option values that share captions across fields through the same resource keys (_42
        // to _45). account_date and tax_period define only 63 and 24, so looking up the 13 or 10
        // option for them returns null.
        nameMap.put("fval-createtime13",ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));//今天
        nameMap.put("fval-createtime10",ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));//本周
        nameMap.put("fval-createtime63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-createtime24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));//开票日期
        // The second semicolon is an empty statement and has no effect.
        nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));;//今天
        nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));//本周
        nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        nameMap.put("fname-account_date",ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));//会计期间
        nameMap.put("fval-account_date63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-account_date24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        nameMap.put("fname-tax_period",ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));//抵扣税期
        nameMap.put("fval-tax_period63",ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月
        nameMap.put("fval-tax_period24",ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月
        return nameMap;
    }

    /**
     * Builds the header map used for export. It shares resource keys with the map above where the
     * wording matches, but it includes no "fname-"/"fval-" filter entries, so any filter caption
     * lookup against this map returns null.
     */
    public Map<String, String> readyselect_deduction_export961639304377984000() {
        Map<String, String> nameMap = new HashMap<String, String>(16);
        nameMap.put("createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));//采集时间
        nameMap.put("invoice_code",ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));//发票代码
        nameMap.put("invoice_no",ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));//发票号码
        nameMap.put("invoice_date",ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));//开票时间
        nameMap.put("account_time",ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));//入账时间
        nameMap.put("account_date",ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));//会计属期
        nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));//是否可抵扣
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));//可抵扣税额
        nameMap.put("total_amount",ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));//价税合计
        nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));//不含税金额
        // total_tax_amount is labelled with resource key _12 here but _56 in the map above, so the
        // same field gets a different caption in the export header.
        nameMap.put("total_tax_amount",ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));//税额
        nameMap.put("saler_name",ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));//销方名称
        nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));//销方纳税识别号
        nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));//勾选状态
        nameMap.put("select_time",ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));//勾选时间
        nameMap.put("tax_period",ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));//抵扣税期
        nameMap.put("org.name",ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织
        nameMap.put("tax_org.name",ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织
        nameMap.put("serial_no",ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号
        // The key is plain "invoice_type" here, unlike "invoice_type.number" in the map above, so
        // the caller's field path must match the key used in this map.
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));//租户
        return nameMap;
    }

    /**
     * Field names for the first deduction export list. The method builds a new map on every call,
     * and the caller owns it. Each label is loaded through ResManager at call time, so it follows
     * the language in effect for that call.
     */
    public Map<String, String> readyselect_deduction_export0() {

        // With 16 buckets and the default 0.75 load factor, the map grows after its 12th entry.
        // The 23 entries below cause one resize, to 32 buckets with a threshold of 24.
        Map<String, String> nameMap = new HashMap<>(16);
        // Keys must match the list's field keys exactly, including dotted paths such as
        // "org.name". Labels stay in one resource bundle, "imc-rim-common", and a resource id
        // always maps to one text.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // This list labels the invoice type by its name path. The other two maps use
        // "invoice_type.number" and plain "invoice_type".
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));


        // A HashMap does not keep the put order, so this order implies no column order. Putting a
        // key twice would keep only the last label.
        return nameMap;
    }

    /**
     * Field names for a second export list that reuses many keys from the first. Labels can differ
     * per list: here "invoice_date" and "invoice_no" get other resource ids, so their texts differ
     * from the first map.
     */
    public Map<String, String> readyselect_deduction_export961643098478273536() {

        // The 27 entries pass the threshold of 24 at 32 buckets, so this map resizes twice, ending
        // at 64 buckets.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The resource id chooses the label, not the key. Reusing "ListFieldNameSevice_5" here
        // would show the first list's date label.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码", "ListFieldNameSevice_49", "imc-rim-common"));
        // Keys with the "dynamictext_" prefix appear only in this map.
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称", "ListFieldNameSevice_50", "imc-rim-common"));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称", "ListFieldNameSevice_51", "imc-rim-common"));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号", "ListFieldNameSevice_52", "imc-rim-common"));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号", "ListFieldNameSevice_53", "imc-rim-common"));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号", "ListFieldNameSevice_54", "imc-rim-common"));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限", "ListFieldNameSevice_55", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计", "ListFieldNameSevice_56", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        // Unlike the first map, this list keys the type label by the number path.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Column labels plus filter labels for one list. Plain keys name columns. A key
     * "fname-<field>" gives the filter title for a field. A key "fval-<field><code>" gives the
     * label of one filter option, for example "fval-invoice_status3". The field and code are
     * joined with no separator, so the code must be appended as written.
     */
    public Map<String, String> readyselect_taxdeduction961634333825754112() {

        // The 58 entries below resize the map three times, through 32 and 64 buckets, ending at
        // 128 buckets with a threshold of 96.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        // The same key "tax_period" gets a different label here, id 92, than in the other maps, id
        // 23. Its filter title below still uses id 23.
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        // Status option codes are not contiguous (0-4 and 6-8, with no 5), and they are listed out
        // of order. Each code must still match the value the field stores.
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        // Use-status codes here are 1, 30, 60 and 65. They come from the field's values and are
        // not indexes.
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        // The put order here is 0, 2, 1, which has no effect on the map. Code 2 is labelled as
        // pre-deduction.
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));
        // The date filters share option labels: the same resource ids 42-45 are reused for every
        // date field. The trailing number selects the range option and has the same meaning across
        // createtime, invoice_date, account_date and tax_period.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // Accounting date and tax period offer only the 63 and 24 options. They have no entries
        // for 13 or 10.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        return nameMap;
    }

	/**
	 * 旅客运输抵扣报表翻译
	 */
	public Map<String, String> readyselect_taxdeduction1376129501813207040() {
		// 旅客运输抵扣翻译
		Map<String, String> taxdeductionName = new HashMap<String, String>(16);
		/**
		 * 列表字段
		 */
		taxdeductionName.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		// Plain keys such as "createtime" label list columns. Keys prefixed "fname-" label a
		// filter or enum field. Keys prefixed "fval-" join the field name directly to a raw value,
		// so "fval-invoice_status7" is the label for invoice_status value 7. The map is never
		// given a separator, so the key must be spelled exactly that way.
		taxdeductionName.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		taxdeductionName.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		taxdeductionName.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
		taxdeductionName.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		taxdeductionName.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
		taxdeductionName.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		taxdeductionName.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
		taxdeductionName.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		taxdeductionName.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
		taxdeductionName.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
		taxdeductionName.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		taxdeductionName.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
		taxdeductionName.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		taxdeductionName.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		taxdeductionName.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
		// The invoice_status values here are not contiguous: 0, 1, 2, 3, 4, 6, 7 and 8 are given,
		// and 5 is absent. Any status with no "fval-" entry finds no label in this map.
		taxdeductionName.put("fname-invoice_status",ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		// The expense_status values 1, 30, 60 and 65 are sparse codes, not indexes, so a new
		// status needs its own exact key.
		taxdeductionName.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
		// The entries are put in the order 0, 2, 1, but a HashMap keeps no insertion order. The
		// key alone decides the label, so reordering these lines changes nothing.
		taxdeductionName.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
		/**
		 * 筛选框
		 */
		taxdeductionName.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		// The date filter values 13, 10, 63 and 24 are the codes the filter supplies, each paired
		// here with its label. The same codes and the same resource IDs (42 to 45) are reused for
		// every date field below, so each code keeps one label across fields.
		taxdeductionName.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		// Under "fname-", account_date uses the label from resource 84, while its list column
		// above uses resource 7. The filter and the column can therefore show different text for
		// the same field.
		taxdeductionName.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		// account_date and tax_period list only the 63 and 24 filter values, not 13 or 10. Any
		// other value has no label under these fields.
		taxdeductionName.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return taxdeductionName;
	}


	/**
	 * 旅客运输抵扣
	 */
	public Map<String, String> readyselect_taxdeduction961640926684439552() {
		// 旅客运输抵扣翻译
		Map<String, String> taxdeductionName = new HashMap<String, String>(16);
		/**
		 * 列表字段
		 */
		taxdeductionName.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		taxdeductionName.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		// The two methods share key names but not always resource IDs. A change to a shared label
		// has to be made in both methods, and checked against the resource ID each one actually
		// uses.
		taxdeductionName.put("invoice_no", ResManager.loadKDString("票号", "ListFieldNameSevice_97", "imc-rim-common", new Object[0]));
		// Keys with the "dynamictext_" prefix are in this map only, so the previous method finds
		// no label for them.
		taxdeductionName.put("dynamictext_train_num", ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
		taxdeductionName.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		taxdeductionName.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		taxdeductionName.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
		taxdeductionName.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
		// "total_tax_amount" maps to a different resource here than in the previous method, so the
		// same column shows different text on the two pages.
		taxdeductionName.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
		taxdeductionName.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
		taxdeductionName.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
		taxdeductionName.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
		taxdeductionName.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		taxdeductionName.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		taxdeductionName.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		taxdeductionName.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		taxdeductionName.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
		// This map has no "fname-invoice_status" and no "fval-invoice_status*" entries. The
		// previous method has them, so invoice status values find no label here.
		taxdeductionName.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
		/**
		 * 筛选框
		 */
		taxdeductionName.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		// "fname-invoice_date" keeps resource 46 here, while the column "invoice_date" in this
		// method uses resource 99. The column and the filter for the same field therefore show
		// different labels.
		taxdeductionName.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		taxdeductionName.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return taxdeductionName;
	}

    /**
     * Returns a new mutable map on each call, so a caller may add or overwrite entries without
     * affecting later calls. Keys are list field keys; values are display names resolved through
     * ResManager for the current language at call time, with the Chinese literal as the fallback
     * text. The numeric suffix in the method name is kept as it stands because callers look this
     * method up by that exact name.
     */
    public Map<String, String> readyselect_taxdeduction961641064953820160(){
    	// The initial capacity of 16 is only a sizing hint; the map holds about fifty entries and
    	// HashMap resizes as they are added. Iteration order is not the insertion order below, so
    	// callers must look names up by key rather than relying on order.
    	Map<String, String> nameMap = new HashMap<>(16);
        //序号
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        //采集时间
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //电子票号
        nameMap.put("invoice_no", ResManager.loadKDString("电子票号", "ListFieldNameSevice_104", "imc-rim-common"));
        //印刷序号
        nameMap.put("dynamictext_print_num", ResManager.loadKDString("印刷序号", "ListFieldNameSevice_105", "imc-rim-common"));
        //价税合计
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        //乘机日期
        nameMap.put("invoice_date", ResManager.loadKDString("乘机日期", "ListFieldNameSevice_106", "imc-rim-common"));
        //入账时间
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        //会计属期
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        //是否可抵扣
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        //旅客运输抵扣状态
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        //旅客运输抵税期
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        //税额
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        //可抵扣税额
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        //票价
        nameMap.put("invoice_amount", ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common"));
        //出发点
        nameMap.put("dynamictext_place_of_departure", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        //目的地
        nameMap.put("dynamictext_destination", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        //姓名
        nameMap.put("dynamictext_customer_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        //身份证号
        nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号", "ListFieldNameSevice_108", "imc-rim-common"));
        //座位等级
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        //机场建设费
        nameMap.put("dynamictext_airport_construction_fee", ResManager.loadKDString("机场建设费", "ListFieldNameSevice_109", "imc-rim-common"));
        //燃油附加费
        nameMap.put("dynamictext_fuel_surcharge", ResManager.loadKDString("燃油附加费", "ListFieldNameSevice_110", "imc-rim-common"));
        //签收人
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        //数据来源
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        //核算组织
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        //税务组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        //发票流水号
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        //发票类型
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        //租户
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        //发票标注
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        //分组(使用状态)
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        //值(未用)
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        //值(在用)
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        //值(已用)
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        //值(已入账)
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        //分组(抵扣状态)
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        //值(未抵扣)
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        //值(预抵扣)
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        //值(已抵扣)
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));
        //分组(采集时间)
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(开票日期)
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(会计期间)
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(抵扣税期)
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // Plain keys name list columns, "fname-" keys name a filter group, and "fval-" keys are
        // the group field name followed directly by the option value, for example
        // "fval-expense_status" plus "60" gives "fval-expense_status60". Several options share one
        // resource ID with the same text, such as "ListFieldNameSevice_44" for this month under
        // four groups, so changing that resource renames every option that uses it. The
        // invoice_date column is labelled as a flight date while its filter group is labelled as
        // an invoice date, so a change to one label does not carry over to the other. The
        // transport deduction options use 0, 2 and 1 for not deducted, pre-deducted and deducted,
        // so the numbers do not follow the display order. The account_date and tax_period groups
        // only have month-level options, 63 and 24.
        return nameMap;
  
    }

    /**
     * Built the same way as the method above, with the same group and option keys, but this list
     * shows invoice_code and invoice_no as separate columns. Its travel fields use the station and
     * passenger keys instead of the departure place, customer and fee keys. Keys that appear in
     * both methods and share a resource ID get the same display text, so editing a shared ID
     * changes both lists.
     */
    public Map<String, String> readyselect_taxdeduction961642651029877760(){

    	// Each call builds a fresh map, so edits made by one caller never leak into another list.
    	Map<String, String> nameMap = new HashMap<>(16);
        //序号
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        //采集时间
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //发票代码
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        //发票号码
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        //价税合计
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        //乘车日期
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        //入账时间
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        //会计属期
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        //是否可抵扣
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        //旅客运输抵扣状态
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        //旅客运输抵税期
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        //税额
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        //可抵扣税额
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        //出发点
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        //目的地
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        //姓名
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        //签收人
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        //数据来源
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        //核算组织
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        //税务组织
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        //发票流水号
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        //发票类型
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        //租户
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        //发票标注
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        //分组(使用状态)
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        //值(未用)
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        //值(在用)
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        //值(已用)
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        //值(已入账)
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        //分组(抵扣状态)
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        //值(未抵扣)
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        //值(预抵扣)
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        //值(已抵扣)
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));
        //分组(采集时间)
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(开票日期)
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        //值(今天)
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        //值(本周)
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(会计期间)
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //分组(抵扣税期)
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        //值(本月)
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        //值(近三月)
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // invoice_no is labelled with resource "ListFieldNameSevice_4" here and with
        // "ListFieldNameSevice_104" in the other method, so the same key can show different text
        // depending on which list is open. invoice_date here uses "ListFieldNameSevice_99", a
        // travel date, while its filter group still uses the invoice date resource
        // "ListFieldNameSevice_46".
        return nameMap;
    
    }

    

    /**
     * Each call builds a new map and looks every label up again, so the text follows the language
     * in effect at call time and callers may change the returned map without affecting later
     * calls.
     */
    public Map<String,String> readyselect_taxdeduction_export961634333825754112(){
        //可抵扣清单默认列表字段名称,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defFieldMap = new HashMap<>(16);
        // A key is a field name of the invoice entity and the value is its display label. Putting
        // the same key twice would silently keep only the last label.
        defFieldMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        defFieldMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        defFieldMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defFieldMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defFieldMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defFieldMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defFieldMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defFieldMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        defFieldMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        defFieldMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defFieldMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        defFieldMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        // Dotted keys such as "org.name" name a property of a referenced object, not a plain
        // column. They must stay in this exact form to match the field they label.
        defFieldMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defFieldMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defFieldMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // invoice_type and tenant_no appear in every layout here with the same resource keys, so
        // renaming one label means changing it in all five methods.
        defFieldMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defFieldMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defFieldMap;
    }



    /**
     * This layout adds isvoucher, expense_num and vouch_no to the fields of the first layout and
     * leaves out invoice_code. It holds 22 entries, which is one resize past the initial capacity.
     */
    public Map<String,String> readyselect_taxdeduction_export1376129501813207040(){
         //费用单据可抵扣清单默认列表字段名称,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defFieldExpenseMap = new HashMap<>(16);
        // The shared keys reuse the same resource keys as the first layout, so their labels stay
        // identical across these exports.
        defFieldExpenseMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defFieldExpenseMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defFieldExpenseMap;
    }


    /**
     * In this layout the shared keys invoice_no and invoice_date carry different labels (resource
     * keys _97 and _99 instead of _4 and _5). The label therefore depends on the layout, not only
     * on the field key.
     */
    public Map<String,String> readyselect_taxdeduction_export961640926684439552(){
        // 可抵扣清单,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defDynamictextTrainMap = new HashMap<>(16);
        defDynamictextTrainMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("invoice_no",ResManager.loadKDString("票号","ListFieldNameSevice_97", "imc-rim-common", new Object[0]));
        // Keys starting with dynamictext_ appear only in the transport layouts. Each one has to
        // exist under that exact name for the label to match a field.
        defDynamictextTrainMap.put("dynamictext_train_num",ResManager.loadKDString("车次","ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("invoice_date",ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        // The boarding and alighting station keys reuse the generic departure and destination
        // labels _100 and _101. The flight layout uses the same labels but with different field
        // keys.
        defDynamictextTrainMap.put("dynamictext_station_get_on",ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("dynamictext_station_get_off",ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("dynamictext_passenger_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("dynamictext_seat_grade",ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defDynamictextTrainMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return defDynamictextTrainMap;
    }


    /**
     * This layout has 25 entries. That passes both the 12 and 24 thresholds, so the map resizes
     * twice, from 16 to 32 and then to 64.
     */
    public Map<String,String> readyselect_taxdeduction_export961641064953820160(){
        //可抵扣清单（机票）,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defDynamictextAirTicketMap = new HashMap<>(16);
        defDynamictextAirTicketMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // invoice_no is labelled with its own resource key _104 here, unlike the train layout's
        // _97, even though both map the same field key.
        defDynamictextAirTicketMap.put("invoice_no",ResManager.loadKDString("电子票号","ListFieldNameSevice_104", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_print_num",ResManager.loadKDString("印刷序号","ListFieldNameSevice_105", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("invoice_date",ResManager.loadKDString("乘机日期","ListFieldNameSevice_106", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        // The departure and destination use different field keys than the train layout but the
        // same labels _100 and _101. Changing one of those labels changes it in every transport
        // layout.
        defDynamictextAirTicketMap.put("dynamictext_place_of_departure",ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_destination",ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_customer_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        // The ID-number field is listed only in this layout.
        defDynamictextAirTicketMap.put("dynamictext_customer_id_no",ResManager.loadKDString("身份证号","ListFieldNameSevice_108", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_seat_grade",ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_airport_construction_fee",ResManager.loadKDString("机场建设费","ListFieldNameSevice_109", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("dynamictext_fuel_surcharge",ResManager.loadKDString("燃油附加费","ListFieldNameSevice_110", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defDynamictextAirTicketMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defDynamictextAirTicketMap;
    }




    /**
     * This layout shares the station and passenger keys with the train layout but keeps
     * invoice_code and the generic invoice_no label _4. It also omits the train number and seat
     * grade.
     */
    public Map<String,String> readyselect_taxdeduction_export961642651029877760(){
            //可抵扣清单,改动注意规则待选字段列表、配置表对应字段
        Map<String, String> defDynamictexttTripMap = new HashMap<>(16);
        defDynamictexttTripMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        // invoice_date uses the ride-date label _99 here, the same as the train layout, instead of
        // the generic invoice-date label _5 used in the first two layouts.
        defDynamictexttTripMap.put("invoice_date",ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("dynamictext_station_get_on",ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("dynamictext_station_get_off",ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("dynamictext_passenger_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        defDynamictexttTripMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return  defDynamictexttTripMap;
    }

	
    /**
     * Returns a fresh HashMap on every call, so callers may modify it without affecting other
     * callers. Each display string is resolved through ResManager at call time, so the names
     * follow the current locale.
     */
    public Map<String, String> readyselect_undeduction2() {
        // The initial capacity of 16 is well below the number of entries added here, so the map
        // resizes several times while it is being filled. This affects performance only, not the
        // contents.
        Map<String, String> nameMap = new HashMap(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        // The column name for account_date uses _7, while its filter name uses _84. The column and
        // the filter can therefore show different wording for the same field.
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));

        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        // The column label for authenticate_flag uses resource key _111, while its filter name
        // further down uses _20. The two are separate texts and do not change together.
        nameMap.put("authenticate_flag", ResManager.loadKDString("是否勾选", "ListFieldNameSevice_111", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));

        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));

        // Dotted keys such as "receiver.name" name a property of a referenced object rather than a
        // plain column. Callers must use the exact dotted path as the key.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));

        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));

        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // Keys with the "fname-" prefix hold the display name of a filterable field. Keys with the
        // "fval-" prefix hold the label of one of that field's values: the field key followed
        // directly by the raw value, with no separator. For example, invoice_status with value 3
        // is looked up as "fval-invoice_status3".
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));

        // Lookups concatenate the field and the value without a delimiter, so a field key that
        // ends in a digit could collide with a value key of another field. Field keys that end in
        // letters avoid this.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));

        // The invoice_status values are not contiguous: 5 has no entry. A lookup for a value
        // without an entry gets null from the map, so callers need their own fallback.
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));

        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));

        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));

        // The expense_status values are 1, 30, 60 and 65. The labels depend on these exact
        // numbers, so a status renumbered elsewhere silently loses its label here.
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));

        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));

        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));

        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));

        // The label for "fname-createtime" reuses resource key ListFieldNameSevice_1, the same key
        // as the plain "createtime" column. Changing that resource text changes both labels.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Date-range values 13, 10, 63 and 24 share resource keys 42 to 45 across createtime,
        // invoice_date and account_date. Editing one of those resources relabels the range for all
        // three fields.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // account_date offers only the 63 and 24 ranges, not 13 and 10. Any other range value has
        // no label here.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        return nameMap;
    }

    /**
     * Returns a new HashMap on every call, so callers may change their copy without affecting
     * later calls. Labels are resolved through ResManager at call time, so they follow the
     * language current at that moment.
     */
    public Map<String, String> readyselect_undeduction0() {
        // Sixteen is only the starting capacity; the map holds far more entries and HashMap grows
        // by itself.
        Map<String, String> map = new HashMap<>(16);
        // Each label is looked up by its resource key in the "imc-rim-common" project. The Chinese
        // text is the fallback used when no translation is found for that key.
        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        map.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        // Resource keys need not follow the order of the puts; this key is numbered 59 while its
        // neighbours are in the single digits. Keys 11 to 14 are likewise out of order a few lines
        // below.
        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        // This column's header resource differs from the "fname-account_date" filter caption
        // further down, which uses key 84 with a different text. Change the two separately.
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        map.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        map.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        map.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        map.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        map.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        map.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        map.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        map.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        map.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        map.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        map.put("not_deductible_type",
            ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common"));
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        map.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        map.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));


        // Filter captions reuse the column header's resource key where the text is the same, so
        // editing key 2 changes both the header and the caption.
        map.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        // The digits after "invoice_type" form the whole option value. They must match the stored
        // invoice type value exactly, or this label is never found.
        map.put("fval-invoice_type961639304377984000",
            ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common"));
        map.put("fval-invoice_type961640097369875456",
            ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common"));
        map.put("fval-invoice_type961641829533496320",
            ResManager.loadKDString("机动车销售发票", "ListFieldNameSevice_33", "imc-rim-common"));
        map.put("fval-invoice_type961642468384760832",
                ResManager.loadKDString("通行费电子发票", "ListFieldNameSevice_34", "imc-rim-common"));
        map.put("fval-invoice_type1376129725579325440",
                ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common"));

        map.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        // The trailing digit is the stored status code. Only codes 1 to 3 get a label; any other
        // code has no entry here.
        map.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        map.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        map.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        // Codes 5 and above 8 have no label, and the puts are not in numeric order. A lookup with
        // one of those codes finds nothing, and the HashMap keeps no order.
        map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        // Usage status codes are not consecutive: 1, 30, 60, 65. The key must use the exact code
        // as stored.
        map.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        map.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        map.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        map.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        // Code 4 is put before 1 to 3. Order makes no difference in a HashMap.
        map.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        map.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        map.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        map.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        map.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));

        //抵扣用途
        map.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        map.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        map.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));
        map.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        // The flag values 1 and 0 here are the reverse of their order on the screen, with 1
        // meaning deductible.
        map.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common"));
        map.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common"));

        //采集时间
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The number after the field name picks a date range, and the same four numbers are used
        // for both createtime and invoice_date. Keep these suffixes the same across all date
        // filters so that one range value maps to the same label everywhere.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // 开票日期
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //会计期间
        map.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        // The accounting and tax period filters offer only the month and three-month ranges, so
        // codes 13 and 10 have no label for these fields.
        map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        //抵扣税期
        map.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        map.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        return map;
    }

	
			/**
			 * Builds the label map for the list view. Each call makes a new map and reads every
			 * label through ResManager again, so the text follows the language in effect at call
			 * time. The map may be changed by the caller without affecting later calls.
			 */
			public  Map<String,String>readyselect_undeduction961643098478273536(){
				 
					// HashMap keeps no insertion order, so this map cannot be used to order
					// columns. It grows past the initial capacity of 16 as entries are added.
					Map<String,String>nameMap =new HashMap<String,String>(16);
					// Every label is read from the "imc-rim-common" resource project. The Chinese
					// text is the fallback used when that key has no translation.
					nameMap.put("fseq",ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
					
					nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]) );
					nameMap.put("invoice_date",ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
					nameMap.put("invoice_no",ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
					// Keys containing "dynamictext_" are looked up like any other key here.
					// Nothing in this method treats them specially.
					nameMap.put("dynamictext_dept_name",ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_second_dept_name",ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
					
					
					
					
					//新增字段报关单，合同批文号
					nameMap.put("dynamictext_declare_no",ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_contract_no",ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_trans_tool_no",ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
					nameMap.put("dynamictext_pay_limit_date",ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
					
					
					
					
					nameMap.put("buyer_name",ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
					nameMap.put("buyer_tax_no",ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
					
					nameMap.put("total_tax_amount",ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));
					nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
					nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
					nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
                    nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
					nameMap.put("entry_amount",ResManager.loadKDString("入账税额","ListFieldNameSevice_59","imc-rim-common",new Object[0]));
					nameMap.put("output_amount",ResManager.loadKDString("转出金额","ListFieldNameSevice_60","imc-rim-common",new Object[0]));
					nameMap.put("output_reason",ResManager.loadKDString("转出原因","ListFieldNameSevice_61","imc-rim-common",new Object[0]));
					nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
					nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
					// Dotted keys such as "receiver.name" name a property of a referenced object.
					// The caller's field key must match this full path, not just "receiver".
					nameMap.put("receiver.name",ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
					nameMap.put("original_time",ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));
					nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
					nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
					nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
					nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
					nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
					nameMap.put("remark",ResManager.loadKDString("备注","ListFieldNameSevice_63","imc-rim-common",new Object[0]));
					nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
		        	
		        	
		        	//增加核算组织
		        	nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		        	nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
		        	
		        	//新增发票流水号
		        	nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		        	
		        	//增加发票类型
		        	nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));

		        	nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
		        	// 增加发票标注
		        	nameMap.put("tag", ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));
					// 添加搜索条件标签名称
					nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
					// Filter values are keyed as "fval-" + field name + value code with no
					// separator, so "expense_status" with code 1 becomes "fval-expense_status1". A
					// caller must build the key the same way, or the lookup misses.
					nameMap.put("fval-expense_status1",ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
					nameMap.put("fval-expense_status30",ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
					nameMap.put("fval-expense_status60",ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
					nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));
					// Reuses resource key 20, the key behind the column label, so the column and
					// filter captions stay the same text in every language.
					nameMap.put("fname-authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag0",ResManager.loadKDString("未勾选","ListFieldNameSevice_79","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag4",ResManager.loadKDString("预勾选","ListFieldNameSevice_86","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag5",ResManager.loadKDString("勾选中","ListFieldNameSevice_87","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag1",ResManager.loadKDString("已勾选","ListFieldNameSevice_80","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag2",ResManager.loadKDString("已认证","ListFieldNameSevice_81","imc-rim-common",new Object[0]));
					nameMap.put("fval-authenticate_flag3",ResManager.loadKDString("扫描认证","ListFieldNameSevice_82","imc-rim-common",new Object[0]));
					nameMap.put("fname-deduction_purpose",ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_purpose1",ResManager.loadKDString("抵扣","ListFieldNameSevice_40","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_purpose2",ResManager.loadKDString("不抵扣","ListFieldNameSevice_41","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_purpose3",ResManager.loadKDString("退税","ListFieldNameSevice_83","imc-rim-common",new Object[0]));
					nameMap.put("fname-deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_flag1",ResManager.loadKDString("可抵扣","ListFieldNameSevice_88","imc-rim-common",new Object[0]));
					nameMap.put("fval-deduction_flag0",ResManager.loadKDString("不可抵扣","ListFieldNameSevice_89","imc-rim-common",new Object[0]));
					nameMap.put("fname-createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
					// The date codes (13, 10, 63, 24) are shared by every date filter below. Each
					// field lists only the codes it offers, so account_date and tax_period have no
					// 13 or 10 entries.
					nameMap.put("fval-createtime13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
					nameMap.put("fval-createtime10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
					nameMap.put("fval-createtime63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-createtime24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					// The filter caption for invoice_date uses resource key 46, while the column
					// label for the same field uses key 48. Changing one does not change the
					// other.
					nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					nameMap.put("fname-account_date",ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
					nameMap.put("fval-account_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-account_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					nameMap.put("fname-tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
					nameMap.put("fval-tax_period63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
					nameMap.put("fval-tax_period24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
					return nameMap;
				}
				

			
			/**
			 * Builds the label map for export. It holds fewer entries than the list map, and some
			 * shared keys get different text: "invoice_no" and "invoice_date" use keys 4 and 5
			 * here but 49 and 48 in the list map. It has no "fname-" or "fval-" entries.
			 */
			public  Map<String,String>readyselect_undeduction_export961639304377984000(){
				 
				// A new map is returned on every call. A put with an existing key would silently
				// replace the earlier label, so each key should appear only once.
				Map<String,String>nameMap =new HashMap<String,String>(16);
				
				nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]) );
				nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
				nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
				nameMap.put("invoice_date",ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
				nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
				nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
				
				nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
				nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
				nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
				nameMap.put("invoice_amount",ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
				// "total_tax_amount" uses resource key 12 here, while the list map uses key 56 for
				// the same field.
				nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
				nameMap.put("saler_name",ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
				nameMap.put("saler_tax_no",ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
				nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
				nameMap.put("select_time",ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
				nameMap.put("tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
	        	
	        	//增加核算组织
	        	nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
	        	nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
	        	
	        	//新增发票流水号
	        	nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
	        	
	        	//增加发票类型
	        	nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));

	        	nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
				// Fields missing from this map get no entry. A caller doing get() on them receives
				// null.
				return nameMap;
			}

	/**
	 * Returns a new map of field keys to display names on every call, so callers may change it
	 * freely. The same key always maps to the same resource id in every method here; a key and its
	 * resource id differ per method only where the display text differs.
	 */
	public Map<String, String> readyselect_undeduction_export0() {
		// Each call adds about 23 entries, more than this initial capacity of 16, so the map
		// resizes at least once. That changes cost only, not the contents.
		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
		nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
		nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
		nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
		nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
		nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));

		// The labels loaded with ids _10 and _13 to _11 and _12 are put in this order. Since a
		// HashMap keeps no insertion order, callers that need a column order must impose it
		// themselves.
		nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
		nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
		nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
		nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
		nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));

		nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
		nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));

		nameMap.put("invoice_status", ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));

		nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
		nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
		nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
		nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
		nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
		nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));

		// Keys with a dot name a property of a referenced entity, such as the name of the org,
		// rather than a plain column.
		nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));

		nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));

        return nameMap;
    }

	/**
	 * Key set for the number-suffixed export variant. It shares many keys with
	 * readyselect_undeduction_export0 but gives some of them different labels.
	 */
	public Map<String, String> readyselect_undeduction_export961643098478273536() {
		Map<String, String> nameMap = new HashMap<>(16);
		nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		// invoice_date and invoice_no keep the same keys as the other methods but load different
		// labels and resource ids (_48 and _49). Translations therefore have to be maintained per
		// id, not per key.
		nameMap.put("invoice_date", ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
		nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
		// The dynamictext_ keys appear only in this method. A lookup for them in the other maps
		// returns null.
		nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
		nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
		// total_tax_amount is labelled through id _56 here, while export0 uses _12 and
		// taxdeduction uses _62, so one key can show three different captions.
		nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));
		nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
		nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
		nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
		nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
		nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
		nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
		nameMap.put("original_time", ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));

		nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
		nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
		nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
		nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
		nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
		nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));

		nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
		nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		// Here the type is keyed as invoice_type.number. The other two methods key it as plain
		// invoice_type, so a caller must use the key form of the map it asked for.
		nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
		nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));

        return nameMap;
    }

	/**
	 * Unlike the other methods, this map mixes column labels with filter captions. Plain keys are
	 * columns. A "fname-" prefix gives the caption of a filter field. A "fval-" prefix followed by
	 * the field and an option value gives the caption of one option, for example
	 * "fval-invoice_status3".
	 */
	public Map<String, String> taxdeduction961634333825754112() {
		Map<String, String> nameMap = new HashMap<>(16);
		// fseq appears only in this map and takes resource id _0.
		nameMap.put("fseq", ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
		nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
		nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
		nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
		nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
		nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
		nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
		nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8","imc-rim-common",new Object[0]));
		nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
		nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91","imc-rim-common",new Object[0]));
		// tax_period has a transport-specific column label here (id _92). Its filter caption under
		// fname-tax_period still uses id _23.
		nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92","imc-rim-common",new Object[0]));
		nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
		nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
		// total_tax_amount uses id _62 here and not _12, as it does in export0.
		nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额","ListFieldNameSevice_62","imc-rim-common",new Object[0]));
		nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
		nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
		nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
		nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
		nameMap.put("receiver.name", ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
		nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
		nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
		nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
		nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
		nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
		nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
		nameMap.put("tag", ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));
		// Each fval- key is built by appending the option value straight after the field name with
		// no separator. For example, status 1 gives "fval-invoice_status1". For the values present
		// here, no two field and value pairs join into the same string.
		nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));
		// Status values skip 5, and 6 follows 7 and 8. Only the listed values have captions, so a
		// lookup for any other status returns null.
		nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常","ListFieldNameSevice_66","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控","ListFieldNameSevice_67","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废","ListFieldNameSevice_68","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲","ListFieldNameSevice_69","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲","ListFieldNameSevice_70","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲","ListFieldNameSevice_71","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认","ListFieldNameSevice_72","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常","ListFieldNameSevice_73","imc-rim-common",new Object[0]));
		nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
		// Expense status values are 1, 30, 60 and 65. They are not contiguous, so they cannot be
		// looked up by index.
		nameMap.put("fval-expense_status1", ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
		nameMap.put("fval-expense_status30", ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
		nameMap.put("fval-expense_status60", ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
		nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));
		nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态","ListFieldNameSevice_93","imc-rim-common",new Object[0]));
		// Values 0, 2 and 1 are listed in that order. The order has no effect because each value
		// has its own key.
		nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣","ListFieldNameSevice_94","imc-rim-common",new Object[0]));
		nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣","ListFieldNameSevice_95","imc-rim-common",new Object[0]));
		nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣","ListFieldNameSevice_96","imc-rim-common",new Object[0]));
		// The filter caption for createtime reuses id _1, the same one the column label uses, so
		// both change together.
		nameMap.put("fname-createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
		// The numbers after the date field names stand for relative date ranges. 13, 10, 63 and 24
		// always take the captions with ids _42, _43, _44 and _45, whichever field they belong to.
		nameMap.put("fval-createtime13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
		nameMap.put("fval-createtime10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
		nameMap.put("fval-createtime63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-createtime24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		// The invoice_date filter caption uses id _46, which differs from the column label's id
		// _5.
		nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		// account_date and tax_period only offer the 63 and 24 ranges. Lookups with 13 or 10 for
		// these fields return null.
		nameMap.put("fname-account_date", ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
		nameMap.put("fval-account_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-account_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
		nameMap.put("fval-tax_period63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
		nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
		
        return nameMap;
    }

    /**
     * Returns a new mutable map on every call, so a caller may change it without affecting later
     * calls. Plain keys are column field keys, and dotted keys such as "org.name" name a property
     * of a referenced entity. Keys prefixed "fname-" hold the caption of a filter field. Keys
     * prefixed "fval-" are that field key with an option value appended: "fval-invoice_status3" is
     * option 3 of invoice_status.
     */
    public Map<String, String> taxdeduction1376129501813207040() {
        // The initial capacity of 16 is only a sizing hint. The map grows past it as the roughly
        // sixty entries are added, and the contents are unaffected.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each text resolves by its resource key "ListFieldNameSevice_N" within "imc-rim-common".
        // The Chinese literal is the fallback when no localized text exists for that key, so a new
        // caption needs a resource key not already used for different text.
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // Status options are listed out of numeric order, and 5 has no entry. Lookup is by exact
        // key, so order does not matter, but an unlisted option value gets no caption from this
        // map.
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // Keys "fval-invoice_status0" and "fval-invoice_status" + 0 must match character for
        // character. No padding or separator sits between the field key and the value.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        // Expense status values are sparse: 1, 30, 60 and 65. Each must equal the stored option
        // value exactly.
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        // The transport_deduction filter caption differs from its column caption put earlier. A
        // column and its filter are read through separate keys, "transport_deduction" and
        // "fname-transport_deduction".
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        // Values 0, 2, 1 are put in that order. Insertion order has no effect on a HashMap.
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
        // Resource key _1 is used for both the createtime column and its filter caption, so
        // changing that text changes both.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Date-range options reuse one suffix scheme across createtime, invoice_date, account_date
        // and tax_period: 13, 10, 63 and 24 with the texts below. Resource keys _42 to _45 are
        // shared, so editing one text changes it for every date field in both methods.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The filter caption "开票日期" (_46) differs from the invoice_date column caption "开票时间"
        // (_5).
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // account_date and tax_period offer only options 63 and 24.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Same key scheme and filter entries as taxdeduction1376129501813207040. Some columns have
     * their own captions here, and train ticket fields are added. Keep the shared fname-/fval-
     * entries in step with that method when editing either one, since nothing links them.
     */
    public Map<String, String> taxdeduction961640926684439552() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The same invoice_no key maps to "票号" (_97) here instead of _4. Each method owns its
        // captions for a key.
        nameMap.put("invoice_no", ResManager.loadKDString("票号", "ListFieldNameSevice_97", "imc-rim-common", new Object[0]));
        // Keys prefixed "dynamictext_" exist only in this method. The other method's map returns
        // no caption for them.
        nameMap.put("dynamictext_train_num", ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        // invoice_date is captioned "乘车日期" here. Its filter caption, "fname-invoice_date" below,
        // still uses _46, "开票日期".
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        // total_tax_amount uses _12 "税额" here, not _62 "票面税额" as in the other method.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        // This map has no invoice_status filter entries, and there are no "fname-invoice_status"
        // or "fval-invoice_status" keys here. A lookup of those keys gets no caption from this
        // map.
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Returns the label map for one list layout, identified by the number in the method name.
     * Plain keys are column field names, including dotted paths such as "org.name". Keys starting
     * with "fname-" label a filter field, and keys starting with "fval-" label one option of that
     * filter, formed as the field name followed directly by the option value.
     */
    public Map<String,String> taxdeduction961641064953820160(){
        // The initial capacity of 16 is only a sizing hint. The map holds far more entries than
        // that and resizes as entries are added, so lookups still work.
        Map<String,String> nameMap = new HashMap(16);

        nameMap.put("fseq",ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
        nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // In this layout "invoice_no" is labelled as the electronic ticket number, not the invoice
        // number used in the other method. Callers must not assume one label per field across
        // layouts.
        nameMap.put("invoice_no",ResManager.loadKDString("电子票号","ListFieldNameSevice_104","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_print_num",ResManager.loadKDString("印刷序号","ListFieldNameSevice_105","imc-rim-common",new Object[0]));
        nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        // "invoice_date" is labelled as the flight date in the column map, while
        // "fname-invoice_date" below keeps the generic issue-date label for the filter.
        nameMap.put("invoice_date",ResManager.loadKDString("乘机日期","ListFieldNameSevice_106","imc-rim-common",new Object[0]));
        nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8","imc-rim-common",new Object[0]));
        nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91","imc-rim-common",new Object[0]));
        nameMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92","imc-rim-common",new Object[0]));
        // Keys prefixed "dynamictext_" name fields specific to this layout. The other method uses
        // different keys for the same departure, destination and name labels, so the two maps
        // cannot be merged key for key.
        nameMap.put("dynamictext_invoice_amount",ResManager.loadKDString("票价","ListFieldNameSevice_107","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_place_of_departure",ResManager.loadKDString("出发点","ListFieldNameSevice_100","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_destination",ResManager.loadKDString("目的地","ListFieldNameSevice_101","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_customer_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_customer_id_no",ResManager.loadKDString("身份证号","ListFieldNameSevice_108","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_seat_grade",ResManager.loadKDString("座位等级","ListFieldNameSevice_103","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_airport_construction_fee",ResManager.loadKDString("机场建设费","ListFieldNameSevice_109","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_fuel_surcharge",ResManager.loadKDString("燃油附加费","ListFieldNameSevice_110","imc-rim-common",new Object[0]));
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
        nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("receiver.name",ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
        nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        nameMap.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));

        // Filter option keys join the field name and the stored value with no separator. For
        // example, value 30 of expense_status gives "fval-expense_status30". A lookup therefore
        // has to build the key the same way. A value with no entry here simply has no label.
        nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status1",ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status30",ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status60",ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));

        nameMap.put("fname-transport_deduction",ResManager.loadKDString("抵扣状态","ListFieldNameSevice_93","imc-rim-common",new Object[0]));
        // The option values are listed as 0, 2, 1. The order of puts has no effect because HashMap
        // does not keep insertion order. Only the key text matters.
        nameMap.put("fval-transport_deduction0",ResManager.loadKDString("未抵扣","ListFieldNameSevice_94","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction2",ResManager.loadKDString("预抵扣","ListFieldNameSevice_95","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction1",ResManager.loadKDString("已抵扣","ListFieldNameSevice_96","imc-rim-common",new Object[0]));
        // "fname-createtime" reuses resource key ListFieldNameSevice_1, which is also used for the
        // "createtime" column. Both labels therefore change together when that translation is
        // edited.
        nameMap.put("fname-createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // The date-range options 13, 10, 63 and 24 share the same resource keys, 42 to 45, across
        // every date filter. The codes are copied as they stand for each field, so adding a range
        // means adding it to each field separately.
        nameMap.put("fval-createtime13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));

        // The account_date and tax_period filters offer only options 63 and 24. Looking up the 13
        // or 10 options for these fields returns null.
        nameMap.put("fname-account_date",ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));

        return nameMap;
    }
    /**
     * Returns the label map for a second layout. Its column keys and labels differ from the first
     * method, for example "invoice_code", the "dynamictext_station_" fields and the boarding date
     * on "invoice_date". The filter ("fname-" and "fval-") entries are the same as in the first
     * method, so changes to the filters must be made in both methods.
     */
    public Map<String,String> taxdeduction961642651029877760(){
        Map<String,String> nameMap = new HashMap(16);

        nameMap.put("fseq",ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
        nameMap.put("createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // This layout shows the invoice code and the invoice number as separate columns with their
        // ordinary labels. The first method has no "invoice_code" entry.
        nameMap.put("invoice_code",ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no",ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
        nameMap.put("total_amount",ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        // Resource key ListFieldNameSevice_99 gives the boarding-date label here, while the first
        // method labels the same field with ListFieldNameSevice_106.
        nameMap.put("invoice_date",ResManager.loadKDString("乘车日期","ListFieldNameSevice_99","imc-rim-common",new Object[0]));
        nameMap.put("account_time",ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("account_date",ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        nameMap.put("isvoucher",ResManager.loadKDString("是否生成凭证","ListFieldNameSevice_8","imc-rim-common",new Object[0]));
        nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("transport_deduction",ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91","imc-rim-common",new Object[0]));
        nameMap.put("tax_period",ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount",ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_station_get_on",ResManager.loadKDString("出发点","ListFieldNameSevice_100","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_station_get_off",ResManager.loadKDString("目的地","ListFieldNameSevice_101","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_passenger_name",ResManager.loadKDString("姓名","ListFieldNameSevice_102","imc-rim-common",new Object[0]));
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
        nameMap.put("vouch_no",ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("receiver.name",ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
        nameMap.put("resource",ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name",ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name",ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no",ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        nameMap.put("tag",ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));


        nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status1",ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status30",ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status60",ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));

        nameMap.put("fname-transport_deduction",ResManager.loadKDString("抵扣状态","ListFieldNameSevice_93","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction0",ResManager.loadKDString("未抵扣","ListFieldNameSevice_94","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction2",ResManager.loadKDString("预抵扣","ListFieldNameSevice_95","imc-rim-common",new Object[0]));
        nameMap.put("fval-transport_deduction1",ResManager.loadKDString("已抵扣","ListFieldNameSevice_96","imc-rim-common",new Object[0]));
        nameMap.put("fname-createtime",ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-invoice_date",ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));

        nameMap.put("fname-account_date",ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-tax_period",ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period63",ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period24",ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));

        return nameMap;
    }

    /**
     * Map of field key to display label for one taxdeduction_export layout, built fresh on every
     * call, so callers can modify it without affecting later calls. Each label is fetched through
     * ResManager.loadKDString, whose second and third arguments (resource id and project
     * "imc-rim-common") select the translated text, with the Chinese first argument as the
     * default. This layout has both invoice_code and invoice_no.
     */
    public Map<String, String> taxdeduction_export961634333825754112() {
        // The initial capacity of 16 is only a sizing hint. This method stores 23 keys, so the map
        // resizes once. Changing the number affects nothing but allocation.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code",
            ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        nameMap.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        // A dotted key such as "org.name" reads the name property of a referenced object, so the
        // key must stay exactly in this form to match the list field it labels.
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Same layout as taxdeduction_export961634333825754112 except that invoice_code is left out,
     * so this map holds 22 keys. Shared labels reuse the same resource ids, so a translation
     * change applies to every layout that uses that id.
     */
    public Map<String, String> taxdeduction_export1376129501813207040() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_no",
            ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("invoice_amount",
            ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("saler_name",
            ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        nameMap.put("saler_tax_no",
            ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Layout with train-ticket fields. invoice_no gets its own label, 票号 (resource id
     * ListFieldNameSevice_97), and invoice_date gets 乘车日期 (id _99). It also adds dynamictext_*
     * keys for the train number, stations, passenger name and seat grade. invoice_amount,
     * saler_name and saler_tax_no are not included, so those columns get no label from this map.
     */
    public Map<String, String> taxdeduction_export961640926684439552() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same key can carry a different label in each layout. The label here overrides the
        // generic 发票号码 only inside this map.
        nameMap.put("invoice_no",
            ResManager.loadKDString("票号", "ListFieldNameSevice_97", "imc-rim-common"));
        nameMap.put("dynamictext_train_num",
            ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        // Key order does not matter because HashMap iteration order is unspecified. Any column
        // ordering has to come from whatever reads the map, not from the order of the put calls
        // here.
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        // ListFieldNameSevice_100 and _101 are also used in the next method under different keys.
        // Both layouts share one translation for the departure and destination labels.
        nameMap.put("dynamictext_station_get_on",
            ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        nameMap.put("dynamictext_station_get_off",
            ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        nameMap.put("dynamictext_passenger_name",
            ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        nameMap.put("dynamictext_seat_grade",
            ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    /**
     * Layout with air-itinerary fields. invoice_no gets 电子票号 (id _104) and invoice_date gets 乘机日期
     * (id _106). Separate dynamictext_* keys hold the print number, fare, passenger name and ID
     * number, seat grade, airport construction fee and fuel surcharge. With 29 keys this map also
     * grows past the capacity hint of 16.
     */
    public Map<String, String> taxdeduction_export961641064953820160() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_no",
            ResManager.loadKDString("电子票号", "ListFieldNameSevice_104", "imc-rim-common"));
        nameMap.put("dynamictext_print_num",
            ResManager.loadKDString("印刷序号", "ListFieldNameSevice_105", "imc-rim-common"));
        nameMap.put("total_amount",
            ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        // dynamictext_invoice_amount is a different key from invoice_amount, which this layout
        // leaves out. The fare label attaches only to the dynamictext_ field.
        nameMap.put("dynamictext_invoice_amount",
            ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common"));
        nameMap.put("invoice_date",
            ResManager.loadKDString("乘机日期", "ListFieldNameSevice_106", "imc-rim-common"));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("isvoucher",
            ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        nameMap.put("deduction_flag",
            ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        /* 旅客运输抵扣状态 */
        nameMap.put("transport_deduction",
            ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        /* 旅客运输抵税期 */
        nameMap.put("tax_period",
            ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        nameMap.put("total_tax_amount",
            ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("effective_tax_amount",
            ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        // The keys here differ from the train layout (place_of_departure, destination,
        // customer_name), but the resource ids are reused. Renaming a key changes which column
        // gets the label without changing the text.
        nameMap.put("dynamictext_place_of_departure",
            ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        nameMap.put("dynamictext_destination",
            ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        nameMap.put("dynamictext_customer_name",
            ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        // ListFieldNameSevice_108 appears only in this layout. It is the one extra personal-data
        // column compared with the train layout.
        nameMap.put("dynamictext_customer_id_no",
            ResManager.loadKDString("身份证号", "ListFieldNameSevice_108", "imc-rim-common"));
        nameMap.put("dynamictext_seat_grade",
            ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        nameMap.put("dynamictext_airport_construction_fee",
            ResManager.loadKDString("机场建设费", "ListFieldNameSevice_109", "imc-rim-common"));
        nameMap.put("dynamictext_fuel_surcharge",
            ResManager.loadKDString("燃油附加费", "ListFieldNameSevice_110", "imc-rim-common"));
        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        // tenant_no closes every layout, but since HashMap does not keep insertion order, its
        // place in the code does not make it the last column.
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        return nameMap;
    }

    public Map<String, String> ticket_pool0() {
        Map<String, String> map = new HashMap<>(16);
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        map.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));

        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        map.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        map.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        map.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        map.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        map.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));

        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));

        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        map.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));

        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        map.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));

        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));

        // Keys with the "fname-" prefix hold the caption of a filter field, and keys with the
        // "fval-" prefix join that field name with an option value, for example
        // "fval-invoice_status" plus "7" gives "fval-invoice_status7". A new option needs both the
        // exact value suffix and its own resource key.
        map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // The value suffixes are not contiguous and are not in order here. Insertion order has no
        // effect in a HashMap, so only the suffix itself links a caption to a stored value.
        map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        map.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Usage status values are 1, 30, 60 and 65. A lookup with any other value finds no entry
        // in this map.
        map.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        map.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        map.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        map.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        map.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        // This key reuses resource key ListFieldNameSevice_1, the same one as the plain
        // "createtime" column. Changing that resource text changes both the column caption and the
        // filter caption.
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The date-range option suffixes 13, 10, 63 and 24 repeat unchanged for createtime,
        // invoice_date and account_date, and each suffix keeps the same resource key in every
        // group. Adding a range to one field does not add it to the others.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The filter caption for invoice_date uses a different resource key from the
        // "invoice_date" column caption above, so the two can be worded differently.
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // account_date offers only the 63 and 24 ranges. A lookup of "fval-account_date13" or
        // "fval-account_date10" returns no entry.
        map.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        return map;
    }

    /**
     * Column captions for this export. Some keys carry captions that differ from ticket_pool0:
     * invoice_date maps to resource 99 instead of 5, tax_period maps to resource 92 instead of 23,
     * and total_tax_amount maps to resource 12 instead of 62. Resource keys must therefore not be
     * copied between the two methods by field key alone.
     */
    public Map<String, String> taxdeduction_export961642651029877760() {
        // An initial capacity of 16 is below the entry count, so the map resizes as it fills. The
        // capacity affects performance only, not what the map contains.
        Map<String, String> map = new HashMap<>(16);
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        map.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        map.put("isvoucher", ResManager.loadKDString("是否生成凭证", "ListFieldNameSevice_8", "imc-rim-common"));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        map.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        map.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        map.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        // Keys with the "dynamictext_" prefix are not plain field paths, so whatever resolves
        // these captions has to use the same literal key.
        map.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        map.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        map.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        map.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        // Dotted keys such as "org.name" name a property reached through a reference field, and
        // they must match the caller's field path exactly.
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return map;
    }

    /**
     * 解析字段名称
     * @return Map<String, String> Map<FieldKey, FieldName>
     */
    public Map<String, String> ticket_pool961634333825754112() {
        // A new map is built on every call, so a caller may change its copy without touching other
        // callers. The 16 only sets the starting size; the map grows past it as more than a
        // hundred entries go in.
        Map<String, String> parseFieldName = new HashMap<>(16);
        // 查询结果字段名称
        parseFieldName.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        parseFieldName.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // Each ResManager key is paired with one display string. Lines that reuse a key, such as
        // ListFieldNameSevice_1 and _113 further down, must keep the same default text or the two
        // entries will disagree.
        parseFieldName.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        parseFieldName.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        parseFieldName.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        parseFieldName.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        parseFieldName.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        parseFieldName.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        parseFieldName.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        parseFieldName.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        parseFieldName.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        parseFieldName.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        parseFieldName.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        parseFieldName.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common"));
        parseFieldName.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common"));
        parseFieldName.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        parseFieldName.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        parseFieldName.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        parseFieldName.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        parseFieldName.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        parseFieldName.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        parseFieldName.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        parseFieldName.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        parseFieldName.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        parseFieldName.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        parseFieldName.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        parseFieldName.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        parseFieldName.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        parseFieldName.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        parseFieldName.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        // A dotted key such as "org.name" names a property of a referenced record, not a column of
        // this list, so it must match the reference path the query uses.
        parseFieldName.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        parseFieldName.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        // The default text carries a trailing space. Callers that compare labels will see it
        // unless they trim.
        parseFieldName.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        parseFieldName.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        parseFieldName.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        parseFieldName.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        parseFieldName.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        parseFieldName.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common"));
        parseFieldName.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common"));
        // 翻译的值
        parseFieldName.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        // The codes are stored values, not positions, so their order here does not matter and gaps
        // are fine. For example, invoice_status has no 5. A value with no entry yields null from
        // the map, so callers need a fallback.
        parseFieldName.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        parseFieldName.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        parseFieldName.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        parseFieldName.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        parseFieldName.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        parseFieldName.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        // The expense_status codes 1, 30, 60 and 65 are spaced apart. A new state must use its
        // exact stored number in the key.
        parseFieldName.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        parseFieldName.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        parseFieldName.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        parseFieldName.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        parseFieldName.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        parseFieldName.put("fname-proxy_mark", ResManager.loadKDString("代开标识", "ListFieldNameSevice_123", "imc-rim-common"));
        parseFieldName.put("fval-proxy_mark0", ResManager.loadKDString("否", "ListFieldNameSevice_124", "imc-rim-common"));
        parseFieldName.put("fval-proxy_mark1", ResManager.loadKDString("是", "ListFieldNameSevice_125", "imc-rim-common"));

        // These labels differ from the column label for "transport_deduction" set earlier. The
        // column title comes from the plain key, and the heading for translated values comes from
        // the "fname-" key.
        parseFieldName.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        parseFieldName.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        parseFieldName.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        parseFieldName.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));

        parseFieldName.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        parseFieldName.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        parseFieldName.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        // This reuses key ListFieldNameSevice_113, already used for the plain "salelist_complete"
        // column, so both show the same label.
        parseFieldName.put("fname-salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete0", ResManager.loadKDString("清单完整", "ListFieldNameSevice_126", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete1", ResManager.loadKDString("非清单票", "ListFieldNameSevice_127", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete2", ResManager.loadKDString("清单不完整", "ListFieldNameSevice_128", "imc-rim-common"));
        parseFieldName.put("fval-salelist_complete3", ResManager.loadKDString("清单未上传", "ListFieldNameSevice_129", "imc-rim-common"));

        // 下拉条件快捷查询名称
        parseFieldName.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The same option code maps to the same period label on every date field, and each repeats
        // the same resource key. For example, 63 is always ListFieldNameSevice_44. Adding or
        // changing an option means updating it on each field.
        parseFieldName.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        parseFieldName.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        parseFieldName.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The quick-filter title for invoice_date uses its own resource key, _46, so it can differ
        // from the column label, which uses _5.
        parseFieldName.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // account_date and tax_period offer only the 63 and 24 options. A lookup for 13 or 10 on
        // these fields returns null.
        parseFieldName.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        parseFieldName.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        parseFieldName.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        parseFieldName.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        parseFieldName.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // The map is returned mutable, and each call builds a new one.
        return parseFieldName;
    }

    /**
     * Builds a map from field keys to their localized display names. Keys prefixed with "fname-" name a
     * filter field, keys prefixed with "fval-" name one of its values.
     */
    public Map<String, String> ticket_pool1376129501813207040() {
        // The initial capacity of 16 is only a sizing hint; the map holds far more entries and
        // grows on its own, so adding keys needs no change here.
        Map<String, String> fieldNameMap = new HashMap<>(16);
        //基础字段
        fieldNameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        fieldNameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        fieldNameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        fieldNameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        fieldNameMap.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        fieldNameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        fieldNameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        fieldNameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        fieldNameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        fieldNameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        fieldNameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        fieldNameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        fieldNameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        fieldNameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        fieldNameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        fieldNameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        fieldNameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        fieldNameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));
        fieldNameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        fieldNameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        fieldNameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        fieldNameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        fieldNameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        fieldNameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        fieldNameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        fieldNameMap.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        fieldNameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        // Keys with a ".name" suffix match the dotted property path used for the reference field,
        // so the lookup key must include the suffix.
        fieldNameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        fieldNameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        // The source text for this label ends in a trailing space, and that text is passed to
        // loadKDString as given.
        fieldNameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));


        //自助查询条件名称
        fieldNameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        fieldNameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
        fieldNameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        fieldNameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        fieldNameMap.put("invoice_source",ResManager.loadKDString("发票来源", "ListFieldNameSevice_121","imc-rim-common"));
        fieldNameMap.put("invoice_risk_level",ResManager.loadKDString("风险等级", "ListFieldNameSevice_122","imc-rim-common"));


        // A value key is the "fval-" prefix, the field name and the raw stored code run together
        // with no separator, e.g. field "invoice_status" with code 7 gives "fval-invoice_status7".
        // Lookups must build the key the same way, and a code with no entry here gets no display
        // name.
        fieldNameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // Codes need not be contiguous or in order: 5 is absent for invoice_status and the entries
        // run 0, 1, 2, 3, 7, 8, 6, 4. Insertion order does not matter because HashMap keeps none.
        fieldNameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        fieldNameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        fieldNameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        fieldNameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        fieldNameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        fieldNameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Expense status codes are 1, 30, 60 and 65, so "fval-expense_status30" and
        // "fval-expense_status3" are different keys; never pad or trim the code when building a
        // key.
        fieldNameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        fieldNameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common"));
        fieldNameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common"));
        // Code 2 is listed before 1 here; the mapping depends only on the code in the key, not on
        // position.
        fieldNameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common"));
        fieldNameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common"));

        fieldNameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        fieldNameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        fieldNameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        // This reuses resource id ListFieldNameSevice_113 from the plain "salelist_complete"
        // entry, so both keys always show the same localized text. Changing that resource changes
        // both labels.
        fieldNameMap.put("fname-salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete0",ResManager.loadKDString("清单完整", "ListFieldNameSevice_126","imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete1",ResManager.loadKDString("非清单票", "ListFieldNameSevice_127","imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete2",ResManager.loadKDString("清单不完整", "ListFieldNameSevice_128","imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete3",ResManager.loadKDString("清单未上传", "ListFieldNameSevice_129","imc-rim-common"));

        // The filter label shares resource id ListFieldNameSevice_1 with the plain "createtime"
        // column name, so the column and the filter stay in step.
        fieldNameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The date-range codes 13, 10, 63 and 24 are appended to the field name in the same way as
        // status codes; "fval-createtime13" and "fval-invoice_date13" are separate keys that share
        // one resource id.
        fieldNameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // Unlike createtime, the invoice_date filter uses its own resource id
        // (ListFieldNameSevice_46) instead of the plain column's ListFieldNameSevice_5, so the two
        // labels can differ.
        fieldNameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // account_date and tax_period offer only codes 63 and 24; a key such as
        // "fval-account_date13" is absent and looking it up yields null.
        fieldNameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        fieldNameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The plain "tax_period" entry uses ListFieldNameSevice_92 while this filter label uses
        // ListFieldNameSevice_23, so the column name and the filter name are localized separately.
        fieldNameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        fieldNameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        // A new map is built and every label is loaded through ResManager on each call, so the
        // result reflects the language in effect at call time. Callers own the returned map and
        // may change it without affecting later calls.
        return fieldNameMap;
    }

    /**
     * Returns a new mutable map on every call, so callers may change it without affecting later
     * calls. Each display name is resolved through ResManager when the call is made, so the map
     * holds text for the language active at that moment. Keys come in three forms: a plain field
     * key (dotted paths such as "org.name" included), "fname-" plus a field key for a filter's
     * title, and "fval-" plus a field key plus a code for one option of that filter.
     */
    public Map<String, String> ticket_pool961639304377984000() {
        // The initial capacity of 16 is only a starting size; the map holds well over a hundred
        // entries, so HashMap resizes several times while it is filled.
        Map<String, String> fieldNameMap = new HashMap<>(16);
        fieldNameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        fieldNameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        fieldNameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        fieldNameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        fieldNameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        // The same text and resource id are stored again under "fname-salelist_complete" below;
        // changing one without the other makes the column title and the filter title differ.
        fieldNameMap.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));
        fieldNameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        fieldNameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        fieldNameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        fieldNameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        fieldNameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        fieldNameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        fieldNameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        fieldNameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common"));
        fieldNameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common"));
        fieldNameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        fieldNameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        fieldNameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        fieldNameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        fieldNameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        fieldNameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));

        fieldNameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        fieldNameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        fieldNameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        fieldNameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        // "authenticate_flag" below and "fname-authenticate_flag" further down share resource id
        // ListFieldNameSevice_20, so both always show the same text.
        fieldNameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        fieldNameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        fieldNameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        fieldNameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common"));
        fieldNameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));
        fieldNameMap.put("authenticate_time", ResManager.loadKDString("认证时间", "ListFieldNameSevice_22", "imc-rim-common"));
        fieldNameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));


        fieldNameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        // The source text here ends in a trailing space, which becomes part of the returned name
        // unless the resource entry overrides it.
        fieldNameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        fieldNameMap.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common"));
        fieldNameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        fieldNameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        fieldNameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        fieldNameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        fieldNameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        fieldNameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        fieldNameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        fieldNameMap.put("invoice_source", ResManager.loadKDString("发票来源","ListFieldNameSevice_121", "imc-rim-common"));
        fieldNameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级","ListFieldNameSevice_122", "imc-rim-common"));

        // From here on, a filter title is stored under "fname-" plus the field key, and each
        // option under "fval-" plus the field key followed directly by the option code, with no
        // separator. For example, field "invoice_status" with code 7 gives the key
        // "fval-invoice_status7". A lookup must build the key the same way.
        fieldNameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));//发票状态
        fieldNameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // Codes need not be consecutive or in order: this group defines 0, 1, 2, 3, 7, 8, 6 and 4,
        // and a code with no entry here has no option name in the map.
        fieldNameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));
        fieldNameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        fieldNameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        fieldNameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        fieldNameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));

        fieldNameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));//使用状态
        fieldNameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // Usage codes jump from 1 to 30, 60 and 65. The digits are simply appended to the field
        // key, so "fval-expense_status30" and a code 3 followed by 0 would form the same key.
        fieldNameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        fieldNameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        fieldNameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));//签收状态
        fieldNameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        fieldNameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));
        fieldNameMap.put("fname-proxy_mark", ResManager.loadKDString("代开标识", "ListFieldNameSevice_123", "imc-rim-common"));//代开标识
        fieldNameMap.put("fval-proxy_mark0", ResManager.loadKDString("否", "ListFieldNameSevice_124", "imc-rim-common"));
        fieldNameMap.put("fval-proxy_mark1", ResManager.loadKDString("是", "ListFieldNameSevice_125", "imc-rim-common"));

        fieldNameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        // Code 4 is put before codes 1, 2 and 3. Insertion order has no effect, because HashMap
        // does not keep it; any display order must come from the caller.
        fieldNameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        fieldNameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));

        fieldNameMap.put("fname-salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common"));//清单标志
        fieldNameMap.put("fval-salelist_complete0", ResManager.loadKDString("清单完整", "ListFieldNameSevice_126", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete1", ResManager.loadKDString("非清单票", "ListFieldNameSevice_127", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete2", ResManager.loadKDString("清单不完整", "ListFieldNameSevice_128", "imc-rim-common"));
        fieldNameMap.put("fval-salelist_complete3", ResManager.loadKDString("清单未上传", "ListFieldNameSevice_129", "imc-rim-common"));


        fieldNameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));//抵扣用途
        fieldNameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        fieldNameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));

        // The four date ranges use the codes 13, 10, 63 and 24, and the same codes appear for
        // "invoice_date". Only 63 and 24 are defined for "account_date" and "tax_period", so those
        // two filters have only the month and three-month options.
        fieldNameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));//采集日期
        // Options that mean the same thing in different filters reuse one resource id; for example
        // ListFieldNameSevice_42 serves both "fval-createtime13" and "fval-invoice_date13".
        // Changing that resource text changes every filter that uses it.
        fieldNameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The filter title uses resource ListFieldNameSevice_46 while the plain "invoice_date"
        // column uses ListFieldNameSevice_5, so the two can show different text for the same
        // field.
        fieldNameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));//开票日期
        fieldNameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // Likewise, the filter title uses ListFieldNameSevice_84 while the plain "account_date"
        // column uses ListFieldNameSevice_7.
        fieldNameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));//会计期间
        fieldNameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        fieldNameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));//抵扣税期
        fieldNameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        fieldNameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        return fieldNameMap;
    }

	/**
	 * Builds a map from query field keys to their localized display names.
	 * Keys prefixed with "fname-" name a filter field, keys prefixed with "fval-" name one of its values.
	 */
	public Map<String, String> ticket_pool1376129725579325440() {
        // The map grows past its initial capacity of 16, so HashMap resizes while it fills. A new
        // map is built on each call, so callers may change the result without affecting other
        // calls.
        Map<String, String> nameMap = new HashMap<String, String>(16);
        // Each label is looked up through ResManager with a resource key in the "imc-rim-common"
        // project. The Chinese literal is the default text, and the empty Object array means no
        // placeholders are filled in.
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        // Plain keys like this one name list columns. The same field may also have a separate
        // "fname-" entry further down, and the two are independent keys.
        nameMap.put("createtime",
                ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Resource keys are not numbered in insertion order, so the suffix of a resource key says
        // nothing about its position in the map.
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        // This column label reuses resource key ListFieldNameSevice_113, which
        // "fname-salelist_complete" uses as well. Changing that resource therefore renames both
        // the column and the filter.
        nameMap.put("salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common", new Object[0]));
        nameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_time", ResManager.loadKDString("认证时间", "ListFieldNameSevice_22", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        // Keys containing a dot, such as "receiver.name" or "org.name", are stored as literal
        // strings. Lookups must use exactly the same dotted text.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common", new Object[0]));
        // Filter entries use two prefixes. "fname-" plus the field key names the filter itself.
        // "fval-" plus the field key, with the option value appended directly and no separator,
        // names one option. For example, "fval-invoice_status" + "7" gives "fval-invoice_status7".
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        // Option suffixes do not have to be contiguous or in order. Here 5 is absent and 6, 7 and
        // 8 are inserted out of sequence. HashMap ignores insertion order, so only the key text
        // matters.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));
        // The options for this filter start at suffix 1. A lookup with suffix 0 finds no entry,
        // and HashMap returns null for it.
        nameMap.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
        nameMap.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common", new Object[0]));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        // The suffixes 1, 30, 60 and 65 are used as given. Any value without an entry returns null
        // rather than a default label.
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));
        // This filter name shares resource key ListFieldNameSevice_20 with the "authenticate_flag"
        // column, so both always show the same text.
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        // Suffix 4 is put before 1, 2 and 3. The order of the put calls has no effect because
        // every key here is distinct. If two puts ever used the same key, the later one would
        // replace the earlier.
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
        // This label shares ListFieldNameSevice_24 with the "deduction_purpose" column.
        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
        nameMap.put("fname-salelist_complete", ResManager.loadKDString("清单标志", "ListFieldNameSevice_113", "imc-rim-common", new Object[0]));
        nameMap.put("fval-salelist_complete0", ResManager.loadKDString("清单完整", "ListFieldNameSevice_126", "imc-rim-common", new Object[0]));
        nameMap.put("fval-salelist_complete1", ResManager.loadKDString("非清单票", "ListFieldNameSevice_127", "imc-rim-common", new Object[0]));
        nameMap.put("fval-salelist_complete2", ResManager.loadKDString("清单不完整", "ListFieldNameSevice_128", "imc-rim-common", new Object[0]));
        nameMap.put("fval-salelist_complete3", ResManager.loadKDString("清单未上传", "ListFieldNameSevice_129", "imc-rim-common", new Object[0]));
        // The date filters reuse the shared resource keys ListFieldNameSevice_42 to
        // ListFieldNameSevice_45 for their options. Editing one of those resources changes the
        // option text in every date filter at once.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // For date filters, the numeric suffix is taken verbatim from the filter's option value.
        // The same suffix, such as 63, maps to the same label in each date field.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The filter name here uses ListFieldNameSevice_46, but the "invoice_date" column uses
        // ListFieldNameSevice_5. The filter and the column can therefore show different text for
        // the same field.
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // This filter uses ListFieldNameSevice_84, while the "account_date" column uses
        // ListFieldNameSevice_7. This filter offers only the 63 and 24 options, not 13 or 10.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // "tax_period" has the same two options as "account_date". Lookups for suffix 13 or 10 on
        // this field return null.
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Builds a map from field keys to their localized display names for the invoice query list.
     * Keys prefixed with "fname-" name a filter field, keys prefixed with "fval-" name one of its values.
     */
    public Map<String, String> ticket_pool961640365939504128() {
        // 16 is only the initial capacity. The map grows as the entries below are added, so adding
        // keys needs no change here.
        Map<String, String>  map = new HashMap<>(16);
        // The Chinese text is the default shown when no translation exists for the resource id.
        // The id and the "imc-rim-common" project must stay paired with it for translations to
        // resolve.
        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common",
                new Object[0]));
        map.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        map.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common", new Object[0]));
        map.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common", new Object[0]));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        map.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        map.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));
        map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        map.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common",
                new Object[0]));
        map.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        map.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common",
                new Object[0]));
        map.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        map.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        map.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common", new Object[0]));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common",
                new Object[0]));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common",
                new Object[0]));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common",
                new Object[0]));
        map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common",
                new Object[0]));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        map.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common",
                new Object[0]));
        map.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common",
                new Object[0]));
        // An "fname-" entry names a filter field. Its "fval-" entries below label that field's
        // values. A field added here needs both kinds of key to show a name and its value labels.
        map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19",
                "imc-rim-common", new Object[0]));
        // The invoice_status codes are registered out of numeric order (7, 8, then 6, 4). Order
        // does not matter in a HashMap; only the exact code suffix does.
        map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72",
                "imc-rim-common", new Object[0]));
        map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73",
                "imc-rim-common", new Object[0]));
        map.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36",
                "imc-rim-common", new Object[0]));
        map.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37",
                "imc-rim-common", new Object[0]));
        map.put("fval-check_status2", ResManager.loadKDString("不通过",
                "ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
        map.put("fval-check_status3", ResManager.loadKDString("未查验",
                "ListFieldNameSevice_39", "imc-rim-common", new Object[0]));
        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74",
                "imc-rim-common", new Object[0]));
        map.put("fval-expense_status1", ResManager.loadKDString("未用",
                "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status30", ResManager.loadKDString("在用",
                "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status60", ResManager.loadKDString("已用",
                "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账",
                "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        map.put("fname-proxy_mark", ResManager.loadKDString("代开标识",
                "ListFieldNameSevice_123", "imc-rim-common", new Object[0]));
        map.put("fval-proxy_mark0", ResManager.loadKDString("否",
                "ListFieldNameSevice_124", "imc-rim-common", new Object[0]));
        map.put("fval-proxy_mark1", ResManager.loadKDString("是",
                "ListFieldNameSevice_125", "imc-rim-common", new Object[0]));
        map.put("fname-original_state", ResManager.loadKDString("签收状态",
                "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        map.put("fval-original_state0", ResManager.loadKDString("未签收",
                "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        map.put("fval-original_state1", ResManager.loadKDString("已签收",
                "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // This reuses resource id ListFieldNameSevice_1, the same as the "createtime" column
        // label. Changing that translation changes both the column heading and the filter name.
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common",
                new Object[0]));

        // Value keys are "fval-" + field name + the value code, with no separator, so "createtime"
        // with code 13 gives "fval-createtime13". Lookups need the exact code. A code with no
        // entry here makes get return null rather than a label.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42",
                "imc-rim-common", new Object[0]));
        map.put("fval-createtime10", ResManager.loadKDString("本周",
                "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-createtime63", ResManager.loadKDString("本月",
                "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-createtime24", ResManager.loadKDString("近三月",
                "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The filter name uses resource id _46, while the "invoice_date" column uses _5. The two
        // labels are translated separately and may differ.
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期",
                "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        // The date-range labels reuse resource ids _42 to _45 for createtime, invoice_date and
        // account_date. Editing one of those translations changes the label for all three filters.
        map.put("fval-invoice_date13", ResManager.loadKDString("今天",
                "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周",
                "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月",
                "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月",
                "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The filter name uses resource id _84, while the "account_date" column uses _7. They are
        // translated independently.
        map.put("fname-account_date", ResManager.loadKDString("会计期间",
                "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        // account_date only registers codes 63 and 24, so a lookup for 13 or 10 under this field
        // returns null.
        map.put("fval-account_date63", ResManager.loadKDString("本月",
                "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-account_date24", ResManager.loadKDString("近三月",
                "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return map;
    }

    
    /**
     * Returns a new mutable map on every call, so callers may change it without affecting later
     * calls. Each label is resolved through ResManager at call time, so the text follows the
     * locale of the current request. The Chinese literal is the default text, and the second
     * argument is the resource key under "imc-rim-common".
     */
    public Map<String, String> ticket_pool961640584051745792() {
        // The map holds about fifty entries, so it grows past this initial capacity while it is
        // being filled. Entry order is not kept.
        Map<String, String> nameMap = new HashMap<>(16);
        // Plain keys are column field names, and a dotted key such as "org.name" names a property
        // reached through a referenced object. Keys starting with "fname-" label a filter field.
        // Keys starting with "fval-" join the field name directly to an option value, with no
        // separator.
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Resource keys are not in numeric order and are shared between entries. Changing the text
        // behind one key changes every label that uses it.
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("audit_result", ResManager.loadKDString("审计状态", "ListFieldNameSevice_115", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));

        // The default text here ends in a space. It stays part of the label wherever this key has
        // no translation.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // The filter label reuses the field name after the "fname-" prefix. Its options below must
        // use the same field name after "fval-", or they will not line up with this filter.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));

        // The option values 1, 30, 60 and 65 are appended as decimal text. A lookup for value 30
        // must use the key "fval-expense_status30".
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));

        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));
        // The same resource key is used as the plain "createtime" column. Both entries therefore
        // always show the same text.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));

        // The date filters share the suffixes 13, 10, 63 and 24, and each suffix maps to the same
        // resource key in every date field. The account_date filter defines only 63 and 24, so a
        // lookup for any other suffix on that field returns null.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));

        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // The filter label uses resource key 84, while the "account_date" column above uses key 7.
        // The column label and the filter label can therefore differ.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Builds the same key layout as the map above. This pool relabels "total_amount" and
     * "invoice_date" with different resource keys, and adds three "dynamictext_" columns. It has
     * no seller, buyer or audit_result entries, so lookups for those keys return null here.
     */
    public Map<String, String> ticket_pool961640786812744704() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        // The field key is unchanged, but the label comes from resource key 130 instead of 14.
        // Code that reads "total_amount" sees the same key with different text in each pool.
        nameMap.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
        // The column label changes, but the "fname-invoice_date" filter below still uses resource
        // key 46. In this pool the filter can read differently from the column.
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));

        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        // These keys exist only in this pool. A caller that asks the other pool's map for them
        // gets null.
        nameMap.put("dynamictext_time_get_on", ResManager.loadKDString("上车时间", "ListFieldNameSevice_131", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_time_get_off", ResManager.loadKDString("下车时间", "ListFieldNameSevice_132", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_mileage", ResManager.loadKDString("打车里程", "ListFieldNameSevice_133", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));

        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));

        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // This filter block must match the one in the method above entry for entry. The two
        // methods share no code, so any change has to be made in both.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }
    

    /**
     * 发票台账列表-字段（包含查询过滤的）
     */
    public Map<String, String> ticket_pool961640926684439552() {
        // Initial capacity 16 is smaller than the number of entries put below, so the map resizes
        // while being filled; the capacity only affects performance, not contents.
        Map<String, String> nameMap = new HashMap<>(16);
        // 查询的字段名称
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        // On this page the "invoice_code" column is labelled as train number, and "invoice_no"
        // below as ticket number, so the captions follow the ticket layout rather than the generic
        // field names.
        nameMap.put("invoice_code", ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("票号", "ListFieldNameSevice_97", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_travel_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common", new Object[0]));
        nameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_business_type", ResManager.loadKDString("业务类型", "ListFieldNameSevice_134", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // The label text ends with a trailing space, and callers that compare or display it get
        // that space too.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        // Keys containing a dot name a property of a referenced entity, so the column key must
        // match that path exactly to pick up its label.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));


        // 包含过滤标签里面的名称
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        // The options are listed as 0, 2, 1, but HashMap keeps no insertion order, so callers must
        // not rely on this map for option ordering.
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));

        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // Reuses resource key ListFieldNameSevice_1 from the "createtime" column above, so the
        // filter title and column caption stay in step when translated.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The same four date-range option values 13, 10, 63 and 24 are repeated for each date
        // filter below, each reusing one shared resource key, so a caption change for a range
        // applies to every date filter.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));


        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // The filter title here uses resource key ListFieldNameSevice_84, while the "account_date"
        // column uses ListFieldNameSevice_7, so the filter and the column carry different
        // captions.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        // Only the month and three-month ranges are listed for this filter and for tax_period; a
        // lookup for the day or week values with these prefixes finds no entry.
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // Each call builds and returns a new mutable map with captions resolved for the current
        // language, so callers may modify it without affecting other calls.
        return nameMap;
    }

    /**
     * Returns a fresh map on every call, so callers may modify it without affecting other callers.
     * Plain keys are field names as bound in the list (dotted keys such as "org.name" name a
     * property of a referenced object). Keys prefixed "fname-" label a quick-filter field, and
     * "fval-" plus field name plus option value labels one option of that filter.
     */
    public Map<String, String> ticket_pool961641064953820160() {

        // Sized at 16 but holds far more entries, so the map resizes while filling; the capacity
        // affects only performance, not content.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("电子票号", "ListFieldNameSevice_104", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_print_num", ResManager.loadKDString("印刷序号", "ListFieldNameSevice_105", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_invoice_amount", ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        // In this layout invoice_date is labelled as the flight date, while the quick filter for
        // the same field below uses the issue-date label; both entries are kept separately because
        // they serve different keys.
        nameMap.put("invoice_date", ResManager.loadKDString("乘机日期", "ListFieldNameSevice_106", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common", new Object[0]));
        nameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        // The bare key labels the column, while "fname-transport_deduction" below labels the
        // filter on the same field with a different text; a lookup must use the prefix that
        // matches its use.
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_place_of_departure", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_destination", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_customer_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号", "ListFieldNameSevice_108", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_airport_construction_fee", ResManager.loadKDString("机场建设费", "ListFieldNameSevice_109", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_fuel_surcharge", ResManager.loadKDString("燃油附加费", "ListFieldNameSevice_110", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // The default text ends with a space; any caller matching labels by exact string must
        // account for it.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // The suffixes 1, 30, 60 and 65 must equal the stored expense_status values, since the key
        // is built by appending the value to the field name, for example "fval-expense_status" +
        // "30". A new status value needs its own entry here or it will have no label.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        // Entries are not in numeric order: 0, 2, then 1. Order does not matter in a HashMap, and
        // each suffix must match the stored deduction value.
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // 快捷筛选
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // The filter on invoice_date uses the issue-date label, unlike the column label above.
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // account_date offers only the 63 and 24 options, so the 13 and 10 options have no label
        // for this field.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // tax_period has the same restricted option set as account_date.
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }


    /**
     * Companion layout with fewer columns and no transport-deduction or invoice_date filter
     * entries. Keys missing here return null from get, so callers must handle absent labels.
     * Shared keys must stay aligned with the other method's resource keys, except total_amount,
     * which uses a different label here.
     */
    public Map<String, String> ticket_pool961641254855173120() {

        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        // Same key as in the other layout but a different resource key (_130 instead of _14), so
        // the column shows a plain amount label here.
        nameMap.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // The quick-filter section mirrors the first layout without invoice_date and tax_period,
        // so a filter on those fields has no label in this layout.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

	/**
	 * Builds a new map on every call, so a caller may modify the result without affecting later
	 * calls. Keys are either plain field names or "fname-"/"fval-" prefixed entries for filter
	 * labels.
	 */
	public Map<String, String> ticket_pool1508663424216008704(){
		// HashMap keeps no insertion order, so iterating this map does not follow the order of the
		// puts. A duplicate key would silently keep only the last value put.
		Map<String, String> name_map = new HashMap<String, String>(16);
		name_map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		name_map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		name_map.put("invoice_info",ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
		name_map.put("invoice_no",ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		name_map.put("invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		name_map.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_due_date",  ResManager.loadKDString("付款到期日期", "ListFieldNameSevice_135", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_currency_name", ResManager.loadKDString("币别", "ListFieldNameSevice_136", "imc-rim-common", new Object[0]));
		name_map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
		name_map.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
		name_map.put("order_no", ResManager.loadKDString("订单号", "ListFieldNameSevice_137", "imc-rim-common", new Object[0]));
		name_map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
		name_map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		// The account_date column uses key _7, but its filter label uses _84 with different
		// default text. Changing one does not change the other.
		name_map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		name_map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		name_map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
		name_map.put("resource",ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		name_map.put("org.name",ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		name_map.put("tax_org.name",ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		// The default text ends in a trailing space, so an exact string match against it needs
		// that space too.
		name_map.put("receiver.name",ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
		name_map.put("serial_no",ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		name_map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		name_map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		name_map.put("tag",ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

		// 以下为枚举类型
		name_map.put("fname-expense_status",ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		// A filter value key is "fval-" followed by the field name and the raw stored value with
		// no separator, e.g. "fval-expense_status" + "30" gives "fval-expense_status30". A value
		// with no entry here has no label in this map.
		name_map.put("fval-expense_status1",ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status30",ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status60",ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status65",ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		name_map.put("fname-original_state",ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state0",ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state1",ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

		// 以下为时间段匹配信息
		name_map.put("fname-createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		// The same numeric suffixes 13, 10, 63 and 24 are reused under createtime, invoice_date
		// and account_date, so one date range keeps the same code under each field.
		name_map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		// This is the same text and resource key as the plain invoice_date column label set above.
		name_map.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		// account_date gets only the 63 and 24 ranges here, so a 13 or 10 range on this field
		// finds no label.
		name_map.put("fname-account_date",ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return name_map;
	}

	/**
	 * Builds a new map on every call. Unlike the other method, this one adds invoice_code, the
	 * buyer and seller name and ID columns, invoice_source, invoice_risk_level and the invoice,
	 * check and authenticate status filters. It has no order_no, due date or currency columns.
	 */
	public Map<String, String> ticket_pool961641980209718272(){
		Map<String, String> name_map = new HashMap<String, String>(16);
		name_map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
		name_map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		name_map.put("invoice_info",ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
		name_map.put("invoice_code",ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
		name_map.put("invoice_no",ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
		name_map.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
		// The invoice_date column label here uses resource key _5, while its filter label further
		// down uses _46. The two may therefore show different text.
		name_map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
		name_map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
		name_map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
		name_map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
		name_map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
		name_map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_buyer_name", ResManager.loadKDString("购买方名称", "ListFieldNameSevice_138", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_buyer_id_no", ResManager.loadKDString("购买方证件号码", "ListFieldNameSevice_139", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_saler_name", ResManager.loadKDString("销售方名称", "ListFieldNameSevice_140", "imc-rim-common", new Object[0]));
		name_map.put("dynamictext_saler_id_no", ResManager.loadKDString("销售方证件号码", "ListFieldNameSevice_141", "imc-rim-common", new Object[0]));
		name_map.put("resource",ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
		name_map.put("receiver.name",ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
		name_map.put("org.name",ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
		name_map.put("tax_org.name",ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
		name_map.put("serial_no",ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
		name_map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
		name_map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
		name_map.put("tag",ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
		name_map.put("invoice_source",ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common", new Object[0]));
		name_map.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common", new Object[0]));

		// 以下为枚举类型
		name_map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
		// The status codes are not contiguous and are not inserted in numeric order; 5 has no
		// entry, so a filter value of 5 has no label in this map.
		name_map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));

		name_map.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
		name_map.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common", new Object[0]));
		name_map.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common", new Object[0]));
		name_map.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common", new Object[0]));
		name_map.put("fname-expense_status",ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status1",ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status30",ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status60",ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
		name_map.put("fval-expense_status65",ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
		name_map.put("fname-authenticate_flag",ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag0",ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag1",ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag2",ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
		name_map.put("fval-authenticate_flag3",ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));
		name_map.put("fname-original_state",ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state0",ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
		name_map.put("fval-original_state1",ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

		// 以下为时间段匹配信息
		name_map.put("fname-createtime",ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		name_map.put("fname-invoice_date",ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

		name_map.put("fname-account_date",ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
		name_map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
		return name_map;

	}

    public Map<String, String> ticket_pool961642274356212736() {
        // The initial capacity of 16 only sizes the first allocation. The map resizes as it grows
        // past the load factor, so adding entries needs no change here.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each call builds a new map and loads every caption again. Callers may therefore change
        // the returned map without touching later results, but they pay the lookup cost on every
        // call.
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_place", ResManager.loadKDString("发票所在地", "ListFieldNameSevice_142", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // The default caption carries a trailing space. It is kept as written because the second
        // argument, not this text, selects the translated entry, and the fallback appears only
        // when no entry is found.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // Keys prefixed "fname-" hold the caption of a filter field, and keys prefixed "fval-"
        // hold the caption of one option of that field, formed as the field name with the option
        // value appended. For example "fval-expense_status" plus "30" gives
        // "fval-expense_status30" and shows 在用. A caller must build the key the same way for a
        // lookup to hit.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));
        // "fname-createtime" and the column key "createtime" both resolve to
        // ListFieldNameSevice_1. The same resource key may back several map keys, so editing that
        // entry renames every one of them.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The suffixes on the date filters are option values joined to the field name, not counts
        // of days. The same suffix maps to the same caption across createtime, account_date,
        // invoice_date and tax_period, so a new option should reuse its existing suffix and
        // resource key.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // In this list the filter field is labelled 会计期间 while the column "account_date" reads
        // 会计属期. These are separate resource keys, 84 and 7, and must be kept apart when
        // translations are edited.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // A key missing from this map is not backed by any default here, so lookups of unlisted
        // fields return null from the map.
        return nameMap;
    }

    /**
     * Shares most keys with the method above, but several keys get different captions here:
     * "total_amount" reads 价税合计 rather than 金额, and "invoice_date" is shown as 乘车日期 while its
     * filter name is 开票日期. Edit each list on its own; changing one method never changes the other.
     */
    public Map<String, String> ticket_pool961642651029877760() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common", new Object[0]));
        nameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号", "ListFieldNameSevice_108", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        // The transport_deduction options are inserted in the order 0, 2, 1. Order has no effect,
        // since HashMap does not keep insertion order; only the key strings matter.
        nameMap.put("fname-transport_deduction", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction0", ResManager.loadKDString("未抵扣", "ListFieldNameSevice_94", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction2", ResManager.loadKDString("预抵扣", "ListFieldNameSevice_95", "imc-rim-common", new Object[0]));
        nameMap.put("fval-transport_deduction1", ResManager.loadKDString("已抵扣", "ListFieldNameSevice_96", "imc-rim-common", new Object[0]));
        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // The column "tax_period" reads 旅客运输抵税期 while its filter reads 抵扣税期. Like the other
        // fields, the filter caption is looked up under the "fname-" key, never under the bare
        // column key.
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Returns a new mutable map on every call, so callers may change it without affecting later
     * calls. Insertion order is not kept. A repeated key keeps only the last put, so each key
     * below must stay unique. The initial capacity of 16 is below the number of entries, and the
     * map resizes as it fills.
     */
    public Map<String, String> ticket_pool961642798694589440() {
        Map<String, String> map = new HashMap<>(16);
        // Each label is resolved through the resource key in the "imc-rim-common" project. The
        // Chinese text is the default when no translation is found, so edits to the text alone may
        // not change what localized users see.
        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // Plain keys such as this one name list columns. Keys with a "fname-" or "fval-" prefix
        // further down label filters and their options.
        map.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        map.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
        map.put("invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        // The "dynamictext_" keys label columns this pool shows beyond the stored invoice fields.
        // The two pools share only "dynamictext_" prefixed keys in name, not in content.
        map.put("dynamictext_entrance", ResManager.loadKDString("入口", "ListFieldNameSevice_143", "imc-rim-common", new Object[0]));
        map.put("dynamictext_exit", ResManager.loadKDString("出口", "ListFieldNameSevice_144", "imc-rim-common", new Object[0]));
        map.put("dynamictext_time", ResManager.loadKDString("时间", "ListFieldNameSevice_145", "imc-rim-common", new Object[0]));
        map.put("dynamictext_place", ResManager.loadKDString("发票所在地", "ListFieldNameSevice_142", "imc-rim-common", new Object[0]));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // The label text ends with a space and is looked up by resource key 114. Both pools use
        // the same literal, so any change should be made in both.
        map.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // A "fname-" key labels a filter. Its matching "fval-" keys join the same field name with
        // an option value, for example "fval-expense_status" + "65" → "fval-expense_status65". A
        // new option needs a key built the same way to get a label.
        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        map.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        map.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        map.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));
        // This entry reuses resource key 1, the same as the "createtime" column, so the filter and
        // the column always show the same text.
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The date filters reuse one set of option suffixes and resource keys 42 to 45 across
        // fields. A suffix maps to the same label whichever field it follows, for example 63 is
        // "本月" for createtime, invoice_date and account_date.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // This filter uses resource key 84, which differs from the "account_date" column at key 7.
        // The column and the filter can therefore be labeled differently.
        map.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        // Only suffixes 63 and 24 are given for account_date. Suffixes 13 and 10 have no label
        // here, although the other date filters label them.
        map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return map;
    }

    /**
     * Builds the same kind of map as the method above for a different pool, and returns a new map
     * on each call. Keys left out here, such as "invoice_code", "deduction_flag", the output
     * fields and the entrance, exit, time and place texts, have no entry, so a lookup for them
     * returns null.
     */
    public Map<String, String> ticket_pool1153677132925255680() {
        Map<String, String> map = new HashMap<>(16);
        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        map.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        // Only this pool labels the buyer tax number column.
        map.put("dynamictext_buyer_tax_no", ResManager.loadKDString("纳税人识别号", "ListFieldNameSevice_146", "imc-rim-common", new Object[0]));
        // Same key as in the other pool, with a different label and resource key 147. Labels are
        // therefore specific to each pool even when the field key matches.
        map.put("invoice_no", ResManager.loadKDString("完税证明号码", "ListFieldNameSevice_147", "imc-rim-common", new Object[0]));
        map.put("total_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
        // The invoice date is labeled with resource key 48 in this pool, and the
        // "fname-invoice_date" filter uses the same key. If one changes, the other should change
        // with it.
        map.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        map.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        map.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        map.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));
        // From this line on, the status and date filter entries match the first pool except for
        // the invoice_date filter label. Changes to shared options need to be made in both
        // methods.
        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));
        map.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        map.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        map.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        map.put("fname-invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        map.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return map;
    }

	/**
	 * Localized display names of the ticket pool list fields; "fname-" keys name filter fields,
	 * "fval-" keys name their filter values.
	 */
	public Map<String, String> ticket_pool961643098478273536() {
		// The capacity of 16 is only a starting size. HashMap grows on its own as the puts go past
		// it, so the entry count is not limited to 16.
		Map<String, String> nameMap = new HashMap<String, String>(16);
// Each display name comes from ResManager.loadKDString, which takes a default text, a resource key
// and the project "imc-rim-common". The key selects the localized text, so one key must always go
// with one meaning wherever it is reused.
nameMap.put("fseq",ResManager.loadKDString("序号",
				"ListFieldNameSevice_0",
				"imc-rim-common", new Object[0]));
nameMap.put("createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_info",ResManager.loadKDString("发票信息",
				"ListFieldNameSevice_112",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_date",ResManager.loadKDString("填发日期",
				"ListFieldNameSevice_48",
				"imc-rim-common", new Object[0]));
// In this layout, invoice_no is captioned with ListFieldNameSevice_49. The other method gives the
// same field a different key, so each layout labels it on its own.
nameMap.put("invoice_no",ResManager.loadKDString("缴款书号码",
				"ListFieldNameSevice_49",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_dept_name",ResManager.loadKDString("缴款单位一名称",
				"ListFieldNameSevice_50",
				"imc-rim-common", new Object[0]));
nameMap.put("buyer_tax_no",ResManager.loadKDString("缴款单位一税号",
				"ListFieldNameSevice_148",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_second_dept_name",ResManager.loadKDString("缴款单位二名称",
				"ListFieldNameSevice_51",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_declare_no",ResManager.loadKDString("报关单编号",
				"ListFieldNameSevice_52",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_contract_no",ResManager.loadKDString("合同批文号",
				"ListFieldNameSevice_53",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_trans_tool_no",ResManager.loadKDString("运输工具号",
				"ListFieldNameSevice_54",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_pay_limit_date",ResManager.loadKDString("缴款期限",
				"ListFieldNameSevice_55",
				"imc-rim-common", new Object[0]));
nameMap.put("total_tax_amount",ResManager.loadKDString("税款金额合计",
				"ListFieldNameSevice_56",
				"imc-rim-common", new Object[0]));
nameMap.put("expense_num",ResManager.loadKDString("业务单据",
				"ListFieldNameSevice_85",
				"imc-rim-common", new Object[0]));
nameMap.put("account_time",ResManager.loadKDString("入账时间",
				"ListFieldNameSevice_6",
				"imc-rim-common", new Object[0]));
nameMap.put("entry_amount",ResManager.loadKDString("入账税额",
				"ListFieldNameSevice_59",
				"imc-rim-common", new Object[0]));
nameMap.put("output_amount",ResManager.loadKDString("转出金额",
				"ListFieldNameSevice_60",
				"imc-rim-common", new Object[0]));
nameMap.put("output_reason",ResManager.loadKDString("转出原因",
				"ListFieldNameSevice_61",
				"imc-rim-common", new Object[0]));
nameMap.put("deduction_flag",ResManager.loadKDString("是否可抵扣",
				"ListFieldNameSevice_10",
				"imc-rim-common", new Object[0]));
nameMap.put("authenticate_flag",ResManager.loadKDString("勾选状态",
				"ListFieldNameSevice_20",
				"imc-rim-common", new Object[0]));
nameMap.put("tax_period",ResManager.loadKDString("抵扣税期",
				"ListFieldNameSevice_23",
				"imc-rim-common", new Object[0]));
nameMap.put("effective_tax_amount",ResManager.loadKDString("可抵扣税额",
				"ListFieldNameSevice_13",
				"imc-rim-common", new Object[0]));
nameMap.put("deduction_purpose",ResManager.loadKDString("抵扣用途",
				"ListFieldNameSevice_24",
				"imc-rim-common", new Object[0]));
nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因",
				"ListFieldNameSevice_25",
				"imc-rim-common", new Object[0]));
nameMap.put("select_time",ResManager.loadKDString("勾选时间",
				"ListFieldNameSevice_21",
				"imc-rim-common", new Object[0]));
nameMap.put("authenticate_time",ResManager.loadKDString("认证时间",
				"ListFieldNameSevice_22",
				"imc-rim-common", new Object[0]));
nameMap.put("account_date",ResManager.loadKDString("会计属期",
				"ListFieldNameSevice_7",
				"imc-rim-common", new Object[0]));
nameMap.put("vouch_no",ResManager.loadKDString("凭证号",
				"ListFieldNameSevice_9",
				"imc-rim-common", new Object[0]));
nameMap.put("original_time",ResManager.loadKDString("签收时间",
				"ListFieldNameSevice_58",
				"imc-rim-common", new Object[0]));
nameMap.put("resource",ResManager.loadKDString("数据来源",
				"ListFieldNameSevice_28",
				"imc-rim-common", new Object[0]));
// The default text here ends with a space, and the resource key ListFieldNameSevice_114 is tied to
// that exact default. Keep the text and the key in step when editing.
nameMap.put("receiver.name",ResManager.loadKDString("签收人 ",
				"ListFieldNameSevice_114",
				"imc-rim-common", new Object[0]));
nameMap.put("org.name",ResManager.loadKDString("核算组织",
				"ListFieldNameSevice_26",
				"imc-rim-common", new Object[0]));
nameMap.put("tax_org.name",ResManager.loadKDString("税务组织",
				"ListFieldNameSevice_27",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_remark",ResManager.loadKDString("备注",
				"ListFieldNameSevice_63",
				"imc-rim-common", new Object[0]));
nameMap.put("serial_no",ResManager.loadKDString("发票流水号",
				"ListFieldNameSevice_29",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_type.number",ResManager.loadKDString("发票类型",
				"ListFieldNameSevice_2",
				"imc-rim-common", new Object[0]));
nameMap.put("tenant_no",ResManager.loadKDString("租户",
				"ListFieldNameSevice_30",
				"imc-rim-common", new Object[0]));
nameMap.put("tag",ResManager.loadKDString("发票标注",
				"ListFieldNameSevice_65",
				"imc-rim-common", new Object[0]));
// Filter keys follow one pattern. "fname-" plus the field key gives the filter's caption, and
// "fval-" plus the field key plus a stored value gives that value's caption. For example, the
// field expense_status with value 30 is looked up as "fval-expense_status30". A value with no
// matching key has no caption here.
nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态",
				"ListFieldNameSevice_74",
				"imc-rim-common", new Object[0]));
// The suffixes 1, 30, 60 and 65 must match the values stored for expense_status exactly. Adding a
// status means adding a matching "fval-" entry, or that status shows no caption.
nameMap.put("fval-expense_status1",ResManager.loadKDString("未用",
				"ListFieldNameSevice_75",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status30",ResManager.loadKDString("在用",
				"ListFieldNameSevice_76",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status60",ResManager.loadKDString("已用",
				"ListFieldNameSevice_77",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账",
				"ListFieldNameSevice_78",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-original_state",ResManager.loadKDString("签收状态",
				"ListFieldNameSevice_116",
				"imc-rim-common", new Object[0]));
// original_state uses 0 and 1 as its stored values, and each value has its own entry.
nameMap.put("fval-original_state0",ResManager.loadKDString("未签收",
				"ListFieldNameSevice_117",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-original_state1",ResManager.loadKDString("已签收",
				"ListFieldNameSevice_118",
				"imc-rim-common", new Object[0]));
// The filter caption reuses the column's resource key ListFieldNameSevice_1. Editing that resource
// text changes both the column and the filter.
nameMap.put("fname-createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
// The date-range suffixes 13, 10, 63 and 24 are shared by the createtime, invoice_date and
// account_date filters. Each pair of suffix and caption must stay the same across those fields and
// across both methods.
nameMap.put("fval-createtime13",ResManager.loadKDString("今天",
				"ListFieldNameSevice_42",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime10",ResManager.loadKDString("本周",
				"ListFieldNameSevice_43",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-invoice_date",ResManager.loadKDString("填发日期",
				"ListFieldNameSevice_48",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date13",ResManager.loadKDString("今天",
				"ListFieldNameSevice_42",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date10",ResManager.loadKDString("本周",
				"ListFieldNameSevice_43",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-invoice_date24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
// This filter caption uses ListFieldNameSevice_84, a different key and text from the account_date
// column entry, which uses ListFieldNameSevice_7. The column and the filter can therefore carry
// different labels.
nameMap.put("fname-account_date",ResManager.loadKDString("会计期间",
				"ListFieldNameSevice_84",
				"imc-rim-common", new Object[0]));
// account_date offers only the 63 and 24 ranges, unlike createtime and invoice_date, which also
// offer 13 and 10.
nameMap.put("fval-account_date63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-account_date24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
		// The map may hold unused keys. Callers look up only the keys they need, and a missing key
		// returns null from get.
		return nameMap;
	}

	/**
	 * Localized display names of the ticket pool list fields; "fname-" keys name filter fields,
	 * "fval-" keys name their filter values.
	 */
	public Map<String, String> ticket_pool1289853151331127296() {
		// This map repeats most entries of the other method, but it has total_amount and no
		// tax-payment columns, deduction columns or invoice_date filter. A shared field changed in
		// one method must be changed in the other by hand.
		Map<String, String> nameMap = new HashMap<String, String>(16);
nameMap.put("fseq",ResManager.loadKDString("序号",
				"ListFieldNameSevice_0",
				"imc-rim-common", new Object[0]));
nameMap.put("createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_info",ResManager.loadKDString("发票信息",
				"ListFieldNameSevice_112",
				"imc-rim-common", new Object[0]));
// The same field key, invoice_no, gets resource key ListFieldNameSevice_149 here, unlike in the
// other layout.
nameMap.put("invoice_no",ResManager.loadKDString("收据号码",
				"ListFieldNameSevice_149",
				"imc-rim-common", new Object[0]));
nameMap.put("total_amount",ResManager.loadKDString("金额",
				"ListFieldNameSevice_130",
				"imc-rim-common", new Object[0]));
nameMap.put("expense_num",ResManager.loadKDString("业务单据",
				"ListFieldNameSevice_85",
				"imc-rim-common", new Object[0]));
nameMap.put("account_time",ResManager.loadKDString("入账时间",
				"ListFieldNameSevice_6",
				"imc-rim-common", new Object[0]));
nameMap.put("account_date",ResManager.loadKDString("会计属期",
				"ListFieldNameSevice_7",
				"imc-rim-common", new Object[0]));
nameMap.put("vouch_no",ResManager.loadKDString("凭证号",
				"ListFieldNameSevice_9",
				"imc-rim-common", new Object[0]));
nameMap.put("original_time",ResManager.loadKDString("签收时间",
				"ListFieldNameSevice_58",
				"imc-rim-common", new Object[0]));
nameMap.put("resource",ResManager.loadKDString("数据来源",
				"ListFieldNameSevice_28",
				"imc-rim-common", new Object[0]));
nameMap.put("receiver.name",ResManager.loadKDString("签收人 ",
				"ListFieldNameSevice_114",
				"imc-rim-common", new Object[0]));
nameMap.put("org.name",ResManager.loadKDString("核算组织",
				"ListFieldNameSevice_26",
				"imc-rim-common", new Object[0]));
nameMap.put("tax_org.name",ResManager.loadKDString("税务组织",
				"ListFieldNameSevice_27",
				"imc-rim-common", new Object[0]));
nameMap.put("dynamictext_remark",ResManager.loadKDString("备注",
				"ListFieldNameSevice_63",
				"imc-rim-common", new Object[0]));
nameMap.put("serial_no",ResManager.loadKDString("发票流水号",
				"ListFieldNameSevice_29",
				"imc-rim-common", new Object[0]));
nameMap.put("invoice_type.number",ResManager.loadKDString("发票类型",
				"ListFieldNameSevice_2",
				"imc-rim-common", new Object[0]));
nameMap.put("tenant_no",ResManager.loadKDString("租户",
				"ListFieldNameSevice_30",
				"imc-rim-common", new Object[0]));
nameMap.put("tag",ResManager.loadKDString("发票标注",
				"ListFieldNameSevice_65",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-expense_status",ResManager.loadKDString("使用状态",
				"ListFieldNameSevice_74",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status1",ResManager.loadKDString("未用",
				"ListFieldNameSevice_75",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status30",ResManager.loadKDString("在用",
				"ListFieldNameSevice_76",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status60",ResManager.loadKDString("已用",
				"ListFieldNameSevice_77",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-expense_status65",ResManager.loadKDString("已入账",
				"ListFieldNameSevice_78",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-original_state",ResManager.loadKDString("签收状态",
				"ListFieldNameSevice_116",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-original_state0",ResManager.loadKDString("未签收",
				"ListFieldNameSevice_117",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-original_state1",ResManager.loadKDString("已签收",
				"ListFieldNameSevice_118",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-createtime",ResManager.loadKDString("采集时间",
				"ListFieldNameSevice_1",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime13",ResManager.loadKDString("今天",
				"ListFieldNameSevice_42",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime10",ResManager.loadKDString("本周",
				"ListFieldNameSevice_43",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-createtime24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
nameMap.put("fname-account_date",ResManager.loadKDString("会计期间",
				"ListFieldNameSevice_84",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-account_date63",ResManager.loadKDString("本月",
				"ListFieldNameSevice_44",
				"imc-rim-common", new Object[0]));
nameMap.put("fval-account_date24",ResManager.loadKDString("近三月",
				"ListFieldNameSevice_45",
				"imc-rim-common", new Object[0]));
		// Duplicate keys would silently overwrite earlier entries, since HashMap.put replaces the
		// old value. Each key appears only once in this method.
		return nameMap;
	}

    /**
     * Builds a map from field keys to localized display names.
     */
    public Map<String, String> ticket_pool1289853364628262912() {
        // Every call builds and returns a new map, so a caller may change its copy without
        // affecting later calls. Labels are resolved through ResManager during the call, so each
        // map holds text for the language in effect at that moment.
        Map<String, String> nameMap = new HashMap<>(16);
        // 普通
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info",
            ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code",
            ResManager.loadKDString("票据代码", "ListFieldNameSevice_150", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no",
            ResManager.loadKDString("票据号码", "ListFieldNameSevice_151", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount",
            ResManager.loadKDString("总金额", "ListFieldNameSevice_152", "imc-rim-common", new Object[0]));
        // 开票方、销售方
        nameMap.put("dynamictext_invoicing_party_code",
            ResManager.loadKDString("开票单位代码", "ListFieldNameSevice_153", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_invoicing_party_name",
            ResManager.loadKDString("开票单位名称", "ListFieldNameSevice_154", "imc-rim-common", new Object[0]));
        // 交款人、购买方
        nameMap.put("dynamictext_payer_party_code",
            ResManager.loadKDString("交款人代码", "ListFieldNameSevice_155", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_payer_party_name",
            ResManager.loadKDString("交款人名称", "ListFieldNameSevice_156", "imc-rim-common", new Object[0]));

        nameMap.put("expense_num",
            ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time",
            ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date",
            ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no",
            ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time",
            ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));

        nameMap.put("resource",
            ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // Keys with a dot, such as "receiver.name" and "org.name", are matched as whole strings.
        // The caller must pass the dotted path exactly as written here.
        nameMap.put("receiver.name",
            ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name",
            ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name",
            ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_remark",
            ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));

        nameMap.put("serial_no",
            ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number",
            ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no",
            ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // 过滤名称
        nameMap.put("fname-expense_status",
            ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        // Filter value keys are "fval-" plus the field key plus the raw stored value with no
        // separator, so "expense_status" with value 30 gives "fval-expense_status30". A lookup
        // must build the key the same way, and values that run together (1 and 10, say) stay
        // distinct only because the whole key is matched.
        nameMap.put("fval-expense_status1",
            ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30",
            ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60",
            ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65",
            ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        nameMap.put("fname-original_state",
            ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0",
            ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1",
            ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // This reuses resource id ListFieldNameSevice_1 from the createtime column, so the column
        // and filter captions always translate the same.
        nameMap.put("fname-createtime",
            ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The date filters share one set of period codes: 13 today, 10 this week, 63 this month,
        // 24 last three months. Each date field repeats them under its own prefix, and
        // invoice_date and account_date list them again below.
        nameMap.put("fval-createtime13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        nameMap.put("fname-invoice_date",
            ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date13",
            ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10",
            ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        // This uses its own resource id, unlike the account_date column, which uses
        // ListFieldNameSevice_7. The filter caption and the column caption can therefore differ.
        nameMap.put("fname-account_date",
            ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date63",
            ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24",
            ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        return nameMap;
    }

	/**
	 * Builds a map from field keys to localized display names.
	 */
	public Map<String,String> ticket_pool1715266493832248320() {
        // A new map is built on every call, so callers may change the result without affecting
        // other callers. The initial capacity of 16 is only a hint, and the HashMap grows as the
        // entries are added.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        nameMap.put("dynamictext_international_flag", ResManager.loadKDString("国内国际标志", "ListFieldNameSevice_177", "imc-rim-common"));
        // Keys with the dynamictext_ prefix stand alongside plain keys such as invoice_no and
        // invoice_amount in the same map. A lookup must use the exact key string, because no
        // prefix is stripped here.
        nameMap.put("dynamictext_gp_order_no", ResManager.loadKDString("GP单号", "ListFieldNameSevice_178", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("dynamictext_customer_name", ResManager.loadKDString("旅客姓名", "ListFieldNameSevice_179", "imc-rim-common"));
        nameMap.put("dynamictext_customer_identity_num", ResManager.loadKDString("有效身份证件号码", "ListFieldNameSevice_180", "imc-rim-common"));
        nameMap.put("dynamictext_place_of_departure", ResManager.loadKDString("始发站", "ListFieldNameSevice_181", "imc-rim-common"));
        nameMap.put("dynamictext_destination", ResManager.loadKDString("目的站", "ListFieldNameSevice_182", "imc-rim-common"));
        nameMap.put("dynamictext_flight_num", ResManager.loadKDString("航班号", "ListFieldNameSevice_183", "imc-rim-common"));
        nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级", "ListFieldNameSevice_103", "imc-rim-common"));
        nameMap.put("dynamictext_carrier_date", ResManager.loadKDString("承运日期", "ListFieldNameSevice_184", "imc-rim-common"));
        // The invoice_amount column is labeled with the fare text here, so this table relabels a
        // shared key rather than reusing its generic name.
        nameMap.put("invoice_amount", ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common"));
        nameMap.put("dynamictext_fuel_surcharge", ResManager.loadKDString("燃油附加费", "ListFieldNameSevice_110", "imc-rim-common"));
        nameMap.put("dynamictext_tax_rate", ResManager.loadKDString("增值税税率", "ListFieldNameSevice_185", "imc-rim-common"));
        nameMap.put("dynamictext_tax_amount", ResManager.loadKDString("增值税税额", "ListFieldNameSevice_186", "imc-rim-common"));
        nameMap.put("dynamictext_airport_construction_fee", ResManager.loadKDString("民航发展基金", "ListFieldNameSevice_187", "imc-rim-common"));
        nameMap.put("dynamictext_other_total_tax_amount", ResManager.loadKDString("其他税费", "ListFieldNameSevice_188", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额合计", "ListFieldNameSevice_189", "imc-rim-common"));
        nameMap.put("dynamictext_electronic_ticket_num", ResManager.loadKDString("电子客票号码", "ListFieldNameSevice_190", "imc-rim-common"));
        nameMap.put("dynamictext_insurance_premium", ResManager.loadKDString("保险费", "ListFieldNameSevice_191", "imc-rim-common"));
        nameMap.put("dynamictext_issue_date", ResManager.loadKDString("填开日期", "ListFieldNameSevice_192", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        nameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common"));
        nameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common"));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common"));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        // Dotted keys such as receiver.name are matched as literal strings, not resolved as
        // property paths. This label text ends with a trailing space, so any comparison against it
        // must account for that space.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        //状态类型
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // The invoice_status codes are not contiguous and are inserted out of order (7, 8, 6, 4
        // after 0 to 3). Code 5 has no entry, so it yields null.
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));

        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        // The expense_status codes are sparse (1, 30, 60, 65), so callers cannot iterate over a
        // numeric range to list the values.
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));

        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common"));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common"));

        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        // Code 4 is inserted between 0 and 1. Insertion order does not matter because HashMap
        // keeps no order, so any listing built from this map must sort the codes itself.
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));

        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));

        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // Date-range values use numeric codes shared across several date fields, each with the
        // same resource key. Code 13 is paired with one resource key, 10 with another, 63 with
        // another, and 24 with another. The code-to-resource-key pairing is repeated for every
        // date field, so changing the label for a code means editing every field that repeats it.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));


        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        // The account_date and tax_period fields define only codes 63 and 24, so the other range
        // codes return null for them. The fname-account_date label uses a different resource key
        // from the plain account_date column label, so each has its own text.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));


        // The returned map is mutable and is not shared between calls.
        return nameMap;
    }

    /**
     * Returns a new map on every call, with each label resolved through ResManager at call time,
     * so the text follows the language in effect for that call. Callers that cache the result keep
     * the language of the first call.
     */
    public Map<String, String> ticket_pool1715267177252499456() {
        // The initial capacity of 16 is only a starting size. The map holds far more entries and
        // resizes as they are added, which does not affect lookups.
        Map<String, String> nameMap = new HashMap<String, String>(16);
        // Every label is loaded with the same three parts: the default Chinese text, a resource
        // key in the ListFieldNameSevice_n form, and the imc-rim-common project. The key, not the
        // text, selects the translation. Two entries with the same key always show the same label.
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        // Keys with the "dynamictext_" prefix are a separate set from the plain field keys. For
        // example, invoice_date in the export map is labelled with resource key _5, while this
        // entry uses _46.
        nameMap.put("dynamictext_invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_business_type", ResManager.loadKDString("业务类型", "ListFieldNameSevice_134", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_departure_station", ResManager.loadKDString("出发站", "ListFieldNameSevice_193", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_destination_station", ResManager.loadKDString("到达站", "ListFieldNameSevice_194", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_train_num", ResManager.loadKDString("车次", "ListFieldNameSevice_98", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_travel_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_seat_level", ResManager.loadKDString("席别", "ListFieldNameSevice_195", "imc-rim-common", new Object[0]));
        //价税合计
        nameMap.put("dynamictext_total_amount", ResManager.loadKDString("票价", "ListFieldNameSevice_107", "imc-rim-common", new Object[0]));

        // Any key put twice in this map would keep only its last label. Each key here is written
        // once.
        nameMap.put("dynamictext_ele_ticket_number", ResManager.loadKDString("电子客票号", "ListFieldNameSevice_196", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_id_number", ResManager.loadKDString("证件号", "ListFieldNameSevice_197", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_detail_amount", ResManager.loadKDString("金额", "ListFieldNameSevice_130", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_tax_rate", ResManager.loadKDString("税率", "ListFieldNameSevice_173", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("dynamictext_original_invoice_no", ResManager.loadKDString("原发票号码", "ListFieldNameSevice_198", "imc-rim-common", new Object[0]));

        // From here on, the keys are plain field names, and dotted keys such as "org.name" name a
        // property of a referenced entry. Lookups must use the same dotted form.
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));
        nameMap.put("real_output_amount", ResManager.loadKDString("实际转出税额", "ListFieldNameSevice_119", "imc-rim-common", new Object[0]));
        nameMap.put("real_transferdate", ResManager.loadKDString("实际转出税期", "ListFieldNameSevice_120", "imc-rim-common", new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间", "ListFieldNameSevice_58", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));
        // The default text of this label ends in a space, which is kept in the shown text.
        nameMap.put("receiver.name", ResManager.loadKDString("签收人 ", "ListFieldNameSevice_114", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));

        // Filter entries come in two forms. "fname-" plus the field key is the filter's caption.
        // "fval-" plus the field key plus the stored option value, with no separator, is the
        // option's label. For example, status 7 looks up "fval-invoice_status7". A new option
        // needs its value appended exactly as stored.
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));
        // The option keys are not in numeric order and the codes have gaps, such as 5 for
        // invoice_status. A code with no "fval-" entry gets null from the map, not a label.
        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));

        // The expense_status option codes are 1, 30, 60 and 65, not a 0-based sequence.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));

        nameMap.put("fname-original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state0", ResManager.loadKDString("未签收", "ListFieldNameSevice_117", "imc-rim-common", new Object[0]));
        nameMap.put("fval-original_state1", ResManager.loadKDString("已签收", "ListFieldNameSevice_118", "imc-rim-common", new Object[0]));

        // The authenticate_flag options are put in display-like order (0, 4, 1, 2, 3). A HashMap
        // does not keep that order, so callers that need an order must impose it themselves.
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));

        //抵扣用途查询
        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));
        //采集日期查询
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        // The suffixes 13, 10, 63 and 24 are the stored option values of the date-range choice,
        // not day counts. They must match the values used for that choice or the lookup misses.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        //开票日期
        nameMap.put("fname-invoice_date",  ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));
        // These entries reuse resource keys ListFieldNameSevice_42 to _46 from the createtime and
        // invoice_date entries. Changing the default text or translation of one key changes every
        // field that shares it.
        nameMap.put("fval-invoice_date13",  ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date10",  ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-invoice_date24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        //会计期间
        nameMap.put("fname-account_date",  ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));
        // account_date and tax_period offer only the "this month" (63) and "last three months"
        // (24) options. Codes 13 and 10 have no label here.
        nameMap.put("fval-account_date63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-account_date24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));
        //抵扣税期
        nameMap.put("fname-tax_period",  ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period63",  ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));
        nameMap.put("fval-tax_period24",  ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));

        // The caller receives a mutable HashMap. Changes made to it affect only that caller's
        // copy, because each call builds a new map.
        return nameMap;
    }

    /**
     * Returns a new map of column keys to labels on every call. Some keys differ from the list
     * map: invoice_type.name here versus invoice_type.number, and total_tax_amount versus
     * dynamictext_tax_amount.
     */
    public Map<String, String> ticket_pool_export0() {
        Map<String, String> nameMap = new HashMap<String, String>(16);
        // Here createtime is a plain column key. In the list map the same label (resource key _1)
        // serves only as the "fname-createtime" filter caption.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        // invoice_date is labelled 开票时间 with resource key _5, unlike the 开票日期 label (_46) used for
        // the invoice date in the list map.
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));
        // In this map total_amount is labelled 价税合计 (_14). The list map's dynamictext_total_amount
        // uses a different key and text (_107).
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));

        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));

        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));


        // Keys that are not present get null from the map. Callers must handle columns that have
        // no label here.
        return nameMap;
    }

    /**
     * Builds a new map on every call, so callers may change the result without affecting other
     * callers. Labels are resolved through ResManager when the method runs, so they follow the
     * language active at that moment. This list has invoice_code and check_code and the
     * passenger-transport deduction pair, but not invoice_source or invoice_risk_level.
     */
    public Map<String, String> ticket_pool_export961634333825754112(){
        // 16 is only the starting capacity. More than 16 entries are put, so the HashMap grows on
        // its own. Iteration order is not insertion order; a caller needing column order must take
        // it from elsewhere.
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("check_code", ResManager.loadKDString("校验码", "ListFieldNameSevice_157", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
        // transport_deduction appears only in the lists that label tax_period as the
        // passenger-transport period. The deduction-style lists use authenticate_flag instead.
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        // The same key, tax_period, gets a different label and resource id per list:
        // ListFieldNameSevice_92 here, ListFieldNameSevice_23 in the deduction lists. Moving a
        // label between methods must keep the id that matches the wording.
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        // Keys with a dot, such as org.name, are stored as the whole string; nothing here splits
        // them.
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Same as the first list but without invoice_code and check_code, and with invoice_source and
     * invoice_risk_level added. Keeps the passenger-transport deduction fields.
     */
    public Map<String, String> ticket_pool_export1376129501813207040(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        // Resource ids ListFieldNameSevice_121 and ListFieldNameSevice_122 are shared by three
        // lists. Editing the Chinese default text in one place without the others leaves the same
        // id with two defaults.
        nameMap.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * Without invoice_code and check_code, like the previous list, but uses the deduction fields
     * authenticate_flag, deduction_purpose and not_deductible_type in place of
     * transport_deduction.
     */
    public Map<String, String> ticket_pool_export1376129725579325440(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        // Here tax_period means the deduction period (ListFieldNameSevice_23). The earlier lists
        // map the same key to the passenger-transport period.
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common", new Object[0]));
        return nameMap;
    }

    /**
     * The widest list: invoice_code and check_code together with the deduction fields,
     * invoice_source and invoice_risk_level. That makes 29 entries, against 25 in the first list
     * and 26 in the second and third.
     */
    public Map<String, String> ticket_pool_export961639304377984000(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common", new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common", new Object[0]));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common", new Object[0]));
        // check_code uses id ListFieldNameSevice_157, the same as in the first list. Both lists
        // must stay on one id for one translated label.
        nameMap.put("check_code", ResManager.loadKDString("校验码", "ListFieldNameSevice_157", "imc-rim-common", new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common", new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));
        nameMap.put("check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common", new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("抵扣状态", "ListFieldNameSevice_93", "imc-rim-common", new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common", new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common", new Object[0]));
        nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common", new Object[0]));
        return nameMap;
    }

/**
 * HashMap keeps no insertion order, so the order of the put calls does not decide the order of
 * export columns. Callers that need a fixed order must get it elsewhere and use this map only to
 * look up names.
 */
public Map<String, String> ticket_pool_export961640365939504128() {
    // An initial capacity of 16 is below the 25 entries added here, so the map resizes while it
    // fills. The result is the same either way.
    Map<String, String> nameMap = new HashMap<String, String>(16);
    // Each call builds a new map and calls loadKDString again. The names therefore follow the
    // language in effect when the method runs, and callers may change the returned map without
    // affecting later calls.
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common"));
    // In this map, invoice_amount is labelled as the amount without tax, and total_amount as the
    // total including tax. Other methods in this class give these same field keys different
    // labels.
    nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11", "imc-rim-common"));
    nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("check_code", ResManager.loadKDString("校验码","ListFieldNameSevice_157", "imc-rim-common"));
    nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common"));
    nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common"));
    nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17", "imc-rim-common"));
    nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18", "imc-rim-common"));
    nameMap.put("invoice_status", ResManager.loadKDString("发票状态","ListFieldNameSevice_19", "imc-rim-common"));
    nameMap.put("check_status", ResManager.loadKDString("查验状态","ListFieldNameSevice_36", "imc-rim-common"));
    nameMap.put("remark", ResManager.loadKDString("备注","ListFieldNameSevice_63", "imc-rim-common"));
    // Keys with a dot, such as "org.name" and "tax_org.name", are used as whole strings, the same
    // as the other keys. A lookup has to use the dotted text exactly.
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    nameMap.put("invoice_source", ResManager.loadKDString("发票来源","ListFieldNameSevice_121", "imc-rim-common"));
    nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级","ListFieldNameSevice_122", "imc-rim-common"));
    return nameMap;
}
/**
 * This map holds 17 entries, a subset of the first method's keys. It leaves out the split between
 * amount and tax, and also check_code, remark, invoice_status, check_status, invoice_source and
 * invoice_risk_level.
 */
public Map<String, String> ticket_pool_export961640584051745792() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15", "imc-rim-common"));
    nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16", "imc-rim-common"));
    nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17", "imc-rim-common"));
    nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}
/**
 * This map reuses the standard field keys with different labels. total_amount reads as a plain
 * amount, and invoice_date as a ride date. It also adds boarding time, alighting time and mileage
 * under dynamictext_ keys.
 */
public Map<String, String> ticket_pool_export961640786812744704() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4", "imc-rim-common"));
    // Resource key "ListFieldNameSevice_130" is shared with a later method for the same
    // plain-amount label. Changing its text changes both exports.
    nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("dynamictext_time_get_on", ResManager.loadKDString("上车时间","ListFieldNameSevice_131", "imc-rim-common"));
    nameMap.put("dynamictext_time_get_off", ResManager.loadKDString("下车时间","ListFieldNameSevice_132", "imc-rim-common"));
    nameMap.put("dynamictext_mileage", ResManager.loadKDString("打车里程","ListFieldNameSevice_133", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}
/**
 * Here invoice_no is labelled as a ticket number and not as an invoice number. The dynamictext_
 * keys add train number, stations, passenger, seat grade and business type.
 */
public Map<String, String> ticket_pool_export961640926684439552() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("票号","ListFieldNameSevice_97", "imc-rim-common"));
    nameMap.put("dynamictext_train_num", ResManager.loadKDString("车次","ListFieldNameSevice_98", "imc-rim-common"));
    nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common"));
    nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("乘车日期","ListFieldNameSevice_99", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
    nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common"));
    nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common"));
    nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common"));
    nameMap.put("dynamictext_business_type", ResManager.loadKDString("业务类型","ListFieldNameSevice_134", "imc-rim-common"));
    // transport_deduction and tax_period appear only in this method and the last one. Both carry
    // passenger-transport deduction labels.
    nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common"));
    nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    // "resource" is present only in this map, with a data-source label.
    nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}
/**
 * In this map, invoice_date is labelled as a flight date. invoice_amount is labelled as the fare,
 * while total_amount keeps the total-including-tax label. The airport construction fee and fuel
 * surcharge come from their own dynamictext_ keys.
 */
public Map<String, String> ticket_pool_export961641064953820160() {
    Map<String, String> nameMap = new HashMap<String, String>(16);
    nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1", "imc-rim-common"));
    nameMap.put("invoice_no", ResManager.loadKDString("电子票号","ListFieldNameSevice_104", "imc-rim-common"));
    // Both dynamictext_customer_name and the passenger name key in the previous method use
    // "ListFieldNameSevice_102". One resource entry therefore serves two different field keys.
    nameMap.put("dynamictext_customer_name", ResManager.loadKDString("姓名","ListFieldNameSevice_102", "imc-rim-common"));
    nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号","ListFieldNameSevice_108", "imc-rim-common"));
    // Departure and destination reuse resource keys "ListFieldNameSevice_100" and
    // "ListFieldNameSevice_101" from the previous method, but under different field keys. Renaming
    // a field key does not require a new resource entry.
    nameMap.put("dynamictext_place_of_departure", ResManager.loadKDString("出发点","ListFieldNameSevice_100", "imc-rim-common"));
    nameMap.put("dynamictext_destination", ResManager.loadKDString("目的地","ListFieldNameSevice_101", "imc-rim-common"));
    nameMap.put("dynamictext_seat_grade", ResManager.loadKDString("座位等级","ListFieldNameSevice_103", "imc-rim-common"));
    nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85", "imc-rim-common"));
    nameMap.put("expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74", "imc-rim-common"));
    nameMap.put("original_state", ResManager.loadKDString("签收状态","ListFieldNameSevice_116", "imc-rim-common"));
    nameMap.put("invoice_date", ResManager.loadKDString("乘机日期","ListFieldNameSevice_106", "imc-rim-common"));
    nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14", "imc-rim-common"));
    // The resource key sets which translation is loaded, and the Chinese text is the default for
    // that key. If the same key is given different default text in different places, the label
    // shown is not consistent, so reused keys such as "ListFieldNameSevice_14" must keep identical
    // text everywhere.
    nameMap.put("invoice_amount", ResManager.loadKDString("票价","ListFieldNameSevice_107", "imc-rim-common"));
    nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12", "imc-rim-common"));
    nameMap.put("dynamictext_airport_construction_fee", ResManager.loadKDString("机场建设费","ListFieldNameSevice_109", "imc-rim-common"));
    nameMap.put("dynamictext_fuel_surcharge", ResManager.loadKDString("燃油附加费","ListFieldNameSevice_110", "imc-rim-common"));
    nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态","ListFieldNameSevice_91", "imc-rim-common"));
    nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期","ListFieldNameSevice_92", "imc-rim-common"));
    nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
    nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));
    nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29", "imc-rim-common"));
    nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2", "imc-rim-common"));
    nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30", "imc-rim-common"));
    return nameMap;
}

    /**
     * Returns a new map on every call, so callers may change it freely. Keys are list field names
     * and values are the localized column labels. A HashMap keeps no insertion order, so column
     * order must come from elsewhere, not from the order of the put calls.
     */
    public Map<String, String> ticket_pool_export961641254855173120(){
        Map<String, String> nameMap = new HashMap<>(16);
        // Each loadKDString call passes the default text, a resource key and the resource project.
        // The key picks the translation, so a label that appears in several methods keeps the same
        // key everywhere and translates once.
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        // This variant exports the remark under "dynamictext_remark", while the second variant
        // uses the plain "remark" field with the same key. Each field name has to match the one
        // its own list uses, or the label will not attach.
        nameMap.put("dynamictext_remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));
        // The last three entries (serial number, invoice type, tenant) close every variant in this
        // class. Keep them in any new variant so exports share those columns.
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }

    /**
     * This is the widest variant. It adds status, buyer and seller identity, source and risk level
     * to the shared columns.
     */
    public Map<String, String> ticket_pool_export961641980209718272(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        nameMap.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));

        // These dynamictext_* fields have keys 138 to 141 and appear only in this variant.
        // Renaming one of them requires a matching change to the resource key.
        nameMap.put("dynamictext_buyer_name",ResManager.loadKDString("购买方名称","ListFieldNameSevice_138", "imc-rim-common"));
        nameMap.put("dynamictext_buyer_id_no",ResManager.loadKDString("购买方证件号码","ListFieldNameSevice_139", "imc-rim-common"));
        nameMap.put("dynamictext_saler_name",ResManager.loadKDString("销售方名称","ListFieldNameSevice_140", "imc-rim-common"));
        nameMap.put("dynamictext_saler_id_no",ResManager.loadKDString("销售方证件号码","ListFieldNameSevice_141", "imc-rim-common"));
        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));

        // Dotted names such as "org.name" refer to a property of a referenced object, and the key
        // must equal that path exactly. "org" would not match.
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));


        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        nameMap.put("invoice_source", ResManager.loadKDString("发票来源", "ListFieldNameSevice_121", "imc-rim-common"));
        nameMap.put("invoice_risk_level", ResManager.loadKDString("风险等级", "ListFieldNameSevice_122", "imc-rim-common"));

        return nameMap;
    }


    /**
     * This variant has no invoice date column. It adds "dynamictext_place" instead, which shares
     * key 142 with the fifth variant.
     */
    public Map<String, String> ticket_pool_export961642274356212736(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("dynamictext_place", ResManager.loadKDString("发票所在地","ListFieldNameSevice_142", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));


        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }


    /**
     * This variant relabels shared fields for the passenger-transport columns it carries.
     * "total_amount" shows as fare (key 107, not 130), and "invoice_date" shows as travel date
     * (key 99, not 5). Use the variant-specific key when you copy a field from here, because keys
     * decide the translation.
     */
    public Map<String, String> ticket_pool_export961642651029877760(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // "invoice_info" is labelled only in this variant.
        nameMap.put("invoice_info", ResManager.loadKDString("发票信息", "ListFieldNameSevice_112", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("票价","ListFieldNameSevice_107", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("乘车日期", "ListFieldNameSevice_99", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        // From here to the tax period, the entries are passenger, route and deduction fields. Only
        // this variant maps them.
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额", "ListFieldNameSevice_12", "imc-rim-common"));
        nameMap.put("dynamictext_station_get_on", ResManager.loadKDString("出发点", "ListFieldNameSevice_100", "imc-rim-common"));
        nameMap.put("dynamictext_station_get_off", ResManager.loadKDString("目的地", "ListFieldNameSevice_101", "imc-rim-common"));
        nameMap.put("dynamictext_passenger_name", ResManager.loadKDString("姓名", "ListFieldNameSevice_102", "imc-rim-common"));
        nameMap.put("dynamictext_customer_id_no", ResManager.loadKDString("身份证号", "ListFieldNameSevice_108","imc-rim-common"));
        nameMap.put("transport_deduction", ResManager.loadKDString("旅客运输抵扣状态", "ListFieldNameSevice_91", "imc-rim-common"));
        nameMap.put("tax_period", ResManager.loadKDString("旅客运输抵税期", "ListFieldNameSevice_92", "imc-rim-common"));

        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));


        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }

    /**
     * The invoice date label here uses key 46, which differs from the second variant's key 5. The
     * two labels are separate resources even though they map the same field.
     */
    public Map<String, String> ticket_pool_export961642798694589440(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));

        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        // The entrance, exit and time fields (keys 143 to 145) appear only in this variant.
        nameMap.put("dynamictext_entrance", ResManager.loadKDString("入口", "ListFieldNameSevice_143", "imc-rim-common"));
        nameMap.put("dynamictext_exit", ResManager.loadKDString("出口", "ListFieldNameSevice_144", "imc-rim-common"));
        nameMap.put("dynamictext_time", ResManager.loadKDString("时间", "ListFieldNameSevice_145", "imc-rim-common"));
        nameMap.put("dynamictext_place", ResManager.loadKDString("发票所在地", "ListFieldNameSevice_142", "imc-rim-common"));

        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));

        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }

    /**
     * In this variant, "invoice_no" holds the tax-payment certificate number under key 147, and
     * "invoice_date" holds the issue date under key 48. The field names are the same as in the
     * other variants, but the labels and keys differ. Do not merge these entries with the generic
     * ones.
     */
    public Map<String, String> ticket_pool_export1153677132925255680(){
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // This is the only variant that exposes the buyer tax number.
        nameMap.put("dynamictext_buyer_tax_no", ResManager.loadKDString("纳税人识别号", "ListFieldNameSevice_146", "imc-rim-common"));
        nameMap.put("invoice_no", ResManager.loadKDString("完税证明号码", "ListFieldNameSevice_147", "imc-rim-common"));


        nameMap.put("total_amount", ResManager.loadKDString("金额","ListFieldNameSevice_130", "imc-rim-common"));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        nameMap.put("expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        nameMap.put("original_state", ResManager.loadKDString("签收状态", "ListFieldNameSevice_116", "imc-rim-common"));

        nameMap.put("invoice_date", ResManager.loadKDString("填发日期", "ListFieldNameSevice_48", "imc-rim-common"));
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26", "imc-rim-common"));

        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27", "imc-rim-common"));

        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        nameMap.put("invoice_type",ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        nameMap.put("tenant_no",ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));

        return nameMap;
    }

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

    /**
     * 未抵扣
     */
    public Map<String, String> undeduction2() {
        // Initial capacity 16 is far below the number of entries put here, so the HashMap resizes
        // several times while filling; the capacity only affects performance, not content.
        Map<String, String> nameMap = new HashMap<String, String>(16);
        nameMap.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common", new Object[0]));//序号

        nameMap.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));

        nameMap.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common", new Object[0]));//发票代码

        nameMap.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common", new Object[0]));//发票号码

        nameMap.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common", new Object[0]));//开票日期

        nameMap.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common", new Object[0]));//入账日期

        nameMap.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common", new Object[0]));//入账税额

        nameMap.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common", new Object[0]));//转出金额

        nameMap.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common", new Object[0]));//转出原因

        nameMap.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common", new Object[0]));//会计期间

        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common", new Object[0]));//是否可抵扣

        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common", new Object[0]));//可抵扣税额

        nameMap.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common", new Object[0]));//价税合计

        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common", new Object[0]));//不含税金额

        nameMap.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common", new Object[0]));//票面税额

        nameMap.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common", new Object[0]));//销方名称

        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common", new Object[0]));//销方税号

        nameMap.put("authenticate_flag", ResManager.loadKDString("是否勾选", "ListFieldNameSevice_111", "imc-rim-common", new Object[0]));

        nameMap.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common", new Object[0]));

        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common", new Object[0]));//抵扣期间

        nameMap.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common", new Object[0]));//凭证号

        nameMap.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common", new Object[0]));//备注

        nameMap.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common", new Object[0]));//签收人

        nameMap.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common", new Object[0]));//数据来源

        nameMap.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common", new Object[0]));//核算组织

        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common", new Object[0]));//税务组织

        nameMap.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common", new Object[0]));//发票流水号

        nameMap.put("invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common", new Object[0]));//发票类型

        nameMap.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common", new Object[0]));//租户

        nameMap.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common", new Object[0]));//发票标注

        // Keys follow a naming scheme: "fname-" plus a field gives that field's filter caption,
        // and "fval-" plus the field plus a raw value gives the caption of one option. For example
        // "fval-invoice_status3" is the caption for invoice_status value 3. The raw values are
        // concatenated directly with no separator, so a caller must build the key the same way to
        // find a match.
        nameMap.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common", new Object[0]));//发票状态

        // The invoice_status values are not contiguous in insertion order (0, 1, 2, 3, 7, 8, 6,
        // 4); order does not matter because a HashMap keeps none, and a value with no entry simply
        // has no caption.
        nameMap.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common", new Object[0]));//正常

        nameMap.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common", new Object[0]));//失控

        nameMap.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common", new Object[0]));//作废

        nameMap.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common", new Object[0]));//红冲

        nameMap.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common", new Object[0]));//部分红冲

        nameMap.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common", new Object[0]));//全额红冲

        nameMap.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common", new Object[0]));//红字发票待确认

        nameMap.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common", new Object[0]));//异常

        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common", new Object[0]));//使用状态

        // expense_status option values are sparse codes (1, 30, 60, 65), not list indexes, so a
        // new status needs its exact raw code in the key.
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common", new Object[0]));//未用

        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common", new Object[0]));//在用

        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common", new Object[0]));//已用

        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common", new Object[0]));//已入账

        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common", new Object[0]));//勾选状态

        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common", new Object[0]));//未勾选

        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common", new Object[0]));//已勾选

        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common", new Object[0]));//已认证

        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common", new Object[0]));//扫描认证

        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common", new Object[0]));//抵扣用途

        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common", new Object[0]));//抵扣

        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common", new Object[0]));//不抵扣

        nameMap.put("fval-deduction_purpose3", ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common", new Object[0]));//退税

        // "createtime" and "fname-createtime" are separate keys that reuse resource key
        // ListFieldNameSevice_1, so both resolve to the same localized text; the plain key is the
        // column header and the prefixed one the filter caption.
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common", new Object[0]));//采集时间

        // The same suffixes 13, 10, 63 and 24 are reused for createtime, invoice_date and
        // account_date, each time mapped to the same resource keys (42 to 45), so one translation
        // change updates every date filter together.
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));//今天

        nameMap.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));//本周

        nameMap.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月

        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月

        // "invoice_date" and "fname-invoice_date" use different resource keys (5 and 46) and
        // different default texts, so the column header and the filter caption can be translated
        // independently.
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common", new Object[0]));//开票日期

        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common", new Object[0]));//今天

        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common", new Object[0]));//本周

        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月

        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月

        // Likewise "account_date" (key 7) and "fname-account_date" (key 84) differ, and
        // account_date offers only the month and three-month options, with no day or week entry.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common", new Object[0]));//会计期间

        nameMap.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common", new Object[0]));//本月

        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common", new Object[0]));//近三月

        // A new map is built and returned on every call, so callers may modify it without
        // affecting later calls.
        return nameMap;
    }

    /**
     * Builds a new lookup map on every call that turns list field keys and filter values into
     * localized captions. Callers get their own mutable HashMap, so changes to the result never
     * reach later calls. Every caption goes through ResManager.loadKDString with a resource key in
     * the "imc-rim-common" project, so the Chinese text is only the fallback and the resource key
     * decides what gets translated.
     */
    public Map<String, String> undeduction0() {
        // Initial capacity 16 is only a sizing hint. The map holds far more entries than that and
        // grows on its own, so the size hint does not limit what can be added.
        Map<String, String> map = new HashMap<>(16);
        //展示字段
        map.put("fseq", ResManager.loadKDString("序号", "ListFieldNameSevice_0", "imc-rim-common"));
        map.put("createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        map.put("invoice_type.name", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        map.put("invoice_code", ResManager.loadKDString("发票代码", "ListFieldNameSevice_3", "imc-rim-common"));
        map.put("invoice_no", ResManager.loadKDString("发票号码", "ListFieldNameSevice_4", "imc-rim-common"));
        map.put("invoice_date", ResManager.loadKDString("开票时间", "ListFieldNameSevice_5", "imc-rim-common"));
        map.put("account_time", ResManager.loadKDString("入账时间", "ListFieldNameSevice_6", "imc-rim-common"));
        // Resource key numbers do not follow the order of the entries. Each put has its own key,
        // and reusing an existing key number makes that entry share its translation.
        map.put("entry_amount", ResManager.loadKDString("入账税额", "ListFieldNameSevice_59", "imc-rim-common"));
        map.put("output_amount", ResManager.loadKDString("转出金额", "ListFieldNameSevice_60", "imc-rim-common"));
        map.put("output_reason", ResManager.loadKDString("转出原因", "ListFieldNameSevice_61", "imc-rim-common"));
        map.put("account_date", ResManager.loadKDString("会计属期", "ListFieldNameSevice_7", "imc-rim-common"));
        map.put("deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额", "ListFieldNameSevice_13", "imc-rim-common"));
        map.put("total_amount", ResManager.loadKDString("价税合计", "ListFieldNameSevice_14", "imc-rim-common"));
        map.put("invoice_amount", ResManager.loadKDString("不含税金额", "ListFieldNameSevice_11", "imc-rim-common"));
        map.put("total_tax_amount", ResManager.loadKDString("票面税额", "ListFieldNameSevice_62", "imc-rim-common"));
        map.put("saler_name", ResManager.loadKDString("销方名称", "ListFieldNameSevice_15", "imc-rim-common"));
        map.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号", "ListFieldNameSevice_16", "imc-rim-common"));
        map.put("buyer_name", ResManager.loadKDString("购方名称", "ListFieldNameSevice_17", "imc-rim-common"));
        map.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号", "ListFieldNameSevice_18", "imc-rim-common"));
        map.put("invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        map.put("authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        map.put("select_time", ResManager.loadKDString("勾选时间", "ListFieldNameSevice_21", "imc-rim-common"));

        //展示字段
        map.put("tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        map.put("deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        map.put("not_deductible_type", ResManager.loadKDString("不抵扣原因", "ListFieldNameSevice_25", "imc-rim-common"));
        map.put("org.name", ResManager.loadKDString("核算组织", "ListFieldNameSevice_26", "imc-rim-common"));
        map.put("tax_org.name", ResManager.loadKDString("税务组织", "ListFieldNameSevice_27", "imc-rim-common"));
        map.put("expense_num", ResManager.loadKDString("业务单据", "ListFieldNameSevice_85", "imc-rim-common"));
        map.put("vouch_no", ResManager.loadKDString("凭证号", "ListFieldNameSevice_9", "imc-rim-common"));
        map.put("remark", ResManager.loadKDString("备注", "ListFieldNameSevice_63", "imc-rim-common"));
        map.put("receiver.name", ResManager.loadKDString("签收人", "ListFieldNameSevice_64", "imc-rim-common"));

        // These source, serial number and tenant columns only get captions here, and any field
        // missing from this map has no caption to look up.
        map.put("resource", ResManager.loadKDString("数据来源", "ListFieldNameSevice_28", "imc-rim-common"));
        map.put("serial_no", ResManager.loadKDString("发票流水号", "ListFieldNameSevice_29", "imc-rim-common"));
        map.put("tenant_no", ResManager.loadKDString("租户", "ListFieldNameSevice_30", "imc-rim-common"));


        map.put("tag", ResManager.loadKDString("发票标注", "ListFieldNameSevice_65", "imc-rim-common"));
        //发票类型
        map.put("fname-invoice_type", ResManager.loadKDString("发票类型", "ListFieldNameSevice_2", "imc-rim-common"));
        // Value keys are built as "fval-" plus the field name plus the raw stored value, with no
        // separator. For example, field invoice_type with value 961639304377984000 gives
        // "fval-invoice_type961639304377984000". A lookup has to build the key the same way, and a
        // value that is not listed here just gets no caption.
        map.put("fval-invoice_type961639304377984000", ResManager.loadKDString("电子专用发票", "ListFieldNameSevice_31", "imc-rim-common"));
        map.put("fval-invoice_type961640097369875456", ResManager.loadKDString("纸质专用发票", "ListFieldNameSevice_32", "imc-rim-common"));
        map.put("fval-invoice_type961641829533496320", ResManager.loadKDString("机动车销售发票", "ListFieldNameSevice_33", "imc-rim-common"));
        map.put("fval-invoice_type961642468384760832", ResManager.loadKDString("通行费电子发票", "ListFieldNameSevice_34", "imc-rim-common"));
        map.put("fval-invoice_type1376129725579325440", ResManager.loadKDString("全电专票", "ListFieldNameSevice_35", "imc-rim-common"));
        //查验状态
        map.put("fname-check_status", ResManager.loadKDString("查验状态", "ListFieldNameSevice_36", "imc-rim-common"));
        map.put("fval-check_status1", ResManager.loadKDString("通过", "ListFieldNameSevice_37", "imc-rim-common"));
        map.put("fval-check_status2", ResManager.loadKDString("不通过", "ListFieldNameSevice_38", "imc-rim-common"));
        map.put("fval-check_status3", ResManager.loadKDString("未查验", "ListFieldNameSevice_39", "imc-rim-common"));
        //发票状态
        map.put("fname-invoice_status", ResManager.loadKDString("发票状态", "ListFieldNameSevice_19", "imc-rim-common"));
        map.put("fval-invoice_status0", ResManager.loadKDString("正常", "ListFieldNameSevice_66", "imc-rim-common"));
        map.put("fval-invoice_status1", ResManager.loadKDString("失控", "ListFieldNameSevice_67", "imc-rim-common"));
        map.put("fval-invoice_status2", ResManager.loadKDString("作废", "ListFieldNameSevice_68", "imc-rim-common"));
        map.put("fval-invoice_status3", ResManager.loadKDString("红冲", "ListFieldNameSevice_69", "imc-rim-common"));
        // These entries are not in numeric order, and the order has no effect because HashMap
        // keeps no order. Keys must stay unique, since a second put with the same key silently
        // replaces the earlier caption.
        map.put("fval-invoice_status7", ResManager.loadKDString("部分红冲", "ListFieldNameSevice_70", "imc-rim-common"));
        map.put("fval-invoice_status8", ResManager.loadKDString("全额红冲", "ListFieldNameSevice_71", "imc-rim-common"));
        map.put("fval-invoice_status6", ResManager.loadKDString("红字发票待确认", "ListFieldNameSevice_72", "imc-rim-common"));
        map.put("fval-invoice_status4", ResManager.loadKDString("异常", "ListFieldNameSevice_73", "imc-rim-common"));
        //使用状态
        map.put("fname-expense_status", ResManager.loadKDString("使用状态", "ListFieldNameSevice_74", "imc-rim-common"));
        map.put("fval-expense_status1", ResManager.loadKDString("未用", "ListFieldNameSevice_75", "imc-rim-common"));
        map.put("fval-expense_status30", ResManager.loadKDString("在用", "ListFieldNameSevice_76", "imc-rim-common"));
        map.put("fval-expense_status60", ResManager.loadKDString("已用", "ListFieldNameSevice_77", "imc-rim-common"));
        map.put("fval-expense_status65", ResManager.loadKDString("已入账", "ListFieldNameSevice_78", "imc-rim-common"));
        //勾选状态
        map.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态", "ListFieldNameSevice_20", "imc-rim-common"));
        map.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选", "ListFieldNameSevice_79", "imc-rim-common"));
        map.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选", "ListFieldNameSevice_86", "imc-rim-common"));
        map.put("fval-authenticate_flag5", ResManager.loadKDString("勾选中", "ListFieldNameSevice_87", "imc-rim-common"));
        map.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选", "ListFieldNameSevice_80", "imc-rim-common"));
        map.put("fval-authenticate_flag2", ResManager.loadKDString("已认证", "ListFieldNameSevice_81", "imc-rim-common"));
        map.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证", "ListFieldNameSevice_82", "imc-rim-common"));
        //抵扣用途
        map.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途", "ListFieldNameSevice_24", "imc-rim-common"));
        map.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣", "ListFieldNameSevice_40", "imc-rim-common"));
        map.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣", "ListFieldNameSevice_41", "imc-rim-common"));
        map.put("fval-deduction_purpose3", ResManager.loadKDString("退税", "ListFieldNameSevice_83", "imc-rim-common"));
        //是否可抵扣
        map.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣", "ListFieldNameSevice_10", "imc-rim-common"));
        map.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣", "ListFieldNameSevice_88", "imc-rim-common"));
        map.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣", "ListFieldNameSevice_89", "imc-rim-common"));
        //采集时间
        map.put("fname-createtime", ResManager.loadKDString("采集时间", "ListFieldNameSevice_1", "imc-rim-common"));
        // The number after the field name is the raw value of a date range filter option, not a
        // count of days. The same four values are reused below for invoice_date, and account_date
        // and tax_period use only 63 and 24. Adding a range option to one date field does not add
        // it to the others.
        map.put("fval-createtime13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-createtime10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-createtime63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-createtime24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //开票日期
        map.put("fname-invoice_date", ResManager.loadKDString("开票日期", "ListFieldNameSevice_46", "imc-rim-common"));
        // Shares resource keys ListFieldNameSevice_42 to _45 with the createtime entries, so
        // changing one translation changes the caption for every date field that uses it.
        map.put("fval-invoice_date13", ResManager.loadKDString("今天", "ListFieldNameSevice_42", "imc-rim-common"));
        map.put("fval-invoice_date10", ResManager.loadKDString("本周", "ListFieldNameSevice_43", "imc-rim-common"));
        map.put("fval-invoice_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-invoice_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //会计期间
        map.put("fname-account_date", ResManager.loadKDString("会计期间", "ListFieldNameSevice_84", "imc-rim-common"));
        map.put("fval-account_date63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-account_date24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));
        //抵扣税期
        map.put("fname-tax_period", ResManager.loadKDString("抵扣税期", "ListFieldNameSevice_23", "imc-rim-common"));
        map.put("fval-tax_period63", ResManager.loadKDString("本月", "ListFieldNameSevice_44", "imc-rim-common"));
        map.put("fval-tax_period24", ResManager.loadKDString("近三月", "ListFieldNameSevice_45", "imc-rim-common"));

        return map;
    }

    /**
     * 不可抵扣的发票导出映射
     */
    public Map<String, String> undeduction_export961639304377984000() {
        // Each call builds and returns a fresh HashMap, so a caller may add or remove entries
        // without affecting later calls. Initial capacity 16 is only a sizing hint; the 24 entries
        // here push the map past its 0.75 load factor (12 entries), so it resizes at least once.
        Map<String, String> nameMap = new HashMap<>(16);
        // Each value is resolved through ResManager.loadKDString when this method runs, so the
        // display text follows the locale in effect for the caller at that moment. The Chinese
        // literal is the fallback text, and the second argument is the resource key looked up in
        // the "imc-rim-common" project.
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        nameMap.put("invoice_code", ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
        nameMap.put("invoice_date", ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        // Resource keys are reused across both methods. Changing the literal text for a shared key
        // such as ListFieldNameSevice_10 here without changing it elsewhere leaves two different
        // fallbacks behind one key.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("total_amount", ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        nameMap.put("invoice_amount", ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
        nameMap.put("saler_tax_no", ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        // Keys containing a dot, such as "org.name", name a property reached through a referenced
        // object rather than a column on the invoice itself. A caller matching on the plain field
        // "org" will not find this entry.
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        // In this export map the type is keyed as plain "invoice_type", while the list map uses
        // "invoice_type.number". A lookup written against one map will miss the entry in the
        // other.
        nameMap.put("invoice_type", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        return nameMap;
    }

    /**
     * 不可抵扣的发票列表字段映射
     */
    public Map<String, String> undeduction961643098478273536() {
        // As in the export map, the 16 is only an initial capacity hint. This map holds more than
        // 70 entries and resizes several times while it is filled.
        Map<String, String> nameMap = new HashMap<>(16);
        // Plain keys map column fields to headings. Keys prefixed "fname-" give the label of a
        // filter field, and keys prefixed "fval-" give the label of one value of that filter. For
        // a "fval-" key, the field name is followed directly by the value, with no separator.
        nameMap.put("fseq", ResManager.loadKDString("序号","ListFieldNameSevice_0","imc-rim-common",new Object[0]));
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // The same field key can carry a different heading here than in the export map. For
        // example, "invoice_date", "invoice_no" and "total_tax_amount" use ListFieldNameSevice_48,
        // _49 and _56 here instead of the export map's _5, _4 and _12.
        nameMap.put("invoice_date", ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no", ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_dept_name", ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_second_dept_name", ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_declare_no", ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_contract_no", ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_trans_tool_no", ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_pay_limit_date", ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
        nameMap.put("buyer_tax_no", ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount", ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount", ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("expense_num", ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6","imc-rim-common",new Object[0]));
        nameMap.put("entry_amount", ResManager.loadKDString("入账税额","ListFieldNameSevice_59","imc-rim-common",new Object[0]));
        nameMap.put("output_amount", ResManager.loadKDString("转出金额","ListFieldNameSevice_60","imc-rim-common",new Object[0]));
        nameMap.put("output_reason", ResManager.loadKDString("转出原因","ListFieldNameSevice_61","imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7","imc-rim-common",new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("receiver.name", ResManager.loadKDString("签收人","ListFieldNameSevice_64","imc-rim-common",new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("not_deductible_type", ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]));
        nameMap.put("remark", ResManager.loadKDString("备注","ListFieldNameSevice_63","imc-rim-common",new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no", ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        nameMap.put("tag", ResManager.loadKDString("发票标注","ListFieldNameSevice_65","imc-rim-common",new Object[0]));
        // The "fval-expense_status" entries cover only the values 1, 30, 60 and 65. Any other
        // status value has no label in this map, so a lookup for it returns null.
        nameMap.put("fname-expense_status", ResManager.loadKDString("使用状态","ListFieldNameSevice_74","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status1", ResManager.loadKDString("未用","ListFieldNameSevice_75","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status30", ResManager.loadKDString("在用","ListFieldNameSevice_76","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status60", ResManager.loadKDString("已用","ListFieldNameSevice_77","imc-rim-common",new Object[0]));
        nameMap.put("fval-expense_status65", ResManager.loadKDString("已入账","ListFieldNameSevice_78","imc-rim-common",new Object[0]));
        // A column heading and its filter label are stored under separate keys, such as
        // "authenticate_flag" and "fname-authenticate_flag". A heading changed in one place is not
        // picked up by the other.
        nameMap.put("fname-authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        // Values 0 through 5 each have a label. The put order does not follow the numbers, but
        // that has no effect on lookup because HashMap keeps no order.
        nameMap.put("fval-authenticate_flag0", ResManager.loadKDString("未勾选","ListFieldNameSevice_79","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag4", ResManager.loadKDString("预勾选","ListFieldNameSevice_86","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag5", ResManager.loadKDString("勾选中","ListFieldNameSevice_87","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag1", ResManager.loadKDString("已勾选","ListFieldNameSevice_80","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag2", ResManager.loadKDString("已认证","ListFieldNameSevice_81","imc-rim-common",new Object[0]));
        nameMap.put("fval-authenticate_flag3", ResManager.loadKDString("扫描认证","ListFieldNameSevice_82","imc-rim-common",new Object[0]));
        nameMap.put("fname-deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_purpose1", ResManager.loadKDString("抵扣","ListFieldNameSevice_40","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_purpose2", ResManager.loadKDString("不抵扣","ListFieldNameSevice_41","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_purpose3", ResManager.loadKDString("退税","ListFieldNameSevice_83","imc-rim-common",new Object[0]));
        nameMap.put("fname-deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_flag1", ResManager.loadKDString("可抵扣","ListFieldNameSevice_88","imc-rim-common",new Object[0]));
        nameMap.put("fval-deduction_flag0", ResManager.loadKDString("不可抵扣","ListFieldNameSevice_89","imc-rim-common",new Object[0]));
        nameMap.put("fname-createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // For the date filters, a key ending in 13, 10, 63 or 24 maps to the same text across the
        // fields that have it: today, this week, this month and the last three months. Since the
        // field name and value are joined with no separator, "createtime13" must be read as field
        // "createtime" plus value "13".
        nameMap.put("fval-createtime13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-createtime24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-invoice_date", ResManager.loadKDString("开票日期","ListFieldNameSevice_46","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date13", ResManager.loadKDString("今天","ListFieldNameSevice_42","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date10", ResManager.loadKDString("本周","ListFieldNameSevice_43","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-invoice_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        // The account_date and tax_period filters only have the 63 and 24 values. Their "fname-"
        // labels also differ from the column headings: account_date uses ListFieldNameSevice_84
        // here but _7 for its column.
        nameMap.put("fname-account_date", ResManager.loadKDString("会计期间","ListFieldNameSevice_84","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-account_date24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        nameMap.put("fname-tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period63", ResManager.loadKDString("本月","ListFieldNameSevice_44","imc-rim-common",new Object[0]));
        nameMap.put("fval-tax_period24", ResManager.loadKDString("近三月","ListFieldNameSevice_45","imc-rim-common",new Object[0]));
        return nameMap;
    }

    /**
     * Returns the labels for the undeduction export with suffix 0. Every call builds a fresh,
     * mutable map. Callers look labels up by the exact field-key string, so renaming a key here
     * without renaming the list field leaves that column unlabeled.
     */
    public Map<String, String> undeduction_export0() {
        // The initial capacity of 16 only sizes the table. The map still grows past it, since this
        // method puts 30 keys.
        Map<String, String> nameMap = new HashMap<>(16);
        // ResManager resolves the text by the resource id and the "imc-rim-common" project. The
        // Chinese literal is the default text. A resource id shared with the other method gives
        // the same translated label in both maps.
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        nameMap.put("invoice_type.name" , ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("invoice_code" , ResManager.loadKDString("发票代码","ListFieldNameSevice_3","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no" , ResManager.loadKDString("发票号码","ListFieldNameSevice_4","imc-rim-common",new Object[0]));
        nameMap.put("invoice_date" , ResManager.loadKDString("开票时间","ListFieldNameSevice_5","imc-rim-common",new Object[0]));
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common",new Object[0]));
        // The resource ids are not in key order, and some ids are skipped. An id only has to match
        // its resource entry, not its position in the map.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount" , ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("total_amount" , ResManager.loadKDString("价税合计","ListFieldNameSevice_14","imc-rim-common",new Object[0]));
        nameMap.put("invoice_amount" , ResManager.loadKDString("不含税金额","ListFieldNameSevice_11","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount" , ResManager.loadKDString("税额","ListFieldNameSevice_12","imc-rim-common",new Object[0]));
        nameMap.put("saler_name", ResManager.loadKDString("销方名称","ListFieldNameSevice_15","imc-rim-common",new Object[0]));
        nameMap.put("saler_tax_no" , ResManager.loadKDString("销方纳税识别号","ListFieldNameSevice_16","imc-rim-common",new Object[0]));
        nameMap.put("buyer_name", ResManager.loadKDString("购方名称","ListFieldNameSevice_17","imc-rim-common",new Object[0]));
        nameMap.put("buyer_tax_no" , ResManager.loadKDString("购方纳税识别号","ListFieldNameSevice_18","imc-rim-common",new Object[0]));
        nameMap.put("invoice_status" , ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]) );
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]) );
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        // Dotted keys such as "org.name" name a property of a referenced entity. The key must
        // match the list's field path exactly, not just the last segment.
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        return nameMap;
    }


    /**
     * Returns the labels for an undeduction export whose method-name suffix is the long numeric
     * id. Compared with undeduction_export0, this map has its own fields and wording, so each
     * suffixed method must be kept in step with its own list.
     */
    public Map<String, String> undeduction_export961643098478273536() {
        Map<String, String> nameMap = new HashMap<>(16);
        nameMap.put("createtime", ResManager.loadKDString("采集时间","ListFieldNameSevice_1","imc-rim-common",new Object[0]));
        // This map reuses the keys invoice_date, invoice_no and total_tax_amount from
        // undeduction_export0, but gives them different resource ids and labels. Each key still
        // maps to a single label per map.
        nameMap.put("invoice_date" , ResManager.loadKDString("填发日期","ListFieldNameSevice_48","imc-rim-common",new Object[0]));
        nameMap.put("invoice_no" , ResManager.loadKDString("缴款书号码","ListFieldNameSevice_49","imc-rim-common",new Object[0]));
        // The dynamictext_ keys occur only in this map, so the other export has no labels for
        // them.
        nameMap.put("dynamictext_dept_name" , ResManager.loadKDString("缴款单位一名称","ListFieldNameSevice_50","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_second_dept_name" , ResManager.loadKDString("缴款单位二名称","ListFieldNameSevice_51","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_declare_no" , ResManager.loadKDString("报关单编号","ListFieldNameSevice_52","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_contract_no" , ResManager.loadKDString("合同批文号","ListFieldNameSevice_53","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_trans_tool_no" , ResManager.loadKDString("运输工具号","ListFieldNameSevice_54","imc-rim-common",new Object[0]));
        nameMap.put("dynamictext_pay_limit_date" , ResManager.loadKDString("缴款期限","ListFieldNameSevice_55","imc-rim-common",new Object[0]));
        nameMap.put("total_tax_amount" , ResManager.loadKDString("税款金额合计","ListFieldNameSevice_56","imc-rim-common",new Object[0]));

        // These entries repeat the resource ids used in undeduction_export0, so a translation
        // change to any of them affects both exports.
        nameMap.put("deduction_flag", ResManager.loadKDString("是否可抵扣","ListFieldNameSevice_10","imc-rim-common",new Object[0]));
        nameMap.put("effective_tax_amount" , ResManager.loadKDString("可抵扣税额","ListFieldNameSevice_13","imc-rim-common",new Object[0]));
        nameMap.put("expense_num",ResManager.loadKDString("业务单据","ListFieldNameSevice_85","imc-rim-common",new Object[0]) );
        nameMap.put("account_time", ResManager.loadKDString("入账时间","ListFieldNameSevice_6", "imc-rim-common",new Object[0]));
        nameMap.put("account_date", ResManager.loadKDString("会计属期","ListFieldNameSevice_7", "imc-rim-common",new Object[0]));
        nameMap.put("vouch_no", ResManager.loadKDString("凭证号","ListFieldNameSevice_9","imc-rim-common",new Object[0]));
        nameMap.put("original_time", ResManager.loadKDString("签收时间","ListFieldNameSevice_58","imc-rim-common",new Object[0]));

        nameMap.put("invoice_status" , ResManager.loadKDString("发票状态","ListFieldNameSevice_19","imc-rim-common",new Object[0]));
        nameMap.put("authenticate_flag", ResManager.loadKDString("勾选状态","ListFieldNameSevice_20","imc-rim-common",new Object[0]));
        nameMap.put("select_time", ResManager.loadKDString("勾选时间","ListFieldNameSevice_21","imc-rim-common",new Object[0]));
        nameMap.put("tax_period", ResManager.loadKDString("抵扣税期","ListFieldNameSevice_23","imc-rim-common",new Object[0]));
        nameMap.put("deduction_purpose", ResManager.loadKDString("抵扣用途","ListFieldNameSevice_24","imc-rim-common",new Object[0]));
        nameMap.put("not_deductible_type",ResManager.loadKDString("不抵扣原因","ListFieldNameSevice_25","imc-rim-common",new Object[0]) );

        nameMap.put("resource", ResManager.loadKDString("数据来源","ListFieldNameSevice_28","imc-rim-common",new Object[0]));
        nameMap.put("org.name", ResManager.loadKDString("核算组织","ListFieldNameSevice_26","imc-rim-common",new Object[0]));
        nameMap.put("tax_org.name", ResManager.loadKDString("税务组织","ListFieldNameSevice_27","imc-rim-common",new Object[0]));
        nameMap.put("serial_no", ResManager.loadKDString("发票流水号","ListFieldNameSevice_29","imc-rim-common",new Object[0]));
        // The invoice type is keyed here as "invoice_type.number", while undeduction_export0 uses
        // "invoice_type.name". Both use resource id ListFieldNameSevice_2, so the two columns show
        // the same label.
        nameMap.put("invoice_type.number", ResManager.loadKDString("发票类型","ListFieldNameSevice_2","imc-rim-common",new Object[0]));
        nameMap.put("tenant_no",ResManager.loadKDString("租户","ListFieldNameSevice_30","imc-rim-common",new Object[0]));
        return nameMap;
    }
}
