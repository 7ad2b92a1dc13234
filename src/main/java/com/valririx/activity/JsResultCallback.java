/*
 * Forwards the result of a JavaScript evaluation to the default EventBus as a JSONObject with
 * method "evaluateJavaScriptResult" and the raw result as message, for JSONObject subscribers such
 * as onMessageEvent.
 */
package com.valririx.activity;

import android.webkit.ValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class JsResultCallback implements ValueCallback<String> {
    final WebViewActivity activity;

    JsResultCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put("method", "evaluateJavaScriptResult");
            wrapper.put("message", value);
            EventBus.getDefault().post(wrapper);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
