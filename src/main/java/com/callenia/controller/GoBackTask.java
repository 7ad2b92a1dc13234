/*
 * Moves the bridge's WebView one page back when it has history; with no WebView or no history it
 * does nothing.
 */
package com.callenia.controller;

class GoBackTask implements Runnable{
    final WebViewBridge container;

    GoBackTask(WebViewBridge container){
        this.container = container;
    }

    @Override
    public void run() {
        if(container.webView != null) {
            if(container.webView.canGoBack()){
                container.webView.goBack();
            }
        }
    }
}
