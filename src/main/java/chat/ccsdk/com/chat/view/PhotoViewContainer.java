/*
 * Decides in onInterceptTouchEvent when a downward gesture belongs to the container and not to the
 * pager, then moves the first child with the finger in onTouchEvent. The down position stored
 * during interception is shared with onTouchEvent, which measures the drag from it.
 */
package chat.ccsdk.com.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the picture pager and lets it be dragged down: the listener hears how far, and a drag
 * past a sixth of the height is released to close the viewer; a shorter one springs back.
 */
public class PhotoViewContainer extends FrameLayout {
    private OnDragChangeListener listener;
    private float downX;
    private float downY;
    private boolean dragging;

    public PhotoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragChangeListener(OnDragChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // The container takes over only when the finger goes down past the touch slop and
            // moves more down than sideways; upward or sideways moves stay with the pager.
            dragging = dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dy > Math.abs(ev.getX() - downX);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = getChildAt(0);
        // Upward movement is clamped to 0. For a height of 1200 and a dy of 300, the fraction is
        // 0.25 and the scale sent is 0.95; the scale never drops below 0.8.
        float dy = Math.max(0, event.getY() - downY);
        float fraction = Math.min(1f, dy / getHeight());
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            child.setTranslationY(dy);
            if (listener != null) {
                listener.onDragChange((int) dy, 1 - fraction * 0.2f, fraction);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Release needs more than height / 6, e.g. 200 px of 1200; without a listener, even a
            // long drag springs back.
            if (dy > getHeight() / 6f && listener != null) {
                listener.onRelease();
            } else {
                child.animate().translationY(0).start();
                if (listener != null) {
                    listener.onDragChange(0, 1f, 0f);
                }
            }
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    public interface OnDragChangeListener {
        void onRelease();

        void onDragChange(int dy, float scale, float fraction);
    }
}
