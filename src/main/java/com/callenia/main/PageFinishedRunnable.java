/*
 * Runnable that passes its stored URL to Webview2Helper.onPageFinished when run.
 */
package com.callenia.main;

import com.callenia.controller.Webview2Helper;

class PageFinishedRunnable implements Runnable {
    final MainGameActivity activity;
    final String url;

    PageFinishedRunnable(MainGameActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public void run() {
        Webview2Helper.onPageFinished(url);
    }
}
