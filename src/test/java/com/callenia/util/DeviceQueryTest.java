/*
 * Calls JniUtil.callJavaToGetString with numbered commands and compares each answer with what
 * Robolectric reports. Covered are model, brand, SDK level, package name, a device id, clipboard
 * text, two free-form strings and several "0" or "1" flags. DeviceUtil.udid is cleared before each
 * test so the id is worked out afresh, and the GameRun is stopped afterwards.
 */
package com.callenia.util;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.callenia.jni.GameRun;
import com.callenia.jni.JniUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceQueryTest {
    private GameRun run;

    @Before
    public void start() {
        DeviceUtil.udid = null;
        run = new GameRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void gameQueriesTheDevice() throws Exception {
        assertEquals(Build.MODEL, JniUtil.callJavaToGetString(5529, ""));
        assertEquals(Build.BRAND, JniUtil.callJavaToGetString(5532, ""));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), JniUtil.callJavaToGetString(5539, ""));
        assertEquals("com.lppq312.cs", JniUtil.callJavaToGetString(5534, ""));
        String udid = JniUtil.callJavaToGetString(5527, "");
        // The id must also be written to tmp_data in the files dir. After the cached field is
        // cleared, asking again must give the same id, matching what was stored.
        assertEquals(udid, new String(Files.readAllBytes(new File(run.activity.getFilesDir(), "tmp_data").toPath())));
        DeviceUtil.udid = null;
        assertEquals(udid, JniUtil.callJavaToGetString(5527, ""));
        ClipboardManager clipboard = (ClipboardManager) run.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries spaces on both sides; command 5530 is expected to return it trimmed.
        clipboard.setPrimaryClip(ClipData.newPlainText("", " copied "));
        assertEquals("copied", JniUtil.callJavaToGetString(5530, ""));
        assertEquals("official", JniUtil.callJavaToGetString(5600, ""));
        assertEquals("", JniUtil.callJavaToGetString(5602, ""));
        assertEquals("0", JniUtil.callJavaToGetString(5330, ""));
        // Naming a file that does not exist in the comma-separated argument is expected to give
        // "0".
        assertEquals("0", JniUtil.callJavaToGetString(5603, "missing.txt,copy.txt"));
        // A sticky battery broadcast with status 5 is sent first. The following commands 5604 and
        // 5700 are then both expected to answer "1".
        run.activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 5));
        assertEquals("1", JniUtil.callJavaToGetString(5604, ""));
        assertEquals("1", JniUtil.callJavaToGetString(5700, ""));
        assertEquals("1.0", JniUtil.callJavaToGetString(5605, ""));
    }
}
