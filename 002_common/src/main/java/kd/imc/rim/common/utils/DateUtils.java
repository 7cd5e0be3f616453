package kd.imc.rim.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Date helpers. Nothing here throws a checked exception: text that cannot be parsed gives an
 * IllegalArgumentException, and null or empty text gives null.
 */
public class DateUtils {

    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    private static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final long MILLIS_OF_DAY = 24L * 60 * 60 * 1000;

    /**
     * The date as yyyy-MM-dd; null gives "".
     */
    public static String format(Date date) {
        return format(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * The date in the given SimpleDateFormat pattern; null gives "".
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat on each call, since SimpleDateFormat keeps state and is not safe
        // to share between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses yyyy-MM-dd, or yyyy-MM-dd HH:mm:ss when the text carries a time; yyyyMMdd[HHmmss] and
     * "/" between the parts are read too. Text after the date is otherwise ignored.
     */
    public static Date stringToDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        // Only 8 or 14 bare digits take this path: "20230105083000" becomes "2023-01-05 08:30:00".
        if (value.matches("\\d{8}(\\d{6})?")) {
            value = getStandardDate(value);
        } else {
            // "2023/01/05" becomes "2023-01-05", so both separators meet the same patterns.
            value = value.replace('/', '-');
        }
        // The pattern has 19 characters, the length of a formatted date and time. Shorter text
        // cannot hold a full time, so it is read as a date alone.
        if (value.length() >= DEFAULT_DATETIME_FORMAT.length()) {
            try {
                return parse(value, DEFAULT_DATETIME_FORMAT);
            } catch (ParseException e) {
                // no time part in the expected form: read the date alone
            }
        }
        // DateFormat.parse ignores text after the date, so "2023-01-05 8:30" gives midnight of
        // 2023-01-05.
        return stringToDate(value, DEFAULT_DATE_FORMAT);
    }

    /**
     * Parses the text with the given pattern; null or empty text gives null.
     */
    public static Date stringToDate(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return parse(text.trim(), pattern);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date in the form " + pattern + ": " + text, e);
        }
    }

    private static Date parse(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient, so "2023-02-30" fails instead of rolling over into March.
        format.setLenient(false);
        return format.parse(text);
    }

    /**
     * Provider date text (yyyyMMdd, yyyy-MM-dd, yyyy/MM/dd, with or without a time, e.g.
     * "20230105", "2023-01-05 08:30:00", "20230105083000") as yyyy-MM-dd, or yyyy-MM-dd HH:mm:ss when
     * a time is given. Null or empty gives "". Text with fewer than 8 digits is returned as is.
     */
    public static String getStandardDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "";
        }
        // Every separator is dropped: "2023-01-05 08:30:00" becomes "20230105083000".
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() < 8) {
            // The original text is returned, separators included, not the digits.
            return text;
        }
        StringBuilder sb = new StringBuilder(19);
        sb.append(digits, 0, 4).append('-').append(digits, 4, 6).append('-').append(digits, 6, 8);
        // With 9 to 13 digits only the date is kept. Digits after the 14th are ignored.
        if (digits.length() >= 14) {
            sb.append(' ').append(digits, 8, 10).append(':').append(digits, 10, 12).append(':')
                    .append(digits, 12, 14);
        }
        return sb.toString();
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addYear(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    public static Date addSecond(Date date, int seconds) {
        return add(date, Calendar.SECOND, seconds);
    }

    /**
     * The date must not be null. The default time zone applies, so adding days or months keeps the
     * local time of day.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * The start (00:00:00.000) of the day.
     */
    public static Date trunc(Date date) {
        return getDayStart(date);
    }

    /**
     * The start (00:00:00.000) of the day.
     */
    public static Date getDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDayStart(calendar);
        return calendar.getTime();
    }

    /**
     * The end (23:59:59.999) of the day.
     */
    public static Date getDayEndTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDayEnd(calendar);
        return calendar.getTime();
    }

    /**
     * The start of yesterday.
     */
    public static Date getLastDay() {
        return getDayStart(addDay(new Date(), -1));
    }

    /**
     * The first day of the month, 00:00:00.000.
     */
    public static Date getFirstDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setDayStart(calendar);
        return calendar.getTime();
    }

    /**
     * The last day of the month at 23:59:59.999: an inclusive end of the month.
     */
    public static Date getLastDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the real length of that month, e.g. 29 for February 2024.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setDayEnd(calendar);
        return calendar.getTime();
    }

    /**
     * The last day of the month at 00:00:00.000.
     */
    public static Date getLastDateOfMonthZero(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setDayStart(calendar);
        return calendar.getTime();
    }

    /**
     * January 1st of the year, 00:00:00.000.
     */
    public static Date getFirstDateOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        setDayStart(calendar);
        return calendar.getTime();
    }

    /**
     * Whole calendar days from {@code start} to {@code end} (end minus start), times of day
     * ignored; negative when end is before start.
     */
    public static long daysBetween(Date end, Date start) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        setDayStart(from);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        setDayStart(to);
        // Adding the zone and DST offsets measures the gap in local time. A day cut to 23 hours by
        // a clock change then still counts as a whole day.
        long offsetFrom = from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long offsetTo = to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        // Rounding absorbs what is left of a DST hour: 0.96 days gives 1.
        return Math.round((offsetTo - offsetFrom) / (double) MILLIS_OF_DAY);
    }

    /**
     * Cuts the days from start to end (both included) into at most {@code parts} consecutive
     * ranges of whole days that do not overlap, in order: each key is the first day and each value
     * the last day of a range. For example 2024-01-01..2024-01-30 in 3 parts gives 01..10, 11..20
     * and 21..30.
     */
    public static Map<Date, Date> cutTimeRange(Date start, Date end, int parts) {
        Map<Date, Date> ranges = new LinkedHashMap<>();
        Date first = getDayStart(start);
        Date last = getDayStart(end);
        // Plus 1 because both ends count: start and end on the same day give 1 day.
        long days = daysBetween(last, first) + 1;
        // An end before the start gives an empty map.
        if (days <= 0) {
            return ranges;
        }
        // A parts value below 1 is treated as 1.
        int count = parts < 1 ? 1 : parts;
        // Ceiling division. 31 days in 3 parts gives a size of 11, so ranges of 11, 11 and 9 days.
        // 5 days in 4 parts gives a size of 2, so only 3 ranges (2, 2 and 1).
        int size = (int) ((days + count - 1) / count);
        Date rangeStart = first;
        while (!rangeStart.after(last)) {
            Date rangeEnd = addDay(rangeStart, size - 1);
            if (rangeEnd.after(last)) {
                rangeEnd = last;
            }
            ranges.put(rangeStart, rangeEnd);
            // The next range starts the day after this one ends, so ranges neither overlap nor
            // leave gaps.
            rangeStart = addDay(rangeEnd, 1);
        }
        return ranges;
    }

    /**
     * Whether the tax period lies in a month before the month of {@code startDate}; false when
     * either is missing.
     */
    public static boolean isOverdue(Date taxPeriod, Date startDate) {
        if (taxPeriod == null || startDate == null) {
            return false;
        }
        // Month starts are compared, so day and time are ignored and the same month gives false.
        return getFirstDateOfMonth(taxPeriod).before(getFirstDateOfMonth(startDate));
    }

    private static void setDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static void setDayEnd(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // The 999 milliseconds keep the end inclusive for times up to the last millisecond of the
        // day.
        calendar.set(Calendar.MILLISECOND, 999);
    }
}
