/*
 * Builds a bottom sheet in code: a vertical list of text rows on white, with an optional grey
 * title row, one row per item and the cancel item last, in a dialog pinned to the bottom at full
 * width. A tap on an item row dismisses the dialog and then passes the item to its
 * PhotoPickListener.
 */
package com.callenia.photo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A sheet of choices at the bottom of the screen, with a cancel entry below them. */
public class ActionSheetDialog {
    private final Activity activity;
    private Dialog dialog;

    public ActionSheetDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, boolean cancelable, ActionSheetItem cancelItem, ActionSheetItem... items) {
        // Only one sheet shows at a time: a second call to show dismisses the first.
        if (dialog != null) {
            dialog.dismiss();
        }
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            // The title row gets no item, so it takes no taps.
            addRow(sheet, title, Color.GRAY, null);
        }
        for (ActionSheetItem item : items) {
            addRow(sheet, item.text, item.textColor, item);
        }
        // cancelItem is required here, since it is dereferenced.
        addRow(sheet, cancelItem.text, cancelItem.textColor, cancelItem);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void addRow(LinearLayout sheet, String text, int color, ActionSheetItem item) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        // 14 dp in pixels, e.g. 42 px at density 3.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (item != null) {
            row.setOnClickListener(v -> {
                // The dialog field is read at tap time, after show has set it to the sheet's own
                // dialog.
                dialog.dismiss();
                item.listener.onPhotoPicked(item);
            });
        }
        sheet.addView(row);
    }
}
