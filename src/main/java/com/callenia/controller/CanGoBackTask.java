/*
 * Reports to native code, as message 90138, whether the bridge's WebView can go back: "1" if it
 * can, "0" if it cannot or there is no WebView.
 */
package com.callenia.controller;

import com.callenia.jni.JniUtil;

class CanGoBackTask implements Runnable {

    final WebViewBridge container;
    CanGoBackTask(WebViewBridge container){
        this.container = container;
    }

    @Override
    public void run() {
        if(container.webView != null && container.webView.canGoBack()){
            JniUtil.postWithArgs(90138, "1");
        } else {
            JniUtil.postWithArgs(90138, "0");
        }
    }
}
