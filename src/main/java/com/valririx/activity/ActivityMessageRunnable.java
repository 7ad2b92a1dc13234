/*
 * Sends the activity's captured image path, wrapped by buildSuccessJson, to the page's
 * "receiveMessage" bridge handler under the name "Test", with no reply callback.
 */
package com.valririx.activity;

import org.json.JSONObject;

class ActivityMessageRunnable implements Runnable {
    final WebViewActivity activity;

    ActivityMessageRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject json = activity.buildSuccessJson(activity.capturedImagePath);
        activity.webView.callHandler("receiveMessage", new Object[]{"Test", json}, null);
    }
}
