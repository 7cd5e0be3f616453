/*
 * Saves invoices through InvoiceCollectService.saveInvoice, called by name through
 * HostExample.start; the return value 0 means the save succeeded. Each test copies the pool
 * template into its own directory and saves JSON invoices built by invoice. It then reads the
 * rim_invoice pool, the type's detail entity and the unchecked list back from the data file. The
 * tests cover one invoice per type, a repeated save that must update rather than add, an unchecked
 * invoice and an unknown type, and railway tickets whose deduction flag follows the business type.
 */
package kd.imc.rim.common.invoice.save;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.TestDataFiles;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;

/**
 * One invoice of each type saved into the pool through the collection service, as the
 * host example calls it.
 */
class InvoiceSaveServiceTest {

    private static final String SERVICE = InvoiceCollectService.class.getName();

    /**
     * New directory per test, so each copy of the pool template starts empty of saved invoices.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void savesOneInvoiceOfEveryTypeIntoItsDetailEntityAndThePool() throws Exception {
        Path file = copy();
        int count = 0;
        // Types are saved in enum order, skipping ALL_INVOICE, and count numbers them from 1.
        for (InputInvoiceTypeEnum type : InputInvoiceTypeEnum.values()) {
            if (type == InputInvoiceTypeEnum.ALL_INVOICE) {
                continue;
            }
            count++;
            // The code and number are built from count: the first type gets 04401 and 90001, the
            // tenth gets 044010 and 900010, so every invoice is unique.
            JSONObject invoice = invoice(type.getAwsType(), "0440" + count, "9000" + count);
            assertEquals(0, save(file, invoice), type.name());
            JSONArray pool = entities(file).getJSONArray("rim_invoice");
            // The pool grows by exactly one row per type, so its size always equals count.
            assertEquals(count, pool.size(), type.name());
            // the row just added is the last one written
            String serialNo = pool.getJSONObject(count - 1).getString("serial_no");
            // The detail entity is looked up from the type code, and its row is matched by the
            // pool row's serial_no.
            JSONArray details = entities(file).getJSONArray(InputInvoiceTypeEnum.getEntity(type.getCode()));
            JSONObject detail = row(details, "serial_no", serialNo);
            // The detail row must store the type's code as its invoice_type.
            assertEquals(type.getCode().longValue(), detail.getLongValue("invoice_type"), type.name());
        }
        JSONArray pool = entities(file).getJSONArray("rim_invoice");
        assertEquals(count, pool.size());
        // The invoice numbered 90002 is the second type saved; its pool row must be checked,
        // belong to org 200001 and list one collector.
        JSONObject special = main(file, "9000" + 2);
        assertEquals("1", special.getString("check_status"));
        assertEquals(200001L, special.getLongValue("org"));
        assertEquals(1, special.getJSONArray("collect_user_entry").size());
        // The first type saved is expected in rim_inv_ordinary under number 90001. Its item name
        // must be copied to main_goods_name.
        JSONObject ordinary = row(entities(file).getJSONArray("rim_inv_ordinary"), "invoice_no", "90001");
        assertEquals("Pen", ordinary.getJSONArray("items").getJSONObject(0).getString("goods_name"));
        assertEquals("Pen", ordinary.getString("main_goods_name"));
    }

    @Test
    void savingTheSameInvoiceAgainUpdatesItsRowsAndKeepsOneCollector() throws Exception {
        Path file = copy();
        assertEquals(0, save(file, invoice("4", "4403191130", "00012345")));
        JSONObject first = main(file, "00012345");
        // Same type, code and number as the first save; only the buyer name differs.
        JSONObject again = invoice("4", "4403191130", "00012345");
        again.put("buyerName", "Demo Trading Co. Ltd");
        assertEquals(0, save(file, again));

        assertEquals(1, entities(file).getJSONArray("rim_invoice").size());
        assertEquals(1, entities(file).getJSONArray("rim_inv_special").size());
        JSONObject second = main(file, "00012345");
        // An unchanged id and serial_no show that the row was updated in place, not replaced.
        assertEquals(first.getString("id"), second.getString("id"));
        assertEquals(first.getString("serial_no"), second.getString("serial_no"));
        assertEquals("Demo Trading Co. Ltd", second.getString("buyer_name"));
        // Saving the same invoice twice still records a single collector entry.
        assertEquals(1, second.getJSONArray("collect_user_entry").size());
    }

    @Test
    void anUncheckedInvoiceWaitsInTheUncheckedListAndAnUnknownTypeIsRefused() throws Exception {
        Path file = copy();
        JSONObject unchecked = invoice("4", "4403191130", "00077777");
        // checkStatus "0" sends the saved invoice to rim_invoice_uncheck, and its pool row keeps
        // check_status "0".
        unchecked.put("checkStatus", "0");
        assertEquals(0, save(file, unchecked));
        JSONArray waiting = entities(file).getJSONArray("rim_invoice_uncheck");
        assertEquals(1, waiting.size());
        assertEquals("00077777", waiting.getJSONObject(0).getString("invoice_no"));
        assertEquals("0", main(file, "00077777").getString("check_status"));

        // Type 99 makes the save return 1, and the unchecked list stays at one row.
        assertEquals(1, save(file, invoice("99", "4403191130", "00088888")));
        assertEquals(1, entities(file).getJSONArray("rim_invoice_uncheck").size());
    }

    @Test
    void railwayTicketsAreDeductibleWhenSoldAndNotWhenRefunded() throws Exception {
        Path file = copy();
        // The railway tickets have an empty invoice code and a 20-digit number; businessType sets
        // whether the ticket was sold or refunded.
        JSONObject sold = invoice("29", "", "24110000000000000001");
        sold.put("businessType", "售");
        sold.put("taxAmount", 9);
        JSONObject refunded = invoice("29", "", "24110000000000000002");
        refunded.put("businessType", "退");
        assertEquals(0, save(file, sold));
        assertEquals(0, save(file, refunded));

        JSONObject soldRow = main(file, "24110000000000000001");
        assertEquals("1", soldRow.getString("deduction_flag"));
        JSONObject soldDetail = row(entities(file).getJSONArray("rim_inv_train_ele"), "serial_no", soldRow.getString("serial_no"));
        // compareTo ignores scale, so a stored 9.00 still equals 9.
        assertEquals(0, soldDetail.getBigDecimal("effective_tax_amount").compareTo(new java.math.BigDecimal("9")));
        assertEquals("0", main(file, "24110000000000000002").getString("deduction_flag"));
    }

    private static JSONObject invoice(String type, String code, String no) {
        JSONObject invoice = new JSONObject(true);
        invoice.put("invoiceType", type);
        invoice.put("invoiceCode", code);
        invoice.put("invoiceNo", no);
        invoice.put("invoiceDate", "2024-03-05");
        invoice.put("invoiceAmount", 100);
        invoice.put("totalTaxAmount", 13);
        invoice.put("totalAmount", 113);
        invoice.put("checkStatus", "1");
        // generatePdf is set to "0" on every test invoice.
        invoice.put("generatePdf", "0");
        invoice.put("buyerTaxNo", "91440300DEMO00001X");
        invoice.put("buyerName", "Demo Trading Co.");
        invoice.put("salerTaxNo", "91110000SELLER001X");
        invoice.put("salerName", "Seller Co.");
        invoice.put("items", JSON.parseArray("[{\"goodsName\":\"Pen\",\"num\":1,\"unitPrice\":100,\"detailAmount\":100,"
                + "\"taxRate\":0.13,\"taxAmount\":13}]"));
        return invoice;
    }

    private static int save(Path file, JSONObject invoice) throws Exception {
        // The JSON invoice is followed by two literal "null" arguments, and the host's int result
        // is returned as the save status.
        return HostExample.start(file.toString(), "call", SERVICE, "saveInvoice", invoice.toJSONString(), "null", "null");
    }

    private Path copy() throws Exception {
        // Each call copies the pool template afresh into this test's directory.
        return TestDataFiles.copy(dir, "/collect/pool.json");
    }

    /**
     * Finds the pool row by invoice number, failing through row when no row matches.
     */
    private static JSONObject main(Path file, String invoiceNo) throws Exception {
        return row(entities(file).getJSONArray("rim_invoice"), "invoice_no", invoiceNo);
    }
}
