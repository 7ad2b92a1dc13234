/*
 * Turns a tap on the port bar's reload control into the listener's onExtend, which reloads.
 */
package com.valririx.activity;

import android.view.View;

class PortBarReloadClickListener implements View.OnClickListener {
    final PortExtendBar bar;

    PortBarReloadClickListener(PortExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.clickListener.onExtend();
    }
}
