package com.telmezo.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Where permissions are set: the app-ops check before runtime permissions, and the app's settings page. */
class PermissionSettingsHelper {

    /** Before Android 6.0 permissions are granted at install and only app ops can withdraw them. */
    static boolean useAppOpsCheck() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    static void openAppDetails(Activity activity) {
        // The package URI points the settings page at this app's own details.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The settings page opens as a new task rather than inside the game's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
