/*
 * Positive-button handler for alerts shown by WebChromeClientHandler. It first releases the page's
 * waiting alert(), then hands the message to the GL thread, where JsAlertRunnable reports it for
 * the owning web view.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.util.Log;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {

    final WebChromeClientHandler owner;
    final JsResult result;
    final String message;

    JsAlertClickListener(WebChromeClientHandler owner, JsResult result, String message) {
        this.owner = owner;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        Log.d(WebViewHelper.TAG, "onJsAlert:" + message);
        WebViewHelper.activity.runOnGLThread(new JsAlertRunnable(this));
    }
}
