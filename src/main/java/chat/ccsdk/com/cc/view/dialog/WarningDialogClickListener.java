/*
 * Click handler for a warning dialog that first dismisses it, then calls the dialog's confirm
 * listener when one is set.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.view.View;

class WarningDialogClickListener implements View.OnClickListener {
    final WarningDialog dialog;

    WarningDialogClickListener(WarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }

    }
}
