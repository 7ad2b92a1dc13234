/*
 * Moves the web view registered under viewId back one history entry on the UI thread; an unknown
 * id does nothing.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class GoBackTask2 implements Runnable
{
    final int viewId;

    GoBackTask2(int viewId)
    {
        this.viewId = viewId;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            webView.goBack();
        }
    }
}
