/*
 * Shows a full-screen progress overlay inflated from R.layout.progress_dialog and updates its bar
 * width and percentage text. One static dialog is shared. updateProgressDialog creates it lazily
 * through showProgressDialog on first use. dismissProgressDialog closes it and clears the
 * reference, so the next update builds a new dialog. The last value passed is kept for
 * getProgress.
 */
package com.callenia.controller;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lppq312.cs.R;

public class ProgressDialogHelper {
    private static ProgressDialog progressDialog = null;
    private static float progress = 0.0f;

    public static void dismissProgressDialog() {
        ProgressDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            progressDialog = null;
        }
    }

    public static float getProgress() {
        return progress;
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // The title feature must be requested before content is set, which happens below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) getDisplayWidth(context);
        layoutParams.height = (int) getDisplayHeight(context);
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(false);
        // The custom view is set after show(), into a window already sized to the full display, so
        // the overlay covers the screen.
        dialog.show();
        View contentView = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        contentView.setMinimumWidth((int) getDisplayWidth(context));
        contentView.setMinimumHeight((int) getDisplayHeight(context));
        dialog.setContentView(contentView);
        // Makes the dialog non-cancelable and attaches SearchKeyListener for key events.
        configureDialog(dialog, false);
        return dialog;
    }

    public static float getDisplayWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static void updateProgressDialog(Context context, float value, String text) {
        if (progressDialog == null) {
            progressDialog = showProgressDialog(context);
        }
        int maxWidth = (int) dpToPx(context, 350.0f);
        // value may be a fraction up to 1 or a percent above 1, and exactly 1 or 100 gives the
        // full 350dp width. At density 2, maxWidth is (int)700.5 = 700, so both 0.5 and 50 give
        // 350 px.
        int barWidth = (int) (value > 1.0f ? value == 100.0f ? dpToPx(context, 350.0f) : (maxWidth * value) / 100.0f : value == 1.0f ? dpToPx(context, 350.0f) : maxWidth * value);
        ImageView progressView = progressDialog.findViewById(R.id.progress);
        TextView writeDataView = progressDialog.findViewById(R.id.write_data);
        TextView writeProgressView = progressDialog.findViewById(R.id.write_progress);
        TextView percentView = progressDialog.findViewById(R.id.percent);
        Log.d("updateProgressDialog", "updateProgressDialog progress " + value);
        // The percent text assumes the fraction form: 0.5 becomes "50".
        int percent = (int) (value * 100.0f);
        Log.d("updateProgressDialog", "updateProgressDialog ((int) progress * 100f) " + percent);
        String percentText = "" + percent;
        percentView.setText(percentText + "%");
        writeDataView.setText(String.valueOf(text));
        writeProgressView.setText(percentText);
        progressDialog.findViewById(R.id.progress_ui).setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // A zero width is skipped, so value 0 leaves the bar at its current layout width.
        if (barWidth > 0) {
            layoutParams.width = barWidth;
            progressView.setLayoutParams(layoutParams);
            progressView.requestLayout();
        }
        progress = value;
    }

    public static float dpToPx(Context context, float dp) {
        // Adding 0.5 makes the caller's int cast round to the nearest pixel: 350dp at density 1.5
        // is 525 + 0.5, cast to 525.
        return (dp * context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    public static float getDisplayHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static <T extends Dialog> T configureDialog(T dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(new SearchKeyListener());
        return dialog;
    }
}
