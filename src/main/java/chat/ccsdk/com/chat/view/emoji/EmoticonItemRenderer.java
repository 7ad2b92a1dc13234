package chat.ccsdk.com.chat.view.emoji;

import android.view.ViewGroup;

import chat.ccsdk.com.chat.R;

import sj.keyboard.adpater.EmoticonsAdapter;

final class EmoticonItemRenderer implements sj.keyboard.b.b_2<Object> {
    final sj.keyboard.b.a_2 listener;

    EmoticonItemRenderer(sj.keyboard.b.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object obj, boolean isDel) {

        // obj must be null or a b_2. A null item is drawn only for the delete cell. Otherwise the
        // holder is left untouched.
        sj.keyboard.a.b_2 emojicon = (sj.keyboard.a.b_2) obj;
        if (emojicon == null && !isDel) {
            return;
        }
        viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        if (isDel) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.icon_del);
        } else {
            viewHolder.iv_emoticon.setImageResource(emojicon.a);
        }

        // Each bind sets a new listener, replacing the one on a reused view.
        viewHolder.rootView.setOnClickListener(new EmoticonClickListener(this, emojicon, isDel));
    }

}
