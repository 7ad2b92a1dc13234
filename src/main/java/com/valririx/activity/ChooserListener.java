/*
 * Handles the choice from a media selection dialog for a file upload. The url decides the kind:
 * one starting with "image" means pictures, anything else means video. Choice 1 opens the gallery
 * picker and any other choice uses the camera, each only after its permission check, or requests
 * that permission instead.
 */
package com.valririx.activity;

import com.valririx.activity.dialog.SelectDialog;

class ChooserListener implements SelectDialog.SelectCallback {
    final String url;
    final WebViewActivity activity;

    ChooserListener(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSelect(int which) {
        // Example: which 1 picks from storage; any other value, such as 0, takes a photo here or
        // records a video in the else branch.
        if (url.startsWith("image")) {
            if (which == 1) {
                if (PermissionUtil.hasStoragePermission(activity)) {
                    activity.openMediaPicker("image/*");
                } else {
                    PermissionUtil.requestStoragePermission(activity, 1012);
                }
            } else if (PermissionUtil.hasCameraPermission(activity)) {
                activity.captureImage(1014);
            } else {
                PermissionUtil.requestCameraPermission(activity, 1015);
            }
        } else if (which == 1) {
            if (PermissionUtil.hasStoragePermission(activity)) {
                activity.openMediaPicker("video/*");
            } else {
                PermissionUtil.requestStoragePermission(activity, 1013);
            }
        } else if (PermissionUtil.hasRecordPermission(activity)) {
            activity.recordVideo(10000);
        } else {
            PermissionUtil.requestRecordPermission(activity, 1016);
        }
        if (activity.uploadCallbacks != null) {
            activity.uploadCallbacks.onReceiveValue(null);
            activity.uploadCallbacks = null;
        }
        if (activity.uploadCallback != null) {
            activity.uploadCallback.onReceiveValue(null);
            activity.uploadCallback = null;
        }
    }

    /**
     * Answers each pending upload callback with null so the waiting file request ends with no
     * file, then clears it so it is not answered twice.
     */
    @Override
    public void onCancel() {
        if (activity.uploadCallbacks != null) {
            activity.uploadCallbacks.onReceiveValue(null);
            activity.uploadCallbacks = null;
        }
        if (activity.uploadCallback != null) {
            activity.uploadCallback.onReceiveValue(null);
            activity.uploadCallback = null;
        }
    }
}
