/*
 * Shows a title, a content text and cancel and confirm buttons, reporting clicks to one of two
 * listener types chosen by the constructor. b() inflates the layout and caches the four text
 * views, c() attaches click handling to the buttons, and onClick notifies the stored listener and
 * then dismisses. The text and typeface setters write only to views that already exist, so their
 * changes appear only if they are called after b().
 */
package chat.ccsdk.com.cc.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.base.BaseDialog;
import chat.ccsdk.com.cc.utils.CornerUtils;

public class OneTitleTwoButtonDialog extends BaseDialog<OneTitleTwoButtonDialog> implements View.OnClickListener {
    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private CancelConfirmListener listener;
    private TextView cancelView;
    private TextView confirmView;
    private EndCustomerConfirmCallback confirmListener;

    public void setTexts(String title, String content, String cancelText, String confirmText) {
        setTextIfPresent(titleView, title);
        setTextIfPresent(contentView,content);
        setTextIfPresent(cancelView, cancelText);
        setTextIfPresent(confirmView, confirmText);
    }

    /**
     * All four ids are resolved before any text is set, so one unknown id throws
     * Resources.NotFoundException and none of the texts change.
     */
    public void setTextsFromRes(int title, int content, int cancelText, int confirmText) {
        setTexts(getString3(title), getString3(content), getString3(cancelText), getString3(confirmText));
    }

    @Override
    public View b() {
        c(0.77f);
        View rootView = View.inflate(b, R.layout.dialog_one_title_two_button, null);
        titleView = rootView.findViewById(R.id.tv_dialog_tilte);
        contentView = rootView.findViewById(R.id.tv_content);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        rootView.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), a(10)));
        setCanceledOnTouchOutside(false);
        return rootView;
    }

    @Override
    public void c() {
        // Both buttons are assigned only in b(); running this first would throw
        // NullPointerException.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_confirm) {
            // Each constructor sets only one of the two listeners. A CancelConfirmListener dialog
            // gets onConfirm or onCancel, while an EndCustomerConfirmCallback dialog hears only
            // confirm, and its cancel just dismisses.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (listener != null) {
                listener.onConfirm();
            }
        }
        dismiss();
    }

    private String getString3(int id) {
        return activity.getResources().getString(id);
    }

    public interface CancelConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public interface EndCustomerConfirmCallback {
        void onConfirm();
    }

    public void setTextIfPresent(TextView t, String text) {
        if (t != null) {
            t.setText(text);
        }
    }

    /**
     * Takes a Typeface style constant such as Typeface.BOLD and applies the matching default
     * typeface to the confirm button.
     */
    public void setConfirmTextStyle(int typeface) {
        if (confirmView != null) {
            confirmView.setTypeface(Typeface.defaultFromStyle(typeface));
        }
    }

    public OneTitleTwoButtonDialog(Activity activity, CancelConfirmListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
    }

    public OneTitleTwoButtonDialog(Activity activity, EndCustomerConfirmCallback confirmListener) {
        super(activity);
        this.confirmListener = confirmListener;
        this.activity = activity;
    }
}
