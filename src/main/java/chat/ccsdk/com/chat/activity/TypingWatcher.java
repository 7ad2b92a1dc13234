/*
 * Sends typing notifications from the chat input, but only while SessionManager's notifyEnabled
 * flag is on. Each edit also restarts a 10-second timer for the activity's refreshRunnable.
 */
package chat.ccsdk.com.chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.LogUtils2;

import imcore.Imcore;

class TypingWatcher implements TextWatcher {
    final YsServiceActivity activity;

    TypingWatcher(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (SessionManager.getInstance().notifyEnabled) {
            // Removing before posting restarts the delay, so refreshRunnable runs only 10 s after
            // the last edit.
            this.activity.handler.removeCallbacks(this.activity.refreshRunnable);
            this.activity.handler.postDelayed(this.activity.refreshRunnable, 10000);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // The gate opens once, when an edit starts within 10 s of the last incoming message.
        // lastIncomingTime is compared in seconds, so a value of 995 against a current 1000 gives
        // 5 and opens it.
        if (SessionManager.getInstance().notifyEnabled && !this.activity.sessionReady && ((System.currentTimeMillis() / 1000) - this.activity.lastIncomingTime) < 10) {
            this.activity.sessionReady = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (SessionManager.getInstance().notifyEnabled && !TextUtils.isEmpty(charSequence)) {
            if (charSequence.length() == 0) {
                this.activity.sendTypingState(Imcore.TypingState.stopped);
            } else if (this.activity.sessionReady) {
                LogUtils2.logDebug("Typing", " sendTypingStateAvaliable =" + this.activity.sessionReady);
                LogUtils2.logDebug("Typing", " hasTypingSend =" + this.activity.historyLoaded);
                // Each change after the gate opens sends typing and sets historyLoaded.
                this.activity.sendTypingState(Imcore.TypingState.typing);
                this.activity.historyLoaded = true;
            }
        }
    }
}
