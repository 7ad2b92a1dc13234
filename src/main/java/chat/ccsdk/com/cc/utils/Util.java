/*
 * Static helpers for a chat screen: they turn Unix timestamps into chat and session-list labels,
 * build the JSON strings sent as external chat messages, read screen, keyboard and navigation-bar
 * metrics, and handle clipboard, margin and activity-state checks. The message and session-list
 * formatters take seconds, convert to milliseconds, test "today" with DateUtils.isToday and
 * "yesterday" with IsYesterday, and then pick a pattern. Date patterns live in lazily created
 * static SimpleDateFormat fields, except yyyy-MM-dd, which is kept once per thread in a
 * ThreadLocal. Most message builders put an inner JSON object, serialized to a string, under
 * "content", and mark hidden messages with "invisible" set to "all".
 */
package chat.ccsdk.com.cc.utils;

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

import chat.Chat;
import chat.ccsdk.com.cc.activity.SupportActivity;
import chat.ccsdk.com.cc.activity.vm.ChatVM;
import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.chat.R;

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

public class Util {
    private static boolean emojiInit = false;
    /**
     * Shared formatters, each built on its first use by the matching format method and reused
     * afterwards; all use Locale.CHINA, so month and weekday text follows Chinese conventions.
     */
    private static SimpleDateFormat yesterdayDateFormat;
    private static SimpleDateFormat minuteDateFormat;
    private static SimpleDateFormat hourMinuteFormat;
    private static SimpleDateFormat minuteDateFormatSessionList;
    private static SimpleDateFormat dateFormat;
    /**
     * Gives each thread its own yyyy-MM-dd formatter through getDateFormat, because a
     * SimpleDateFormat keeps mutable parsing state.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * Returns characters from startIndex up to index length (exclusive), and only when content is
     * longer than length; empty or shorter input gives "". Example: ("abcdef", 1, 3) gives "bc".
     * startIndex must not exceed length.
     */
    public static String strengthenSubstring(String content, int startIndex, int length) {
        if (!TextUtils.isEmpty(content) && content.length() > length) {
            return content.substring(startIndex, length);
        }
        return "";
    }

