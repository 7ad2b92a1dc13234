package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class SessionListCallbackA implements SessionManager.SessionListListener {
    final ConversationListActivity activity;

    SessionListCallbackA(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionList(Imcore.AppGetSessionListResponse response) {
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            activity.setSessions(response.getSessionListList());
            activity.sessionAdapter.updateSessions(this.activity.sessions);
            activity.showSessionList(true);
        }
    }
}
