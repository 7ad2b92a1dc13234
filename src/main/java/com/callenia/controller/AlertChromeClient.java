/*
 * Shows a page's JavaScript alert() as a native dialog on the owning task's container activity.
 * Pressing the button confirms the result, and no report goes to the GL thread.
 */
package com.callenia.controller;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertChromeClient extends WebChromeClient {

    final CreateWebViewTask owner;

    AlertChromeClient(CreateWebViewTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.container.activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new JsAlertOkListener(this, result));
        // Not cancelable, so the page's blocked alert() can only end through the button.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }
}
