/*
 * Opens the activity's image picker, limited to maxSelectCount, once storage permission is held.
 * Otherwise storage permission is requested with code 1003, which differs from the 1002 used by
 * StorageWritePermissionTask.
 */
package com.valririx.activity;

// 存储权限申请回调
class StoragePermissionTask implements Runnable {
    final WebViewActivity activity;

    StoragePermissionTask(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void run() {
        if (PermissionUtil.hasStoragePermission(this.activity)) {
            WebViewActivity webViewActivity = this.activity;
            webViewActivity.openImagePicker(webViewActivity.maxSelectCount);
        } else {
            PermissionUtil.requestStoragePermission(this.activity, 1003);
        }
    }
}
