/*
 * A text chip whose click handling goes through DebouncedClickListener; setOnClickFastListener
 * only registers it as the ordinary click listener, so the filtering of repeated taps lives in
 * that listener.
 */
package chat.ccsdk.com.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import chat.ccsdk.com.chat.utils.DebouncedClickListener;

/** A quick-word chip that ignores repeated taps. */
public class QuickWordTextView extends AppCompatTextView {
    public QuickWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickFastListener(DebouncedClickListener listener) {
        setOnClickListener(listener);
    }
}
