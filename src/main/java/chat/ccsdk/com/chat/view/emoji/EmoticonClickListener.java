package chat.ccsdk.com.chat.view.emoji;

import android.view.View;

import chat.ccsdk.com.chat.base.Constants;

class EmoticonClickListener implements View.OnClickListener {
    final EmoticonItemRenderer parent;
    final sj.keyboard.a.b_2 emoticon;
    final boolean isDelBtn;

    EmoticonClickListener(EmoticonItemRenderer p, sj.keyboard.a.b_2 emoji, boolean isDel) {
        this.parent = p;
        this.emoticon = emoji;
        this.isDelBtn = isDel;
    }

    @Override
    public void onClick(View v) {
        if (parent.listener != null) {
            // Always reports typeImage, which EmoticonInsertListener requires before it inserts
            // anything.
            parent.listener.a(emoticon, Constants.typeImage, isDelBtn);
        }
    }

}
