/*
 * Routes a click from the camera library into the activity's own back-press handling.
 */
package com.callenia.main;

import cameralibrary.listener.ClickListener;

class BackPressCallback implements ClickListener {
    final Camera2Activity activity;
    BackPressCallback(Camera2Activity a) {
        this.activity = a;
    }

    @Override
    public void onClick() {
        activity.onBackPressed();
    }
}
