package com.callenia.photo.widget;

import android.graphics.Color;

import app.cache.webview.callback.PhotoPickListener;

/** One entry of the action sheet; a tap hands the entry to its listener. */
public class ActionSheetItem {
    private final int itemId;
    final String text;
    final PhotoPickListener listener;
    /**
     * Black unless setTextColor is called before the sheet is shown.
     */
    int textColor = Color.BLACK;

    /**
     * listener must not be null: a tap calls it without a check.
     */
    public ActionSheetItem(int itemId, String text, PhotoPickListener listener) {
        this.itemId = itemId;
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getItemId() {
        return itemId;
    }
}
