/*
 * Both bar types call the same methods: expand maps to extend and collapse to gone, so the two
 * orientations behave alike.
 */
package com.valririx.activity;

import android.view.View;

// The activity's answer to both extend bars: reload, hide (the drag button brings the bar back), close.
class ExtendBarListener implements PortExtendBar.OnExtendBarClickListener, LandExtendBar.OnExtendBarClickListener {
    final WebViewActivity activity;

    ExtendBarListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtend() {
        // Runs the reload directly on the calling thread instead of posting it.
        new ReloadRunnable(this).run();
    }

    @Override
    public void onExpand() {
        onExtend();
    }

    @Override
    public void onGone() {
        activity.dragButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCollapse() {
        onGone();
    }

    @Override
    public void onClose() {
        activity.exitWithConfirm();
    }
}
