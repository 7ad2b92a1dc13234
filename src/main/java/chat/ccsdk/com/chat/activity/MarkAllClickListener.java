package chat.ccsdk.com.chat.activity;

import android.view.View;

import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.ToastUtils;

import com.valririx.chatshell.core.ChatkitCore;

import imcore.Imcore;

class MarkAllClickListener implements View.OnClickListener {
    final ConversationListActivity activity;

    MarkAllClickListener(ConversationListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.unreadTotal == 0) {
            ToastUtils.showToast(this.activity, R.string.conversation_list_no_delete_msg);
        } else {
            //标记所有消息为已读
            LiveData<Imcore.AppMarkAllMessageAsReadResponse> markAllRead =
                    ChatkitCore.getInstance().appMarkAllMessageAsRead("");
            markAllRead.observe(this.activity, new MarkAllReadObserver(this));
        }
    }
}
