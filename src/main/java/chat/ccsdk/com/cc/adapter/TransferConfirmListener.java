/*
 * Confirm callback of a two-button dialog: if the stored activity is a YsServiceActivity, the app
 * message at position is sent to the server through it, and any other activity type makes
 * confirming do nothing.
 */
package chat.ccsdk.com.cc.adapter;

import androidx.appcompat.app.AppCompatActivity;

import chat.ccsdk.com.chat.activity.YsServiceActivity;
import chat.ccsdk.com.cc.view.dialog.NoTitleTwoButtonDialog;

class TransferConfirmListener implements NoTitleTwoButtonDialog.ConfirmCallback {

    final ChatAdapter adapter;
    final AppCompatActivity activity;
    final int position;

    TransferConfirmListener(ChatAdapter adapter, AppCompatActivity activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // position is read when confirm is pressed, so the messages list must not have shifted
        // since the dialog opened.
        if (activity instanceof YsServiceActivity) {
            ((YsServiceActivity) activity).sendToServer(adapter.messages.get(position).appMessage);
        }

    }
}
