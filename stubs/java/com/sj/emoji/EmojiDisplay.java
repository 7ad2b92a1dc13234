// Stand-in for the emoji pack of XhsEmoticonsKeyBoard (com.sj.emoji): finds the emoji of the set in
// a text and puts their images over them.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiDisplay {
    private static Pattern pattern;

    private static Pattern getPattern() {
        if (pattern == null) {
            StringBuilder regex = new StringBuilder();
            for (EmojiBean bean : DefEmoticons.sEmojiArray) {
                if (regex.length() > 0) regex.append('|');
                regex.append(Pattern.quote(bean.emoji));
            }
            pattern = Pattern.compile(regex.toString());
        }
        return pattern;
    }

    public static Matcher getMatcher(CharSequence text) {
        return getPattern().matcher(text);
    }

    /** Draws the emoji of code point emojiHex (e.g. "1f601") over start..end of the text. */
    public static void emojiDisplay(Context context, Spannable spannable, String emojiHex, int fontSize, int start, int end) {
        String emoji = new String(Character.toChars(Integer.parseInt(emojiHex, 16)));
        for (EmojiBean bean : DefEmoticons.sEmojiArray) {
            if (bean.emoji.equals(emoji)) {
                spannable.setSpan(new EmojiSpan(context, bean.icon, fontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            }
        }
    }

    /** Draws every emoji of the set found in text over the same places of spannable. */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize) {
        Matcher matcher = getMatcher(text);
        while (matcher.find()) {
            String hex = Integer.toHexString(Character.codePointAt(matcher.group(), 0));
            emojiDisplay(context, spannable, hex, fontSize, matcher.start(), matcher.end());
        }
        return spannable;
    }
}
