/*
 * WebView client for the scaled WebView. It tells native code when a page finishes and decides
 * where each link goes: http URLs load in the same view, intent: URLs start activities, and all
 * other schemes go to the system through ACTION_VIEW.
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

class PageWebViewClient extends WebViewClient{
    final CreateScaledWebViewTask owner;
    PageWebViewClient(CreateScaledWebViewTask owner)
    {
        this.owner = owner;
    }
    @Override
    public void onPageFinished(WebView view, String url){
        Log.d("webview", "onPageFinished :");
        // Native code gets message 90144 with empty args each time a page finishes loading.
        JniUtil.postWithArgs(90144, "");
        super.onPageFinished(view, url);
    }
    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event){
        Log.d("webview", "KeyEvent :" +  event);
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Activity mContent = owner.container.activity;
        LogUtil.log("xxxurl " + url);
        // This is a prefix check, so https URLs also match and load in this same view.
        if(url.startsWith("http")) {
            view.loadUrl(url);
        } else if(url.startsWith("intent")) {
            // An intent: URL that fails to parse, or that no activity can handle, is only logged.
            try {
                // Clearing the component and selector and adding BROWSABLE stops the page from
                // targeting a specific component.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // ActivityNotFoundException is caught here, like the fallback branch below.
                owner.container.activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Any other scheme, such as mailto or tel, goes to whichever app handles ACTION_VIEW;
            // any failure is logged and ignored.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContent.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every branch returns true, so the WebView never follows a link on its own; the http
        // branch loads it explicitly.
        return true;
    }
}
