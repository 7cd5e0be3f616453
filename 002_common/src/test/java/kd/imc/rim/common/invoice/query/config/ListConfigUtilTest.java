package kd.imc.rim.common.invoice.query.config;

import static kd.imc.rim.common.TestDataFiles.copy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.list.IListColumn;
import kd.bos.list.ListColumn;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** List columns and export field names of the invoice list pages. */
class ListConfigUtilTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    /** A user's saved export layout is used for an export list: typed columns, outside fields as text, derived fields. */
    @Test
    void aUsersSavedExportLayoutGivesTheExportColumns() throws Exception {
        Path file = copy(dir, "/labels/export_config.json");
        // The host run must exit 0. The store is not reset before the direct call below, so that
        // call works on what this run left.
        assertEquals(0, HostExample.start(file.toString(), "call", ListConfigUtil.class.getName(), "getListConfig",
                "ticket_pool_export", "0"));

        ListConfig config = ListConfigUtil.getListConfig("ticket_pool_export", "0", 100001L);
        // Sorted so the assertion does not depend on column order.
        List<String> columns = config.getListColumn().stream().map(c -> c.getColumnType() + ":" + c.getFieldKey() + ":"
                + c.getName()).sorted().collect(Collectors.toList());
        // The outside field buyer_name becomes dynamictext_buyer_name as text. The label field
        // mul_class yields two columns, its name and its number.
        assertEquals(Arrays.asList("DateListColumn:createtime:Collected", "DynamicTextListColumn:dynamictext_buyer_name:Buyer",
                "ListColumn:mul_class.name:Label name", "ListColumn:mul_class.number:Label code", "ListColumn:serial_no:Serial"),
                columns);
        // another user's layout, or a list that is no export, never reads the saved layouts
        assertNull(ListConfigUtil.getListConfig("ticket_pool_export", "0", 100003L));
    }

    /** The bundled XML: columns for the list id (ref followed), captions translated, hidden fields kept. */
    @Test
    void theBundledListGivesTranslatedColumnsForTheListId() {
        // User 0 has no saved layout, so the bundled XML is used.
        ListConfig config = ListConfigUtil.getListConfig("ticket_pool", "0", 0L);
        List<String> keys = config.getListColumn().stream().map(ColumnConfig::getFieldKey).collect(Collectors.toList());
        assertEquals(Arrays.asList("serial_no", "createtime", "total_amount", "buyer_tax_no"), keys);
        assertEquals("发票流水号", config.getListColumn().get(0).getName());
        assertEquals("yyyy-MM-dd", config.getListColumn().get(1).getDisplayFormatString());
        // A column with visible 0 is kept, not dropped.
        assertEquals(0, config.getListColumn().get(3).getVisible());

        // the id that refers to list 0 gets its columns, less those limited to other invoice types
        List<String> referred = ListConfigUtil.getListConfig("ticket_pool", "961634333825754112", 0L).getListColumn()
                .stream().map(ColumnConfig::getFieldKey).collect(Collectors.toList());
        // total_amount is left out for this id, while the ref gives it the other three columns of
        // list 0.
        assertEquals(Arrays.asList("serial_no", "createtime", "buyer_tax_no"), referred);

        // Naming buyer_tax_no leaves three of the four columns.
        List<IListColumn> listColumns = ListConfigUtil.getListColumn(ListConfigUtil.getListConfig("ticket_pool", "0", 0L),
                Arrays.asList("buyer_tax_no"));
        assertEquals(3, listColumns.size());
        assertSame(ListColumn.class, listColumns.get(0).getClass());
    }

    /** A list without a bundled file, or an id the file lacks, has no columns. */
    @Test
    void anUnknownListOrListIdHasNoColumns() {
        assertNull(ListConfigUtil.getListConfig("no_such_list", "0", 0L));
        assertNull(ListConfigUtil.getListConfig("ticket_pool", "12", 0L));
        // A null config gives null columns rather than an exception.
        assertNull(ListConfigUtil.getListColumn(ListConfigUtil.getListConfig("no_such_list", "0", 0L)));
    }

    /** Every key the field-name service maps gives its captions; an unmapped id falls back to the ticket pool's. */
    @Test
    void everyMappedKeyGivesItsFieldNames() throws Exception {
        ListFieldNameSevice service = new ListFieldNameSevice();
        Set<String> keys = caseKeys();
        // Guards the regex: a count this low would mean the switch in the source was not found and
        // the loop proved nothing.
        assertTrue(keys.size() > 150, "keys found: " + keys.size());
        List<String> empty = new ArrayList<>();
        // Collects every key with a missing or blank caption, so a single assertion lists them
        // all.
        for (String key : keys) {
            Map<String, String> map = service.getFileNameMap(key);
            if (map == null || map.isEmpty() || map.values().stream().anyMatch(v -> v == null || v.isEmpty())) {
                empty.add(key);
            }
        }
        assertEquals(new ArrayList<>(), empty);

        // deduction_export with an id gives the same map as the ticket_pool key with that id
        // appended.
        assertEquals(service.getFileNameMap("ticket_pool961640365939504128"),
                service.getFileNameMap("deduction_export", "961640365939504128"));
        assertEquals(service.getFileNameMap("ticket_pool1715266493832248320"),
                service.getFileNameMap("taxdeduction", "1715266493832248320"));
        // deduction with an id it does not map gives null.
        assertNull(service.getFileNameMap("deduction", "42"));
        assertNotNull(service.getFileNameMap("deduction", "0").get("fname-invoice_status"));
        assertFalse(service.getFileNameMap("undeduction", "4").isEmpty());
    }

    /** The case labels of ListFieldNameSevice.getFileNameMap(String), read from its source. */
    private static Set<String> caseKeys() throws Exception {
        // The path is relative to the module, with a fallback for runs started from the repository
        // root.
        String rel = "src/main/java/kd/imc/rim/common/invoice/query/config/ListFieldNameSevice.java";
        Path source = Paths.get(rel);
        if (!Files.exists(source)) {
            source = Paths.get("002_common", rel);
        }
        String text = new String(Files.readAllBytes(source), StandardCharsets.UTF_8);
        Set<String> keys = new LinkedHashSet<>();
        // Only string case labels written exactly as case "x": are matched.
        Matcher m = Pattern.compile("case \"([^\"]+)\":").matcher(text);
        while (m.find()) {
            keys.add(m.group(1));
        }
        return keys;
    }
}
