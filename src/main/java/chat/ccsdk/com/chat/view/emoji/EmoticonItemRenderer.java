package chat.ccsdk.com.chat.view.emoji;

import android.view.ViewGroup;

import chat.ccsdk.com.chat.R;

import sj.keyboard.adpater.EmoticonsAdapter;

final class EmoticonItemRenderer implements sj.keyboard.interfaces.EmoticonDisplayListener<Object> {
    final sj.keyboard.interfaces.EmoticonClickListener listener;

    EmoticonItemRenderer(sj.keyboard.interfaces.EmoticonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object obj, boolean isDel) {

        // obj must be null or an EmojiBean. A null item is drawn only for the delete cell. Otherwise the
        // holder is left untouched.
        com.sj.emoji.EmojiBean emojicon = (com.sj.emoji.EmojiBean) obj;
        if (emojicon == null && !isDel) {
            return;
        }
        viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        if (isDel) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.icon_del);
        } else {
            viewHolder.iv_emoticon.setImageResource(emojicon.icon);
        }

        // Each bind sets a new listener, replacing the one on a reused view.
        viewHolder.rootView.setOnClickListener(new EmoticonClickListener(this, emojicon, isDel));
    }

}
