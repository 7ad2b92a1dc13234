/*
 * Builds a transparent, JavaScript-enabled WebView on the activity held by WebViewHelper. It
 * exposes a JsBridge to the page's scripts under the name JSBridge and registers the view in
 * WebViewHelper.webViews under viewId, where the other view tasks look it up.
 */
package com.callenia.controller;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class CreateWebViewTask2 implements Runnable {
	final int cacheMode;
	final int viewId;

	CreateWebViewTask2(int cacheMode, int viewId) {
		this.cacheMode = cacheMode;
		this.viewId = viewId;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void run() {
		WebView webView = new WebView(WebViewHelper.activity);
		webView.setFocusable(true);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);

		webView.getSettings().setJavaScriptEnabled(true);
		
		int cacheModeWeb = -1;
		// Maps the caller's code to a WebSettings mode: 1 is no cache, 2 is cache else network and
		// 3 is cache only, while 0 and any other value keep -1, which is WebSettings.LOAD_DEFAULT.
		switch (cacheMode) {
		case 0:
			break;
		case 1:
			cacheModeWeb = WebSettings.LOAD_NO_CACHE;
			break;
		case 2:
			cacheModeWeb = WebSettings.LOAD_CACHE_ELSE_NETWORK;
			break;
		case 3:
			cacheModeWeb = WebSettings.LOAD_CACHE_ONLY;
			break;
		}
		
		webView.getSettings().setCacheMode(cacheModeWeb);

		webView.addJavascriptInterface(new JsBridge(viewId, WebViewHelper.activity), "JSBridge");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);  
		webView.getSettings().setLoadWithOverviewMode(true);
		
		
		WebViewHelper.webViews.put(viewId, webView);
	}
}
