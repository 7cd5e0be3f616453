/*
 * Exercises the deduction services of channels 1, 3, 4, 5 and 6 against one data file,
 * /deduction/channels.json. In it, channels() sets the taxpayer's authtype and channelsFile()
 * points the url, aisino_url and bw_url config rows at free ports. Most tests run a service method
 * through HostExample.start on the file, then read the written-back entities (rim_invoice,
 * rim_select_account, rim_select_log) and servers state to see what changed. A few tests start a
 * platform server from the file and call services directly. Before each test the store, view log
 * and cached logins for TAX_NO are cleared; after it any started server is stopped.
 */
package kd.imc.rim.common.invoice.deduction;

import static kd.imc.rim.common.TestDataFiles.bw;
import static kd.imc.rim.common.TestDataFiles.channels;
import static kd.imc.rim.common.TestDataFiles.channelsFile;
import static kd.imc.rim.common.TestDataFiles.cloud;
import static kd.imc.rim.common.TestDataFiles.forgetLogins;
import static kd.imc.rim.common.TestDataFiles.selectRequest;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.settle;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.invoice.deduction.impl.AisinoDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.AsyncSelectQueryServiceImpl;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.LqDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.ShuipanNewDeductSelectService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.standin.BwServer;
import kd.imc.standin.InvoiceCloudServer;

/**
 * The tax period and the selection of invoices for deduction on the channels other than the
 * invoice cloud (DeductSelectServiceTest has that one): 1 tax disk, 3 and 6 (the platforms behind
 * AisinoService and BwService), 4 digital, 5 (the bdm platform in process). One data file serves
 * all; each test gives the taxpayer its channel.
 */
class DeductChannelsTest {

    /**
     * The taxpayer used by every request, cache key and row lookup in these tests.
     */
    private static final String TAX_NO = "91440300CHAN00001X";

    /**
     * Class name given to the host example's call command for the task query.
     */
    private static final String ASYNC_QUERY = AsyncSelectQueryServiceImpl.class.getName();

    @TempDir
    Path dir;

    /**
     * Set only by tests that start the invoice cloud directly. JUnit makes a new instance per
     * test, so a server from one test is never seen by the next.
     */
    private InvoiceCloudServer server;

