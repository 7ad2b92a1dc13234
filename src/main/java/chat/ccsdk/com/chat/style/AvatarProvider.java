package chat.ccsdk.com.chat.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import chat.ccsdk.com.chat.utils.DrawableUtils;

/**
 * How avatars are drawn in the chat screen and the conversation list. The host may set its own
 * subclass on SessionManager; by default a letter avatar stands on a coloured square.
 */
public class AvatarProvider {
    /**
     * Opaque colours picked in turn by avatar index, so equal indices always share a colour.
     */
    private static final int[] COLORS = {0xFF4A90E2, 0xFF50B86C, 0xFFF5A623, 0xFFD0021B, 0xFF9013FE};
    protected final Context context;

    public AvatarProvider(Context context) {
        this.context = context;
    }

    /** The avatar picture for an avatar index. */
    public Drawable getPrimaryAvatar(int index) {
        return getAvatarDrawable(index);
    }

    /** The background under a letter avatar for an avatar index. */
    public Drawable getSecondaryAvatar(int index) {
        return getAvatarDrawable(index);
    }

    public Drawable getAvatarDrawable(int index) {
        // A negative index picks the same colour as its positive, e.g. 7 and -7 both give
        // COLORS[2]. The corner radius is 4 dp in pixels.
        return DrawableUtils.createRoundedDrawable(COLORS[Math.abs(index) % COLORS.length],
                4 * context.getResources().getDisplayMetrics().density);
    }

    /** The background under a team's letter avatar. */
    public Drawable getTeamAvatar(String teamId) {
        // A null team id takes the first colour; otherwise the id's hash picks one, so the same id
        // always gets the same colour.
        return getAvatarDrawable(teamId == null ? 0 : teamId.hashCode());
    }

    /** A team whose avatars come by avatar index. */
    public boolean isManualTeam(String teamId) {
        return false;
    }

    /** A team whose avatars come with each message. */
    public boolean isServantTeam(String teamId) {
        return false;
    }

    /** Whether a letter avatar shows the name's first letter. */
    public boolean isBadgeEnabled(String teamId) {
        return true;
    }
}
