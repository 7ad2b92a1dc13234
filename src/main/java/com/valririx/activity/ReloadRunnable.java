/*
 * Restarts loading of the activity's web view. It shows or hides the extend bar's progress bar
 * according to progressBarVisible, resets it to 0, then reloads, reaching the activity through its
 * ExtendBarListener holder.
 */
package com.valririx.activity;

import android.view.View;

class ReloadRunnable implements Runnable {
    final ExtendBarListener holder;

    ReloadRunnable(ExtendBarListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.progressBarVisible) {
            holder.activity.portExtendBar.setProgressBarVisible(View.VISIBLE);
        } else {
            holder.activity.portExtendBar.setProgressBarVisible(View.GONE);
        }
        holder.activity.portExtendBar.setProgress(0);
        holder.activity.webView.reload();
    }
}
