package com.callenia.controller;

import android.view.View;
import android.webkit.WebView;

/**
 * Runs on the UI thread and writes into result[0], then wakes the caller waiting on the activity
 * monitor.
 */
final class CheckVisibleTask
        implements Runnable
{
    final int webViewId;
    final boolean[] result;

    CheckVisibleTask(int webViewId, boolean[] result)
    {
        this.webViewId = webViewId;
        this.result = result;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        // result[0] is only ever set to true, so the caller must initialise it to false.
        if ((webView != null) && (webView.getVisibility() == View.VISIBLE)) {
            this.result[0] = true;
        }
        // notify is sent even when the view is missing, so a waiting caller is never left blocked.
        synchronized (WebViewHelper.activity) {
            WebViewHelper.activity.notify();
        }
    }
}
