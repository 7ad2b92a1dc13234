/*
 * Click handler for the bar's reload button; it only calls the listener's onExpand and changes
 * nothing on the bar.
 */
package com.valririx.activity;

import android.view.View;

class ExtendBarReloadClickListener implements View.OnClickListener {
    final LandExtendBar bar;

    ExtendBarReloadClickListener(LandExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.listener.onExpand();
    }
}
