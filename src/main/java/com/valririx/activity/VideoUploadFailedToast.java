/*
 * Shows a short toast on the activity of the ActivityMessageCallback that created it, when that
 * request fails.
 */
package com.valririx.activity;

import android.widget.Toast;

class VideoUploadFailedToast implements Runnable {
    final ActivityMessageCallback task;

    VideoUploadFailedToast(ActivityMessageCallback activityMsgTask) {
        this.task = activityMsgTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.activity, "上传视频失败", Toast.LENGTH_SHORT).show();
    }
}
