/*
 * Installs a WebChromeClientHandler bound to the main activity on the WebView with this id, but
 * only when the flag is true.
 */
package com.callenia.controller;

import android.webkit.WebView;

import com.callenia.main.MainGameActivity;

final class SetChromeClientTask implements Runnable {
    final int webViewId;
    final boolean hasChromeClient;

    SetChromeClientTask(int webViewId, boolean hasChromeClient)
    {
        this.webViewId = webViewId;
        this.hasChromeClient = hasChromeClient;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        // A false flag leaves the current chrome client in place and removes nothing.
        if ((webView != null) && (this.hasChromeClient)) {
            webView.setWebChromeClient(new WebChromeClientHandler(this, MainGameActivity.instance));
        }
    }
}
