/*
 * Looks up the web view stored under webViewId in WebViewHelper.webViews and evaluates the script
 * in it. It attaches an EvaluateJsCallback that can reach callbackId. An unknown id does nothing.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class EvaluateJsRunnable implements Runnable {
    final int callbackId;
    final String script;
    final int webViewId;

    EvaluateJsRunnable(int webViewId, String script, int callbackId) {
        this.webViewId = webViewId;
        this.script = script;
        this.callbackId = callbackId;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            webView.evaluateJavascript(this.script, new EvaluateJsCallback(this));
        }
    }
}
