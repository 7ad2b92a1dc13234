/*
 * Shows a centered short toast whose view is inflated from toast_layout, with the text set on
 * tv_content. The previous toast is cancelled first, so messages replace each other instead of
 * queueing.
 */
package chat.ccsdk.com.chat.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import chat.ccsdk.com.chat.R;

public class ToastUtils {
    /**
     * Last toast shown, kept so that the next showToast can cancel it.
     */
    private static Toast currentToast;

    public static void showToast(final Context context, @StringRes int resId) {
        showToast(context, context.getString(resId));
    }

    @NonNull
    private static View createToastView(Context context, String text) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView viewById = inflate.findViewById(R.id.tv_content);
        viewById.setText(text);
        return inflate;
    }

    public static void showToast(final Context context, final String text) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        // makeText supplies the short duration; the custom view set below is what displays the
        // text.
        currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setView(createToastView(context, text));
        currentToast.show();
    }
}
