/*
 * Parses the message as JSON and, when that works, sends it to the fragment's page through the
 * receiveMessage handler with the label Test; text that is not JSON is dropped silently.
 */
package com.valririx.activity;

import org.json.JSONException;
import org.json.JSONObject;

class FragmentResponseTask implements Runnable {
    final FragmentStringCallback callback;
    final String message;

    FragmentResponseTask(FragmentStringCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        callback.fragment.webView.callHandler("receiveMessage", new Object[]{"Test", jsonObject}, null);
    }
}
