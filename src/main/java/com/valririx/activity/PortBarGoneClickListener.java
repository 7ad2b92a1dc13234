/*
 * Hides the port bar first, then calls onGone, which in ExtendBarListener shows the drag button.
 */
package com.valririx.activity;

import android.view.View;

class PortBarGoneClickListener implements View.OnClickListener {
    final PortExtendBar bar;

    PortBarGoneClickListener(PortExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.hide();
        bar.clickListener.onGone();
    }
}
