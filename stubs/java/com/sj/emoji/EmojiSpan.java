// Stand-in for the emoji pack of XhsEmoticonsKeyBoard (com.sj.emoji): draws one emoji's image in
// place of its text, at the size of the font.
package com.sj.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {
    public EmojiSpan(Context context, int icon, int size) {
        super(sized(context.getResources().getDrawable(icon, null), size));
    }

    private static Drawable sized(Drawable drawable, int size) {
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
