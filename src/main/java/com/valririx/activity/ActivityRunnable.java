package com.valririx.activity;

import android.view.View;

class ActivityRunnable implements View.OnClickListener {
    final PortExtendBar bar;

    ActivityRunnable(PortExtendBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // The bar hides first, then onGone; FragmentHolder answers by showing the drag button.
        bar.hide();
        bar.clickListener.onGone();
    }
}
