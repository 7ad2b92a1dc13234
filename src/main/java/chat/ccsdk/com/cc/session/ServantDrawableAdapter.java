/*
 * Avatar provider for servant chats that returns the AvatarResources background icon for the given
 * index, loaded through its own context. Team checks match ManualDrawableAdapter: an id containing
 * CS_SERVANT is servant, any other is manual, and badges are enabled for all teams.
 */
package chat.ccsdk.com.cc.session;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import chat.ccsdk.com.cc.data.AvatarResources;
import chat.ccsdk.com.chat.style.AvatarProvider;

final class ServantDrawableAdapter extends AvatarProvider {
    final Context context;

    ServantDrawableAdapter(Context cx, Context context) {
        super(cx);
        this.context = context;
    }

    @Override
    public Drawable getAvatarDrawable(int needle) {
        int resourceId = AvatarResources.getInstance().getBackgroundIcon(needle);
        return ContextCompat.getDrawable(context, resourceId);
    }

    @Override
    public boolean isServantTeam(String teamId) {
        return teamId.contains("CS_SERVANT");
    }
    @Override
    public boolean isManualTeam(String teamId) {
        return !teamId.contains("CS_SERVANT");
    }
    @Override
    public boolean isBadgeEnabled(String teamId) {
        return true;
    }
}
