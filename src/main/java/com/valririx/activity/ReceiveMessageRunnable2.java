/*
 * Passes the fragment's getTestMessageResult for the url to the page's "receiveMessage" bridge
 * handler, tagged "Test", and ignores any reply.
 */
package com.valririx.activity;

import org.json.JSONObject;

class ReceiveMessageRunnable2 implements Runnable {
    final String url;
    final WebViewFragment fragment;

    ReceiveMessageRunnable2(WebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        JSONObject bridgeMessage = fragment.getTestMessageResult(url);
        fragment.webView.callHandler("receiveMessage", new Object[]{"Test", bridgeMessage}, null);
    }
}
