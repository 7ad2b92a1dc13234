package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;

import imcore.Imcore;

/** The answer to a message sent again: updates its row. */
class SendMessageObserver implements Observer<Imcore.AppSendMessageResponse> {
    final YsServiceActivity activity;
    final Imcore.AppMessage message;

    SendMessageObserver(YsServiceActivity activity, Imcore.AppMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onChanged(Imcore.AppSendMessageResponse response) {
        LocalAppMessageBean bean = SendResponseCallback.find(activity, message.getId());
        if (bean != null) {
            SendResponseCallback.apply(activity, bean, response);
        }
    }
}
