/*
 * Shows a one-button warning whose message comes from the nested Builder, and ties the dialog to a
 * FragmentActivity. The constructor registers the dialog as an observer of that activity's
 * lifecycle. When the activity is destroyed, the dialog dismisses itself and unregisters. An OK
 * tap goes through WarningDialogClickListener, which dismisses the dialog first and then calls the
 * optional ConfirmListener. An outside touch does not close the dialog.
 */
package chat.ccsdk.com.chat.view.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.base.BaseDialog;
import chat.ccsdk.com.chat.utils.DrawableUtils;

public class WarningDialog2 extends BaseDialog<WarningDialog2> implements GenericLifecycleObserver {


    private TextView okButton;
    private TextView contentText;
    /**
     * Built when the field is initialised, with a back-reference to this dialog. The same instance
     * is attached on every setUiBeforeShow.
     */
    private View.OnClickListener okClickListener = new WarningDialogClickListener(this);
    private FragmentActivity activity;
    private String message;
    /**
     * Public so that WarningDialogClickListener can read it. While it is null, OK only dismisses
     * the dialog.
     */
    public ConfirmListener listener;

    public WarningDialog2(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.message = builder.message;
        // Registers during construction, so destroying the activity triggers the cleanup even if
        // the dialog was never shown.
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public View createView() {
        widthScale(0.77f);
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(mContext, R.layout.dialog_warning2, null);
        inflate.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.parseColor("#ffffff"), dp2px(10.0f)));
        okButton = inflate.findViewById(R.id.btn_ok);
        contentText = inflate.findViewById(R.id.tv_kick_content);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        contentText.setText(message);
        okButton.setOnClickListener(okClickListener);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other lifecycle events are ignored. Removing the observer here drops the activity
        // lifecycle's reference to this dialog.
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismissDialog();
            activity.getLifecycle().removeObserver(this);
        }
    }


    public static class Builder {
        private FragmentActivity activity;
        private String message;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public WarningDialog2.Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public WarningDialog2 build() {
            WarningDialog2 dialog = new WarningDialog2(this);
            return dialog;
        }

    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
