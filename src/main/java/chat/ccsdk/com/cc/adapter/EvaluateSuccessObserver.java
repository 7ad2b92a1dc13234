/*
 * Handles the single response to submitting an evaluation for the row at position. With a
 * non-null, Ok response, the body is parsed as an EvalCustomerServiceResponse. A valid result
 * shows the evaluate_success toast, sets the message's local state and its evaluateStates entry to
 * 2, and redraws the row. An invalid result shows the server's message, a non-Ok status shows the
 * status message, and a parse failure is only printed.
 */
package chat.ccsdk.com.cc.adapter;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.Chat;
import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.cc.utils.NoticeUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class EvaluateSuccessObserver extends OneShotObserver<Imcore.TransparentProxyResponse> {

    final ChatAdapter adapter;

    final int position;

    EvaluateSuccessObserver(ChatAdapter adapter,
                            LiveData liveData,
                            LifecycleOwner owner,
                            int position) {
        super(liveData, owner);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onChanged(@Nullable Imcore.TransparentProxyResponse res) {
        // The base handling runs before the null check, so it is not skipped when the value is
        // null.
        super.onChanged(res);
        if (res == null)
            return;
        if (res.getStatus().getCode() == Imcore.StatusCode.Ok) {
            try {
                Chat.EvalCustomerServiceResponse eResponse = Chat.EvalCustomerServiceResponse.parseFrom(res.getBody());
                if (eResponse.getValid()) {
                    //评价成功
                    NoticeUtils.showToast(R.string.evaluate_success);
                    adapter.updateLocalState(adapter.messages.get(position).appMessage.getId(), 2L);
                    // The value 2 written here differs from the 1 written by
                    // EvaluateResultObserver, so the rebound row can tell the two results apart
                    // through evaluateStates.
                    adapter.evaluateStates.put(adapter.messages.get(position).appMessage.getId(), 2L);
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
