/*
 * Turns emoticon taps into edits of one EditText. The delete cell sends a backspace. Any other
 * cell inserts its emoji text at the cursor.
 */
package chat.ccsdk.com.chat.view.emoji;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import chat.ccsdk.com.chat.base.Constants;

final class EmoticonInsertListener implements sj.keyboard.interfaces.EmoticonClickListener {
    final EditText editText;

    EmoticonInsertListener(EditText edit) {
        this.editText = edit;
    }

    @Override
    public void onEmoticonClick(Object item, int actionType, boolean isDelBtn) {
        // Delete is checked before the null test, because the delete cell can carry a null item.
        if (isDelBtn) {
            EmojiUtils.deleteLastChar(editText);
        } else {
            if (item == null) {
                return;
            }

            // Only the image action type inserts text. Any other action type is ignored.
            if (actionType == Constants.typeImage) {
                String content = null;
                // Both emoji beans and keyboard entities are accepted. Any other item type leaves
                // content null, so nothing is inserted, and the same happens for an empty string.
                if (item instanceof com.sj.emoji.EmojiBean) {
                    content = ((com.sj.emoji.EmojiBean) item).emoji;
                } else if (item instanceof sj.keyboard.data.EmoticonEntity) {
                    content = ((sj.keyboard.data.EmoticonEntity) item).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start. If text is selected, it stays and the emoji goes
                // in front of it.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, content);
            }
        }
    }

}
