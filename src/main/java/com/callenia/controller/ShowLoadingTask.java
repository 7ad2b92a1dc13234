/*
 * Shows a 50x50 spinner inside the WebView stored under an id, with its top-left 50 pixels above
 * and left of the middle of the view's layout size. The spinner is recorded in WebViewHelper's
 * spinner map so HideLoadingTask can remove it, and any spinner already there for that id is
 * replaced.
 */
package com.callenia.controller;

import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class ShowLoadingTask implements Runnable
{
    final int webViewId;

    ShowLoadingTask(int webViewId)
    {
        this.webViewId = webViewId;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null)
        {
            Log.d(WebViewHelper.TAG, "showLoadingActivity");
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            // The spinner position needs the layout size, so a view without layout params gets no
            // spinner.
            if (lp != null) {
                ProgressBar progressBar = WebViewHelper.progressBars.get(this.webViewId);
                if (progressBar != null) {
                    // The old spinner is removed from the WebView, where new ones are added.
                    webView.removeView(progressBar);
                    WebViewHelper.progressBars.remove(this.webViewId);
                }

                progressBar = new ProgressBar(webView.getContext());
                // Example: a 600x400 layout puts the spinner at 250,150. MATCH_PARENT and
                // WRAP_CONTENT are negative, so with those params it lands at -50,-50.
                progressBar.setX(lp.width / 2 - 50);
                progressBar.setY(lp.height / 2 - 50);
                webView.addView(progressBar, new RelativeLayout.LayoutParams(50, 50));
                WebViewHelper.progressBars.put(this.webViewId, progressBar);
            }
        }
    }
}
