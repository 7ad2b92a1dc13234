/*
 * Forwards a finished page load and its URL to WebViewHelper.onPageFinished, using the index held
 * by the client's owner.
 */
package com.callenia.controller;

class PageFinishedRunnable implements Runnable {
    final PageWebViewClient2 owner;
    final String url;

    PageFinishedRunnable(PageWebViewClient2 pageWebViewClient2, String url) {
        this.owner = pageWebViewClient2;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebViewHelper.onPageFinished(this.owner.owner.index, this.url);
    }
}
