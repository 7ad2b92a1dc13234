/*
 * Key handler set on each dialog from buildDialog; it consumes the first search key press and lets
 * repeats and all other keys through.
 */
package com.telmezo.permission;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
    }
}
