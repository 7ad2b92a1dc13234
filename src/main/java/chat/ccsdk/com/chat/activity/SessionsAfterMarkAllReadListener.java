/*
 * After mark-all-read, puts the freshly fetched list into the activity and tells every registered
 * unread observer that the count is now 0.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.api.ValriRixApi;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class SessionsAfterMarkAllReadListener implements SessionManager.SessionListListener {
    final MarkAllReadObserver markAllObserver;

    SessionsAfterMarkAllReadListener(MarkAllReadObserver markAllObserver){
        this.markAllObserver = markAllObserver;
    }

    @Override
    public void onSessionList(Imcore.AppGetSessionListResponse response) {
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            // Clears and refills in place, keeping the list object the adapter already holds;
            // sessions go in unfiltered, without limitSessions.
            this.markAllObserver.owner.activity.sessions.clear();
            for (Imcore.AppSession session : response.getSessionListList()) {
                this.markAllObserver.owner.activity.sessions.add(session);
            }
            this.markAllObserver.owner.activity.sessionAdapter.updateSessions(this.markAllObserver.owner.activity.sessions);
            this.markAllObserver.owner.activity.showSessionList(true);
            // The observer list may be null, in which case nobody is told.
            if (SessionManager.getInstance().getUnreadObservers() != null) {
                for (ValriRixApi.UnreadMessageCountObserver unreadObserver : SessionManager.getInstance().getUnreadObservers()) {
                    // Reports a fixed 0 instead of a total summed from the new list; unreadTotal
                    // is not touched.
                    unreadObserver.onCountChanged(0);
                }
            }
        }
    }
}
