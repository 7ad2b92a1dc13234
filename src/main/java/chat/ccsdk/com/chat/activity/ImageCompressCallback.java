/*
 * Completion callback for compressing a message's media. When compression finishes it logs the
 * resulting size and the elapsed time, points the message at the output path and saves the message
 * in the local cache.
 */
package chat.ccsdk.com.chat.activity;

import androidx.annotation.NonNull;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.manager.LocalMessageCache;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.LogUtils2;

import media.video.compress.CompressListener;

import java.io.File;

class ImageCompressCallback implements CompressListener {
    final LocalAppMessageBean message;
    final String imagePath;
    final long startTime;
    final YsServiceActivity activity;

    ImageCompressCallback(YsServiceActivity activity, String imagePath, long startTime, LocalAppMessageBean message) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.startTime = startTime;
        this.message = message;
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onFinish(int result) {
        long size = FileUtils2.getFileSize(new File(this.imagePath));
        // Elapsed time is in milliseconds and is logged as whole seconds, so 2,500 ms logs as 2.
        long elapsed = System.currentTimeMillis() - this.startTime;
        LogUtils2.logDebug("CCompress2", "after size =" + FileUtils2.formatFileSize(size) + "  耗时 wt =" + (elapsed / 1000));
        // The path is swapped before updateMessage, so the cached message stores the compressed
        // file's path.
        this.activity.replaceMediaPath(this.message, this.imagePath);
        LocalMessageCache.getInstance().updateMessage(this.message);
    }

    @Override
    public void onFailure(@NonNull Throwable throwable) {
    }

    @Override
    public void onStart() {
    }
}
