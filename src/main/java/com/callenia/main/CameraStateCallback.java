package com.callenia.main;

import android.util.Log;

import cameralibrary.a.c_2;

// 相机异常与权限回调
class CameraStateCallback implements c_2 {
    final Camera2Activity activity;
    CameraStateCallback(Camera2Activity a) {
        this.activity = a;
    }

    /**
     * Closing the activity is the only response to this callback.
     */
    @Override
    public void a() {
        activity.finish();
    }

    @Override
    public void b() {
        activity.runOnUiThread(new ShowPermissionDialogTask(this));
    }

    /**
     * Only marks the camera for reopening; the activity acts on reopenCamera later.
     */
    @Override
    public void c() {
        Log.d("CJT","openCamera exception 回调");
        activity.reopenCamera=true;
    }

    @Override
    public void d() {
        activity.runOnUiThread(new ShowMicPermissionTask(this));
    }
}
