/*
 * Click handler that works through DebouncedClickListener's onSingleClick and asks the adapter to
 * run its picture preview with true for the captured picture view holder.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;

import chat.ccsdk.com.chat.utils.DebouncedClickListener;

class SelectToggleListener extends DebouncedClickListener {
    final ChatAdapter adapter;
    final ChatAdapter.PicViewHolder holder;

    SelectToggleListener(ChatAdapter adapter, ChatAdapter.PicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        adapter.previewPicture(true, holder);
    }
}
