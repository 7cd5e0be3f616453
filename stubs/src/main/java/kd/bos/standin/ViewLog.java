// Stand-in for the host platform (kd.bos): the log of what a person would see on the forms of this process.
package kd.bos.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * What the views showed or did, in order: notifications, messages, confirmations asked, forms
 * shown, data returned to the parent, fields shown/hidden, values set, operations
 * invoked, views closed. The host example prints it after a command.
 */
public final class ViewLog {

    private static final List<String> ENTRIES = new ArrayList<>();

    private ViewLog() {
    }

    /** Adds one line: {@code [formId] kind: text}. */
    public static void add(String formId, String kind, String text) {
        String line = "[" + formId + "] " + kind + (text == null || text.isEmpty() ? "" : ": " + text);
        synchronized (ENTRIES) {
            ENTRIES.add(line);
        }
    }

    /** How a value shows in the log: maps, lists and arrays as JSON, anything else as its text. */
    public static String text(Object value) {
        if (value instanceof Map || value instanceof Collection || value instanceof Object[]) {
            try {
                return JSON.toJSONString(value);
            } catch (RuntimeException e) {
                return String.valueOf(value);
            }
        }
        return String.valueOf(value);
    }

    /** A copy of the lines logged so far. */
    public static List<String> entries() {
        synchronized (ENTRIES) {
            return new ArrayList<>(ENTRIES);
        }
    }

    public static void clear() {
        synchronized (ENTRIES) {
            ENTRIES.clear();
        }
    }
}
