/*
 * Checks that InvoiceConvertService.newInstance finds a converter for each input invoice type and
 * turns a stored invoice map into outbound JSON. It also checks several field rules: the
 * resource-4 authentication mapping, typing a negative toll invoice by its total, and the default
 * air-ticket tax rate. One run of the data file through HostExample.start comes first. The later
 * direct calls expect orgNumber "demo_org", which only that file's bos_org row supplies. stored()
 * builds the shared input map, which each test alters before converting.
 */
package kd.imc.rim.common.invoice.query.convert;

import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

/** A stored invoice of each type converted to the outbound JSON. */
class InvoiceConvertServiceTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    /** Every invoice type has its converter; each keeps the serial number and gives the outbound type code. */
    @Test
    void everyInvoiceTypeConvertsToItsOutboundCode() throws Exception {
        // The single bos_org row 200001 matches the org_id that stored() sets.
        Path file = write(dir, "{\"context\":{\"tenantId\":\"demo_tenant\",\"userId\":\"100001\",\"orgId\":200001},"
                + "\"entities\":{\"bos_org\":[{\"id\":200001,\"number\":\"demo_org\",\"name\":\"Demo\"}]}}");
        // Must succeed (exit code 0) before the direct conversions below are attempted.
        assertEquals(0, HostExample.start(file.toString(), "call", InvoiceConvertService.class.getName(), "newInstance",
                String.valueOf(InputInvoiceTypeEnum.SPECIAL_PAPER.getCode())));

        // Failures are collected instead of asserted one by one, so a single run lists every
        // failing type.
        List<String> failed = new ArrayList<>();
        for (InputInvoiceTypeEnum type : InputInvoiceTypeEnum.values()) {
            if (type == InputInvoiceTypeEnum.ALL_INVOICE) {
                continue;
            }
            try {
                JSONObject json = InvoiceConvertService.newInstance(type.getCode()).convert(stored(type.getCode()));
                // Each converter must give the type's outbound code, keep the "S-" serial and
                // resolve the org number.
                if (!type.getAwsType().equals(json.getString("invoiceType"))
                        || !("S-" + type.getCode()).equals(json.getString("serialNo"))
                        || !"demo_org".equals(json.getString("orgNumber"))) {
                    failed.add(type + " " + json);
                }
            } catch (RuntimeException e) {
                failed.add(type + " " + e);
            }
        }
        assertEquals(new ArrayList<>(), failed);
    }

    /** No type, or a code no invoice type has, gives no converter. */
    @Test
    void anUnknownTypeHasNoConverter() {
        assertNull(InvoiceConvertService.newInstance(null));
        // Code 42 matches no invoice type, so even with a resource there is no converter.
        assertNull(InvoiceConvertService.newInstance(42L, "4"));
        assertNotNull(InvoiceConvertService.newInstance(InputInvoiceTypeEnum.TAXI_INVOICE.getCode(), "4"));
    }

    /** Resource 4 (a business system's voucher) turns the deduction flag into check and authentication states. */
    @Test
    void resourceFourMapsTheAuthenticationFlag() {
        Long special = InputInvoiceTypeEnum.SPECIAL_PAPER.getCode();
        Map<String, Object> invoice = stored(special);
        // Flag "2" with a select time is the selected case; the untouched map below is the open
        // case.
        invoice.put("authenticate_flag", "2");
        invoice.put("select_time", "2026-11-03 10:00:00");
        JSONObject selected = InvoiceConvertService.newInstance(special, "4").convert(invoice);
        JSONObject open = InvoiceConvertService.newInstance(special, "4").convert(stored(special));

        // Under resource 4, flag 2 gives check and authentication flags 2 and marks the invoice
        // revised. Without a flag both become 1 and the authentication time is empty.
        assertEquals(2, selected.getIntValue("checkFlag"));
        assertEquals(2, selected.getIntValue("authenticateFlag"));
        assertEquals("1", selected.getString("isRevise"));
        assertEquals(1, open.getIntValue("checkFlag"));
        assertEquals(1, open.getIntValue("authenticateFlag"));
        assertEquals("", open.getString("authenticateTime"));
    }

    /** A negative toll invoice is typed by its total, whatever its stored type holds. */
    @Test
    void aNegativeTollInvoiceIsTypeOne() {
        Long toll = InputInvoiceTypeEnum.TOLL_ELECTRON.getCode();
        Map<String, Object> invoice = stored(toll);
        // The stored type is left as is; only the negative total of -113.00 makes the converted
        // type "1".
        invoice.put("total_amount", new BigDecimal("-113.00"));
        assertEquals("1", InvoiceConvertService.newInstance(toll).convert(invoice).getString("type"));
    }

    /** An air ticket stored without a tax rate is given 9%. */
    @Test
    void anAirTicketWithoutATaxRateGetsNinePercent() {
        Long air = InputInvoiceTypeEnum.AIR_INVOICE.getCode();
        // stored() sets no tax rate, so "0.09" comes from the air-ticket converter itself.
        assertEquals("0.09", InvoiceConvertService.newInstance(air).convert(stored(air)).getString("taxRate"));
    }

    /** A stored invoice as the merged main, file and detail rows give it. */
    private static Map<String, Object> stored(Long type) {
        // Keys are the stored column names; the amounts agree, with 100.00 plus 13.00 tax giving
        // 113.00.
        Map<String, Object> invoice = new HashMap<>();
        invoice.put("invoice_type", type);
        invoice.put("serial_no", "S-" + type);
        invoice.put("invoice_code", "044031900111");
        invoice.put("invoice_no", "00012345");
        invoice.put("invoice_date", new Date());
        invoice.put("total_amount", new BigDecimal("113.00"));
        invoice.put("invoice_amount", new BigDecimal("100.00"));
        invoice.put("total_tax_amount", new BigDecimal("13.00"));
        invoice.put("invoice_status", "0");
        invoice.put("org_id", 200001L);
        invoice.put("createtime", new Date());
        return invoice;
    }
}
