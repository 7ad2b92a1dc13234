/*
 * When a text message item is clicked, asks the adapter to show its resend dialog for the holder's
 * position. The position is read at click time, so it follows the item's current place in the
 * list.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatAdapter.TextViewHolder holder;

    ItemClickListener(ChatAdapter adapter, ChatAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.showResendDialog(adapter.activity, holder.getAdapterPosition());
    }
}
