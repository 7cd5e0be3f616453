// Stand-in for the host platform: the host example that loads a data file and drives plug-ins, tasks, web APIs and services.
package kd.bos.standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.schedule.executor.AbstractTask;
import kd.imc.standin.AisinoServer;
import kd.imc.standin.BwServer;
import kd.imc.standin.FilePlatformServer;
import kd.imc.standin.ImageNotifyServer;
import kd.imc.standin.InvoiceCloudServer;
import kd.imc.standin.RecognitionServer;
import kd.imc.standin.apps.Apps;

/**
 * Usage: {@code HostExample <data.json> <command...>}. Loads the data file, runs one command, waits
 * for the thread pools, prints what the views logged, what the call returned and the rows added,
 * changed or deleted, and writes the data file back. Commands:
 * <pre>
 * form &lt;formId&gt; &lt;pluginClass|-&gt; [k=v...] &lt;events...&gt;   (a list or bill plug-in too, - for none;
 *   k=v are custom params, true/false as a Boolean, a JSON object as one; a bill shown with pkId=&lt;id&gt;
 *   loads that row, else it is new)
 *   events: open show set:field=value set:field[row]=value addrow:entry click:key item:key f7:field
 *           select:key=id,id link:field=row tab:key upload:key=path[,path] confirm:callbackId=Yes
 *           closed:actionId=json custom:key[:eventName]=args op:key close
 *           child:formId[=pluginClass] [k=v...]   (the form this one showed, else a new one, opens as its
 *           child with the plug-in or none; the events that follow go to it until it closes)
 *   after each event, once its work is done, the client callbacks the plug-ins asked for come due
 * task &lt;taskClass&gt; [k=v...]
 * api &lt;pluginClass&gt; &lt;json&gt;
 * call &lt;class&gt; &lt;method&gt; &lt;json args...&gt;
 * </pre>
 * Several commands joined by the word {@code then} run one after the other in this process, so that
 * what one leaves in the host's caches (a task's queue) is there for the next; the last one's result is shown.
 */
public final class HostExample {

    private static final String USAGE = "usage: HostExample <data.json> form <formId> <pluginClass|-> [k=v...] <events...>"
            + " | task <taskClass> [k=v...] | api <pluginClass> <json> | call <class> <method> <json args...>"
            + " (several commands joined by the word then)";

    /** The entity of the configuration rows (config_type, config_key, config_value). */
    private static final String CONFIG_ENTITY = "invsm_param_configuration";

