/*
 * Long-press handler that opens the adapter's copy popup anchored on the content layout, passing
 * true and the current content text. Returning true marks the long press as handled.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;

class NameLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;
    final ChatAdapter.TextViewHolder holder;

    NameLongClickListener(ChatAdapter adapter, ChatAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showPasterPopup(holder.contentLayout, true, holder.contentText.getText().toString());
        return true;
    }
}
