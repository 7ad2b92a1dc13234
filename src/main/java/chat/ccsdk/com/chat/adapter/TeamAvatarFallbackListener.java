/*
 * Fallback for an avatar image that fails to load: the image view is hidden and the text view is
 * shown in its place.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

class TeamAvatarFallbackListener implements ImageLoader.OnLoadFailListener {
    final ChatAdapter adapter;
    final ImageView avatarView;
    final TextView nameView;
    final String senderId;

    TeamAvatarFallbackListener(ChatAdapter adapter, ImageView avatarView, TextView nameView, String senderId) {
        this.adapter = adapter;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.senderId = senderId;
    }

    @Override
    public void onLoadFail() {
        avatarView.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        // The background is the team avatar drawable for the view model's session team, so
        // appSession and its server session must already be set.
        nameView.setBackground(adapter.avatarHelper.getTeamAvatar(adapter.viewModel.appSession.getServerSession().getTeam().getTeamId()));
        // With the badge enabled for this sender, the text is a substringSafe of the session title
        // over indexes 0 to 1, which is its first character. Without the badge the text is empty.
        nameView.setText(adapter.avatarHelper.isBadgeEnabled(senderId) ? ChatUtils.substringSafe(adapter.viewModel.sessionTitle, 0, 1) : "");
    }
}
