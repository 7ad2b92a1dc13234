/*
 * Session-enter listener that opens ChatActivity for the entered session, passing the server
 * session id, team id and team name as intent extras; the team keys match those
 * ChatConfig.startChatActivity sets, with session_id given in place of extra.
 */
package chat.ccsdk.com.cc.session;

import android.content.Context;
import android.content.Intent;

import chat.ccsdk.com.cc.activity.ChatActivity;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

final class ChatActivityLauncher implements SessionManager.SessionEnterListener {
    @Override
    public void onSessionEnter(Imcore.AppSession session, Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("session_id", session.getServerSession().getSessionId());
        intent.putExtra("team_id", session.getServerSession().getTeam().getTeamId());
        intent.putExtra("team_name", session.getServerSession().getTeam().getName());
        context.startActivity(intent);
    }
}
