/*
 * Reacts to the outcome of a permission request started from a permission dialog's confirm button.
 */
package com.callenia.main;

import chat.ccsdk.com.chat.utils.permission.PermissionHelper2;

class ActivityFinishCallback implements PermissionHelper2.PermissionCallback {
    final PermissionDialogListener owner;

    ActivityFinishCallback(PermissionDialogListener permissionDialogListener) {
        this.owner = permissionDialogListener;
    }

    @Override
    public void onFailure() {
        // A refused request closes the activity; a granted one leaves it open and does nothing
        // here.
        owner.activity.finish();
    }

    @Override
    public void onSuccess() {
    }
}
