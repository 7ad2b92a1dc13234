/*
 * Builds a two-button confirmation dialog with a title, a cancel button and a try button, on a
 * white background with rounded corners. The constructor picks one of two listener styles: a
 * DialogCallback that hears only the try button, or a TwoButtonListener that hears both buttons.
 * The text setters write into the views that createView looks up. Before those views exist, the
 * null checks in setTextIfPresent make the setters do nothing. A button tap notifies the listener
 * and then dismisses the dialog.
 */
package chat.ccsdk.com.chat.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.base.BaseDialog;
import chat.ccsdk.com.chat.utils.DrawableUtils;

/**
 * ConfirmDialog
 */

public class ConfirmDialog extends BaseDialog<ConfirmDialog> implements View.OnClickListener {
    private TextView titleText;
    private TextView cancelButton;
    private TextView tryButton;
    /**
     * Set only by the DialogCallback constructor. It stays null when the TwoButtonListener
     * constructor is used.
     */
    private DialogCallback confirmListener;
    /**
     * Set only by the TwoButtonListener constructor. Each constructor fills only one of the two
     * listener fields.
     */
    private TwoButtonListener listener;
    private Activity activity;

    public ConfirmDialog(Activity context, DialogCallback listener) {
        super(context);
        this.confirmListener = listener;
        this.activity = context;
    }

    /**
     * Keeps the title string as given and resolves only the two button labels from string resource
     * ids.
     */
    public void setTitleWithButtonIds(String title, int cancelBtnId, int tryBtnId) {
        setTitleAndButtons(title, resolveString(cancelBtnId), resolveString(tryBtnId));
    }

    @Override
    public View createView() {
        widthScale(0.77f);
        View inflate = View.inflate(mContext, R.layout.dialog_no_title2, null);
        titleText = inflate.findViewById(R.id.tv_dialog_title);
        cancelButton = inflate.findViewById(R.id.tv_dialog_cancle);
        tryButton = inflate.findViewById(R.id.tv_dialog_try);
        // Replaces the layout's own background with a white rounded drawable whose corner radius
        // is dp2px of 10.
        inflate.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.parseColor("#ffffff"), dp2px(10.0f)));
        return inflate;
    }


    @Override
    public void setUiBeforeShow() {
        // The click listeners are attached here to the button views that createView stored.
        cancelButton.setOnClickListener(this);
        tryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel notifies only the two-button listener, because DialogCallback has no cancel
        // method.
        if (id == R.id.tv_dialog_cancle) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_dialog_try) {
            // Both listener checks run, so a try tap reaches whichever listener the chosen
            // constructor stored.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Reached for any clicked view, after the callbacks have run.
        dismiss();
    }

    /**
     * The parameters already hold resolved strings, not resource ids.
     */
    public void setTitleAndButtons(String titleId, String cancelBtnId, String tryBtnId) {
        setTextIfPresent(titleText, titleId);
        setTextIfPresent(cancelButton, cancelBtnId);
        setTextIfPresent(tryButton, tryBtnId);
    }

    private String resolveString(int id) {
        // Resolves through the activity's resources. An id with no string resource makes getString
        // throw.
        return activity.getResources().getString(id);
    }

    public interface DialogCallback {
        void onConfirm();
    }

    public ConfirmDialog(Activity context, TwoButtonListener listener) {
        super(context);
        this.listener = listener;
        this.activity = context;
    }


    public interface TwoButtonListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * A null view is skipped, so labels set before createView has bound the views are dropped
     * instead of throwing.
     */
    public void setTextIfPresent(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * All three texts come from resource ids. By contrast, setTitleWithButtonIds takes the title
     * as a literal string.
     */
    public void setTitleAndButtonsById(int titleId, int cancelBtnId, int tryBtnId) {
        setTitleAndButtons(
                resolveString(titleId),
                resolveString(cancelBtnId),
                resolveString(tryBtnId)
        );
    }


    /**
     * The style is a Typeface style constant such as Typeface.BOLD. The call is ignored while
     * tryButton is still unbound.
     */
    public void setTryTextStyle(int style) {
        if (tryButton != null) {
            tryButton.setTypeface(Typeface.defaultFromStyle(style));
        }
    }
}
