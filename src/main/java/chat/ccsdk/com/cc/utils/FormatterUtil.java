package chat.ccsdk.com.cc.utils;

import java.util.Locale;

/**
 * Timer texts of the order cards.
 */
public class FormatterUtil {
    /** A duration in milliseconds as minutes and seconds, "mm:ss". */
    public static String formatDateShowMSTimer(long ms) {
        // A negative duration shows as "00:00"; 125500 ms gives "02:05", and minutes aren't capped
        // at 59.
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
