/*
 * Runnable that ends the app through MainGameActivity.exitApp when run.
 */
package com.callenia.main;

class ExitRunnable implements Runnable {
    final MainGameActivity activity;

    ExitRunnable(MainGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitApp();
    }
}
