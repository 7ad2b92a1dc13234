/*
 * Tests ScannerDialog's gallery path. With camera and storage granted, openAlbum starts a picker
 * for result, and a PNG holding a QR code that comes back as the result is decoded and reported.
 * ScanCallback events are logged into told as strings. qr is shared with CodeScanAutoActivityTest
 * to make code bitmaps.
 */
package com.bravinia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerDialogTest {
    final List<String> told = new ArrayList<>();
    /**
     * Each callback logs a prefix and its argument. A decoded album picture arrives through
     * onError as "picked …", and the dialog's closing then adds "closed " with an empty message.
     */
    final ScannerDialog.ScanCallback callback = new ScannerDialog.ScanCallback() {
        @Override public void onSuccess(Dialog dialog, String data) { told.add("seen " + data); }
        @Override public void onError(Dialog dialog, String message) { told.add("picked " + message); }
        @Override public void onCancel(Dialog dialog, String message) { told.add("closed " + message); }
    };

    /**
     * Encodes text as a 200 by 200 QR matrix. It then paints each set module black and every other
     * pixel white in an ARGB_8888 bitmap, pixel by pixel.
     */
    public static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return b;
    }

    /**
     * Grants the given permissions, then builds the dialog on a freshly set-up Activity.
     */
    ScannerDialog open(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return new ScannerDialog(Robolectric.buildActivity(Activity.class).setup().get(), callback);
    }

    @Test
    public void aCodeInAPictureFromTheGalleryGoesBack() throws Exception {
        ScannerDialog scanner = open(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        scanner.showDialog();
        scanner.openAlbum(); // the first tap asks for storage, the second opens the gallery
        scanner.openAlbum();
        Activity activity = scanner.activity;
        // Request code 10 marks the gallery request, and the same code is passed to
        // onActivityResult below.
        assertEquals(10, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        File picture = new File(activity.getFilesDir(), "code.png");
        try (FileOutputStream os = new FileOutputStream(picture)) {
            qr("from album").compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The picture is returned as a file Uri, and idling the looper delivers the decoded text
        // to the callback.
        scanner.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("picked from album", "closed "), told);
    }
}
