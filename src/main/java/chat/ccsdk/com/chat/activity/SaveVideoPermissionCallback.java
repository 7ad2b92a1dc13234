package chat.ccsdk.com.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.base.ResultCallback;
import chat.ccsdk.com.chat.base.WalletThread;
import chat.ccsdk.com.chat.utils.ToastUtils;
import chat.ccsdk.com.chat.utils.permission.PermissionCallback;

import java.io.File;
import java.util.List;

/**
 * Runs after the storage permission request for saving a video: copies or downloads it into the
 * public movies folder on the IO thread, then shows it to the gallery.
 */
class SaveVideoPermissionCallback implements PermissionCallback, ResultCallback<File> {
    final VideoPlayActivity activity;
    final String path;

    SaveVideoPermissionCallback(VideoPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onGranted() {
        String savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                System.currentTimeMillis() + ".mp4").getAbsolutePath();
        WalletThread.execute(WalletThread.ID.IO, new DownloadPhotoTask(this, savePath), this);
    }

    @Override
    public void onResult(File file) {
        if (file == null) {
            ToastUtils.showToast(activity, R.string.save_video_fail);
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showToast(activity, R.string.save_video_success);
    }

    @Override
    public void onDenied(List<String> permissions) {
        ToastUtils.showToast(activity, R.string.permission_request_denied);
    }

    @Override
    public void onNeverAskAgain(List<String> permissions) {
        ToastUtils.showToast(activity, R.string.dialog_permissions_title_store);
    }
}
