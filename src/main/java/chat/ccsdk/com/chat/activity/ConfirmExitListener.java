/*
 * Confirming the WarningDialog2 finishes the chat activity through its finishActivity method; it
 * does nothing else.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.view.dialog.WarningDialog2;

class ConfirmExitListener implements WarningDialog2.ConfirmListener {
    final YsServiceActivity activity;

    ConfirmExitListener(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.finishActivity();
    }
}
