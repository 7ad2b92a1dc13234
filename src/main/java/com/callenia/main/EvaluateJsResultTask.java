/*
 * Runnable queued on the game GL thread that reports a JavaScript evaluation result to the helper,
 * together with the request id of the callback that received it.
 */
package com.callenia.main;

import com.callenia.controller.ProgramViewHelper;

class EvaluateJsResultTask implements Runnable {
    final JsValueCallback callback;
    final String value;

    EvaluateJsResultTask(JsValueCallback callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        ProgramViewHelper.onEvaluateJavaScript(callback.requestId, value);
    }
}
