package chat.ccsdk.com.chat.utils.permission;

import java.util.List;

public interface PermissionCallback {
    /**
     * Every requested permission is held, either already or after the prompt.
     */
    void onGranted();

    /** Some permissions were refused and may be asked for again. */
    void onDenied(List<String> permissions);

    /** Some permissions were refused with "don't ask again": only the settings can grant them. */
    void onNeverAskAgain(List<String> permissions);
}
