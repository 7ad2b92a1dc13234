/*
 * Handles a tap on the album item of SelectDialog by passing choice 1 to its callback and then
 * closing the dialog.
 */
package com.valririx.activity.dialog;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

    final SelectDialog dialog;

    AlbumClickListener(SelectDialog selectDialog) {
        this.dialog = selectDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onSelect(1);
        dialog.dismiss();
    }
}
