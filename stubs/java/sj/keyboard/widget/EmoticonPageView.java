// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): the view of one emoticon page, a grid.
package sj.keyboard.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

public class EmoticonPageView extends FrameLayout {
    private final GridView gridView;

    public EmoticonPageView(Context context) {
        super(context);
        gridView = new GridView(context);
        gridView.setSelector(android.R.color.transparent);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return gridView;
    }

    public void setNumColumns(int column) {
        gridView.setNumColumns(column);
    }
}
