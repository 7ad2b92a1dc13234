/*
 * Wraps the string result of an evaluated script in a JSON object, with method
 * "evaluateJavaScriptResult" and the value as message, and posts it on the default EventBus. A
 * JSON error is printed and the result is dropped.
 */
package com.valririx.activity;

import android.webkit.ValueCallback;

import org.json.JSONObject;

// js执行结果回调：通过事件总线发出结果
class JsEvaluateCallback implements ValueCallback<String> {
    final WebViewFragment fragment;

    JsEvaluateCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        try {
            JSONObject object = new JSONObject();
            object.put("method", "evaluateJavaScriptResult");
            object.put("message", value);
            org.greenrobot.eventbus.EventBus.getDefault().post(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
