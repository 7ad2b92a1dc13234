/*
 * Wraps an Imcore.AppMessage with state kept only on the client: a local message type, a local
 * timestamp, a send type, and unread and task-click flags. Each constructor sets a different
 * subset, and any field it leaves out keeps its Java default of 0 or false.
 */
package chat.ccsdk.com.chat.bean;

import imcore.Imcore;

public class LocalAppMessageBean {

    public boolean isTaskClick = false;
    public boolean isUnread = false;
    public int locaMessageType;//本在appmessage的基础上，使用的类型
    public long localTime;
    public int localMessageSendType;
    public Imcore.AppMessage appMessage;


    public LocalAppMessageBean(int locaMessageType, long localTime, Imcore.AppMessage appMessage) {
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

    public LocalAppMessageBean(Imcore.AppMessage appMessage) {
        this.appMessage = appMessage;
    }

    /**
     * localTime and localMessageSendType stay 0 with this constructor.
     */
    public LocalAppMessageBean(int locaMessageType,Imcore.AppMessage appMessage,boolean isUnread) {
        this.locaMessageType = locaMessageType;
        this.appMessage = appMessage;
        this.isUnread = isUnread;
    }

    // des 不会被保存
    public LocalAppMessageBean(Imcore.AppMessage appMessage,boolean isTaskClick,String des) {
        this.appMessage = appMessage;
        this.isTaskClick = isTaskClick;
    }
}
