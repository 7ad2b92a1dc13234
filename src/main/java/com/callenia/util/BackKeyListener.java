package com.callenia.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the recharge dialog open on Back.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed on both press and release, which keeps the dialog open; other keys pass
        // through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
