package chat.ccsdk.com.chat.activity;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final ConversationListActivity activity;

    MoreClickListener(ConversationListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMoreMenu();
    }
}
