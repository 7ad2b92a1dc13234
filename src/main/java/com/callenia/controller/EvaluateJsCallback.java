/*
 * Receives the result of a WebView evaluateJavascript call and, when it is non-null, runs an
 * EvaluateScriptTask holding this callback and the result on the game's GL thread.
 */
package com.callenia.controller;

import android.webkit.ValueCallback;

class EvaluateJsCallback implements ValueCallback<String> {
    final EvaluateJsRunnable evaluateJsRunnable;

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String result) {
        if (result != null) {
            WebViewHelper.activity.runOnGLThread(new EvaluateScriptTask(this, result));
        }
    }

    EvaluateJsCallback(EvaluateJsRunnable evaluateJsRunnable) {
        this.evaluateJsRunnable = evaluateJsRunnable;
    }
}
