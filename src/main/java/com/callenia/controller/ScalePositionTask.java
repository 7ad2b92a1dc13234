/*
 * Moves the bridge's WebView to a position given in design units. Args are x,y,baseX,baseY, and
 * each axis is scaled by screen size over its base. With no WebView or fewer than four fields
 * nothing happens.
 */
package com.callenia.controller;

import android.widget.RelativeLayout;

import java.util.ArrayList;

class ScalePositionTask implements Runnable {

    final WebViewBridge container;
    final String args;

    ScalePositionTask(WebViewBridge container, String args){
        this.container = container;
        this.args = args;
    }

    @Override
    public void run() {
        if(container.webView != null) {
            String[] params = args.split(",");
            if (params.length >= 4) {

                ArrayList<Float> size = container.getScreenSize();

                float screenW = size.get(0);
                float screenH = size.get(1);

                // A bad field makes Float.parseFloat throw NumberFormatException out of run.
                float x = Float.parseFloat(params[0]);
                float y = Float.parseFloat(params[1]);

                float baseX = Float.parseFloat(params[2]);
                float baseY = Float.parseFloat(params[3]);

                // Example: x 100 with base 1136 on a 2272-pixel-wide screen gives setX(200).
                container.webView.setX(x * (screenW / baseX));
                container.webView.setY(y * (screenH / baseY));

                // Keeps the current size but sets zero margins, so only the translation places the
                // view.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(container.webView.getLayoutParams().width, container.webView.getLayoutParams().height);
                lp.setMargins(0,0,0,0);
                container.webView.setLayoutParams(lp);
            }
        }
    }
}
