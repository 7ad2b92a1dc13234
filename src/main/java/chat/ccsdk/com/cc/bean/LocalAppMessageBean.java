/*
 * Wraps an Imcore.AppMessage with a local type, a local time and a local send type. A field that
 * the chosen constructor does not set keeps its Java default. For example, the one-argument
 * constructor leaves both ints and the time at zero.
 */
package chat.ccsdk.com.cc.bean;

import imcore.Imcore;

public class LocalAppMessageBean {

    public int locaMessageType;

    public long localTime;

    public Imcore.AppMessage appMessage;

    public LocalAppMessageBean(int locaMessageType,long localTime, Imcore.AppMessage appMessage) {
        this.locaMessageType = locaMessageType;
        this.localTime = localTime;
        this.appMessage = appMessage;
    }

    public LocalAppMessageBean(int locaMessageType, long localTime, int localMessageSendType, Imcore.AppMessage appMessage) {
        this.locaMessageType = locaMessageType;
        this.localTime = localTime;
        this.localMessageSendType = localMessageSendType;
        this.appMessage = appMessage;
    }

    public int localMessageSendType;

    public LocalAppMessageBean(Imcore.AppMessage appMessage) {
        this.appMessage = appMessage;
    }
}
