package chat.ccsdk.com.chat.view.emoji;

import android.view.ViewGroup;

import chat.ccsdk.com.chat.R;

import sj.keyboard.adpater.EmoticonsAdapter;

final class ImageEmoticonItemRenderer implements sj.keyboard.interfaces.EmoticonDisplayListener<Object> {
    final sj.keyboard.interfaces.EmoticonClickListener listener;
    /**
     * Forwarded unchanged with every click from this renderer.
     */
    final int pageIndex;

    ImageEmoticonItemRenderer(sj.keyboard.interfaces.EmoticonClickListener listener, int index) {
        this.listener = listener;
        this.pageIndex = index;
    }

    @Override
    public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object obj, boolean isDel) {

        // obj must be null or an EmoticonEntity. A null item is drawn only for the delete cell.
        sj.keyboard.data.EmoticonEntity entity = (sj.keyboard.data.EmoticonEntity) obj;
        if (entity == null && !isDel) {
            return;
        }

        viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        if (isDel) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.icon_del);
        } else {
            // Non-delete cells load their image from entity.getIconUri() through the image loader, not from
            // a drawable resource id.
            sj.keyboard.utils.imageloader.ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(entity.getIconUri(), viewHolder.iv_emoticon);
        }

        // Each bind replaces the click listener on a reused view.
        viewHolder.rootView.setOnClickListener(new ImageEmoticonClickListener(this, entity, isDel));
    }

}
