/*
 * Click handler for one emoji cell. It forwards the cell's EmojiBean and delete flag to the
 * renderer's listener, always with the image action type, which is the one type that
 * EmoticonInsertListener inserts.
 */
package chat.ccsdk.com.chat.view.emoji;

import android.view.View;

import chat.ccsdk.com.chat.base.Constants;

class EmoticonClickListener implements View.OnClickListener {
    final EmoticonItemRenderer parent;
    final com.sj.emoji.EmojiBean emoticon;
    final boolean isDelBtn;

    EmoticonClickListener(EmoticonItemRenderer p, com.sj.emoji.EmojiBean emoji, boolean isDel) {
        this.parent = p;
        this.emoticon = emoji;
        this.isDelBtn = isDel;
    }

    @Override
    public void onClick(View v) {
        if (parent.listener != null) {
            parent.listener.onEmoticonClick(emoticon, Constants.typeImage, isDelBtn);
        }
    }

}
