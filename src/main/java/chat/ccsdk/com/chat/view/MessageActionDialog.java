/*
 * Builds a ConfirmDialog whose confirm button runs the given callback, and fills its single text
 * area with a title and a message.
 */
package chat.ccsdk.com.chat.view;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import chat.ccsdk.com.chat.view.dialog.ConfirmDialog;

/** Asks to confirm an action on a message, such as sending a failed one again. */
public class MessageActionDialog extends ConfirmDialog {
    public MessageActionDialog(AppCompatActivity activity, boolean cancelable, final MessageActionCallback callback) {
        super(activity, new DialogCallback() {
            @Override
            public void onConfirm() {
                callback.onAction();
            }
        });
        setCancelable(cancelable);
    }

    public void setContent(String title, String message, String ok, String cancel) {
        // An empty or null title leaves only the message; otherwise the title sits on its own line
        // above it. The cancel text is passed before the ok text.
        setTitleAndButtons(TextUtils.isEmpty(title) ? message : title + "\n" + message, cancel, ok);
    }

    public interface MessageActionCallback {
        void onAction();
    }
}
