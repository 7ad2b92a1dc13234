/*
 * Runs on the activity's WebView with a response body from ActivityMessageCallback. The body is
 * parsed as a JSON object and passed to the page's receiveMessage handler, tagged "Test", with no
 * response callback.
 */
package com.valririx.activity;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveMessageTask implements Runnable {
    final ActivityMessageCallback task;
    final String message;

    ReceiveMessageTask(ActivityMessageCallback activityMsgTask, String str) {
        this.task = activityMsgTask;
        this.message = str;
    }

    @Override
    public void run() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(this.message);
        } catch (JSONException e) {
            // A body that is not valid JSON is skipped.
            return;
        }
        this.task.activity.webView.callHandler("receiveMessage", new Object[]{"Test", jsonObject}, null);
    }
}
