/*
 * Stacks each warning notice as its own plain TextView in a vertical column. The content block is
 * only stored.
 */
package chat.ccsdk.com.cc.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.Chat.ContentBlock;

import java.util.List;

/**
 * The big card's warning block: one line per notice.
 */
public class BigCardWarnView extends LinearLayout {
    private ContentBlock contentBlock;

    public BigCardWarnView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setContentBlock(ContentBlock contentBlock) {
        this.contentBlock = contentBlock;
    }

    /**
     * Each call appends lines after any already added; existing lines are not cleared first.
     */
    public void setNotices(List<String> notices) {
        for (String notice : notices) {
            TextView line = new TextView(getContext());
            line.setText(notice);
            addView(line);
        }
    }
}
