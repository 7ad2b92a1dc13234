/*
 * Replaces a failed avatar image with a text placeholder. The ImageView is hidden and the TextView
 * is shown in its place, with the current team's avatar drawable as its background. Both the
 * drawable and the badge check come from the session's incoming-message listener, keyed by the
 * team id of the adapter's server session.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

class AvatarFallbackOnLoadFailAlt implements ImageLoader.OnLoadFailListener {

    final ChatAdapter adapter;

    final ImageView avatarView;

    final TextView initialView;

    AvatarFallbackOnLoadFailAlt(ChatAdapter adapter,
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
        // substringSafe over 0 to 1 keeps only the first character of teamName; with badges
        // disabled the text becomes the empty string.
        initialView.setText(SessionManager.getInstance().incomingMessageListener.isBadgeEnabled(adapter.viewModel.appSession.getServerSession().getTeam().getTeamId())?ChatUtils.substringSafe(adapter.viewModel.teamName, 0, 1):"");
    }
}
