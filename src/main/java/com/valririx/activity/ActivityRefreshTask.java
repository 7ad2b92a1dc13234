/*
 * Runnable that calls the activity's handleBackPress when run, so back handling can be posted or
 * scheduled like any task.
 */
package com.valririx.activity;

class ActivityRefreshTask implements Runnable {
    final WebViewActivity activity;

    ActivityRefreshTask(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void run() {
        this.activity.handleBackPress();
    }
}
