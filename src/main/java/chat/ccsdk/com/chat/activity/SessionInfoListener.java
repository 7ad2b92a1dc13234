package chat.ccsdk.com.chat.activity;

import android.text.TextUtils;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class SessionInfoListener implements SessionManager.SessionUpdateListener {
    final YsServiceActivity activity;

    SessionInfoListener(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSessionUpdate(Imcore.AppSession session) {
        if (session == null) {
            return;
        }
        if (!activity.sessionId.equals(session.getServerSession().getSessionId())) {
            return;
        }
        activity.updateSessionTitle(session.getServerSession());
        if (!(TextUtils.equals(activity.viewModel.sessionTitle, activity.displayName)
                && TextUtils.equals(activity.viewModel.appSession.getServerSession().getTeam().getAvatarUrl(),
                session.getServerSession().getTeam().getAvatarUrl())
                && activity.viewModel.appSession.getServerSession().getTeam().getAvatarIndex()
                == session.getServerSession().getTeam().getAvatarIndex())) {
            activity.viewModel.appSession = session;
            activity.viewModel.sessionTitle = activity.displayName;
            activity.messageAdapter.notifyDataSetChanged();
            activity.showToast(activity.displayName);
        }
    }
}
