package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the logs, folder names and upload messages (local time zone).
 */
public final class DateFormatUtils {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DIR_NAME = "yyyyMMddHHmmss";

    private DateFormatUtils() {
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static String format(Date date, String pattern) {
        return getDateFormat(pattern).format(date);
    }

    public static String getFormatDateStr(Date date, String pattern) {
        return format(date, pattern);
    }

    /** The time as whole seconds since the epoch, the timestamp of the upload protocols. */
    public static String format(Date date) {
        return String.valueOf(date.getTime() / 1000);
    }

    public static String formatTime(Date date) {
        return format(date, DATE_TIME);
    }

    public static String now() {
        return format(new Date(), DATE_TIME);
    }

    public static String getDateStr() {
        return now();
    }

    public static String currentTimeString() {
        return format(new Date(), DATE_TIME_MILLIS);
    }

    /** The folder name of one recording run, from its start time. */
    public static String getDateDirName(Date date) {
        return format(date, DIR_NAME);
    }
}
