package chat.ccsdk.com.chat.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks again for the camera screen's permissions. The system prompt answers through the
 * activity's onRequestPermissionsResult (request 100); a permission the system no longer asks
 * for is sent to the app's settings page and counts as a failure.
 */
public class PermissionHelper2 {
    public static final int REQUEST_CODE = 100;
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public interface PermissionCallback {
        void onSuccess();

        void onFailure();
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean canAsk = false;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // True if any missing permission may still be asked for through the prompt.
                canAsk |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onSuccess();
        } else if (canAsk) {
            // Asks for all PERMISSIONS, not only the missing ones; the callback is not called
            // here, the answer goes to the activity with code 100.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        } else {
            // No missing permission may be asked for again, so the settings page opens and the
            // request fails at once.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
            callback.onFailure();
        }
    }
}
