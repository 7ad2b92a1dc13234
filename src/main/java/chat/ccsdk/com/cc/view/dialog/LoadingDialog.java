/*
 * Shows the item_loading layout as a dialog that does not close on a touch outside it; b() returns
 * the inflated view and c() turns off outside-touch cancelling.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import chat.ccsdk.com.cc.base.BaseDialog;
import chat.ccsdk.com.chat.R;

public class LoadingDialog extends BaseDialog<LoadingDialog> {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public View b() {
        c(0.5f);
        b(false);
        return LayoutInflater.from(getContext()).inflate(R.layout.item_loading, null);
    }

    @Override
    public void c() {
        setCanceledOnTouchOutside(false);
    }
}
