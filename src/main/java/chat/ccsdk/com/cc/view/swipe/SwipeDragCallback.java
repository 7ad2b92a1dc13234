/*
 * Drives the horizontal drag of a swipe-to-delete row, where the content view and the delete view
 * beside it move together. Whichever view is dragged is clamped, and the other is laid out to
 * follow it. The row's open or closed state flips at half the delete width, and releasing the
 * finger snaps the row fully open or closed.
 */
package chat.ccsdk.com.cc.view.swipe;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class SwipeDragCallback extends ViewDragHelper.Callback {
    final SwipeDeleteLayout layout;

    SwipeDragCallback(SwipeDeleteLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return this.layout.dragRange;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Content left is kept within [-dragRange, 0]. Delete left is kept within [contentWidth -
        // deleteWidth, contentWidth], for example 800 to 1000 for widths 1000 and 200.
        int newLeft = left;
        if (child == this.layout.contentView) {
            if (left > 0) {
                newLeft = 0;
            }

            if (newLeft < -this.layout.dragRange) {
                newLeft = -this.layout.dragRange;
            }
        } else if (child == this.layout.deleteView) {
            if (newLeft > this.layout.contentWidth) {
                newLeft = this.layout.contentWidth;
            }

            if (newLeft < this.layout.contentWidth - this.layout.deleteWidth) {
                newLeft = this.layout.contentWidth - this.layout.deleteWidth;
            }
        }

        return newLeft;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (changedView == this.layout.contentView) {
            int deleteLeft = this.layout.deleteView.getLeft() + dx;
            this.layout.deleteView.layout(deleteLeft, this.layout.getTop(), deleteLeft + this.layout.deleteWidth, this.layout.getBottom());
        } else if (changedView == this.layout.deleteView) {
            this.layout.contentView.layout(left - this.layout.contentWidth, this.layout.contentView.getTop(), left, this.layout.contentView.getBottom());
        }

        // Past half of the delete view counts as open and is tracked by the manager
        if (this.layout.contentView.getLeft() < -this.layout.deleteWidth / 2 && this.layout.state == this.layout.closedState) {
            this.layout.state = this.layout.openState;
            // Only the closed-to-open change registers the row; going back to closed here does not
            // remove it from the manager.
            SwipeManager.getInstance().addLayout(this.layout);
        } else if (this.layout.contentView.getLeft() > -this.layout.deleteWidth / 2 && this.layout.state == this.layout.openState) {
            this.layout.state = this.layout.closedState;
        }

    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // With contentWidth 1000 and dragRange 200, a content right edge below 900 opens the row;
        // otherwise it closes.
        if (this.layout.contentView.getRight() < this.layout.contentWidth - this.layout.dragRange / 2) {
            this.layout.open();
        } else {
            this.layout.close();
        }

    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the two row children can be dragged.
        return child == this.layout.contentView || child == this.layout.deleteView;
    }
}
