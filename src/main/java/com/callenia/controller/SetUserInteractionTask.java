/*
 * Enables or blocks touch input on the web view registered under viewId, on the UI thread.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class SetUserInteractionTask implements Runnable
{
    final int viewId;
    final boolean enabled;

    SetUserInteractionTask(int viewId, boolean enabled)
    {
        this.viewId = viewId;
        this.enabled = enabled;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            // Enabling clears any touch listener, including one not set here; disabling installs a
            // TouchBlocker that consumes every touch.
            if (enabled)
            {
                webView.setOnTouchListener(null);
            }
            else
            {
                webView.setOnTouchListener(new TouchBlocker(this));
            }
        }
    }
}
