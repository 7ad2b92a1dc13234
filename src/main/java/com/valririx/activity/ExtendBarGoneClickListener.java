/*
 * Click handler that collapses its LandExtendBar first and only then tells the bar's listener
 * onCollapse.
 */
package com.valririx.activity;

import android.view.View;

class ExtendBarGoneClickListener implements View.OnClickListener {
    final LandExtendBar bar;

    ExtendBarGoneClickListener(LandExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.collapse();
        bar.listener.onCollapse();
    }
}
