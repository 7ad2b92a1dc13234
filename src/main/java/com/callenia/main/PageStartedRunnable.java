/*
 * Runnable that passes its stored URL to Webview2Helper.onPageStarted when run.
 */
package com.callenia.main;

import com.callenia.controller.Webview2Helper;

class PageStartedRunnable implements Runnable {
    final MainGameActivity activity;
    final String url;

    PageStartedRunnable(MainGameActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public void run() {
        Webview2Helper.onPageStarted(url);
    }
}
