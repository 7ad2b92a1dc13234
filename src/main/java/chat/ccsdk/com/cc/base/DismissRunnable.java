/*
 * Runnable that dismisses its dialog when run, so the dismissal can be posted or scheduled.
 */
package chat.ccsdk.com.cc.base;

class DismissRunnable implements Runnable {
    final BaseDialog dialog;

    DismissRunnable(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
