package kd.imc.rim.file.utils;

import kd.bos.dataentity.utils.StringUtils;

/**
 * Small string checks used by the file handling code.
 */
public class Handle {

    /**
     * Gives the same answer as the platform's StringUtils.isNotEmpty for every input.
     */
    public static boolean isNotEmpty(String value) {
        return StringUtils.isNotEmpty(value);
    }
}
