/*
 * Pairs a Message with a boolean flag. The flag defaults to false and the message to null until
 * they are set.
 */
package chat.ccsdk.com.cc.bean;

public class MessageBool {
    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isBool() {
        return Bool;
    }

    public void setBool(boolean bool) {
        Bool = bool;
    }

    private boolean Bool;
}
