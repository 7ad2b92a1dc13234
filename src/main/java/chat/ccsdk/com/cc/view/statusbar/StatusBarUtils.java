/*
 * Adjusts an activity's window for status bar and fullscreen modes and reads status bar and screen
 * sizes. setTranslucent picks between two reflective helpers by API level. Both helpers look up
 * Activity's hidden TranslucentConversionListener type and call the hidden convertToTranslucent,
 * and they do nothing if any step fails. The flag helpers read or change window layout flags
 * directly, and the size helpers read a platform dimension resource and the system display
 * metrics.
 */
package chat.ccsdk.com.cc.view.statusbar;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class StatusBarUtils {
    public static void setTranslucent(Activity activity) {
            // Lollipop and later use the two-argument form that also takes ActivityOptions;
            // earlier versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentLollipop(activity);
        } else {
            setTranslucentLegacy(activity);
        }
    }

    // Calls the hidden Activity#convertToTranslucent through reflection
    public static void setTranslucentLegacy(Activity activity) {
        // Every Throwable from the lookups or the call is caught, so a missing hidden method or a
        // blocked reflective access leaves the window unchanged and gives the caller no signal.
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> superClass = null;
            // The last nested class whose simple name contains the text wins. If none matches,
            // superClass stays null, the method lookup fails and the catch swallows the error.
            for (Class<?> item : classes) {
                String name = item.getSimpleName();
                if (name.contains("TranslucentConversionListener")) {
                    superClass = item;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{superClass});
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null});
        } catch (Throwable ignored) {
        }
    }

    public static boolean isFullScreen(Activity activity) {
        // Only the FLAG_FULLSCREEN bit is tested; other flags are ignored.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static boolean isTranslucentStatus(Activity activity) {
        // True only when the translucent-status bit is set in the current window flags; for
        // example, flags holding only FLAG_FULLSCREEN give false.
        return (activity.getWindow().getAttributes().flags & ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS))) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    public static void setFullScreen(Activity activity) {
        // setFlags with the same value and mask sets only the fullscreen bit and leaves the other
        // flags as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setStatusBarTransparent(Activity activity) {
        // The translucent flag must be cleared, because setStatusBarColor has no visible effect
        // while it is set. Below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // Same as setTranslucentLegacy, but passes the activity options to the hidden method
    private static void setTranslucentLollipop(Activity activity) {
        try {
            Method method;
            Object object;

            // The activity's current options are read first so that they can be handed on to
            // convertToTranslucent.
            method = Activity.class.getDeclaredMethod("getActivityOptions");
            method.setAccessible(true);
            object = method.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> superClass = null;
            for (Class<?> item : classes) {
                String name = item.getSimpleName();
                if (name.contains("TranslucentConversionListener")) {
                    superClass = item;
                }
            }
            method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{superClass, ActivityOptions.class});
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null, object});
        } catch (Throwable ignored) {
        }
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and in
        // that case the height stays 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getScreenHeight() {
        // Uses the system resources rather than an activity's, so it needs no context and returns
        // the height in pixels from the system display metrics.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
