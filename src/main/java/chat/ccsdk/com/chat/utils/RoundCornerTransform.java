/*
 * Glide bitmap transformation that redraws a bitmap with rounded corners. transform hands the
 * bitmap to roundCrop, which paints it through a clamped BitmapShader as an anti-aliased round
 * rect onto a same-sized ARGB_8888 bitmap.
 */
package chat.ccsdk.com.chat.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundCornerTransform extends BitmapTransformation {
    /**
     * The corner radius of this instance, in px.
     */
    private float cornerRadius;

    /**
     * The argument is in dp and is converted with the system density: 8 at density 3 gives a 24 px
     * radius.
     */
    public RoundCornerTransform(int cornerRadius) {
        this.cornerRadius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;//圆角的弧度
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the source size when one is returned and otherwise allocates
        // one. outWidth and outHeight are ignored, so the output keeps the source size.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
