/*
 * Starts the app through Start.launch and checks four things. The application and the game
 * activity must be reachable through their static instances. An orientation request from the game
 * must reach the activity. A result posted while the game is paused must be held until resume. A
 * BasePayment must receive the activity's lifecycle calls. Each test clears GameRecorder before
 * launching and takes the activity through pause, stop and destroy at the end.
 */
package com.callenia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import app.cache.pay.BasePayment;

import com.callenia.jni.GameRun;
import com.callenia.jni.JniUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.GameRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsFromTheManifestAndTheGameReachesIt() throws Exception {
        // Clearing first keeps calls recorded by an earlier test out of this one.
        GameRecorder.clear();
        ActivityController<? extends Activity> controller = Start.launch();
        MainGameActivity activity = (MainGameActivity) controller.get();
        assertSame(RuntimeEnvironment.getApplication(), FishApplication.getInstance());
        assertSame(activity, MainGameActivity.instance);
        // The orientation is applied off this thread, so the loop polls up to 50 times 20 ms,
        // about one second.
        BaseGameActivity.changedActivityOrientation(2);
        for (int i = 0; i < 50 && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; i++) {
            Thread.sleep(20);
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        controller.pause().stop().destroy();
    }

    @Test
    public void pausedGameGetsHeldResultsOnResumeAndPaymentsFollowTheLifecycle() throws Exception {
        GameRecorder.clear();
        ActivityController<? extends Activity> controller = Start.launch();
        List<String> seen = new ArrayList<>();
        // The payment is only constructed, never stored or registered here; the expected list
        // below shows it still receives lifecycle calls.
        new BasePayment() {
            public boolean isPayTypeSupported(int payType) { return false; }
            public void onOrderReady(String orderId) { }
            public void onPause() { seen.add("pause"); }
            public void onResume() { seen.add("resume"); }
            public void onDestroy() { seen.add("destroy"); }
        };
        controller.pause();
        JniUtil.postMessage(30132, "");
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives the game thread time to deliver 10003 if it were not held while paused.
        Thread.sleep(200);
        assertFalse(GameRecorder.calls().toString().contains("callCCMD[10003"));
        controller.resume();
        assertEquals("", GameRun.told(10003));
        controller.pause().stop().destroy();
        // The payment exists only from the resumed state onward, so it sees pause, resume, pause,
        // then destroy; stop adds nothing.
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), seen);
    }
}
