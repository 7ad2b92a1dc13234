/*
 * Close listener for the fragment's DSWebView that closes the web view through the fragment and
 * returns false.
 */
package com.valririx.activity;

class FragmentCloseListener implements DSWebView.OnCloseListener {
    final WebViewFragment fragment;

    FragmentCloseListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        fragment.closeWebView();
        return false;
    }
}
