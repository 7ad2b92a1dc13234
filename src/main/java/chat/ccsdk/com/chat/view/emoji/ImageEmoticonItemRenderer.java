package chat.ccsdk.com.chat.view.emoji;

import android.view.ViewGroup;

import chat.ccsdk.com.chat.R;

import sj.keyboard.adpater.EmoticonsAdapter;

final class ImageEmoticonItemRenderer implements sj.keyboard.b.b_2<Object> {
    final sj.keyboard.b.a_2 listener;
    /**
     * Forwarded unchanged with every click from this renderer.
     */
    final int pageIndex;

    ImageEmoticonItemRenderer(sj.keyboard.b.a_2 listener, int index) {
        this.listener = listener;
        this.pageIndex = index;
    }

    @Override
    public void a(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object obj, boolean isDel) {

        // obj must be null or an a_2. A null item is drawn only for the delete cell.
        sj.keyboard.data.a_2 entity = (sj.keyboard.data.a_2) obj;
        if (entity == null && !isDel) {
            return;
        }

        viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        if (isDel) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.icon_del);
        } else {
            // Non-delete cells load their image from entity.c() through the image loader, not from
            // a drawable resource id.
            sj.keyboard.utils.imageloader.b_2.a(viewHolder.iv_emoticon.getContext()).a(entity.c(), viewHolder.iv_emoticon);
        }

        // Each bind replaces the click listener on a reused view.
        viewHolder.rootView.setOnClickListener(new ImageEmoticonClickListener(this, entity, isDel));
    }

}
