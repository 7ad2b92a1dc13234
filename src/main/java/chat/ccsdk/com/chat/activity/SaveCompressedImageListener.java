/*
 * Final step of saving a large image. It receives the Luban-compressed file and copies it to a
 * fresh gallery path; only if the copy succeeds does it remove the uncompressed download and
 * announce the new file.
 */
package chat.ccsdk.com.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class SaveCompressedImageListener implements OnCompressListener {
    final File tempFile;
    final SaveImageCallback parent;

    SaveCompressedImageListener(SaveImageCallback parent, File tempFile) {
        this.parent = parent;
        this.tempFile = tempFile;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        String savePath = FileUtils2.createImageSavePath();
        // If the copy fails nothing else happens: the downloaded file stays, no toast appears and
        // the button stays visible.
        if (FileUtils2.copyFile(file.getAbsolutePath(), savePath)) {
            this.tempFile.delete();
            // The media scanner broadcast makes the copied file visible to gallery apps.
            this.parent.parent.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath))));
            ToastUtils.showToast(this.parent.parent.activity, R.string.save_image_success);
            // This hides the download button.
            this.parent.parent.layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
