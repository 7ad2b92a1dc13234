/*
 * Shows or hides the bridge's WebView from the first comma-separated field: 1 makes it VISIBLE,
 * any other integer makes it GONE, so it takes no layout space.
 */
package com.callenia.controller;

import android.view.View;

class SetVisibilityTask implements Runnable {

    final WebViewBridge container;
    final String args;

    SetVisibilityTask(WebViewBridge container, String args){
        this.container = container;
        this.args = args;
    }
    @Override
    public void run() {
        if(container.webView != null){
            String[] params = args.split(",");
            // An empty or non-numeric first field makes parseInt throw NumberFormatException out
            // of run.
            if (params.length > 0) {
                if (Integer.parseInt(params[0]) == 1) {
                    container.webView.setVisibility(View.VISIBLE);
                } else {
                    container.webView.setVisibility(View.GONE);
                }
            }
        }
    }
}
