/*
 * Dialog key listener that consumes search key events whose repeat count is 0, so held-key repeats
 * and all other keys pass through.
 */
package com.callenia.controller;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_SEARCH && keyEvent.getRepeatCount() == 0;
    }
}
