package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.lifecycle.OneShotObserver;

import imcore.Imcore;

import java.util.List;

class MarkReadObserver extends OneShotObserver<Imcore.AppMarkMessageAsReadResponse> {
    final YsServiceActivity activity;
    final List messages;

    MarkReadObserver(YsServiceActivity activity,LiveData data,LifecycleOwner owner, List messages){
        super(data, owner);
        this.activity = activity;
        this.messages = messages;
    }
    @Override
    public void onChanged(@Nullable Imcore.AppMarkMessageAsReadResponse response) {
        super.onChanged(response);
        if (response == null) {
            return;
        }
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            this.messages.clear();
        }
    }
}
