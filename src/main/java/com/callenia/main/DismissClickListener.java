/*
 * Dialog button listener with an empty onClick, so a click adds no work beyond the dialog's own
 * handling.
 */
package com.callenia.main;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final BaseGameActivity.MessageHandler owner;

    DismissClickListener(BaseGameActivity.MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
