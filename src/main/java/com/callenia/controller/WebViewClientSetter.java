/*
 * Installs PageWebViewClient2 on the web view stored under index in WebViewHelper.webViews. This
 * happens only when flag is true and a view is found; otherwise the current client stays.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class WebViewClientSetter implements Runnable {

    final int index;
    final boolean flag;

    WebViewClientSetter(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    @Override
    public void run() {
        WebView webView = WebViewHelper.webViews.get(index);
        if (webView != null && flag) {
            webView.setWebViewClient(new PageWebViewClient2(this));
        }
    }
}
