/*
 * Turns a finished camera capture into the activity's result and then closes it. A photo is saved
 * to a file whose path goes back in a one-element list under key_picture. A video goes back under
 * key_video_info as a VideoInfoBean carrying its URL, a saved cover image, and the time and near
 * values.
 */
package com.callenia.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cameralibrary.listener.JCameraListener;
import cameralibrary.util.FileUtil;
import chat.ccsdk.com.chat.bean.VideoInfoBean;
import chat.ccsdk.com.chat.utils.QrCodeUtils;

import java.util.ArrayList;

class CaptureResultCallback implements JCameraListener {
    final Camera2Activity activity;
    final Intent intent;

    CaptureResultCallback(Camera2Activity a, Intent i) {
        this.activity = a;
        this.intent = i;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        String path = FileUtil.saveBitmap(activity, bitmap, true, 90);
        ArrayList<String> results = new ArrayList<>();
        results.add(path);
        // Extras go on the intent given at construction, so the caller receives them through
        // setResult.
        intent.putStringArrayListExtra("key_picture", results);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void recordSuccess(String url, Bitmap bitmap, int time, float near) {
        Bitmap b = QrCodeUtils.getVideoFrame(url);
        // The cover is a frame read back from the saved video at url, not the bitmap the library
        // passed in.
        String coverUrl = FileUtil.saveBitmap(activity, b, false, 70);
        VideoInfoBean videoInfoBean = new VideoInfoBean(time, near);
        videoInfoBean.setVideoUrl(url);
        videoInfoBean.setVideoCoverUrl(coverUrl);
        intent.putExtra("key_video_info", videoInfoBean);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
