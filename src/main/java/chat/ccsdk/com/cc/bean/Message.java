/*
 * Holds what a chat message may show: an optional alert, an optional anchor, a system string, and
 * text and background colors. messageAlert is public as well as behind accessors. The anchor and
 * the system string are reachable only through their accessors.
 */
package chat.ccsdk.com.cc.bean;

public class Message {

    public MessageAlert getMessageAlert() {
        return messageAlert;
    }

    public void setMessageAlert(MessageAlert messageAlert) {
        this.messageAlert = messageAlert;
    }

    public MessageAlert messageAlert;

    public MessageAnchor getMessageAnchor() {
        return messageAnchor;
    }

    public void setMessageAnchor(MessageAnchor messageAnchor) {
        this.messageAnchor = messageAnchor;
    }

    private MessageAnchor messageAnchor;

    private String systemString;

    /**
     * getsMessageString and setsMessageString read and write the private systemString field.
     */
    public String getsMessageString() {
        return systemString;
    }

    public void setsMessageString(String systemString) {
        this.systemString = systemString;
    }

    public String textColor;
    public String bgColor;
}
