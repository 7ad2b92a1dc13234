/*
 * Static helpers for the chat screens. They format message timestamps, most of which arrive in
 * seconds and are multiplied by 1000. They also read screen, navigation bar and keyboard metrics,
 * copy to the clipboard, build small JSON payloads from the current SessionManager session, and
 * decide whether an incoming message is shown. Most SimpleDateFormat objects are created lazily on
 * first use and then shared by every later call; the yyyy-MM-dd parser is kept per thread instead.
 * formatChatTime and formatMessageTime choose among these formatters by calling DateUtils.isToday
 * first and then isYesterday.
 */
package chat.ccsdk.com.chat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.cc.activity.SupportActivity;
import chat.ccsdk.com.chat.bean.ExternalBean;
import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.manager.ServerConfig;

import com.google.gson.Gson;

import imcore.Imcore;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtils {
    /**
     * Holds one yyyy-MM-dd formatter per thread, because a SimpleDateFormat keeps mutable parse
     * state. getDateFormat fills it, and isYesterday parses with it.
     */
    private static ThreadLocal<SimpleDateFormat> dayFormatHolder = new ThreadLocal<>();
    private static boolean initialized;
    /**
     * Each cached formatter stays null until its format method first runs. Its pattern is fixed at
     * that moment, including the patterns read from string resources.
     */
    private static SimpleDateFormat yesterdayFormat;
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat timeFormat;
    private static SimpleDateFormat dateTimeFormat;
    private static SimpleDateFormat fullDateFormat;


    /**
     * 关闭Activity(支持5.0的转场动画)
     *
     * @param activity FragmentActivity
     */
    public static void finishActivity(FragmentActivity activity) {
        // finishAfterTransition only exists from API 21. Older devices fall back to a plain
        // finish, with no return transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }


    }

    /**
     * 获取屏幕尺寸像素px
     */
    public static Integer[] getScreenSize(Activity activity) {
        // Reads the default display's metrics and returns only the pixel size, with width at index
        // 0 and height at index 1.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ww = dm.widthPixels;
        int hh = dm.heightPixels;
        float de = dm.density;
        int dens = dm.densityDpi;
        return new Integer[]{ww, hh};
    }

    /**
     * 判断是否有导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        // The navigationBarBackground view only exists when the window draws a navigation bar. A
        // missing, GONE or INVISIBLE view all count as no bar.
        View vg = activity.findViewById(android.R.id.navigationBarBackground);
        if (vg == null) {
            return false;
        }
        int vid = vg.getVisibility();
        if (vid == View.GONE || vid == View.INVISIBLE) {
            return false;
        }
        return true;
    }

    /**
     * 获取获取SDCard根路径
     */
    public static String getExternalStorageDirectory() {
        // The root path is returned only when the state is MEDIA_MOUNTED. Any other state, such as
        // removed or read-only, gives null, so callers must handle null.
        String uri = Environment.getExternalStorageState();

        File dir = null;
        if (uri.equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory();
        }

        return dir != null ? dir.toString() : null;
    }

    /**
     * 判断时间戳是否为同一周
     *
     * @param l 毫秒级时间戳
     */
    public static boolean isSameWeek(long l) {
        // The current week number is read before setTime moves the calendar to l. Only
        // WEEK_OF_YEAR is compared, not the year.
        Calendar calendar = Calendar.getInstance();
        int nowWeek = calendar.get(Calendar.WEEK_OF_YEAR);//得到当前星期
        calendar.setTime(new Date(l));
        return calendar.get(Calendar.WEEK_OF_YEAR) == nowWeek;
    }

    public static String formatDate(long milliseconds) {
        // Zero or negative input returns the literal "00:00" rather than a date. Any other value
        // is formatted as yyyy/M/d with a new formatter in the default locale, and that value is
        // taken as milliseconds.
        String time = "00:00";
        if (milliseconds < 1)
            return time;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");
        return sdf.format(new Date(milliseconds));
    }

    public static String formatDateFromSeconds(long seconds) {
        if (dateFormat == null) {
            // The lock only covers creation; the null check runs outside it. The formatter is then
            // reused for every later call.
            synchronized (FormatUtils.class) {
                dateFormat = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
            }
        }
        // The input is in seconds. For example, 1700 becomes 1700000 ms before formatting.
        return dateFormat.format(new Date(seconds * 1000));
    }

    public static String substringSafe(String str, int start, int end) {
        // Returns "" unless str is non-empty and strictly longer than end. start is not checked
        // here, so substring's own bounds rules still apply to it.
        if (!TextUtils.isEmpty(str) && str.length() > end) {
            return str.substring(start, end);
        } else {
            return "";
        }
    }

    /**
     * 构建用户信息的json
     */
    public static String buildUserJson() throws JSONException {
        // Builds the user payload from the current session. chatEntranceType values 0 to 8 map to
        // a fromType label; any other value gives an empty label, and then neither fromType nor
        // order is written.
        JSONObject object = new JSONObject();
        object.put("type", "user");
        object.put("user_id", SessionManager.userId);
        object.put("phone", SessionManager.getInstance().getSession().devicePhone);
        object.put("from", SessionManager.getInstance().getSession().chatEntrance);
        String fromName = "";
        if (SessionManager.getInstance().getSession().chatEntranceType == 2) {
            fromName = "Buy";

        } else if (SessionManager.getInstance().getSession().chatEntranceType == 1) {
            fromName = "Deposit";
        } else if (SessionManager.getInstance().getSession().chatEntranceType == 3) {
            fromName = "Detail_Buy";
        } else if (SessionManager.getInstance().getSession().chatEntranceType == 4) {
            fromName = "Detail_Sell";
        } else if (SessionManager.getInstance().getSession().chatEntranceType == 5) {
            fromName = "Detail_Deposit";
        } else if (SessionManager.getInstance().getSession().chatEntranceType == 6) {
            fromName = "Detail_Withdraw";
        } else if (SessionManager.getInstance().getSession().chatEntranceType == 7) {
            fromName = "Servant";
        } else if (SessionManager.getInstance().getSession().chatEntranceType == 8) {
            fromName = "Message_Box";
        } else if (SessionManager.getInstance().getSession().chatEntranceType == 0) {
            fromName = "Default";
        } else {
            fromName = "";
        }
        if (!TextUtils.isEmpty(fromName)) {
            object.put("fromType", fromName);
            // order is added only for entrance types 0, 1, 3, 4, 5 and 6, and only when
            // servantOrderMeta is non-null. Type 2 ("Buy"), for example, gets a fromType but never
            // an order.
            if ((SessionManager.getInstance().getSession().chatEntranceType == 1
                    || SessionManager.getInstance().getSession().chatEntranceType == 3
                    || SessionManager.getInstance().getSession().chatEntranceType == 4
                    || SessionManager.getInstance().getSession().chatEntranceType == 5
                    || SessionManager.getInstance().getSession().chatEntranceType == 6
                    || SessionManager.getInstance().getSession().chatEntranceType == 0)
                    && SessionManager.getInstance().getSession().servantOrderMeta != null) {
                object.put("order", SessionManager.getInstance().getSession().servantOrderMeta);
            }
        }
        object.put("mobile", ServerConfig.channel);
        // Produces "deviceSystemNum(appName)": the device system number followed by the app name
        // in parentheses.
        object.put("version", SessionManager.getInstance().getSession().deviceSystemNum
                + "(" + ServerConfig.appName + ")");
        return object.toString();
    }

    public static String formatYesterday(Context context, long seconds) {
        // The pattern comes from R.string.yesterday_h_m of the Context passed on the first call.
        // Later calls ignore their context and reuse that formatter.
        if (yesterdayFormat == null) {
            synchronized (FormatUtils.class) {
                yesterdayFormat = new SimpleDateFormat(
                        context.getString(R.string.yesterday_h_m), Locale.CHINA);
            }
        }
        return yesterdayFormat.format(new Date(seconds * 1000));
    }

    /**
     * 获取当前周的第一天
     */
    public static long getWeekStartMillis() {
        Calendar cal1 = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 and mapping Sunday's 0
        // to 7 gives a Monday-based index. For example, Wednesday is 4, so the index is 3 and the
        // add moves back 2 days to Monday; Sunday is 1, becomes 7, and moves back 6 days.
        int monday = cal1.get(Calendar.DAY_OF_WEEK) - 1;
        monday = monday == 0 ? 7 : monday;
        cal1.add(Calendar.DATE, -monday + 1);
        // This set call clears hours, minutes and seconds but leaves milliseconds alone, which is
        // why the next line zeroes them.
        cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DATE), 0, 0, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        return cal1.getTime().getTime();

    }

    public static void copyToClipboard(Context mContext, String data) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is plain metadata. The copy is skipped silently if the clipboard service is
        // unavailable.
        ClipData clip = ClipData.newPlainText("clipboard", data);
        if (clipboardManager != null)
            clipboardManager.setPrimaryClip(clip);
    }


    public static String formatHourMinute(long seconds) {
        if (timeFormat == null) {
            synchronized (FormatUtils.class) {
                // Uses a 24-hour clock. Like the other cached formatters, it takes seconds.
                timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            }
        }
        return timeFormat.format(new Date(seconds * 1000));
    }


    /**
     * Today's messages show HH:mm, yesterday's show only the plain "yesterday" string with no
     * time, and older ones show yyyy/M/d. formatDateTime is reached only when isYesterday throws
     * ParseException.
     */
    public static String formatChatTime(Context context, long seconds) {
        long millis = seconds * 1000;
        if (DateUtils.isToday(millis)) {
            return formatHourMinute(seconds);
        } else {
            try {
                if (isYesterday(millis)) {
                    return context.getString(R.string.yesterday);
                } else {
                    return formatDateFromSeconds(seconds);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return formatDateTime(context, seconds);
        }
    }

    /**
     * 获取当前时间
     */
    public static String currentDateTime(){
        // A new formatter is built on each call, using the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatFullDateTime(long milliseconds) {
        // Unlike the seconds-based formatters, this one takes milliseconds.
        if (fullDateFormat == null) {
            synchronized (FormatUtils.class) {
                fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.CHINA);
            }
        }
        return fullDateFormat.format(new Date(milliseconds));
    }


    /**
     * 获取底部虚拟导航栏的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        if (hasNavigationBar(activity)) {
            Resources res = activity.getResources();
            // getIdentifier returns 0 when the system dimen is not found, so the method keeps
            // returning 0 in that case as well as when no visible bar exists.
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Same branching as formatChatTime, but with more detail. Yesterday keeps the time via
     * formatYesterday, and older messages get the full date-time pattern instead of just the date.
     */
    public static String formatMessageTime(Context context, long seconds) {
        long millis = seconds * 1000;
        if (DateUtils.isToday(millis)) {
            return formatHourMinute(seconds);
        } else {
            try {
                if (isYesterday(millis)) {
                    return formatYesterday(context, seconds);
                } else {
                    return formatDateTime(context, seconds);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return formatDateTime(context, seconds);
        }
    }


    /**
     * 获取当前月份第一天
     */
    public static long getMonthStartMillis() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        GregorianCalendar ca = (GregorianCalendar) Calendar.getInstance();
        ca.setTime(date);
        // Only the day of month is reset. The hour, minute, second and millisecond keep the
        // current clock values, so the result is the first of the month at the current time of
        // day, not at midnight.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDate = ca.getTime();
        return firstDate.getTime();
    }

    public static boolean isKeyboardShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(r);
        // This treats the keyboard as open when the visible frame ends above two thirds of the
        // decor height. With integer math, a 1800 px decor gives a limit of 1200, so a visible
        // bottom of 1000 returns true and 1800 returns false.
        if ((screenHeight * 2 / 3) > r.bottom) {
            return true;
        }
        return false;
    }

    public static String formatDateTime(Context context, long seconds) {
        if (dateTimeFormat == null) {
            synchronized (FormatUtils.class) {
                // The pattern comes from R.string.yyyy_mm_dd_HH_mm of the first caller's context
                // and is then fixed.
                dateTimeFormat = new SimpleDateFormat(
                        context.getString(R.string.yyyy_mm_dd_HH_mm), Locale.CHINA);
            }
        }
        return dateTimeFormat.format(new Date(seconds * 1000));

    }

    /**
     * dp转px
     *
     * @param context Context
     * @param dpValue float
     * @return int
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density; //获取当前手机的像素密度
        // The cast truncates toward zero. For example, 10 dp at density 2.75 is 27.5, which
        // becomes 27.
        return (int) (dpValue * scale);
    }


    /**
     * 切割URL ?
     *
     * @param url String
     * @return String[]
     */
    public static String[] splitUrlQuery(String url) {
        // The ? is escaped because split takes a regex. A URL with no ? returns a one-element
        // array holding the whole string, and a null url throws NullPointerException.
        return url.split("\\?");
    }

    public static SimpleDateFormat getDateFormat() {
        // The formatter is created lazily the first time each thread calls this, so threads never
        // share one instance.
        if (null == dayFormatHolder.get()) {
            dayFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dayFormatHolder.get();
    }

    /**
     * 设置 全局外部 间距属性
     *
     * @param view View
     * @param l    Integer
     * @param t    Integer
     * @param r    Integer
     * @param b    Integer
     */
    public static void setViewMargins(View view, int l, int t, int r, int b) {
        // Only views whose params support margins are changed; others are left untouched.
        // requestLayout is needed because setMargins edits the params in place, which on its own
        // does not trigger a new layout.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(l, t, r, b);
            view.requestLayout();
        }
    }

    public static String buildImInitJson(String orderId) throws JSONException {
        // Produces {"type":"imInit","orderID":orderId}.
        JSONObject object = new JSONObject();
        object.put("type", "imInit");
        object.put("orderID", orderId);
        return object.toString();
    }

    public static String getWeekdayName(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // A parse with a ParsePosition returns null instead of throwing. Input that fails to parse
        // therefore reaches cal.setTime as null, which throws there.
        Date strtodate = format.parse(dateString, pos);

        Calendar cal = Calendar.getInstance();
        cal.setTime(strtodate);

        // EEEE gives the full weekday name in the default locale.
        SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
        return dateFm.format(cal.getTime());
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static float dpToPxFloat(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // This is the unrounded version of dpToPx.
        return dp * scale;
    }

    public static boolean isYesterday(long date) throws ParseException {
        // The timestamp is formatted to minutes and then parsed back with the yyyy-MM-dd
        // formatter. That parse reads only the leading date and ignores the time, so the calendar
        // named now holds midnight of the input day. The calendar named pre holds the current
        // time.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(date));
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar now = Calendar.getInstance();
        now.setTime(ChatUtils.getDateFormat().parse(dateTime));
        // True only when the input's day-of-year is exactly one less than today's within the same
        // year. An input on the last day of the previous year therefore returns false.
        return now.get(Calendar.YEAR) == pre.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == -1;
    }


    /**
     * @param context Context
     * @param val     复制的文字内容，请做好非空判断
     */
    public static void copyWithToast(Context context, String val) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("Label", val);
        if (cm != null) {
            cm.setPrimaryClip(clip);
        }
        // 使用toast显示用户已经复制
        ToastUtils.showToast(context, R.string.copy_success);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * 是不是新的activity启动
     */
    public static boolean isNewTaskLaunch(SupportActivity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }
        // True only if the launching intent carries FLAG_ACTIVITY_NEW_TASK. A missing intent
        // counts as false.
        return  ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK)== Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static String buildTextValueJson(String text, String value) throws JSONException {
        // Produces {"text":text,"value":value}.
        JSONObject object = new JSONObject();
        object.put("text", text);
        object.put("value", value);
        return object.toString();
    }


    /**
     * 获取屏幕的高度
     *
     * @param context Context
     * @return int
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * 获取activity 的方向
     */
    public static int getOrientation(SupportActivity activity){
        Intent intent = activity.getIntent();
        if (intent != null) {
            // Reads the "orientation" int extra. Both a missing extra and a missing intent give 0.
            return intent.getIntExtra("orientation", 0);
        } else {
            return 0;
        }
    }

    /**
     * 打开键盘
     */
    public void showKeyboard(View v, Context context) {
        // Unlike the other helpers, this is an instance method. The soft input is requested only
        // if the view actually took focus.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 关闭键盘
     */
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given EditText, so that view must be attached to a
        // window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }



    public static String formatNumber(double src){
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
        //设置保留多少小数

        double abs = src < 0 ? -src : src;
        // The upper limit on decimal places depends on magnitude: below 1 it is 6, below 100 it is
        // 4, otherwise 2, and the minimum is always 2. For example, 0.1234567 gives 0.123457, 12.5
        // gives 12.50, and 12345.678 gives 12,345.68.
        if (abs < 1){
            nf.setMaximumFractionDigits(6);
        }else if(abs < 100){
            nf.setMaximumFractionDigits(4);
        }else{
            nf.setMaximumFractionDigits(2);
        }
        nf.setMinimumFractionDigits(2);
        return nf.format(src);
    }

    /**
     * 判断activity是不是在顶端
     */
    public static boolean isTopActivity(Class cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Looks at the top activity of the first running task only. Any exception, including a
            // missing service, ends in false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
                if (cmpNameTemp.equals(cls.getName())) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public static void setTopMargin(View view,int topMargin)
    {
        // The cast is unchecked, so a view whose params lack margins throws ClassCastException.
        // setLayoutParams both stores the params and triggers a new layout.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.topMargin = topMargin;
        view.setLayoutParams(marginLayoutParams);
    }


    /**
     * Messages from another team and META messages are never shown. EXTERNAL messages are decided
     * by the type in their JSON content. All other messages are shown only outside teams whose id
     * contains SYSTEM_MESSAGE.
     */
    public static boolean shouldDisplayMessage(String teamId, LocalAppMessageBean localAppMessageBean, List<String> keywordsList){
        //匹配群
        if (!teamId.equals(localAppMessageBean.appMessage.getServerMessage().getSession().getTeam().getTeamId())) {
            return false;
        }
        //META消息是首页关系，不显示
        if (localAppMessageBean.appMessage.getServerMessage().getType() == Imcore.Message.MessageType.META) {
            return false;
        }
        //外部消息展示
        if (localAppMessageBean.appMessage.getServerMessage().getType() == Imcore.Message.MessageType.EXTERNAL){
            // External content is JSON whose type field decides visibility. Empty content, no type,
            // META, merchant payment and any type in keywordsList are always hidden.
            ExternalBean externalBean = new Gson().fromJson(localAppMessageBean.appMessage.getServerMessage().getContent(), ExternalBean.class);
            if (externalBean == null || externalBean.type == null) {
                return false;
            }
            if (externalBean.type.equals("META")) {
                return false;
            }
            if (externalBean.type.equals("TEMPLATE_MERCHANT_PAYMENT")) {
                return false;
            }
            for (int i = 0; i < keywordsList.size(); i++) {
                if (externalBean.type.equals(keywordsList.get(i))) {
                    return  false;
                }
            }
            // In a SYSTEM_MESSAGE team, only TRANSACTION_PUSH, SERVER_PUSH and SYSTEM_MESSAGE_PUSH
            // external types are shown. In any other team, every external type that survived the
            // filters above is shown.
            if (localAppMessageBean.appMessage.getServerMessage().getSession().getTeam().getTeamId().contains("SYSTEM_MESSAGE") && externalBean.type.equals("TRANSACTION_PUSH")) {
                // SYSTEM_MESSAGE_XXX 系统消息展示
                return true;
            } else if (localAppMessageBean.appMessage.getServerMessage().getSession().getTeam().getTeamId().contains("SYSTEM_MESSAGE") && (externalBean.type.equals("SERVER_PUSH") || externalBean.type.equals("SYSTEM_MESSAGE_PUSH"))) {
                return true;
            } else if (!localAppMessageBean.appMessage.getServerMessage().getSession().getTeam().getTeamId().contains("SYSTEM_MESSAGE")) {
                return true;
            }
            return  false;
        }

        // Non-external, non-META messages are hidden in SYSTEM_MESSAGE teams and shown everywhere
        // else.
        return !localAppMessageBean.appMessage.getServerMessage().getSession().getTeam().getTeamId().contains("SYSTEM_MESSAGE");
    }
}
