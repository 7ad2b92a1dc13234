/*
 * Handles camera-library failures for the activity: a generic error closes it, permission errors
 * queue a dialog on the UI thread, and an open failure sets a flag.
 */
package com.callenia.main;

import android.util.Log;

import cameralibrary.listener.ErrorListener;

// 相机异常与权限回调
class CameraStateCallback implements ErrorListener {
    final Camera2Activity activity;
    CameraStateCallback(Camera2Activity a) {
        this.activity = a;
    }

    @Override
    public void onError() {
        activity.finish();
    }

    @Override
    public void cameraPermissionError() {
        activity.runOnUiThread(new ShowPermissionDialogTask(this));
    }

    @Override
    public void openCameraError() {
        Log.d("CJT","openCamera exception 回调");
        // Only records the failure in reopenCamera; nothing is retried here.
        activity.reopenCamera=true;
    }

    @Override
    public void AudioPermissionError() {
        activity.runOnUiThread(new ShowMicPermissionTask(this));
    }
}
