/*
 * Gathers device, network, app and install facts for the game, and offers helpers that launch
 * intents, show dialogs and copy data. Network and SIM details feed getCarrierType, which yields 0
 * to 3. It tries the active network label first, then the other network labels, then the SIM
 * operator code, and last a phone-number prefix. The device id and the channel are cached in
 * static fields once found, and getUuid also saves its id in a private file; the ksid is kept from
 * the last getKsid call. Several helpers take their context from JniUtil's game activity, so that
 * activity must be set before they run.
 */
package com.callenia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.callenia.jni.JniUtil;
import com.callenia.main.BaseGameActivity;
import com.lppq312.cs.R;

import app.cache.pay.BasePayment;
import app.sdk.core.api.SdkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceUtil {
    /**
     * Name of the private file in the app's files directory where getUuid stores its generated id.
     */
    protected static final String DATA_FILE_NAME = "tmp_data";
    /**
     * Cached device id; it is null until getUuid first fills it from the file or generates it.
     */
    protected static String udid;
    /**
     * Cached channel; the empty string means getChannel has not looked it up yet.
     */
    private static String channel = "";
    /**
     * Ksid from the last getKsid call; it stays empty until that method runs.
     */
    static String ksid = "";

    /**
     * Reads the ksid through KsidReader, keyed by the ba_ksid resource string, and logs it;
     * nothing is cached here.
     */
    public static String getAppKsid(Context context) {
        String appKsid = KsidReader.read(context, context.getString(R.string.ba_ksid));
        LogUtil.log(" getAppKSID:" + appKsid);
        return appKsid;
    }

    public static String getAppSign(Context context) {
        return SignReader.read(context, context.getString(R.string.ba_sign));
    }

    /**
     * The context is not used; the value is the primary ABI reported by Build.
     */
    public static String getAbi(Context context) {
        return Build.CPU_ABI;
    }

    /**
     * Returns "WIFI" for a usable Wi-Fi network and the network's extra info otherwise (the labels
     * getCarrierType compares, such as cmnet). Returns null when no network is active and
     * available.
     */
    public static String getActiveNetworkType(Context context) {
        String typeName = null;
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (net != null && net.isAvailable()) {
            typeName = net.getTypeName().equals("WIFI") ? net.getTypeName() : net.getExtraInfo();
        }

        return typeName;
    }

    /**
     * Scans every network, not only the active one, so a connected Wi-Fi counts even while another
     * network is active.
     */
    public static boolean isWifiConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                int count = allNetworkInfo.length;
                int index;
                for (index = 0; index < count; ++index) {
                    NetworkInfo info = allNetworkInfo[index];
                    if (info.getTypeName().equals("WIFI") && info.isConnected()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Builds the distinct labels of all networks by the same rule as getActiveNetworkType. Null
     * labels are skipped and each label is kept once, so two Wi-Fi entries give a single "WIFI".
     */
    public static List<String> getNetworkTypes(Context context) {
        NetworkInfo[] netInfoArr = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        List<String> netTypeList = new ArrayList<String>();
        if (netInfoArr != null) {
            for (int lp = 0; lp < netInfoArr.length; ++lp) {
                String key;
                NetworkInfo netInfo = netInfoArr[lp];
                if (netInfo.getTypeName().equals("WIFI")) {
                    key = netInfo.getTypeName();
                } else {
                    key = netInfo.getExtraInfo();
                }

                if (key != null && !netTypeList.contains(key)) {
                    netTypeList.add(key);
                }
            }
        }

        return netTypeList;
    }

    /**
     * Maps a trimmed 11-digit number to 1, 2 or 3 by its first three digits, and to 0 when the
     * length differs or the prefix is not listed. For example, a number starting "187" gives 1 and
     * one starting "186" gives 2; the empty string from getPhoneNumber fails the length check and
     * gives 0.
     */
    public static int getPhoneCarrierType(Context context) {
        int i = 0;
        String phoneNum = DeviceUtil.getPhoneNumber(context);
        if (phoneNum.trim().length() != 11) {
            i = 0;
        } else if (phoneNum.trim().substring(0, 3).equals("134") || phoneNum.trim().substring(0, 3).equals("135") || phoneNum.trim().substring(0, 3).equals("136")
                || phoneNum.trim().substring(0, 3).equals("137") || phoneNum.trim().substring(0, 3).equals("138") || phoneNum.trim().substring(0, 3).equals("139")
                || (phoneNum.trim().substring(0, 3).equals("150")) || (phoneNum.trim().substring(0, 3).equals("151")) || (phoneNum.trim().substring(0, 3).equals("152"))
                || (phoneNum.trim().substring(0, 3).equals("157")) || (phoneNum.trim().substring(0, 3).equals("158")) || (phoneNum.trim().substring(0, 3).equals("159"))
                || (phoneNum.trim().substring(0, 3).equals("178")) || (phoneNum.trim().substring(0, 3).equals("182")) || (phoneNum.trim().substring(0, 3).equals("183"))
                || (phoneNum.trim().substring(0, 3).equals("184")) || (phoneNum.trim().substring(0, 3).equals("187")) || (phoneNum.trim().substring(0, 3).equals("188"))) {
            i = 1;
        } else if (phoneNum.trim().substring(0, 3).equals("130") || phoneNum.trim().substring(0, 3).equals("131") || phoneNum.trim().substring(0, 3).equals("132")
                || (phoneNum.trim().substring(0, 3).equals("155")) || (phoneNum.trim().substring(0, 3).equals("156")) || (phoneNum.trim().substring(0, 3).equals("176"))
                || (phoneNum.trim().substring(0, 3).equals("185")) || (phoneNum.trim().substring(0, 3).equals("186"))) {
            i = 2;
        } else if (phoneNum.trim().substring(0, 3).equals("133") || phoneNum.trim().substring(0, 3).equals("153") || phoneNum.trim().substring(0, 3).equals("177")
                || (phoneNum.trim().substring(0, 3).equals("180")) || (phoneNum.trim().substring(0, 3).equals("181")) || (phoneNum.trim().substring(0, 3).equals("189"))) {
            i = 3;
        }

        return i;
    }

    public static String getPhoneNumber(Context context) {
        return "";
    }

    /**
     * Maps the SIM operator code by prefix: 46000, 46002 and 46007 give 1, 46001 gives 2, 46003
     * gives 3, and any other code gives 0. A null or empty code falls back to getPhoneCarrierType,
     * and an exception leaves 0.
     */
    public static int getSimOperatorType(Context context) {
        int type = 0;
        try {
            String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if (simOperator != null) {
                simOperator.equals("");
            }

            if (simOperator == null || simOperator.equals("")) {
                type = DeviceUtil.getPhoneCarrierType(context);
            } else if (simOperator != null) {
                if (simOperator.startsWith("46000")) {
                    type = 1;
                } else if (simOperator.startsWith("46002")) {
                    type = 1;
                } else if (simOperator.startsWith("46007")) {
                    type = 1;
                } else if (simOperator.startsWith("46001")) {
                    type = 2;
                } else if (simOperator.startsWith("46003")) {
                    type = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    // Guesses the carrier from the network name, falling back to the SIM operator
    public static int getCarrierType(Context context) {
        int unicomType = 2;
        int mobileType = 1;
        // The active label is tried first; when it is null or Wi-Fi, the first non-Wi-Fi label
        // among all networks is used. A label not in the lists drops through to
        // getSimOperatorType.
        String networkType = DeviceUtil.getActiveNetworkType(context);
        List<String> networkTypes = DeviceUtil.getNetworkTypes(context);
        // Mobile labels map as follows: 3gwap, uniwap, 3gnet and uninet give 2; cmnet and cmwap
        // give 1; ctnet and ctwap give 3.
        if (networkType != null && !networkType.equals("WIFI")) {
            if (!(networkType.equals("3gwap")) && !(networkType.equals("uniwap")) && !(networkType.equals("3gnet")) && !(networkType.equals("uninet"))) {
                if (!(networkType.equals("cmnet")) && !(networkType.equals("cmwap"))) {
                    if ((networkType.equals("ctnet"))) {
                        return 3;
                    }

                    if ((networkType.equals("ctwap"))) {
                        return 3;
                    }
                } else {
                    return mobileType;
                }
            } else {
                return unicomType;
            }
        } else if (networkTypes.size() > 1) {
            // Removing "WIFI" keeps get(0) off the Wi-Fi label, and the size check above leaves at
            // least one label afterwards.
            networkTypes.remove("WIFI");
            networkType = networkTypes.get(0);
            if (!(networkType.equals("3gwap")) && !(networkType.equals("uniwap")) && !(networkType.equals("3gnet")) && !(networkType.equals("uninet"))) {
                if (!(networkType.equals("cmnet")) && !(networkType.equals("cmwap"))) {
                    if ((networkType.equals("ctnet"))) {
                        return 3;
                    }

                    if ((networkType.equals("ctwap"))) {
                        return 3;
                    }
                } else {
                    return mobileType;
                }
            } else {
                return unicomType;
            }
        }

        return DeviceUtil.getSimOperatorType(context);
    }

    /**
     * Returns versionCode as a decimal string, or "" when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = versionCode + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns versionName, or "" when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Starts InitTask, then initializes SdkManager before asking it for its instance to attach
     * InitCallback.
     */
    public static void initSdk(Context context) {
        new InitTask().execute();
        SdkManager.init(context);
        SdkManager.getInstance(context).setCallback(new InitCallback());
    }

    /**
     * True when some installed activity can view this custom-scheme URI; that is how the presence
     * of the handling app is inferred.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipayqr://platformapi/startapp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean resolved = intent.resolveActivity(context.getPackageManager()) != null ? true : false;
        return resolved;
    }

    public static boolean isWeChatBusinessInstalled(Context context) {
        Uri uri = Uri.parse("weixin://dl/business/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean resolved = intent.resolveActivity(context.getPackageManager()) != null ? true : false;
        return resolved;
    }

    /**
     * Checks whether the top activity of the most recent task has a class name containing
     * "MainActivity". This is an instance method, so it needs a DeviceUtil object.
     */
    private boolean isMainActivityRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String className = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        boolean running = className.contains("MainActivity") ? true : false;
        return running;
    }

    /**
     * Requests two tasks but inspects only the first; true when its top activity is the platform's
     * in-call screen class.
     */
    public boolean isInCallScreen(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName topActivity = activityManager.getRunningTasks(2).get(0).topActivity;
        if (topActivity != null && "com.android.phone.InCallScreen".equals(topActivity.getClassName())) {
            return true;
        }

        return false;
    }

    /**
     * Registering for the sticky battery broadcast returns its last value at once, so the status
     * is read immediately and the receiver is removed again. A missing status gives -1, which
     * counts as not charging.
     */
    public static boolean isCharging(Activity activity) {
        ChargingReceiver receiver = new ChargingReceiver();
        Intent batteryIntent = activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery on power counts as charging too.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        activity.unregisterReceiver(receiver);
        return charging;
    }

    /**
     * Uses the same sticky-broadcast read as isCharging. Integer division happens before the cast,
     * so level 57 of scale 100 gives 57.0 and level 2 of scale 3 gives 66.0.
     */
    public static float getBatteryPercent(Activity activity) {
        BatteryLevelReceiver receiver = new BatteryLevelReceiver();
        Intent batteryIntent = activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        float percent = (float) (level * 100 / scale);
        activity.unregisterReceiver(receiver);
        return percent;
    }

    /**
     * Reads a channel through ChannelReader, keyed by the ba_channel resource; this value is
     * separate from the one cached by getChannel.
     */
    public static String getBaChannel(Context context) {
        return ChannelReader.read(context, context.getString(R.string.ba_channel));
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Reads the app's ksid and keeps it for getCachedKsid.
     */
    public static String getKsid(Context context) {
        ksid = getAppKsid(context);
        return ksid;
    }

    /**
     * Returns the value from the last getKsid call, or "" before any such call; the context is
     * ignored.
     */
    public static String getCachedKsid(Context context) {
        return ksid;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Takes its context from JniUtil's game activity, so that activity must exist before this
     * call.
     */
    public static String getUdid() {
        return DeviceUtil.getUuid(JniUtil.getGameActivity());
    }

    // The id is kept in a private file so it stays the same across launches
    public static String getUuid(Context context) {
        String savedId = null;
        // Double-checked locking on the class object: the outer check skips the lock once the id
        // is known, and the inner check stops a thread that waited on the lock from generating a
        // second id.
        if (DeviceUtil.udid == null) {
            Class lockClass = DeviceUtil.class;
            synchronized (lockClass) {
                if (DeviceUtil.udid == null) {
                    FileInputStream input = null;
                    try {
                        String path = context.getFilesDir().getAbsolutePath();
                        path = path + "/" + DATA_FILE_NAME;
                        File file = new File(path);
                        // Reuses an id saved by an earlier launch; a read failure is only printed
                        // and leads to a new id.
                        if (file.exists()) {
                            input = context.openFileInput(DATA_FILE_NAME);
                            byte[] bytes = new byte[input.available()];
                            input.read(bytes);
                            savedId = new String(bytes, "UTF-8");
                            input.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (savedId != null && savedId.length() > 0) {
                        DeviceUtil.udid = savedId;
                    } else {
                        try {
                            // A missing android id, or one equal to a fixed rejected value,
                            // becomes empty.
                            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                            if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                                androidId = "";
                            }

                            // SystemProperties is reached by reflection; its static get ignores
                            // the receiver, so passing the class object works.
                            Class spClass = Class.forName("android.os.SystemProperties");
                            Object spObj = spClass;

                            Method getMethod = spClass.getMethod("get", String.class);

                            String serial = (String) getMethod.invoke(spObj, "ro.serialno");
                            if (serial == null) {
                                serial = "";
                            }

                            // For example, android id "abc" and an empty serial give the seed
                            // "|abc|", so the hash follows the device rather than chance.
                            String pieces = "|" + androidId + "|" + serial;
                            LogUtil.log("udid pieces : " + pieces);
                            String seed;
                            // A random UUID seeds the hash only when both parts are empty; that id
                            // then stays the same only through the saved file.
                            if ("".equals(androidId) && "".equals(serial)) {
                                seed = UUID.randomUUID().toString();
                            } else {
                                seed = pieces;
                            }

                            DeviceUtil.udid = HashUtil.hash(seed);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.log("something wrong to get uuid");
                            // Any failure during the lookup also ends in a hashed random UUID.
                            DeviceUtil.udid = HashUtil.hash(UUID.randomUUID().toString());
                        }
                        // The id is written only when it was not read from the file; if the write
                        // fails, the id stays cached for this process alone.
                        try {
                            FileOutputStream output = context.openFileOutput(DATA_FILE_NAME, Context.MODE_PRIVATE);
                            output.write(udid.getBytes());
                            output.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

        LogUtil.log("UUID : " + DeviceUtil.udid);
        return DeviceUtil.udid;
    }

    /**
     * Unlike getUuid, nothing is stored. A missing or rejected android id is replaced by a new
     * random UUID, so the result then differs between calls. A fixed suffix is appended before
     * hashing.
     */
    public static String getAndroidIdHash(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            androidId = UUID.randomUUID().toString();
        }
        return HashUtil.hash(androidId + "iamvars");
    }

    /**
     * Compresses at JPEG quality 100 into memory. When recycle is true the bitmap is freed after
     * compression, so the caller must not use it afterwards.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }

        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Writes the asset to fileName in the files directory, replacing any existing file. Returns
     * true on success and false on any IOException; both streams are closed in finally with close
     * errors ignored, and a failure midway can leave a partial file.
     */
    public static boolean copyAssetToFiles(Context context, String assetName, String fileName) {
        AssetManager assets = context.getAssets();
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = assets.open(assetName);
            File file = new File(context.getFilesDir(), fileName);
            output = new FileOutputStream(file);
            DeviceUtil.copyStream(input, output);
            return true;
        } catch (IOException e) {
            LogUtil.log("Failed to copy asset file: " + assetName);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }

        return false;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed, so
     * the caller keeps ownership of both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                break;
            }

            output.write(buffer, 0, read);
        }
    }

    /**
     * ACTION_CALL places the call directly, which the platform allows only with the call-phone
     * permission; the game activity starts it.
     */
    public static void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        JniUtil.getGameActivity().startActivity(intent);
    }

    /**
     * Returns "1" and "2" for the two upright postures and "3" and "4" for the two sideways ones,
     * so the same posture gets the same code whether the device is naturally tall or wide. Returns
     * "0" for an unknown rotation.
     */
    public static String getScreenOrientation(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        boolean natural = false;
        int rotation = display.getRotation();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Natural means the device's natural orientation is tall: taller than wide at rotation 0
        // or 180, or wider than tall at 90 or 270. A square display is never natural.
        if (((rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180)) && (height > width) || ((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) && (width > height)) {
            natural = true;
        }

        // For example, a naturally tall phone at ROTATION_90 is sideways and yields "3", and a
        // naturally wide tablet at ROTATION_0 is also sideways and yields "3".
        if (natural) {
            if (rotation == Surface.ROTATION_0) {
                return "1";
            }

            if (rotation == Surface.ROTATION_90) {
                return "3";
            }

            if (rotation == Surface.ROTATION_180) {
                return "2";
            }

            if (rotation == Surface.ROTATION_270) {
                return "4";
            }

            return "0";
        } else {
            if (rotation == Surface.ROTATION_0) {
                return "3";
            }

            if (rotation == Surface.ROTATION_90) {
                return "1";
            }

            if (rotation == Surface.ROTATION_180) {
                return "4";
            }

            if (rotation == Surface.ROTATION_270) {
                return "2";
            }

            return "0";
        }
    }

    /**
     * Reads one entry from the app's own APK as UTF-8 text, 1024 bytes at a time. A missing entry
     * or an I/O error returns whatever was gathered, often an empty buffer.
     */
    public static StringBuffer getChannelFromApk(String entryName) {
        StringBuffer content = new StringBuffer();
        try {
            byte[] buffer = new byte[1024];
            ZipFile apk = new ZipFile(JniUtil.getGameActivity().getPackageResourcePath());
            ZipEntry entry = apk.getEntry(entryName);
            if (entry != null) {
                InputStream input = apk.getInputStream(entry);
                while (true) {
                    int read = input.read(buffer);
                    if (read <= 0) {
                        break;
                    }

                    // Only the bytes just read are decoded, so leftover bytes from a longer
                    // earlier read are not appended.
                    byte[] chunk = Arrays.copyOf(buffer, read);
                    content.append(new String(chunk, "utf-8"));
                }

                input.close();
            }

            apk.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Synchronized so concurrent first calls resolve the channel only once; the result stays
     * cached for the process.
     */
    public static synchronized String getChannel() {
        StringBuffer content;
        if (channel.equals("")) {
            content = DeviceUtil.getChannelFromApk("mmiap.xml");
            // Content shorter than 10 characters counts as no XML entry. The text entry is then
            // used if it has more than one character, and "0" otherwise.
            if (content.length() < 10) {
                content = DeviceUtil.getChannelFromApk("assets/premessable.txt");
                if (content.length() > 1) {
                    DeviceUtil.channel = content.toString().trim();
                } else {
                    DeviceUtil.channel = "0";
                }
            } else {
                // 9 is the length of "<channel>", so "<channel>abc</channel>" yields "abc"; if
                // either tag is absent, indexOf gives -1 and substring throws.
                DeviceUtil.channel = content.substring(content.indexOf("<channel>") + 9, content.indexOf("</channel>"));
            }
        }

        return DeviceUtil.channel;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Calls JniUtil.isFeatureEnabled and discards its result.
     */
    public static void release() {
        JniUtil.isFeatureEnabled();
    }

    /**
     * Names other than "MD5", "SHA1" and "SHA256" fall back to MD5. The digest comes back as
     * lowercase hex, two characters per byte, and an unavailable algorithm yields "".
     */
    public static String digestHex(byte[] data, String algorithm) {
        String candidate = "MD5";
        String defaultAlgorithm = candidate;
        if (!algorithm.equals(candidate)) {
            candidate = "SHA1";
            if (!algorithm.equals(candidate)) {
                candidate = "SHA256";
                if (!algorithm.equals(candidate)) {
                    algorithm = defaultAlgorithm;
                }
            } else {
                algorithm = candidate;
            }
        }

        StringBuffer hex = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            digest.update(data);
            byte[] hash = digest.digest();
            int count = 0;
            while (count < hash.length) {
                // Masking with 255 turns a signed byte into 0 to 255, and a single hex digit gets
                // a leading zero, so byte 10 becomes "0a" and byte -1 becomes "ff".
                if (Integer.toHexString(hash[count] & 255).length() == 1) {
                    hex.append("0");
                    hex.append(Integer.toHexString(hash[count] & 255));
                } else {
                    hex.append(Integer.toHexString(hash[count] & 255));
                }

                ++count;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex.toString();
    }

    /**
     * Posts a MessageRunnable for the message onto the game activity's UI thread.
     */
    public static void showOnUiThread(String message) {
        JniUtil.getGameActivity().runOnUiThread(new MessageRunnable(message));
    }

    /**
     * Posts an ActivityRunnable onto the UI thread of the given activity.
     */
    public static void showOnActivity(BaseGameActivity activity, String message) {
        activity.runOnUiThread(new ActivityRunnable(activity, message));
    }

    /**
     * Keeps only characters matched by \w, which in Java's default mode means ASCII letters,
     * digits and underscore; "a-b_1 é" becomes "ab_1".
     */
    public static String keepWordChars(String text) {
        StringBuffer result = new StringBuffer();
        String pattern = "[\\w]";
        int index;
        for (index = 0; index < text.length(); ++index) {
            if (String.valueOf(text.charAt(index)).matches(pattern)) {
                result.append(text.charAt(index));
            }
        }

        return result.toString();
    }

    /**
     * True when some activity resolves a VIEW intent for the given URI.
     */
    public static boolean canOpenUri(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean resolved = intent.resolveActivity(context.getPackageManager()) != null ? true : false;
        return resolved;
    }

    /**
     * True when the package manager knows the package; the not-found exception means the package
     * is absent.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openUri(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component != null) {
            intent.setComponent(component);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity. Nothing is
            // started when no handler resolves.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String getPackageName2(Context context) {
        String packageName = context.getPackageName();
        LogUtil.log(" getPackageName:" + packageName);
        return packageName;
    }

    /**
     * Returns one hex digest per signing certificate, following digestHex's algorithm rules.
     */
    public static List<String> getSignatureHashes(Context context, String algorithm) {
        List<String> hashes = new ArrayList<String>();
        try {
            // Any failure returns the hashes collected so far, possibly none.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            int length = signatures.length;
            int i = 0;
            while (i < length) {
                hashes.add(DeviceUtil.digestHex(signatures[i].toByteArray(), algorithm));
                i++;
            }
        } catch (Exception unused) {
        }
        return hashes;
    }

    /**
     * Searches every installed package for this app's own entry, then hashes the Base64 text of
     * its first signature, or returns null when no entry matches. Base64.DEFAULT inserts line
     * breaks that become part of the hashed text, so changing the flags changes the result.
     */
    public static String getSignatureHash() {
        for (PackageInfo packageInfo : JniUtil.getGameActivity().getPackageManager()
                .getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            if (packageInfo.packageName.equals(JniUtil.getGameActivity().getPackageName())) {
                return HashUtil.hash(new String(Base64.encode(packageInfo.signatures[0].toByteArray(), Base64.DEFAULT)));
            }
        }
        return null;
    }

    /**
     * Starts a fixed package and activity by explicit component; startActivity throws
     * ActivityNotFoundException when that app is absent.
     */
    public static void openQqSplash(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Starts another fixed component the same way, with the same exception when that app is
     * absent.
     */
    public static void openWeChat(Activity activity) {
        ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Returns the trimmed text of the first clip item. Any failure gives "", including an empty
     * clipboard or an item without text. A looper is prepared first if the calling thread has
     * none.
     */
    public static String readClipboard() {
        try {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            // From Honeycomb on, the clip-based clipboard API is used; older versions fall back to
            // the text-only ClipboardManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) JniUtil.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim();
                return text;
            }

            android.text.ClipboardManager legacyClipboard = (android.text.ClipboardManager) JniUtil.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            String legacyText = legacyClipboard.getText().toString().trim();
            return legacyText;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows a non-cancelable single-choice dialog listing items in order with the first entry
     * preselected. RechargeChoiceListener receives payments and extra, and BackKeyListener handles
     * key presses.
     */
    public static void showRechargeDialog(ArrayList<String> items, Context context, ArrayList<BasePayment> payments, String extra) {
        AlertDialog.Builder builder;
        String[] names = new String[items.size()];
        int index;
        for (index = 0; index < items.size(); ++index) {
            names[index] = items.get(index);
        }

        // The dialog is styled through a ContextThemeWrapper using AlertDialogCustom.
        Context themedContext = new ContextThemeWrapper(context, R.style.AlertDialogCustom);
        builder = new AlertDialog.Builder(themedContext).setTitle("\u8bf7\u9009\u62e9\u77ed\u4fe1\u5145\u503c\u65b9\u5f0f")
                .setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(names, 0, new
                        RechargeChoiceListener(payments, extra));
        builder.setCancelable(false).setOnKeyListener(new BackKeyListener()).show();
    }
}
