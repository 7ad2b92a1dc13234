/*
 * Holds a title-bar look that is built once through Builder and then applied to given views. Each
 * setting left at its default (null or zero) leaves that part of the view as the layout made it. A
 * style built with nothing set therefore changes nothing.
 */
package chat.ccsdk.com.chat.style;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The look of a chat screen's title bar that the host sets on SessionManager: background, title
 * size (sp), colour (a colour resource id) and gravity, bar height (dp) and back icon.
 */
public class TitleBarStyle {
    public final Drawable background;
    public final int titleSize;
    public final float height;
    public final int titleColor;
    public final int titleGravity;
    public final Drawable backIcon;

    /**
     * Copies the builder's fields, so later setter calls on the same builder do not reach a style
     * already built.
     */
    TitleBarStyle(Builder builder) {
        background = builder.background;
        titleSize = builder.titleSize;
        height = builder.height;
        titleColor = builder.titleColor;
        titleGravity = builder.titleGravity;
        backIcon = builder.backIcon;
    }

    /** Gives a screen's title bar, its title and its back button this look. */
    public void apply(View bar, TextView title, ImageView back) {
        if (background != null) {
            bar.setBackground(background);
        }
        // Height is in dp; for example, 48 at density 2.0 gives params.height of 96 px. The bar
        // must already have layout params, or getLayoutParams yields null and this step fails.
        if (height > 0) {
            ViewGroup.LayoutParams params = bar.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, bar.getResources().getDisplayMetrics());
            bar.setLayoutParams(params);
        }
        // Size is applied in sp, so it follows the user's font scale.
        if (titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        // titleColor is a colour resource id resolved here, not an ARGB value. Zero means unset,
        // and a raw colour passed in would be looked up as an id.
        if (titleColor != 0) {
            title.setTextColor(ContextCompat.getColor(title.getContext(), titleColor));
        }
        // A gravity of 0 cannot be applied through the style, since 0 means unset.
        if (titleGravity != 0) {
            title.setGravity(titleGravity);
        }
        if (backIcon != null) {
            back.setImageDrawable(backIcon);
        }
    }

    /**
     * Every setter returns the builder for chaining, and build may be called with any subset of
     * settings.
     */
    public static class Builder {
        Drawable background;
        int titleSize;
        float height;
        int titleColor;
        int titleGravity;
        Drawable backIcon;

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder setBackIcon(Drawable backIcon) {
            this.backIcon = backIcon;
            return this;
        }

        public TitleBarStyle build() {
            return new TitleBarStyle(this);
        }
    }
}
