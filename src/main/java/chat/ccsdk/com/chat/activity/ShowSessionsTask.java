/*
 * Runs on the main thread after the post-delete delay: setSessions replaces the list and recounts
 * unread messages, then the adapter gets that list and the list view is shown.
 */
package chat.ccsdk.com.chat.activity;

import imcore.Imcore;

class ShowSessionsTask implements Runnable {
    final Imcore.AppGetSessionListResponse response;
    final SessionsAfterDeleteListener owner;

    ShowSessionsTask(SessionsAfterDeleteListener owner,Imcore.AppGetSessionListResponse response){
        this.owner = owner;
        this.response = response;
    }
    @Override
    public void run() {
        owner.receiver.owner.activity.setSessions(response.getSessionListList());
        owner.receiver.owner.activity.sessionAdapter.updateSessions(owner.receiver.owner.activity.sessions);
        owner.receiver.owner.activity.showSessionList(true);
    }
}
