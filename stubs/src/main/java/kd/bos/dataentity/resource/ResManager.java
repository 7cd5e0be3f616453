// Stand-in for the host platform (kd.bos): resource texts; gives the default text with its arguments filled in.
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public class ResManager {

    /** The default text; arguments fill {0}-style places, or %s-style places when the text has no {0}. */
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        if (text == null || args == null || args.length == 0) {
            return text;
        }
        if (text.matches("(?s).*\\{\\d+}.*")) {
            return MessageFormat.format(text, args);
        }
        if (text.contains("%")) {
            return String.format(text, args);
        }
        return text;
    }
}
