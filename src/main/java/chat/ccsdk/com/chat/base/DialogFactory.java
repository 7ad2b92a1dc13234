/*
 * Contract for building chat dialogs; the listener types it takes are nested in the manager
 * package's DialogFactory class, a different type with the same simple name.
 */
package chat.ccsdk.com.chat.base;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import chat.ccsdk.com.chat.manager.DialogFactory.OnConfirmListener;
import chat.ccsdk.com.chat.manager.DialogFactory.OnDismissListener;
import chat.ccsdk.com.chat.manager.DialogFactory.OnNegativeListener;
import chat.ccsdk.com.chat.manager.DialogFactory.OnPositiveListener;

public interface DialogFactory {

    Dialog createConfirmDialog(AppCompatActivity activity, boolean hasPayTimeout, OnDismissListener onDismissListener);

    Dialog createPaymentDialog(AppCompatActivity activity, int payType, long amount, String account, OnPositiveListener positiveListener, OnNegativeListener negativeListener);

    /**
     * Returns no Dialog, so unlike the two create methods the caller gets no handle to dismiss it.
     */
    void showShareDialog(Activity act, boolean isWechatShare, String information, String qrUrl, String phone, String phoneUrl, OnConfirmListener listener);
}
