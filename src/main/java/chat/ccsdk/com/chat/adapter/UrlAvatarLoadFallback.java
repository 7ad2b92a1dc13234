package chat.ccsdk.com.chat.adapter;

import chat.ccsdk.com.chat.utils.ImageLoader;

import imcore.Imcore;

class UrlAvatarLoadFallback implements ImageLoader.OnLoadFailListener {
    final ConversationListAdapter adapter;
    final ConversationListAdapter.ConversationViewHolder holder;
    final Imcore.AppSession session;

    UrlAvatarLoadFallback(ConversationListAdapter adapter, ConversationListAdapter.ConversationViewHolder holder, Imcore.AppSession session) {
        this.adapter = adapter;
        this.holder = holder;
        this.session = session;
    }

    @Override
    public void onLoadFail() {
        adapter.bindDefaultAvatar(holder, session);
    }
}
