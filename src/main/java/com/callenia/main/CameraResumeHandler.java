/*
 * Handler that, for every message it receives, ignores the message contents, re-initialises the
 * activity's camera, and then resumes the camera view in that order.
 */
package com.callenia.main;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class CameraResumeHandler extends Handler
{
    final Camera2Activity activity;

    CameraResumeHandler(Camera2Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.initCamera();
        activity.cameraView.onResume();
    }
}
