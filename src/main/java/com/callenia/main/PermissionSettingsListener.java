/*
 * Dialog button listener that calls PermissionUtils.openSettings with the message handler's
 * activity when it is clicked.
 */
package com.callenia.main;

import android.content.DialogInterface;

import com.telmezo.permission.PermissionUtils;

class PermissionSettingsListener implements DialogInterface.OnClickListener {
    final BaseGameActivity.MessageHandler owner;

    PermissionSettingsListener(BaseGameActivity.MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.openSettings(owner.activity);
    }
}
