/*
 * Permission listener that reaches the activity through its CameraPermissionCallback owner: a
 * grant starts the camera activity, and a denial logs and shows a dialog saying microphone
 * permission is missing.
 */
package com.callenia.main;

import com.callenia.util.LogUtil;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

class PermissionCallbackListener implements PermissionListener {
    final CameraPermissionCallback owner;

    PermissionCallbackListener(CameraPermissionCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onPermissionGranted() {
        this.owner.activity.startCameraActivity();
    }

    @Override
    public void onPermissionDenied(List<String> list) {
        LogUtil.log("deniedPermissions");
        this.owner.activity.showPermissionDialog("麦克风没有被授权，请先授权");
    }
}
