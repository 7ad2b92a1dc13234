package cameralibrary.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A span that takes a long press as well as a tap (ClickableLinkMovementMethod tells them apart).
 */
public abstract class LongClickableSpan extends ClickableSpan {
    /**
     * Runs on a long press of the span's text; taps still go to onClick.
     */
    public abstract void onLongClick(View view);
}
