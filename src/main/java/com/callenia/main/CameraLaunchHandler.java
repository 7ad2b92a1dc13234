/*
 * Handler that ignores the message's content and opens Camera2Activity from the given
 * BridgeActivity for a result, tagged with PhotoPickerHelper's camera request code.
 */
package com.callenia.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 跳转到相机界面
 * */
class CameraLaunchHandler extends Handler {
    final BridgeActivity activity;

    CameraLaunchHandler(BridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Intent intent = new Intent();
        intent.setClass(activity, Camera2Activity.class);
        activity.startActivityForResult(intent, PhotoPickerHelper.REQUEST_CODE_TAKE_CAMERA);
    }
}
