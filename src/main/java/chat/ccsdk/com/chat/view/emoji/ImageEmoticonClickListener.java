/*
 * Click handler for one image-emoticon cell. It forwards the cell's entity and delete flag to the
 * renderer's listener, and passes the renderer's page index in the action-type argument.
 */
package chat.ccsdk.com.chat.view.emoji;

import android.view.View;

class ImageEmoticonClickListener implements View.OnClickListener {
    final ImageEmoticonItemRenderer parent;
    final sj.keyboard.data.EmoticonEntity entity;
    final boolean isDelBtn;

    ImageEmoticonClickListener(ImageEmoticonItemRenderer p, sj.keyboard.data.EmoticonEntity emoji, boolean isDel) {
        this.parent = p;
        this.entity = emoji;
        this.isDelBtn = isDel;
    }

    @Override
    public void onClick(View v) {
        if (parent.listener != null) {
            parent.listener.onEmoticonClick(entity, parent.pageIndex, isDelBtn);
        }
    }

}
