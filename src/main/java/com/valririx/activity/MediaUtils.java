/*
 * Both design helpers use designScale, which divides the shorter screen side by the design width,
 * so the same scale results in portrait and landscape. scaleImageView rewrites an ImageView's
 * layout params in pixels, while scaleView leaves the layout alone and scales how the view is
 * drawn.
 */
package com.valririx.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// Sizes for the extend bars: dp to px, and design sizes (on a screen designWidth wide) to px.
final class MediaUtils {
    private MediaUtils() {
    }

    static float dpToPx(Context context, float dp) {
        // For example, 10 dp at a density of 3 gives 30 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    private static float designScale(Context context, float designWidth) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On a 1080 x 1920 screen with designWidth 750, the scale is 1080 / 750 = 1.44.
        return Math.min(dm.widthPixels, dm.heightPixels) / designWidth;
    }

    static void scaleImageView(Context context, ImageView view, float width, float height, float marginLeft,
                               float marginTop, float designWidth) {
        float scale = designScale(context, designWidth);
        // The view's parent must give it margin layout params, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Each value is truncated to whole pixels; at scale 1.44, a design width of 100 becomes
        // 144 px.
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        params.leftMargin = (int) (marginLeft * scale);
        params.topMargin = (int) (marginTop * scale);
        view.setLayoutParams(params);
    }

    static void scaleView(Context context, View view, float designWidth) {
        // Dividing by density assumes the view's own sizes are in dp: at scale 1.44 and density 3
        // the factor is 0.48, so a 100 dp view drawn at 300 px ends up 144 px wide.
        float scale = designScale(context, designWidth) / context.getResources().getDisplayMetrics().density;
        // A pivot at the top-left corner keeps that corner in place while the view shrinks or
        // grows.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
