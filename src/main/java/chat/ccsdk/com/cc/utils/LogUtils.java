/*
 * Wraps android.util.Log behind a debug switch and a level filter. The level-named shortcuts for
 * String and Object messages all route through log, and the Object versions call toString, so null
 * text throws NullPointerException. writeToSDcard writes a timestamped report holding app and
 * device details into the app's files directory. generateCrashInfo turns a Throwable's own stack
 * into text.
 */
package chat.ccsdk.com.cc.utils;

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

public class LogUtils {
    //LOG 自定义打印cat封装，如果 isDebug为false  输出的log都没用
    public static final String TAG = "cc-chat";
    /**
     * When false, log prints nothing at any level. Being a boxed Boolean, a null value would throw
     * on unboxing inside log.
     */
    public static Boolean isDebug  = true;
    /**
     * Copied once when the class initialises, so later changes to isDebug do not reach it.
     */
    public static Boolean MYLOG_WRITE_TO_FILE = isDebug;
    /**
     * 'v' lets every level through the filter in log.
     */
    private static char MYLOG_TYPE = 'v';
    /**
     * Sets how many days getDateBefore goes back.
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 3;
    public static String MYLOGFILENAME = "Push_Log.txt";

    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");
    private static final String FILE_NAME_SUFEIX = ".txt";
    private static final String FILE_NAME = "chatLog";
    /**
     * Starts under external storage, and each writeToSDcard call replaces it with the app's files
     * directory.
     */
    private static String PATH = Environment.getExternalStorageDirectory().getPath()+ File.separator+FILE_NAME;

    public static void d(String tag, Object text) {
        log(tag, text.toString(), 'd');
    }

    public static void e(String tag, Object text) {
        log(tag, text.toString(), 'e');
    }

    /**
     * Calendar's default lenient mode rolls a day number below 1 back into the previous month, so
     * the 2nd minus 3 lands near the end of the month before.
     */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }

    public static void i(String tag, Object text) {
        log(tag, text.toString(), 'i');
    }

    /**
     * A level that fails its filter, or an unknown level character, is not dropped but printed
     * with Log.v. For example, with MYLOG_TYPE 'e', a 'd' message still appears as verbose. Note
     * that 'i' passes only when MYLOG_TYPE is 'd' or 'v'.
     */
    public static void log(String tag, String msg, char level) {
        if (isDebug) {
            if ('e' == level && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.e(tag, msg);
        } else if ('w' == level && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.w(tag, msg);
        } else if ('d' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.d(tag, msg);
            } else if ('i' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }

    public static void v(String tag, Object text) {
        log(tag, text.toString(), 'v');
    }

    public static void w(String tag, Object text) {
        log(tag, text.toString(), 'w');
    }

    /**
     * 错误信息写到本地文件路径
     *
     * @param context
     * @param requestMsg 输出文件内容
     * @throws PackageManager.NameNotFoundException
     * @throws IOException
     */
    public static void writeToSDcard(Context context, String requestMsg) throws PackageManager.NameNotFoundException, IOException {

        //文件目录是否存在
        PATH = context.getFilesDir().getPath() + "/chat";
        // mkdirs also creates any missing parent directories, and its result is not checked.
        File dirFile = new File(PATH);
        if (!dirFile.exists()) {         //如果不存在
            dirFile.mkdirs();               //创建目录
        }

        long timeStamp = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp));//发生错误时间
        // The name embeds the time down to the second, including spaces and colons. Two reports
        // within the same second share a name.
        String name = FILE_NAME + time + FILE_NAME_SUFEIX;                            //错误文件名
        File file = new File(PATH + File.separator + name);                 //文件路径
        // FileWriter truncates an existing file, so a same-second report replaces the earlier one.
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
        Log.e("错误日志文件路径", "" + file.getAbsolutePath());                                 //日志输出

        pw.println(time);
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException if the package cannot be resolved. In that case the file
        // already exists holding only the time line.
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("App Version:" + pi.versionName + "_" + pi.versionCode);
        pw.println("OS version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        pw.println("Vendor:" + Build.MANUFACTURER);
        pw.println("Model:" + Build.MODEL);
        pw.println("CPU ABI:" + Build.CPU_ABI);

        // The message is written last, after the device lines.
        pw.println("response : " + requestMsg);
        pw.close();
    }

    /**
     * Returns "" for null. Otherwise it writes "Class: message" followed by one "\tat:
     * Class.method(File:line)" line for each frame of this throwable only; causes and suppressed
     * exceptions are not included.
     */
    public static String generateCrashInfo(Throwable ex) {
        if (ex == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(ex.getClass().getName()).append(": ").append(ex.getLocalizedMessage()).append("\n");

        for (StackTraceElement stackTraceElement : ex.getStackTrace()) {
            sb.append("\tat: ").append(stackTraceElement.getClassName())
                    .append(".").append(stackTraceElement.getMethodName())
                    .append("(").append(stackTraceElement.getFileName())
                    .append(":").append(stackTraceElement.getLineNumber())
                    .append(")\n");
        }
        return sb.toString();
    }

    public static void d(String tag, String msg) {
        log(tag, msg, 'd');
    }

    public static void e(String tag, String msg) {
        log(tag, msg, 'e');
    }

    public static void i(String tag, String msg) {
        log(tag, msg, 'i');
    }

    public static void v(String tag, String msg) {
        log(tag, msg, 'v');
    }

    public static void w(String tag, String msg) {
        log(tag, msg, 'w');
    }
}
