/*
 * Handles the single server response to an evaluation request for the row at position. A non-null
 * response with an Ok status has its body parsed as an EvalCustomerServiceResponse. If that result
 * is valid, the message's local state is set to 1, the adapter's evaluateStates entry gets the
 * same value, and the row is redrawn. An invalid result shows the server's message as a toast, a
 * non-Ok status shows the status message, and a body that fails to parse is only printed.
 */
package chat.ccsdk.com.cc.adapter;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.Chat;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.cc.utils.NoticeUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class EvaluateResultObserver extends OneShotObserver<Imcore.TransparentProxyResponse> {

    final ChatAdapter adapter;

    final int position;

    EvaluateResultObserver(ChatAdapter adapter,
                           LiveData liveData,
                           LifecycleOwner owner,
                           int position) {
        super(liveData, owner);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onChanged(@Nullable Imcore.TransparentProxyResponse res) {
        // The base OneShotObserver handling runs before the null check, so it also happens for a
        // null value.
        super.onChanged(res);
        if (res == null)
            return;
        if (res.getStatus().getCode() == Imcore.StatusCode.Ok) {
            try {
                Chat.EvalCustomerServiceResponse eResponse = Chat.EvalCustomerServiceResponse.parseFrom(res.getBody());
                if (eResponse.getValid()) {
                    //评价成功
                    adapter.updateLocalState(adapter.messages.get(position).appMessage.getId(), 1L);
                    // Both the local state and the in-memory evaluateStates entry are keyed by the
                    // id of the message at position, so that position must still point to the same
                    // message when the response arrives.
                    adapter.evaluateStates.put(adapter.messages.get(position).appMessage.getId(), 1L);
                    adapter.notifyItemChanged(position);
                } else {
                    NoticeUtils.showToast(eResponse.getMessage());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            NoticeUtils.showToast(res.getStatus().getMsg());
        }
    }
}
