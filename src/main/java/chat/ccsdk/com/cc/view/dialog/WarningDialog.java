/*
 * Shows a warning text with one OK button and ties itself to a FragmentActivity's lifecycle. The
 * constructor copies the builder's content and registers the dialog as an observer of the
 * activity. At ON_DESTROY the dialog calls d() and unregisters itself. b() inflates the layout and
 * caches its views, and c() then fills the text and attaches the click listener.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.base.BaseDialog;
import chat.ccsdk.com.cc.utils.CornerUtils;

public class WarningDialog extends BaseDialog<WarningDialog> implements GenericLifecycleObserver {
    /**
     * Created in the field initializer with this, before the constructor body runs, so
     * WarningDialogClickListener receives the dialog before its activity and content are set.
     */
    private View.OnClickListener clickListener = new WarningDialogClickListener(this);
    public OnConfirmListener listener;
    private TextView okButton;
    private TextView contentText;
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
    private String content;
    private FragmentActivity activity;



    @Override
    public View b() {
        c(0.77f);
        setCanceledOnTouchOutside(false);
        View rootView = View.inflate(b, R.layout.dialog_warning, null);
        rootView.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), a(10)));
        okButton = rootView.findViewById(R.id.btn_ok);
        contentText = rootView.findViewById(R.id.tv_kick_content);
        return rootView;
    }

    @Override
    public void c() {
        // A null content, left by a builder without setContent, shows as empty text. Both views
        // come from b(), which must run first.
        contentText.setText(content);
        okButton.setOnClickListener(clickListener);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY ) {
            d();
            this.activity.getLifecycle().removeObserver(this);
        }
    }

    public static class Builder {
        private FragmentActivity activity;
        private String content;
        public Builder(FragmentActivity a) {
            activity = a;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public WarningDialog build() {
            return new WarningDialog(this);
        }
    }

    public WarningDialog(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.content = builder.content;
        // Registration happens in the constructor, so building a WarningDialog needs a non-null
        // activity and attaches the destroy handling even if the dialog is never shown.
        this.activity.getLifecycle().addObserver(this);
    }
}
