package chat.ccsdk.com.chat.view.emoji;

import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

public class EmoticonTextWatcher extends sj.keyboard.b.c_2 {
    /**
     * -1 means not yet computed. The value is taken from the first EditText seen and reused for
     * every later edit.
     */
    private int cachedTag = -1;

    @Override
    public void a(EditText editText, CharSequence s, int start, int before, int count) {
        if (cachedTag == -1) cachedTag = sj.keyboard.c.a_2.a((TextView) editText);
        // Spans from start to the end of the text are cleared before re-matching, so changed text
        // keeps no stale spans.
        this.removeSpans(editText.getText(), start, s.toString().length());
        Matcher localMatcher = sj.keyboard.a.c_2.a(s.toString().substring(start, s.toString().length()));
        if (localMatcher != null) {
            while (localMatcher.find()) {
                // Hex of the match's first code point, e.g. U+1F600 gives "1f600". Match offsets
                // are relative to the substring, hence adding start.
                String str = Integer.toHexString(Character.codePointAt(localMatcher.group(), 0));
                sj.keyboard.a.c_2.a(editText.getContext(), editText.getText(), str, cachedTag, start + localMatcher.start(), start + localMatcher.end());
            }
        }
    }

    /**
     * 删除已有的span对象
     */
    private void removeSpans(Spannable s, int start, int end) {
        // An empty range has nothing to remove.
        if (start == end) return;
        sj.keyboard.a.f[] oldSpans = s.getSpans(start, end, sj.keyboard.a.f.class);

        for (int i = 0; i < oldSpans.length; i++) {
            s.removeSpan(oldSpans[i]);
        }
    }

}
