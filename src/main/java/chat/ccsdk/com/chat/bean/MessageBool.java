/*
 * Result of MessageProvider.provideMessage: a flag plus the Message to show, with the flag false
 * and the message null until set.
 */
package chat.ccsdk.com.chat.bean;

public class MessageBool {
    private boolean Bool;
    private Message message;

    public Message getMessage() {
        return message;
    }

    public boolean isBool() {
        return Bool;
    }

    public void setBool(boolean bool) {
        Bool = bool;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
