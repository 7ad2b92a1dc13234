package chat.ccsdk.com.cc.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded backgrounds for the dialogs.
 */
public class CornerUtils {

    /** A solid rectangle of the given colour with all four corners rounded by radius pixels. */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        // A new drawable on every call, so a caller can change it without affecting other views.
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels, so dp values need converting first.
        drawable.setCornerRadius(radius);
        drawable.setColor(bgColor);
        return drawable;
    }
}
