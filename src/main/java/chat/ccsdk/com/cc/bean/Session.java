/*
 * Keeps per-chat settings that callers set: device and phone info, ids, entrance data and order
 * metadata. It also keeps the current MessageType, a MessageClassifier and two optional listeners.
 * notifyMessageChange and notifyOpenBannerWindowDialog forward events to the listeners registered
 * through the setters. Without a listener, they only record the type or do nothing. startYsChat
 * launches ChatActivity with a team id and name.
 */
package chat.ccsdk.com.cc.bean;

import android.content.Context;
import android.content.Intent;

import chat.ccsdk.com.cc.activity.ChatActivity;
import chat.ccsdk.com.cc.base.MessageClassifier;

public class Session {

    public MessageClassifier messageProvider;

    private NotifyListener notifyListener;
    private NotifybannerDialogListener notifybannerDialogListener;
    public String deviceSystemNum;
    public String devicePhone;
    public String pinduoduoId;
    public String orderId;
    public MessageType messageType;
    public String servantOrderMeta;
    public String chatEntrance;
    public int chatEntranceType;

    public void updateServantChatMeta(String servantOrderMeta) {
        this.servantOrderMeta = servantOrderMeta;
    }

    /**
     * Sets both ids together; each call overwrites the previous pair.
     */
    public void createChatSession(String pinduoduoId, String orderId) {
        this.pinduoduoId = pinduoduoId;
        this.orderId = orderId;
    }

    public void createChatEntrance(String chatEntrance) {
        this.chatEntrance = chatEntrance;
    }

    public void createChatPhone(String phone) {
        this.devicePhone = phone;
    }

    public void createChatDeviceSystemNum(String deviceSystemNum) {
        this.deviceSystemNum = deviceSystemNum;
    }

    public void createChatEntranceType(int chatEntranceType) {
        this.chatEntranceType = chatEntranceType;
    }


    public MessageClassifier getMessageProvider() {
        return messageProvider;
    }

    /**
     * Stores the type before notifying, so a listener that reads messageType from this session
     * sees the new value. The type is stored even when no listener is registered.
     */
    public void notifyMessageChange(MessageType messageType) {
        this.messageType = messageType;
        if (notifyListener != null) {
            notifyListener.notify(messageType);
        }
    }

    /**
     * Stores nothing itself; without a registered dialog listener, the call has no effect.
     */
    public void notifyOpenBannerWindowDialog() {
        if (notifybannerDialogListener != null) {
            notifybannerDialogListener.openBannerDialog();
        }
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null stops
     * notifications.
     */
    public void setClickNotifyMessage(NotifyListener listener) {
        this.notifyListener = listener;
    }

    public interface NotifyListener {
        void notify(MessageType messageType);
    }

    public interface NotifybannerDialogListener {
        void openBannerDialog();
    }

    public void setMessageProvider(MessageClassifier messageProvider) {
        this.messageProvider = messageProvider;
    }

    public void setNotifybannerDialogListener(NotifybannerDialogListener notifybannerDialog) {
        notifybannerDialogListener = notifybannerDialog;
    }

    /**
     * Puts the team id and name under the keys team_id and team_name, so ChatActivity has to read
     * them with the same keys.
     */
    public void startYsChat(Context context, String teamId, String teamName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("team_name", teamName);
        // may be started from a non-activity context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
