/*
 * Reloads the WebView registered under viewId in WebViewHelper.webViews, and does nothing when no
 * view is registered there.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class ReloadWebViewTask implements Runnable {
	final int viewId;

	ReloadWebViewTask(int viewId) {
		this.viewId = viewId;
	}

	@Override
	public void run() {
		WebView webView = WebViewHelper.webViews.get(viewId);
		if (webView != null) {
			webView.reload();
		}
	}
}
