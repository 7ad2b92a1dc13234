/*
 * Shows a short toast over the fragment's activity, reached through the ImageDownloadCallback that
 * created it, when an image download fails.
 */
package com.valririx.activity;

import android.widget.Toast;

// 保存图片失败提示
class ImageSaveFailedToast implements Runnable {
    final ImageDownloadCallback task;

    ImageSaveFailedToast(ImageDownloadCallback imgDownloadTask) {
        this.task = imgDownloadTask;
    }

    @Override
    public void run() {
        Toast.makeText(task.fragment.getActivity(), "保存图片失败，请检查网络设置后重试", Toast.LENGTH_SHORT).show();
    }
}
