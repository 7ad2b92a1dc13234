package chat.ccsdk.com.chat.style;

import android.content.Context;

import chat.ccsdk.com.chat.R;

import imcore.Imcore;

/**
 * The line under a session's title in the conversation list: its last message in short. The host
 * may set its own subclass on SessionManager.
 */
public class TitleProvider {
    public String getLastMessageText(Context context, Imcore.AppSession session) {
        // A session with no last message shows an empty line.
        if (!session.hasLastMessage()) {
            return "";
        }
        Imcore.Message message = session.getLastMessage().getServerMessage();
        switch (message.getType()) {
            case TEXT:
                return message.getContent();
            case IMAGE:
                return context.getString(R.string.im_picture);
            case VIDEO:
                return context.getString(R.string.im_video);
            // Other message types show nothing rather than their content.
            default:
                return "";
        }
    }
}
