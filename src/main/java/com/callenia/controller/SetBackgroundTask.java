/*
 * Sets the background of the WebView registered under viewId to opaque white when whiteBackground
 * is true, otherwise to transparent, the background a newly created view gets; an unknown id is
 * ignored.
 */
package com.callenia.controller;

import android.graphics.Color;
import android.webkit.WebView;

final class SetBackgroundTask implements Runnable{
	final int viewId;
	final boolean whiteBackground;

	SetBackgroundTask(int viewId,boolean whiteBackground) {
		this.viewId = viewId;
		this.whiteBackground = whiteBackground;
	}

	@Override
	public void run() {
		WebView webView = WebViewHelper.webViews.get(viewId);
		if (webView != null) {
			if(whiteBackground) {
				webView.setBackgroundColor(Color.WHITE);
			}
			else {
				webView.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
}
