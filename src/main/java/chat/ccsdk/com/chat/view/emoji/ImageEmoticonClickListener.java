package chat.ccsdk.com.chat.view.emoji;

import android.view.View;

class ImageEmoticonClickListener implements View.OnClickListener {
    final ImageEmoticonItemRenderer parent;
    final sj.keyboard.data.a_2 entity;
    final boolean isDelBtn;

    ImageEmoticonClickListener(ImageEmoticonItemRenderer p, sj.keyboard.data.a_2 emoji, boolean isDel) {
        this.parent = p;
        this.entity = emoji;
        this.isDelBtn = isDel;
    }

    @Override
    public void onClick(View v) {
        if (parent.listener != null) {
            // Passes the page index as the second argument, where EmoticonClickListener passes
            // typeImage.
            parent.listener.a(entity, parent.pageIndex, isDelBtn);
        }
    }

}
