/*
 * Runnable that reads the "message" string from its JSON and passes it to Webview2Helper with the
 * stored completion handler.
 */
package com.callenia.main;

import com.callenia.controller.Webview2Helper;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateScriptRunnable implements Runnable {
    final MainGameActivity activity;
    final JSONObject json;

    EvaluateScriptRunnable(MainGameActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        this.json = jsonObject;
    }

    @Override
    public void run() {
        try {
            // A missing "message" key throws JSONException, rethrown unchecked.
            String string = this.json.getString("message");
            Webview2Helper.onEvaluateJavaScript(Webview2Helper.completionHandler, string);
            // Reset right after the call, so each handler value is used once.
            Webview2Helper.completionHandler = -1;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
