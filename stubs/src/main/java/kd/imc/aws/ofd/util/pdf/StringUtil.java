// Stand-in for the outside OFD/PDF utility library: the string check the project calls.
package kd.imc.aws.ofd.util.pdf;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
