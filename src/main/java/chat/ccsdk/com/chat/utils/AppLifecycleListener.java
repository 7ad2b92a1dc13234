package chat.ccsdk.com.chat.utils;

import java.util.Observable;

/**
 * Tells its observers whether the app is in the foreground (a Boolean), as ActivityLifecycleTracker
 * sees it.
 */
public class AppLifecycleListener extends Observable implements ActivityLifecycleTracker.ForegroundListener {
    /**
     * One shared instance, so every observer hears the same foreground changes.
     */
    private static final AppLifecycleListener INSTANCE = new AppLifecycleListener();

    public static AppLifecycleListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onForeground() {
        // Observable notifies only after setChanged, so each event must set it first.
        setChanged();
        notifyObservers(true);
    }

    @Override
    public void onBackground() {
        setChanged();
        notifyObservers(false);
    }
}
