package chat.ccsdk.com.chat.utils;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import cameralibrary.span.LongClickableSpan;

/**
 * Separates a quick tap from a long press on LongClickableSpan text.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
    // Maximum time we expect between a down/up touch event on a span to be
    // considered a click.
    private static final long CLICK_TIMEOUT_MS = 500;

    private long downTime;//按下时间
    Handler handler = new Handler();
    LongClickableSpan clickSpan;
    TextView textView;

    Runnable clickRunnable = new LinkClickRunnable(this);

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        textView = widget;

        // Any release or cancel ends the press, so the pending long-click is dropped.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(clickRunnable);
        }

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point into layout coordinates. Padding and scroll must both be
            // applied before looking up the line and offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            LongClickableSpan[] spans = buffer.getSpans(off, off, LongClickableSpan.class);
            if (spans.length != 0) {
                clickSpan = spans[0];
                if (action == MotionEvent.ACTION_UP) {
                    // The pending long-click was cancelled above. A release within 500 ms counts
                    // as a click, and a later release only does the long-click that already fired.
                    long tm=System.currentTimeMillis() - downTime;
                    if (tm < CLICK_TIMEOUT_MS){
                        clickSpan.onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                    // If no ACTION_UP arrives within 500 ms, the long-click fires.
                    handler.postDelayed(clickRunnable, CLICK_TIMEOUT_MS);
                }
                // Consuming the event over a span keeps the default link handling from acting on
                // it as well.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
