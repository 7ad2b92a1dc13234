/*
 * Tears down the WebView stored under an id in WebViewHelper's shared map: it stops loading,
 * detaches its clients and child views, removes it from the activity's root layout, and destroys
 * it. The map entry is removed even when no view was found.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class DestroyWebViewTask implements Runnable
{
    final int webViewId;

    DestroyWebViewTask(int webViewId)
    {
        this.webViewId = webViewId;
    }

    public void run()
    {
        WebView eachWebView = WebViewHelper.webViews.get(this.webViewId);
        if (eachWebView != null)
        {
            eachWebView.removeAllViews();
            eachWebView.stopLoading();
            eachWebView.setWebViewClient(null);
            eachWebView.setWebChromeClient(null);
            eachWebView.removeAllViewsInLayout();
            WebViewHelper.activity.getRootLayout().removeView(eachWebView);
            eachWebView.destroy();
        }
        WebViewHelper.webViews.remove(this.webViewId);
    }
}
