/*
 * Connects a WebView's chrome events to WebViewActivity. Load progress drives either the portrait
 * extend bar or a horizontal progress bar, plus a percentage label. A fullscreen view is hosted in
 * the activity's video container and changes the requested orientation while it is shown. File
 * requests store the page's callback on the activity and open its dialog for the requested type.
 * The single-Uri entry points use uploadCallback, while the Lollipop chooser uses uploadCallbacks.
 */
package com.valririx.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends WebChromeClient {
    final WebViewActivity activity;
    /**
     * The fullscreen view now in the video container, or null; it lets onShowCustomView refuse a
     * second view and lets onHideCustomView return early when nothing is shown.
     */
    private View customView;

    ActivityChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }


    /*** 下面是录制视频旧的API ***/

    public void openImageChooser(ValueCallback<Uri> valueCallback) {
        // The single-Uri callback is kept in uploadCallback, shared with openFileChooser and
        // openMediaChooser; this variant always asks for "image".
        this.activity.uploadCallback = valueCallback;
        this.activity.showDownloadDialog("image");

    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // A hide with no matching show changes neither the container nor the orientation.
        if (this.customView == null) {
            return;
        }
        this.customView.setVisibility(View.GONE);
        // The view is removed before the container is hidden, and the field is cleared so the next
        // onShowCustomView is accepted.
        this.activity.videoContainer.removeView(this.customView);
        this.customView = null;
        this.activity.videoContainer.setVisibility(View.GONE);
        // Restores the page orientation.
        if (activity.isPortraitLayout()) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // SENSOR_LANDSCAPE allows either landscape side, unlike the fixed LANDSCAPE set when
            // the view was shown.
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onProgressChanged(WebView view, int progress) {
        // Portrait layouts report through portExtendBar only while progressBarVisible is set;
        // landscape layouts always show horizontalProgressBar.
        if (activity.isPortraitLayout()) {
            if (activity.progressBarVisible) {
                this.activity.portExtendBar.setProgressBarVisible(View.VISIBLE);
                this.activity.portExtendBar.setProgress(progress);
            } else {
                this.activity.portExtendBar.setProgressBarVisible(View.GONE);
            }
            // At 100 the bar is hidden even when progressBarVisible is true, so a finished load
            // never leaves it on screen.
            if (progress == 100) {
                this.activity.portExtendBar.setProgressBarVisible(View.GONE);
            }
        } else {
            // Shown on every update and hidden again at 100; for example, 40 shows the bar at 40
            // and 100 hides it.
            this.activity.horizontalProgressBar.setVisibility(View.VISIBLE);
            this.activity.horizontalProgressBar.setProgress(progress);
            if (progress == 100) {
                this.activity.horizontalProgressBar.setVisibility(View.GONE);
            }
        }
        // The label is updated in both layouts, so it reads 100% after a finished load even though
        // the bars are gone.
        activity.progressText.setText(progress + "%");
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Only one fullscreen view is hosted at a time, and a second request is turned down at
        // once through its callback.
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        // The container is raised above the page before the view is added and shown.
        this.activity.videoContainer.bringToFront();
        this.activity.videoContainer.addView(this.customView);
        this.activity.videoContainer.setVisibility(View.VISIBLE);
        this.customView.setVisibility(View.VISIBLE);
        // Fullscreen video is forced to landscape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /*** 下面是录制视频5.0以上的API ***/

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        this.activity.uploadCallbacks = valueCallback;
        // Only the first entry of getAcceptTypes is passed to the dialog; below Lollipop the type
        // falls back to "video".
        String acceptType =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? fileChooserParams.getAcceptTypes()[0] : "video";
        this.activity.showDownloadDialog(acceptType);
        // Returning true tells WebView that the stored callback will be answered later.
        return true;
    }


    public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
        this.activity.uploadCallback = valueCallback;
        this.activity.showDownloadDialog(s);
    }


    public void openMediaChooser(ValueCallback<Uri> valueCallback, String s, String s2) {
        // Stores the callback and opens the dialog the same way as openFileChooser, with the type
        // alone choosing the dialog.
        this.activity.uploadCallback = valueCallback;
        this.activity.showDownloadDialog(s);
    }
}
