/*
 * Turns an image Uri into an upright Bitmap and scales a Bitmap into a fixed-size frame.
 * loadOrientedBitmap reads the source twice, once to decode the pixels and once for the EXIF
 * orientation tag, and rotates the pixels to match; letterbox then fits such a picture into width
 * x height without cropping.
 */
package com.bravinia.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/** Loads a picture upright by its EXIF orientation and fits it into a fixed box. */
class BitmapLoader {

    Bitmap loadOrientedBitmap(Context context, Uri uri) {
        try {
            Bitmap bitmap;
            // Decoding consumes the stream, so the EXIF data is read from a second stream.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return null;
            }
            int orientation;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
            // Only the three rotation tags are handled; mirrored or other orientations give 0, and
            // the bitmap is returned as decoded.
            int angle = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (angle == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The whole picture scaled into width x height, centred on black bars. */
    Bitmap letterbox(Bitmap source, int width, int height) {
        // The smaller ratio keeps the whole picture: 400x300 into 200x200 gives a scale of 0.5, a
        // 200x150 picture at top 25, and black bars above and below.
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.round(source.getWidth() * scale), h = Math.round(source.getHeight() * scale);
        Bitmap box = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(box);
        canvas.drawColor(Color.BLACK);
        int left = (width - w) / 2, top = (height - h) / 2;
        canvas.drawBitmap(source, null, new Rect(left, top, left + w, top + h), null);
        return box;
    }
}
