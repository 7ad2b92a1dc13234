/*
 * Long-press handler that opens the adapter's copy popup anchored on the user's post layout,
 * passing false and the post's current text. Returning true consumes the press, so no normal click
 * follows it.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;

class MessageCopyLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;
    final ChatAdapter.TextViewHolder holder;

    MessageCopyLongClickListener(ChatAdapter adapter, ChatAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showPasterPopup(holder.userPostLayout, false, holder.userPostText.getText().toString());
        return true;
    }
}
