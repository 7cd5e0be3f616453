package kd.imc.rim.common.utils;

/**
 * Null-safe string tests, and {@link #append} to put a value after a message.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence value) {
        // Null and zero-length are the only empty cases; whitespace-only text is not empty here
        // (see isBlank).
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    /**
     * True for null, empty and whitespace-only text.
     */
    public static boolean isBlank(CharSequence value) {
        if (value == null) {
            return true;
        }
        // Character.isWhitespace does not count the no-break space U+00A0, so text made only of it
        // is not blank.
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence value) {
        return !isBlank(value);
    }

    /**
     * Null equals only null.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The text followed by each value in turn (null values as "null"), e.g. ("value: ", 3) gives
     * "value: 3".
     */
    public static String append(String text, Object... values) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            sb.append(text);
        }
        // A bare null passed as the only value arrives as a null array, so append("x", null) gives
        // "x" and not "xnull".
        if (values != null) {
            for (Object value : values) {
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
