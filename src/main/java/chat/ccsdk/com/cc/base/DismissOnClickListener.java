/*
 * Click listener that dismisses its dialog only if the dialog's dismissOnClick flag is set at the
 * moment of the click.
 */
package chat.ccsdk.com.cc.base;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    DismissOnClickListener(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
