/*
 * Collects a free-text message in a dialog and hands it to an EvaluateInputCallback. onCreate
 * inflates the layout, sets it as content and then wires the views in initViews.
 * ButtonEnableWatcher toggles the submit button as the text changes. onClick reports the trimmed
 * text on submit and dismisses the dialog for either button.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.utils.CommonUtils;
import chat.ccsdk.com.cc.utils.CornerUtils;
import chat.ccsdk.com.cc.utils.DialogUtils;

public class LeaveMessageDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private EvaluateInputCallback listener;
    private EditText feedbackEdit;
    TextView submitButton;
    private ImageView closeButton;

    public LeaveMessageDialog(Activity activity, EvaluateInputCallback listener) {
        super(activity, R.style.DialogThemeNoTitle);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit ) {
            if (listener != null) {
                // The text is trimmed here, but the watcher checks only for emptiness, so input of
                // only spaces enables the button and onSubmit then gets an empty string.
                listener.onSubmit(feedbackEdit.getText().toString().trim());
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(activity, R.layout.dialog_leave_message, null);
        rootView.setBackgroundDrawable(CornerUtils.cornerDrawable(ContextCompat.getColor(getContext(), R.color.color_white), CommonUtils.convertDip2Px(activity, 11)));
        setContentView(rootView);
        DialogUtils.setDialogAttr(activity, this, 0.8, 0.6f);
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, because initViews looks its views up in that content and
        // would get nulls before it.
        initViews();
    }

    public void initViews() {
        submitButton = findViewById(R.id.tv_submit);
        feedbackEdit = findViewById(R.id.et_feedback);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        feedbackEdit.addTextChangedListener(new ButtonEnableWatcher(this));
    }

    public interface EvaluateInputCallback {
        void onSubmit(String remark);
    }
}
