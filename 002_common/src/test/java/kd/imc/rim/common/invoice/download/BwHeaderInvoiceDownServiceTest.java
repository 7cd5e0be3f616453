package kd.imc.rim.common.invoice.download;

import static kd.imc.rim.common.TestDataFiles.bw;
import static kd.imc.rim.common.TestDataFiles.channels;
import static kd.imc.rim.common.TestDataFiles.channelsFile;
import static kd.imc.rim.common.TestDataFiles.forgetLogins;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.download.impl.BwHeaderInvoiceDownServiceImpl;
import kd.imc.standin.BwServer;

/**
 * The header download of channel 6 (the platform behind BwService). Nothing in the tree calls it,
 * so the data file is loaded by the host example and the service is then called as a caller would,
 * with the platform stand-in over the file's server state.
 */
class BwHeaderInvoiceDownServiceTest {

    private static final String TAX_NO = "91440300CHAN00001X";

    @TempDir
    Path dir;

    private BwServer bw;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        forgetLogins(TAX_NO);
    }

    @AfterEach
    void stop() {
        if (bw != null) {
            bw.stop();
        }
    }

    /** The platform refuses the tax number: the caller gets the refusal, not the answer of an empty download. */
    @Test
    void aRefusedSyncIsReportedToTheCaller() throws Exception {
        JSONObject data = channels("6");
        data.getJSONObject("servers").getJSONObject("bw").getJSONObject("users").getJSONObject("demo_bw")
                .put("taxNos", new JSONArray().fluentAdd("91440300OTHER0001X"));
        bw = bw(channelsFile(dir, data));

        JSONObject result = new BwHeaderInvoiceDownServiceImpl().invoiceDown(
                BusinessDataServiceHelper.newDynamicObject("rim_down_init"), RequestContext.get(), 200001L, TAX_NO);
        assertEquals("1002", result == null ? null : result.getString("errcode"));
    }
}
