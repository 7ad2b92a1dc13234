package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

/**
 * The answer to a sent message: the row takes the message as the core returns it (its id and
 * send state), or shows the failed icon when the send failed.
 */
class SendResponseCallback implements SessionManager.SendMessageCallback {
    final YsServiceActivity activity;
    final LocalAppMessageBean bean;

    SendResponseCallback(YsServiceActivity activity, LocalAppMessageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void response(Imcore.AppSendMessageResponse response) {
        apply(activity, bean, response);
    }

    static void apply(YsServiceActivity activity, LocalAppMessageBean bean, Imcore.AppSendMessageResponse response) {
        int index = activity.localMessages.indexOf(bean);
        if (index < 0) {
            return;
        }
        if (response != null && response.getStatus().getCode() == Imcore.StatusCode.Ok && response.hasMessage()) {
            bean.appMessage = response.getMessage();
            bean.localMessageSendType = bean.appMessage.getStatus() == Imcore.AppMessage.Status.SEND_FAILED ? 1 : 0;
            activity.onMessageSent(bean.appMessage);
        } else {
            bean.localMessageSendType = 1;
        }
        activity.messageAdapter.notifyItemChanged(index, YsServiceActivity.REFRESH_SEND_STATE_ACTION);
    }

    /** The row of a message sent before, found by its local id. */
    static LocalAppMessageBean find(YsServiceActivity activity, long id) {
        for (LocalAppMessageBean local : activity.localMessages) {
            if (local.appMessage.getId() == id) {
                return local;
            }
        }
        return null;
    }
}
