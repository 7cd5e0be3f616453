/*
 * Drives the XML intake service's analysisAndCheckSave method through the host example's printed
 * call, using a data file built per test in a temporary directory. Each test puts an XML file or a
 * zip into the file store, runs the call with org 200001 and a JSON parameter, then checks the
 * text after the "== returned" marker and the entity arrays written back into that data file. The
 * store and view log are reset before every test, so rows saved by one test never reach the next.
 * The voucher test passes true to filesData and the others pass false, which decides whether
 * vouchers are expected.
 */
package kd.imc.rim.common.service;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.filesData;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.store;
import static kd.imc.rim.common.TestDataFiles.zip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

/**
 * Digital invoices taken in as XML files, one by one or in a zip, checked with the
 * invoice cloud stand-in (or not) and saved into the pool; a voucher-pilot org keeps each XML as
 * its voucher too.
 */
class EInvoiceZipXmlDealServiceTest {

    /**
     * The host example looks the class up by this name and invokes the method by name, so a rename
     * of the service class is followed here automatically.
     */
    private static final String SERVICE = EInvoiceZipXmlDealService.class.getName();

    @TempDir
    Path dir;

    /**
     * Store and ViewLog are reached through static calls, so their contents outlive a single test
     * unless they are cleared here.
     */
    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void aDigitalInvoiceXmlIsCheckedAndSavedWithItsXml() throws Exception {
        // False sets up an org whose XML must not become a voucher, as the last assertion of this
        // test expects.
        Path file = filesData(dir, false);
        // Label 02 is not the special code 01, so the saved type is expected to be the ordinary
        // electric type.
        String url = store("inv.xml", xml("24442000000000000001", "02", "200.00", "12.00", "2024-04-01").getBytes(StandardCharsets.UTF_8));
        // With no notCheck flag the invoice is sent to be checked, which is why check_status is
        // expected to be "1".
        String out = run(file, url, "inv.xml", "{\"org_id\":200001,\"resource\":\"1\"}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);

        JSONObject entities = entities(file);
        JSONObject main = entities.getJSONArray("rim_invoice").getJSONObject(0);
        assertEquals("24442000000000000001", main.getString("invoice_no"));
        assertEquals("1", main.getString("check_status"));
        assertEquals(InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode(), main.getLong("invoice_type"));
        assertEquals("Service", entities.getJSONArray("rim_inv_electric").getJSONObject(0).getJSONArray("items")
                .getJSONObject(0).getString("goods_name"));
        // The saved file row links back to the stored XML, and the stored bytes still hold the
        // invoice number, so the upload is kept as it was sent.
        String xmlUrl = entities.getJSONArray("rim_invoice_file").getJSONObject(0).getString("xml_url");
        assertTrue(new String(Files.readAllBytes(FileStore.resolve(xmlUrl)), StandardCharsets.UTF_8).contains("<EIid>24442000000000000001</EIid>"));
        assertNull(entities.getJSONArray("rim_invoice_voucher"), "not a voucher-pilot org");
    }

    @Test
    void everyXmlOfAZipIsSavedUncheckedAndKeptAsAVoucherOfAPilotOrg() throws Exception {
        // True sets up the voucher-pilot org that the voucher assertions below rely on.
        Path file = filesData(dir, true);
        String url = store("two.zip", zip("invoice0.xml", xml("24442000000000000001", "02", "200.00", "12.00", "2024-04-01"),
                "invoice1.xml", xml("24442000000000000002", "01", "300.00", "18.00", "2024-04-02")));
        // notCheck "1" skips the check, so no rim_check_result array is created at all.
        String out = run(file, url, "two.zip", "{\"org_id\":200001,\"resource\":\"1\",\"notCheck\":\"1\"}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);

        JSONObject entities = entities(file);
        JSONArray mains = entities.getJSONArray("rim_invoice");
        assertEquals(2, mains.size());
        // Rows are picked by invoice number rather than by position, because the order in which
        // zip entries are saved is not asserted.
        JSONObject special = row(mains, "invoice_no", "24442000000000000002");
        assertEquals(InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode(), special.getLong("invoice_type"));
        assertTrue(entities.getJSONArray("rim_check_result") == null, "nothing was sent to be checked");

        JSONArray vouchers = entities.getJSONArray("rim_invoice_voucher");
        assertEquals(2, vouchers.size());
        // The voucher is matched to its invoice by serial_no, one voucher per saved XML.
        JSONObject voucher = row(vouchers, "serial_no", special.getString("serial_no"));
        assertEquals("einvoice", voucher.getString("xbrl_type"));
        // The name joins a fixed prefix, the request date without dashes and the serial number;
        // for 2024-04-02 this gives einv_spcl_issuer_20240402_ followed by the serial and ".xml".
        assertEquals("einv_spcl_issuer_20240402_" + special.getString("serial_no") + ".xml", voucher.getString("xbrl_name"));
        assertTrue(new String(Files.readAllBytes(FileStore.resolve(voucher.getString("xbrl_url"))), StandardCharsets.UTF_8)
                .contains("<EIid>24442000000000000002</EIid>"));
    }

    @Test
    void anInvoiceTheAuthorityDoesNotKnowIsKeptUnchecked() throws Exception {
        Path file = filesData(dir, false);
        String url = store("unknown.xml", xml("24442000000000000009", "02", "10.00", "0.60", "2024-04-03").getBytes(StandardCharsets.UTF_8));
        // No notCheck flag, so a check is attempted, and the invoice that fails it is kept in
        // rim_invoice_uncheck with checkStatus "2" in the answer.
        String out = run(file, url, "unknown.xml", "{\"org_id\":200001}");
        assertTrue(out.contains("\"checkStatus\":\"2\""), out);
        JSONObject uncheck = entities(file).getJSONArray("rim_invoice_uncheck").getJSONObject(0);
        assertEquals("24442000000000000009", uncheck.getString("invoice_no"));
    }

    @Test
    void aMissingNameAnEmptyZipOrAnotherFileSaveNothing() throws Exception {
        Path file = filesData(dir, false);
        String url = store("inv.xml", xml("24442000000000000001", "02", "200.00", "12.00", "2024-04-01").getBytes(StandardCharsets.UTF_8));
        // The name argument is a JSON empty string here, which gives errcode 0001 before the file
        // is read.
        assertTrue(run(file, url, "\"\"", "{}").contains("\"errcode\":\"0001\""));
        // An empty zip gives 0002, while a .txt name and a zip whose only entry is plain text both
        // give 0003.
        assertTrue(run(file, store("empty.zip", zip()), "empty.zip", "{}").contains("\"errcode\":\"0002\""));
        assertTrue(run(file, url, "inv.txt", "{}").contains("\"errcode\":\"0003\""));
        assertTrue(run(file, store("text.zip", zip("invoice0.xml", "just text")), "text.zip", "{}").contains("\"errcode\":\"0003\""));
        // None of the four refused calls writes a rim_invoice row.
        assertNull(entities(file).getJSONArray("rim_invoice"));
    }

    /** A digital invoice XML as the tax platform issues it; label code 01 marks a special invoice. */
    private static String xml(String no, String label, String amount, String tax, String date) {
        // The tax-included total is the sum of the two parts, for example 200.00 + 12.00 = 212.00;
        // toPlainString keeps exponent notation out of the XML.
        String total = new java.math.BigDecimal(amount).add(new java.math.BigDecimal(tax)).toPlainString();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<EInvoice><Header><EIid>" + no + "</EIid><InherentLabel><EInvoiceType><LabelCode>"
                + label + "</LabelCode></EInvoiceType></InherentLabel></Header><EInvoiceData>"
                + "<SellerInformation><SellerIdNum>91110000SELLER003X</SellerIdNum><SellerName>Digital Co.</SellerName></SellerInformation>"
                + "<BuyerInfomation><BuyerIdNum>91440300DEMO00001X</BuyerIdNum><BuyerName>Demo Trading Co.</BuyerName></BuyerInfomation>"
                + "<BasicInformation><TotalAmWithoutTax>" + amount + "</TotalAmWithoutTax><TotalTaxAm>" + tax + "</TotalTaxAm>"
                + "<TotalTax-includedAmount>" + total + "</TotalTax-includedAmount><RequestTime>" + date + "</RequestTime></BasicInformation>"
                + "<IssuItemInformation><ItemName>Service</ItemName><Quantity>1</Quantity><UnPrice>" + amount + "</UnPrice><Amount>"
                + amount + "</Amount><TaxRate>0.06</TaxRate><ComTaxAm>" + tax + "</ComTaxAm></IssuItemInformation>"
                + "</EInvoiceData></EInvoice>\n";
    }

    private static String run(Path file, String url, String name, String param) throws Exception {
        String out = printed(file, "call", SERVICE, "analysisAndCheckSave", url, name, "200001", param, "null");
        // Cuts off the log printed before the marker; if the marker is missing, indexOf returns -1
        // and substring throws.
        return out.substring(out.indexOf("== returned"));
    }
}
