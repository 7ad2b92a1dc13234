/*
 * Handles a tap on the camera item of SelectDialog by passing choice 2 to its callback and then
 * closing the dialog.
 */
package com.valririx.activity.dialog;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final SelectDialog dialog;

    CameraClickListener(SelectDialog selectDialog) {
        this.dialog = selectDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onSelect(2);
        dialog.dismiss();
    }
}
