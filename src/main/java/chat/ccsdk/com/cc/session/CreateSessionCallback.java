/*
 * Handles the create-session reply for a customer-service chat: on an Ok status it reports success
 * to the caller and then opens ChatActivity for team CS_SERVANT with the stored team name.
 * Otherwise it reports failure with the server's status message, or a fixed text when the reply is
 * null.
 */
package chat.ccsdk.com.cc.session;

import android.content.Context;

import chat.ccsdk.com.chat.api.ValriRixApi;

import imcore.Imcore;

final class CreateSessionCallback implements ValriRixApi.YsCreateSessionListener {
    final  ValriRixApi.CallBack callback;
    final  Context context;
    final String teamName;
    CreateSessionCallback(ValriRixApi.CallBack callback, Context context, String teamName) {
        this.callback = callback;
        this.context = context;
        this.teamName = teamName;
    }
    @Override
    public void reponse(Imcore.AppCreateSessionResponse appCreateSessionResponse) {
        if (appCreateSessionResponse != null && appCreateSessionResponse.getStatus().getCode() == Imcore.StatusCode.Ok) {
            callback.onResult(true, "create CS session success");
            ChatConfig.startChatActivity(context, "CS_SERVANT", teamName, "");
        } else {
            callback.onResult(false, appCreateSessionResponse != null
                    ? appCreateSessionResponse.getStatus().getMsg()
                    : "create CS session failed");
        }
    }
}
