package kd.imc.rim.schedule.invoicehisdata.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static kd.imc.rim.TestDataFiles.json;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.bos.standin.Work;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.standin.InvoiceCloudServer;

/**
 * J33: the history pull for one cloud-config row. Nothing in the code submits this Callable and its
 * constructor takes the context and the row, so the host example cannot start it: the test loads
 * the rows into the store, starts the invoice cloud stand-in over the file's server state and calls
 * it as a submitter would.
 */
class InvoiceHisDataTaskTest {

    private InvoiceCloudServer cloud;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        CacheHelper.remove("rim_aws_fpy_token:200001");
        CacheHelper.remove("rim_history_data");
    }

    @AfterEach
    void stop() throws InterruptedException {
        Work.awaitAll();
        if (cloud != null) {
            cloud.stop();
        }
    }

    /** The invoices the cloud changed today are saved for the row's org; an older one is not asked for. */
    @Test
    void savesTheInvoicesChangedToday() throws Exception {
        DynamicObject row = load();

        JSONObject result = new InvoiceHisDataTask(RequestContext.get(), row).call();

        assertEquals("0000", result.getString("errcode"));
        Map<String, DynamicObject> invoices = new TreeMap<>();
        for (DynamicObject invoice : Store.rows("rim_invoice")) {
            invoices.put(invoice.getString("invoice_no"), invoice);
        }
        assertEquals(2, invoices.size());
        assertEquals("Seller Co.", invoices.get("00012345").getString("saler_name"));
        assertEquals("044031900111", invoices.get("00054321").getString("invoice_code"));
        JSONObject progress = JSON.parseObject(CacheHelper.get("rim_history_data")).getJSONObject("demo_client");
        assertEquals(3, progress.getIntValue("status"));
        assertEquals(2, progress.getIntValue("count"));
    }

    /** Without a row the task answers 0001 and asks nothing. */
    @Test
    void noRowIsRefused() throws Exception {
        assertEquals("0001", new InvoiceHisDataTask(RequestContext.get(), null).call().getString("errcode"));
    }

    private DynamicObject load() throws Exception {
        JSONObject data = json("/sync/history-task.json");
        cloud = InvoiceCloudServer.startFromConfig("http://127.0.0.1:0", data.getJSONObject("servers"));
        JSONObject entities = data.getJSONObject("entities");
        entities.getJSONArray("invsm_param_configuration").getJSONObject(0)
                .put("config_value", "http://127.0.0.1:" + cloud.port());
        RequestContext.set(data.getJSONObject("context").toJavaObject(RequestContext.class));
        Store.loadJson(entities);
        return Store.find("er_bd_kdinvoicecloudcfg", 910001L);
    }
}
