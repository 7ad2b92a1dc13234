package com.callenia.main;

import android.content.Context;
import android.view.OrientationEventListener;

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
        // -1 is the value reported when the device is lying flat and no orientation can be
        // derived, so the flag keeps its last value.
        if (i == -1) {
            return;
        } else {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Rotation 1 is 90 degrees and 3 is 270 degrees; portrait rotations 0 and 2 leave the
            // flag unchanged.
            if (rotation == 1) {
                activity.isForwardLandscape = true;
            } else if (rotation == 3) {
                activity.isForwardLandscape = false;
            }
        }
    }
}
