/*
 * Builds a top bar with close, hide and reload icons, a progress bar and an empty spacer, and
 * slides the whole inflated layout up out of sight or back down. show and hide animate over 300 ms
 * by the bar height, plus the content height in portrait. applyOrientation sets that height and
 * the landscape flag, so it should run before either animation to get the right distance. The bar
 * starts expanded, and each call is ignored when it is already in the requested state.
 */
package com.valririx.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.valririx.webview.R;

public class PortExtendBar extends LinearLayout {

    OnExtendBarClickListener clickListener;
    private ImageView closeView, goneView, reloadView;
    private LinearLayout extendBarLayout;
    private View emptyView;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Both in pixels; contentHeight stays 0 until applyOrientation, so until then the slide covers
     * only the bar.
     */
    private float contentHeight = 0, barHeight = 0;
    private boolean expanded = true;
    private boolean landscape = false;
    private View layoutView;
    
    public PortExtendBar(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public PortExtendBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public void show() {
        if (expanded) return;
        expanded = true;
        float targetH = landscape ? barHeight : (barHeight + contentHeight);
        // View animations move only the drawing, not the touch area, so clicks are re-enabled here
        // and turned off in hide to stop the hidden buttons reacting where they used to be.
        layoutView.setClickable(true);
        closeView.setClickable(true);
        goneView.setClickable(true);
        reloadView.setClickable(true);
        // Example: barHeight 168 px and contentHeight 200 in portrait give a slide from -368 to 0;
        // setFillAfter keeps the end position once the animation stops.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -targetH, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        layoutView.startAnimation(animation);
    }

    public void hide() {
        if (!expanded) return;
        expanded = false;
        layoutView.setClickable(false);

        closeView.setClickable(false);
        goneView.setClickable(false);
        reloadView.setClickable(false);
        float targetH = landscape ? barHeight : (barHeight + contentHeight);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -targetH);
        animation.setDuration(300);
        animation.setFillAfter(true);
        layoutView.startAnimation(animation);
    }

    public void applyOrientation(int scr, float contentH) {
        this.contentHeight = contentH;
        if (scr == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            emptyView.setVisibility(View.GONE);
        } else {
            landscape = false;
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            // In portrait the spacer takes the content height, truncated to whole pixels, matching
            // the distance show and hide add for it.
            params.height = (int) contentH;
            emptyView.setLayoutParams(params);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setExtendBarVisible(int visible) {
        extendBarLayout.setVisibility(visible);
    }

    public void setOnExtendBarClickListener(OnExtendBarClickListener listener) {
        clickListener = listener;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressBarVisible(int visible) {
        progressBar.setVisibility(visible);
    }

    private void initViews(Context ctx) {
        barHeight = MediaUtils.dpToPx(ctx, 56.0F);
        // Inflating with attachToRoot true returns this bar itself, so layoutView is the whole bar
        // and the animations move it as one.
        layoutView = LayoutInflater.from(ctx).inflate(R.layout.layout_port_extend_bar, this, true);
        extendBarLayout = findViewById(R.id.lay_extend_bar);
        emptyView = findViewById(R.id.empty_extend);
        progressBar = findViewById(R.id.progress_bar);
        closeView = findViewById(R.id.iv_extend_close);
        closeView.setOnClickListener(new PortBarCloseClickListener(this));
        goneView = findViewById(R.id.iv_extend_gone);
        goneView.setOnClickListener(new PortBarGoneClickListener(this));
        reloadView = findViewById(R.id.iv_extend_reload);
        reloadView.setOnClickListener(new PortBarReloadClickListener(this));
        MediaUtils.scaleImageView(ctx, goneView, 40.0F, 40.0F, 0.0F, 7.0F, 360.0F);
        MediaUtils.scaleImageView(ctx, reloadView, 40.0F, 40.0F, 0.0F, 59.0F, 360.0F);
        MediaUtils.scaleImageView(ctx, closeView, 40.0F, 40.0F, 6.0F, 0.0F, 360.0F);
    }

    public interface OnExtendBarClickListener {
        void onExtend();
        void onGone();
        void onClose();
    }
}
