/*
 * Shows the general permission dialog when the camera permission is missing;
 * CameraPermissionListener runs it on the UI thread.
 */
package com.callenia.main;

import com.lppq312.cs.R;

class ShowCameraPermissionTask implements Runnable {
    final CameraPermissionListener owner;

    ShowCameraPermissionTask(CameraPermissionListener cameraPermissionListener) {
        this.owner = cameraPermissionListener;
    }

    @Override
    public void run() {
        Camera2Activity activity = owner.activity;
        // Passes false as the second argument, unlike the microphone task, which passes true.
        activity.showPermissionDialog(activity.getResources().getString(R.string.dialog_permissions_content), false);
    }
}
