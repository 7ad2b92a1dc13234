package chat.ccsdk.com.chat.adapter;

import android.view.View;

import chat.ccsdk.com.chat.utils.DebouncedClickListener;

class SwipeLayoutClickListener extends DebouncedClickListener {
    final ConversationListAdapter adapter;

    SwipeLayoutClickListener(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        if (ConversationListAdapter.itemClickListener != null) {
            ConversationListAdapter.itemClickListener.onItemClick(v, adapter.sessions.get((int) v.getTag()));
        }
    }
}
