/*
 * Cancel button handler for ExitDialog: it calls onCancel first and only then dismisses, so the
 * callback runs while the dialog is still showing.
 */
package com.valririx.activity.dialog;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {

    final ExitDialog dialog;

    ExitCancelListener(ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onCancel();
        dialog.dismiss();
    }
}
