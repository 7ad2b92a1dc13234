/*
 * Lets the user choose a gallery image and reads a QR or bar code from it. launchPicker reports
 * the start and opens the gallery through ImagePicker. The activity must pass its result to
 * handleActivityResult, which turns the returned Uri into a file path, decodes the file and
 * reports the outcome. decode feeds the pixels to zxing, and repairEncoding rereads text that
 * zxing took as ISO-8859-1.
 */
package com.bravinia.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Picks an image from the gallery and decodes the QR or bar code it holds with zxing.
 */
public class QrPicker extends ImagePicker {

    public interface DecodeCallback {
        void onStart();

        void onScanComplete(boolean success, File file, String code);
    }

    private final DecodeCallback callback;

    public QrPicker(Activity activity, DecodeCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void launchPicker() {
        callback.onStart();
        openGallery();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other requests, a cancelled pick or a result without a Uri end here without calling
        // onScanComplete, so onStart gets no matching end call.
        if (requestCode != REQUEST_CODE_GALLERY || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = FilePathResolver.getInstance().resolvePath(activity, data.getData()).path;
        File file = path == null ? null : new File(path);
        String code = file == null ? null : decode(file);
        // Success means a code was found; on failure the code is an empty string, and the file is
        // null when no path was resolved.
        callback.onScanComplete(code != null, file, code == null ? "" : code);
    }

    /** The code in the image, or null when it holds none. */
    public static String decode(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // getPixels fills the array row by row with a stride of width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return repairEncoding(new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText());
        } catch (Exception e) {
            // zxing throws when it finds no code; that and any other failure give null.
            return null;
        }
    }

    /** zxing reads undeclared byte segments as ISO-8859-1; text that is really UTF-8 is read again as UTF-8. */
    public static String repairEncoding(String code) {
        if (code == null || !StandardCharsets.ISO_8859_1.newEncoder().canEncode(code)) {
            return code;
        }
        // For example, the two characters Ã© become the bytes C3 A9, which read as UTF-8 give é;
        // bytes that are not valid UTF-8 yield the replacement character, and the original is
        // kept.
        String utf8 = new String(code.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return utf8.contains("\uFFFD") ? code : utf8;
    }
}
