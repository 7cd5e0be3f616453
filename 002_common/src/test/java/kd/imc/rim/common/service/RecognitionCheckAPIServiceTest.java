package kd.imc.rim.common.service;

import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.copy;
import static kd.imc.rim.common.TestDataFiles.qrPng;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.returned;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.fpzs.FpzsService;
import kd.imc.standin.InvoiceFiles;

/**
 * The recognise-and-check API for other applications, with a file sent as Base64 or
 * named by its URL (through the map facade), recognised and checked by the invoice cloud stand-in.
 */
class RecognitionCheckAPIServiceTest {

    private static final String API = RecognitionCheckAPIService.class.getName();
    private static final String FACADE = FpzsService.class.getName();

    @TempDir
    Path dir;

    private Path file;

    private JSONArray kept;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        // Each test works on its own copy of pool.json, so saved rows never carry over.
        file = copy(dir, "/collect/pool.json");
        // These are the invoices the checking server knows. They are used to build the QR picture
        // and the PDF.
        kept = read(file).getJSONObject("servers").getJSONArray("invoices");
    }

    /** A picture sent as Base64 and a PDF named by URL: each is stored, recognised, checked, saved and answered. */
    @Test
    void aBase64PictureAndAPdfByUrlAreRecognisedCheckedAndAnswered() throws Exception {
        // A PNG whose QR code carries invoice 0, sent as Base64.
        String out = run(API, "execute", "{\"base64\":\"" + Base64.getEncoder().encodeToString(qrPng(kept.getJSONObject(0)))
                + "\",\"fileType\":\"png\",\"orgId\":200001}");
        JSONObject answer = JSON.parseArray(out).getJSONObject(0);
        assertEquals("00012345", answer.getString("invoiceNo"));
        assertEquals("1", answer.getString("checkStatus"));
        assertEquals(1, answer.getIntValue("pageNo"));
        // the Base64 body is stored and kept by its hash
        assertEquals(1, read(file).getJSONObject("entities").getJSONArray("rim_download_file").size());

        // System.nanoTime() gives each run its own path, so no earlier file sits at the same URL.
        String pdf = "/collect/api/" + System.nanoTime() + "/invoice.pdf";
        FileStore.write(pdf, new ByteArrayInputStream(InvoiceFiles.pdf(kept.getJSONObject(1))));
        // The facade answers an object with errcode and data, whereas execute answers a bare
        // array.
        out = run(FACADE, "recognitionCheck", "{\"fileDownUrl\":\"" + pdf + "\",\"fileType\":\"pdf\",\"orgId\":200001}");
        JSONObject result = JSON.parseObject(out);
        assertEquals("0000", result.getString("errcode"), out);
        assertEquals("00054321", result.getJSONArray("data").getJSONObject(0).getString("invoiceNo"));

        JSONObject entities = read(file).getJSONObject("entities");
        // Each call saves one invoice.
        assertEquals(2, entities.getJSONArray("rim_invoice").size());
        assertEquals("Paper Co.", entities.getJSONArray("rim_inv_ordinary").getJSONObject(0).getString("saler_name"));
    }

    /** The mistakes the API checks: a file type out of range, compliance asked without a bill type, no org. */
    @Test
    void refusesAnUnknownFileTypeAComplianceCheckWithoutBillTypeAndNoOrg() throws Exception {
        assertTrue(fails("{\"base64\":\"AAAA\",\"fileType\":\"txt\",\"orgId\":200001}").contains("文件类型不在有效范围内"));
        assertTrue(fails("{\"base64\":\"AAAA\",\"fileType\":\"png\",\"verifyFlag\":\"1\",\"orgId\":200001}")
                .contains("如需返回合规性校验结果，请填写单据类型"));
        // The call has no orgId, so the owning org is empty and nothing may be saved.
        String out = run(FACADE, "recognitionCheck", "{\"fileDownUrl\":\"/collect/api/x.pdf\",\"fileType\":\"pdf\"}");
        assertTrue(out.contains("发票归属组织为空"), out);
        assertEquals(null, read(file).getJSONObject("entities").getJSONArray("rim_invoice"));
    }

    private String fails(String json) throws Exception {
        // A refused request is expected to end with exit code 1. Its message follows "failed:".
        String out = capture(1, API, "execute", json);
        return out.substring(out.indexOf("failed:"));
    }

    /** What the call returned, as the host example prints it. */
    private String run(String type, String method, String json) throws Exception {
        return returned(capture(0, type, method, json));
    }

    private String capture(int code, String type, String method, String json) throws Exception {
        return printed(code, file, "call", type, method, json);
    }
}
