package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.R;

import imcore.Imcore;

/** Shows in the title that the other side is typing, and the name again once it stops. */
class TypingStateObserver implements Observer<Imcore.AppTypingStateNotify> {
    final YsServiceActivity activity;

    TypingStateObserver(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Imcore.AppTypingStateNotify notify) {
        if (notify == null || !notify.getSessionId().equals(activity.sessionId)) {
            return;
        }
        activity.titleView.setText(notify.getTypingState() == Imcore.TypingState.typing
                ? activity.getString(R.string.typing) : activity.displayName);
    }
}
