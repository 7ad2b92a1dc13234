/*
 * Runnable that reports a load error for its stored URL to Webview2Helper, always with error code
 * -1.
 */
package com.callenia.main;

import com.callenia.controller.Webview2Helper;

class ReceivedErrorRunnable implements Runnable {
    final MainGameActivity activity;
    final String url;

    ReceivedErrorRunnable(MainGameActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public void run() {
        Webview2Helper.onReceivedError(-1, url);
    }
}
