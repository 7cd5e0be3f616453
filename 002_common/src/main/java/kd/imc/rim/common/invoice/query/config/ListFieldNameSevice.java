package kd.imc.rim.common.invoice.query.config;
import java.util.Map;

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



}
