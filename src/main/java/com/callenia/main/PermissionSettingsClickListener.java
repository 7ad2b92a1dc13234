/*
 * Dialog button listener that marks the photo pick cancelled on its PhotoPickerHelper, then opens
 * the app's permission settings screen for the helper's activity.
 */
package com.callenia.main;

import android.content.DialogInterface;

import com.telmezo.permission.PermissionUtils;

class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final PhotoPickerHelper owner;

    PermissionSettingsClickListener(PhotoPickerHelper photoPickerHelper) {
        this.owner = photoPickerHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.notifyCancelled();
        PermissionUtils.openSettings(this.owner.activity);
    }
}
