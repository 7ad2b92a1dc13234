/*
 * Click handler for the storage dialog's positive button; it passes the activity given at
 * construction to PermissionUtils.openSettings.
 */
package com.telmezo.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class StorageGoSettingsListener implements DialogInterface.OnClickListener {
    final Activity activity;


    StorageGoSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.openSettings(activity);
    }
}
