/*
 * Handles the adapter's delete action: asks ChatkitCore to delete the session and observes the
 * returned LiveData.
 */
package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.LiveData;

import com.valririx.chatshell.core.ChatkitCore;

import chat.ccsdk.com.chat.adapter.ConversationListAdapter;

import imcore.Imcore;

class SessionDeleteClickListener implements ConversationListAdapter.OnDeleteClickListener {
    final ConversationListActivity activity;

    SessionDeleteClickListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(Imcore.AppSession session, int position) {
        LiveData<Imcore.AppDeleteSessionResponse> appDelete = ChatkitCore.getInstance().appDeleteSession(session, false);
        // Observed with the activity as owner, so no result reaches a destroyed activity.
        appDelete.observe(activity, new DeleteSessionObserver(this));
    }
}
