// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): a set of emoticons cut into pages, with the
// icon of its tab.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity<T> {
    private final List<EmoticonPageEntity<T>> pageEntityList;
    private final String iconUri;

    EmoticonPageSetEntity(List<EmoticonPageEntity<T>> pageEntityList, String iconUri) {
        this.pageEntityList = pageEntityList;
        this.iconUri = iconUri;
    }

    public List<EmoticonPageEntity<T>> getPageEntityList() {
        return pageEntityList;
    }

    public String getIconUri() {
        return iconUri;
    }

    public static class Builder<T> {
        private int line;
        private int row;
        private List<T> emoticonList = new ArrayList<>();
        private PageViewInstantiateListener<EmoticonPageEntity<T>> instantiateListener;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private String iconUri;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity<T>> listener) {
            this.instantiateListener = listener;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            int perPage = line * row - (delBtnStatus == EmoticonPageEntity.DelBtnStatus.GONE ? 0 : 1);
            List<EmoticonPageEntity<T>> pages = new ArrayList<>();
            for (int start = 0; start < emoticonList.size(); start += perPage) {
                List<T> pageList = emoticonList.subList(start, Math.min(start + perPage, emoticonList.size()));
                pages.add(new EmoticonPageEntity<>(pageList, line, row, delBtnStatus, instantiateListener));
            }
            return new EmoticonPageSetEntity<>(pages, iconUri);
        }
    }
}
