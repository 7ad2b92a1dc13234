/*
 * Click handler that forwards a close tap on its LandExtendBar straight to the bar's listener as
 * onClose.
 */
package com.valririx.activity;

import android.view.View;

class ExtendBarCloseClickListener implements View.OnClickListener {
    final LandExtendBar bar;

    ExtendBarCloseClickListener(LandExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.listener.onClose();
    }
}
