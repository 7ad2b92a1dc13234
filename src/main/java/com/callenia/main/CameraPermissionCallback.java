/*
 * Handles the result of the camera and storage permission request from
 * PhotoPickerHelper.requestCameraPermission. When granted in photo mode it opens the camera screen
 * at once. In video mode it first asks for microphone permission, using a second TedPermission
 * request whose listener is built from this callback. A denial, or a permission the system can no
 * longer ask for, leads to the helper's settings dialog.
 */
package com.callenia.main;

import com.callenia.util.LogUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

class CameraPermissionCallback implements PermissionListener {
    final PhotoPickerHelper activity;

    CameraPermissionCallback(PhotoPickerHelper activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        LogUtil.log("onPermissionGranted");
        if(activity.videoMode)
        {
            String[] permissions = new String[]{
                    android.Manifest.permission.RECORD_AUDIO
            };

            PermissionListener permissionlistener = new PermissionCallbackListener(this);

            // canRequestPermission false means the system will not prompt again, so the user is
            // sent to the settings dialog instead.
            if (TedPermission.canRequestPermission(activity.activity, permissions)) {
                TedPermission.with(activity.activity)
                        .setPermissionListener(permissionlistener)
                        .setPermissions(permissions)
                        .check();
            } else {
                activity.showPermissionDialog("麦克风没有被授权，请先授权");
            }
        }
        else {
            activity.startCameraActivity();
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        LogUtil.log("deniedPermissions");
        activity.showPermissionDialog("无法开启相机，请前往设置开启相机与相册权限");
    }
}
