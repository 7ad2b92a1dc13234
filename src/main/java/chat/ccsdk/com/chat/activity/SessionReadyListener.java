/*
 * Reacts to any session update by reloading the whole session list for the conversation list
 * screen. The updated session passed in is not read, and the loaded list goes to a
 * SessionListLoadedListener wrapping this object.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.manager.SessionManager;
import imcore.Imcore;

class SessionReadyListener implements SessionManager.SessionUpdateListener {
    final ConversationListActivity activity;

    SessionReadyListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionUpdate(Imcore.AppSession session) {
        SessionManager.fetchSessionList(new SessionListLoadedListener(this), activity);
    }
}
