/*
 * Receives the result of a session delete: on success it fetches the list again, and
 * SessionsAfterDeleteListener shows the answer; otherwise it toasts the status message carried in
 * the response.
 */
package chat.ccsdk.com.chat.activity;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class DeleteSessionObserver implements Observer<Imcore.AppDeleteSessionResponse> {
    final SessionDeleteClickListener owner;

    DeleteSessionObserver(SessionDeleteClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Imcore.AppDeleteSessionResponse response) {
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            // The activity reached through owner serves as context for both the fetch and the
            // toast.
            SessionManager.fetchSessionList(new SessionsAfterDeleteListener(this),owner.activity);
        } else {
            Toast.makeText(owner.activity, response.getStatus().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
