package chat.ccsdk.com.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** One line of text, cut with "…" at the end. */
public class EllipsizeTextView extends AppCompatTextView {
    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // END ellipsizing cuts only a single line; without this the text would wrap instead of
        // ending in "…".
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
