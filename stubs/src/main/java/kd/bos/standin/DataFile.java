// Stand-in for the host platform: the host example's data file (context, entity rows, servers' state), read into the store and written back.
package kd.bos.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * The file is one JSON object: {@code context} (tenantId, accountId, userId, userName, orgId, ...:
 * the properties of RequestContext), {@code entities} (rows by entity name: a reference is the
 * referenced row's id, an entry an array of row objects, a multi-value reference an array of ids)
 * and {@code servers} (the outside-server stand-ins' state, kept as it is).
 */
final class DataFile {

    private DataFile() {
    }

    static JSONObject read(Path file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    static void write(Path file, JSONObject data) throws IOException {
        String text = JSON.toJSONString(data, SerializerFeature.PrettyFormat) + "\n";
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    static RequestContext context(JSONObject json) {
        return json == null ? new RequestContext() : json.toJavaObject(RequestContext.class);
    }

    /**
     * Puts the rows into the store, giving ids to rows and entry rows that have none, as a save does;
     * references are read once every row is in.
     */
    static void load(JSONObject entities) {
        if (entities == null) {
            return;
        }
        List<DynamicObject> all = new ArrayList<>();
        for (String entity : entities.keySet()) {
            JSONArray rows = entities.getJSONArray(entity);
            for (int i = 0; i < rows.size(); i++) {
                DynamicObject row = new DynamicObject(Metadata.entityType(entity));
                fill(row, rows.getJSONObject(i));
                Store.giveIds(row);
                row.setFromDatabase(true);
                Store.put(row);
                all.add(row);
            }
        }
        for (DynamicObject row : all) {
            relink(row);
        }
    }

    private static void fill(DynamicObject row, JSONObject json) {
        for (Map.Entry<String, Object> e : json.entrySet()) {
            String name = e.getKey();
            Object v = e.getValue();
            if (v instanceof JSONArray) {
                DynamicObjectCollection rows = row.getDynamicObjectCollection(name);
                for (Object item : (JSONArray) v) {
                    DynamicObject r = rows.addNew();
                    if (item instanceof JSONObject) {
                        fill(r, (JSONObject) item);
                    } else {
                        r.set(Metadata.BASEDATA_ID, item instanceof Integer ? Long.valueOf((Integer) item) : item);
                    }
                }
            } else {
                row.set(name, "id".equals(name) && v instanceof Integer ? Long.valueOf((Integer) v) : v);
            }
        }
    }

    /** Sets each reference again by its id, now that the referenced rows are in the store. */
    private static void relink(DynamicObject row) {
        for (Map.Entry<String, Object> e : new ArrayList<>(row.values().entrySet())) {
            Object v = e.getValue();
            if (v instanceof DynamicObject) {
                row.set(e.getKey(), ((DynamicObject) v).getPkValue());
            } else if (v instanceof DynamicObjectCollection) {
                for (DynamicObject r : (DynamicObjectCollection) v) {
                    relink(r);
                }
            }
        }
    }

    /** Every row of the store, by entity name, in the file's form. */
    static JSONObject dump() {
        JSONObject out = new JSONObject(true);
        for (String entity : Store.entities()) {
            JSONArray rows = new JSONArray();
            for (DynamicObject row : Store.rows(entity)) {
                rows.add(toJson(row));
            }
            out.put(entity, rows);
        }
        return out;
    }

    static JSONObject toJson(DynamicObject row) {
        JSONObject json = new JSONObject(true);
        for (Map.Entry<String, Object> e : row.values().entrySet()) {
            Object v = plain(e.getValue());
            if (v != null) {
                json.put(e.getKey(), v);
            }
        }
        return json;
    }

    /** A value in the file's form: rows become objects, references ids, dates and texts strings. */
    static Object plain(Object v) {
        if (v instanceof DynamicObjectCollection) {
            JSONArray rows = new JSONArray();
            for (DynamicObject r : (DynamicObjectCollection) v) {
                rows.add(r.values().containsKey(Metadata.BASEDATA_ID) ? plain(r.get(Metadata.BASEDATA_ID)) : toJson(r));
            }
            return rows;
        }
        if (v instanceof DynamicObject) {
            return ((DynamicObject) v).getPkValue();
        }
        if (v instanceof DynamicObject[]) {
            JSONArray rows = new JSONArray();
            for (DynamicObject r : (DynamicObject[]) v) {
                rows.add(toJson(r));
            }
            return rows;
        }
        if (v == null || v instanceof Number || v instanceof Boolean || v instanceof String) {
            return v;
        }
        return Values.toStr(v);
    }
}
