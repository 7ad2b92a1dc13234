/*
 * Lets the user drag a floating view along one axis and remembers where it ends up. Down records
 * the start margins and touch point. Move shifts the left margin in portrait or the top margin
 * otherwise, clamped to 30..maxMargin. Up saves that margin to prefs under "portX" or "landX".
 */
package com.valririx.activity;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
    /**
     * True once the drag passes the 3px threshold; up returns it, so a plain tap stays unconsumed
     * and the view's click handling can still run.
     */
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
                    // Example: startLeft 100 and dx -90 give 10, raised to 30; dx 900 with
                    // maxMargin 600 gives 1000, lowered to 600.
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
                // Setting the params again makes the layout apply the changed margin.
                view.setLayoutParams(params);
                // Movement beyond 3px along the dragged axis counts as a drag.
                if (Math.abs(fragment.portrait ? dx : dy) > 3.0F) { 
                    moved = true;
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                SharedPreferences.Editor ed = prefs.edit();
                // Saves the current margin, so a tap with no move keeps the present position.
                if (fragment.portrait) {
                    ed.putInt("portX", params.leftMargin);
                } else {
                    ed.putInt("landX", params.topMargin);
                }
                ed.apply();
                return moved;
            }
        }
        // Returning false passes down, move and any other action on to the view's own touch
        // handling.
        return false;
    }
}
