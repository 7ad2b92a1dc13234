/*
 * Picks a large photo from the album through ImagePickerHelper in a running game activity and
 * checks what the game receives. userSelectImages gets a thumbnail path and a compressed-copy
 * path, both in the game's resources folder. The thumbnail must be at most 400 pixels wide, and
 * the copy must be smaller than the source.
 */
package com.callenia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.callenia.jni.GameRun;
import com.callenia.main.MainGameActivity;
import com.callenia.main.PhotoPickerHelper;

import org.cocos2dx.lib.GameRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerHelperTest {
    @Test
    public void aBigPhotoFromTheAlbumReachesTheGameAsThumbnailAndCompressedCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainGameActivity game = new GameRun().activity;
        File resources = new File(game.getFilesDir(), "resources");
        resources.mkdirs(); // the game's resource folder
        File photo = new File(game.getFilesDir(), "photo.jpg");
        // Fills an 800 by 600 bitmap with random opaque pixels and saves it as JPEG at quality
        // 100. Seeding the random generator with 1 makes each run identical, and the noise
        // compresses poorly, so the file is large enough for the copy to shrink.
        Bitmap noise = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) for (int y = 0; y < 600; y++) noise.setPixel(x, y, 0xFF000000 | random.nextInt());
        try (FileOutputStream os = new FileOutputStream(photo)) { noise.compress(Bitmap.CompressFormat.JPEG, 100, os); }
        // Clearing after setup makes the loop below wait only for calls caused by the pick.
        GameRecorder.clear();

        // Starts the album picker on the game activity, and the result is then fed back as if the
        // user chose the photo.
        ImagePickerHelper.openAlbum(3);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PhotoPickerHelper.REQUEST_CODE_PICK_IMAGE, album.requestCode);
        shadowOf(game).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Up to 200 rounds of a 10 ms sleep plus idle, about 2 s, wait for the first recorded
        // call.
        for (int i = 0; i < 200 && GameRecorder.calls().isEmpty(); i++) { // Luban compresses on its own thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object[] told = GameRecorder.await("ImagePickerHelper.userSelectImages");
        // Each argument is a String array: element 0 of the first is the thumbnail and element 0
        // of the second is the compressed copy.
        String thumb = ((String[]) told[0])[0], copy = ((String[]) told[1])[0];
        assertEquals(resources.getPath(), new File(thumb).getParent());
        assertTrue(BitmapFactory.decodeFile(thumb).getWidth() <= 400);
        assertEquals(resources.getPath(), new File(copy).getParent());
        assertTrue(new File(copy).length() < photo.length());
    }
}
