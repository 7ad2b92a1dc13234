/*
 * Starts Bugly crash reporting for the application. setBugly builds a user strategy from the
 * channel string resource, a CrashCallback, the installed version name, a device UUID and the
 * device model, then initializes reporting with the given app id and debug mode off.
 */
package com.callenia.jni;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.callenia.main.FishApplication;
import com.callenia.util.DeviceUtil;
import com.lppq312.cs.R;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 腾讯bugly 崩溃上报
 */
public class BuglyHelper {

    public static void setBugly(String appid) {
        Log.d("BuglyHelper", appid);
        Application context = FishApplication.getInstance();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(context.getString(R.string.ba_channel));
        strategy.setCrashHandleCallback(new CrashCallback());
        PackageInfo pi = null;
        // Stays "1.0.0" if the package lookup below throws.
        String version = "1.0.0";
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        strategy.setAppVersion(version);
        strategy.setDeviceID(DeviceUtil.getUuid(context.getApplicationContext()));
        strategy.setDeviceModel(Build.MODEL);
        CrashReport.initCrashReport(context, appid, false, strategy);
    }

}
