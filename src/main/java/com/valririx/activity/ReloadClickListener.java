/*
 * Reload button handler. It shows WEB_LOADING when loadingVisible is set, else LOAD_INVISIBLE,
 * then hides the web view and starts the timeout timer. It sets timedOut before reloading, so
 * FragmentWebViewClient ignores the next page finish.
 */
package com.valririx.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    ReloadClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadingVisible) {
            fragment.updateStatus(WebViewFragment.Status.WEB_LOADING, 0);
        } else {
            fragment.updateStatus(WebViewFragment.Status.LOAD_INVISIBLE, 0);
        }
        fragment.webView.setVisibility(View.GONE);
        fragment.startTimeoutTimer();
        fragment.timedOut = true;
        fragment.webView.reload();
    }
}
