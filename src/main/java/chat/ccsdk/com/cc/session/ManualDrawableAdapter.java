/*
 * Avatar provider for manual chats that turns an index into drawables from AvatarResources: the
 * primary avatar uses its avatar lookup, the secondary its background-icon lookup, both loaded
 * with this adapter's context. A team is servant when its id contains CS_SERVANT and manual
 * otherwise, and every team shows a badge.
 */
package chat.ccsdk.com.cc.session;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import chat.ccsdk.com.cc.data.AvatarResources;
import chat.ccsdk.com.chat.style.AvatarProvider;

final class ManualDrawableAdapter extends AvatarProvider {
    final Context context;

    ManualDrawableAdapter(Context cx, Context context) {
        super(cx);
        this.context = context;
    }

    @Override
    public Drawable getPrimaryAvatar(int needle) {
        int resourceId = AvatarResources.getInstance().getAvatar(needle);
        return ContextCompat.getDrawable(context, resourceId);
    }

    @Override
    public Drawable getSecondaryAvatar(int needle) {
        int resourceId = AvatarResources.getInstance().getBackgroundIcon(needle);
        return ContextCompat.getDrawable(context, resourceId);
    }

    @Override
    public boolean isManualTeam(String teamId) {
        // Uses contains, so CS_SERVANT anywhere in the id counts; a null id throws here.
        return !teamId.contains("CS_SERVANT");
    }

    @Override
    public boolean isServantTeam(String teamId) {
        return teamId.contains("CS_SERVANT");
    }

    @Override
    public boolean isBadgeEnabled(String teamId) {
        return true;
    }
}
