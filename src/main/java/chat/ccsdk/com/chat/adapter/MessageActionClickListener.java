/*
 * Callback for the message action dialog that sends the message at the stored position to the
 * server. The index is fixed when the listener is built, and nothing happens unless the activity
 * is a YsServiceActivity.
 */
package chat.ccsdk.com.chat.adapter;

import androidx.appcompat.app.AppCompatActivity;

import chat.ccsdk.com.chat.activity.YsServiceActivity;
import chat.ccsdk.com.chat.view.MessageActionDialog.MessageActionCallback;

class MessageActionClickListener implements MessageActionCallback {
    final ChatAdapter adapter;
    final AppCompatActivity activity;
    final int position;

    MessageActionClickListener(ChatAdapter adapter, AppCompatActivity activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAction() {
        if (activity instanceof YsServiceActivity) {
            ((YsServiceActivity) activity).sendToServer(adapter.messages.get(position).appMessage);
        }
    }
}
