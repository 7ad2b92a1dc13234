/*
 * When a picture item is clicked, asks the adapter to show its resend dialog for the holder's
 * position as read at click time.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;

class OpenItemClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatAdapter.PicViewHolder holder;

    OpenItemClickListener(ChatAdapter adapter, ChatAdapter.PicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.showResendDialog(adapter.activity, holder.getAdapterPosition());
    }
}
