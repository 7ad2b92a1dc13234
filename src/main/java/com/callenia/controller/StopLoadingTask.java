/*
 * Stops the current page load of the WebView registered under viewId; an unregistered id does
 * nothing.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class StopLoadingTask implements Runnable{
	final int viewId;

	StopLoadingTask(int viewId) {
		this.viewId = viewId;
	}

	@Override
	public void run() {
		WebView webView = WebViewHelper.webViews.get(viewId);
		if (webView != null) {
			webView.stopLoading();
		}
	}
}
