/*
 * Inserts the chosen emoticon at the cursor of the keyboard's chat field, or removes the last
 * character when the delete key is pressed.
 */
package chat.ccsdk.com.chat.activity;

import android.text.TextUtils;

import chat.ccsdk.com.chat.base.Constants;
import chat.ccsdk.com.chat.view.emoji.EmojiUtils;

class EmojiSelectListener implements sj.keyboard.interfaces.EmoticonClickListener {
    final YsServiceActivity activity;

    EmojiSelectListener(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onEmoticonClick(Object data, int actionType, boolean isDelete) {
        // Delete is checked before data, so a delete event that also carries data still only
        // removes a character.
        if (isDelete) {
            EmojiUtils.deleteLastChar(this.activity.emoticonsKeyBoard.getEtChat());
        } else if (data != null) {
            String content;
            // Clicks whose action type equals Constants.typeVideo insert nothing.
            if (actionType == Constants.typeVideo) {
                return;
            }
            content = null;
            if (data instanceof com.sj.emoji.EmojiBean) {
                content = ((com.sj.emoji.EmojiBean) data).emoji;
            } else if (data instanceof sj.keyboard.data.EmoticonEntity) {
                content = ((sj.keyboard.data.EmoticonEntity) data).getContent();
            }
            // An unrecognised data type leaves content null, so nothing is inserted. Inserting at
            // the selection start puts the text at the cursor, not at the end.
            if (!TextUtils.isEmpty(content)) {
                int selectionStart = this.activity.emoticonsKeyBoard.getEtChat().getSelectionStart();
                this.activity.emoticonsKeyBoard.getEtChat().getText().insert(selectionStart, content);
            }
        }
    }
}
