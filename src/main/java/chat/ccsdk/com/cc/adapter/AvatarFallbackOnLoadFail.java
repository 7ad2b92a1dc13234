/*
 * Swaps a failed avatar image for a text placeholder. The ImageView is hidden and the TextView
 * shown in its place, with the current team's avatar drawable as its background. Both the drawable
 * and the badge check come from the session's incoming-message listener, looked up by the team id
 * of the adapter's server session.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

class AvatarFallbackOnLoadFail implements ImageLoader.OnLoadFailListener {

    final ChatAdapter adapter;

    final ImageView avatarView;

    final TextView initialView;

    AvatarFallbackOnLoadFail(ChatAdapter adapter,
                             ImageView avatarView,
                             TextView initialView) {
        this.adapter = adapter;
        this.avatarView = avatarView;
        this.initialView = initialView;
    }

    @Override
    public void onLoadFail() {
        avatarView.setVisibility(View.GONE);
        initialView.setVisibility(View.VISIBLE);
        initialView.setBackground(SessionManager.getInstance().incomingMessageListener.getTeamAvatar(adapter.viewModel.appSession.getServerSession().getTeam().getTeamId()));
        // When badges are enabled the text is the first character of teamName, so "Alpha" gives
        // "A"; otherwise it is set to the empty string rather than left unchanged.
        initialView.setText(SessionManager.getInstance().incomingMessageListener.isBadgeEnabled(adapter.viewModel.appSession.getServerSession().getTeam().getTeamId())?ChatUtils.substringSafe(adapter.viewModel.teamName, 0, 1):"");
    }
}
