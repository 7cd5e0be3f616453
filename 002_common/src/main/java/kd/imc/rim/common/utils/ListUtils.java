package kd.imc.rim.common.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * List splitting helpers.
 */
public class ListUtils {

    /**
     * Consecutive pieces of at most {@code size} elements, in order: 250 elements in pieces of 100
     * give 100, 100 and 50. Null or empty gives an empty list.
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        // A size below 1 gives a single piece holding the whole list.
        int step = size < 1 ? list.size() : size;
        for (int from = 0; from < list.size(); from += step) {
            // Each piece is copied, so it is not a view of the input; later changes to either side
            // do not reach the other.
            result.add(new ArrayList<>(list.subList(from, Math.min(from + step, list.size()))));
        }
        return result;
    }

    /**
     * The elements from {@code from} (included) to {@code to} (excluded), as a new array; the
     * bounds are clipped to the array.
     */
    public static JSONArray subJSONArray(JSONArray array, int from, int to) {
        JSONArray result = new JSONArray();
        if (array == null) {
            return result;
        }
        // A negative start is clipped to 0. A start at or past the end gives an empty array.
        int start = Math.max(from, 0);
        int end = Math.min(to, array.size());
        for (int i = start; i < end; i++) {
            result.add(array.get(i));
        }
        return result;
    }

    /**
     * Groups the objects by the month (yyyyMM) of their date field, in order of first appearance.
     * Objects without a date go together under "".
     */
    public static Map<String, List<JSONObject>> splitListToMonth(List<JSONObject> list, String dateKey) {
        Map<String, List<JSONObject>> result = new LinkedHashMap<>();
        if (list == null) {
            return result;
        }
        for (JSONObject json : list) {
            Date date = json.getDate(dateKey);
            // DateUtils.format gives "" for a missing date, which is the group key for objects
            // without a date.
            String month = DateUtils.format(date, "yyyyMM");
            // The LinkedHashMap keeps months in order of first appearance.
            result.computeIfAbsent(month, k -> new ArrayList<>()).add(json);
        }
        return result;
    }
}
