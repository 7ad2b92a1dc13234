/*
 * Positive-button handler for confirm dialogs. Confirming makes the page's confirm() return true,
 * after which JsConfirmOkRunnable passes the message and a true answer to WebViewHelper on the GL
 * thread.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {

    final WebChromeClientHandler owner;
    final JsResult result;
    final String message;

    JsConfirmOkListener(WebChromeClientHandler owner, JsResult result, String message) {
        this.owner = owner;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        WebViewHelper.activity.runOnGLThread(new JsConfirmOkRunnable(this));
    }
}
