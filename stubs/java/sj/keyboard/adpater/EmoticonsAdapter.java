// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): the grid adapter of one emoticon page; each
// cell is bound by the display listener, blank cells get a null item.
package sj.keyboard.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final EmoticonPageEntity<T> mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener<Object> mOnDisPlayListener;

    public EmoticonsAdapter(Context context, EmoticonPageEntity<T> emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mContext = context;
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<Object> listener) {
        this.mOnDisPlayListener = listener;
    }

    @Override
    public int getCount() {
        int size = mEmoticonPageEntity.getEmoticonList().size();
        switch (mEmoticonPageEntity.getDelBtnStatus()) {
            case LAST:
                return mEmoticonPageEntity.getLine() * mEmoticonPageEntity.getRow();
            case FOLLOW:
                return size + 1;
            default:
                return size;
        }
    }

    @Override
    public Object getItem(int position) {
        return position < mEmoticonPageEntity.getEmoticonList().size() ? mEmoticonPageEntity.getEmoticonList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        return mEmoticonPageEntity.getDelBtnStatus() != EmoticonPageEntity.DelBtnStatus.GONE && position == getCount() - 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LinearLayout root = new LinearLayout(mContext);
            // Cells here are a fixed 40 dp high. The library sizes each cell from the height of
            // its parent grid.
            int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewHolder.rootView = root;
            viewHolder.ly_root = root;
            viewHolder.iv_emoticon = image;
            root.setTag(viewHolder);
            convertView = root;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Object item = getItem(position);
        final boolean isDelBtn = isDelBtn(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, item, isDelBtn);
        } else if (mOnEmoticonClickListener != null && (item != null || isDelBtn)) {
            viewHolder.rootView.setOnClickListener(v -> mOnEmoticonClickListener.onEmoticonClick(item, 0, isDelBtn));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }
}
