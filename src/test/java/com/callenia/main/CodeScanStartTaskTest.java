/*
 * Runs command 50300 from the game side twice and checks what JniUtil.callCToGetStr passes back
 * with code 30008. The first time, a QR frame holding "hello" is fed to the scanner, and that text
 * must come back. The second time, the scanner dialog is dismissed without a frame, and an empty
 * string must come back. The main looper is idled after each step so that posted work runs before
 * the next check.
 */
package com.callenia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.bravinia.ScannerDialogTest;
import com.budiyev.android.codescanner.CodeScanner;
import com.callenia.jni.GameRun;
import com.callenia.jni.JniUtil;

import org.cocos2dx.lib.GameRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CodeScanStartTaskTest {
    @Test
    public void command50300ScansAndTheCodeGoesBackToTheGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new GameRun();
        // Earlier recorded calls are cleared, so each await can only match a call made by this
        // test.
        GameRecorder.clear();
        JniUtil.callJava(50300, "");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CodeScanner.onPreviewFrame(ScannerDialogTest.qr("hello")));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{30008, "hello"}, GameRecorder.await("JniUtil.callCToGetStr"));

        // The second scan must answer even though no code is read: closing the dialog alone has to
        // produce the empty reply.
        JniUtil.callJava(50300, ""); // scanning again, then closing the scanner unread
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{30008, ""}, GameRecorder.await("JniUtil.callCToGetStr"));
    }
}
