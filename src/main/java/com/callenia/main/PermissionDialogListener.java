/*
 * Handles the two buttons of a permission confirm dialog. Confirming requests permissions again;
 * cancelling finishes the activity unless keepOpen is set.
 */
package com.callenia.main;

import chat.ccsdk.com.chat.utils.permission.PermissionHelper2;
import chat.ccsdk.com.chat.view.dialog.ConfirmDialog;

class PermissionDialogListener implements ConfirmDialog.TwoButtonListener {
    final Camera2Activity activity;
    final boolean keepOpen;

    PermissionDialogListener(Camera2Activity a, boolean b) {
        this.activity = a;
        this.keepOpen = b;
    }

    @Override
    public void onConfirm() {
        // If this new request is refused, ActivityFinishCallback still finishes the activity,
        // whatever keepOpen says.
        PermissionHelper2.requestPermissions(activity, new ActivityFinishCallback(this));
    }

    @Override
    public void onCancel() {
        if (!keepOpen) {
            activity.finish();
        }
    }
}
