// Stand-in for the host platform (kd.bos): string helpers.
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Null, or a value whose text is only blanks. */
    public static boolean isBlank(Object o) {
        return o == null || o.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(Object o) {
        return !isBlank(o);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    public static String defaultIfBlank(String s, String defaultText) {
        return isBlank((Object) s) ? defaultText : s;
    }

    public static boolean isNumeric(String s) {
        return org.apache.commons.lang3.StringUtils.isNumeric(s);
    }

    public static String lowerCase(String s) {
        return s == null ? null : s.toLowerCase();
    }

    public static String substring(String s, int start, int end) {
        return org.apache.commons.lang3.StringUtils.substring(s, start, end);
    }

    public static String substringAfterLast(String s, String separator) {
        return org.apache.commons.lang3.StringUtils.substringAfterLast(s, separator);
    }

    public static String substringBefore(String s, String separator) {
        return org.apache.commons.lang3.StringUtils.substringBefore(s, separator);
    }

    public static String substringBetween(String s, String open, String close) {
        return org.apache.commons.lang3.StringUtils.substringBetween(s, open, close);
    }

    public static int indexOfIgnoreCase(String s, String part) {
        return org.apache.commons.lang3.StringUtils.indexOfIgnoreCase(s, part);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }
}
