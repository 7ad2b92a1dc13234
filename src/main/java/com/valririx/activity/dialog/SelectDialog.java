/*
 * Presents a bottom sheet with album, camera and cancel items and reports the user's choice
 * through SelectCallback. onCreate inflates dialog_select, sizes the window, hides the system
 * bars, and then setupListeners attaches one listener to each item. Album sends 1 and camera sends
 * 2 through onSelect, while cancel calls onCancel, and every item then dismisses the dialog.
 */
package com.valririx.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valririx.webview.R;

public class SelectDialog extends Dialog {

    SelectCallback callback;

    public SelectDialog(Context context, SelectCallback callback) {
        super(context, R.style.SelectDialogStyle);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Full screen width and only as tall as its content, so together with BOTTOM gravity
            // the dialog sits along the bottom edge.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // immersive sticky full screen, status and navigation bars hidden
            dialogWindow.getDecorView().setSystemUiVisibility(5126);
        }
        // The back key can still cancel the dialog, because it stays cancelable, and that path
        // does not call onCancel.
        setCanceledOnTouchOutside(false);
        setupListeners();
    }

    private void setupListeners() {
        TextView albumTextView = findViewById(R.id.tv_album);
        albumTextView.setOnClickListener(new AlbumClickListener(this));
        TextView cameraTextView = findViewById(R.id.tv_camera);
        cameraTextView.setOnClickListener(new CameraClickListener(this));
        TextView cancelTextView = findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(new SelectCancelListener(this));
    }

    public interface SelectCallback {
        void onSelect(int selectItem);

        void onCancel();
    }
}
