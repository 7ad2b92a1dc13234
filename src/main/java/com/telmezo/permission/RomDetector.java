/*
 * Reads Android system properties by running the getprop command, and uses them with
 * Build.MANUFACTURER for the isMiui and isMeizu checks that PermissionUtils.checkPermissions
 * relies on.
 */
package com.telmezo.permission;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * description: 主要实现判断是小米还是魅族
 */

public class RomDetector {

    private static final String TAG = "RomUtils";

    /**
     * Returns the first output line of getprop for the property, or null if starting the process
     * or reading fails; readLine also gives null when the command prints nothing.
     */
    public static String getSystemProperty(String property) {
        String line = "";
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            Log.e(TAG, "Unable to read sysprop " + property, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }

    /**
     * @return 是否是小米rom
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty(""));
    }

    /**
     * @return 是否是魅族rom
     */
    public static boolean isMeizu() {
        return Build.MANUFACTURER.contains("");
    }

}
