/*
 * Choosing save in the action dialog saves the video at the path captured when this listener was
 * created, through VideoPlayActivity.saveVideo.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.view.dialog.ActionDialog;

class PlayDialogListener implements ActionDialog.ActionListener {
    final VideoPlayActivity activity;
    final String path;

    PlayDialogListener(VideoPlayActivity videoPlayActivity, String path) {
        this.activity = videoPlayActivity;
        this.path = path;
    }

    @Override
    public void onSave() {
        this.activity.saveVideo(this.path);
    }
}
