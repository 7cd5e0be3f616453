// Stand-in for the outside applications reached in process through DispatchServiceHelper (bdm, sim, bds, the configured expense-claim callbacks): registers their stand-in services, all over the shared invoice record and "servers" state.
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.Services;
import kd.bos.standin.Store;
import kd.imc.standin.InvoiceRecord;

/**
 * {@link #registerAll} registers, under the names the code calls them by:
 * <ul>
 * <li>imc/bdm: {@code AllEInvoiceInputHelper}, {@code DeductApiService} and
 * {@code InvoiceCollectionService} (the channel-5 platform);</li>
 * <li>imc/sim: {@code InvoiceAddServiceImpl};</li>
 * <li>imc/bds: {@code ReceiveRimService}, {@code YXZSService};</li>
 * <li>the expense-claim callbacks named by the rim_config rows {@code callback_signfile_},
 * {@code callback_signfile}, {@code callback_unSignfile_}, {@code callback_unSignfile} and
 * {@code callback_voucher} ("app,module,service,method") of the loaded data.</li>
 * </ul>
 * All answer from {@link InvoiceRecord#load}(servers) and keep what is pushed to them in that
 * same object: {@code sim.invoices}, {@code bds.expenses}, {@code bds.invoiceSyncs} and
 * {@code callbacks}.
 */
public final class Apps {

    private static final String CONFIG_ENTITY = "invsm_param_configuration";

    private static final String[] CALLBACK_KEYS = {"callback_signfile_", "callback_signfile", "callback_unSignfile_",
        "callback_unSignfile", "callback_voucher"};

    private Apps() {
    }

    /** Registers every stand-in over the data file's "servers" object (call after the data is loaded). */
    public static void registerAll(JSONObject servers) {
        InvoiceRecord record = InvoiceRecord.load(servers);
        Services.register("imc", "bdm", "AllEInvoiceInputHelper", new AllEInvoiceInputHelperStandIn(record));
        Services.register("imc", "bdm", "DeductApiService", new DeductApiServiceStandIn(record));
        Services.register("imc", "bdm", "InvoiceCollectionService", new InvoiceCollectionServiceStandIn(record));
        Services.register("imc", "sim", "InvoiceAddServiceImpl", new InvoiceAddServiceImplStandIn(record));
        Services.register("imc", "bds", "ReceiveRimService", new ReceiveRimServiceStandIn(record));
        Services.register("imc", "bds", "YXZSService", new YXZSServiceStandIn(record));
        for (DynamicObject row : Store.rows(CONFIG_ENTITY)) {
            if (!"rim_config".equals(row.getString("config_type")) || !callbackKey(row.getString("config_key"))) {
                continue;
            }
            String value = row.getString("config_value");
            String[] parts = value == null ? new String[0] : value.split(",");
            if (parts.length >= 4) {
                Services.register(parts[0], parts[1], parts[2],
                        new ExpenseCallbackServiceStandIn(record, parts[0] + "," + parts[1] + "," + parts[2]));
            }
        }
    }

    private static boolean callbackKey(String key) {
        for (String callbackKey : CALLBACK_KEYS) {
            if (callbackKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** {errcode, description}. */
    static JSONObject result(String errcode, String description) {
        JSONObject result = new JSONObject(true);
        result.put("errcode", errcode);
        result.put("description", description);
        return result;
    }

    /** The child object under the key (made empty on first use). */
    static JSONObject child(JSONObject parent, String key) {
        JSONObject child = parent.getJSONObject(key);
        if (child == null) {
            child = new JSONObject(true);
            parent.put(key, child);
        }
        return child;
    }

    static String trim(String text) {
        return text == null ? "" : text.trim();
    }
}
