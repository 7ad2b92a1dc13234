/*
 * Bundles a system message string with an optional MessageAlert and MessageAnchor and two colour
 * strings. getsMessageString and setsMessageString read and write systemString, and messageAlert
 * is public as well as exposed through its accessors.
 */
package chat.ccsdk.com.chat.bean;

public class Message {
    private String systemString;
    private MessageAnchor messageAnchor;
    public MessageAlert messageAlert;
    public String textColor;
    public String bgColor;


    public MessageAlert getMessageAlert() {
        return messageAlert;
    }

    public MessageAnchor getMessageAnchor() {
        return messageAnchor;
    }

    public String getsMessageString() {
        return systemString;
    }

    public void setMessageAlert(MessageAlert messageAlert) {
        this.messageAlert = messageAlert;
    }

    public void setMessageAnchor(MessageAnchor messageAnchor) {
        this.messageAnchor = messageAnchor;
    }

    public void setsMessageString(String s) {
        this.systemString = s;
    }
}
