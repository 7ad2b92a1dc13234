package chat.ccsdk.com.chat.adapter;

import android.view.View;

import chat.ccsdk.com.cc.view.swipe.SwipeManager;

class ConversationClickListener implements View.OnClickListener {
    final ConversationListAdapter adapter;
    final ConversationListAdapter.ConversationViewHolder holder;

    ConversationClickListener(ConversationListAdapter adapter, ConversationListAdapter.ConversationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //删除按钮点击事件
        SwipeManager.getInstance().close(holder.swipeLayout);
        if (adapter.deleteClickListener != null) {
            adapter.deleteClickListener.onDeleteClick(adapter.sessions.get((int) v.getTag()),
                    (int) v.getTag());
        }
    }
}
