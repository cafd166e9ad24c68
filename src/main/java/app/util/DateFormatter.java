/*
 * Every public method calls one of two private formatters with either the date pattern or the
 * date-and-time pattern. The String formatter parses a number and hands it to the long formatter,
 * which decides between seconds and milliseconds.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times the app shows. A number is a Unix time in seconds or in milliseconds (told apart by
 * its size); a text that is not a number is already a formatted date and is returned as it is.
 */
public final class DateFormatter {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private DateFormatter() {
    }

    private static String format(long time, String pattern) {
        // A value below 100000000000 is taken as seconds. For example, 1500000000 is multiplied to
        // 1500000000000 ms, and that value is itself above the bound, so it is kept as it is.
        long millis = time < 100000000000L ? time * 1000L : time;
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads;
        // the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            // Surrounding spaces are trimmed first. A text such as "yesterday" is not a number and
            // comes back unchanged.
            return format(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * format and formatDate give only the day, while formatTime, formatDateTime and
     * formatDateString add hours and minutes.
     */
    public static String format(long time) {
        return format(time, DATE);
    }

    public static String format(String time) {
        return format(time, DATE);
    }

    public static String formatDate(long time) {
        return format(time, DATE);
    }

    public static String formatDate(String time) {
        return format(time, DATE);
    }

    public static String formatDateTime(long time) {
        return format(time, DATE_TIME);
    }

    public static String formatDateTime(String time) {
        return format(time, DATE_TIME);
    }

    public static String formatTime(long time) {
        return format(time, DATE_TIME);
    }

    public static String formatTime(String time) {
        return format(time, DATE_TIME);
    }

    public static String formatDateString(String time) {
        return format(time, DATE_TIME);
    }
}
