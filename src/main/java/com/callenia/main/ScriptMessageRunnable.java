/*
 * Runnable that converts its value with toString and passes it to Webview2Helper as a received
 * script message.
 */
package com.callenia.main;

import com.callenia.controller.Webview2Helper;

class ScriptMessageRunnable implements Runnable {
    final MainGameActivity activity;
    final Object value;

    ScriptMessageRunnable(MainGameActivity activity, Object obj) {
        this.activity = activity;
        this.value = obj;
    }

    @Override
    public void run() {
        Webview2Helper.userContentControllerDidReceiveScriptMessage(value.toString());
    }
}
