/*
 * Sizes a chat image view from the image file's pixel bounds, then hands the path to ImageLoader
 * for rounded-corner loading. getSizeWidthHeight decodes only the bounds and passes the raw
 * width/height ratio to loadPic, which targets a view inside a LinearLayout. getSizeWidthHeight2
 * first corrects the ratio for EXIF rotation through getAspectRatio and getRotateDegree, then
 * calls loadPic2, which targets a MaskImageView inside a FrameLayout. The class also holds a
 * lazily built LRU cache of byte arrays and a bitmap rotation helper.
 */
package chat.ccsdk.com.cc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.LruCache;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import chat.ccsdk.com.chat.utils.ImageLoader;
import chat.ccsdk.com.chat.view.MaskImageView;

import java.io.IOException;
import java.util.ArrayList;

public class ImageLoadUtil {

    /**
     * The budget is 10 × 1024 × 1024 = 10,485,760. Because sizeOf returns the array length, this
     * limit counts bytes rather than entries.
     */
    static int cacheSize = 1024 * 1024 * 10;

    /**
     * Builds the cache on the first call. The second null check inside the lock stops two threads
     * that both saw null from each creating a cache.
     */
    public static LruCache<String, byte[]> getBitmapCache() {
        if (bitmapCache == null) {
            synchronized (ImageLoadUtil.class){
                if (bitmapCache == null){
                    bitmapCache = new LruCache<String, byte[]>(cacheSize) {
                        @Override
                        protected int sizeOf(String key, byte[] value) {
                            // Each entry weighs its byte length, so adding a large array evicts
                            // the least recently used entries until the total fits under
                            // cacheSize.
                            return value.length;
                        }
                    };
                }
            }

        }
        return bitmapCache;
    }

    public static LruCache<String, byte[]> bitmapCache;

    private static float rate = 1.0f;

