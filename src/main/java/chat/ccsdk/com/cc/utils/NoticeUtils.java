/*
 * Shows short, centred toasts with a custom layout, using the context held by SessionManager. The
 * last toast is kept in a static field and cancelled before the next is shown, so rapid calls
 * replace the visible toast instead of queueing. showToast and showToastForOrder run the same
 * steps.
 */
package chat.ccsdk.com.cc.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.manager.SessionManager;

public class NoticeUtils {


    /**
     * Holds the toast most recently shown so the next call can cancel it.
     */
    private static Toast toast = null;

    @NonNull
    private static View getView(String msg) {
        //自定义布局实现
        View toast = LayoutInflater.from(SessionManager.getInstance().getContext()).inflate(R.layout.toast_layout, null);//设置toast布局文件
        TextView tv_content = toast.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        return toast;
    }

    public static void showToast(@StringRes int resId) {
        // Resolves the string resource and delegates to the String version.
        showToast(SessionManager.getInstance().getContext().getString(resId));
    }

    public static void showToastForOrder(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(SessionManager.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The custom view replaces the default text from makeText, so msg only shows because
        // getView sets it into tv_content.
        toast.setView(getView(msg));
        toast.show();


    }

    public static void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(SessionManager.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(getView(msg));
        toast.show();
    }
}
