/*
 * Bar view that slides its content one bar width to the left and back. expand and collapse each
 * run a 300 ms translation by barWidth and toggle whether the three buttons and the content take
 * clicks. The expanded flag makes repeated calls in the same direction do nothing. Button clicks
 * go to listener objects created in initViews.
 */
package com.valririx.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.valririx.webview.R;

public class LandExtendBar extends RelativeLayout {
    /**
     * Slide distance from MediaUtils.dpToPx with 84; it stays 0 until initViews runs in either
     * constructor.
     */
    private float barWidth = 0f;
    /**
     * Starts true, matching the unmoved layout, so the first expand does nothing and the first
     * collapse animates.
     */
    private boolean expanded = true;
    private View extendView;
    private ImageView closeButton;
    private ImageView goneButton;
    private ImageView reloadButton;
    private Context context;
    /**
     * Package-visible, and null until setOnExtendBarClickListener is called.
     */
    OnExtendBarClickListener listener;

    public LandExtendBar(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public LandExtendBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public void expand() {
        if (expanded) {
            return;
        }
        this.expanded = true;
        // Clicks are enabled again before the slide starts, so the buttons accept taps while
        // moving back into place.
        this.closeButton.setClickable(true);
        this.goneButton.setClickable(true);
        this.reloadButton.setClickable(true);
        extendView.setClickable(true);
        // Slides from -barWidth back to 0, and fillAfter holds the final position once the
        // animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(-barWidth, 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        extendView.startAnimation(translateAnimation);
    }

    public interface OnExtendBarClickListener {
        void onExpand();

        void onCollapse();

        void onClose();
    }

    public void setOnExtendBarClickListener(OnExtendBarClickListener onExtendBarClickListener) {
        this.listener = onExtendBarClickListener;
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view itself, so extendView is the bar and
        // the animations move the whole bar.
        extendView = LayoutInflater.from(context).inflate(R.layout.layout_land_extend_bar, this, true);
        this.barWidth = MediaUtils.dpToPx(context, 84.0f);
        this.closeButton = findViewById(R.id.iv_extend_close);
        this.closeButton.setOnClickListener(new ExtendBarCloseClickListener(this));
        this.goneButton = findViewById(R.id.iv_extend_gone);
        this.goneButton.setOnClickListener(new ExtendBarGoneClickListener(this));
        this.reloadButton = findViewById(R.id.iv_extend_reload);
        this.reloadButton.setOnClickListener(new ExtendBarReloadClickListener(this));
        MediaUtils.scaleView(context, this, 360.0f);
    }


    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        this.closeButton.setClickable(false);
        this.goneButton.setClickable(false);
        this.reloadButton.setClickable(false);
        // Clicks are disabled at once, before the slide; a view animation moves only the drawing,
        // so the old area would otherwise still take taps.
        extendView.setClickable(false);

        // Moves from the resting place to one bar width to the left.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -barWidth, 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        extendView.startAnimation(translateAnimation);
    }
}
