/*
 * Sets the background of the WebView stored under an id in WebViewHelper's map to an ARGB color
 * built from four 0–255 channels; an unknown id does nothing.
 */
package com.callenia.controller;

import android.graphics.Color;
import android.webkit.WebView;

final class SetBackgroundColorTask implements Runnable
{
    final int webViewId;
    final int alpha;
    final int red;
    final int green;
    final int blue;

    SetBackgroundColorTask(int webViewId, int alpha, int red, int green, int blue)
    {
        this.webViewId = webViewId;
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            // For example 128,255,0,0 gives half-transparent red, and alpha 0 makes the background
            // fully transparent.
            webView.setBackgroundColor(Color.argb(this.alpha, this.red, this.green, this.blue));
        }
    }
}
