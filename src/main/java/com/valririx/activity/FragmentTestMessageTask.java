/*
 * Builds a result object from the stored message through getTestMessageResult and sends it to the
 * page's receiveMessage handler, tagged "Test", with no response callback.
 */
package com.valririx.activity;

import org.json.JSONObject;

class FragmentTestMessageTask implements Runnable {
    final WebViewFragment fragment;
    final String message;

    FragmentTestMessageTask(WebViewFragment fragment, String str) {
        this.fragment = fragment;
        this.message = str;
    }

    @Override
    public void run() {
        JSONObject obj = this.fragment.getTestMessageResult(this.message);
        this.fragment.webView.callHandler("receiveMessage", new Object[]{"Test", obj}, null);
    }
}
