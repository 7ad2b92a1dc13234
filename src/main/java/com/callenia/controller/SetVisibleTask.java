/*
 * Shows or hides the web view registered under viewId on the UI thread, and ignores ids with no
 * view.
 */
package com.callenia.controller;

import android.view.View;
import android.webkit.WebView;

final class SetVisibleTask implements Runnable
{
    final int viewId;
    final boolean visible;

    SetVisibleTask(int viewId, boolean visible)
    {
        this.viewId = viewId;
        this.visible = visible;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            if (visible)
            {
                webView.setVisibility(View.VISIBLE);
            }
            else
            {
                // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
                webView.setVisibility(View.GONE);
            }

        }
    }
}
