/*
 * Reports page loading to the activity and serves local files for its host. A page start clears
 * the error flag. An error sets it, stops the timeout timer, hides whichever progress bar the
 * layout uses and shows WIFI_ERROR. A finish with no error since the last start cancels the timer
 * and sets WEB_FINISH, and each callback also forwards an event to the page.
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

class ActivityWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    ActivityWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // When pendingFinish is set, this one finish is consumed: the flag is cleared and the
        // timer, status and page event are left untouched.
        if (activity.pendingFinish) {
            activity.pendingFinish = false;
            return;
        }
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        // After onReceivedError the flag stays true until the next page start, so the finish that
        // follows an error keeps WIFI_ERROR on screen.
        if (!activity.isTimeoutFired) {
            activity.setStatus(WebViewActivity.Status.WEB_FINISH, 0);
            activity.sendEventToJs("onPageFinished", url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.isTimeoutFired = false;
        super.onPageStarted(view, url, favicon);
        activity.sendEventToJs("onPageStarted", url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.isTimeoutFired = true;
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        if (activity.isPortraitLayout()) {
            activity.portExtendBar.setProgressBarVisible(View.GONE);
        } else {
            activity.horizontalProgressBar.setVisibility(View.GONE);
        }
        activity.setStatus(WebViewActivity.Status.WIFI_ERROR, errorCode);
        activity.sendEventToJs("onReceivedError", description);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!TextUtils.isEmpty(activity.host)) {
            Uri uri = Uri.parse(url);
            // Only requests to the configured host are answered from assets; a null path or any
            // ".." segment falls through to the normal load. Example: "/game/index.html" opens
            // "game/index.html".
            if (Objects.equals(uri.getHost(), activity.host) && !hasParentSegment(uri.getPath())) {
                InputStream is = activity.openAssetStream(uri.getPath().substring(1));
                String mime = activity.guessMimeType(uri.getPath());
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
