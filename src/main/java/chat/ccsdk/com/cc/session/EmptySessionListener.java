/*
 * Session-opened listener whose callback ignores both the session id and the session.
 */
package chat.ccsdk.com.cc.session;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

final class EmptySessionListener implements SessionManager.SessionOpenedListener {
    @Override
    public void onSessionOpened(String sessionId, Imcore.Session session) {}
}
