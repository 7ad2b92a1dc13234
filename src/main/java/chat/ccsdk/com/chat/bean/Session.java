/*
 * Holds the chat context the host app configures through the create and set methods (app and
 * device versions, entrance, transaction and order ids, order meta and a MessageProvider), and
 * relays events back to the host through two optional listeners. notifyMessageChange records the
 * latest MessageType before calling NotifyListener, and notifyOpenBannerWindowDialog calls
 * NotifybannerDialogListener; each does nothing when its listener is unset. The start methods
 * launch the conversation list or a team chat activity, passing the team data as Intent extras
 * keyed by Constants.
 */
package chat.ccsdk.com.chat.bean;

import android.content.Context;
import android.content.Intent;

import chat.ccsdk.com.chat.activity.ConversationListActivity;
import chat.ccsdk.com.chat.activity.YsServiceActivity;
import chat.ccsdk.com.chat.base.Constants;
import chat.ccsdk.com.chat.base.MessageProvider;

public class Session {

    public String pinduoduoId;//交易id
    public String orderId;//订单id
    public MessageType messageType;//消息类型
    public String appVersion;//app版本
    public String deviceSystemNum;//设备系统版本
    public String devicePhone;
    public String servantOrderMeta; // 订单meta
    public String chatEntrance;//渠道号
    public int chatEntranceType;
    public MessageProvider messageProvider;

    /**
     * Only one listener of each kind is kept: each setter replaces the previous one, and passing
     * null turns that notification off.
     */
    private NotifyListener notifyListener;
    private NotifybannerDialogListener notifybannerDialogListener; //返回banner情况

    /**
     * 初始化app版本号的方法，以String传入
     */
    public void createChatAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 初始化app手机系统版本的方法，以手机系统类型String传入
     */
    public void createChatDeviceSystemNum(String deviceSystemNum) {
        this.deviceSystemNum = deviceSystemNum;
    }

    /**
     * 初始化app渠道号的方法，以String传入
     */
    public void createChatEntrance(String chatEntrance) {
        this.chatEntrance = chatEntrance;
    }

    /**
     * 初始化app渠道类型的方法，以int传入
     */
    public void createChatEntranceType(int chatEntranceType) {
        this.chatEntranceType = chatEntranceType;
    }

    /**
     * 初始化设备号的方法，以String传入
     */
    public void createChatPhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }


    /**
     * 以交易id和订单id为参数创建会话
     */
    public void createChatSession(String pinduoduoId, String orderId) {
        this.pinduoduoId = pinduoduoId;
        this.orderId = orderId;
    }

    public MessageProvider getMessageProvider() {
        return messageProvider;
    }

    /**
     * 消息改变的时候通知主app消息类型
     */
    public void notifyMessageChange(MessageType messageType) {

        // Stored before notifying, so the field is already current if the listener reads it back
        // from this Session.
        this.messageType = messageType;
        if (notifyListener != null) notifyListener.notify(messageType);

    }

    public void notifyOpenBannerWindowDialog() {
        if (notifybannerDialogListener != null)
            notifybannerDialogListener.openBannerDialog();
    }

    /**
     * 监听消息改变
     */
    public void setClickNotifyMessage(NotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public void setMessageProvider(MessageProvider messageProvider) {
        this.messageProvider = messageProvider;
    }

    public void setNotifybannerDialogListener(NotifybannerDialogListener notifybannerDialogListener) {
        this.notifybannerDialogListener = notifybannerDialogListener;
    }

    public interface NotifybannerDialogListener {
        void openBannerDialog();
    }


    public interface NotifyListener {
        void notify(MessageType messageType);
    }


    public void startConversationList(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the
        // application context, where Android otherwise throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startYsChat(Context context, String teamId, String teamName) {

        // Delegates with an empty string as toUserId, so that extra is always present in the
        // Intent.
        this.startYsChat(context, teamId, teamName, "");
    }

    public void startYsChat(Context context, String teamId, String teamName, String toUserId) {
        Intent intent = new Intent(context, YsServiceActivity.class);
        // YsServiceActivity must read these extras under the same Constants keys.
        intent.putExtra(Constants.teamIdKey, teamId);
        intent.putExtra(Constants.teamNameKey, teamName);
        intent.putExtra(Constants.toUserIdKey, toUserId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void updateServantChatMeta(String servantOrderMeta) {
        this.servantOrderMeta = servantOrderMeta;
    }


}
