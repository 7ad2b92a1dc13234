/*
 * Negative-button handler for confirm dialogs. Cancelling the result makes the page's confirm()
 * return false, and JsConfirmCancelRunnable then reports the same outcome, with the message, on
 * the GL thread.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {

    final WebChromeClientHandler owner;
    final JsResult result;
    final String message;

    JsConfirmCancelListener(WebChromeClientHandler owner, JsResult result, String message) {
        this.owner = owner;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
        WebViewHelper.activity.runOnGLThread(new JsConfirmCancelRunnable(this));
    }
}
