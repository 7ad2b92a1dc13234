/*
 * Runnable that passes its stored URL to Webview2Helper.onDestroy when run.
 */
package com.callenia.main;

import com.callenia.controller.Webview2Helper;

class WebviewDestroyRunnable implements Runnable {
    final MainGameActivity activity;
    final String url;

    WebviewDestroyRunnable(MainGameActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public void run() {
        Webview2Helper.onDestroy(url);
    }
}
