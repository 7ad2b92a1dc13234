/*
 * Tells the user that a permission has been turned off, picks the message from an integer type,
 * and offers cancel and submit buttons. The constructor keeps the context and the type. onCreate
 * hides the system bars, inflates dialog_permission and calls setupViews, which wires the
 * listeners and fills in the message. Unlike the other dialogs it takes no callback, so a caller
 * gets no result from the button taps here.
 */
package com.valririx.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valririx.webview.R;

public class PermissionDialog extends Dialog {

    Context context;

    private int permissionType; //1相机,2存储,其余录像

    public PermissionDialog(Context context, int permissionType) {
        super(context, R.style.ExitDialogStyle);
        this.context = context;
        this.permissionType = permissionType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // immersive sticky full screen, status and navigation bars hidden
            window.getDecorView().setSystemUiVisibility(5126);
        }
        setContentView(R.layout.dialog_permission);

        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {

        TextView permissionTV = findViewById(R.id.tv_per_content);

        TextView cancelTV = findViewById(R.id.btn_per_cancel);
        cancelTV.setOnClickListener(new PermissionCancelListener(this));

        TextView submitTV = findViewById(R.id.btn_per_submit);
        submitTV.setOnClickListener(new PermissionSubmitListener(this));


        // Types 1 and 2 each get their own message; any other value, such as 0 or 3, falls through
        // to the last message.
        if (permissionType == 1) {
            permissionTV.setText("相机拍照权限被禁用了，请打开权限设置界面开启授权");
        } else if (permissionType == 2) {
            permissionTV.setText("储存读写权限被禁用了，请打开权限设置界面开启授权");
        } else {
            permissionTV.setText("录像相关权限被禁用了，请打开权限设置界面开启授权");
        }
    }
}
