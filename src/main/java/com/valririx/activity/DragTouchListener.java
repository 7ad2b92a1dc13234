package com.valririx.activity;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drags a view along one axis, the left margin in portrait or the top margin otherwise, and saves
 * the result on release.
 */
class DragTouchListener implements View.OnTouchListener {
    final WebViewFragment fragment;
    final ViewGroup.MarginLayoutParams params;
    final int maxMargin;
    final SharedPreferences prefs;

    float startRawX;
    float startRawY;
    int startTop;
    int startLeft;
    int newLeft;
    int newTop;
    boolean moved;

    DragTouchListener(WebViewFragment fragment, ViewGroup.MarginLayoutParams params, int maxMargin, SharedPreferences prefs) {
        this.fragment = fragment;
        this.params = params;
        this.maxMargin = maxMargin;
        this.prefs = prefs;
        this.moved = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startLeft = params.leftMargin;
            startTop = params.topMargin;
            startRawX = e.getRawX();
            startRawY = e.getRawY();
            moved = false;
        } else {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = e.getRawX() - startRawX;
                float dy = e.getRawY() - startRawY;
                newLeft = startLeft + (int) dx;
                newTop = startTop + (int) dy;
                if (fragment.portrait) {
                    // The margin is clamped to 30..maxMargin; a maxMargin below 30 makes it always
                    // equal maxMargin.
                    if (newLeft < 30) {
                        newLeft = 30;
                    }
                    if (newLeft > maxMargin) {
                        newLeft = maxMargin;
                    }
                    params.leftMargin = newLeft;
                } else {
                    if (newTop < 30) {
                        newTop = 30;
                    }
                    if (newTop > maxMargin) {
                        newTop = maxMargin;
                    }
                    params.topMargin = newTop;
                }
                view.setLayoutParams(params);
                // Only horizontal movement beyond 3px counts as a drag, even in landscape where
                // the top margin moves.
                if (Math.abs(dx) > 3.0F) { 
                    moved = true;
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                SharedPreferences.Editor ed = prefs.edit();
                // A tap with no move saves newLeft/newTop from the previous gesture, which is 0 if
                // nothing has been dragged yet.
                if (fragment.portrait) {
                    ed.putInt("portX", newLeft);
                } else {
                    ed.putInt("landX", newTop);
                }
                ed.apply();
                return moved;
            }
        }
        return false;
    }
}
