/*
 * Connects a WebViewFragment's chrome events to the fragment. Load progress drives one progress
 * bar and a percentage label. A fullscreen view is hosted in the fragment's video container. File
 * requests store the page's callback on the fragment before showSaveDialog runs. Single-Uri
 * requests use singleFileCallback and the multi-Uri request uses filePathCallback, the same fields
 * FileChooserDialogListener clears. Showing or hiding a fullscreen view leaves the orientation as
 * it is.
 */
package com.valririx.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// 自定义Fragment的WebChromeClient
class FragmentChromeClient extends WebChromeClient {

    final WebViewFragment fragment;
    /**
     * The fullscreen view now hosted, or null; it guards against a second show and makes a hide
     * with nothing shown return early.
     */
    private View customView;

    FragmentChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    /*** 下面是录制视频旧的API ***/
    //旧版本
    public void openImageChooser(ValueCallback<Uri> uploadMsg) {
        this.fragment.singleFileCallback = uploadMsg;
        this.fragment.showSaveDialog("image");
    }


    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (customView == null) {
            return;
        }
        customView.setVisibility(View.GONE);
        // The view is removed before the container is hidden, and the field is cleared so a later
        // show is accepted.
        fragment.videoContainer.removeView(customView);
        customView = null;
        fragment.videoContainer.setVisibility(View.GONE);

    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onProgressChanged(WebView view, int progress) {
        // The bar is shown on every update and hidden at 100, while the label still ends at 100%.
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(progress);
        fragment.progressText.setText(progress + "%");
        if (progress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);

        // A second fullscreen view is turned down at once while one is already in the container.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        // The container is raised above the page before the view is added and made visible.
        fragment.videoContainer.bringToFront();
        fragment.videoContainer.addView(customView);
        fragment.videoContainer.setVisibility(View.VISIBLE);
        customView.setVisibility(View.VISIBLE);
    }


    /*** 下面是录制视频5.0以上的API ***/

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
        // The multi-Uri callback is kept apart from singleFileCallback, which the older entry
        // points set.
        fragment.filePathCallback = callback;
        // Only the first accept type reaches the dialog; below Lollipop the type falls back to
        // "video".
        String acceptType =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? fileChooserParams.getAcceptTypes()[0] : "video";
        fragment.showSaveDialog(acceptType);
        // True tells WebView that filePathCallback will be answered later.
        return true;
    }


    public void openFileChooser(ValueCallback<Uri> valueCallback, String type) {
        this.fragment.singleFileCallback = valueCallback;
        this.fragment.showSaveDialog(type);
    }


    public void openMediaChooser(ValueCallback<Uri> valueCallback, String type, String capture) {
        this.fragment.singleFileCallback = valueCallback;
        this.fragment.showSaveDialog(type);
    }
}
