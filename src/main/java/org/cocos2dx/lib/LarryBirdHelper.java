/*
 * Static bridge that native code calls to manage the launcher and games: each Java method forwards
 * straight to MainGameActivity.instance, which must already be set, and two native methods receive
 * results back.
 */
package org.cocos2dx.lib;

import com.callenia.main.MainGameActivity;

public class LarryBirdHelper {
    /**
     * Both methods are implemented in native code and are called from Java to report outcomes.
     */
    public static native void larryBirdCallBack(int code, String path, boolean startAfterFinish);
    public static native void larryBirdAbnormalExitCallBack(int result,String info,int resultCode,int gameId,int gameVersion,int platform);
    public static void initLarryBirdHelper(){
        MainGameActivity.instance.initPluginHelper();
    }
    public static void startLarryBird(String gameName,int gameVersion, long gameSize, String md5, String url,String halllink,
                                      String cdnPath, int platFormId, int portFormType, int gameId, float gpuCapabilityScore){
        MainGameActivity.instance.startGame(gameName, gameVersion, gameSize, md5, url, halllink, cdnPath, platFormId,portFormType, gameId, gpuCapabilityScore);
    }
    public static void restartApplication(){
        MainGameActivity.instance.restartApplication();
    }
    public static void killProcess(){
        MainGameActivity.instance.killProcess();
    }
    /**
     * Forwards to the activity's updateGame with the same arguments.
     */
    public static void installGame(String packageName, String path, boolean startApp){
        MainGameActivity.instance.updateGame(packageName, path, startApp);
    }
    public static void removeAPK(){
        MainGameActivity.instance.removeGame();
    }
    /**
     * Calls the same removeGame as removeAPK, so the two methods have the same effect.
     */
    public static void removeGameRes(){
        MainGameActivity.instance.removeGame();
    }
    public static String getLarryBirdVersion(){
        return MainGameActivity.instance.getVersionString();
    }
}
