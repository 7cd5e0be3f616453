/*
 * Tests voucher intake by calling ElectAccVoucherService.dealVoucher through printed on a data
 * file from filesData. That helper's flag puts org 200001 inside or outside the pilot. Each
 * voucher's bytes are first put in storage with store, and its url and name are passed on.
 * Afterwards the saved entities are read back from the file. Each test starts from a cleared Store
 * and view log.
 */
package kd.imc.rim.common.service;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.filesData;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.store;
import static kd.imc.rim.common.TestDataFiles.zip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/**
 * An accounting voucher (the XBRL of a VAT e-invoice, as an XML file or a zip with
 * its signature) taken in by a voucher-pilot org: the invoice cloud stand-in extracts the XBRL, the
 * invoice is checked there and saved, and the voucher is kept.
 */
class ElectAccVoucherServiceTest {

    /**
     * The class name handed to printed, which calls the method by name.
     */
    private static final String SERVICE = ElectAccVoucherService.class.getName();

    /**
     * A VAT e-invoice XBRL sample with code, number, issue date, seller, amounts and a
     * SecurityCode element.
     */
    private static final String XBRL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<xbrli:xbrl xmlns:xbrli=\"http://www.xbrl.org/2003/instance\" xmlns:inv=\"http://example.org/inv\">"
            + "<inv:TypeOfInvoice>增值税电子普通发票</inv:TypeOfInvoice><inv:CodeOfInvoice>044031900111</inv:CodeOfInvoice>"
            + "<inv:NumberOfInvoice>00054321</inv:NumberOfInvoice><inv:DateOfIssue>2024-03-06</inv:DateOfIssue>"
            + "<inv:IdentifyingCode>11112222333344445555</inv:IdentifyingCode><inv:NameOfSeller>Paper Co.</inv:NameOfSeller>"
            + "<inv:TotalAmountExcludingTax>50.00</inv:TotalAmountExcludingTax><inv:TotalTax-includedAmount>51.50</inv:TotalTax-includedAmount>"
            + "<inv:SecurityCode>0123456789</inv:SecurityCode></xbrli:xbrl>\n";

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void aVoucherXmlIsCheckedSavedAndKeptWithoutItsSecurityCode() throws Exception {
        // true puts the org inside the pilot.
        Path file = filesData(dir, true);
        String out = run(file, store("voucher.xml", XBRL.getBytes(StandardCharsets.UTF_8)), "voucher.xml");
        // The answer is passed as the message, so a failed check shows what came back.
        assertTrue(out.contains("\"errcode\":\"0000\""), out);

        JSONObject entities = entities(file);
        JSONObject main = entities.getJSONArray("rim_invoice").getJSONObject(0);
        assertEquals("00054321", main.getString("invoice_no"));
        assertEquals("1", main.getString("check_status"));
        // A plain XML voucher gives original_state 1; a zip with its signature gives 0.
        assertEquals("1", main.getString("original_state"));
        assertEquals("Paper", entities.getJSONArray("rim_inv_ordinary").getJSONObject(0).getJSONArray("items")
                .getJSONObject(0).getString("goods_name"));
        JSONObject voucher = entities.getJSONArray("rim_invoice_voucher").getJSONObject(0);
        assertEquals("evat", voucher.getString("xbrl_type"));
        // The name is built as "inv_ord_issuer_", then the issue date 2024-03-06 as 20240306, then
        // "_", the saved serial_no and ".xml".
        assertEquals("inv_ord_issuer_20240306_" + main.getString("serial_no") + ".xml", voucher.getString("xbrl_name"));
        // FileStore.resolve turns the stored url into a local path, so the kept bytes can be read.
        String kept = new String(Files.readAllBytes(FileStore.resolve(voucher.getString("xbrl_url"))), StandardCharsets.UTF_8);
        assertTrue(kept.contains("<inv:NumberOfInvoice>00054321"), kept);
        // The invoice number is kept, but the SecurityCode element is not.
        assertFalse(kept.contains("SecurityCode"), kept);
    }

