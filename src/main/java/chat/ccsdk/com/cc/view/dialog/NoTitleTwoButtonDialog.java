/*
 * Asks for a yes-or-no answer with cancel and confirm buttons, and only confirm reaches the
 * ConfirmCallback. b() inflates the layout and caches both buttons, c() attaches click handling to
 * them, and onClick dismisses the dialog after any click.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.base.BaseDialog;
import chat.ccsdk.com.cc.utils.CornerUtils;

public class NoTitleTwoButtonDialog extends BaseDialog<NoTitleTwoButtonDialog> implements View.OnClickListener {
    private Activity activity;
    private ConfirmCallback listener;
    private TextView cancelView;
    private TextView confirmView;

    public NoTitleTwoButtonDialog(Activity activity, ConfirmCallback listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public View b() {
        c(0.78f);
        View rootView = View.inflate(b, R.layout.dialog_no_title_two_button, null);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        rootView.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), a(11)));
        setCanceledOnTouchOutside(false);
        return rootView;
    }

    @Override
    public void c() {
        // cancelView and confirmView come from b(), so this depends on b() having run first.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id, including the cancel button, skips the callback and only dismisses; a null
        // listener is tolerated.
        if (v.getId() == R.id.tv_confirm ) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        dismiss();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
