/*
 * When the dialog is cancelled, for example by a back press, the activity's warning dialog is
 * dismissed first and the activity is then finished.
 */
package chat.ccsdk.com.chat.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final YsServiceActivity activity;

    DialogCancelListener(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.warningDialog.dismissDialog();
        this.activity.finishActivity();
    }
}
