/*
 * Reports page loading to the fragment and serves local files for its host. A page start clears
 * pageReady. An error sets it, stops and drops the timeout timer, hides the progress bar and shows
 * WIFI_ERROR. A finish cancels the timer and, unless an error came first, sets WEB_FINISH, and
 * each step also posts an event to the page.
 */
package com.valririx.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.util.Objects;

class FragmentWebViewClient extends WebViewClient {
    final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // ReloadClickListener sets timedOut just before reload, so the next finish only clears the
        // flag and leaves the freshly started timeout timer running.
        if (fragment.timedOut) {
            fragment.timedOut = false;
            return;
        }
        if (fragment.timer != null) {
            fragment.timer.cancel();
            fragment.timer = null;
        }
        // pageReady is true here only after an error, so the finish that follows keeps WIFI_ERROR
        // in place.
        if (!fragment.pageReady) {
            fragment.updateStatus(WebViewFragment.Status.WEB_FINISH, 0);
            fragment.postEvent("onPageFinished", url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.pageReady = false;
        super.onPageStarted(view, url, favicon);
        fragment.postEvent("onPageStarted", url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.pageReady = true;
        if (fragment.timer != null) {
            fragment.timer.cancel();
            fragment.timer = null;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.updateStatus(WebViewFragment.Status.WIFI_ERROR, errorCode);
        fragment.postEvent("onReceivedError", description);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!TextUtils.isEmpty(fragment.host)) {
            Uri uri = Uri.parse(url);
            // Requests for the fragment's host are answered by openAssetOrFile with the leading
            // slash dropped; a null path or any ".." segment goes to the normal load instead.
            if (Objects.equals(uri.getHost(), fragment.host) && !hasParentSegment(uri.getPath())) {
                InputStream is = fragment.openAssetOrFile(uri.getPath().substring(1));
                String mime = fragment.guessMimeType(uri.getPath());
                return new WebResourceResponse(mime, "UTF-8", is);
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return true;
        }
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }
}
