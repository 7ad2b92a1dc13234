/*
 * WebView client that passes page lifecycle events to the game by wrapping each page start, finish
 * and load error in a task queued on the game activity's GL thread. When a page finishes, it also
 * stops the activity's timeout timer and makes the container visible, so content appears only
 * after a load completes. Unhandled key events are logged and then given default handling.
 */
package com.callenia.main;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

class ProgramWebViewClient extends WebViewClient {
    final ProgramViewActivity activity;
    final MainGameActivity gameActivity;
    final RelativeLayout container;

    ProgramWebViewClient(ProgramViewActivity activity, MainGameActivity gameActivity, RelativeLayout container) {
        this.activity = activity;
        this.gameActivity = gameActivity;
        this.container = container;
    }


    @Override
    public void onPageFinished (WebView view, String url) {
        super.onPageFinished(view, url);
        // Stopping the timer here keeps the overtime check from firing after a successful load.
        if (activity.timeoutTimer != null)
        {
            activity.timeoutTimer.cancel();
            activity.timeoutTimer = null;
        }
        gameActivity.runOnGLThread(new PageFinishedTask(this, url));
        // WebViewClient callbacks run on the UI thread, so the view's visibility can be changed
        // directly here.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted (WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        gameActivity.runOnGLThread(new PageStartedTask(this, url));
    }

    @Override
    public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d(ProgramViewActivity.TAG , "onReceivedError:" + errorCode + " " + description + " " + failingUrl);
        gameActivity.runOnGLThread(new ReceivedErrorTask(this, errorCode, description));
    }

    @Override
    public  void onUnhandledKeyEvent (WebView view, KeyEvent event)
    {
        Log.d("webview", "KeyEvent :" +event);
        super.onUnhandledKeyEvent(view, event);
    }
}
