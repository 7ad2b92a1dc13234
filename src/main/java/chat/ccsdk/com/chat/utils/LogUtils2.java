/*
 * Static logging helpers. Every log* overload funnels into printLog, which checks logEnabled and
 * routes each message to an android.util.Log method by its level and the configured logLevel.
 * writeLogFile writes one report file per call with app and device details. stackTraceToString
 * formats a Throwable as text.
 */
package chat.ccsdk.com.chat.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogUtils2 {
    public final static String TAG = "cc-chat";

    /**
     * Master switch checked first in printLog; when false, nothing is printed at any level.
     */
    public static Boolean logEnabled = true;
    /**
     * Copy of logEnabled taken at class load (true), unaffected by later changes.
     */
    public static Boolean initialLogEnabled = logEnabled;

    /**
     * Threshold compared in printLog; with the default 'v', each level uses its own Log method.
     */
    private static char logLevel = 'v';
    /**
     * Days subtracted in getDateDaysAgo.
     */
    private static int logRetentionDays = 3;

    private static final String LOG_DIR_NAME = "chatLog";

    private static final String LOG_SUFFIX = ".txt";

    public static String pushLogFileName = "Push_Log" + LOG_SUFFIX;

    private static SimpleDateFormat sdfTime = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");//时间格式

    public static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd");//时间格式

    private static String logDir = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + LOG_DIR_NAME;

    public static void logDebug(String tag, Object object) {
        // Calls toString, so a null object throws NullPointerException before printLog runs.
        printLog(tag, object.toString(), 'd');
    }

    public static void logError(String tag, Object object) {
        printLog(tag, object.toString(), 'e');
    }

    public static void logInfo(String tag, Object object) {
        printLog(tag, object.toString(), 'i');
    }

    public static void logVerbose(String tag, Object object) {
        printLog(tag, object.toString(), 'v');
    }

    public static void logWarn(String tag, Object object) {
        printLog(tag, object.toString(), 'w');
    }

    public static void logDebug(String tag, String msg) {
        printLog(tag, msg, 'd');
    }

    public static void logError(String tag, String msg) {
        printLog(tag, msg, 'e');
    }

    public static void logInfo(String tag, String msg) {
        printLog(tag, msg, 'i');
    }

    public static void logVerbose(String tag, String msg) {
        printLog(tag, msg, 'v');
    }

    public static void logWarn(String tag, String msg) {
        printLog(tag, msg, 'w');
    }

    /**
     * Combinations that don't match are not dropped but printed via Log.v. Example: with logLevel
     * 'd', an 'e' message goes to Log.v, while 'i' passes under 'd' or 'v'.
     */
    public static void printLog(String tag, String msg, char level) {
        if (!logEnabled)
            return;

        if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
            Log.e(tag, msg);
        } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
            Log.w(tag, msg);
        } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
            Log.d(tag, msg);
        } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
            Log.i(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    /**
     * Example: on the 2nd, DATE becomes -1, which the lenient Calendar rolls back to the day three
     * days earlier in the previous month.
     */
    private static Date getDateDaysAgo() {
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        int day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, day - logRetentionDays);
        Date daysAgo = calendar.getTime();
        return daysAgo;
    }

    /**
     * Output is the class name and message, then one "\tat: class.method(file:line)" line per
     * frame; null gives an empty string.
     */
    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();
        sb.append(e.getClass().getName()).append(": ")
                .append(e.getLocalizedMessage()).append("\n");
        for (StackTraceElement se : e.getStackTrace()) {
            sb.append("\tat: ").append(se.getClassName()).append(".")
                    .append(se.getMethodName()).append("(")
                    .append(se.getFileName()).append(":")
                    .append(se.getLineNumber()).append(")\n");
        }
        return sb.toString();
    }

    public static void writeLogFile(Context context, String msg) throws PackageManager.NameNotFoundException, IOException {
        // Overwrites the static logDir with the app's internal files directory, so later readers
        // of logDir see this path.
        logDir = context.getFilesDir().getPath() + "/chat";

        File logDirFile = new File(logDir);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }

        long time = System.currentTimeMillis();
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        String happenTime = dateTime;
        // Name is "chatLog" plus the timestamp to the second plus ".txt". FileWriter truncates, so
        // two calls in the same second leave only the later report.
        File errorLogFile = new File(logDir + File.separator + LOG_DIR_NAME + happenTime + LOG_SUFFIX);
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(errorLogFile)));
        Log.e("错误日志文件路径", errorLogFile.getAbsolutePath() + "");
        pw.println(happenTime);
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("App Version:" + pi.versionName + "_" + pi.versionCode);
        pw.println("OS version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        pw.println("Vendor:" + Build.MANUFACTURER);
        pw.println("Model:" + Build.MODEL);
        pw.println("CPU ABI:" + Build.CPU_ABI);
        pw.println("response : " + msg);

        pw.close();
    }
}
