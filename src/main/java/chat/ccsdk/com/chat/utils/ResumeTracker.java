/*
 * Colours an activity's status bar; the flag must be set so that the window draws the system bar
 * background itself.
 */
package chat.ccsdk.com.chat.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ResumeTracker {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
