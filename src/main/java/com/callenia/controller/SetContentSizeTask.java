/*
 * Resizes the WebView stored under an id to the given width and height in pixels, truncated to
 * int; an unknown id does nothing.
 */
package com.callenia.controller;

import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class SetContentSizeTask implements Runnable
{
    final int webViewId;
    final float left;
    final float top;
    final float width;
    final float height;

    SetContentSizeTask(int webViewId, float left, float top, float width, float height)
    {
        this.webViewId = webViewId;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            // left and top are only logged and the position does not change; margins are set to
            // zero, so the view's x/y translation alone places it.
            Log.d(WebViewHelper.TAG, "setContentSize:" + this.left + " " + this.top);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)this.width, (int)this.height);
            lp.setMargins(0, 0, 0, 0);
            webView.setLayoutParams(lp);
        }
    }
}
