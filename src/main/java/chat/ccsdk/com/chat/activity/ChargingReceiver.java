package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.LiveData;

import com.valririx.chatshell.core.ChatkitCore;

import chat.ccsdk.com.chat.adapter.ConversationListAdapter;

import imcore.Imcore;

class ChargingReceiver implements ConversationListAdapter.OnDeleteClickListener {
    final ConversationListActivity activity;

    ChargingReceiver(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(Imcore.AppSession session, int position) {
        LiveData<Imcore.AppDeleteSessionResponse> appDelete = ChatkitCore.getInstance().appDeleteSession(session, false);
        appDelete.observe(activity, new BatteryLevelReceiver(this));
    }
}
