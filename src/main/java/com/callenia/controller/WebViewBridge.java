/*
 * Wraps one web view placed in a given RelativeLayout of the main activity. Most methods post a
 * task built around this bridge to the UI thread and return at once. The webView, activity and
 * layout fields are package-visible, so tasks in this package can share them.
 */
package com.callenia.controller;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.callenia.main.BaseGameActivity;
import com.callenia.main.MainGameActivity;

import java.util.ArrayList;

public class WebViewBridge {

    WebView webView;
    BaseGameActivity activity;
    RelativeLayout layout;

    /**
     * Binds to MainGameActivity.instance at construction, so that instance must already be set.
     */
    public WebViewBridge(RelativeLayout layout) {
        this.layout = layout;
        this.activity = MainGameActivity.instance;
    }

    public void removeWebView() {
        activity.runOnUiThread(new RemoveWebViewTask(this));
    }

    /**
     * Returns width then height as a two-element list, read from the activity directly on the
     * calling thread.
     */
    public ArrayList<Float> getScreenSize() {


        float width = activity.getScreenWidth();
        float heigh = activity.getScreenHeight();
        ArrayList<Float> screenSize = new ArrayList<Float>();
        screenSize.add(width);
        screenSize.add(heigh);
        return screenSize;
    }

    public void setVisibility(String params) {
        activity.runOnUiThread(new SetVisibilityTask(this, params));
    }

    public void reloadPage() {
        activity.runOnUiThread(new CanGoBackTask(this));
    }

    public void createWebView(String params) {
        activity.runOnUiThread(new CreateWebViewTask(this, params));
    }

    public void scalePosition(String params) {
        activity.runOnUiThread(new ScalePositionTask(this, params));
    }

    public void createScaledWebView(String params) {
        activity.runOnUiThread(new CreateScaledWebViewTask(this, params));
    }

    /**
     * Hands params to the system as the data of an ACTION_VIEW intent, so another app such as a
     * browser opens it; this throws ActivityNotFoundException if no app can handle it.
     */
    public void openUrlInBrowser(String params) {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        action.setData(Uri.parse(params));
        activity.startActivity(action);
    }

    /**
     * Reads webView directly on the calling thread rather than through the UI thread; returns
     * false while no web view exists.
     */
    public boolean canGoBack() {

        return (webView != null) && webView.canGoBack();
    }

    public void goBack() {
        activity.runOnUiThread(new GoBackTask(this));
    }

    public void scaleSize(String params) {
        activity.runOnUiThread(new ScaleSizeTask(this, params));
    }

}
