/*
 * Replaces a page's JavaScript alert with a native dialog on the bridge's activity. The page waits
 * until the dialog's button, handled by ConfirmClickListener, confirms the JsResult.
 */
package com.callenia.controller;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertWebChromeClient extends WebChromeClient {
    final CreateScaledWebViewTask owner;

    AlertWebChromeClient(CreateScaledWebViewTask owner){
        this.owner = owner;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder localBuilder = (new AlertDialog.Builder(this.owner.container.activity)).setTitle("提示").setMessage(message).setPositiveButton("确定", new ConfirmClickListener(this, result));
        // The dialog cannot be cancelled, so the button is the only way out, and it always
        // confirms.
        localBuilder.setCancelable(false);
        localBuilder.create();
        localBuilder.show();
        // Returning true tells the WebView the alert was handled, so it shows no dialog of its
        // own.
        return true;
    }
}
