/*
 * Page client installed by WebViewClientSetter. Load start, load finish and errors are forwarded
 * to the GL thread as runnables. Every navigation goes through shouldOverrideUrlLoading, which
 * keeps web links in the view and sends other schemes to other apps.
 */
package com.callenia.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

class PageWebViewClient2 extends WebViewClient {

    final WebViewClientSetter owner;

    PageWebViewClient2(WebViewClientSetter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewHelper.activity.runOnGLThread(new PageFinishedRunnable(this, url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewHelper.activity.runOnGLThread(new PageStartedRunnable(this, url));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d(WebViewHelper.TAG, "onReceivedError:" + errorCode + " " + description + " " + failingUrl);
        // Only the error code and description are forwarded; the failing URL appears only in the
        // log.
        WebViewHelper.activity.runOnGLThread(new ReceivedErrorRunnable(this, errorCode, description));
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        Log.d("webview", "KeyEvent :" + event);
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Activity app = WebViewHelper.activity;
        Log.d("webview", "shouldOverrideUrlLoading :");
        // Any URL beginning with http, which covers both http: and https:, is loaded again in the
        // same view.
        if (url.startsWith("http")) {
            view.loadUrl(url);
        } else if (url.startsWith("intent")) {
            try {
                // intent: URIs are parsed, limited to the BROWSABLE category and stripped of any
                // explicit component and selector, so only apps that accept browser links can
                // receive them. Parse errors and a missing handler are only printed.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                WebViewHelper.activity.startActivity(intent);
            } catch (URISyntaxException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Other schemes, such as tel: or mailto:, go to whatever app handles ACTION_VIEW.
                // Any failure is printed.
                app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Returning true tells the WebView not to load the URL itself, since every branch above
        // has already handled it.
        return true;
    }
}
