/*
 * Reacts to the camera view's permission check by queuing the camera-permission dialog on the UI
 * thread when access is missing.
 */
package com.callenia.main;

import cameralibrary.JCameraView;

class CameraPermissionListener implements JCameraView.OnCameraPermissionCallBack {
    final Camera2Activity activity;

    CameraPermissionListener(Camera2Activity a) {
        this.activity = a;
    }

    @Override
    public void onCameraPermission(boolean have) {
        if (!have) {
            // runOnUiThread runs the task at once if already on the UI thread, otherwise posts it
            // there.
            activity.runOnUiThread(new ShowCameraPermissionTask(this));
        }
    }
}
