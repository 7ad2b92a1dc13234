/*
 * Fallback for an avatar image that fails to load: the image view is hidden and the text view
 * takes its place.
 */
package chat.ccsdk.com.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

class UserAvatarFallbackListener implements ImageLoader.OnLoadFailListener {
    final ChatAdapter adapter;
    final ImageView avatarView;
    final TextView nameView;
    final String senderId;

    UserAvatarFallbackListener(ChatAdapter adapter, ImageView avatarView, TextView nameView, String senderId) {
        this.adapter = adapter;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.senderId = senderId;
    }

    @Override
    public void onLoadFail() {
        avatarView.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        // The drawable comes from the team ID of the view model's app session, which must be set
        // before any load fails.
        nameView.setBackground(adapter.avatarHelper.getTeamAvatar(adapter.viewModel.appSession.getServerSession().getTeam().getTeamId()));
        // The text is a substringSafe of the session title over indexes 0 to 1 when isBadgeEnabled
        // holds for this sender, and an empty string when it does not.
        nameView.setText(adapter.avatarHelper.isBadgeEnabled(senderId) ? ChatUtils.substringSafe(adapter.viewModel.sessionTitle, 0, 1) : "");
    }
}
