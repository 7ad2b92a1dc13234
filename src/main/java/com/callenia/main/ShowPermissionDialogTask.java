/*
 * Shows the general permission dialog with false as the second argument after a camera permission
 * error; CameraStateCallback queues it on the UI thread.
 */
package com.callenia.main;

import com.lppq312.cs.R;

/**
 * 更新ui
 */
class ShowPermissionDialogTask implements Runnable {
    final CameraStateCallback owner;

    ShowPermissionDialogTask(CameraStateCallback cameraStateCallback) {
        this.owner = cameraStateCallback;
    }

    @Override
    public void run() {
        Camera2Activity activity = owner.activity;
        activity.showPermissionDialog(activity.getResources().getString(R.string.dialog_permissions_content), false);
    }
}