    @Test
    void aZipWithItsSignatureIsKeptWholeAndTheOriginalCountsAsNotReceived() throws Exception {
        Path file = filesData(dir, true);
        // A zip holding the XML and its .sign file, the pair an intake expects.
        String url = store("voucher.zip", zip("voucher.xml", XBRL, "voucher.sign", "signature"));
        assertTrue(run(file, url, "voucher.zip").contains("\"errcode\":\"0000\""));
        JSONObject entities = entities(file);
        assertEquals("0", entities.getJSONArray("rim_invoice").getJSONObject(0).getString("original_state"));
        String kept = entities.getJSONArray("rim_invoice_voucher").getJSONObject(0).getString("xbrl_url");
        // The zip is stored whole, so the kept url keeps the .zip ending.
        assertTrue(kept.endsWith(".zip"), kept);
    }

    @Test
    void anOrgOutsideThePilotOrAZipWithoutItsPairSavesNothing() throws Exception {
        // false puts the org outside the pilot, and the answer is 0004.
        Path file = filesData(dir, false);
        String xml = store("voucher.xml", XBRL.getBytes(StandardCharsets.UTF_8));
        assertTrue(run(file, xml, "voucher.xml").contains("\"errcode\":\"0004\""));

        // A fresh file inside the pilot, so the zip failures below are not masked by the pilot
        // check.
        file = filesData(dir, true);
        String out = run(file, store("voucher.zip", zip("voucher.xml", XBRL)), "voucher.zip");
        // A zip with the XML alone is refused with 0003 and the message checked here.
        assertTrue(out.contains("\"errcode\":\"0003\"") && out.contains("只包含1个文件"), out);
        // A zip with a .txt besides the XML is refused with a different message.
        out = run(file, store("voucher.zip", zip("voucher.xml", XBRL, "readme.txt", "hello")), "voucher.zip");
        assertTrue(out.contains("只能包含xml/sign文件"), out);
        // Neither refused zip saved anything: both entity arrays are absent from the file.
        assertNull(entities(file).getJSONArray("rim_invoice"));
        assertNull(entities(file).getJSONArray("rim_invoice_voucher"));
    }

    /** A financial e-invoice (medical receipt) voucher whose details hold a single item is taken in. */
    @Test
    void aFinancialInvoiceVoucherWithOneItemIsSaved() throws Exception {
        // A financial e-invoice sample with a single Details item.
        String xbrl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xbrli:xbrl xmlns:xbrli=\"http://www.xbrl.org/2003/instance\" xmlns:efi=\"http://example.org/efi\"><efi:EInvoiceData>"
                + "<efi:Main><efi:EInvoiceCode>44060124</efi:EInvoiceCode><efi:EInvoiceNumber>0012345678</efi:EInvoiceNumber>"
                + "<efi:IssueDate>2024-03-06</efi:IssueDate><efi:TotalAmount>10.00</efi:TotalAmount>"
                + "<efi:InvoicingParty><efi:InvoicingPartyName>City Hospital</efi:InvoicingPartyName></efi:InvoicingParty>"
                + "<efi:PayerParty><efi:PayerPartyName>Demo Trading Co.</efi:PayerPartyName></efi:PayerParty>"
                + "<efi:InvoicingPartySeal><efi:SealName>Seal</efi:SealName></efi:InvoicingPartySeal>"
                + "<efi:MainExt><efi:Remark>r</efi:Remark></efi:MainExt></efi:Main>"
                + "<efi:Details><efi:Item><efi:ItemName>Fee</efi:ItemName><efi:ItemAmount>10.00</efi:ItemAmount></efi:Item></efi:Details>"
                + "</efi:EInvoiceData></xbrli:xbrl>\n";
        Path file = filesData(dir, true);
        String out = run(file, store("receipt.xml", xbrl.getBytes(StandardCharsets.UTF_8)), "receipt.xml");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        // invoice_no is taken from EInvoiceNumber.
        assertEquals("0012345678", entities(file).getJSONArray("rim_invoice").getJSONObject(0).getString("invoice_no"));
    }

