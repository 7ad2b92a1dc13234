/*
 * Creates and shows the bridge's WebView from comma-separated args: URL, then left, top, width and
 * height in design units, a flag, and an optional design base width and height (1136x640 by
 * default). Each layout value is scaled by screen size over base on its own axis. The view is then
 * configured, given PageWebViewClient and AlertWebChromeClient, loaded and added to the bridge's
 * layout.
 */
package com.callenia.controller;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.callenia.jni.JniUtil;

import java.util.ArrayList;

class CreateScaledWebViewTask implements Runnable {

    final WebViewBridge container;
    final String args;
    CreateScaledWebViewTask(WebViewBridge container, String args)
    {
        this.container = container;
        this.args = args;
    }

    @Override
    public void run() {
        if(container.webView == null) {
            //Only one webview is allowed at a time.
            ArrayList<Float> size = container.getScreenSize();

            float screenW = size.get(0);
            float screenH = size.get(1);

            // Design resolution the layout fields are given in; fields 6 and 7 replace it.
            float baseX = 1136;
            float baseY = 640;

            // Expected form is url,left,top,width,height,flag[,baseX,baseY]; a non-numeric field
            // after the URL makes parseLong throw NumberFormatException out of run.
            String[] params = this.args.split(",");
            int[] data = new int[params.length];
            // Starts at 1 because field 0 is the URL, so data[0] stays 0 and is not read; each
            // value is parsed as a long, then truncated to int.
            for (int i = 1; i < params.length; ++i)
                data[i] = (int)Long.parseLong(params[i]);

            String url = "";
            // without layout values the view covers the whole screen
            float left = 0.0F, top = 0.0F, width = screenW, height = screenH;
            // A custom base needs eight or more fields; with six or seven the 1136x640 default
            // stays.
            if(params.length > 7){
                baseX = data[6];
                baseY = data[7];
            }

            // With fewer than six fields the URL stays empty and the full-screen size is used.
            if(params.length >= 6) {
                url = params[0];

                // Each axis scales on its own, so the aspect ratio can change: on a 2272x1280
                // screen with the 1136x640 base both factors are 2, and left 100, width 300 become
                // 200 and 600.
                float scaleX = screenW / baseX;
                float scaleY = screenH / baseY;

                left = data[1] * scaleX;
                top = data[2] * scaleY;
                width = data[3] * scaleX;
                height = data[4] * scaleY;

                Log.d("webview", String.format("scaleX %f scaleY %f (%f, %f, %f, %f)", scaleX, scaleY, left, top, width, height));
                // A nonzero flag only sends native message 90141 with empty args; it does not
                // affect the layout.
                if (data[5] != 0) {
                    JniUtil.postWithArgs(90141, "");
                }
            }

            container.webView = new WebView(container.activity);
            container.webView.setFocusable(true);
            container.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            container.webView.setBackgroundColor(Color.TRANSPARENT);
            container.webView.getSettings().setBuiltInZoomControls(false);
            container.webView.getSettings().setSupportZoom(true);
            container.webView.getSettings().setJavaScriptEnabled(true);
            container.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // Position comes from the view's x/y translation, which is why the layout params below
            // have zero margins.
            container.webView.setX(left);
            container.webView.setY(top);
            WebSettings settings = container.webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            container.webView.setWebViewClient(new PageWebViewClient(this));
            container.webView.setWebChromeClient(new AlertWebChromeClient(this));
            container.webView.loadUrl(url);
            // The view is added first, then setLayoutParams replaces the params addView gave it;
            // width and height are truncated to whole pixels.
            container.layout.addView(container.webView);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
            lp.setMargins(0,0,0,0);
            container.webView.setLayoutParams(lp);
        }
    }
}
