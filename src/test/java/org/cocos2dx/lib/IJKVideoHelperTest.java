/*
 * Plays a local file through IJKVideoHelper's static API with Robolectric's media shadows. The
 * file gets a 10000 ms duration, the fake surface is reported ready, and the game must be told
 * RendingStart with 1. Pause, seek, speed change and restart are checked next, and restart must
 * produce RendingStart with 11 within 2.6 s of looper time. Finally, removing the view must clear
 * the texture view and zero the TCP speed.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.callenia.jni.GameRun;
import com.callenia.main.MainGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IJKVideoHelperTest {
    @Test
    public void playsAFileAndTellsTheGameFirstFrameAndEnd() throws Exception {
        MainGameActivity game = new GameRun().activity;
        File video = new File(game.getFilesDir(), "intro.mp4");
        video.createNewFile();
        // This duration metadata is the value GetDuration is later expected to return.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        GameRecorder.clear();

        IJKVideoHelper.SetVideoPath(video.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceHolder holder = IJKVideoHelper.mtextureview.getHolder();
        // The fake holder's callbacks are fired by hand at 720x500, so the player sees a ready
        // surface before the first frame is awaited.
        for (SurfaceHolder.Callback c : shadowOf(IJKVideoHelper.mtextureview).getFakeSurfaceHolder().getCallbacks()) c.surfaceChanged(holder, 0, 720, 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{1}, GameRecorder.await("IJKVideoHelper.RendingStart"));
        assertEquals(10000f, IJKVideoHelper.GetDuration(), 0);

        IJKVideoHelper.PauseVideo();
        IJKVideoHelper.SeekVideo(500);
        // With a 10000 ms duration, SeekVideo(500) must report a current position of 5000.
        assertEquals(5000f, IJKVideoHelper.GetCurrentPostion(), 0);
        IJKVideoHelper.ChangeSpeed(2f);
        assertEquals(2f, IJKVideoHelper.GetSpeed(), 0);
        IJKVideoHelper.ReStart();
        // Looper time is advanced by 2600 ms rather than idled once, so delayed work after the
        // restart gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertArrayEquals(new Object[]{11}, GameRecorder.await("IJKVideoHelper.RendingStart"));

        IJKVideoHelper.JNI_RemoveView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, IJKVideoHelper.getTcpSpeed());
        assertEquals(null, IJKVideoHelper.mtextureview);
    }
}
