/*
 * Opens the video player for the clicked video message with a shared-element transition from its
 * content layout. The player receives the local video path, the cover path and a rotation looked
 * up in the adapter's video info cache by cover path.
 */
package chat.ccsdk.com.chat.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import chat.ccsdk.com.chat.activity.VideoPlayActivity;

class VideoPlayClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatAdapter.VideoViewHolder holder;

    VideoPlayClickListener(ChatAdapter adapter, ChatAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns a negative NO_POSITION when the holder is not bound to an
        // item, for example while it is being removed, and the click is then ignored.
        if (position < 0) {
            return;
        }
        // Position is read once here and used for every lookup below, so the path and the cover
        // come from the same message.
        adapter.beginSendRefresh(position);
        // The empty placeholder is shown and the content layout is recorded as the last previewed
        // view before the transition starts.
        holder.emptyContentLayout.setVisibility(View.VISIBLE);
        adapter.lastPreviewView = holder.contentLayout;

        // The player screen finds the shared element under the name "transition_view".
        ActivityOptionsCompat options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                adapter.activity,
                holder.contentLayout,
                "transition_view");
        Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
        intent.putExtra("key_video", adapter.messages.get(position).appMessage.getMediaLocalPath());
        intent.putExtra("key_video_cover", adapter.messages.get(position).appMessage.getVideoCoverLocalPath());
        // The rotation comes from the info cached under the cover path, the same path that is sent
        // as key_video_cover.
        intent.putExtra("key_video_rotation", adapter.getVideoRotation(adapter.videoInfoCache.get(adapter.messages.get(position).appMessage.getVideoCoverLocalPath())));
        adapter.activity.startActivity(intent, options.toBundle());
    }
}
