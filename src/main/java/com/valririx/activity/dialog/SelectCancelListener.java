/*
 * Cancel item handler for SelectDialog: it calls the callback's onCancel and then dismisses, in
 * the same order as the album and camera handlers.
 */
package com.valririx.activity.dialog;

import android.view.View;

class SelectCancelListener implements View.OnClickListener {

    final SelectDialog dialog;

    SelectCancelListener(SelectDialog selectDialog) {
        this.dialog = selectDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onCancel();
        dialog.dismiss();
    }
}
