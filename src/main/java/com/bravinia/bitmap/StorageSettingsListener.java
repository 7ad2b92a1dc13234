/*
 * Positive button of the storage-permission dialog from PermissionResultListener; a click calls
 * PermissionUtils.openSettings with the picker's activity.
 */
package com.bravinia.bitmap;

import android.content.DialogInterface;

import com.telmezo.permission.PermissionUtils;

/**
 * 存储权限
 */
class StorageSettingsListener implements DialogInterface.OnClickListener {
    final PermissionResultListener owner;
    StorageSettingsListener(PermissionResultListener priv) {
        this.owner = priv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.openSettings(owner.picker.activity);
    }
}
