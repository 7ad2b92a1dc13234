/*
 * Positive button of the camera-permission dialog built in PermissionResultListener; a click calls
 * PermissionUtils.openSettings with the picker's activity.
 */
package com.bravinia.bitmap;

import android.content.DialogInterface;

import com.telmezo.permission.PermissionUtils;

/**
 * 相机权限申请
 */
class CameraSettingsListener implements DialogInterface.OnClickListener {
    final PermissionResultListener owner;
    CameraSettingsListener(PermissionResultListener priv) {
        this.owner = priv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.openSettings(owner.picker.activity);
    }
}
