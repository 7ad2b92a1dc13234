/*
 * When a video message item is clicked, asks the adapter to show its resend dialog for the
 * holder's position. The position is read when the click happens, not when the holder was bound.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatAdapter.VideoViewHolder holder;

    ViewHolderClickListener(ChatAdapter adapter, ChatAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.showResendDialog(adapter.activity, holder.getAdapterPosition());
    }
}
