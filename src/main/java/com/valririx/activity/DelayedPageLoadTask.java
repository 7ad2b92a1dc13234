/*
 * Saves an image through handleSaveImage with the two stored strings once storage permission is
 * held. Without it, storage permission is requested with code 1004, and nothing is saved in this
 * run.
 */
package com.valririx.activity;

// 检查存储权限后保存图片
class DelayedPageLoadTask implements Runnable {
    final WebViewActivity activity;
    final String first;
    final String second;

    DelayedPageLoadTask(WebViewActivity webViewActivity, String str, String str2) {
        this.activity = webViewActivity;
        this.first = str;
        this.second = str2;
    }

    @Override
    public void run() {
        if (PermissionUtil.hasStoragePermission(this.activity)) {
            this.activity.handleSaveImage(this.first, this.second);
        } else {
            PermissionUtil.requestStoragePermission(this.activity, 1004);
        }
    }
}
