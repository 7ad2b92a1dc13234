/*
 * Receives the choice from a SelectDialog for a WebViewFragment file request. The stored accept
 * type picks image or video handling. Choice 1 opens the system file chooser for that media kind,
 * and any other choice starts camera capture or video recording. Each action is gated by a
 * permission check that otherwise requests the permission with a distinct code. After a choice or
 * a cancel, any callback the fragment still holds is answered with null and cleared.
 */
package com.valririx.activity;

import com.valririx.activity.dialog.SelectDialog;

// 选择照片或录制视频的选择器监听器
class FileChooserDialogListener implements SelectDialog.SelectCallback {
    final WebViewFragment fragment;
    /**
     * The page's accept type; a value starting with "image" takes the image branch, and anything
     * else takes the video branch.
     */
    final String type;

    FileChooserDialogListener(WebViewFragment fragment, String str) {
        this.fragment = fragment;
        this.type = str;
    }

    @Override
    public void onSelect(int type) {
        // this.type is the stored accept type, while the bare type is the dialog's choice, which
        // shadows the field inside this method.
        if (this.type.startsWith("image")) {
            if (type == 1) {
                if (PermissionUtil.hasStoragePermission(this.fragment.getActivity())) {
                    this.fragment.openFileChooser("image/*");
                } else {
                    PermissionUtil.requestStoragePermission(this.fragment.getActivity(), 1012);
                }
            } else if (PermissionUtil.hasCameraPermission(this.fragment.getActivity())) {
                this.fragment.captureImage(1014);
            } else {
                PermissionUtil.requestCameraPermission(this.fragment.getActivity(), 1015);
            }
        } else if (type == 1) {
            if (PermissionUtil.hasStoragePermission(this.fragment.getActivity())) {
                this.fragment.openFileChooser("video/*");
            } else {
                PermissionUtil.requestStoragePermission(this.fragment.getActivity(), 1013);
            }
        } else if (PermissionUtil.hasRecordPermission(this.fragment.getActivity())) {
            this.fragment.recordVideo(10000);
        } else {
            PermissionUtil.requestRecordPermission(this.fragment.getActivity(), 1016);
        }
        // Runs after whichever branch ran above, so both pending callbacks are answered with null
        // and cleared after every choice.
        if (this.fragment.filePathCallback != null) {
            this.fragment.filePathCallback.onReceiveValue(null);
            this.fragment.filePathCallback = null;
        }
        if (this.fragment.singleFileCallback != null) {
            this.fragment.singleFileCallback.onReceiveValue(null);
            this.fragment.singleFileCallback = null;
        }
    }

    @Override
    public void onCancel() {
        // A null value tells WebView that no file was chosen, which ends the page's pending
        // request.
        if (this.fragment.filePathCallback != null) {
            this.fragment.filePathCallback.onReceiveValue(null);
            this.fragment.filePathCallback = null;
        }
        if (this.fragment.singleFileCallback != null) {
            this.fragment.singleFileCallback.onReceiveValue(null);
            this.fragment.singleFileCallback = null;
        }
    }
}
