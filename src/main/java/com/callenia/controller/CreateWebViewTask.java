/*
 * Builds a WebView from comma-separated args (URL, left, top, width, height, optional flag), sizes
 * it against a 1136x640 design base with one uniform scale, and stores it in the bridge before
 * loading the URL and adding it to the layout. Unlike CreateScaledWebViewTask it runs whether or
 * not the bridge already holds a WebView, and it attaches ProgramWebViewClient and
 * AlertChromeClient.
 */
package com.callenia.controller;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.callenia.jni.JniUtil;

class CreateWebViewTask implements Runnable{
    final WebViewBridge container;
    final String args;
    CreateWebViewTask(WebViewBridge container, String args)
    {
        this.container = container;
        this.args = args;
    }

    @Override
    public void run() {
        // Screen size comes from the display metrics in pixels, not from the bridge's
        // getScreenSize.
        DisplayMetrics dm = container.activity.getResources().getDisplayMetrics();
        float screenW = dm.widthPixels;
        float screenH = dm.heightPixels;

        String[] params = this.args.split(",");
        int[] data = new int[params.length];
        // Field 0 is the URL, so parsing starts at 1; a non-numeric later field throws
        // NumberFormatException out of run.
        for (int i = 1; i < params.length; ++i)
            data[i] = (int)Long.parseLong(params[i]);

        String url = params[0];
        // without layout values the view covers the whole screen
        float left = 0.0F, top = 0.0F, width = screenW, height = screenH;
        // Requires at least five fields for the layout values; the flag in the sixth field
        // is optional.
        if(params.length > 4) {
            // Left and top are used as screen pixels without scaling, unlike width and height.
            left = data[1];
            top = data[2];

            float scaleX = screenW / 1136.0F;
            float scaleY = screenH / 640.0F;
            // The larger factor scales both dimensions, keeping the aspect ratio: on 1920x1080,
            // scaleX is about 1.690 and scaleY 1.6875, so a 400x300 request becomes about 676x507.
            float scale = scaleX > scaleY ? scaleX : scaleY;
            width = data[3] * scale;
            height = data[4] * scale;
            Log.d("webview", String.format("scale %f, (%f, %f, %f, %f)", scale, left, top, width, height));
            // data has one slot per field, so this length check makes sure the sixth field is
            // present before it is read.
            if (data.length > 5 && (data[5]) != 0) {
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
        // DOM storage is turned on here but not in the scaled variant.
        container.webView.getSettings().setDomStorageEnabled(true);

        // Position comes from translation, with zero margins set below.
        container.webView.setX(left);
        container.webView.setY(top);

        container.webView.setWebViewClient(new ProgramWebViewClient(this));
        container.webView.setWebChromeClient(new AlertChromeClient(this));
        container.webView.loadUrl(url);
        container.layout.addView(container.webView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
        lp.setMargins(0,0,0,0);
        container.webView.setLayoutParams(lp);
    }
}
