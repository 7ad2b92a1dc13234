/*
 * Confirm button handler for ExitDialog: it dismisses first and then calls onConfirm, which is the
 * reverse of the cancel handler's order.
 */
package com.valririx.activity.dialog;

import android.view.View;

class ExitSubmitListener implements View.OnClickListener {

    final ExitDialog dialog;

    ExitSubmitListener(ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.callback.onConfirm();
    }
}
