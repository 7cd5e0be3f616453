package kd.imc.rim.servicehelper.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.standin.QrCodes;

/**
 * J24, J25: an invoice picture recognised and checked (nothing saved), and invoice face data
 * checked, by the invoice cloud stand-in.
 */
class RecognitionServiceTest {

    private static final String SERVICE = RecognitionService.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void aPictureIsRecognisedAndCheckedWithoutBeingSaved() throws Exception {
        Path file = copy();
        JSONObject kept = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getJSONObject("servers").getJSONArray("invoices").getJSONObject(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(QrCodes.draw(QrCodes.text(kept), 400), "png", png);
        String url = "/collect/test/" + System.nanoTime() + "/invoice.png";
        FileStore.write(url, new ByteArrayInputStream(png.toByteArray()));

        String out = run(file, "recognitionCheck", "{\"fileUrl\":\"" + url + "\",\"fileName\":\"invoice.png\"}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        assertTrue(out.contains("Seller Co."), out);
        assertNull(entities(file).getJSONArray("rim_invoice"));
    }

    @Test
    void faceDataIsCheckedAndAWrongAmountFails() throws Exception {
        Path file = copy();
        String out = run(file, "check", "{\"invoiceType\":961640097369875456,\"invoiceCode\":\"4403191130\",\"invoiceNo\":\"00012345\","
                + "\"invoiceDate\":\"2024-03-05\",\"invoiceAmount\":\"100.00\"}");
        assertTrue(out.contains("\"checkStatus\":\"1\""), out);
        assertTrue(out.contains("Seller Co."), out);
        out = run(file, "check", "{\"invoiceType\":961634333825754112,\"invoiceCode\":\"044031900111\",\"invoiceNo\":\"00054321\","
                + "\"invoiceDate\":\"2024-03-06\",\"invoiceAmount\":\"49.00\"}");
        assertTrue(out.contains("\"checkStatus\":\"2\""), out);
        assertTrue(out.contains("\"errcode\":\"0006\""), out);
        assertNull(entities(file).getJSONArray("rim_invoice"));
    }

    private static String run(Path file, String method, String param) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, method, param));
        } finally {
            System.setOut(old);
        }
        String out = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        old.print(out);
        return out.substring(out.indexOf("== returned"));
    }

    private Path copy() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try (InputStream in = getClass().getResourceAsStream("/collect/pool.json")) {
            Path file = dir.resolve("data.json");
            String text = IOUtils.toString(in, StandardCharsets.UTF_8).replace("PORT", String.valueOf(port));
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
            return file;
        }
    }

    private static JSONObject entities(Path file) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getJSONObject("entities");
    }
}
