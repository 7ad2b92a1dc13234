package com.callenia.controller;

import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Appends a web view's current URL to the shared result list, then notifies on
 * WebViewHelper.activity to wake a waiting thread.
 */
final class GetUrlRunnable implements Runnable {
    final ArrayList result;
    final int webViewId;

    GetUrlRunnable(int webViewId, ArrayList result) {
        this.webViewId = webViewId;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            this.result.add(webView.getUrl());
        }
        // Runs even when the id is unknown and nothing was added.
        synchronized (WebViewHelper.activity) {
            WebViewHelper.activity.notify();
        }
    }
}
