// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): an emoticon shown by its image and entered as
// its text.
package sj.keyboard.data;

public class EmoticonEntity {
    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
