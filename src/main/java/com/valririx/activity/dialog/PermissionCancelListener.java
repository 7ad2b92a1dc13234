/*
 * Cancel button handler for PermissionDialog: it only dismisses the dialog, because this dialog
 * holds no callback to notify.
 */
package com.valririx.activity.dialog;

import android.view.View;

class PermissionCancelListener implements View.OnClickListener {

    final PermissionDialog dialog;

    PermissionCancelListener(PermissionDialog permissionDialog) {
        this.dialog = permissionDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();

    }
}
