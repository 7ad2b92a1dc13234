/*
 * Acts on the result of a runtime permission request made by the service activity, branching on
 * the request code it was built with. When the permission is granted, code 1 opens the Matisse
 * media picker, code 0 hands off to the activity's pickMedia, and any other code does nothing. A
 * plain denial only shows a toast, while a permanent denial shows the activity's permission dialog
 * with text chosen by code and by the first denied permission.
 */
package chat.ccsdk.com.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.widget.Toast;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.permission.PermissionCallback;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.GifSizeFilter;

import java.util.List;
import java.util.Set;

class YsServicePermissionListener implements PermissionCallback {
    final YsServiceActivity activity;
    final int requestCode;

    YsServicePermissionListener(YsServiceActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted() {
        // The activity's permissionDialogEnabled flag picks the media set: true allows all MIME
        // types and false limits the picker to images. The second argument to choose is always its
        // negation.
        if (requestCode == 1) {
            Set<MimeType> mimeTypes = activity.permissionDialogEnabled
                ? MimeType.ofAll()
                : MimeType.ofImage();
            boolean onlyImages = !activity.permissionDialogEnabled;
            // GIFs are filtered at 320 by 320 pixels and 5 * 1024 * 1024 = 5,242,880 bytes. Up to
            // 9 items may be picked, and the result returns to the activity under request code 23.
            Matisse.from(activity)
                .choose(mimeTypes, onlyImages)
                .showSingleMediaType(true)
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .maxSelectable(9)
                .originalEnable(true)
                .maxOriginalSize(20)
                .thumbnailScale(0.85f)
                .autoHideToolbarOnSingleTap(true)
                .imageEngine(new GlideEngine())
                .forResult(23);
            return;
        }
        if (requestCode == 0) {
            activity.pickMedia();
        }
    }

    @Override
    public void onDenied(List<String> permissions) {
        Toast.makeText(activity, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNeverAskAgain(List<String> permissions) {
        if (requestCode == 1) {
            activity.showPermissionDialog(
                activity.getResources().getString(R.string.dialog_permissions_title_album)
            );
            return;
        }
        if (requestCode == 0) {
            Dialog permissionDialog = activity.permissionDialog;
            // A dialog that is already visible is left as it is, so repeated callbacks do not
            // stack dialogs.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            String message = activity.getResources().getString(R.string.dialog_permissions_content);
            // Only the first denied permission picks the text. Storage read or write gives the
            // storage string, audio recording gives the microphone string, and any other
            // permission or an empty list keeps the default content.
            if (permissions.size() > 0) {
                String permission = permissions.get(0);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    message = activity.getResources().getString(R.string.dialog_permissions_title_store);
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    message = activity.getResources().getString(R.string.dialog_permissions_mic_content);
                }
            }
            activity.showPermissionDialog(message);
        }
    }
}
