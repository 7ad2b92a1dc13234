/*
 * Sizes chat image views from a file's bounds and EXIF orientation, then starts the load through
 * ImageLoader.loadRoundedImage. The display methods decode only the bounds. getRotatedAspectRatio
 * turns the bounds into a displayed width-to-height ratio. The resize methods fit the view into a
 * 140 dp box and start the load. A lazily created byte-array cache is shared through getCache, and
 * there are helpers to rotate a bitmap and to load a file with Glide.
 */
package chat.ccsdk.com.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.LruCache;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import chat.ccsdk.com.chat.view.MaskImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapUtils {
    /**
     * Byte budget for the shared cache: 10 × 1024 × 1024 = 10,485,760 bytes, measured by
     * ByteArrayLruCache as array length.
     */
    static int cacheSize = 10*1024*1024;

    public static LruCache<String, byte[]> cache;

    /**
     * Double-checked locking so that concurrent first callers build a single cache; later calls
     * return the same instance without taking the lock.
     */
    public static LruCache<String, byte[]> getCache(){
        if(cache==null){
            synchronized (BitmapUtils.class){
                if(cache==null){
                    cache=new ByteArrayLruCache(cacheSize);
                }
            }
        }
        return cache;
    }

    public interface OnLoadSuccessListener {
        void loadSuccess();
    }

    /**
     * Same flow as displayImage, but resizeMaskView loads the picture into the view returned by
     * imageView.getPic() instead of the view itself.
     */
    public static void displayMaskImage(AppCompatActivity mContext, String path, final MaskImageView imageView, final ArrayList<String> pathList) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: BitmapFactory fills outWidth and outHeight without allocating
        // pixels, so checking a large photo stays cheap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float rotateRatio = getRotatedAspectRatio(path, options);
        resizeMaskView(rotateRatio, options, mContext, path, imageView,pathList);
    }
    public static void displayImage(AppCompatActivity mContext, String path, final ImageView imageView, final ArrayList<String> pathList) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float rotateRatio = getRotatedAspectRatio(path, options);
        resizeImageView(rotateRatio, options, mContext, path, imageView,pathList);
    }
    /**
     * Width over height as displayed. Example: 4000×3000 with EXIF 90 gives 3000/4000 = 0.75, so
     * the image gets a portrait box. A -1 from getExifRotation counts as unrotated. If the bounds
     * decode failed, both sides are -1 and the ratio is 1.
     */
    public static float getRotatedAspectRatio(String path, BitmapFactory.Options options) {
        int rotate = getExifRotation(path);
        float rotateRatio;
        if (rotate == 90 || rotate == 270) {
            rotateRatio = ((float) options.outHeight) / ((float) options.outWidth);
        } else {
            rotateRatio = ((float) options.outWidth) / ((float) options.outHeight);
        }
        return rotateRatio;
    }
    public static void resizeMaskView(float rotateRatio, BitmapFactory.Options options, AppCompatActivity mContext, String path, MaskImageView imageView, ArrayList<String> pathList) {
        // The view must sit in a FrameLayout; any other layout params make this cast throw
        // ClassCastException.
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        final int standerSize = (int) ChatUtils.dpToPxFloat(mContext,140);
        // Example with 140 dp = 280 px: ratio 2 gives 280×140; a 1200×300 image (ratio 4) gives
        // tmpHeight 70 against 280/3 = 93, so 280×70.
        if (rotateRatio > 1) {
            if (rotateRatio < 3) {
                para.width = standerSize;
                para.height = (int) (standerSize / rotateRatio);
            } else if (rotateRatio >= 3) {
                // Height comes from the decoded, unrotated bounds, and the smaller of it and a
                // third of the box is kept, so the height never exceeds standerSize / 3.
                int tmpHeight = standerSize * options.outHeight / options.outWidth;
                para.width = standerSize;
                para.height = standerSize / 3 > tmpHeight ? tmpHeight : standerSize / 3;
            }
            imageView.setLayoutParams(para);
            // Wide images get a 2 dp corner radius; the tall and square branches use 1 dp.
            ImageLoader.loadRoundedImage(imageView.getPic(),path,(int) ChatUtils.dpToPxFloat(mContext,2),pathList);
        } else if (rotateRatio < 1) {
            // The tall case mirrors the wide one: 300×1200 (ratio 0.25) gives tmpWidth 70, so
            // 70×280; ratio 0.5 gives 140×280.
            if (rotateRatio <= 1.0 / 3) {
                int tmpWidth = standerSize * options.outWidth / options.outHeight;
                para.width = standerSize / 3 > tmpWidth ? tmpWidth : standerSize / 3;
                para.height = standerSize;
            } else {
                para.width = (int) (standerSize * rotateRatio);
                para.height = standerSize;
            }
            imageView.setLayoutParams(para);
            ImageLoader.loadRoundedImage(imageView.getPic(),path,(int) ChatUtils.dpToPxFloat(mContext,1),pathList);
        } else {
            para.width = standerSize;
            para.height = standerSize;
            imageView.setLayoutParams(para);
            ImageLoader.loadRoundedImage(imageView.getPic(),path,(int) ChatUtils.dpToPxFloat(mContext,1),pathList);
        }
    }
    /**
     * Same sizing rules as resizeMaskView, but the load goes straight into imageView.
     */
    public static void resizeImageView(float rotateRatio, BitmapFactory.Options options, AppCompatActivity mContext, String path, ImageView imageView, ArrayList<String> pathList) {
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        final int standerSize = (int) ChatUtils.dpToPxFloat(mContext,140);
        if (rotateRatio > 1) {
            if (rotateRatio < 3) {
                para.width = standerSize;
                para.height = (int) (standerSize / rotateRatio);
            } else if (rotateRatio >= 3) {
                int tmpHeight = standerSize * options.outHeight / options.outWidth;
                para.width = standerSize;
                para.height = standerSize / 3 > tmpHeight ? tmpHeight : standerSize / 3;
            }
            imageView.setLayoutParams(para);
            ImageLoader.loadRoundedImage(imageView,path,(int) ChatUtils.dpToPxFloat(mContext,2),pathList);
        } else if (rotateRatio < 1) {
            if (rotateRatio <= 1.0 / 3) {
                int tmpWidth = standerSize * options.outWidth / options.outHeight;
                para.width = standerSize / 3 > tmpWidth ? tmpWidth : standerSize / 3;
                para.height = standerSize;
            } else {
                para.width = (int) (standerSize * rotateRatio);
                para.height = standerSize;
            }
            imageView.setLayoutParams(para);
            ImageLoader.loadRoundedImage(imageView,path,(int) ChatUtils.dpToPxFloat(mContext,1),pathList);
        } else {
            para.width = standerSize;
            para.height = standerSize;
            imageView.setLayoutParams(para);
            ImageLoader.loadRoundedImage(imageView,path,(int) ChatUtils.dpToPxFloat(mContext,1),pathList);
        }
    }
    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees; flipped or unknown values become
     * 0. Returns -1 when the file cannot be read for EXIF.
     */
    public static int getExifRotation(String path) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return rotate;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degreess, float px, float py) {
        return rotateBitmap(bitmap, degreess, px, py, false);
    }

    /**
     * Returns null for a null or zero-sized bitmap and the same instance for 0 degrees. Otherwise
     * it builds a filtered, rotated copy. It recycles the source only when asked, and only when
     * createBitmap produced a different object, since createBitmap may return the input itself.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degreess, float px, float py,
                                      boolean shouldRecycle) {
        if (isInvalidBitmap(bitmap)) {
            return null;
        }
        if (degreess == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degreess, px, py);
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        if (shouldRecycle && !bitmap.isRecycled() && b != bitmap) {
            bitmap.recycle();
        }
        return b;
    }

    private static boolean isInvalidBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Loads the path directly with Glide, without the sizing and corner rounding that displayImage
     * applies.
     */
    public static void loadFileImage(Context context, String path, ImageView imageView) {
        Uri uri=Uri.fromFile(new File(path));
        com.bumptech.glide.Glide.with(context).load(path).into(imageView);
    }
}
