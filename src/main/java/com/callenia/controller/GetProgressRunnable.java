/*
 * Reads a web view's load progress into result[0], then notifies on WebViewHelper.activity to wake
 * a thread waiting on that monitor.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class GetProgressRunnable implements Runnable {
    final double[] result;
    final int webViewId;

    GetProgressRunnable(int webViewId, double[] result) {
        this.webViewId = webViewId;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            this.result[0] = webView.getProgress();
        }
        // The notify runs even for an unknown id, leaving result[0] unchanged, so a waiter still
        // wakes.
        synchronized (WebViewHelper.activity) {
            WebViewHelper.activity.notify();
        }
    }
}
