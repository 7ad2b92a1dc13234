package com.callenia.main;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Tracks which landscape side the display is on, so the activity can tell forward landscape from
 * reverse landscape.
 */
class OrientationChangeListener extends OrientationEventListener {
    final MainGameActivity activity;

    OrientationChangeListener(MainGameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int i) {
        // Reported when the device is lying flat and no orientation can be derived, so the flag
        // keeps its last value.
        if (i == ORIENTATION_UNKNOWN) {
            return;
        } else {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Portrait rotations 0 and 180 leave the flag unchanged.
            if (rotation == Surface.ROTATION_90) {
                activity.isForwardLandscape = true;
            } else if (rotation == Surface.ROTATION_270) {
                activity.isForwardLandscape = false;
            }
        }
    }
}
