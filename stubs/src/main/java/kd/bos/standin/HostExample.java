// Stand-in for the host platform: the host example that loads a data file and drives plug-ins, tasks, web APIs and services.
package kd.bos.standin;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.schedule.executor.AbstractTask;

/**
 * Usage: {@code HostExample <data.json> <command...>}. Loads the data file, runs one command, waits
 * for the thread pools, prints what the views logged, what the call returned and the rows added,
 * changed or deleted, and writes the data file back. Commands:
 * <pre>
 * form &lt;formId&gt; &lt;pluginClass&gt; [k=v...] &lt;events...&gt;   (a list or bill plug-in too; k=v are custom
 *   params; a bill shown with pkId=&lt;id&gt; loads that row, else it is new)
 *   events: open show set:field=value click:key item:key f7:field select:key=id,id link:field=row
 *           tab:key upload:key=path confirm:callbackId=Yes closed:actionId=json custom:key[:eventName]=args
 *           op:key close
 * task &lt;taskClass&gt; [k=v...]
 * api &lt;pluginClass&gt; &lt;json&gt;
 * call &lt;class&gt; &lt;method&gt; &lt;json args...&gt;
 * </pre>
 */
public final class HostExample {

    private static final String USAGE = "usage: HostExample <data.json> form <formId> <pluginClass> [k=v...] <events...>"
            + " | task <taskClass> [k=v...] | api <pluginClass> <json> | call <class> <method> <json args...>";

