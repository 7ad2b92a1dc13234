/*
 * Fills the list activity from a session-list answer, reaching the activity through the
 * SessionReadyListener that created this object.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class SessionListLoadedListener implements SessionManager.SessionListListener {
    final SessionReadyListener reader;

    SessionListLoadedListener(SessionReadyListener reader){
        this.reader = reader;
    }

    @Override
    public void onSessionList(Imcore.AppGetSessionListResponse response) {
        // A null answer changes nothing; this path leaves unreadTotal as it was, unlike
        // setSessions.
        if (response != null) {
            this.reader.activity.sessions.clear();
            this.reader.activity.sessions.addAll(this.reader.activity.limitSessions(response.getSessionListList()));
            this.reader.activity.sessionAdapter.updateSessions(this.reader.activity.sessions);
            this.reader.activity.showSessionList(true);
        }
    }
}
