/*
 * Removes the bridge's WebView from its layout and clears the reference, so a new one can be
 * created, then sends native message 90135. With no WebView nothing happens and no message is
 * sent.
 */
package com.callenia.controller;

import com.callenia.jni.JniUtil;

class RemoveWebViewTask implements Runnable{
    final WebViewBridge container;
    RemoveWebViewTask(WebViewBridge container)
    {
        this.container = container;
    }

    @Override
    public void run() {
        if(container.webView != null){
            container.layout.removeView(container.webView);
            container.webView = null;
            JniUtil.postWithArgs(90135, "");
        }
    }
}
