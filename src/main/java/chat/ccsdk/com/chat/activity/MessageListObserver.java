package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.chat.utils.LogUtils2;

import imcore.Imcore;

class MessageListObserver extends OneShotObserver<Imcore.AppGetMessageListResponse> {
    final YsServiceActivity activity;
    final boolean loadOlder;
    final int needCount;

    MessageListObserver(YsServiceActivity activity,LiveData data,LifecycleOwner owner, boolean loadOlder, int needCount) {
        super(data, owner);
        this.activity = activity;
        this.loadOlder = loadOlder;
        this.needCount = needCount;
    }

    @Override
    public void onChanged(@Nullable Imcore.AppGetMessageListResponse response) {
        if (response != null && response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            activity.showHistoryMessages(response, loadOlder, needCount);
        }
        LogUtils2.logDebug("MESSAGE", " total msg =" + activity.localMessages.size() + ", loadCount=" + (response == null ? 0 : response.getMessageListCount()));
        super.onChanged(response);
        activity.historyLoading = false;
    }
}
