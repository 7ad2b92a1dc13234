/*
 * Places the WebView stored under an id at pixel coordinates by translation, then reapplies its
 * current width and height as new RelativeLayout params with zero margins.
 */
package com.callenia.controller;

import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class SetPositionTask implements Runnable {
    final int webViewId;
    final float posX;
    final float posY;

    SetPositionTask(int webViewId, float posX, float posY)
    {
        this.webViewId = webViewId;
        this.posX = posX;
        this.posY = posY;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            webView.setX(this.posX);
            webView.setY(this.posY);
            // A view with no layout params is still moved, but no params are replaced.
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            if (lp != null) {
                Log.d(WebViewHelper.TAG, "setPosition:" + lp.width + " " + lp.height);
                // Copying only width and height into new params drops any margins and layout rules
                // the old params had.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lp.width, lp.height);
                rlp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(rlp);
            }
        }
    }
}
