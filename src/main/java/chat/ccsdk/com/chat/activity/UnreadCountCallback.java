package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.api.ValriRixApi;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class UnreadCountCallback implements SessionManager.SessionListListener {
    final YsServiceActivity activity;

    UnreadCountCallback(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSessionList(Imcore.AppGetSessionListResponse response) {
        int unreadCount = 0;
        for (Imcore.AppSession session : response.getSessionListList()) {
            unreadCount += session.getUnreadCount();
            SessionManager.getInstance().unreadCounts.put(session.getServerSession().getSessionId(), session.getUnreadCount());
        }
        if (SessionManager.getInstance().getUnreadObservers() != null) {
            for (ValriRixApi.UnreadMessageCountObserver unreadObserver : SessionManager.getInstance().getUnreadObservers()) {
                unreadObserver.onCountChanged(unreadCount);
            }
        }

        if (SessionManager.getInstance().sessionUnreadObserver != null) {
            SessionManager.getInstance().sessionUnreadObserver.onCountChanged(response.getSessionListList());
        }
    }
}
