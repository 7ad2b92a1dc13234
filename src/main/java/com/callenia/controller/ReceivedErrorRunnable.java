/*
 * Carries a page load error code and description from a PageWebViewClient2 to
 * WebViewHelper.onReceivedError, keyed by the index held by the client's owner.
 */
package com.callenia.controller;

class ReceivedErrorRunnable implements Runnable {
    final int errorCode;
    final String description;
    final PageWebViewClient2 owner;

    ReceivedErrorRunnable(PageWebViewClient2 pageWebViewClient2, int errorCode, String description) {
        this.owner = pageWebViewClient2;
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebViewHelper.onReceivedError(this.owner.owner.index, this.errorCode, this.description);
    }
}