    /** The entity of the configuration rows (config_type, config_key, config_value). */
    private static final String CONFIG_ENTITY = "invsm_param_configuration";

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println(USAGE);
            System.exit(2);
        }
        Path file = Paths.get(args[0]);
        JSONObject data = DataFile.read(file);
        RequestContext.set(DataFile.context(data.getJSONObject("context")));
        DataFile.load(data.getJSONObject("entities"));
        JSONObject servers = data.getJSONObject("servers");
        if (servers == null) {
            servers = new JSONObject(true);
            data.put("servers", servers);
        }
        startServers(servers);

        JSONObject before = DataFile.dump();
        Object result = null;
        Throwable failure = null;
        try {
            result = run(Arrays.copyOfRange(args, 1, args.length));
        } catch (InvocationTargetException e) {
            failure = e.getCause();
        } catch (Exception | Error e) {
            failure = e;
        }
        Work.awaitAll();

        System.out.println("== view log");
        for (String line : ViewLog.entries()) {
            System.out.println(line);
        }
        System.out.println("== returned");
        if (failure != null) {
            System.out.println("failed: " + failure);
            failure.printStackTrace();
        } else {
            System.out.println(show(result));
        }
        JSONObject after = DataFile.dump();
        printChanges(before, after);

        data.put("entities", after);
        DataFile.write(file, data);
        System.exit(failure == null ? 0 : 1);
    }

    /**
     * Starts the outside-server stand-ins that the config rows point at 127.0.0.1, each with its
     * state from the data file's "servers" object (written back as it is while none exists).
     */
    private static void startServers(JSONObject servers) {
        for (DynamicObject row : Store.rows(CONFIG_ENTITY)) {
            String value = row.getString("config_value");
            if (value != null && value.contains("://127.0.0.1")) {
                // SERVER STAND-INS START HERE. None exists yet. Each one, when written: chosen by the
                // row's config_type (e.g. dim_imc_config_fpy: the invoice cloud), started on the
                // URL's port with servers.getJSONObject(<its name>) as its state, and putting its
                // state back into servers before the file is written. Stand-ins of other
                // applications' services are registered here too (Services.register).
            }
        }
    }

    private static Object run(String[] cmd) throws Exception {
        switch (cmd[0]) {
            case "form":
                return form(cmd);
            case "task":
                ((AbstractTask) newInstance(Class.forName(cmd[1]))).execute(RequestContext.get(), params(cmd, 2));
                return null;
            case "api":
                IBillWebApiPlugin api = (IBillWebApiPlugin) newInstance(Class.forName(cmd[1]));
                return api.doCustomService(JSON.parseObject(cmd.length > 2 ? cmd[2] : "{}"));
            case "call":
                return call(Class.forName(cmd[1]), cmd[2], Arrays.copyOfRange(cmd, 3, cmd.length));
            default:
                throw new IllegalArgumentException(USAGE);
        }
    }

    /** Opens the form's view for the plug-in and fires the events in the order given. */
    private static Object form(String[] cmd) throws Exception {
        IFormPlugin plugin = (IFormPlugin) newInstance(Class.forName(cmd[2]));
        int i = 3;
        while (i < cmd.length && cmd[i].matches("[^:=]+=.*")) {
            i++;
        }
        Map<String, Object> custom = params(Arrays.copyOfRange(cmd, 0, i), 3);
        FormShowParameter parameter = plugin instanceof AbstractListPlugin ? new ListShowParameter() : new FormShowParameter();
        parameter.setFormId(cmd[1]);
        if (parameter instanceof ListShowParameter) {
            ((ListShowParameter) parameter).setBillFormId(cmd[1]);
        }
        parameter.setCustomParams(custom);
        FormView view = FormView.open(parameter, plugin);
        Object result = null;
        for (; i < cmd.length; i++) {
            String event = cmd[i];
            int colon = event.indexOf(':');
            String name = colon < 0 ? event : event.substring(0, colon);
            String key = colon < 0 ? "" : event.substring(colon + 1);
            String value = "";
            int eq = key.indexOf('=');
            if (eq >= 0) {
                value = key.substring(eq + 1);
                key = key.substring(0, eq);
            }
            switch (name) {
                case "open":
                    if (!view.preOpen()) {
                        System.out.println("the plug-in cancelled the opening (message in the view log); stopped");
                        return null;
                    }
                    break;
                case "show":
                    Object pk = custom.get("pkId");
                    view.show(plugin instanceof AbstractBillPlugIn && pk != null ? Store.find(cmd[1], pk) : null);
                    break;
                case "set":
                    view.input(key, value);
                    break;
                case "click":
                    view.click(key);
                    break;
                case "item":
                    view.itemClick(key);
                    break;
                case "f7":
                    view.f7(key);
                    break;
                case "select":
                    view.select(key, value.isEmpty() ? new Object[0] : value.split(","));
                    break;
                case "link":
                    view.link(key, Integer.parseInt(value));
                    break;
                case "tab":
                    view.tab(key);
                    break;
                case "upload":
                    Path path = Paths.get(value);
                    try (InputStream in = Files.newInputStream(path)) {
                        String url = CacheFactory.getCommonCacheFactory().getTempFileCache()
                                .saveAsUrl(path.getFileName().toString(), in, 3600);
                        view.upload(key, new Object[] {url});
                    }
                    break;
                case "confirm":
                    view.confirm(key, MessageBoxResult.valueOf(value));
                    break;
                case "closed":
                    view.closedCallBack(key, value.isEmpty() ? null : JSON.parse(value));
                    break;
                case "custom":
                    int sep = key.indexOf(':');
                    view.customEvent(sep < 0 ? key : key.substring(0, sep), sep < 0 ? key : key.substring(sep + 1), value);
                    break;
                case "op":
                    result = view.invokeOperation(key);
                    break;
                case "close":
                    view.close();
                    break;
                default:
                    throw new IllegalArgumentException("unknown event " + event + "; " + USAGE);
            }
        }
        return result;
    }

    /** A public method of the class by name and argument count, static or on a new instance; JSON arguments. */
    private static Object call(Class<?> type, String methodName, String[] jsonArgs) throws Exception {
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(methodName) || m.getParameterCount() != jsonArgs.length) {
                continue;
            }
            Type[] types = m.getGenericParameterTypes();
            Object[] args = new Object[jsonArgs.length];
            try {
                for (int i = 0; i < args.length; i++) {
                    boolean text = types[i] == String.class && !jsonArgs[i].startsWith("\"") && !"null".equals(jsonArgs[i]);
                    args[i] = text ? jsonArgs[i] : JSON.parseObject(jsonArgs[i], types[i]);
                }
            } catch (RuntimeException e) {
                continue; // the JSON does not fit this overload
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : newInstance(type), args);
        }
        throw new IllegalArgumentException("no public method " + methodName + " of " + type.getName() + " takes "
                + jsonArgs.length + " argument(s) that fit");
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /** The k=v words from index {@code from} on. */
    private static Map<String, Object> params(String[] words, int from) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = from; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("not k=v: " + words[i]);
            }
            map.put(words[i].substring(0, eq), words[i].substring(eq + 1));
        }
        return map;
    }

    /** A returned value as JSON; rows are written as in the data file. */
    private static String show(Object result) {
        if (result == null) {
            return "nothing";
        }
        ValueFilter rows = (object, name, value) -> asJson(value);
        try {
            return JSON.toJSONString(asJson(result), new SerializeFilter[] {rows}, SerializerFeature.PrettyFormat,
                    SerializerFeature.DisableCircularReferenceDetect);
        } catch (RuntimeException e) {
            return String.valueOf(result);
        }
    }

    private static Object asJson(Object value) {
        if (value instanceof DynamicObject) {
            return DataFile.toJson((DynamicObject) value);
        }
        return value instanceof DynamicObjectCollection || value instanceof DynamicObject[] ? DataFile.plain(value) : value;
    }

    /** The rows added, changed (field: old -> new) and deleted between two dumps of the store. */
    private static void printChanges(JSONObject before, JSONObject after) {
        StringBuilder added = new StringBuilder();
        StringBuilder changed = new StringBuilder();
        StringBuilder deleted = new StringBuilder();
        for (String entity : union(before.keySet(), after.keySet())) {
            Map<String, JSONObject> old = byId(before.getJSONArray(entity));
            Map<String, JSONObject> now = byId(after.getJSONArray(entity));
            for (String id : union(old.keySet(), now.keySet())) {
                JSONObject o = old.get(id);
                JSONObject n = now.get(id);
                if (o == null) {
                    added.append(entity).append(' ').append(id).append(": ").append(n.toJSONString()).append('\n');
                } else if (n == null) {
                    deleted.append(entity).append(' ').append(id).append('\n');
                } else {
                    for (String field : union(o.keySet(), n.keySet())) {
                        String a = JSON.toJSONString(o.get(field));
                        String b = JSON.toJSONString(n.get(field));
                        if (!a.equals(b)) {
                            changed.append(entity).append(' ').append(id).append(' ').append(field).append(": ")
                                    .append(a).append(" -> ").append(b).append('\n');
                        }
                    }
                }
            }
        }
        System.out.print("== rows added\n" + added + "== rows changed\n" + changed + "== rows deleted\n" + deleted);
    }

    private static Map<String, JSONObject> byId(JSONArray rows) {
        Map<String, JSONObject> map = new LinkedHashMap<>();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            map.put(String.valueOf(rows.getJSONObject(i).get("id")), rows.getJSONObject(i));
        }
        return map;
    }

    private static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> all = new LinkedHashSet<>(a);
        all.addAll(b);
        return all;
    }
}
