package com.callenia.controller;

import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Appends a web view's title to the shared result list, then notifies on WebViewHelper.activity to
 * wake a waiting thread.
 */
final class GetTitleRunnable implements Runnable {
    final ArrayList result;
    final int webViewId;

    GetTitleRunnable(int webViewId, ArrayList result) {
        this.webViewId = webViewId;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            this.result.add(webView.getTitle());
        }
        // For an unknown id the list gets no entry, but the notify still happens.
        synchronized (WebViewHelper.activity) {
            WebViewHelper.activity.notify();
        }
    }
}
