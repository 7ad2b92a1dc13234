/*
 * Opens a tapped session: a sessionEnterListener set on SessionManager takes over entirely;
 * otherwise YsServiceActivity starts with the ids and team name from the session's server part.
 */
package chat.ccsdk.com.chat.activity;

import android.content.Intent;
import android.view.View;

import chat.ccsdk.com.chat.adapter.ConversationListAdapter;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class SessionItemClickListener implements ConversationListAdapter.OnItemClickListener {
    final ConversationListActivity activity;

    SessionItemClickListener(ConversationListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Imcore.AppSession appSession) {
        // When this listener is set, the built-in chat screen is never started.
        if (SessionManager.getInstance().sessionEnterListener != null) {
            SessionManager.getInstance().sessionEnterListener.onSessionEnter(appSession, activity);
        } else {
            Intent intent = new Intent(activity, YsServiceActivity.class);
            // Session id, team id and team name all come from the server session; each extra is
            // read there under the same key.
            intent.putExtra("session_id", appSession.getServerSession().getSessionId());
            intent.putExtra("team_id", appSession.getServerSession().getTeam().getTeamId());
            intent.putExtra("team_name", appSession.getServerSession().getTeam().getName());
            activity.startActivity(intent);
        }
    }
}
