/*
 * Bridge between native game code and Java. Native code calls callJava or callJavaToGetString with
 * a command number; both offset it as cmd * 3 + 123 and route the result to SDK, device,
 * crash-report, notification and download helpers. The postMessage family hands strings to the
 * current activity's handler under fixed message codes. All of this reads the static gameActivity,
 * so setGameActivity must run before any command arrives. Payment listeners registered through
 * addListener receive order dispatch and lifecycle events and take part in getNetworkState;
 * nativeGetString goes the other way, undoing the offset before calling native code.
 */
package com.callenia.jni;

import app.cache.constants.CodeConstants;
import app.cache.constants.CommandCodes;
import app.cache.constants.ExtraCodes;
import app.cache.pay.BasePayment;
import app.sdk.core.api.SdkManager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cameraphotodemo.localnotificationfunction.LocalNotificationHelper;
import com.callenia.controller.DownloadManager;
import com.callenia.main.BaseGameActivity;
import com.callenia.util.DeviceUtil;
import com.callenia.util.FindEmulator;
import com.callenia.util.LogUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JniUtil implements CodeConstants, CommandCodes, ExtraCodes {
    public static String statusText = "unknown";
    public static String statusCode = "0";
    /**
     * Set only by the callJava branch for 151026, from params parsed as a decimal int.
     */
    public static int parsedInt = 0;
    /**
     * Shared by every routed command; most branches read the field directly, while some go through
     * the synchronized getter.
     */
    private static BaseGameActivity gameActivity;


    /**
     * 通过Activity的Handler投递自定义的Payload
     */
    public static void postPayload(String payload) {
        postMessage(121, payload);
    }

    public static void postSignal(String payload) {
        postMessage(151, payload);
    }

    /**
     * 发送带参数的事件
     */
    public static void postWithArgs(int code, String params) {
        // The handler receives an Object[] of the boxed code and the params string under message
        // code 141.
        getGameActivity().handler.obtainMessage(141, new Object[]{code, params}).sendToTarget();
    }


    /**
     * Jni入口，命令号按 cmd * 3 + 123 比较
     */
    public static void callJava(int cmd, String params) {
        LogUtil.log("cmd : " + cmd + ", params : " + params);

        try {
            // For example, cmd 504 gives 504 * 3 + 123 = 1635, which clears auth info. Exceptions
            // thrown by any branch are caught below and only printed, so the native caller never
            // sees a failure.
            switch (cmd * 3 + 123) {
                case 1635:
                    SdkManager.getInstance(gameActivity).clearAuthInfos();
                    break;
                case 1650:
                    SdkManager.getInstance(gameActivity).setVipInfo(params);
                    break;
                case 1647:
                    SdkManager.getInstance(gameActivity).setRoleName(params);
                    break;
                case 1629:
                    SdkManager.getInstance(gameActivity).setUserId(params);
                    break;
                case 1644:
                    SdkManager.getInstance(gameActivity).setServerName(params);
                    break;
                case 1623:
                    SdkManager.getInstance(gameActivity).setRoleLevel(params);
                    break;
                case 1641:
                    SdkManager.getInstance(gameActivity).setRoleId(params);
                    break;
                case 1626:
                    SdkManager.getInstance(gameActivity).submitRoleInfo();
                    break;
                case 1632:
                    SdkManager.getInstance(gameActivity).login();
                    break;
                case 1773:
                    gameActivity.onReady();
                    break;
                case 1938:
                    gameActivity.onPrepare();
                    break;
                case 151023:
                    gameActivity.showCodeScanner();
                    break;
                case 1923:
                    byte[] strBytes = params.getBytes("UTF-8");
                    // The UTF-8 round trip returns the same text for well-formed strings; unpaired
                    // surrogates come back as '?'.
                    String reportStr = new String(strBytes, "UTF-8");
                    BuglyLog.d("_N1_BUGLY_ANDROID_", reportStr);
                    break;
                case 1932:
                    // Expects "error|detail"; with no '|' the second index throws and the outer
                    // catch swallows it.
                    String[] pss = params.split("\\|");
                    reportJsStackTrace(pss[0], pss[1]);
                    break;
                case 1929:
                    CrashReport.setUserId(params);
                    break;
                case 90222:
                    // Ends the whole process, so nothing after this runs.
                    System.exit(0);
                    break;
                case 1893:
                    DeviceUtil.openWeChat(gameActivity);
                    break;
                case 1896:
                    DeviceUtil.openQqSplash(gameActivity);
                    break;
                case 16737:
                    DeviceUtil.openUri(gameActivity, params);
                    break;
                case 1935:
                    DeviceUtil.showOnActivity(getGameActivity(), params);
                    break;
                case 1683:
                    DeviceUtil.dialPhone(params);
                    break;
                case 1713:
                    DeviceUtil.showOnUiThread(params);
                    break;
                case 111129:
                    // Params are "url,md5" with the md5 optional; "a.zip,abc" downloads a.zip with
                    // md5 "abc", while "a.zip" alone uses an empty md5.
                    String url = params.split(",")[0];
                    String md5 = "";
                    if (params.split(",").length >= 2) {
                        md5 = params.split(",")[1];
                    }
                    DownloadManager.getInstance().download(url, md5);
                    break;
                case 76788:
                    postMessage(101, params);
                    break;
                case 90204:
                    postMessage(131, params);
                    break;
                case 151026:
                    // A non-numeric params string throws, and the outer catch leaves parsedInt
                    // unchanged.
                    parsedInt = Integer.parseInt(params);
                    break;
                case 1941:

                    String title = "";
                    String content = "";
                    int notifyId = 0;
                    int delayTime = 0;
                    // Expects "id|delay|title|content". For example, "7|60|Hi|Back" gives id 7,
                    // delay 60, title "Hi" and content "Back". With fewer than four fields the
                    // notification still goes out, with id 0, delay 0 and empty texts. A bad
                    // number keeps 0 for that value but still uses the title and content.
                    String[] itemsNotification = params.split("\\|");
                    LogUtil.log("params:" + params);
                    if (itemsNotification.length > 3) {
                        try {
                            notifyId = Integer.parseInt(itemsNotification[0]);
                            delayTime = Integer.parseInt(itemsNotification[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        title = itemsNotification[2];
                        content = itemsNotification[3];
                    }
                    LogUtil.log("sendLocalNotification nid : " + notifyId + ",delay:" + delayTime + ", title :" + title + ", content : " + content);
                    LocalNotificationHelper.showNotification(gameActivity, notifyId, delayTime, title, content, com.lppq312.cs.R.drawable.icon, gameActivity.getClass());
                    break;

                case 1944:
                    int nidParam = 0;
                    try {
                        // Non-numeric params fall back to cancelling id 0.
                        nidParam = Integer.parseInt(params);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("cancelNotificationById nid : " + nidParam);
                    LocalNotificationHelper.cancelNotification(gameActivity, nidParam);
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 命令号按 cmd * 3 + 123 比较
     */
    public static String callJavaToGetString(int cmd, String params) {
        // Same offset as callJava, but there is no try/catch here, so exceptions reach the caller.
        // Unknown commands return "", and boolean answers are encoded as "1" or "0".
        switch (cmd * 3 + 123) {
            case 1635:
                // Also reachable through callJava; this variant reports "1" after clearing.
                SdkManager.getInstance(gameActivity).clearAuthInfos();
                return "1";
            case 1653:
                return DeviceUtil.getAbi(gameActivity);
            case 16725:
                return DeviceUtil.getPackageName2(gameActivity);
            case 16740:
                return DeviceUtil.getSdkVersion() + "";
            case 16707:
                return DeviceUtil.getOsRelease();
            case 16695:
                return (DeviceUtil.isAlipayInstalled(getGameActivity())) ? "1" : "0";
            case 16710:
                return DeviceUtil.getModel();
            case 16926:
                return String.valueOf(DeviceUtil.getCachedKsid(gameActivity));
            case 16929:
                return DeviceUtil.getKsid(gameActivity);
            case 16923:
                return DeviceUtil.getBaChannel(gameActivity);
            case 16713:
                return DeviceUtil.readClipboard();
            case 16716:
                return DeviceUtil.getManufacturer();
            case 16743:
                return DeviceUtil.getAndroidIdHash(gameActivity);
            case 16938:
                return DeviceUtil.getVersionName(gameActivity);
            case 16719:
                return DeviceUtil.getBrand();
            case 16704:
                return DeviceUtil.getUdid().toString();
            case 18129:
                return DeviceUtil.getChannel();
            case 18132:
                return DeviceUtil.getSignatureHash();
            case 16935:
                return DeviceUtil.isCharging(gameActivity) ? "1" : "0";
            case 17223:
                return getConnectionType() + "";
            case 17229:
                return getNetworkGeneration() + "";
            case 17226:
                return getWifiSignalLevel() + "";
            case 17232:
                return isFeatureEnabled() + "";
            case 16932:
                // Params are "first,second", passed in order to copyAssetToFiles; a missing comma
                // throws.
                String[] ps = params.split(",");
                return DeviceUtil.copyAssetToFiles(gameActivity, ps[0], ps[1]) ? "1" : "0";
            case 18138:
                List<String> sa = DeviceUtil.getSignatureHashes(gameActivity, params);
                // Hashes are joined with commas, so an empty list gives "".
                return TextUtils.join(",", sa);
            case 16941:
                return DeviceUtil.getAppKsid(gameActivity);
            case 18123:
                return DeviceUtil.getPhoneNumber(gameActivity);
            case 18126:
                return DeviceUtil.getAppSign(gameActivity);
            case 16734:
                return DeviceUtil.canOpenUri(gameActivity, params) ? "1" : "0";
            case 16113:
                return isRunningOnEmulator() ? "1" : "0";
            case 16722:
                return getNetworkState();
            case 16728:
                return DeviceUtil.isWifiConnected(getGameActivity()) ? "1" : "0";
            case 16731:
                return DeviceUtil.isWeChatBusinessInstalled(getGameActivity()) ? "1" : "0";
            case 18135:
                return DeviceUtil.getScreenOrientation(gameActivity);
            default:
                return "";
        }
    }

    /**
     * 通过Activity的Handler发送消息
     */
    public static void postMessage(int what, String data) {
        // The message's obj is the raw string; the handler's owner decides what each code means.
        getGameActivity().handler.obtainMessage(what, data).sendToTarget();
    }

    /**
     * Checks run in this order and stop at the first positive, so later checks (pipes, files,
     * drivers, build, properties) run only when every earlier one is false.
     */
    public static boolean isRunningOnEmulator() {
        if (FindEmulator.hasEmulatorDeviceId(gameActivity.getApplicationContext())) {
            return true;
        }
        if (FindEmulator.hasEmulatorImsi(gameActivity.getApplicationContext())) {
            return true;
        }
        if (FindEmulator.hasEmulatorPhoneNumber(gameActivity.getApplicationContext())) {
            return true;
        }
        if (FindEmulator.hasEmulatorOperator(gameActivity.getApplicationContext())) {
            return true;
        }
        if (FindEmulator.hasEmulatorPipes()) {
            return true;
        }
        if (FindEmulator.hasEmulatorFiles()) {
            return true;
        }
        if (FindEmulator.hasEmulatorDrivers()) {
            return true;
        }
        if (FindEmulator.hasEmulatorBuild()) {
            return true;
        }
        if (FindEmulator.hasEmulatorProperties()) {
            return true;
        }
        return false;
    }

    /**
     * Implemented in the loaded native library; it is the Java-to-native counterpart of callJava.
     */
    public static native void callCCMD(int cmd, String param);



    /**
     * 分发给第一个支持该支付类型的Listener
     */
    public static void dispatchToListener(int payType, String payResult) {
        BasePayment paymentInfoListener = null;
        // Listeners live in a HashSet, so when several support the same pay type, which one is
        // found first depends on the set's iteration order.
        for (BasePayment payTypeListener : listeners) {
            if (payTypeListener.isPayTypeSupported(payType)) {
                paymentInfoListener = payTypeListener;
                break;
            }
        }
        paymentInfoListener.initOrder(payResult);
    }


    /**
     * 注册回调的Listener
     */
    public static void addListener(BasePayment listener) {
        // The HashSet drops a listener that equals one already registered.
        listeners.add(listener);
    }

    /**
     * 由堆栈描述构造异常并上报到Bugly
     */
    public static void reportJsStackTrace(String error, String detail) {
        // The throwable carries error as its message, and its frames are rebuilt from detail.
        Throwable throwable = new Throwable(error);
        // Each line of detail is one JSON object with file, className, line and functionName; a
        // line that fails to parse or lacks a key is skipped.
        String[] items = detail.split("\n");
        StackTraceElement[] elements = new StackTraceElement[items.length];
        int index = 0;
        for (String item : items) {
            JSONObject object = null;
            try {
                object = new JSONObject(item);
                String fileName = object.getString("file");
                String className = object.getString("className");
                int lineNumber = object.getInt("line");
                String methodName = object.getString("functionName");
                elements[index++] = new StackTraceElement(className, methodName, fileName, lineNumber);
            } catch (JSONException e) {
            }
        }
        // Trims the array to the frames actually parsed; for example, three lines with an invalid
        // middle one yield two frames in their original order.
        throwable.setStackTrace(Arrays.copyOf(elements, index));
        // Reported as a caught exception, not as a crash.
        CrashReport.postCatchedException(throwable);
    }

    public static int getNetworkGeneration() {
        TelephonyManager telephonyManager = (TelephonyManager) gameActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        // The GPRS/EDGE/CDMA/1xRTT/iDEN group maps to 3, the UMTS/HSPA/EVDO/eHRPD group to 1 and
        // LTE to 0. Every other type, including unknown, gives -1.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 0;
            default:
                return -1;
        }
    }

    public static boolean isFeatureEnabled() {
        return false;
    }

    public static boolean isEnabled(String productId, String expiration, String vip) {
        vip.isEmpty();
        return false;
    }

    public static int getWifiSignalLevel() {
        WifiManager wifiManager = (WifiManager) gameActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Buckets the current connection's RSSI into 5 levels, 0 to 4.
        return wifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
    }

    public static Boolean isAppInstalled(int paymentType) {
        boolean isAppInstalled = false;
        // Scans every installed package for the payment app's package name.
        List<PackageInfo> packages = gameActivity.getPackageManager().getInstalledPackages(0);
        String pkgString = "";
        // Any other payment type keeps the empty name, which matches no package, so the result is
        // false.
        if (paymentType == ALIPAY_TYPE) {
            pkgString = "com.eg.android.AlipayGphone";
        } else if (paymentType == WECHAT_TYPE) {
            pkgString = "com.tencent.mm";
        }
        for (int i = 0; i < packages.size(); i++) {
            if (pkgString.equals(packages.get(i).packageName)) {
                isAppInstalled = true;
                break;
            }
        }
        return isAppInstalled;
    }

    public static int getConnectionType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) gameActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The result is 0 when there is no active connected network, 2 for Wi-Fi, 1 for mobile and
        // -1 for any other transport.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 1;
            }
            return -1;
        }
    }

    public static void notifyPause() {
        // Forwards the activity's lifecycle step to each registered payment listener.
        for (BasePayment listener : listeners) {
            listener.onPause();
        }
    }

    public static void notifyResume() {
        for (BasePayment listener : listeners) {
            listener.onResume();
        }
    }

    public static void notifyDestroy() {
        for (BasePayment listener : listeners) {
            listener.onDestroy();
        }
    }

    /**
     * 有Listener的标记与运营商类型一致时返回该类型，否则返回"0"
     */
    public static String getNetworkState() {

        // For example, carrier type 2 returns "2" only if some listener's log flag is 2; a carrier
        // type of 0 or less, or no matching listener, gives "0".
        int netWorkType = DeviceUtil.getCarrierType(getGameActivity());
        String netStateCode = "0";
        if (netWorkType > 0) {
            for (BasePayment listener : listeners) {
                if (listener.getLogFlag() == netWorkType) {
                    netStateCode = String.valueOf(netWorkType);
                    return netStateCode;
                }
            }
            return netStateCode;
        } else {
            return "0";
        }

    }

    /**
     * Filled by addListener and read by payment dispatch, the lifecycle notifiers and
     * getNetworkState.
     */
    private static final Set<BasePayment> listeners = new HashSet<BasePayment>();

    public static synchronized BaseGameActivity getGameActivity() {
        return gameActivity;
    }

    public static void setGameActivity(BaseGameActivity gameActivity_) {
        JniUtil.gameActivity = gameActivity_;
    }

    public static String nativeGetString(int cmd, String params) {
        // Reverses the offset: 1635 becomes (1635 - 123) / 3 = 504. Values not of the form 3k +
        // 123 are truncated by integer division.
        String reply = callCToGetStr((cmd - 123) / 3, params);
        LogUtil.log("cstr : " + reply);
        return reply;
    }

    public static native String callCToGetStr(int cmd, String param);

    /**
     * Payment type codes compared in isAppInstalled.
     */
    public static final int ALIPAY_TYPE = 22;
    public static final int WECHAT_TYPE = 30;

}
