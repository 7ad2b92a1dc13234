/*
 * Positive-button handler for prompt dialogs. It holds the EditText built by
 * WebChromeClientHandler so that the typed text can be read when the button is pressed.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements DialogInterface.OnClickListener {

    final WebChromeClientHandler owner;
    final JsPromptResult result;
    final String message;
    final String defaultValue;
    /**
     * The dialog's input field. JsPromptOkRunnable reads it again later on the GL thread rather
     * than using a copy of the text taken here.
     */
    final EditText input;

    JsPromptOkListener(WebChromeClientHandler owner, JsPromptResult result, String message, String defaultValue, EditText input) {
        this.owner = owner;
        this.result = result;
        this.message = message;
        this.defaultValue = defaultValue;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page's prompt() is confirmed with the typed text; the text also goes to the native
        // side.
        result.confirm(input.getText().toString());
        // Logs the message, the original default and the typed text. If the user left the field
        // unchanged, the default appears twice.
        Log.d(WebViewHelper.TAG, "onJsPrompt:" + message + " " + defaultValue + " " + input.getText().toString());
        WebViewHelper.activity.runOnGLThread(new JsPromptOkRunnable(this));
    }
}
