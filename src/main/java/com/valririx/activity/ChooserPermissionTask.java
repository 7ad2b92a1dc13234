/*
 * Starts capture for the activity by type. "1" means photo capture and any other value means video
 * recording. Each starts only when its permission is held; otherwise that permission is requested
 * under its own code.
 */
package com.valririx.activity;

// 选择器权限请求回调
class ChooserPermissionTask implements Runnable {
    final WebViewActivity activity;
    final String type;

    ChooserPermissionTask(WebViewActivity webViewActivity, String str) {
        this.activity = webViewActivity;
        this.type = str;
    }

    @Override
    public void run() {
        // The literal comes first in equals, so a null type takes the video branch instead of
        // failing.
        if ("1".equals(this.type)) {
            if (PermissionUtil.hasCameraPermission(this.activity)) {
                this.activity.captureImage(1009);
            } else {
                PermissionUtil.requestCameraPermission(activity, 1000);
            }
        } else if (PermissionUtil.hasRecordPermission(activity)) {
            this.activity.recordVideo(10000);
        } else {
            PermissionUtil.requestRecordPermission(activity, 1001);
        }
    }
}
