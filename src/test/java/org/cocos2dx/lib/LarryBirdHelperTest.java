/*
 * Initializes LarryBirdHelper and checks that its version equals SDKPluginHelper.VERSION. It then
 * starts plug-in "fish" and expects the game's callback to receive -1, a message that no plug-in
 * host is present for "fish", and false.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.callenia.jni.GameRun;
import com.sportlottery.sdk.replugin.SDKPluginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LarryBirdHelperTest {
    @Test
    public void thePlugInHostsAnswerReachesTheGame() throws Exception {
        new GameRun();
        GameRecorder.clear();
        LarryBirdHelper.initLarryBirdHelper();
        assertEquals(SDKPluginHelper.VERSION, LarryBirdHelper.getLarryBirdVersion());

        LarryBirdHelper.startLarryBird("fish", 3, 1024L, "md5", "http://127.0.0.1/p.apk", "hall", "cdn", 1, 2, 7, 0.5f);
        assertArrayEquals(new Object[]{-1, "plug-in host not present: fish", false}, GameRecorder.await("LarryBirdHelper.larryBirdCallBack"));
    }
}
