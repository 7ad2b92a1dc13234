/*
 * Resizes the bridge's WebView from design units. Args are width,height,baseX,baseY, each
 * dimension is scaled by screen size over its base and truncated to int, and with no WebView or
 * fewer than four fields nothing happens.
 */
package com.callenia.controller;

import android.widget.RelativeLayout;

import java.util.ArrayList;

class ScaleSizeTask implements Runnable {

    final WebViewBridge container;
    final String args;

    ScaleSizeTask(WebViewBridge container, String args){
        this.container = container;
        this.args = args;
    }


    @Override
    public void run() {
        if(container.webView != null){
            String[] params = args.split(",");
            if(params.length >= 4) {

                ArrayList<Float> size = container.getScreenSize();

                float screenW = size.get(0);
                float screenH = size.get(1);

                float width = Float.parseFloat(params[0]);
                float height = Float.parseFloat(params[1]);

                float baseX = Float.parseFloat(params[2]);
                float baseY = Float.parseFloat(params[3]);

                // Example: width 568 with base 1136 on a 1920-pixel-wide screen gives 568 × 1920 /
                // 1136 = 960 pixels.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(width * (screenW / baseX)), (int)(height * (screenH / baseY)));
                container.webView.setLayoutParams(lp);
            }
        }
    }
}
