/*
 * Dialog button listener that only tells its PhotoPickerHelper the photo pick was cancelled,
 * whichever button was pressed.
 */
package com.callenia.main;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final PhotoPickerHelper owner;

    DialogDismissClickListener(PhotoPickerHelper photoPickerHelper) {
        this.owner = photoPickerHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.notifyCancelled();
    }
}
