package chat.ccsdk.com.cc.data;

import chat.ccsdk.com.cc.R;

/**
 * The bundled avatar drawables, chosen by an avatar index from the server; any index wraps round
 * the table.
 */
public class AvatarResources {
    private static final AvatarResources INSTANCE = new AvatarResources();

    /**
     * Entry i of each table goes with index i, wrapped round the table's length.
     */
    private final int[] avatars = {R.drawable.cc_avatar_0, R.drawable.cc_avatar_1, R.drawable.cc_avatar_2, R.drawable.cc_avatar_3};
    private final int[] backgrounds = {R.drawable.cc_avatar_bg_0, R.drawable.cc_avatar_bg_1, R.drawable.cc_avatar_bg_2, R.drawable.cc_avatar_bg_3};

    public static AvatarResources getInstance() {
        return INSTANCE;
    }

    private static int pick(int[] table, int index) {
        // floorMod keeps negative indexes in range: -1 picks the last entry, and 5 picks the
        // second (5 mod 4 is 1).
        return table[Math.floorMod(index, table.length)];
    }

    /** A user's picture. */
    public int getAvatar(int index) {
        return pick(avatars, index);
    }

    /**
     * Same as getAvatar.
     */
    public int getAvatarImage(int index) {
        return getAvatar(index);
    }

    /** The coloured round under a name's first letter. */
    public int getBackgroundIcon(int index) {
        return pick(backgrounds, index);
    }

    /**
     * Same as getBackgroundIcon.
     */
    public int getAvatarBackground(int index) {
        return getBackgroundIcon(index);
    }
}
