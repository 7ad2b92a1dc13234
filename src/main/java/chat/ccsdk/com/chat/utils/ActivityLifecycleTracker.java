/*
 * Counts started activities to tell one listener when the whole app moves between foreground and
 * background, and also holds a one-shot pending flag and a string LiveData for other code to use.
 * The Android framework drives it through the callbacks once register has been called. Only
 * onActivityStarted and onActivityStopped act, and they share the counter. The listener is called
 * with no null check, so setListener must run before any activity starts or stops. getInstance
 * must also run before register, because register passes the static instance rather than this.
 */
package chat.ccsdk.com.chat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public int startedActivityCount = 0;
    private ForegroundListener listener;
    private int pendingFlag = 0;
    private static ActivityLifecycleTracker instance;
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at most once for each setPending call. The flag is cleared as it is read, so a
     * second call returns false until setPending runs again.
     */
    public boolean consumePending() {
        if (pendingFlag == 1) {
            pendingFlag = 0;
            return true;
        }
        return false;
    }

    public void setPending() {
        pendingFlag = 1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only the step from 0 to 1 fires onForeground.
        // When one activity opens another, the new one starts before the old one stops, so the
        // count goes 1, 2, 1 and nothing fires.
        if(startedActivityCount++ == 0) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement tests the new count, so onBackground fires only when the last started
        // activity stops and the count goes from 1 to 0.
        if(--startedActivityCount == 0) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * This registers the static singleton, not this object, so it only works once getInstance has
     * created it.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public void setListener(ForegroundListener listener){
        this.listener = listener;
    }
}