    /**
     * Lets an activity play its shared-element exit transition where the platform supports it
     * (Lollipop and later) and falls back to a plain finish below that.
     */
    public static void finishTransition(FragmentActivity fragmentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragmentActivity.finishAfterTransition();
        } else {
            fragmentActivity.finish();
        }
    }

    /**
     * Copies s as plain text under the label "clipboard"; if the clipboard service is unavailable,
     * nothing is copied and no error is raised.
     */
    public static void clipboard(Context context, String s) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("clipboard", s);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    public void showSoftKeyboard(View editText, Context context) {
        // The keyboard is requested only if the view actually takes focus, since the input method
        // attaches to the focused view.
        if (editText.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        }

    }

    public static void closeSoftKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard by using the window token of the given field, so the field must be
        // attached to a window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Reads the "orientation" int extra from the launching intent; it gives 0 when there is no
     * intent or no such extra.
     */
    public static int getPreviousOrientation(SupportActivity activity) {
        Intent mIntent = activity.getIntent();
        int mPreviousOrientation = 0;
        if (mIntent != null) {
            mPreviousOrientation = mIntent.getIntExtra("orientation", 0);
        }
        return mPreviousOrientation;
    }

    public static SimpleDateFormat getDateFormat() {
        // The formatter is created lazily for each thread on first use and then reused by that
        // same thread.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static String formatSecondTime(long millis) {
        // The formatter is built lazily under a lock on FormatterUtil.class. The later format
        // methods follow the same pattern.
        if (null == dateFormat) {
            synchronized (FormatterUtil.class) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            }
        }
        // This one method takes milliseconds. The other format helpers multiply their input by 1000.
        Date date = new Date(millis);
        return dateFormat.format(date);
    }

    public static String formatTimeForMessage(long secondTime) {
        // Converts seconds to milliseconds, e.g. 1,000,000 s becomes 1,000,000,000 ms, for the day
        // checks. The formatters below take the original seconds value.
        long milliseconds = secondTime * 1000;
        //判断今天话
        if (DateUtils.isToday(milliseconds)) {
            // Today's messages show just the hour and minute.
            return formatHourMinute(secondTime);
        }
        //判断是否是昨天
        try {
            // Yesterday's messages show "昨天 HH:mm". If the day check fails to parse, the full
            // year-month-day-time label is used, the same as for older messages.
            if (IsYesterday(milliseconds)) {
                return formatYesterdayTime(secondTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return formatMinuteTime(secondTime);
        }
        return formatMinuteTime(secondTime);
    }

    public static String formatHourMinute(long secondTime) {
        if (null == hourMinuteFormat) {
            synchronized (FormatterUtil.class) {
                hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            }
        }
        Date date = new Date(secondTime * 1000);
        return hourMinuteFormat.format(date);
    }

    public static String formatMinuteTime(long secondTime) {
        if (null == minuteDateFormat) {
            synchronized (FormatterUtil.class) {
                minuteDateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);
            }
        }
        Date date = new Date(secondTime * 1000);
        return minuteDateFormat.format(date);
    }

    public static String formatMinuteTimeSessionList(long secondTime) {
        if (null == minuteDateFormatSessionList) {
            synchronized (FormatterUtil.class) {
                minuteDateFormatSessionList = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
            }
        }
        Date date = new Date(secondTime * 1000);
        return minuteDateFormatSessionList.format(date);
    }

    /**
     * Takes milliseconds. It compares only WEEK_OF_YEAR of now and of the given time, not the
     * year. Week boundaries follow the default Calendar's first-day-of-week setting.
     */
    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(time));
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        if (paramWeek == currentWeek) {
            return true;
        }
        return false;
    }

    public static String formatYesterdayTime(long secondTime) {
        if (null == yesterdayDateFormat) {
            synchronized (FormatterUtil.class) {
                yesterdayDateFormat = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA);
            }
        }
        Date date = new Date(secondTime * 1000);
        return yesterdayDateFormat.format(date);
    }

    public static void addMarginTop(View view, int top) {
        // The cast requires the view's layout params to be MarginLayoutParams; otherwise it throws
        // ClassCastException. Calling setLayoutParams again triggers a new layout with the changed
        // top margin.
        ViewGroup.MarginLayoutParams mPram = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mPram.topMargin = top;
        view.setLayoutParams(mPram);
    }

    /**
     * 判断毫秒时间戳是否是昨天
     */
    public static boolean IsYesterday(long milliseconds) throws ParseException {
        // The time is first formatted to yyyy-MM-dd HH:mm and then parsed back with the yyyy-MM-dd
        // pattern. Parsing stops after the date part, so the result is midnight of that day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String date = formatter.format(new Date(milliseconds));
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDateFormat().parse(date));
        // Yesterday is detected only within the same calendar year, as a day-of-year difference of
        // exactly -1. For example, day 120 against today's day 121 gives true. On January 1, a
        // time on December 31 of the previous year gives false.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Session-list labels are shorter than message labels: "HH:mm" for today, just "昨天" for
     * yesterday, and "yyyy/M/d" for older times. If parsing fails, it falls back to the full
     * message-style label.
     */
    public static String formatTimeForSessionList(long secondTime) {
        long milliseconds = secondTime * 1000;
        //判断今天话
        if (DateUtils.isToday(milliseconds)) {
            return formatHourMinute(secondTime);
        }
        //判断是否是昨天
        try {
            if (IsYesterday(milliseconds)) {
                return "昨天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return formatMinuteTime(secondTime);
        }
        return formatMinuteTimeSessionList(secondTime);
    }

    /**
     * Builds {"type":TRIGGER_ORDER_LIST_BY_PLUS,"content":"{\"type\":<type>}","invisible":"all"};
     * the inner type is stored as an escaped string, not a nested object. If a JSONException
     * occurs, it returns "".
     */
    public static String formatJsonTriggerOrderListByPlus(int type) {
        String jsonString = "";
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("type", type);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", Chat.ExternalMessage.ExternalMessageType.TRIGGER_ORDER_LIST_BY_PLUS);
            jsonObject.put("content", contentObject.toString());
            jsonObject.put("invisible", "all");
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Takes milliseconds and formats them with the default locale; zero or negative input returns
     * the fixed text "00:00" instead of a date.
     */
    public static String transferLongToDate(long l) {
        if (l < 1) {
            return "00:00";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");
        Date date = new Date(l);
        return sdf.format(date);

    }

    /**
     * 判断软键盘是否弹出
     *
     * @return true 是  false 不是
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕的大小
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible frame ends above two-thirds of the decor
        // view height. Example: height 1800 gives a threshold of 1200 (integer math), and a
        // visible bottom of 1000 gives true.
        if (screenHeight * 2 / 3 > rect.bottom) {
            return true;
        } else {
            return false;
        }

    }

    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Activity activity) {
        // Returns 0 when no visible navigation bar background view is found, even on devices whose
        // resources still define a bar height.
        if (!isNavigationBarOpen(activity)) {
            return 0;
        }
        int result = 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the platform has no "navigation_bar_height" dimension, and
        // in that case the result stays 0.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高度和宽度
     */
    public static Integer[] getScreenPisel(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills the metrics from the default display through the activity's WindowManager. The
        // returned array holds width at index 0 and height at index 1.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density; //屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int densityDpi = dm.densityDpi; //屏幕密度dpi（120/160/240/320）
        return new Integer[]{screenWidth, screenHeight};
    }


    public static String getCurrentTime() {
        // Uses the default locale and time zone for the current moment, unlike the Locale.CHINA
        // formatters above.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public static String formatCurrencyNoSign(double amount) {
        //实例化格式化器,设置保留位数
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
        // The number of decimals shrinks as the amount grows; the minimum is always 2. Examples:
        // 0.1234567 gives "0.123457", 12.5 gives "12.50", and 1234.567 gives "1,234.57", with
        // NumberFormat's default half-even rounding and grouping commas.
        if (Math.abs(amount) < 1) {
            nf.setMaximumFractionDigits(6);
        } else if (Math.abs(amount) < 100) {
            nf.setMaximumFractionDigits(4);
        } else {
            nf.setMaximumFractionDigits(2);
        }
        nf.setMinimumFractionDigits(2);
        return nf.format(amount);
    }

    public static String getSDPath() {
        File sdDir = null;
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            //获取跟目录
            sdDir = Environment.getExternalStorageDirectory();
        }
        // When no storage is mounted, sdDir stays null and an empty string is
        // returned.
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * 判断指定的Activity是否处于任务栈顶
     */
    public static boolean isActivityTop(Class activityName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Looks only at the single most recent task and compares its top activity's class name
            // with the given class. Any exception, including a null topActivity, makes the method
            // return false.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo != null && taskInfo.size() > 0) {
                return taskInfo.get(0).topActivity.getClassName().equals(activityName.getName());
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 判断是否有虚拟按键存在和canvas的导航栏是否显示
     */
    public static boolean isNavigationBarOpen(Activity activity) {
        // Uses the system navigation bar background view in the activity's window; the bar counts
        // as open only when that view exists and is VISIBLE.
        View v = activity.findViewById(android.R.id.navigationBarBackground);
        if (v == null) {
            return false;
        }
        int visibility = v.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Works like clipboard but uses a different clip label, and always shows the copy-success
     * toast, even when the clipboard service is unavailable.
     */
    public static void saveClipboard(Context context, String s) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", s);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        NoticeUtils.showToast(R.string.copy_success);
    }


    public static boolean isBackToApp(SupportActivity fragmentActivity) {
        Intent intent = fragmentActivity.getIntent();
        if (intent != null) {
            int flag = intent.getFlags();
            // Checks whether the launching intent carries FLAG_ACTIVITY_NEW_TASK; an activity
            // started without it, or without an intent, gives false.
            if ((flag & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
                return true;
            }
        }

        return false;
    }

    /**
     * Produces {"type":"imInit","orderID":websiteUid} as a flat object; unlike the other builders,
     * it has no "content" or "invisible" field.
     */
    public static String strToJsonInit(String websiteUid) throws JSONException {
        //发#imInit
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("type", "imInit");
        jsonObj.put("orderID", websiteUid);
        return jsonObj.toString();
    }

    public static String strToJsonActivityInit(String metaJson) throws JSONException {
        //活动客服meta, 不显示
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("type", Chat.ExternalMessage.ExternalMessageType.META);
        jsonObj.put("content", metaJson);
        jsonObj.put("invisible", "all");
        return jsonObj.toString();
    }

    /**
     * The content is an inner JSON string holding an empty customer_session_id, and the whole
     * message is hidden through "invisible":"all".
     */
    public static String strToJsonEndCustomer() throws JSONException {
        //结束客服
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("type", Chat.ExternalMessage.ExternalMessageType.END_MANUAL_SERVICE);
        jsonObj.put("content", strToJsonEndManualServiceMessage());
        jsonObj.put("invisible", "all");
        return jsonObj.toString();
    }

    private static String strToJsonEndManualServiceMessage() throws JSONException {
        //结束客服
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customer_session_id", "");
        return jsonObject.toString();
    }


    /**
     * pageCount selects the order kind: 2 reads orderBean.appUserOrders into an AppUserOrder card,
     * and 3 reads extractMoneyOrders into a smaller ExtractMoneyOrder card. Any other value leaves
     * the inner object empty and still labels it as ExtractMoneyOrder.
     */
    public static String strToJsonOrderCard(OrderBean orderBean, ChatVM chatVM) throws JSONException {
        JSONObject appUserOrderObject = new JSONObject();
        if (chatVM.pageCount == 2) {
            Chat.AppUserOrder appUserOrder = orderBean.appUserOrders;
            appUserOrderObject.put("order_id", appUserOrder.getOrderId());
            appUserOrderObject.put("order_type", appUserOrder.getOrderType());
            appUserOrderObject.put("order_icon", appUserOrder.getOrderIcon());
            appUserOrderObject.put("order_icon_str", appUserOrder.getOrderIconStr());
            appUserOrderObject.put("order_code", appUserOrder.getOrderCode());
            appUserOrderObject.put("merchant_name", appUserOrder.getMerchantName());
            appUserOrderObject.put("merchant_con_type", appUserOrder.getMerchantConType());
            appUserOrderObject.put("merchant_con_type_str", appUserOrder.getMerchantConTypeStr());
            appUserOrderObject.put("merchant_con_type_code", appUserOrder.getMerchantConTypeCode());
            appUserOrderObject.put("price", appUserOrder.getPrice());
            appUserOrderObject.put("price", appUserOrder.getPrice());
            appUserOrderObject.put("price", appUserOrder.getPrice());
            appUserOrderObject.put("merchant_pic", appUserOrder.getMerchantPic());
            appUserOrderObject.put("create_time", appUserOrder.getCreateTime());
            appUserOrderObject.put("pay_time", appUserOrder.getPayTime());
            appUserOrderObject.put("status", appUserOrder.getStatus());
            appUserOrderObject.put("avatar_index", appUserOrder.getAvatarIndex());
            appUserOrderObject.put("operating", appUserOrder.getOperating());
            appUserOrderObject.put("operating_time", appUserOrder.getOperatingTime());
            appUserOrderObject.put("order_icon_url", appUserOrder.getOrderIconUrl());
            appUserOrderObject.put("status_text", appUserOrder.getStatusText());
        } else if (chatVM.pageCount == 3) {
            Chat.ExtractMoneyOrder extractMoneyOrder = orderBean.extractMoneyOrders;
            appUserOrderObject.put("order_id", extractMoneyOrder.getOrderId());
            appUserOrderObject.put("order_type", extractMoneyOrder.getOrderType());
            appUserOrderObject.put("order_icon", extractMoneyOrder.getOrderIcon());
            appUserOrderObject.put("order_icon_str", extractMoneyOrder.getOrderIconStr());
            appUserOrderObject.put("price", extractMoneyOrder.getPrice());
            appUserOrderObject.put("create_time", extractMoneyOrder.getCreateTime());
            appUserOrderObject.put("status", extractMoneyOrder.getStatus());
            appUserOrderObject.put("order_icon_url", extractMoneyOrder.getOrderIconUrl());
        }

        JSONObject jsonObj = new JSONObject();
        // Wraps the fields under a key named after the order kind, then puts that wrapper,
        // serialized to a string, into "content" of a message whose type matches the same kind.
        jsonObj.put(chatVM.pageCount == 2 ? "AppUserOrder" : "ExtractMoneyOrder", appUserOrderObject);

        JSONObject jsonObjMessage = new JSONObject();
        jsonObjMessage.put("type", chatVM.pageCount == 2 ? Chat.ExternalMessage.ExternalMessageType.APP_USER_ORDER_CARD : Chat.ExternalMessage.ExternalMessageType.EXTRACT_MONEY_ORDER_CARD);
        jsonObjMessage.put("content", jsonObj.toString());
        LogUtils.d("CCMAC", "json = " + jsonObjMessage.toString());
        return jsonObjMessage.toString();
    }

    public static String[] getPicWidthHeight(String pic) {
        // Splits on a literal "?", which is escaped because split takes a regex. "a.png?300x200"
        // gives ["a.png", "300x200"], and a string without "?" gives a one-element array.
        return pic.split("\\?");
    }

    public static String strToJsonHelp(String text, String value) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("text", text);
        jsonObj.put("value", value);
        return jsonObj.toString();
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params don't support margins are left unchanged; requestLayout makes
        // the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static long getWeekStartTime() {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so dayOfWeek gives Monday=1 through
        // Saturday=6 and Sunday=0. For a Wednesday, 4-1=3, and adding -3+1=-2 days lands on
        // Monday.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // 周日按第7天计算，回退到本周一
        cal.add(Calendar.DATE, -(dayOfWeek != 0 ? dayOfWeek : 7) + 1);
        // Sets the time to midnight; set(y,m,d,h,m,s) leaves milliseconds unchanged, so they are
        // cleared separately on the next line.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    public static long getMonthStartTime() {
        Date mDate = Calendar.getInstance().getTime();
        GregorianCalendar gCal = (GregorianCalendar) Calendar.getInstance();
        gCal.setTime(mDate);
        // The 1st of this month at midnight.
        gCal.set(gCal.get(Calendar.YEAR), gCal.get(Calendar.MONTH), 1, 0, 0, 0);
        // set(...) above does not reset milliseconds, so they are zeroed here to return an exact
        // start-of-month epoch value.
        gCal.set(Calendar.MILLISECOND, 0);
        return gCal.getTime().getTime();
    }

    public static String getWeek(String sdate) {
        // 再转换为时间
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing with a ParsePosition returns null on a mismatch instead of throwing, so input
        // must be in the yyyy-MM-dd form. The result is the full weekday name in the default
        // locale.
        Date date = ft.parse(sdate, new ParsePosition(0));
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new SimpleDateFormat("EEEE").format(c.getTime());
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplies by the display density without rounding; for example, 16 dp at density 2.0
        // gives 32.0 px.
        return dp * (displayMetrics.density);
    }
}
