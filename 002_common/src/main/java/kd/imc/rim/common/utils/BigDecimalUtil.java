package kd.imc.rim.common.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

/**
 * Amount helpers.
 */
public class BigDecimalUtil {

    private static final String DEFAULT_FORMAT = "0.00";

    /**
     * Any value as a BigDecimal, never null: null and blank text give zero, numbers convert
     * exactly, other values are read from their trimmed text (which must be a number, otherwise a
     * NumberFormatException is thrown).
     */
    public static BigDecimal transDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            // Returned as the same instance, with its scale kept.
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            // Integer types convert exactly through their long value.
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        if (value instanceof Number) {
            // Float and Double go through their text, so 0.1d gives 0.1, not the long binary
            // expansion.
            return new BigDecimal(value.toString());
        }
        // For example, " 12.5 " gives 12.5.
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(text);
    }

    /**
     * The amount with two decimals and no grouping, e.g. 3.5 gives "3.50"; null counts as zero.
     */
    public static String format(BigDecimal value) {
        return format(value, DEFAULT_FORMAT);
    }

    /**
     * The amount in a DecimalFormat pattern, e.g. "###,##0.00" gives "12,345.60"; null counts as
     * zero.
     */
    public static String format(BigDecimal value, String pattern) {
        // DecimalFormat rounds half-even and uses the default locale's symbols. For example, 2.345
        // gives "2.34", and some locales print a decimal comma.
        return new DecimalFormat(pattern).format(transDecimal(value));
    }
}
