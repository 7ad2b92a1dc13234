package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;

import imcore.Imcore;

/** The core's notice that a message was sent: updates its row. */
class YsServiceSendNotifyObserver implements Observer<Imcore.AppSendMessageResponse> {
    final YsServiceActivity activity;

    YsServiceSendNotifyObserver(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Imcore.AppSendMessageResponse response) {
        if (response == null) {
            return;
        }
        LocalAppMessageBean bean = SendResponseCallback.find(activity, response.getMessage().getId());
        if (bean != null) {
            SendResponseCallback.apply(activity, bean, response);
        }
    }
}
