/*
 * Single-use observer for the result of updating a message's local state: a non-null response with
 * an Ok status writes an info log entry.
 */
package chat.ccsdk.com.cc.adapter;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.cc.utils.LogUtils;

import imcore.Imcore;

class MsgStateObserver extends OneShotObserver<Imcore.AppUpdateMessageLocalStateResponse> {

    final ChatAdapter adapter;

    MsgStateObserver(ChatAdapter adapter,
                     LiveData liveData,
                     LifecycleOwner owner) {
        super(liveData, owner);
        this.adapter = adapter;
    }

    @Override
    public void onChanged(@Nullable Imcore.AppUpdateMessageLocalStateResponse res) {
        // A null value or a non-Ok status is passed to the base class and then ignored with no
        // toast.
        super.onChanged(res);
        if (res == null)
            return;
        if (res.getStatus().getCode() == Imcore.StatusCode.Ok) {
            LogUtils.i("ChatMsgAdapter", "消息本地state更新成功");
        }
    }
}
