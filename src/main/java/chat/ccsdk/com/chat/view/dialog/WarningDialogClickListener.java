/*
 * Handles the OK tap of WarningDialog2. It dismisses the dialog first, then calls the dialog's
 * ConfirmListener if one is set.
 */
package chat.ccsdk.com.chat.view.dialog;

import android.view.View;

class WarningDialogClickListener implements View.OnClickListener {
    final WarningDialog2 dialog;

    WarningDialogClickListener(WarningDialog2 d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onConfirm();
    }
}
