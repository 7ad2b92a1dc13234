package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
    public void thePlugInHostsAnswerReachesTheGame() throws Exception {
        started.setup();
        GameRecorder.clear();
        LarryBirdHelper.initLarryBirdHelper();
        assertEquals(SDKPluginHelper.VERSION, LarryBirdHelper.getLarryBirdVersion());

        LarryBirdHelper.startLarryBird("fish", 3, 1024L, "md5", "http://127.0.0.1/p.apk", "hall", "cdn", 1, 2, 7, 0.5f);
        assertArrayEquals(new Object[]{-1, "plug-in host not present: fish", false}, GameRecorder.await("LarryBirdHelper.larryBirdCallBack"));
    }
}
