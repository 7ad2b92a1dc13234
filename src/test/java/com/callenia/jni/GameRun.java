package com.callenia.jni;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callenia.main.MainGameActivity;

import java.time.Duration;

import org.cocos2dx.lib.GameRecorder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The game activity started as the app starts it, and what the game is told back. */
public class GameRun {
    final ActivityController<MainGameActivity> controller = Robolectric.buildActivity(MainGameActivity.class);
    public final MainGameActivity activity;

    public GameRun() {
        // Cleared before setup, so calls recorded by an earlier test's activity cannot be matched
        // by told.
        GameRecorder.clear();
        activity = controller.setup().get();
    }

    /** Ends the activity, so that the next run may start one. */
    public void stop() {
        // Without this the next GameRun would start while this activity still runs.
        controller.pause().stop().destroy();
    }

    /** Runs the main thread until the game is told cmd; the parameter it got. */
    public static String told(int cmd) throws InterruptedException {
        String prefix = "JniUtil.callCCMD[" + cmd + ", ";
        // Polls up to 250 rounds of 100 ms of looper time plus 20 ms real sleep, since replies may
        // come from other threads.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (String call : GameRecorder.calls()) {
                if (call.startsWith(prefix)) {
                    // Records read "JniUtil.callCCMD[cmd, param]"; the prefix and the closing
                    // bracket are cut, so cmd 30005 with "0" yields "0".
                    return call.substring(prefix.length(), call.length() - 1);
                }
            }
            Thread.sleep(20);
        }
        fail("The game was not told " + cmd + ": " + GameRecorder.calls());
        return null;
    }
}
