/*
 * Run as a Runnable, it builds the dialog from the two fields set at construction, so each
 * instance shows one fixed message.
 */
package com.callenia.util;

import android.app.AlertDialog;

import com.callenia.main.BaseGameActivity;

/**
 * Shows the game's message in a dialog over the activity.
 */
class ActivityRunnable implements Runnable {
    final BaseGameActivity activity;
    final String message;

    ActivityRunnable(BaseGameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A null click listener means OK just dismisses.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
