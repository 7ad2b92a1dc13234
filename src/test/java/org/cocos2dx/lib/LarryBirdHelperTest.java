package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callenia.main.MainGameActivity;
import com.sportlottery.sdk.replugin.SDKPluginHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LarryBirdHelperTest {
    final ActivityController<MainGameActivity> started = Robolectric.buildActivity(MainGameActivity.class);

    @After
    public void closeTheGame() { // one game at a time, as the game's single-instance guard wants
        EventBus.getDefault().unregister(started.get());
        started.destroy();
    }

    @Test
    public void thePlugInHostAnswersReachTheGame() throws Exception {
        MainGameActivity game = started.setup().get();
        GameRecorder.clear();
        LarryBirdHelper.initLarryBirdHelper();
        assertEquals(SDKPluginHelper.VERSION, LarryBirdHelper.getLarryBirdVersion());

        LarryBirdHelper.startLarryBird("fish", 3, 1024L, "md5", "http://127.0.0.1/p.apk", "hall", "cdn", 1, 2, 7, 0.5f);
        assertArrayEquals(new Object[]{-1, "plug-in host not present: fish", false}, GameRecorder.await("LarryBirdHelper.larryBirdCallBack"));

        Intent exit = new Intent().putExtra("code", "1000").putExtra("desc", "d").putExtra("ip", "10.0.0.1").putExtra("port", "8080")
                .putExtra("serverType", "2").putExtra("subType", "3").putExtra("serverId", "9").putExtra("message", "m");
        Intent subGame = new Intent();
        game.startActivityForResult(subGame, 900); // as the plug-in host starts a sub-game
        shadowOf(game).receiveResult(subGame, Activity.RESULT_OK, exit);
        assertArrayEquals(new Object[]{1000, "10.0.0.1", 8080, 2, 3, 9}, GameRecorder.await("LarryBirdHelper.larryBirdAbnormalExitCallBack"));
    }
}
