package com.valririx.activity;

import android.view.View;

class MarkAllReadObserver implements View.OnClickListener {
    final PortExtendBar bar;

    MarkAllReadObserver(PortExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // In FragmentHolder, onExtend reloads the page; the bar stays shown.
        bar.clickListener.onExtend();
    }
}
