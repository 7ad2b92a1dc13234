/*
 * Formats numbers, currency, percentages and dates with the China locale. Fixed-pattern formatters
 * sit in static fields, each built on first use and then shared by every later call, while the
 * magnitude-dependent methods build a fresh NumberFormat per call. formatWithRounding borrows the
 * shared eight-digit formatter and puts its rounding mode back afterwards, so later users see the
 * default again. Dates render in the device's default time zone.
 */
package chat.ccsdk.com.chat.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数字格式化工具类
 */
public class FormatUtils {


    /**
     * TAG holds the simple name of java.text.NumberFormat, "NumberFormat", not this class's name.
     */
    public static final String TAG = NumberFormat.class.getSimpleName();
    /**
     * Each formatter field stays null until its getter or format method first runs.
     */
    private static NumberFormat preciseFormat;//精确舍入
    private static NumberFormat twoDecimalFormat;
    private static NumberFormat sixDecimalFormat;
    private static SimpleDateFormat dateTimeSecondFormat;
    private static SimpleDateFormat dateTimeMinuteFormat;
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat yearMonthFormat;
    private static SimpleDateFormat monthDayTimeFormat;
    private static NumberFormat percentFormat;


    /**
     * 8位精确度数字格式化
     */
    public static NumberFormat getPreciseNumberFormat() {
        // Built on first call; digits past eight are rounded with the default HALF_EVEN mode, e.g.
        // 0.123456789 gives "0.12345679".
        if (preciseFormat == null) {
            synchronized (FormatUtils.class) {
                preciseFormat = NumberFormat.getNumberInstance(Locale.CHINA);
                preciseFormat.setMaximumFractionDigits(8);
            }
        }
        return preciseFormat;
    }

    /**
     * 两位小数
     */
    public static NumberFormat getTwoDecimalNumberFormat() {
        // The China locale groups thousands with commas, so 1234.567 gives "1,234.57".
        if (twoDecimalFormat == null) {
            synchronized (FormatUtils.class) {
                twoDecimalFormat = NumberFormat.getNumberInstance(Locale.CHINA);
                twoDecimalFormat.setMaximumFractionDigits(2);
            }
        }
        return twoDecimalFormat;
    }

    /**
     * 6位小数
     */
    public static NumberFormat getSixDecimalNumberFormat() {
        // Up to six decimals with trailing zeros dropped, e.g. 0.5 gives "0.5".
        if (sixDecimalFormat == null) {
            synchronized (FormatUtils.class) {
                sixDecimalFormat = NumberFormat.getNumberInstance(Locale.CHINA);
                sixDecimalFormat.setMaximumFractionDigits(6);
            }
        }
        return sixDecimalFormat;

    }

    /**
     * 百分比格式化
     */
    public static NumberFormat getPercentFormat() {
        if (percentFormat == null) {
            synchronized (FormatUtils.class) {
                // The percent instance multiplies by 100 and keeps exactly two decimals, and the
                // "+" prefix marks positives: 0.1234 gives "+12.34%" and -0.05 gives "-5.00%".
                percentFormat = NumberFormat.getPercentInstance(Locale.CHINA);
                percentFormat.setMaximumFractionDigits(2);
                percentFormat.setMinimumFractionDigits(2);
                ((DecimalFormat) percentFormat).setPositivePrefix("+");
            }

        }
        return percentFormat;
    }


    /**
     * 日期分钟格式化
     */
    public static String formatDateMinute(long timeStamp) {

        // The timestamp is in milliseconds, and the shared formatter renders it in the default
        // time zone.
        if (dateTimeMinuteFormat == null) {
            synchronized (FormatUtils.class) {
                dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            }
        }
        Date date = new Date(timeStamp);
        return dateTimeMinuteFormat.format(date);
    }

