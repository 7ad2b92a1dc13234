/*
 * Permission callback for saving a viewed image. Once storage access is granted it fetches the
 * image on the IO thread into a new save path; a plain denial shows an explanation dialog.
 */
package chat.ccsdk.com.chat.activity;

import android.widget.LinearLayout;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.base.WalletThread;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.permission.PermissionCallback;

import java.util.List;

class SaveImagePermissionCallback implements PermissionCallback {
    final String path;
    final LinearLayout layout;
    final ShowBigPicActivity activity;

    SaveImagePermissionCallback(ShowBigPicActivity activity, String path, LinearLayout layout) {
        this.activity = activity;
        this.path = path;
        this.layout = layout;
    }

    @Override
    public void onGranted() {
        String savePath = FileUtils2.createImageSavePath();
        // The same savePath goes to the task, which writes to it, and to the result callback,
        // which scans it.
        WalletThread.execute(WalletThread.ID.IO, new DownloadBigPicTask(this, savePath), new SaveImageCallback(this, savePath));
    }

    @Override
    public void onDenied(List<String> list) {
        ShowBigPicActivity showBigPicActivity = this.activity;
        // onNeverAskAgain does nothing, so only a plain denial shows this dialog.
        showBigPicActivity.showPermissionDialog(showBigPicActivity.getResources().getString(R.string.dialog_permissions_title_big_pic));
    }

    @Override
    public void onNeverAskAgain(List<String> list) {
    }
}
