package chat.ccsdk.com.chat.style;

import android.graphics.drawable.Drawable;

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

    TitleBarStyle(Builder builder) {
        background = builder.background;
        titleSize = builder.titleSize;
        height = builder.height;
        titleColor = builder.titleColor;
        titleGravity = builder.titleGravity;
        backIcon = builder.backIcon;
    }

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
