/*
 * Deferred retry of ShowBigPicActivity.bindPhotoView for one position, posted on the next
 * animation frame while that page's view is missing.
 */
package chat.ccsdk.com.chat.activity;

class ShowPageRunnable implements Runnable {
    final int position;
    final ShowBigPicActivity activity;

    ShowPageRunnable(ShowBigPicActivity showBigPicActivity, int position) {
        this.activity = showBigPicActivity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.bindPhotoView(this.position);
    }
}
