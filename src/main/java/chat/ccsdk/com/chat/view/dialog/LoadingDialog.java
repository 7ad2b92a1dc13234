/*
 * Inflates the loading layout into a dialog with a width scale of 0.5 and no background dimming.
 * It turns off closing on an outside touch, so the caller has to close it from code.
 */
package chat.ccsdk.com.chat.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.base.BaseDialog;

/**
 * LoadingDialog
 */

public class LoadingDialog extends BaseDialog<LoadingDialog> {


    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        widthScale(0.5f);//宽度比例
        dimEnabled(false);
        //创建布局
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_loading, null);


        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
    }
    
}