    /** A non-tax payment notice voucher whose details hold two items is taken in, and known again when sent again. */
    @Test
    void aNonTaxPaymentNoticeVoucherWithTwoItemsIsSaved() throws Exception {
        // A non-tax payment notice sample with two items of 10.00 and 20.00, which sum to the
        // 30.00 TOTAL_AMOUNT.
        String xbrl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xbrli:xbrl xmlns:xbrli=\"http://www.xbrl.org/2003/instance\" xmlns:ntrev=\"http://example.org/ntrev\"><ntrev:EINVOICE_DATA>"
                + "<ntrev:MAIN><ntrev:EINVOICE_CODE>44060124</ntrev:EINVOICE_CODE><ntrev:NON_TAX_PAY_NO>0087654321</ntrev:NON_TAX_PAY_NO>"
                + "<ntrev:BILL_DATE>2024-03-06</ntrev:BILL_DATE><ntrev:TOTAL_AMOUNT>30.00</ntrev:TOTAL_AMOUNT>"
                + "<ntrev:EXEC_AGENCY_PARTY><ntrev:EXEC_AGENCY_NAME>City Office</ntrev:EXEC_AGENCY_NAME></ntrev:EXEC_AGENCY_PARTY>"
                + "<ntrev:PAYER_PARTY><ntrev:PAYER_NAME>Demo Trading Co.</ntrev:PAYER_NAME></ntrev:PAYER_PARTY>"
                + "<ntrev:INVOICING_PARTY_SEAL><ntrev:SEAL_NAME>Seal</ntrev:SEAL_NAME></ntrev:INVOICING_PARTY_SEAL>"
                + "<ntrev:SUPERVISOR_PARTY_SEAL><ntrev:SEAL_NAME>Seal</ntrev:SEAL_NAME></ntrev:SUPERVISOR_PARTY_SEAL></ntrev:MAIN>"
                + "<ntrev:DETAILS><ntrev:ITEM><ntrev:ITEM_NAME>Fee</ntrev:ITEM_NAME><ntrev:ITEM_AMOUNT>10.00</ntrev:ITEM_AMOUNT></ntrev:ITEM>"
                + "<ntrev:ITEM><ntrev:ITEM_NAME>Fine</ntrev:ITEM_NAME><ntrev:ITEM_AMOUNT>20.00</ntrev:ITEM_AMOUNT></ntrev:ITEM></ntrev:DETAILS>"
                + "</ntrev:EINVOICE_DATA></xbrli:xbrl>\n";
        Path file = filesData(dir, true);
        String out = run(file, store("notice.xml", xbrl.getBytes(StandardCharsets.UTF_8)), "notice.xml");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        // Both items are saved on the rim_inv_financial row.
        assertEquals(2, entities(file).getJSONArray("rim_inv_financial").getJSONObject(0).getJSONArray("items").size());
        // sent again, the stored notice is found by its code and number: not taken in as a new one
        String serialNo = entities(file).getJSONArray("rim_invoice").getJSONObject(0).getString("aws_serial_no");
        String again = run(file, store("notice.xml", xbrl.getBytes(StandardCharsets.UTF_8)), "notice.xml");
        assertTrue(again.contains("\"errcode\":\"0000\""), again);
        // The same serial after resending shows the stored row was found again, not replaced by a
        // new one.
        assertEquals(serialNo, entities(file).getJSONArray("rim_invoice").getJSONObject(0).getString("aws_serial_no"));
    }

    /** dealVoucher for the org 200001 (given as a long, as its callers pass it). */
    private static String run(Path file, String url, String name) throws Exception {
        // The org id is passed as the text "200001L" so it arrives as a long. It is followed by a
        // JSON map and the text "null".
        String out = printed(file, "call", SERVICE, "dealVoucher", url, name, "200001L",
                "{\"org_id\":200001,\"resource\":\"1\"}", "null");
        // Keeps only the output from the "== returned" marker on. If that marker is missing,
        // indexOf gives -1 and substring throws.
        return out.substring(out.indexOf("== returned"));
    }
}
