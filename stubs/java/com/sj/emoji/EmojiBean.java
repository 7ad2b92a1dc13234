// Stand-in for the emoji pack of XhsEmoticonsKeyBoard (com.sj.emoji): one emoji, its image and
// its text.
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
