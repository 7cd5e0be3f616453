package kd.imc.rim.common.invoice.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;

/**
 * jobs-002 8, UnCheckListCheckTask: invoices downloaded from the tax device are kept as unchecked
 * and handed to this task, which checks each with the invoice cloud stand-in: a confirmed one is
 * saved checked and leaves the unchecked list, another stays there with the answer and one more try
 * counted.
 */
class UnCheckListCheckTaskTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void aConfirmedInvoiceIsSavedCheckedAndAnUnknownOneStaysUnchecked() throws Exception {
        Path file = copy();
        String invoices = "[" + invoice("00012345", "100.00", "13.00") + "," + invoice("00099999", "10.00", "1.30") + "]";
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        int code;
        try {
            code = HostExample.start(file.toString(), "call", DeductInvoiceOperateService.class.getName(), "asyncSaveDownInvoice",
                    invoices, "200001", "100001", "91440300DEMO00001X");
        } finally {
            System.setOut(old);
        }
        old.print(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        assertEquals(0, code);

        JSONObject entities = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getJSONObject("entities");
        JSONObject checked = row(entities.getJSONArray("rim_invoice"), "00012345");
        assertEquals("1", checked.getString("check_status"));
        assertEquals("税盘", checked.getString("resource"));
        assertEquals("Pen", row(entities.getJSONArray("rim_inv_special"), "00012345").getJSONArray("items").getJSONObject(0)
                .getString("goods_name"), "the lines come from the check");
        assertEquals("2", row(entities.getJSONArray("rim_invoice"), "00099999").getString("check_status"));

        JSONArray unchecked = entities.getJSONArray("rim_invoice_uncheck");
        assertEquals(1, unchecked.size(), "the confirmed one left the list");
        JSONObject unknown = unchecked.getJSONObject(0);
        assertEquals("00099999", unknown.getString("invoice_no"));
        assertTrue(unknown.getString("check_result").startsWith("[0009]"), unknown.toJSONString());
        assertEquals(1, unknown.getIntValue("check_times"));
    }

    private static String invoice(String no, String amount, String tax) {
        return "{\"invoiceType\": \"4\", \"invoiceCode\": \"4403191130\", \"invoiceNo\": \"" + no + "\", \"invoiceDate\": \"2024-03-05\","
                + " \"invoiceAmount\": \"" + amount + "\", \"totalTaxAmount\": \"" + tax + "\", \"salerTaxNo\": \"91110000SELLER001X\","
                + " \"salerName\": \"Seller Co.\", \"buyerTaxNo\": \"91440300DEMO00001X\", \"invoiceStatus\": \"0\"}";
    }

    private static JSONObject row(JSONArray rows, String invoiceNo) {
        for (int i = 0; i < rows.size(); i++) {
            if (invoiceNo.equals(rows.getJSONObject(i).getString("invoice_no"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no row " + invoiceNo + " in " + rows);
    }

    private Path copy() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/collect/files.json")) {
            Path file = dir.resolve("data.json");
            String text = IOUtils.toString(in, StandardCharsets.UTF_8).replace("FPORT", String.valueOf(freePort()))
                    .replace("PORT", String.valueOf(freePort()));
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
            return file;
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