    /**
     * 日期格式化
     */
    public static String formatDate(long timeStamp) {
        if (dateFormat == null) {
            synchronized (FormatUtils.class) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            }
        }
        Date date = new Date(timeStamp);
        return dateFormat.format(date);
    }


    /**
     * 日期格式化（秒）
     */
    public static String formatDateTimeSeconds(long timeStamp) {
        if (dateTimeSecondFormat == null) {
            synchronized (FormatUtils.class) {
                dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            }
        }
        Date date = new Date(timeStamp);
        return dateTimeSecondFormat.format(date);
    }


    /**
     * 格式化数字
     */
    public static String formatNumber(double num) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.CHINA);

        // Decimals follow magnitude: below 1 up to six, below 100 up to four, else two, never
        // fewer than two; 0.1234567 gives "0.123457", 12.3 gives "12.30". Negatives are tiered by
        // absolute value.
        double absN = num < 0 ? -num : num;
        if (absN < 1) {
            numberFormat.setMaximumFractionDigits(6);
        } else if (absN < 100) {
            numberFormat.setMaximumFractionDigits(4);
        } else {
            numberFormat.setMaximumFractionDigits(2);
        }
        numberFormat.setMinimumFractionDigits(2);
        return numberFormat.format(num);
    }


    /**
     * 格式化时间戳（秒）
     */
    public static String formatTimestampSeconds(long timestamp) {
        // Seconds become milliseconds, so 1 turns into 1000 before formatting.
        return formatDateTimeSeconds(timestamp * 1000);
    }


    /**
     * 以货币形式格式化数字,最多四位小数
     */
    public static String formatCurrency(double num) {
        // A fresh currency instance each call; with no minimum, 12.0 prints without decimals, and
        // up to four are kept.
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.CHINA);
        currencyInstance.setMaximumFractionDigits(4);
        currencyInstance.setMinimumFractionDigits(0);
        return currencyInstance.format(num);
    }


    /**
     * 格式化数字（美国逗号分隔）
     */
    public static String formatNumberUs(double num) {
        // Same tiers as formatNumber, with US symbols.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        double absN = num < 0 ? -num : num;
        if (absN < 1) {
            numberFormat.setMaximumFractionDigits(6);
        } else if (absN < 100) {
            numberFormat.setMaximumFractionDigits(4);
        } else {
            numberFormat.setMaximumFractionDigits(2);
        }
        numberFormat.setMinimumFractionDigits(2);
        return numberFormat.format(num);
    }


    /**
     * 以货币形式自适应格式化数字,至少两位小数
     */
    public static String formatCurrencyAdaptive(double num) {
        // Same tiers as formatNumber, with the locale's currency symbol in front.
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.CHINA);
        double absN = num < 0 ? -num : num;
        if (absN < 1) {
            currencyInstance.setMaximumFractionDigits(6);
        } else if (absN < 100) {
            currencyInstance.setMaximumFractionDigits(4);
        } else {
            currencyInstance.setMaximumFractionDigits(2);
        }
        currencyInstance.setMinimumFractionDigits(2);
        return currencyInstance.format(num);
    }


    /**
     * 转化成大写
     */
    public static String toUpper(String str) {
        return str.toUpperCase(Locale.CHINA);
    }


    /**
     * 日期时间格式化
     */
    public static String formatMonthDayTime(long timeStamp) {
        if (monthDayTimeFormat == null) {
            synchronized (FormatUtils.class) {
                // The pattern leaves out the year, so the same day in different years prints
                // alike.
                monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            }
        }
        Date date = new Date(timeStamp);
        return monthDayTimeFormat.format(date);
    }


    /**
     * 年月格式化
     */
    public static String formatYearMonth(long timeStamp) {

        if (yearMonthFormat == null) {
            synchronized (FormatUtils.class) {
                yearMonthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            }
        }
        Date date = new Date(timeStamp);
        return yearMonthFormat.format(date);
    }


    public static String toLower(String string) {
        return string.toLowerCase(Locale.CHINA);
    }


    /**
     * 按指定模式格式化小数，上取整，下取整，四舍五入
     */
    public static String formatWithRounding(double num, RoundingMode mode) {
        NumberFormat numberFormat = FormatUtils.getPreciseNumberFormat();
        RoundingMode roundingMode = numberFormat.getRoundingMode();
        // The shared formatter's rounding mode is swapped for this one call and restored;
        // 1.234567891 gives "1.23456789" with DOWN and "1.2345679" with UP.
        numberFormat.setRoundingMode(mode);
        String result = numberFormat.format(num);
        numberFormat.setRoundingMode(roundingMode);
        return result;
    }


}
