// Stand-in for the host platform (kd.bos): string helpers of the ORM.
package kd.bos.orm.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
