/*
 * Receives the downloaded image from the IO task and finishes the save. Null shows a failure
 * toast, a large file is handed to Luban for compression, and a small file is announced to the
 * media scanner at once.
 */
package chat.ccsdk.com.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.base.ResultCallback;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.LogUtils2;
import chat.ccsdk.com.chat.utils.ToastUtils;

import java.io.File;

import top.zibin.luban.Luban;

class SaveImageCallback implements ResultCallback<File> {
    final String path;
    final SaveImagePermissionCallback parent;

    SaveImageCallback(SaveImagePermissionCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void onResult(File file) {
        if (file != null) {
            LogUtils2.logDebug("saveImage", "imageSize=" + FileUtils2.formatFileSize(FileUtils2.getFileSize(file)));
            if (FileUtils2.isLargeFile(file.getAbsolutePath())) {
                // Compressed output goes to the session image directory.
                // SaveCompressedImageListener then copies it to a new path of its own and deletes
                // the file downloaded here.
                Luban.with(this.parent.activity).load(file).ignoreBy(100).setTargetDir(SessionManager.getInstance().imageDir).setCompressListener(new SaveCompressedImageListener(this, file)).launch();
                return;
            }
            // Here this.path is the save path that the download targeted.
            this.parent.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.path))));
            ToastUtils.showToast(this.parent.activity, R.string.save_image_success);
            this.parent.layout.setVisibility(View.INVISIBLE);
            return;
        }
        ToastUtils.showToast(this.parent.activity, R.string.save_image_fail);
    }
}
