// Stand-in for the sport-lottery plug-in host SDK (a host that can't be had): no sub-game plug-in
// can be installed or run here, so starting or updating one reports an error to the listener.
package com.sportlottery.sdk.replugin;

import android.app.Activity;

public class SDKPluginHelper {
    public static final String VERSION = "0.0.0-stand-in";
    final Activity activity;
    final SDKListener listener;

    public SDKPluginHelper(Activity activity, SDKListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startGame(long gameSize, String md5, String gameName, int gameVersion, int gameId, String url,
                          String hallLink, String cdnPath, int platformId, int portFormType, float gpuScore) {
        listener.onError(-1, "plug-in host not present: " + gameName);
    }

    public void update(String packageName, String path, boolean startApp) {
        listener.onError(-1, "plug-in host not present: " + packageName);
    }

    public String getVersionString() {
        return VERSION;
    }

    public void killProcess(Activity activity) {
    }

    public void removeGame() {
    }
}
