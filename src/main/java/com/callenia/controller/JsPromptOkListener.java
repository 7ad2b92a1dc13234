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
        // The page's prompt() is confirmed without the typed text, so it gets no value back; the
        // text goes only to the native side.
        result.confirm();
        Log.d(WebViewHelper.TAG, "onJsPrompt:" + message + " " + defaultValue + " " + input.getText().toString());
        // The runnable reads the input later on the GL thread.
        WebViewHelper.activity.runOnGLThread(new JsPromptOkRunnable(this));
    }
}