    /** {@code field[row]} of a set: event: a field of the given row of its entry. */
    private static final Pattern ENTRY_ROW = Pattern.compile("(.+)\\[(\\d+)]");

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        System.exit(start(args));
    }

    /** Does what {@link #main} does and gives its exit code: 0 done, 1 the command failed, 2 usage. */
    public static int start(String... args) throws Exception {
        if (args.length < 3) {
            System.err.println(USAGE);
            return 2;
        }
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
        Services.clear();
        Path file = Paths.get(args[0]);
        JSONObject data = DataFile.read(file);
        RequestContext.set(DataFile.context(data.getJSONObject("context")));
        DataFile.load(data.getJSONObject("entities"));
        JSONObject servers = data.getJSONObject("servers");
        if (servers == null) {
            servers = new JSONObject(true);
            data.put("servers", servers);
        }
        List<Runnable> running = new ArrayList<>();
        try {
            startServers(servers, running);
        } catch (IOException | RuntimeException e) {
            System.out.println("a server stand-in cannot start: " + e);
            stopAll(running);
            return 1;
        }

        JSONObject before = DataFile.dump();
        Object result = null;
        Throwable failure = null;
        int from = 1;
        for (int to = 1; to <= args.length && failure == null; to++) {
            if (to < args.length && !"then".equals(args[to])) {
                continue;
            }
            try {
                result = run(Arrays.copyOfRange(args, from, to));
            } catch (InvocationTargetException e) {
                failure = e.getCause();
            } catch (Exception | Error e) {
                failure = e;
            }
            Work.awaitAll();
            from = to + 1;
        }
        stopAll(running);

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
        return failure == null ? 0 : 1;
    }

    /**
     * Registers the other applications' service stand-ins and starts the outside-server stand-ins
     * that the configuration points at 127.0.0.1 (one per port; the two recognition URLs may share
     * one), all keeping their state in the data file's "servers" object; adds how to stop each one started.
     */
    private static void startServers(JSONObject servers, List<Runnable> running) throws IOException {
        Apps.registerAll(servers);
        Map<String, String> urls = new LinkedHashMap<>();
        for (DynamicObject row : Store.rows(CONFIG_ENTITY)) {
            String type = row.getString("config_type");
            String key = row.getString("config_key");
            String value = row.getString("config_value");
            if (key == null || value == null) {
                continue;
            }
            boolean baseUrl = "url".equals(key) || (type + "_url").equals(key);
            if (baseUrl && ("dim_imc_config_fpy".equals(type) || "sync_his".equals(type))) {
                urls.put(value, "cloud");
            } else if (baseUrl && "bdm_ismc_config".equals(type)) {
                urls.put(value, "files");
            } else if ("aisino_url".equals(key) || "bw_url".equals(key)
                    || RecognitionServer.INVOICE_URL_KEY.equals(key) || RecognitionServer.SALE_LIST_URL_KEY.equals(key)) {
                urls.put(value, key);
            } else if ("url_replace".equals(key) && value.contains("replaceTo")) {
                Object rules = JSON.parse(value);
                for (Object rule : rules instanceof JSONArray ? (JSONArray) rules : Arrays.asList(rules)) {
                    urls.put(((JSONObject) rule).getString("replaceTo"), "files");
                }
            }
        }
        for (DynamicObject row : Store.rows("bas_imageconfig")) {
            urls.put(row.getString("imageurl"), "image");
        }
        Set<Integer> ports = new HashSet<>();
        for (Map.Entry<String, String> e : urls.entrySet()) {
            URI uri = e.getKey() == null ? null : URI.create(e.getKey().trim());
            boolean recognition = e.getValue().endsWith("posturl");
            if (uri != null && "127.0.0.1".equals(uri.getHost()) && (ports.add(uri.getPort()) || recognition)) {
                running.add(startServer(e.getValue(), e.getKey(), servers));
            }
        }
    }

    private static void stopAll(List<Runnable> running) {
        for (Runnable stop : running) {
            try {
                stop.run();
            } catch (RuntimeException e) {
                // the recognition server serving two URLs is stopped once already
            }
        }
    }

    private static Runnable startServer(String kind, String url, JSONObject servers) throws IOException {
        switch (kind) {
            case "cloud":
                return InvoiceCloudServer.startFromConfig(url, servers)::stop;
            case "files":
                return FilePlatformServer.startFromConfig(url, servers)::stop;
            case "image":
                return ImageNotifyServer.startFromConfig(url, servers)::stop;
            case "aisino_url":
                return AisinoServer.startFromConfig(url, servers)::stop;
            case "bw_url":
                return BwServer.startFromConfig(url, servers)::stop;
            default:
                return RecognitionServer.startFromConfig(kind, url, servers)::stop;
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

    /**
     * Opens the form's view for the plug-in (none for "-") and fires the events in the order given;
     * after a child: event they go to the child form until it closes.
     */
    private static Object form(String[] cmd) throws Exception {
        int i = customEnd(cmd, 3);
        Map<String, Object> custom = params(Arrays.copyOfRange(cmd, 0, i), 3);
        Deque<FormView> views = new ArrayDeque<>();
        views.push(FormView.open(cmd[1], custom, plugin(cmd[2])));
        Object result = null;
        while (i < cmd.length) {
            FormView view = views.peek();
            String event = cmd[i++];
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
                    Object pk = view.getFormShowParameter().getCustomParams().get("pkId");
                    boolean bill = view instanceof BillView || view.getPlugins().isEmpty();
                    view.show(bill && pk != null ? Store.find(view.getEntityId(), pk) : null);
                    break;
                case "child":
                    int end = customEnd(cmd, i);
                    views.push(child(view, key, value, params(Arrays.copyOfRange(cmd, 0, end), i)));
                    i = end;
                    break;
                case "addrow":
                    view.addRow(key);
                    break;
                case "set":
                    Matcher row = ENTRY_ROW.matcher(key);
                    if (row.matches()) {
                        view.input(row.group(1), value, Integer.parseInt(row.group(2)));
                    } else {
                        view.input(key, value);
                    }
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
                    String[] paths = value.split(",");
                    Object[] urls = new Object[paths.length];
                    for (int n = 0; n < paths.length; n++) {
                        Path path = Paths.get(paths[n]);
                        try (InputStream in = Files.newInputStream(path)) {
                            urls[n] = CacheFactory.getCommonCacheFactory().getTempFileCache()
                                    .saveAsUrl(path.getFileName().toString(), in, 3600);
                        }
                    }
                    view.upload(key, urls);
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
            clientCallBacks();
            while (views.size() > 1 && views.peek().isClosed()) {
                views.pop();
            }
        }
        return result;
    }

    /** The index after the k=v words (custom params) from index {@code from} on. */
    private static int customEnd(String[] words, int from) {
        int i = from;
        while (i < words.length && words[i].matches("[^:=]+=.*")) {
            i++;
        }
        return i;
    }

    private static IFormPlugin plugin(String className) throws ReflectiveOperationException {
        return "-".equals(className) ? null : (IFormPlugin) newInstance(Class.forName(className));
    }

    /**
     * The form the view showed last with this id (else a new one, as the view's opener would show it)
     * opened as the view's child with the plug-in (none when blank), the custom params added.
     */
    private static FormView child(FormView parent, String formId, String pluginClass, Map<String, Object> custom)
            throws ReflectiveOperationException {
        FormShowParameter parameter = parent.shownForm(formId);
        if (parameter == null) {
            parameter = new FormShowParameter();
            parameter.setFormId(formId);
            parent.showForm(parameter);
        }
        parameter.getCustomParams().putAll(custom);
        return FormView.open(parameter, plugin(pluginClass.isEmpty() ? "-" : pluginClass));
    }

    /**
     * After an event, once the work it started has finished, the client calls back as the plug-ins
     * asked (addClientCallBack); a callback that asks again is called back again, ten rounds at most.
     */
    private static void clientCallBacks() throws InterruptedException {
        Work.awaitAll();
        for (int round = 0; round < 10 && FormView.clientCallBacksDue(); round++) {
            Work.awaitAll();
        }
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

    /** The k=v words from index {@code from} on; a value written as a JSON object is handed on as one. */
    private static Map<String, Object> params(String[] words, int from) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = from; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("not k=v: " + words[i]);
            }
            String value = words[i].substring(eq + 1);
            boolean flag = "true".equals(value) || "false".equals(value);
            map.put(words[i].substring(0, eq), value.startsWith("{") ? JSON.parseObject(value) : flag ? (Object) Boolean.valueOf(value) : value);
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
