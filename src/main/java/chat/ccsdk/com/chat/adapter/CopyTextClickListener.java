/*
 * Copies the captured text to the clipboard through the adapter's activity and confirms with a
 * short toast. It then closes the popup that offered the copy action.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.ChatUtils;

class CopyTextClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final String text;
    final PopupWindow popupWindow;

    CopyTextClickListener(ChatAdapter adapter, String text, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.text = text;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        ChatUtils.copyToClipboard(adapter.activity, text);
        Toast.makeText(adapter.activity, R.string.copy_success, Toast.LENGTH_SHORT).show();
        // The isShowing check skips the dismiss when the popup has already closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
