/*
 * Shows a bottom sheet inflated from the save-media layout, with a save entry and a cancel entry.
 * Tapping save calls the listener's onSave and then closes the sheet. Tapping cancel only closes
 * it.
 */
package chat.ccsdk.com.chat.view.dialog;

import android.content.Context;
import android.view.View;

import chat.ccsdk.com.chat.R;

import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ActionDialog extends BottomBaseDialog<ActionDialog> implements View.OnClickListener {

    private Context context;
    private ActionListener listener;

    public ActionDialog(Context context, ActionListener listener) {
        super(context);
        this.context=context;
        this.listener=listener;
    }

    @Override
    public View onCreateView() {
        // A scale of 1.0 stretches the sheet to the full width.
        widthScale(1.0f);
        View inflate = View.inflate(context, R.layout.dialog_save_media, null);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.tv_save).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void setUiBeforShow()
    {}


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            if(listener!=null)listener.onSave();
        }
        // Runs after either button, so the sheet closes whether or not save was chosen, and also
        // when no listener was given.
        dismiss();
    }

    public interface ActionListener{
        void onSave();
    }
}
