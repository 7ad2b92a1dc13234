/*
 * Receives the string result of a JavaScript evaluation and forwards it, tagged with its request
 * id, to the game's GL thread.
 */
package com.callenia.main;

import android.webkit.ValueCallback;

class JsValueCallback implements ValueCallback<String> {
    final ProgramViewActivity activity;
    final int requestId;

    JsValueCallback(ProgramViewActivity activity, int requestId)
    {
        this.activity = activity;
        this.requestId = requestId;
    }
    @Override
    public void onReceiveValue(String value) {
        // A null value is dropped, and no result is reported for that request id.
        if (value != null) {
            MainGameActivity.instance.runOnGLThread(new EvaluateJsResultTask(this, value));
        }
    }
}
