package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ToastUtils;

import imcore.Imcore;

class MarkAllReadObserver implements Observer<Imcore.AppMarkAllMessageAsReadResponse> {
    final MarkAllClickListener owner;

    MarkAllReadObserver(MarkAllClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Imcore.AppMarkAllMessageAsReadResponse response) {
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            //获取会话列表
            SessionManager.getInstance();
            SessionManager.fetchSessionList(new SessionsAfterMarkAllReadListener(this), null);
        } else {
            ToastUtils.showToast(this.owner.activity, response.getStatus().getMsg());
        }
    }
}
