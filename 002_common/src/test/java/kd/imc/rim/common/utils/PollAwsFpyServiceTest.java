package kd.imc.rim.common.utils;

import static kd.imc.rim.common.TestDataFiles.filled;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/**
 * Phone push: while the invoice-assistant page is open, the invoices pushed from a
 * phone for its link key are long-polled from the invoice cloud stand-in, handed to the page and
 * acknowledged.
 */
class PollAwsFpyServiceTest {

    /**
     * Client credentials, passed as the custom event's arguments.
     */
    private static final String CONFIG = "{\"client_id\":\"demo_client\",\"client_secret\":\"demo_secret\"}";

    @TempDir
    Path dir;

    private Path file;

    /**
     * The page that the pushes are for (the assistant page itself is not in the tree): a custom
     * event with the link key starts the poll for this page, as the page does when it opens.
     */
    public static class PageWithPhoneLink extends AbstractFormPlugin {
        @Override
        public void customEvent(CustomEventArgs e) {
            // The event name is passed on as the link key; the third argument of receive is that
            // key.
            new PollAwsFpyService().receive(JSON.parseObject(e.getEventArgs()), getView().getPageId(), e.getEventName());
        }
    }

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        JSONObject data = JSON.parseObject(filled("/collect/pool.json"));
        // An ordered object, so link-1 is written ahead of link-2.
        JSONObject polling = new JSONObject(true);
        // Two pushes for link-1, in the order the page must receive them. The one for link-2 must
        // stay queued.
        polling.put("link-1", JSON.parseArray("[{\"invoiceCode\":\"4403191130\",\"invoiceNo\":\"00012345\"},"
                + "{\"invoiceCode\":\"044031900111\",\"invoiceNo\":\"00054321\"}]"));
        polling.put("link-2", JSON.parseArray("[{\"invoiceNo\":\"99999999\"}]"));
        data.getJSONObject("servers").put("polling", polling);
        file = write(dir, data.toJSONString());
    }

    /** Both pushes for the page's link reach the page in order and leave the queue; another link's stay. */
    @Test
    void thePushesForTheOpenPageAreDeliveredAndAcknowledged() throws Exception {
        // The closer starts before the host run so that it can end the page once both pushes are
        // logged.
        Thread person = closeThePageWhen(() -> pushed("link-1").size() >= 2);
        assertEquals(0, HostExample.start(file.toString(), "form", "rim_fpzs_main", PageWithPhoneLink.class.getName(),
                "show", "custom:link:link-1=" + CONFIG));
        // Waits until closeAll has run before the log and the file are read.
        person.join();

        List<String> pushed = pushed("link-1");
        // The whole view log is the failure message, so a miss shows what did arrive.
        assertEquals(2, pushed.size(), ViewLog.entries().toString());
        assertTrue(pushed.get(0).contains("00012345") && pushed.get(1).contains("00054321"), pushed.toString());
        JSONObject servers = read(file).getJSONObject("servers");
        // Delivered pushes leave polling and appear under polled for the same key.
        assertTrue(servers.getJSONObject("polling").getJSONArray("link-1").isEmpty());
        assertEquals(2, servers.getJSONObject("polled").getJSONArray("link-1").size());
        assertEquals(1, servers.getJSONObject("polling").getJSONArray("link-2").size());
    }

    /** With the page's socket switched off (rim_fpzs.enablesocket 0) each push is left in the cache under the link key instead. */
    @Test
    void withoutTheSocketThePushIsLeftInTheCacheForThePage() throws Exception {
        JSONObject data = read(file);
        // A configuration row with value 0 switches the socket off. It is written back before the
        // host run reads the file.
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").add(JSON.parseObject(
                "{\"id\":900200,\"config_type\":\"rim_fpzs\",\"config_key\":\"enablesocket\",\"config_value\":\"0\"}"));
        write(dir, data.toJSONString());
        // The cache can outlive earlier tests in this process, and an old value there could end
        // the wait too early.
        CacheHelper.remove("link-1");
        // The cache under the key ends up with the second push, so the wait looks for its number.
        Thread person = closeThePageWhen(() -> String.valueOf(CacheHelper.get("link-1")).contains("00054321"));
        assertEquals(0, HostExample.start(file.toString(), "form", "rim_fpzs_main", PageWithPhoneLink.class.getName(),
                "show", "custom:link:link-1=" + CONFIG));
        person.join();

        assertTrue(pushed("link-1").isEmpty());
        assertEquals("00054321", JSON.parseObject(CacheHelper.get("link-1")).getString("invoiceNo"));
        JSONObject servers = read(file).getJSONObject("servers");
        // Both pushes are still acknowledged when the socket is off.
        assertEquals(2, servers.getJSONObject("polled").getJSONArray("link-1").size());
    }

    /** The mistake the poller checks: without an open page it stops before polling, and nothing is taken. */
    @Test
    void withoutTheOpenPageNothingIsPolled() throws Exception {
        // No form is open with this page id.
        assertEquals(0, HostExample.start(file.toString(), "call", PollAwsFpyService.class.getName(), "receive", CONFIG,
                "no-such-page", "link-1"));

        assertTrue(pushed("link-1").isEmpty());
        JSONObject servers = read(file).getJSONObject("servers");
        // Both pushes stay in polling, so nothing was taken.
        assertEquals(2, servers.getJSONObject("polling").getJSONArray("link-1").size());
    }

    private static List<String> pushed(String linkKey) {
        // Socket messages are logged with the link key in brackets at the start.
        return ViewLog.entries().stream().filter(e -> e.startsWith("[" + linkKey + "] socket message"))
                .collect(Collectors.toList());
    }

    /** The person closes the page once what they wait for has come (or after 30 s). */
    private static Thread closeThePageWhen(BooleanSupplier arrived) {
        Thread person = new Thread(() -> {
            // Capped at 30 s so that a poll that never delivers cannot hang the test. The page is
            // closed anyway and the assertions report the miss.
            long end = System.currentTimeMillis() + 30000;
            while (!arrived.getAsBoolean() && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Returns without closing the page.
                    return;
                }
            }
            FormView.closeAll();
        });
        // A daemon thread, so one still waiting cannot keep the JVM alive.
        person.setDaemon(true);
        person.start();
        return person;
    }
}
