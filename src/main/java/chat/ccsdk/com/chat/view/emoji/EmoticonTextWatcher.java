/*
 * Keeps emoji image spans in an emoticon edit field in step with edits. On each change, it clears
 * the old emoji spans from the change's start to the end of the text. It then finds the emoji in
 * that tail and spans each match with an image sized to the field's font height.
 */
package chat.ccsdk.com.chat.view.emoji;

import android.text.Spannable;
import android.widget.EditText;

import java.util.regex.Matcher;

public class EmoticonTextWatcher extends sj.keyboard.interfaces.EmoticonFilter {
    private int fontHeight = -1;

    @Override
    public void filter(EditText editText, CharSequence s, int start, int before, int count) {
        // The font height is measured once, on the first change, and reused for every later
        // change.
        if (fontHeight == -1) fontHeight = sj.keyboard.utils.EmoticonsKeyboardUtils.getFontHeight(editText);
        this.removeSpans(editText.getText(), start, s.toString().length());
        Matcher localMatcher = com.sj.emoji.EmojiDisplay.getMatcher(s.toString().substring(start, s.toString().length()));
        if (localMatcher != null) {
            while (localMatcher.find()) {
                // The hex form of the match's first code point is the key passed to emojiDisplay.
                // Adding start maps the match offsets back into the whole text.
                String str = Integer.toHexString(Character.codePointAt(localMatcher.group(), 0));
                com.sj.emoji.EmojiDisplay.emojiDisplay(editText.getContext(), editText.getText(), str, fontHeight, start + localMatcher.start(), start + localMatcher.end());
            }
        }
    }

    /**
     * 删除已有的span对象
     */
    private void removeSpans(Spannable s, int start, int end) {
        // With an empty range, such as a change right at the end of the text, there are no spans
        // to look up.
        if (start == end) return;
        com.sj.emoji.EmojiSpan[] oldSpans = s.getSpans(start, end, com.sj.emoji.EmojiSpan.class);

        for (int i = 0; i < oldSpans.length; i++) {
            s.removeSpan(oldSpans[i]);
        }
    }

}
