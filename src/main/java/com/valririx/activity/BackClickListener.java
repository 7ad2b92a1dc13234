/*
 * Back button handler for the fragment: steps back in the web view's history when there is any,
 * otherwise asks to exit through exitWithConfirm.
 */
package com.valririx.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    BackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            fragment.exitWithConfirm();
        }
    }
}
