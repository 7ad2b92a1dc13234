/*
 * Takes the list fetched after a delete and, only when its status is Ok, shows it 150 ms later via
 * ShowSessionsTask.
 */
package chat.ccsdk.com.chat.activity;

import android.os.Handler;
import android.os.Looper;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class SessionsAfterDeleteListener implements SessionManager.SessionListListener {
    final DeleteSessionObserver receiver;

    SessionsAfterDeleteListener(DeleteSessionObserver receiver){
        this.receiver = receiver;
    }
    @Override
    public void onSessionList(Imcore.AppGetSessionListResponse response) {
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            // A main-looper Handler puts the update on the UI thread whatever thread this callback
            // runs on; a non-Ok answer is dropped.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ShowSessionsTask(this,response), 150);
        }
    }
}
