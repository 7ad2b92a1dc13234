/*
 * Produces bitmaps for the chat screens: QR codes with an optional centered portrait, resized
 * copies, snapshots of views, and video thumbnails. createQRCode encodes the text with ZXing at
 * the highest error-correction level and paints the dark modules onto a transparent ARGB bitmap.
 * It then crops the margin, using the first dark pixel found as the top-left corner, and only
 * after that hands the result to overlayLogo. The other methods stand alone and share only the
 * Android Bitmap and Canvas APIs.
 */
package chat.ccsdk.com.chat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {
    private static final int MAX_SIZE = 960;
    private static final int COLOR_BLACK = 0xFF000000;
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    private static final int COLOR_TRANSPARENT = 0x00000000;

    /**
     * 压缩图片.
     *
     * @param sourceBitmap 源图片.
     * @param width        目标宽度.
     * @param height       目标高度.
     * @return 处理后的图片.
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, float width, float height) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        Matrix matrix = new Matrix();
        // The two factors are independent. For example, scaling 200x100 to 100x100 gives 0.5
        // across and 1.0 down.
        float scaleWidth = width / sourceWidth;
        float scaleHeight = height / sourceHeight;
        //不保证原图的大小比例和屏幕比例相同
        matrix.postScale(scaleWidth, scaleHeight);

        // With filtering on, pixels are interpolated rather than taken from the nearest source
        // pixel.
        Bitmap finalBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
        return finalBitmap;
    }

    /**
     * 生成二维码.
     *
     * @param content 二维码字符串.
     * @param size    二维码默认大小,单位px.
     * @param portrait    二维码头像.
     * @param isPortraitShow 是否展示头像
     * @return 二维码图片.
     */
    public static Bitmap createQRCode(String content, int size, Bitmap portrait, boolean  isPortraitShow) throws WriterException {
        //配置二维码参数
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // UTF-8 is set so that non-ASCII content encodes correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//字符编码

        /*
          设置QR二维码的纠错级别——这里选择最高H级别
          调整二维码纠错等级，纠错等级越高，生成的二维码越密集，识别速度越慢
          QRCode定义四个纠错等级，由低到高分为L（7%）、M（15%）、Q（25%）、H（30%），
          四个等级决定了最高可恢复信息的容量，当纠错能力设置为H时，在二维码破损30%的情况下还能别人识别出信息来
         */
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        /**
         * 参数分别为【要转换的字符串、编码类型、生成图片的宽、高、编码参数】
         */
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int xx = 0, yy = 0;
        // 是否已找到第一个黑色像素
        boolean found = false;

        //像素处理，生成二维码
        int[] pixels = new int[width * height];
        // Light modules stay 0 in the array, which is fully transparent, so only the dark modules
        // are opaque. The scan runs row by row, so the first dark pixel is the top-left corner of
        // the finder pattern; its x and y equal the left and top margins.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    if (!found) {
                        Log.d("createQRCode", "x y = " + x + " " + y);
                        found = true;
                        xx = x;
                        yy = y;
                    }
                    pixels[y * width + x] = COLOR_BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0,
                0, width, height);
        // The crop assumes equal margins on every side. For example, a 300 px matrix whose first
        // dark pixel is at (20, 20) is cropped to 260x260 starting at (20, 20). When that pixel is
        // at x 0, nothing is cropped.
        if (xx > 0) {
            // 裁掉二维码四周的空白
            int r = 0;
            int left = xx - r;
            int y = yy - r;
            if (left >= 0 && y >= 0) {
                bitmap = Bitmap.createBitmap(bitmap, left, y, width - left * 2, height - y * 2);
                // The portrait is added only inside the crop branch, so an uncropped code never
                // gets one.
                if (isPortraitShow){
                     bitmap = overlayLogo(bitmap, portrait);
                }
            }
        }
        return bitmap;

    }

    /**
     * 在二维码中间绘制logo，返回新的图片
     */
    private static Bitmap overlayLogo(Bitmap qrcode, Bitmap logo) {
        // A null QR code gives null, and a null logo returns the code unchanged. The same split
        // applies to zero sizes below.
        if (null == qrcode) {
            return null;
        }
        if (null == logo) {
            return qrcode;
        }
        //获取图片的宽高
        int qrcodeWidth = qrcode.getWidth();
        int qrcodeHeight = qrcode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (qrcodeWidth == 0 || qrcodeHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrcode;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = qrcodeWidth * 0.20f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrcode, 0, 0, null);
            //按宽的缩放倍数来缩放
            canvas.scale(scaleFactor,scaleFactor,qrcodeWidth/2,qrcodeHeight/2);

            canvas.drawBitmap(logo, (qrcodeWidth - logoWidth)/2, (qrcodeHeight - logoHeight)/2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure returns null rather than a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        if(view==null){
            return null;
        }
        // Bitmap.createBitmap throws if the view has not been laid out yet and its width or height
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //有背景的话，先绘制背景
            bgDrawable.draw(canvas);
        } else {
            //没有背景的话，就给一个白色的背景
            canvas.drawColor(Color.WHITE);
        }

        //绘制内容
        view.draw(canvas);

        return bitmap;
    }

    //获取视频某一帧的缩略图
    public static Bitmap getVideoFrame(String path) {
        // Returns a frame from the file at path. The retriever is released in the finally block on
        // every path, including when setDataSource throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bitmap = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // Integer.valueOf throws NumberFormatException if the width or height metadata is
                // missing.
                int mVideoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int mVideoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // Both sides are halved until the longer one drops below the limit. For example,
                // 1920x1080 becomes 960x540 after one pass.
                while (Math.max(mVideoWidth, mVideoHeight) >= 1019.328F) {
                    mVideoWidth /= 2;
                    mVideoHeight /= 2;
                }
                // getScaledFrameAtTime requires API 27, which is why it sits behind the O_MR1
                // check. OPTION_CLOSEST_SYNC picks the nearest sync frame.
                bitmap = retriever.getScaledFrameAtTime(-1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC,mVideoWidth,mVideoHeight);
            } else {
                bitmap = retriever.getFrameAtTime();
            }
            return bitmap;
        } finally {
            try {
                // An error while releasing is only logged, so it never replaces the returned
                // bitmap or the original exception.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
