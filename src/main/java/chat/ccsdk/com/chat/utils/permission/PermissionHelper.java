/*
 * Finds which requested permissions are missing, asks only for those, and keeps the callback
 * pending until the result returns through the static dispatch. Helpers are looked up per
 * activity, so the newest helper made for an activity is the one that gets its result. Each result
 * is sorted into granted, plainly denied and permanently refused, and exactly one callback method
 * runs per request.
 */
package chat.ccsdk.com.chat.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Asks for runtime permissions. The host activity hands its result to {@link #dispatch}
 * (NetActivity does), which calls the pending callback of that activity's helper.
 */
public class PermissionHelper {
    /**
     * One fixed code for every request; results carrying another code are ignored.
     */
    private static final int REQUEST_CODE = 0x5e1;
    private final Activity activity;
    /**
     * Weak keys and weak values, so the map itself keeps neither activities nor helpers alive.
     */
    private static final Map<Activity, WeakReference<PermissionHelper>> HELPERS = new WeakHashMap<>();
    /**
     * Set only while a system request is open.
     */
    private PermissionCallback pending;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        // A later helper for the same activity replaces this one in the map.
        HELPERS.put(activity, new WeakReference<>(this));
    }

    public static void dispatch(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // No entry, or a helper already collected, means the result is dropped.
        WeakReference<PermissionHelper> ref = HELPERS.get(activity);
        PermissionHelper helper = ref != null ? ref.get() : null;
        if (helper != null) {
            helper.onResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Same behaviour as request.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        request(permissions, callback);
    }

    public void request(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are already held, onGranted runs at once and nothing is stored or asked.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // A second request before the first is answered replaces the earlier callback.
        pending = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no pending callback the result is dropped, so each request gets at most one answer.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        // Cleared before the callback runs, so a new request made from inside the callback stays
        // pending.
        pending = null;
        List<String> denied = new ArrayList<>();
        List<String> neverAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result entry counts as not granted.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Where the system would still show a rationale the refusal is plain; otherwise it
                // is treated as never ask again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    neverAsk.add(permissions[i]);
                }
            }
        }
        // An empty permissions array, as when the request is interrupted, falls through to
        // onDenied with an empty list.
        if (denied.isEmpty() && neverAsk.isEmpty() && permissions.length > 0) {
            callback.onGranted();
        } else if (!neverAsk.isEmpty()) {
            callback.onNeverAskAgain(neverAsk);
        } else {
            callback.onDenied(denied);
        }
    }
}
