/*
 * Shows a confirmation dialog that asks whether to leave whatever the caller names in content,
 * using the ExitDialogStyle theme. The constructor stores the text, the system UI flags and an
 * ExitCallback. onCreate applies the flags to the window, inflates dialog_exit and wires the two
 * buttons. Each button's listener in this package reads the package-private callback field, so
 * callback must be non-null before a button is tapped.
 */
package com.valririx.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valririx.webview.R;

public class ExitDialog extends Dialog {

    private Context context;

    /**
     * Applied unchanged to the decor view in onCreate, and skipped when getWindow returns null.
     */
    private int systemUiFlags;

    private String content;

    ExitCallback callback;

    public ExitDialog(Context context, String content, int systemUiFlags, ExitCallback callback) {
        super(context, R.style.ExitDialogStyle);
        this.context = context;
        this.content = content;
        this.systemUiFlags = systemUiFlags;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(systemUiFlags);
        }
        setContentView(R.layout.dialog_exit);

        // This blocks only touches outside the dialog: the back key can still cancel it through
        // Dialog's default, and that path calls neither callback method.
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {
        TextView contentTV = findViewById(R.id.tv_content);

        // The prompt is built by string concatenation, so a null content shows the word null in
        // the message.
        contentTV.setText("是否退出" + this.content + "?");

        TextView cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setSoundEffectsEnabled(false);
        cancelButton.setOnClickListener(new ExitCancelListener(this));

        TextView submitButton = findViewById(R.id.btn_submit);

        submitButton.setSoundEffectsEnabled(false);
        submitButton.setOnClickListener(new ExitSubmitListener(this));
    }


    public interface ExitCallback {
        void onConfirm();

        void onCancel();
    }
}
