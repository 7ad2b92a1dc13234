/*
 * Forwards a started page load and its URL to WebViewHelper.onPageStarted, using the index held by
 * the client's owner.
 */
package com.callenia.controller;

class PageStartedRunnable implements Runnable {
    final PageWebViewClient2 owner;
    final String url;

    PageStartedRunnable(PageWebViewClient2 pageWebViewClient2, String url) {
        this.owner = pageWebViewClient2;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebViewHelper.onPageStarted(this.owner.owner.index, this.url);
    }
}
