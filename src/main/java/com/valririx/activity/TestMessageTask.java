/*
 * Builds the result from the fragment's photoPath as read when the task runs, not when it is
 * created; the "Test" tag matches FragmentTestMessageTask.
 */
package com.valririx.activity;

import org.json.JSONObject;

// 将处理结果通过receiveMessage发给页面
class TestMessageTask implements Runnable {
    final WebViewFragment fragment;

    TestMessageTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONObject obj = this.fragment.getTestMessageResult(this.fragment.photoPath);
        this.fragment.webView.callHandler("receiveMessage", new Object[]{"Test", obj}, null);
    }
}
