/*
 * Checks that CodeScanAutoActivity, opened in portrait with camera and storage granted, returns a
 * decoded QR code. A frame holding "hello" is fed to the scanner, and pressing back then finishes
 * the activity with RESULT_OK and the text under QR_CODE_LABEL.
 */
package com.bravinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.bravinia.data.OrientType;
import com.budiyev.android.codescanner.CodeScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodeScanAutoActivityTest {
    @Test
    public void returnsTheScannedCodeAsQrCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeScanAutoActivity.class)
                .putExtra(OrientType.TAG, (Parcelable) OrientType.Portrait);
        CodeScanAutoActivity activity = Robolectric.buildActivity(CodeScanAutoActivity.class, intent).setup().get();

        // qr builds a 200 by 200 code bitmap, and the test requires onPreviewFrame to accept it.
        assertTrue(CodeScanner.onPreviewFrame(ScannerDialogTest.qr("hello")));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the decoded text reach the activity before back is pressed.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("hello", shadowOf(activity).getResultIntent().getStringExtra(CodeScanAutoActivity.QR_CODE_LABEL));
    }
}
