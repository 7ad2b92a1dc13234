/*
 * Sets both the activity's exit button and its exit layout to GONE, so neither keeps taking layout
 * space.
 */
package com.valririx.activity;

import android.view.View;

// 隐藏退出按钮及其布局
class HideViewsTask implements Runnable {
    final WebViewActivity activity;

    HideViewsTask(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void run() {
        this.activity.exitButton.setVisibility(View.GONE);
        this.activity.exitLayout.setVisibility(View.GONE);
    }
}