    /**
     * Channel 6's platform, set by the tests that need it running in this JVM; stopped after the
     * test like server.
     */
    private BwServer bw;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // Tokens, accounts and period cached by an earlier test would point at a platform this
        // test's newly started one does not know.
        forgetLogins(TAX_NO);
    }

    @AfterEach
    void stop() {
        // Both checks are needed because most tests start no server directly and leave these
        // fields null.
        if (server != null) {
            server.stop();
        }
        if (bw != null) {
            bw.stop();
        }
    }

    @Test
    void theTaxDiskSelectsMonthByMonthOnceItsClientIsNamed() throws Exception {
        JSONObject data = channels("1");
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        // Takes off the last config row, kept as clientName and added back later; without it the
        // tax disk channel refuses the selection.
        JSONObject clientName = (JSONObject) config.remove(config.size() - 1);
        Path file = channelsFile(dir, data);
        // The invoices fall in different months, November and October, so the run with the client
        // named must split them.
        String request = request("1", invoice("S0001", "00000001", "2026-11-05"), invoice("S0002", "00000002", "2026-10-20"));

        // without the name of the taxpayer's disk client nothing is sent
        assertEquals(0, HostExample.start(file.toString(), "call", ShuipanNewDeductSelectService.class.getName(),
                "batchSelectInvoices", request));
        JSONObject entities = read(file).getJSONObject("entities");
        assertEquals("0", row(entities, "rim_invoice", "serial_no", "S0001").getString("authenticate_flag"));
        // Select result 34 is recorded for the refused invoice, with the missing-client message in
        // its description.
        JSONObject refused = row(entities, "rim_select_account", "invoice_no", "00000001");
        assertEquals("34", refused.getString("select_result"));
        assertTrue(refused.getString("description").contains("客户端长链接name未配置"));

        // The row is re-added to the written-back file, so the second run keeps everything the
        // first run left.
        JSONObject named = read(file);
        named.getJSONObject("entities").getJSONArray("invsm_param_configuration").add(clientName);
        write(dir, named.toJSONString());
        assertEquals(0, HostExample.start(file.toString(), "call", ShuipanNewDeductSelectService.class.getName(),
                "batchSelectInvoices", request));
        entities = read(file).getJSONObject("entities");
        // the two invoice months go in two requests, each with its own log
        assertEquals(4, entities.getJSONArray("rim_select_log").size());
        // Both invoices, the October one included, get a tax period starting 2026-11-01, the
        // selection's period rather than the invoice month.
        for (String serialNo : new String[] {"S0001", "S0002"}) {
            JSONObject invoice = row(entities, "rim_invoice", "serial_no", serialNo);
            assertEquals("1", invoice.getString("authenticate_flag"));
            assertTrue(invoice.getString("tax_period").startsWith("2026-11-01"));
        }
        // The platform's own record, at index 1 of the servers' invoice list, also shows the
        // invoice as selected.
        assertEquals("1", read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(1)
                .getString("authenticateFlag"));
    }

    @Test
    void theDigitalChannelSelectsOnlyAfterTheManualLogin() throws Exception {
        JSONObject data = channels("4");
        // The taxpayer's server state starts with loginType 0 (and etaxAccountType -1). Under it
        // the first login leaves the selection refused with the not-logged-in description.
        data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .fluentPut("loginType", "0").put("etaxAccountType", "-1");
        Path file = channelsFile(dir, data);
        String login = DeductionUtils.class.getName();
        String select = NewEtaxDeductSelectService.class.getName();

        // The login call still exits with 0; its failure shows only in the rows the selection
        // writes.
        assertEquals(0, HostExample.start(file.toString(), "call", login, "eTaxClientLogin", "200001", "\"" + TAX_NO + "\""));
        assertEquals(0, HostExample.start(file.toString(), "call", select, "batchSelectInvoices",
                request("1", invoice("S0001", "00000001", "2026-11-05"))));
        JSONObject entities = read(file).getJSONObject("entities");
        assertEquals("0", row(entities, "rim_invoice", "serial_no", "S0001").getString("authenticate_flag"));
        assertEquals("电子税务局未登录，请先登录",
                row(entities, "rim_select_account", "invoice_no", "00000001").getString("description"));

        // the person logs in at the bureau: the login gives the period, the selection goes through
        JSONObject loggedIn = read(file);
        // loginType is changed in the written-back servers state, which the host example reads on
        // its next run.
        loggedIn.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO).put("loginType", "1");
        write(dir, loggedIn.toJSONString());
        assertEquals(0, HostExample.start(file.toString(), "call", login, "eTaxClientLogin", "200001", "\"" + TAX_NO + "\""));
        // The host example runs in this JVM, so the period the login fetched is readable from the
        // cache here.
        assertEquals("202611", DeductionConstant.getSkssq(TAX_NO));
        assertEquals(0, HostExample.start(file.toString(), "call", select, "batchSelectInvoices",
                request("1", invoice("S0001", "00000001", "2026-11-05"))));
        assertEquals("1", row(read(file).getJSONObject("entities"), "rim_invoice", "serial_no", "S0001")
                .getString("authenticate_flag"));

        // Mode -1 cancels the selection: the local flag and the platform's record both return to
        // 0.
        assertEquals(0, HostExample.start(file.toString(), "call", select, "batchSelectInvoices",
                request("-1", invoice("S0001", "00000001", "2026-11-05"))));
        assertEquals("0", row(read(file).getJSONObject("entities"), "rim_invoice", "serial_no", "S0001")
                .getString("authenticate_flag"));
        assertEquals("0", read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(0)
                .getString("authenticateFlag"));
    }

    @Test
    void theDigitalChannelChangesThePeriodUntilTheTableIsMade() throws Exception {
        // cloud() first runs the channel 4 factory lookup through the host example, then starts
        // the invoice cloud on the first config row's url over the file's servers state.
        server = cloud(channelsFile(dir, channels("4")), "4");
        // The test relies on this object being the server's live state: it edits statistics below
        // and later reads skssq from it.
        JSONObject state = server.record().toJson();
        DeductService service = DeductServiceFactory.newInstanceForDeduct("4", 200001L);
        assertEquals("202611", service.syncGetTaxperiod(TAX_NO));

        // A request without taxPeriod is answered with a description.
        JSONObject noPeriod = service.changeTaxperiod(new JSONObject().fluentPut("taxNo", TAX_NO));
        assertEquals("变更后的所属期不能为空", noPeriod.getString("description"));
        // A good change answers with errcode 0000.
        JSONObject changed = service.changeTaxperiod(new JSONObject().fluentPut("taxNo", TAX_NO).fluentPut("taxPeriod", "202612"));
        assertEquals("0000", changed.getString("errcode"));
        // the cached period is dropped, so the next one comes from the bureau
        assertEquals("202612", service.syncGetTaxperiod(TAX_NO));

        // Status 02 for period 202612 makes the change back to 202611 fail with errcode 9999, and
        // skssq stays 202612.
        state.getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .put("statistics", new JSONObject().fluentPut("period", "202612").fluentPut("status", "02"));
        JSONObject frozen = service.changeTaxperiod(new JSONObject().fluentPut("taxNo", TAX_NO).fluentPut("taxPeriod", "202611"));
        assertEquals("9999", frozen.getString("errcode"));
        assertEquals("202612", state.getJSONObject("taxpayers").getJSONObject(TAX_NO).getString("skssq"));
        // only the digital channel changes periods
        assertEquals("非智慧管家全电接口，不支持变更属期", DeductServiceFactory.newInstanceForDeduct("1", 200001L)
                .changeTaxperiod(new JSONObject().fluentPut("taxNo", TAX_NO).fluentPut("taxPeriod", "202612"))
                .getString("description"));
    }

    @Test
    void channelThreeAnswersTheTaskQueryWithEachInvoicesOutcome() throws Exception {
        Path file = channelsFile(dir, channels("3"));
        // The second invoice has no serial number, so no rim_invoice row matches it; it ends up in
        // the fail list with selectResult 2.
        JSONObject request = JSON.parseObject(request("1", invoice("S0001", "00000001", "2026-11-05"),
                invoice(null, "00000099", "2026-11-20")));
        // Each invoice gets buyerTaxNo and orgId, the request-level taxNo is removed, and a task
        // number is added.
        for (Object invoice : request.getJSONArray("invoices")) {
            ((JSONObject) invoice).fluentPut("buyerTaxNo", TAX_NO).put("orgId", 200001);
        }
        request.remove("taxNo");
        request.put("taskNo", "TASK3");
        assertEquals(0, HostExample.start(file.toString(), "call", AisinoDeductSelectService.class.getName(),
                "moreTaxNoInvoiceSelect", request.toJSONString()));
        // settle runs the task query once through the host example, so the selection log is
        // finished before the file is read.
        settle(file, TAX_NO, "TASK3");
        JSONObject entities = read(file).getJSONObject("entities");
        JSONObject invoice = row(entities, "rim_invoice", "serial_no", "S0001");
        assertEquals("1", invoice.getString("authenticate_flag"));
        assertTrue(invoice.getString("tax_period").startsWith("2026-11-01"));
        // handle_status 1 on the first log shows it finished once settle has run.
        assertEquals("1", entities.getJSONArray("rim_select_log").getJSONObject(0).getString("handle_status"));

        // Called directly rather than through the host example; TASK3 is found from what the
        // earlier runs left.
        JSONObject result = new AsyncSelectQueryServiceImpl().queryAsyncResult(query("TASK3", 20));
        JSONArray success = result.getJSONObject("data").getJSONArray("success");
        assertEquals(1, success.size());
        assertEquals("00000001", success.getJSONObject(0).getString("invoiceNo"));
        assertEquals("202611", success.getJSONObject(0).getString("taxPeriod"));
        JSONObject fail = result.getJSONObject("data").getJSONArray("fail").getJSONObject(0);
        assertEquals("00000099", fail.getString("invoiceNo"));
        assertEquals("2", fail.getString("selectResult"));

        // An unknown task number is answered with a description, but a null task number throws
        // MsgException.
        assertEquals("未查询到相关任务，请确认请求税号或任务号是否正确",
                new AsyncSelectQueryServiceImpl().queryAsyncResult(query("TASK9", 20)).getString("description"));
        MsgException noTask = assertThrows(MsgException.class,
                () -> new AsyncSelectQueryServiceImpl().queryAsyncResult(query(null, 20)));
        assertEquals("任务号不能为空", noTask.getMessage());
    }

    @Test
    void channelFiveKeepsEachInvoicesOutcomeForTheTaskQuery() throws Exception {
        Path file = channelsFile(dir, channels("5"));
        JSONObject request = JSON.parseObject(request("1", invoice("S0001", "00000001", "2026-11-05"),
                invoice(null, "00000099", "2026-11-20")));
        // Unlike channel 3, this request keeps taxNo at the top and gives the invoices no
        // buyerTaxNo.
        request.put("taskNo", "TASK5");
        assertEquals(0, HostExample.start(file.toString(), "call", LqDeductSelectService.class.getName(),
                "batchSelectInvoices", request.toJSONString()));
        settle(file, TAX_NO, "TASK5");
        JSONObject entities = read(file).getJSONObject("entities");
        assertEquals("1", row(entities, "rim_invoice", "serial_no", "S0001").getString("authenticate_flag"));
        assertEquals("1", row(entities, "rim_select_account", "invoice_no", "00000001").getString("select_result"));
        // 5 is the select result kept for the invoice without a serial number. The log counts one
        // success and one failure.
        assertEquals("5", row(entities, "rim_select_account", "invoice_no", "00000099").getString("select_result"));
        JSONObject log = entities.getJSONArray("rim_select_log").getJSONObject(0);
        assertEquals(1, log.getIntValue("success_num"));
        assertEquals(1, log.getIntValue("fail_num"));

        JSONObject data = new AsyncSelectQueryServiceImpl().queryAsyncResult(query("TASK5", 20)).getJSONObject("data");
        assertEquals("00000001", data.getJSONArray("success").getJSONObject(0).getString("invoiceNo"));
        assertEquals("00000099", data.getJSONArray("fail").getJSONObject(0).getString("invoiceNo"));

        // Cancelling under a new task number, settled the same way, turns the local flag and the
        // platform's record back to 0.
        JSONObject cancel = JSON.parseObject(request("-1", invoice("S0001", "00000001", "2026-11-05")));
        cancel.put("taskNo", "TASK5C");
        assertEquals(0, HostExample.start(file.toString(), "call", LqDeductSelectService.class.getName(),
                "batchSelectInvoices", cancel.toJSONString()));
        settle(file, TAX_NO, "TASK5C");
        assertEquals("0", row(read(file).getJSONObject("entities"), "rim_invoice", "serial_no", "S0001")
                .getString("authenticate_flag"));
        assertEquals("0", read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(0)
                .getString("authenticateFlag"));
    }

    @Test
    void channelSixFinishesTheSelectionWhenTheTaskIsQueried() throws Exception {
        Path file = channelsFile(dir, channels("6"));
        JSONObject request = JSON.parseObject(request("1", invoice("S0001", "00000001", "2026-11-05"),
                invoice("S0002", "00000002", "2026-11-20")));
        request.put("taskNo", "TASK6");
        assertEquals(0, HostExample.start(file.toString(), "call", BwDeductSelectService.class.getName(),
                "batchSelectInvoices", request.toJSONString()));
        JSONObject entities = read(file).getJSONObject("entities");
        // Right after the call, the invoice sits at authenticate_flag 5 and two select logs have
        // been written.
        assertEquals("5", row(entities, "rim_invoice", "serial_no", "S0001").getString("authenticate_flag"));
        assertEquals(2, entities.getJSONArray("rim_select_log").size());

        // the first query finds the task still handled and asks the platform in the background
        assertEquals(0, HostExample.start(file.toString(), "call", ASYNC_QUERY, "queryAsyncResult", query("TASK6", 1).toJSONString()));
        entities = read(file).getJSONObject("entities");
        for (String serialNo : new String[] {"S0001", "S0002"}) {
            JSONObject invoice = row(entities, "rim_invoice", "serial_no", serialNo);
            assertEquals("1", invoice.getString("authenticate_flag"));
            assertTrue(invoice.getString("tax_period").startsWith("2026-11-01"));
        }
        // the next one pages through the finished results
        JSONObject data = new AsyncSelectQueryServiceImpl().queryAsyncResult(query("TASK6", 1)).getJSONObject("data");
        // With pageSize 1, one of the two successes comes back. Page 2 with pageSize 20 lies past
        // both, so it is empty.
        assertEquals(1, data.getJSONArray("success").size());
        assertEquals("202611", data.getJSONArray("success").getJSONObject(0).getString("taxPeriod"));
        assertEquals(0, new AsyncSelectQueryServiceImpl().queryAsyncResult(query("TASK6", 20).fluentPut("pageNo", 2))
                .getJSONObject("data").getJSONArray("success").size());
    }

    @Test
    void theSchedulersTaskFinishesThePendingSelectionsOfChannelSix() throws Exception {
        Path file = channelsFile(dir, channels("6"));
        assertEquals(0, HostExample.start(file.toString(), "call", BwDeductSelectService.class.getName(),
                "batchSelectInvoices", request("1", invoice("S0001", "00000001", "2026-11-05"))));
        JSONObject data = read(file);
        // Starts channel 6's platform at the file's bw_url over the servers state the host example
        // wrote back, so the task below can reach it.
        bw = BwServer.startFromConfig(row(data.getJSONObject("entities"), "invsm_param_configuration", "config_key",
                "bw_url").getString("config_value"), data.getJSONObject("servers"));

        // handle_status 3 picks the log the selection left pending; exactly one is expected.
        DynamicObject[] pending = AsyncDeductSelectService.getSelectLogObjects(
                new QFilter("handle_status", "=", "3").toArray());
        assertEquals(1, pending.length);
        // After call() returns true, the invoice row read straight from Store is selected, and the
        // log's handle_status is 1.
        assertTrue(new AsyncDeductServiceTask(RequestContext.get(), Arrays.asList(pending)).call());
        assertEquals("1", Store.rows("rim_invoice").stream().filter(row -> "S0001".equals(row.getString("serial_no")))
                .findFirst().get().getString("authenticate_flag"));
        assertEquals("1", AsyncDeductSelectService.getSelectLogObjects(new QFilter("tax_no", "=", TAX_NO).toArray())[0]
                .getString("handle_status"));
    }

    @Test
    void channelSixAsksACustomsSelectionsResultWhereItsKindIsAnswered() throws Exception {
        bw = bw(channelsFile(dir, channels("6")));
        DeductService service = DeductServiceFactory.newInstanceForDeduct("6", 200001L);

        JSONArray certificate = new JSONArray().fluentAdd(new JSONObject().fluentPut("invoiceNo", "C0001"));
        // For selecting (1) and then cancelling (-1), gxInvoices gives a task_no. gxInvoicesQuery,
        // passed that task_no as batchNo with the mode as operateType, must answer errcode 0000.
        for (String mode : new String[] {"1", "-1"}) {
            String taskNo = service.gxInvoices(new JSONObject().fluentPut("taxNo", TAX_NO).fluentPut("deductibleMode", mode)
                    .fluentPut("billType", "1").fluentPut("invoices", certificate)).getJSONArray("data").getJSONObject(0)
                    .getString("task_no");
            assertEquals("0000", service.gxInvoicesQuery(new JSONObject().fluentPut("taxNo", TAX_NO).fluentPut("batchNo", taskNo)
                    .fluentPut("billType", "1").fluentPut("operateType", mode).fluentPut("invoiceNo", "C0001"))
                    .getString("errcode"));
        }
    }

    /**
     * Page 1 of the task query for TAX_NO; callers change pageNo when they need another page.
     */
    private static JSONObject query(String taskNo, int pageSize) {
        return new JSONObject().fluentPut("taxNo", TAX_NO).fluentPut("taskNo", taskNo).fluentPut("pageNo", 1)
                .fluentPut("pageSize", pageSize);
    }

    /**
     * Selection request for TAX_NO and org 200001; mode 1 selects and -1 cancels in these tests.
     */
    private static String request(String mode, JSONObject... invoices) {
        return selectRequest(TAX_NO, mode, invoices);
    }

    /**
     * invoiceCode and invoiceType are the same for every invoice, so serialNo, invoiceNo and
     * invoiceDate tell the rows apart. JSONObject(true) keeps the keys in insertion order.
     */
    private static JSONObject invoice(String serialNo, String invoiceNo, String invoiceDate) {
        JSONObject invoice = new JSONObject(true);
        invoice.put("serialNo", serialNo);
        invoice.put("invoiceCode", "4400231130");
        invoice.put("invoiceNo", invoiceNo);
        invoice.put("invoiceDate", invoiceDate);
        invoice.put("invoiceType", "4");
        return invoice;
    }
}
