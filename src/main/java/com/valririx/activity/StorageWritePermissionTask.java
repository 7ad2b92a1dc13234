/*
 * Runs the same check as StoragePermissionTask: it opens the image picker with maxSelectCount when
 * storage permission is held. Otherwise it requests permission under code 1002 instead of 1003.
 */
package com.valririx.activity;

// 存储权限申请回调
class StorageWritePermissionTask implements Runnable {
    final WebViewActivity activity;

    StorageWritePermissionTask(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void run() {
        if (PermissionUtil.hasStoragePermission(this.activity)) {
            this.activity.openImagePicker(this.activity.maxSelectCount);
        } else {
            PermissionUtil.requestStoragePermission(this.activity, 1002);
        }
    }
}
