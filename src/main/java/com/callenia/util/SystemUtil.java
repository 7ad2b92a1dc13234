/*
 * Reads system properties by reflection and checks whether the package manager accepts a package
 * name.
 */
package com.callenia.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {
    public static String getSystemProperty(Context context, String key) {
        try {
            Class propertiesClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            // SystemProperties.get is static, so the class object passed as the receiver is
            // ignored.
            String value = (String) propertiesClass.getMethod("get", String.class).invoke(propertiesClass, new String(key));
            return value;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            // Throwing null raises a NullPointerException for any other reflection failure.
            throw null;
        }
    }

    /**
     * False only when IllegalArgumentException is thrown for an unknown package; a null installer
     * still counts as found.
     */
    public static boolean hasInstallerPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean found = true;
        try {
            packageManager.getInstallerPackageName(packageName);
        } catch (IllegalArgumentException ex) {
            found = false;
        }

        return found;
    }
}
