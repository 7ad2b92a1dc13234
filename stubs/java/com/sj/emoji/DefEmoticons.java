// Stand-in for the emoji pack of XhsEmoticonsKeyBoard (com.sj.emoji): the emoji set, each image
// named emoji_0x<code point> among the app's drawables.
package com.sj.emoji;

public class DefEmoticons {
    /**
     * This holds eight emoji only, while the library's set is far larger.
     */
    public static final EmojiBean[] sEmojiArray = {
            emoji(R.drawable.emoji_0x1f601, 0x1f601),
            emoji(R.drawable.emoji_0x1f602, 0x1f602),
            emoji(R.drawable.emoji_0x1f603, 0x1f603),
            emoji(R.drawable.emoji_0x1f604, 0x1f604),
            emoji(R.drawable.emoji_0x1f605, 0x1f605),
            emoji(R.drawable.emoji_0x1f606, 0x1f606),
            emoji(R.drawable.emoji_0x1f609, 0x1f609),
            emoji(R.drawable.emoji_0x1f60a, 0x1f60a),
    };

    private static EmojiBean emoji(int icon, int codePoint) {
        return new EmojiBean(icon, new String(Character.toChars(codePoint)));
    }
}
