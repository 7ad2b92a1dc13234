package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.view.dialog.ActionDialog;

/** "Save" in the action dialog saves the picture on show. */
class ShowBigPicDialogCallback implements ActionDialog.ActionListener {
    final ShowBigPicActivity activity;

    ShowBigPicDialogCallback(ShowBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        activity.onClick(activity.downloadButton);
    }
}
