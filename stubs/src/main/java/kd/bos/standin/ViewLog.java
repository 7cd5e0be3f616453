// Stand-in for the host platform (kd.bos): the log of what a person would see on the forms of this process.
package kd.bos.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * What the views showed or did, in order: notifications, messages, confirmations asked, forms
 * shown, data returned to the parent, fields shown/hidden/enabled, values set, operations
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
