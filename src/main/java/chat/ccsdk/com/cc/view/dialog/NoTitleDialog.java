/*
 * Shows a title with cancel and try buttons and forwards clicks to whichever listener the chosen
 * constructor stored. b() inflates the layout and caches its text views, c() then attaches click
 * handling, and onClick calls the listener before dismissing. The text and style setters skip
 * views that are still null, so they only take effect once the views exist.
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

public class NoTitleDialog extends BaseDialog<NoTitleDialog> implements View.OnClickListener {
    private Activity activity;
    private TextView titleView;
    private CancelConfirmListener cancelListener;
    private TextView cancelView;
    private TextView tryView;
    private TryListener tryListener;

    /**
     * If this runs before b(), every view is still null, so all three texts are dropped and the
     * layout's own texts stay.
     */
    public void setTexts(String title, String cancelText, String confirmText) {
        setTextIfPresent(titleView, title);
        setTextIfPresent(cancelView, cancelText);
        setTextIfPresent(tryView, confirmText);
    }

    @Override
    public View b() {
        c(0.77f);
        View rootView = View.inflate(b, R.layout.dialog_no_title, null);
        titleView = rootView.findViewById(R.id.tv_dialog_title);
        cancelView = rootView.findViewById(R.id.tv_dialog_cancle);
        tryView = rootView.findViewById(R.id.tv_dialog_try);
        rootView.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), a(10)));
        return rootView;
    }

    @Override
    public void c() {
        // Both views are assigned only in b(), so this must run after b() or it throws
        // NullPointerException.
        cancelView.setOnClickListener(this);
        tryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_cancle) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else if (id == R.id.tv_dialog_try) {
            // Each constructor sets just one listener, so a try click fires onTry for a
            // TryListener dialog and onConfirm for a CancelConfirmListener dialog; a cancel click
            // on a TryListener dialog only dismisses.
            if (tryListener != null) {
                tryListener.onTry();
            }
            if (cancelListener != null) {
                cancelListener.onConfirm();
            }
        }
        dismiss();
    }
    private String getString2(int id) {
        return activity.getResources().getString(id);
    }

    public interface CancelConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public void setTextIfPresent(TextView t, String text) {
        if (t != null) {
            t.setText(text);
        }
    }

    public void setTextsFromRes(int title, int cancelText, int confirmText) {
        // Each id is resolved through the activity's resources, which throw
        // Resources.NotFoundException for an unknown id.
        setTexts(getString2(title), getString2(cancelText), getString2(confirmText));
    }

    public void setTryTextStyle(int typeface) {
        if (tryView != null) {
            tryView.setTypeface(Typeface.defaultFromStyle(typeface));
        }
    }

    public NoTitleDialog(Activity activity, CancelConfirmListener cancelListener) {
        super(activity);
        this.cancelListener = cancelListener;
        this.activity = activity;
    }

    public NoTitleDialog(Activity activity, TryListener tryListener) {
        super(activity);
        this.tryListener = tryListener;
        this.activity = activity;
    }

    public interface TryListener {
        void onTry();
    }
}
