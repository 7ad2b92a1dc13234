/*
 * Shows the microphone permission dialog; CameraStateCallback queues it on the UI thread after an
 * audio permission error.
 */
package com.callenia.main;

import com.lppq312.cs.R;

class ShowMicPermissionTask implements Runnable {
    final CameraStateCallback owner;

    ShowMicPermissionTask(CameraStateCallback cameraStateCallback) {
        this.owner = cameraStateCallback;
    }

    @Override
    public void run() {
        Camera2Activity activity = owner.activity;
        // Passes true, where both camera tasks pass false.
        activity.showPermissionDialog(activity.getResources().getString(R.string.dialog_permissions_mic_content), true);
    }
}
