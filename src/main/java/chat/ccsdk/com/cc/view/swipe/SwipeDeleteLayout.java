/*
 * Lays the content child at the left with the delete child just past its right edge, both shifted
 * left by the delete width when open. A ViewDragHelper handles drags and the open and close
 * slides, and computeScroll advances each slide frame by frame. Opening also registers the layout
 * with SwipeManager.
 */
package chat.ccsdk.com.cc.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row whose content (first child) slides left to reveal its delete view (second child).
 * A tap on the closed row counts as a click on the row.
 */
public class SwipeDeleteLayout extends FrameLayout {
    final int closedState = 0;
    final int openState = 1;
    /**
     * Set at once by open and close, before any slide has finished.
     */
    int state = closedState;
    View contentView;
    View deleteView;
    int contentWidth;
    int deleteWidth;
    /**
     * Refreshed at every layout; dragRange equals the delete width, so an open slide moves the
     * content exactly that far.
     */
    int dragRange;
    private final ViewDragHelper dragHelper;
    private float downX;
    private float downY;

    public SwipeDeleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the content as first child and the delete view as second; with fewer children,
        // onLayout fails on a null view.
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        contentWidth = contentView.getMeasuredWidth();
        deleteWidth = deleteView.getMeasuredWidth();
        dragRange = deleteWidth;
        // Example: a 300 px content with an 80 px delete view, when open, lays the content at
        // -80..220 and the delete view at 220..300. Because state flips before a slide ends, a
        // layout during a slide places the views at the end position.
        int offset = state == openState ? -deleteWidth : 0;
        contentView.layout(offset, 0, offset + contentWidth, contentView.getMeasuredHeight());
        deleteView.layout(offset + contentWidth, 0, offset + contentWidth + deleteWidth, getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a drag begins, taking the gesture away from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event feeds the helper first; returning true keeps the rest of the gesture coming
        // here.
        dragHelper.processTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && state == closedState) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the helper is still settling, another frame is requested so the slide keeps
        // moving.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void open() {
        state = openState;
        SwipeManager.getInstance().addLayout(this);
        dragHelper.smoothSlideViewTo(contentView, -dragRange, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void close() {
        state = closedState;
        dragHelper.smoothSlideViewTo(contentView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public View getDeleteView() {
        return deleteView;
    }

    public void setOnSwipeLayoutClickListener(OnClickListener listener) {
        // This listener also receives the taps that onTouchEvent forwards through performClick.
        setOnClickListener(listener);
    }
}
