/*
 * Builds a solid-colour drawable with rounded corners, for use as a view background; the radius is
 * in pixels.
 */
package chat.ccsdk.com.chat.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    public static Drawable createRoundedDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
