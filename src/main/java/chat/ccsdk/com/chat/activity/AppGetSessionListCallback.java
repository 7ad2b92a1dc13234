package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

/** Opens the session that matches the screen's extras, or creates it when none does. */
class AppGetSessionListCallback implements SessionManager.SessionListListener {
    final YsServiceActivity activity;

    AppGetSessionListCallback(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionList(Imcore.AppGetSessionListResponse response) {
        // A null response does nothing; createSession runs only when handleSessionList returns
        // true.
        if (response != null && activity.handleSessionList(response)) {
            activity.createSession();
        }
    }
}