    public static void getSizeWidthHeight2(AppCompatActivity mContext, String mMediaPath, MaskImageView imageView, ArrayList<String> adapterPhotoList) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, decodeFile fills outWidth and outHeight without allocating
        // pixels, so reading a large photo's size stays cheap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mMediaPath, options);
        loadPic2(getAspectRatio(mMediaPath, options), options, mContext, mMediaPath, imageView, adapterPhotoList);
    }

    public static void getSizeWidthHeight(AppCompatActivity mContext, String mMediaPath, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mMediaPath, options);
        // This ratio uses the stored dimensions as they are and ignores EXIF rotation, unlike the
        // path through getSizeWidthHeight2.
        loadPic(options.outWidth / (float) options.outHeight, mContext, mMediaPath, imageView);
    }

    /**
     * Swaps the sides for quarter turns: a stored 4000×3000 image tagged 90° gives 3000/4000 =
     * 0.75, so it is laid out as a tall image, the way it is displayed. A -1 from getRotateDegree
     * falls to the unswapped branch.
     */
    public static float getAspectRatio(String filePath, BitmapFactory.Options options) {
        int actualDegree = getRotateDegree(filePath);
        float aspectRatio = 1.0f;
        if (actualDegree == 90 || actualDegree == 270) {
            aspectRatio = options.outHeight / (float) options.outWidth;
        } else {
            aspectRatio = options.outWidth / (float) options.outHeight;
        }
        return aspectRatio;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle. Normal, flipped and unknown orientations
     * give 0, and -1 means the file could not be read for EXIF data.
     */
    public static int getRotateDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Fits the view into a 140dp box along its longer side and caps the ratio at 3:1 or 1:3. With
     * maxWidth = 420 px: a ratio of 2.0 gives 420×210, 5.0 gives 420×140, 0.5 gives 210×420, 0.2
     * gives 140×420, and 1.0 or NaN gives 420×420. The parent must be a LinearLayout or the cast
     * throws. Wide images get 2dp corners, all others 1dp.
     */
    public static void loadPic(float aspectRatio, AppCompatActivity mContext, String mMediaPath,
                               ImageView imageView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int maxWidth = (int) Util.dpToPx(mContext, 140);
        if (aspectRatio > 1) {
            //宽图：宽高比达到 3.0 时按 3:1 显示
            if (aspectRatio < 3.0) {
                params.width = maxWidth;
                params.height = (int) (maxWidth / aspectRatio);
            } else if (aspectRatio >= 3.0) {
                params.width = maxWidth;
                params.height = maxWidth / 3;
            }
            imageView.setLayoutParams(params);
            ImageLoader.loadRoundedImage(imageView, mMediaPath, (int) Util.dpToPx(mContext, 2), null);
        } else if (aspectRatio < 1) {
            //高图：高度达到宽度的 3 倍时按 1:3 显示
            if (aspectRatio <= 1 / 3.0) {
                params.width = maxWidth / 3;
                params.height = maxWidth;
            } else {
                params.width = (int) (maxWidth * aspectRatio);
                params.height = maxWidth;
            }

            imageView.setLayoutParams(params);
            ImageLoader.loadRoundedImage(imageView, mMediaPath, (int) Util.dpToPx(mContext, 1), null);
        } else {
            params.width = maxWidth;
            params.height = maxWidth;
            imageView.setLayoutParams(params);
            ImageLoader.loadRoundedImage(imageView, mMediaPath, (int) Util.dpToPx(mContext, 1), null);
        }
    }


    /**
     * Does the same job as loadPic for a FrameLayout parent, but loads into the MaskImageView's
     * inner picture and passes adapterPhotoList on to ImageLoader. For extreme ratios it takes the
     * smaller of the 1/3 cap and the truly proportional side.
     */
    public static void loadPic2(float aspectRatio, BitmapFactory.Options options, AppCompatActivity mContext,
                                String mMediaPath, MaskImageView imageView, ArrayList<String> adapterPhotoList) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        int maxWidth = (int) Util.dpToPx(mContext, 140);
        if (aspectRatio > 1) {
            //宽图：宽高比达到 3.0 时高度不超过宽度的 1/3
            if (aspectRatio < 3.0) {
                params.width = maxWidth;
                params.height = (int) (maxWidth / aspectRatio);
            } else if (aspectRatio >= 3.0) {
                // The multiplication runs before the integer division to keep precision. For a
                // 6000×1000 image and maxWidth 420: 1000×420/6000 = 70 and 420/3 = 140, so the
                // height becomes 70 and the true proportion is kept.
                int height = options.outHeight * maxWidth / options.outWidth;
                params.width = maxWidth;
                int height2 = maxWidth / 3;
                params.height = height2 <= height ? height2 : height;
            }
            imageView.setLayoutParams(params);
            ImageLoader.loadRoundedImage(imageView.getPic(), mMediaPath, (int) Util.dpToPx(mContext, 2), adapterPhotoList);
        } else if (aspectRatio < 1) {
            //高图：高度达到宽度的 3 倍时宽度不超过高度的 1/3
            if (aspectRatio <= 1 / 3.0) {
                // Mirrors the wide case: for a 1000×6000 image, 1000×420/6000 = 70 < 140, so the
                // width is 70.
                int width = options.outWidth * maxWidth / options.outHeight;
                int width2 = maxWidth / 3;
                params.width = width2 <= width ? width2 : width;
                params.height = maxWidth;
            } else {
                params.width = (int) (maxWidth * aspectRatio);
                params.height = maxWidth;
            }
            imageView.setLayoutParams(params);
            ImageLoader.loadRoundedImage(imageView.getPic(), mMediaPath, (int) Util.dpToPx(mContext, 1), adapterPhotoList);
        } else {
            params.width = maxWidth;
            params.height = maxWidth;
            imageView.setLayoutParams(params);
            ImageLoader.loadRoundedImage(imageView.getPic(), mMediaPath, (int) Util.dpToPx(mContext, 1), adapterPhotoList);
        }
    }


    /**
     * Null or zero-sized bitmaps count as empty, so rotate returns null for them instead of
     * failing in createBitmap.
     */
    private static boolean isEmptyBitmap(@Nullable Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * 图片旋转
     *
     * @param src      原图
     * @param degree   旋转角度
     * @param px       旋转中心的 x 坐标
     * @param py       旋转中心的 y 坐标
     * @param recycle  是否回收原图
     * @return 旋转后的图片
     */
    public static Bitmap rotate(@Nullable Bitmap src,
                                int degree,
                                float px,
                                float py,
                                boolean recycle) {
        // Empty input gives null. A zero angle returns the same instance untouched, so the recycle
        // flag has no effect in that case.
        if (isEmptyBitmap(src)) {
            return null;
        }
        if (degree == 0){
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree,px,py);
        // Filtering smooths angles that are not quarter turns. The result takes the rotated
        // bounding box, so turning a 200×100 bitmap by 90° gives 100×200.
        Bitmap ret = Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix,true);
        // createBitmap can hand back the source itself, and the ret != src check keeps the
        // returned bitmap from being recycled.
        if (recycle && !src.isRecycled() && ret != src){
            src.recycle();
        }
        return ret;
    }

    /**
     * Rotates without ever recycling the source.
     */
    public static Bitmap rotate(@Nullable Bitmap src,
                                int degree,
                                float px,
                                float py) {
        return rotate(src,degree,px,py,false);
    }
    public interface CallBack {
        void loadSuccess();
    }

}
