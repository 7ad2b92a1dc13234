/*
 * Turns a page's JavaScript alert, confirm and prompt calls into native dialogs on
 * WebViewHelper.activity. File chooser handling comes from FileChooserClient, using the given
 * listener. Each button listener first resolves the JsResult so the page's script can continue.
 * Except for a cancelled prompt, it then queues a runnable that reports the outcome to
 * WebViewHelper on the GL thread. Every handler returns true, telling the WebView that the app
 * resolves the result itself.
 */
package com.callenia.controller;

import android.app.AlertDialog;
import android.text.InputType;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import app.cache.webview.FileChooserClient;
import app.cache.webview.callback.FileChooserListener;

class WebChromeClientHandler extends FileChooserClient {

    final SetChromeClientTask owner;

    WebChromeClientHandler(SetChromeClientTask owner, FileChooserListener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewHelper.activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new JsAlertClickListener(this, result, message));
        // Not cancelable, so the dialog closes only through a button, and each button resolves the
        // page's blocked script.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewHelper.activity)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", new JsConfirmCancelListener(this, result, message))
                .setPositiveButton("确定", new JsConfirmOkListener(this, result, message));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The field starts with the page's default value. The OK listener keeps a reference to it
        // so it can read the final text.
        final EditText inputServer = new EditText(WebViewHelper.activity);
        inputServer.setInputType(InputType.TYPE_CLASS_TEXT);
        inputServer.setText(defaultValue);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(WebViewHelper.activity);
        builder1.setTitle("提示")
                .setView(inputServer)
                .setMessage(message)
                .setNegativeButton("取消", new JsPromptCancelListener(this, result))
                .setPositiveButton("确定", new JsPromptOkListener(this, result, message, defaultValue, inputServer))
                .setCancelable(false).create().show();
        return true;
    }
}
