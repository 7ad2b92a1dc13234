/*
 * Page client for a web view built by CreateWebViewTask. A finished load is announced through
 * JniUtil. Navigation is routed the same way as in PageWebViewClient2, except that external apps
 * are started from the task's container activity.
 */
package com.callenia.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callenia.jni.JniUtil;
import com.callenia.util.LogUtil;

import java.net.URISyntaxException;

class ProgramWebViewClient extends WebViewClient {

    final CreateWebViewTask owner;

    ProgramWebViewClient(CreateWebViewTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("webview", "onPageFinished :");
        // Runs once for each finished page, with a fixed code, before the superclass handler runs.
        JniUtil.postWithArgs(90144, "");
        super.onPageFinished(view, url);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        Log.d("webview", "KeyEvent :" + event);
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Activity app = owner.container.activity;
        LogUtil.log("xxxurl " + url);
        // http and https URLs stay in this view. intent: URIs are limited to BROWSABLE handlers,
        // with component and selector cleared. Any other scheme is offered to ACTION_VIEW, and
        // failures are only printed.
        if (url.startsWith("http")) {
            view.loadUrl(url);
        } else if (url.startsWith("intent")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                owner.container.activity.startActivity(intent);
            } catch (URISyntaxException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning true stops the WebView from loading the URL itself, since each branch has
        // already handled it.
        return true;
    }
}
