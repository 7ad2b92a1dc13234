/*
 * Removes the spinner that ShowLoadingTask put inside the WebView with this id and drops it from
 * WebViewHelper's spinner map. If that WebView is gone, the spinner entry stays in the map.
 */
package com.callenia.controller;

import android.webkit.WebView;
import android.widget.ProgressBar;

final class HideLoadingTask implements Runnable {
    final int webViewId;

    HideLoadingTask(int webViewId)
    {
        this.webViewId = webViewId;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            ProgressBar progressBar = WebViewHelper.progressBars.get(this.webViewId);
            if (progressBar != null) {
                webView.removeView(progressBar);
                WebViewHelper.progressBars.remove(this.webViewId);
            }
        }
    }
}
