package com.valririx.activity;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final PortExtendBar bar;

    MoreClickListener(PortExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.clickListener.onClose();
    }
}
