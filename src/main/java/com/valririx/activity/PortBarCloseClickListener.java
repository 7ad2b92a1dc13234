/*
 * Forwards a tap on the port bar's close control to the bar's listener as onClose.
 */
package com.valririx.activity;

import android.view.View;

class PortBarCloseClickListener implements View.OnClickListener {
    final PortExtendBar bar;

    PortBarCloseClickListener(PortExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.clickListener.onClose();
    }
}
