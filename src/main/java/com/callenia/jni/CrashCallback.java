/*
 * On each crash CrashReport calls onCrashHandleStart, which builds a new map keyed udid and
 * channel from DeviceUtil and the application instance; the method is synchronized, so crashes on
 * two threads build their maps one after the other.
 */
package com.callenia.jni;

import com.callenia.main.FishApplication;
import com.callenia.util.DeviceUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the device id and the channel to each crash report.
 */
class CrashCallback extends CrashReport.CrashHandleCallback {
    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        Map<String, String> extras = new HashMap<>();
        extras.put("udid", DeviceUtil.getUuid(FishApplication.getInstance()));
        extras.put("channel", DeviceUtil.getBaChannel(FishApplication.getInstance()));
        return extras;
    }
}
