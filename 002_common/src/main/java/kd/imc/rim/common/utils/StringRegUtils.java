/*
 * Normalises punctuation, strips markup fragments, and finds where a value ends in a text.
 */
package kd.imc.rim.common.utils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StringRegUtils {
    /**
     * The first five entries are full-width marks and the last five are their ASCII counterparts
     * at the same offset, so the two halves must stay aligned.
     */
    private static final String[] REGS = {"！","，","。","；","：","!",",",".",";",":"};

    public static final List<String> END_CHAR_LIST = Stream.of(";", "\r", "\n", "&lt",
        "<", " ", ".", "代开企业").collect(Collectors.toList());

    public static String chineseCharToEnglishChar(String str) {
        for (int i = 0; i < REGS.length / 2; i++) {
            // Pairs entry i with entry i + 5, so "你好，世界。" becomes "你好,世界.". Each entry is used as
            // a regex, and none of the full-width patterns is a regex metacharacter.
            str = str.replaceAll(REGS[i], REGS[i + REGS.length / 2]);
        }
        return str;
    }

    public static String filterChar(String str) {
        if (kd.bos.dataentity.utils.StringUtils.isBlank(str)) {
            return str;
        }
        // Each pattern is a regex but contains no special characters here; "<br/>" is removed
        // before "br/" so that no stray "<" is left behind.
        return str.replaceAll(";", "").replaceAll("<br/>", "")
            .replaceAll("&lt", "").replaceAll("br/", "")
            .replaceAll("&gt", "").replaceAll(" ", "");
    }

    /**
     * 获取结束字符
     */
    public static String getEndSeparator(String str) {
        // Checks run in fixed priority order, so the first listed separator present wins wherever
        // it occurs; null is returned when none is found.
        if (kd.bos.dataentity.utils.StringUtils.contains(str, ";")) {
            return ";";
        } else if (kd.bos.dataentity.utils.StringUtils.contains(str, "\r")) {
            return "\r";
        } else if (kd.bos.dataentity.utils.StringUtils.contains(str, "\n")) {
            return "\n";
        } else if (kd.bos.dataentity.utils.StringUtils.contains(str, "&lt")) {
            return "&lt";
        } else if (kd.bos.dataentity.utils.StringUtils.contains(str, " ")) {
            return " ";
        } else if (kd.bos.dataentity.utils.StringUtils.contains(str, "<")) {
            return "<";
        } else if (kd.bos.dataentity.utils.StringUtils.contains(str, " ")) {
            return " ";
        }
        return null;
    }

    public static int getEndIndex(String str) {
        // Takes the earliest case-insensitive position of any END_CHAR_LIST entry: for "abc;def
        // ghi", ";" is at 3 and " " at 7, so the result is 3. With no match, the full length is
        // returned.
        List<Integer> indexList = END_CHAR_LIST.stream()
            .map(c -> kd.bos.dataentity.utils.StringUtils.indexOfIgnoreCase(str, c))
            .filter(i -> i > -1).collect(Collectors.toList());
        if (indexList.isEmpty()) {
            return str.length();
        }
        return Collections.min(indexList);
    }

}
