// Stand-in for app.sdk.core's SdkManager (an outside SDK that can't be had): one manager a process,
// holding the application context and the init callback; no SDK service behind it.
package app.sdk.core.api;

import android.content.Context;

public class SdkManager {
    private static SdkManager instance;
    final Context context;
    Object callback;

    private SdkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new SdkManager(context);
    }

    public static synchronized SdkManager getInstance(Context context) {
        init(context);
        return instance;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
