package chat.ccsdk.com.cc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

/**
 * Window size and dim of the dialogs.
 */
public class DialogUtils {

    /** Makes the dialog widthPercent of the activity's screen width, with the given dim behind it. */
    public static void setDialogAttr(Activity activity, Dialog dialog, double widthPercent, float dimAmount) {
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // 0.8 on a 1080-pixel-wide screen gives 864 pixels; the height is left as it was.
        attributes.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthPercent);
        attributes.dimAmount = dimAmount;
        // The attributes must be set back for the change to apply; dimAmount runs from 0 (no dim)
        // to 1 (black).
        dialog.getWindow().setAttributes(attributes);
    }
}
