package com.callenia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.bravinia.ScannerDialogTest;
import com.budiyev.android.codescanner.CodeScanner;
import com.callenia.jni.JniUtil;

import org.cocos2dx.lib.GameRecorder;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodeScanStartTaskTest {
    final ActivityController<MainGameActivity> started = Robolectric.buildActivity(MainGameActivity.class);

    @After
    public void closeTheGame() { // one game at a time, as the game's single-instance guard wants
        EventBus.getDefault().unregister(started.get());
        started.destroy();
    }

    @Test
    public void command50300ScansAndTheCodeGoesBackToTheGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        started.setup();
        GameRecorder.clear();
        JniUtil.callJava(50300, "");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CodeScanner.onPreviewFrame(ScannerDialogTest.qr("hello")));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{30008, "hello"}, GameRecorder.await("JniUtil.callCToGetStr"));
    }
}
