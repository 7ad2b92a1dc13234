package com.callenia.main;

import cameralibrary.a.b_2;

/**
 * Routes the camera view's back action to the activity's normal back handling.
 */
class BackPressCallback implements b_2 {
    final Camera2Activity activity;
    BackPressCallback(Camera2Activity a) {
        this.activity = a;
    }

    @Override
    public void a() {
        activity.onBackPressed();
    }
}
